/*
 * Shows every Card for the expanded display location in a RecyclerView under a swipe-to-refresh
 * control, and reports which list positions were seen. Cards come from a LoaderManager loader with
 * id 0, supplied by the WidgetContentConsumerApi. JobRunner fetch runs start on view creation and
 * on each swipe, and they end in RefreshJobCallback, which restarts that loader and hides the
 * spinner. onCreate has to run first because it fills every dependency field. After each non-empty
 * load a RecyclerViewScrollMonitor is bound; when it is unbound in onPause or on the next load,
 * MetricsReporter records its positions.
 */
package com.amazon.alphawidget.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.alphawidget.adapter.CardRecyclerViewAdapter;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.metrics.AggregatedCardImpressionsMetric;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.alphawidget.widget.RecyclerViewScrollMonitor;
import com.amazon.content.api.WidgetCardLoaderResult;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.jobmanager.AggregateJobStatus;
import com.amazon.content.jobmanager.JobRunner;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;

import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows all Cards in a refreshable list.
 */
public class ContentChannelFragment extends Fragment {
    private static final String TAG = LogUtils.getTag(ContentChannelFragment.class);
    /**
     * This key is only present when newInstance got a non-null id, which is how onCreate tells the
     * two cases apart.
     */
    private static final String KEY_DESTINATION_CARD_UID =
            "com.amazon.alphawidget.fragment.ContentChannelFragment.DESTINATION_CARD_UID";

    // null if there is no Card that we need to scroll to at resume time
    private Card.UniqueIdentifier mUniqueIdOfCardOpenedTo;

    /**
     * Filled in onCreate from the subcomponent, as are the dependency fields below. onCreateView
     * reads the context, adapter and job runner, so that order is required.
     */
    private Context mApplicationContext;
    private Resources mResources;

    /**
     * Set in onCreateView and reassigned if the view is created again.
     */
    private RecyclerView mCardsRecyclerView;
    private CardRecyclerViewAdapter mCardRecyclerViewAdapter;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Non-null from a non-empty load until the next onPause, and replaced after recording its
     * impressions on each later non-empty load.
     */
    private RecyclerViewScrollMonitor mRecyclerViewScrollMonitor;

    /**
     * Created in onActivityCreated and reused by every restartLoader call, so onResume and refresh
     * completion rely on it being set.
     */
    private CardLoaderManagerCallbacks mLoaderManagerCallbacks;
    private WidgetContentConsumerApi mWidgetConsumerApi;
    private MetricsReporter mMetricsReporter;
    private JobRunner mJobRunner;
    private UiThreadHelper mUiThreadHelper;

    // Job run ids let the fragment tell which job run a callback belongs to, so that
    // cancellation callbacks for earlier runs are ignored.
    private long mIdOfCurrentJobRun = 0;

    /**
     * Creates a new ContentChannelFragment.
     *
     * @param destinationCardId The Id of the Card to scroll to, or null.
     * @return A new ContentChannelFragment.
     */
    public static ContentChannelFragment newInstance(
            Card.UniqueIdentifier destinationCardId) {
        ContentChannelFragment fragment = new ContentChannelFragment();

        Bundle arguments = new Bundle();

        // A null id leaves the key out rather than storing null, so containsKey in onCreate is
        // false and no scroll is attempted.
        if (destinationCardId != null) {
            arguments.putParcelable(KEY_DESTINATION_CARD_UID, destinationCardId);
        }

        fragment.setArguments(arguments);

        return fragment;
    }

    //
    // Life Cycle Methods
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.logD(TAG, "onCreate(...)");
        LogUtils.printBundle(
                LogUtils.LogLevel.VERBOSE,
                TAG,
                "savedInstanceState",
                savedInstanceState);

        super.onCreate(savedInstanceState);

        // Load Class Dependencies
        ClassSubcomponent subcomponent = PackageComponentHolder.getPackageComponent()
                .getContentChannelFragmentClassSubcomponent();
        mApplicationContext = subcomponent.getContext();
        mCardRecyclerViewAdapter = subcomponent.getCardRecyclerViewAdapter();
        mJobRunner = subcomponent.getJobRunner();
        mMetricsReporter = subcomponent.getMetricsReporter();
        mResources = subcomponent.getResources();
        mUiThreadHelper = subcomponent.getUiThreadHelper();
        mWidgetConsumerApi = subcomponent.getWidgetContentConsumerApi();

        // Record the information about the Card we need to scroll to at resume time
        Bundle arguments = getArguments();

