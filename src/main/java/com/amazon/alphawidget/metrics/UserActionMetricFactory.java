package com.amazon.alphawidget.metrics;

import alphawidget.ActionType;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.NativeEventMetric;

import javax.inject.Inject;

/**
 * Generates metrics for user interactions with Alphabet.
 */
public class UserActionMetricFactory extends
        NativeEventMetric.Factory<UserActionMetricFactory.UserAction, UserActionMetricFactory.PageType, UserActionMetricFactory.SubPageType, UserActionMetricFactory.Component> {

    /**
     * Constructs an instance of {@link UserActionMetricFactory}.
     * @param clock A {@link Clock} instance to generate timestamps with.
     * @param dateAndTimeHelper A {@link DateAndTimeHelper} instance to
     *                          format and parse timestamps with.
     */
    @Inject
    public UserActionMetricFactory(final Clock clock,
                                   final DateAndTimeHelper dateAndTimeHelper) {
        super(clock, dateAndTimeHelper);
    }

    /**
     * Build a {@link NativeEventMetric} for a click user action with no sub page type.
     * @param source A string describing who created the metric.
     * @param pageType A page type.
     * @param component A subcomponent.
     * @return A new metric.
     */
    public NativeEventMetric buildClickMetric(final String source,
                                              final PageType pageType,
                                              final Component component) {
        // Click metrics always pair ActionType.INTENTION with UserAction.CLICK and set no sub page
        // type. SubPageType has no constants, so none could be given.
        return newNativeEventMetric(source,
                ActionType.INTENTION,
                UserAction.CLICK)
                .withPageType(pageType)
                .withComponent(component)
                .build();
    }

    // --------------
    // -- Actions ---
    // --------------
    /**
     * User actions.
     */
    public enum UserAction {
        /**
         * User selected some component in the UI.
         */
        CLICK
    }

    // --------------
    // -- Attrs -----
    // --------------

    /**
     * Possible values for the page type attribute.
     */
    public enum PageType {
        COLLAPSED,
        EXPANDED,
    }

    /**
     * Possible values for the sub page type attribute.
     */
    public enum SubPageType {
        /**
         * No constants: the sub page type attribute has no possible value, yet this type still
         * fills the factory's type parameter.
         */
        ;
    }

    /**
     * Possible values for the component attribute.
     */
    public enum Component {
        // A Card
        CARD,
        // Collapses the card when touched
        COLLAPSE,
        // Expands the card when touched
        EXPAND,
        HEADER,
        NAVIGATE_NEXT,
        NAVIGATE_PREVIOUS,
        SEARCH,
    }

}
