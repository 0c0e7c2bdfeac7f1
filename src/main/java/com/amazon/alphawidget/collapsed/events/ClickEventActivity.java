package com.amazon.alphawidget.collapsed.events;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.alphawidget.activity.ExpandedWidgetActivity;
import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.alphawidget.util.SearchHelper;
import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;
import com.amazon.firecard.model.Card;
import com.google.common.base.Optional;

import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Activity with no UI; every path through onCreate ends in finish(). It decodes the ClickEvent
 * from the intent's data Uri, records a click metric and dispatches on the ClickTarget.
 */
public class ClickEventActivity extends Activity {
    /** ComponentName string for logging. */
    private static final String TAG = LogUtils.getTag(ClickEventActivity.class);
    /** A simple format string for building a namespace within an intent. */
    private static final String INTENT_PROPERTIES_FORMAT = "%s.%s";

    /**
     * Extra and action names are prefixed with the nested class's binary name, so the action reads
     * "...ClickEventActivity$PendingIntentHelper.CLICK".
     */
    private static final String INTENT_PROPERTIES_NAMESPACE = PendingIntentHelper.class.getName();
    private static final String EXTRA_CARD_IDENTIFIER =
            String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE, "CARD_IDENTIFIER");
    private static final String EXTRA_CARD_GROUP_ID =
            String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE, "GROUP_ID");
    public static final String EXTRA_USES_CARD_SOURCE_BOUNDS =
            String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE,
                    "USES_CARD_SOURCE_BOUNDS");
    static final String ACTION_CLICK =
            String.format(INTENT_PROPERTIES_FORMAT, INTENT_PROPERTIES_NAMESPACE, "CLICK");

    /**
     * Supplies the collaborators that onCreate pulls out, because the system rather than Dagger
     * constructs Activities.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        ClickEventMetricsReporter getClickEventMetricsReporter();
        CollapsedWidgetControlService.ServiceHelper getCollapsedWidgetControlServiceHelper();
        ExpandedWidgetActivity.ActivityHelper getExpandedWidgetActivityHelper();
        MetricRecorder getMetricRecorder();
        SearchHelper getSearchHelper();
    }

    static final String METRIC_SOURCE = "CollapsedWidgetOnClickActivity";
    static final String METRIC_CARD_TYPE_CLICKED_FORMAT_STRING = "CardTypeClicked%s";

    private ClickEventMetricsReporter mClickEventMetricsReporter;
    private CollapsedWidgetControlService.ServiceHelper mServiceHelper;
    private ExpandedWidgetActivity.ActivityHelper mExpandedWidgetActivityHelper;
    private MetricRecorder mMetricRecorder;
    private SearchHelper mSearchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are resolved before the intent is checked, so ignored intents resolve them
        // too.
        final ClassSubcomponent subcomponent = PackageComponentHolder.getPackageComponent()
                .getClickEventActivityClassSubcomponent();
        mClickEventMetricsReporter = subcomponent.getClickEventMetricsReporter();
        mServiceHelper = subcomponent.getCollapsedWidgetControlServiceHelper();
        mExpandedWidgetActivityHelper = subcomponent.getExpandedWidgetActivityHelper();
        mMetricRecorder = subcomponent.getMetricRecorder();
        mSearchHelper = subcomponent.getSearchHelper();

        final Intent intent = getIntent();

        // Only intents built by PendingIntentHelper carry ACTION_CLICK. Anything else is dropped
        // before parsing.
        if (!ACTION_CLICK.equals(intent.getAction())) {
            LogUtils.logW(TAG, "Received intent with a non-click action, ignoring");
            finish();
            return;
        }

        ClickEvent clickEvent;

        // fromUri reports every malformed Uri, including a null one, as a RuntimeException, so one
        // catch covers all cases.
        try {
            clickEvent = ClickEvent.fromUri(intent.getData());
        } catch (RuntimeException ex) {
            LogUtils.logW(TAG, "Received intent with data that doesn't represent a ClickEvent", ex);
            finish();
            return;
        }

        // The metric is recorded before dispatch, so targets that fall to the default branch are
        // counted as well.
        mClickEventMetricsReporter.recordClickEvent(METRIC_SOURCE, clickEvent);

        switch (clickEvent.getClickTarget()) {
            case BTN_EXPAND:
                onClickExpand(clickEvent.getAppWidgetId(), intent);
                break;
            case BTN_SEARCH:
                onClickSearch(intent);
                break;
            case CARD:
                onClickCard(clickEvent.getAppWidgetId(), intent);
                break;
            // BTN_NAVIGATE_BACK and BTN_NAVIGATE_FORWARD end up here.
            default:
                LogUtils.logW(TAG, "Received a ClickEvent with an unknown ClickTarget");
                break;
        }

        finish();
    }

    /**
     * Handles the click action to expand the Widget.
     *
     * @param appWidgetId The App Widget Id
     * @param intent The intent which triggered this event
     */
    private void onClickExpand(int appWidgetId, Intent intent) {
        LogUtils.logD(TAG, "onClickExpand(" + appWidgetId + ", ...)");
        LogUtils.printIntent(LogUtils.LogLevel.VERBOSE, TAG, "openIntent:", intent);

        // If this intent was created by pressing a card, the widget is expanded from that card.
        // Otherwise, the widget is expanded normally.
        if (intent.getBooleanExtra(EXTRA_USES_CARD_SOURCE_BOUNDS, false)) {
            // Only intents built for a CARD target set this extra to true. Intents built with no
            // card carry a null card identifier.
            mExpandedWidgetActivityHelper.expandWidgetFromCard(
                    intent.getSourceBounds(),
                    (Card.UniqueIdentifier) intent.getParcelableExtra(EXTRA_CARD_IDENTIFIER));
        } else {
            // This branch handles BTN_EXPAND intents, with or without a card, since their extra is
            // false or missing (default false).
            mExpandedWidgetActivityHelper.expandWidget(
                    intent.getSourceBounds(),
                    (Card.UniqueIdentifier) intent.getParcelableExtra(EXTRA_CARD_IDENTIFIER));
        }
    }

    /**
     * Handles the click action to perform a search within the Widget.
     *
     * @param intent The intent which triggered this event
     */
    private void onClickSearch(final Intent intent) {
        LogUtils.logD(TAG, "onClickSearch(...)");
        mSearchHelper.getUnifiedSearchIntent(new SuccessCallback<Intent>() {
            @Override
            public void onSuccess(Intent searchIntent) {
                // The search screen receives the bounds of the clicked widget view, taken from the
                // original intent.
                searchIntent.setSourceBounds(intent.getSourceBounds());
                ClickEventActivity.this.startActivity(searchIntent);
            }
        });
    }

    /**
     * Handles the click action to open a card within the Widget.
     *
     * @param appWidgetId The App Widget Id
     * @param intent The intent which triggered this event
     */
    private void onClickCard(int appWidgetId, Intent intent) {
        LogUtils.logD(TAG, "onClickCard(...)");
        // Absent when the card had no group ID; in that case no per-type counter is recorded.
        final String groupId = intent.getStringExtra(EXTRA_CARD_GROUP_ID);
        if (!TextUtils.isEmpty(groupId)) {
            // One counter per group: group "News" counts under "CardTypeClickedNews".
            mMetricRecorder.recordMetric(this, PerformanceMetric.from(METRIC_SOURCE)
                    .incrementCount(String.format(METRIC_CARD_TYPE_CLICKED_FORMAT_STRING, groupId))
                    .build());
        }
        // A card click also expands the widget. EXTRA_USES_CARD_SOURCE_BOUNDS selects expanding
        // from the card.
        onClickExpand(appWidgetId, intent);
    }

    /**
     * Builds the PendingIntents attached to widget views. All use request code 0 with
     * FLAG_UPDATE_CURRENT. Two of them are distinct only when their intents differ under
     * Intent.filterEquals, which here means by data Uri. An identical Uri reuses the existing
     * PendingIntent and replaces its extras.
     */
    public static class PendingIntentHelper {
        private final Context mContext;

        @Inject
        public PendingIntentHelper(Context context) {
            mContext = context;
        }

        /**
         * Creates a PendingIntent for clicking the given card in the given Widget.
         *
         * @param appWidgetId The system's ID for the App Widget UI associated with this command
         * @param cardSerialId A value differentiating identical views displayed in the App Widget
         * @param card The {@link Card} displayed for this click event.
         * @return A PendingIntent that performs the desired action
         */
        public PendingIntent createCardPendingIntent(int appWidgetId, long cardSerialId, Card card) {
            return createExpandPendingIntent(appWidgetId, cardSerialId, card, ClickTarget.CARD);
        }

        /**
         * Creates a PendingIntent for clicking the given expand button in the given Widget.
         *
         * @param appWidgetId The system's ID for the App Widget UI associated with this command
         * @param cardSerialId A value differentiating identical views displayed in the App Widget
         * @return A PendingIntent that performs the desired action
         * @see {@link Intent#filterEquals(Intent)}
         */
        public PendingIntent createExpandPendingIntent(int appWidgetId, long cardSerialId) {
            // The serial ID is reduced to 0..2, so each widget gets at most three distinct expand
            // PendingIntents.
            final ClickEvent clickEvent = new ClickEvent(ClickTarget.BTN_EXPAND, appWidgetId, cardSerialId);
            final Intent intent = createIntentForClickEvent(clickEvent);
            return PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Creates a PendingIntent for clicking the given expand button in the given Widget, with
         * the intent including additional extras specific to this {@link Card}.
         *
         * @param appWidgetId The system's ID for the App Widget UI associated with this command
         * @param cardSerialId A value differentiating identical views displayed in the App Widget
         * @param card The card currently being displayed in the card slot, which will be used for
         * calculating the position of the expand animation in {@link ExpandedWidgetActivity}.
         * @return A PendingIntent that performs the desired action
         * @see {@link Intent#filterEquals(Intent)}
         */
        public PendingIntent createExpandPendingIntent(int appWidgetId,
                long cardSerialId,
                Card card) {
            return createExpandPendingIntent(appWidgetId, cardSerialId, card, ClickTarget.BTN_EXPAND);
        }

        /**
         * Creates a PendingIntent for clicking the search button in the given Widget.
         *
         * @param appWidgetId The system's ID for the App Widget UI associated with this command
         * @return A PendingIntent that performs the desired action
         * @see {@link Intent#filterEquals(Intent)}
         */
        public PendingIntent createSearchPendingIntent(int appWidgetId) {
            // There is no serial ID, so each widget ID gets exactly one search PendingIntent.
            final ClickEvent clickEvent = new ClickEvent(ClickTarget.BTN_SEARCH, appWidgetId);
            final Intent intent = createIntentForClickEvent(clickEvent);
            return PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Creates a PendingIntent for clicking the given view in the given Widget, with the intent
         * including additional extras specific to this {@link Card}.
         *
         * @param appWidgetId The system's ID for the App Widget UI associated with this command
         * @param cardSerialId A value differentiating identical views displayed in the App Widget
         * @param card The card currently being displayed in the card slot, which will be used for
         * calculating the position of the expand animation in {@link ExpandedWidgetActivity}.
         * @param clickTarget The clickTarget associated with this ClickEvent.
         * @return A PendingIntent that performs the desired action
         * @see {@link Intent#filterEquals(Intent)}
         */
        private PendingIntent createExpandPendingIntent(int appWidgetId,
                long cardSerialId,
                Card card,
                ClickTarget clickTarget) {
            final ClickEvent clickEvent = new ClickEvent(clickTarget,
                    appWidgetId, cardSerialId);
            final Intent intent = createIntentForClickEvent(clickEvent, card);
            // Extras are ignored by filterEquals, so this flag does not separate CARD from
            // BTN_EXPAND PendingIntents. The ClickTarget path segment in the Uri does.
            intent.putExtra(EXTRA_USES_CARD_SOURCE_BOUNDS, clickTarget.equals(ClickTarget.CARD));
            return PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Creates an Intent which uniquely represents the specified {@link ClickEvent}, with the
         * intent including additional extras specific to this {@link Card}.
         *
         * @param clickEvent The ClickEvent to represent.
         * @param card The card currently being displayed in the card slot, which will be used for
         * calculating the position of the expand animation in {@link ExpandedWidgetActivity}.
         * @return An Intent which represents the given ClickEvent.
         */
        private Intent createIntentForClickEvent(ClickEvent clickEvent, Card card) {
            Intent intent = createIntentForClickEvent(clickEvent);
            // card is dereferenced directly here, so it must not be null.
            intent.putExtra(EXTRA_CARD_IDENTIFIER, card.getUniqueIdentifier());
            Optional<String> optionalGroupId = card.getGroupId();
            if (optionalGroupId.isPresent()) {
                intent.putExtra(EXTRA_CARD_GROUP_ID, optionalGroupId.get());
            }
            return intent;
        }

        /**
         * Creates an Intent which uniquely represents the specified {@link ClickEvent}
         *
         * @param clickEvent The ClickEvent to represent.
         * @return An Intent which represents the given ClickEvent.
         */
        private Intent createIntentForClickEvent(ClickEvent clickEvent) {
            final Intent intent = new Intent();
            // The explicit class picks the target Activity. The Uri is data for fromUri and plays
            // no part in resolution.
            intent.setClass(mContext, ClickEventActivity.class);
            intent.setAction(ACTION_CLICK);
            intent.setData(clickEvent.toUri());
            return intent;
        }
    }
}