        // Assumes getArguments() returns the Bundle that newInstance always sets.
        if (arguments.containsKey(KEY_DESTINATION_CARD_UID)) {
            mUniqueIdOfCardOpenedTo = arguments.getParcelable(KEY_DESTINATION_CARD_UID);
            LogUtils.logD(TAG, "Arguments contained destination Card ID: " + mUniqueIdOfCardOpenedTo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.logD(TAG, "onActivityCreate(...)");

        super.onActivityCreated(savedInstanceState);

        // The callbacks are stored before initLoader so later restartLoader calls pass the same
        // instance. initLoader reuses a loader that already exists for id 0.
        mLoaderManagerCallbacks = new CardLoaderManagerCallbacks();
        getLoaderManager().initLoader(0, null, mLoaderManagerCallbacks);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logD(TAG, "onCreateView(...)");

        View rootView = inflater.inflate(
                R.layout.content_channel_fragment,
                container,
                false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mApplicationContext);

        mCardsRecyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        mCardsRecyclerView.setLayoutManager(linearLayoutManager);
        mCardsRecyclerView.setAdapter(mCardRecyclerViewAdapter);

        mSwipeContainer = (SwipeRefreshLayout) rootView.findViewById(
                R.id.content_channel_swipe_refresh_container);
        mSwipeContainer.setColorSchemeColors(
                ContextCompat.getColor(mApplicationContext, R.color.amazon_blue),
                ContextCompat.getColor(mApplicationContext, R.color.amazon_gray_100));
        // A swipe during a running fetch starts nothing new, and the spinner keeps showing until a
        // callback of that run hides it.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!mJobRunner.isFetchingCards()) {
                    LogUtils.logI(TAG, "Starting a new fetch cards job run.");
                    mJobRunner.fetchCards(new RefreshJobCallback());
                }
            }
        });
        // Each view creation starts a fetch unless one is running. Building a RefreshJobCallback
        // bumps the run id, so only the newest callback treats a cancellation as its own.
        if (!mJobRunner.isFetchingCards()) {
            mJobRunner.fetchCards(new RefreshJobCallback());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        LogUtils.logD(TAG, "onResume()");
        super.onResume();

        // Restart the loader after the configured delay to rebind the Cards.
        mUiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay can outlast the fragment, so the restart is skipped once the fragment
                // is no longer added. mLoaderManagerCallbacks was set in onActivityCreated, which
                // comes before onResume.
                if (isAdded()) {
                    getLoaderManager().restartLoader(0, null, mLoaderManagerCallbacks);
                }
            }
        }, mResources.getInteger(R.integer.com_amazon_alphawidget_contentchannelfragment_onresume_reset_delay));
    }

    @Override
    public void onPause() {
        LogUtils.logD(TAG, "onPause()");
        super.onPause();

        // Cancel any active fetch jobs.
        mJobRunner.cancelFetch();

        // After the fetch is cancelled, the monitor is unbound and its impressions are recorded
        // once. It is then cleared so they are not recorded twice and the next load binds a fresh
        // monitor.
        if (mRecyclerViewScrollMonitor != null) {
            if (!unbindScrollMonitorAndRecordImpressions()) {
                LogUtils.logI(TAG, "The RecyclerView scroll state wasn't updated before the " +
                        "Activity was paused, ignoring");
            }

            mRecyclerViewScrollMonitor = null;
        }
    }

    //
    // Helpers
    //

    /**
     * Stops the scroll monitor and records the impressions it saw. Unbinding first stops
     * scrolling from changing the positions read here.
     *
     * @return false if the list showed no position while the monitor was bound
     */
    private boolean unbindScrollMonitorAndRecordImpressions() {
        mRecyclerViewScrollMonitor.unbindFromRecyclerView();
        // When no position was shown, nothing is recorded. onPause only logs this false result,
        // and onLoadFinished ignores it.
        if (!mRecyclerViewScrollMonitor.isStateValid()) {
            return false;
        }
        mMetricsReporter.recordAggregatedCardImpressions(
                mRecyclerViewScrollMonitor.getTotalPositions(),
                mRecyclerViewScrollMonitor.getFirstDisplayedPosition(),
                mRecyclerViewScrollMonitor.getMinimumDisplayedPosition(),
                mRecyclerViewScrollMonitor.getMaximumDisplayedPosition());
        return true;
    }

    private void hideSwipeToRefreshSpinner() {
        // isAdded guards callbacks that arrive after detachment. mSwipeContainer is only set once
        // onCreateView has run.
        if (isAdded() && mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        }
    }

    /**
     * Called for every completed run, whether or not all jobs succeeded, because that status is
     * only logged. Restarting the loader makes onLoadFinished read the fetched Cards, and the
     * spinner is hidden right away without waiting for the reload.
     */
    private void handleRefreshSuccess() {
        if (isAdded()) {
            getLoaderManager().restartLoader(0, null, mLoaderManagerCallbacks);

            hideSwipeToRefreshSpinner();
        }
    }

    /**
     * If the fragment was created with a destination Card, scrolls to that Card once and then
     * forgets it.
     */
    private void scrollToCardIfFirstRefresh() {
        LogUtils.logD(TAG, "scrollToCardIfFirstRefresh()");

        // It is called from onLoadFinished right after setContents, so the search sees the new
        // Cards.
        mUiThreadHelper.assertOnUiThread();

        // A removing or detached fragment keeps the destination id, so a later load can still
        // scroll to it.
        if (isRemoving() || isDetached()) {
            LogUtils.logV(TAG, "Fragment is already detached");
        } else if (mUniqueIdOfCardOpenedTo != null) {
            boolean isCardFound = false;
            Card currentCard;
            // Linear search from the top, where the first matching Card wins. For example, with
            // five Cards and a match at position 3, the list scrolls to 3 and the loop stops.
            for (int position = 0; position < mCardRecyclerViewAdapter.getItemCount(); ++position) {
                currentCard = mCardRecyclerViewAdapter.getItem(position);
                if (mUniqueIdOfCardOpenedTo.matches(currentCard)) {
                    LogUtils.logD(TAG,
                            "Scrolling to the requested Card at position " + position);
                    mCardsRecyclerView.scrollToPosition(position);
                    isCardFound = true;
                    break;
                }
            }

            if (!isCardFound) {
                LogUtils.logD(TAG,
                        "Unable to find the destination Card in the active data set");
            }

            // Cleared whether or not the Card was found, so only the first non-empty load after
            // creation scrolls and later refreshes keep the user's position.
            mUniqueIdOfCardOpenedTo = null;
        } else {
            LogUtils.logV(TAG, "No scrolling necessary");
        }
    }

    //
    // Inner Classes
    //

    private class CardLoaderManagerCallbacks implements
            LoaderManager.LoaderCallbacks<WidgetCardLoaderResult> {
        @Override
        public Loader<WidgetCardLoaderResult> onCreateLoader(int id, Bundle args) {
            LogUtils.logD(TAG, "onCreateLoader(...)");

            // All Cards for the EXPANDED location are requested, and the same id 0 serves
            // initLoader and every restartLoader.
            return mWidgetConsumerApi.getLoaderForAllCards(
                    mApplicationContext,
                    Card.DisplayLocation.EXPANDED);
        }

        @Override
        public void onLoadFinished(
                Loader<WidgetCardLoaderResult> loader,
                WidgetCardLoaderResult widgetCardLoaderResult) {
            LogUtils.logD(TAG, "onLoadFinished(...)");

            // For a null result or an empty list, the adapter keeps its previous Cards and the
            // scroll monitor is left as it was; only the spinner is hidden.
            if (widgetCardLoaderResult == null) {
                LogUtils.logV(TAG, "A null WidgetCardLoaderResult was provided");

                hideSwipeToRefreshSpinner();
            } else {
                List<Card> loadedCards =
                        widgetCardLoaderResult.getCards();

                if (loadedCards.isEmpty()) {
                    LogUtils.logV(TAG, "The List of Cards to display is empty");

                    hideSwipeToRefreshSpinner();
                } else {
                    // Contents are set before scrolling so the destination search runs over this
                    // load's Cards.
                    mCardRecyclerViewAdapter.setContents(loadedCards);

                    scrollToCardIfFirstRefresh();
                    // Only bind the scroll monitor while the fragment is attached.
                    if(isAdded() && !isRemoving()) {
                        // The old monitor's positions are recorded before a new one binds, so each
                        // load's impressions are recorded once.
                        if (mRecyclerViewScrollMonitor != null) {
                            unbindScrollMonitorAndRecordImpressions();
                        }
                        mRecyclerViewScrollMonitor = new RecyclerViewScrollMonitor();
                        mRecyclerViewScrollMonitor.bindToRecyclerView(mCardsRecyclerView);
                    }

                    hideSwipeToRefreshSpinner();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<WidgetCardLoaderResult> loader) {
            // Only logs, so the adapter keeps its last contents after a reset.
            LogUtils.logD(TAG, "onLoaderReset(...)");
        }
    }

    /**
     * A JobCompletedCallback that updates the UI when the fetch jobs have completed.
     */
    private class RefreshJobCallback implements JobRunner.JobCompletedCallback {
        /**
         * The run this callback belongs to, compared with the fragment's counter to spot callbacks
         * from earlier runs.
         */
        private final long mJobRunId;

        private RefreshJobCallback() {
            // The pre-increment makes ids start at 1, and the newest callback holds the counter's
            // value. For example, after runs 1 and 2, a cancellation for run 1 finds 1 != 2 and
            // leaves the spinner alone.
            mJobRunId = ++mIdOfCurrentJobRun;
        }

        @Override
        public void onJobsCompleted(AggregateJobStatus jobStatus) {
            LogUtils.logI(TAG, String.format("onJobsCompleted() allJobsCompletedSuccessfully=%b",
                    jobStatus.allJobsCompletedSuccessfully()));
            handleRefreshSuccess();
        }

        @Override
        public void onJobsFailedToComplete(Exception e) {
            LogUtils.logW(TAG, "onJobsFailedToComplete()", e);

            // Failures hide the spinner whichever run they belong to. The loader is not restarted,
            // so the list keeps its last Cards.
            hideSwipeToRefreshSpinner();
        }

        @Override
        public void onJobsCancelled() {
            LogUtils.logW(TAG, "onJobsCancelled()");
            if (isCurrentJob()) {
                LogUtils.logD(TAG, "Hide the refresh spinner, because the job was cancelled.");
                hideSwipeToRefreshSpinner();
            } else {
                LogUtils.logD(TAG, "onJobsCancelled() called for previous Job run.");
            }
        }

        private boolean isCurrentJob() {
            return  mJobRunId == mIdOfCurrentJobRun;
        }
    }

    // Dagger Components and Modules

    /**
     * A SubComponent for this class.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        /**
         * Read once in onCreate, and every dependency field of the fragment comes from these
         * accessors.
         */
        CardRecyclerViewAdapter getCardRecyclerViewAdapter();
        Context getContext();
        JobRunner getJobRunner();
        MetricsReporter getMetricsReporter();
        Resources getResources();
        UiThreadHelper getUiThreadHelper();
        WidgetContentConsumerApi getWidgetContentConsumerApi();
    }

    /**
     * A class used to communicate desired metrics to {@link MetricRecorder}.
     * The methods within this class should be thought of as "describing" to MetricRecorder which
     * metrics should be recorded and which documents to send them in, but MetricRecorder will be
     * the logic behind actually recording and sending the metrics.
     */
    public static class MetricsReporter {
        private final AggregatedCardImpressionsMetric.Factory mAggregatedCardImpressionsMetricFactory;
        private final NativeApplicationContextMetric.Factory mNativeApplicationContextMetricFactory;
        private final MetricRecorder mMetricRecorder;

        // A single source is used with each MetricsReporter
        private static final String METRIC_SOURCE = "ContentChannelFragment";

        @Inject
        public MetricsReporter(
                AggregatedCardImpressionsMetric.Factory aggregatedCardImpressionsMetricFactory,
                MetricRecorder metricRecorder,
                NativeApplicationContextMetric.Factory nativeApplicationContextMetricFactory) {
            mAggregatedCardImpressionsMetricFactory = aggregatedCardImpressionsMetricFactory;
            mNativeApplicationContextMetricFactory = nativeApplicationContextMetricFactory;
            mMetricRecorder = metricRecorder;
        }

        public void recordAggregatedCardImpressions(
                int totalPositions,
                int firstDisplayedPosition,
                int minimumDisplayedPosition,
                int maximumDisplayedPosition) {
            // The four positions go through unchanged along with METRIC_SOURCE. A fresh
            // application-context metric is built on each call, and both metrics reach the
            // recorder as one group, with this reporter as the first argument.
            AggregatedCardImpressionsMetric aggregatedCardImpressions =
                    mAggregatedCardImpressionsMetricFactory.build(
                            METRIC_SOURCE,
                            totalPositions,
                            firstDisplayedPosition,
                            minimumDisplayedPosition,
                            maximumDisplayedPosition);
            NativeApplicationContextMetric appContext =
                    mNativeApplicationContextMetricFactory.build();

            mMetricRecorder.recordMetricGroup(
                    this,
                    aggregatedCardImpressions,
                    appContext);
        }
    }
}
