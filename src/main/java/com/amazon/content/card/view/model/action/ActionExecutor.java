package com.amazon.content.card.view.model.action;

import android.view.View;

import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.model.template.Item;

/**
 * A class that executes the actions of an {@link Item} or a {@link JsonView}.
 */
public abstract class ActionExecutor {

    /**
     * Execute an action.
     *
     * @param actionable   an actionable
     */
    public abstract boolean execute(final Item actionable);

    /**
     * Perform a click action based on priority
     *
     * @param jsonViewLayout view group that is the entirety of the card layout
     */
    public abstract boolean performClick(final JsonView jsonViewLayout);

    /**
     * Create an {@link android.view.View.OnClickListener} that will execute the provided action
     *
     * @param actionable     an actionable
     * @return a {@link View.OnClickListener} that, when performing a click, will execute the
     * actionable
     */
    public View.OnClickListener createClickListener(final Item actionable) {
        // Each call returns a new listener bound to this actionable; the boolean from execute is
        // discarded.
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A click with a null view is ignored, so the action runs only for a real view.
                if (v != null) {
                    execute(actionable);
                }
            }
        };
    }

    /**
     * Create an {@link android.view.View.OnClickListener} that will execute the most prioritized valid
     * action specified by the provided viewNode
     *
     * @param jsonViewLayout     json view that has the actions in it
     * @return a {@link View.OnClickListener} that, when performing a click, will execute the
     * most prioritized action
     */
    public View.OnClickListener createViewClickListener(final JsonView jsonViewLayout) {
        // Like createClickListener, but defers to performClick, which picks among the actions of
        // the whole layout; its result is also discarded.
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (v != null) {
                    performClick(jsonViewLayout);
                }
            }
        };
    }
}
