/*
 * Dagger factory that creates CardRecyclerViewAdapter instances. It stores one Provider for each
 * constructor argument plus a MembersInjector. Each get() call pulls a value from every provider,
 * builds a new adapter with them, and runs members injection on it before returning it. The static
 * create method builds the factory from the same arguments.
 */
package com.amazon.alphawidget.adapter;

import android.view.LayoutInflater;

import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CardRecyclerViewAdapter_Factory
    implements Factory<CardRecyclerViewAdapter> {
    /**
     * Runs after the constructor in get(), injecting any members of the newly built adapter. The
     * constructor has already used up all the providers by then.
     */
    private final MembersInjector<CardRecyclerViewAdapter> cardRecyclerViewAdapterMembersInjector;
    private final Provider<ActionExecutor> actionExecutorProvider;
    private final Provider<LayoutInflater> layoutInflaterProvider;
    private final Provider<MetricRecorder> metricRecorderProvider;
    private final Provider<NativeApplicationContextMetric.Factory> nativeAppContextMetricFactoryProvider;
    private final Provider<UiThreadHelper> uiThreadHelperProvider;
    private final Provider<UserActionMetricFactory> userActionMetricFactoryProvider;
    private final Provider<ViewBinderFactory> remoteViewBuilderFactoryProvider;

    public CardRecyclerViewAdapter_Factory(
        MembersInjector<CardRecyclerViewAdapter> cardRecyclerViewAdapterMembersInjector,
        Provider<ActionExecutor> actionExecutorProvider,
        Provider<LayoutInflater> layoutInflaterProvider,
        Provider<MetricRecorder> metricRecorderProvider,
        Provider<NativeApplicationContextMetric.Factory> nativeAppContextMetricFactoryProvider,
        Provider<UiThreadHelper> uiThreadHelperProvider,
        Provider<UserActionMetricFactory> userActionMetricFactoryProvider,
        Provider<ViewBinderFactory> remoteViewBuilderFactoryProvider) {
        // These checks only run when the JVM has assertions enabled. Without them, a null argument
        // is stored as-is and fails only once get() calls it.
        assert cardRecyclerViewAdapterMembersInjector != null;
        this.cardRecyclerViewAdapterMembersInjector = cardRecyclerViewAdapterMembersInjector;
        assert actionExecutorProvider != null;
        this.actionExecutorProvider = actionExecutorProvider;
        assert layoutInflaterProvider != null;
        this.layoutInflaterProvider = layoutInflaterProvider;
        assert metricRecorderProvider != null;
        this.metricRecorderProvider = metricRecorderProvider;
        assert nativeAppContextMetricFactoryProvider != null;
        this.nativeAppContextMetricFactoryProvider = nativeAppContextMetricFactoryProvider;
        assert uiThreadHelperProvider != null;
        this.uiThreadHelperProvider = uiThreadHelperProvider;
        assert userActionMetricFactoryProvider != null;
        this.userActionMetricFactoryProvider = userActionMetricFactoryProvider;
        assert remoteViewBuilderFactoryProvider != null;
        this.remoteViewBuilderFactoryProvider = remoteViewBuilderFactoryProvider;
    }

    @Override
    public CardRecyclerViewAdapter get() {
        // Every call builds a new adapter and calls get() on each provider. Whether two adapters
        // share an argument depends on how each provider is scoped. Arguments are passed in
        // constructor parameter order, so remoteViewBuilderFactoryProvider supplies the
        // ViewBinderFactory parameter.
        return MembersInjectors.injectMembers(
            cardRecyclerViewAdapterMembersInjector,
            new CardRecyclerViewAdapter(
                actionExecutorProvider.get(),
                layoutInflaterProvider.get(),
                metricRecorderProvider.get(),
                nativeAppContextMetricFactoryProvider.get(),
                uiThreadHelperProvider.get(),
                userActionMetricFactoryProvider.get(),
                remoteViewBuilderFactoryProvider.get()));
    }

    /**
     * Only forwards its arguments to the constructor and returns the result as the Factory
     * interface.
     */
    public static Factory<CardRecyclerViewAdapter> create(
        MembersInjector<CardRecyclerViewAdapter> cardRecyclerViewAdapterMembersInjector,
        Provider<ActionExecutor> actionExecutorProvider,
        Provider<LayoutInflater> layoutInflaterProvider,
        Provider<MetricRecorder> metricRecorderProvider,
        Provider<NativeApplicationContextMetric.Factory> nativeAppContextMetricFactoryProvider,
        Provider<UiThreadHelper> uiThreadHelperProvider,
        Provider<UserActionMetricFactory> userActionMetricFactoryProvider,
        Provider<ViewBinderFactory> remoteViewBuilderFactoryProvider) {
        return new CardRecyclerViewAdapter_Factory(
            cardRecyclerViewAdapterMembersInjector,
            actionExecutorProvider,
            layoutInflaterProvider,
            metricRecorderProvider,
            nativeAppContextMetricFactoryProvider,
            uiThreadHelperProvider,
            userActionMetricFactoryProvider,
            remoteViewBuilderFactoryProvider);
    }
}
