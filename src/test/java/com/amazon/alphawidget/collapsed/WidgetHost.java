package com.amazon.alphawidget.collapsed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.alphawidget.CollapsedWidgetProvider;
import com.amazon.alphawidget.WidgetTestSupport;
import com.amazon.contentwidget.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen for the widget's tests: places widgets through the host's AppWidgetManager,
 * sends the host's broadcasts, runs the services the widget starts (the control service on a
 * worker thread, as IntentService does) and reads what each widget shows.
 */
public final class WidgetHost {
    private final Application mApplication = RuntimeEnvironment.getApplication();
    private final AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(mApplication);
    private final ComponentName mProvider = new ComponentName(mApplication, CollapsedWidgetProvider.class);
    private CollapsedWidgetControlService mControlService;

    /** Places a widget: bound to the provider, then APPWIDGET_ENABLED (first one) and APPWIDGET_UPDATE. */
    public void place(final int appWidgetId) {
        final boolean first = mAppWidgetManager.getAppWidgetIds(mProvider).length == 0;
        shadowOf(mAppWidgetManager).bindAppWidgetId(appWidgetId, mProvider);
        if (first) {
            broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        }
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {appWidgetId}));
    }

    /** Sends the broadcast to the widget's provider and lets it run. */
    public void broadcast(final Intent intent) {
        mApplication.sendBroadcast(intent.setComponent(mProvider));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs every control-service intent started so far; @return the other started services */
    public List<Intent> runStartedServices() throws Exception {
        final List<Intent> others = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(mApplication).getNextStartedService()) != null; ) {
            if (!intent.getComponent().getClassName().equals(CollapsedWidgetControlService.class.getName())) {
                others.add(intent);
                continue;
            }
            if (mControlService == null) {
                mControlService = Robolectric.buildIntentService(CollapsedWidgetControlService.class).create().get();
            }
            final Intent navigation = intent;
            WidgetTestSupport.offMainThread(() -> {
                mControlService.onHandleIntent(navigation);
                return null;
            });
        }
        return others;
    }

    /** @return the widget's view as the host shows it */
    public View view(final int appWidgetId) {
        return shadowOf(mAppWidgetManager).getViewFor(appWidgetId);
    }

    /** @return the texts of the card the widget shows (visible views), in view order */
    public List<String> texts(final int appWidgetId) {
        return texts(view(appWidgetId).findViewById(R.id.card_flipper));
    }

    /** Taps the view with this id in the widget. */
    public void click(final int appWidgetId, final int viewId) {
        view(appWidgetId).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** @return the card view (inside its wrapper) of the expanded list's item showing this text */
    public static View cardShowing(final RecyclerView list, final String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("No card shows " + text);
    }

    /** @return the texts the visible text views in this view show, in view order */
    public static List<String> texts(final View view) {
        final List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(final View view, final List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
