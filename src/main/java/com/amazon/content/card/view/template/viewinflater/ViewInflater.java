package com.amazon.content.card.view.template.viewinflater;

import android.view.View;

import com.amazon.content.card.model.action.Action;
import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.model.template.HexColor;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.google.common.primitives.Ints;

import java.util.List;

/**
 * Base view inflater.  It is responsible for extracting common view attributes and stamping them
 * onto the given {@link View} instances.
 */
public abstract class ViewInflater<T extends JsonView, U extends View> {

    /**
     * Builds the click listener for views that have a primary action or a secondary action.
     */
    private ActionExecutor mActionExecutor;

    /**
     * Constructor for the external dependency ActionExecutor
     *
     * @param actionExecutor creates the click listeners for views with actions
     */
    public ViewInflater(final ActionExecutor actionExecutor) {
        mActionExecutor = actionExecutor;
    }

    /**
     * Each call gets a fresh root from setRootView, then runs the subclass chain of
     * setViewAttributes on it.
     */
    public View inflate(T jsonView) {
        U view = setRootView();
        return setViewAttributes(jsonView, view);
    }

    /**
     * Creates the empty view that the attributes are applied to.
     *
     * @return a View of type U
     */
    protected abstract U setRootView();

    /**
     * Looks through the T extends JsonView object for the common attributes and stamps
     * them onto the given U extends View
     * @param jsonView T extends JsonView value which will be used to map to fields in the
     *                 generated view.
     * @param root the view that receives the attributes.
     * @return the same view.
     */
    protected U setViewAttributes(final T jsonView, final U root) {
        // Subclasses call this first and then add their own attributes on top.
        setId(jsonView, root);
        setBackground(jsonView, root);
        setPadding(jsonView, root);
        setViewClickActionsForJsonView(jsonView, root);
        return root;
    }

    /**
     * Utility method to set visibility
     * @param isVisible whether the views should be visible or gone
     * @param views the views to update
     */
    protected void setViewVisibility(boolean isVisible, View... views) {
        // A null array or null entries are skipped; hidden views are GONE rather than INVISIBLE.
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    if (isVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                       view.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Helper method to set the id of the view
     * @param jsonView json object holding the view's id
     * @param root the view accepting the id attribute
     */
    private void setId(final JsonView jsonView, final View root) {
        final JsonView.Id jsonViewId = jsonView.getId();
        // With no id the view keeps the id it already has.
        if (jsonViewId != null) {
            final int id = jsonViewId.getGeneratedViewId();
            root.setId(id);
        }
    }

    /**
     * Helper method to set the background of the view
     * @param jsonView json object containing background attributes
     * @param root a view which will have its background added
     */
    private void setBackground(JsonView jsonView, View root) {
        HexColor textColor = jsonView.getBackground();
        // A null background keeps the view's current background.
        if (textColor != null) {
            root.setBackgroundColor(textColor.getColorAsInt());
        }
    }

    /**
     * Padding broken down in left, top, right, and bottom padding in this order.
     * @param jsonView json object containing padding attribute
     * @param root a view which will have its padding set
     */
    private void setPadding(JsonView jsonView, View root) {
        List<Integer> padding = jsonView.getPadding();
        // Padding is applied only with exactly four entries, in left, top, right, bottom order and
        // in pixels; for example [8, 4, 8, 4] gives setPadding(8, 4, 8, 4). Any other size leaves
        // the padding unchanged.
        if (padding != null && padding.size() == 4) {
            // A null element in the list makes Ints.toArray throw a NullPointerException.
            final int[] jsonPadding = Ints.toArray(jsonView.getPadding());
            root.setPadding(jsonPadding[0], jsonPadding[1], jsonPadding[2], jsonPadding[3]);
        }
    }

    /**
     * Helper method to make the view clickable when it has a primary or secondary action.
     * @param jsonView json object containing the actions that can be done on the view
     * @param root a view which will have click actions added
     */
    private void setViewClickActionsForJsonView(JsonView jsonView, View root) {
        // A view with no primary action and no secondary actions (null or empty list) loses focus
        // and its click listener.
        if (jsonView.getPrimaryAction() == null) {
            List<Action> secondaryActions = jsonView.getSecondaryActions();
            if (secondaryActions == null || secondaryActions.isEmpty()) {
                root.setFocusable(false);
                root.setOnClickListener(null);
                return;
            }
        }
        root.setFocusable(true);
        // The listener is built from the whole JsonView, so it has access to both the primary and
        // the secondary actions.
        root.setOnClickListener(mActionExecutor.createViewClickListener(jsonView));
    }
}
