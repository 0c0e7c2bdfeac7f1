package com.amazon.alphawidget.collapsed.events;

import android.text.TextUtils;

import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.google.common.base.Optional;

/**
 * Describes the target of an interaction within the CollapsedWidgetView.
 *
 * This enumeration describes all valid targets. A target of BTN_EXPAND indicates a click of the
 * EXPAND button of the RemoteViews that represents this Widget. Similarly, a target of BTN_SEARCH
 * indicates that a click of the SEARCH button was captured.
 */
public enum ClickTarget {
    /**
     * Identifies the target of interaction as the EXPAND button.
     */
    BTN_EXPAND("EXPAND", UserActionMetricFactory.Component.EXPAND),

    /**
     * Identifies the target of interaction as the BACK navigation button.
     */
    BTN_NAVIGATE_BACK("NAVIGATE-BACK", UserActionMetricFactory.Component.NAVIGATE_PREVIOUS),

    /**
     * Identifies the target of interaction as the FORWARD navigation button.
     */
    BTN_NAVIGATE_FORWARD("NAVIGATE-FORWARD", UserActionMetricFactory.Component.NAVIGATE_NEXT),

    /**
     * Identifies the SEARCH Intent launching button
     */
    BTN_SEARCH("SEARCH", UserActionMetricFactory.Component.SEARCH),

    /**
     * Identifies a card as the target of interaction.
     */
    CARD("CARD", UserActionMetricFactory.Component.CARD)
    ;

    /**
     * The Uri segment representing this instance.
     */
    private final String mUriSegment;

    /**
     * The metrics component type representing this instance.
     */
    private final UserActionMetricFactory.Component mComponent;

    /**
     * Creates an instance of ClickTarget with the given Uri segment and metrics component type.
     */
    ClickTarget(String uriSegment, UserActionMetricFactory.Component component) {
        // This check runs during enum class initialization. An empty segment would make every use
        // of ClickTarget fail with ExceptionInInitializerError.
        if (TextUtils.isEmpty(uriSegment)) {
            throw new IllegalArgumentException("uriSegment must be non-empty");
        }

        mUriSegment = uriSegment;
        mComponent = component;
    }

    /**
     * Return the unique string representation to be encoded in a View's Uri.
     *
     * @return String representation of this instance
     */
    public String getUriSegment() {
        // This value is written into every ClickEvent Uri. Renaming a segment means Uris already
        // handed out in PendingIntents no longer parse.
        return mUriSegment;
    }

    /**
     * Returns the metrics component type for this instance.
     *
     * @return Component for this instance
     */
    public UserActionMetricFactory.Component toComponentType() {
        return mComponent;
    }

    /**
     * Returns the specific instance of ClickTarget associated with the given String value.
     *
     * @param uriSegment The Uri segment to map to an instance of ClickTarget
     * @return An instance of ClickTarget if the given String is valid
     */
    public static Optional<ClickTarget> fromUriSegment(String uriSegment) {
        // The first match wins, so segments must stay unique. The match is exact and
        // case-sensitive, and null or unknown input gives absent.
        for (ClickTarget target : values()) {
            if (target.mUriSegment.equals(uriSegment)) {
                return Optional.of(target);
            }
        }

        return Optional.absent();
    }
}
