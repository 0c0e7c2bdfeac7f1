package com.amazon.content.card.view.template.viewinflater;

import android.view.ViewGroup;

import com.amazon.content.card.model.jsonview.JsonViewGroup;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.util.ViewInflationHelper;

/**
 * Class to inflate a ViewGroup view given the JsonViewGroup and its attributes
 *
 * The function of this abstract class is to correctly map from the Json object to
 * view group properties
 *
 * @param <T> any class that extends JsonViewGroup
 * @param <U> any class that extends the android ViewGroup
 */
public abstract class ViewGroupInflater<T extends JsonViewGroup
        , U extends ViewGroup> extends ViewInflater<T, U> {

    /**
     * Constructor.
     *
     * @param actionExecutor creates the click listeners for views with actions.
     */
    public ViewGroupInflater(final ActionExecutor actionExecutor) {
        super(actionExecutor);
    }

    /**
     * Applies the common view attributes, then the clipping and layout mode attributes
     * of the JsonViewGroup, onto the given ViewGroup.
     *
     * @param jsonViewGroup object to read the view's attributes from
     * @param root the view group that receives the attributes
     * @return the same view group
     */
    @Override
    protected U setViewAttributes(final T jsonViewGroup, final U root) {
        // The shared view attributes go first; the view-group flags are applied afterwards.
        super.setViewAttributes(jsonViewGroup, root);
        setClipChildren(jsonViewGroup, root);
        setClipToPadding(jsonViewGroup, root);
        setLayoutMode(jsonViewGroup, root);
        return root;
    }

    /**
     * Sets the layout mode if it is defined; otherwise the view group keeps its current one.
     * @param jsonViewGroup json object holding the layout mode
     * @param root the view group to update
     */
    private void setLayoutMode(JsonViewGroup jsonViewGroup, ViewGroup root) {
        JsonViewGroup.LayoutMode layoutModeValue = jsonViewGroup.getLayoutMode();
        // A null layout mode keeps the view group's current mode.
        if (layoutModeValue != null) {
            root.setLayoutMode(ViewInflationHelper.asLayoutModeValue(layoutModeValue));
        }
    }

    /**
     * Read in the JsonViewGroup object and set the clip to padding flag
     * @param jsonViewGroup json object holding the flag
     * @param root the view group to update
     */
    private void setClipToPadding(JsonViewGroup jsonViewGroup, ViewGroup root) {
        // Applied unconditionally, unlike layout mode, so the JSON value always replaces the view
        // group's current setting.
        root.setClipToPadding(jsonViewGroup.getClipToPadding());
    }

    /**
     * Read in the JsonViewGroup object and set the clip children flag
     * @param jsonViewGroup json object holding the flag
     * @param root the view group to update
     */
    private void setClipChildren(final JsonViewGroup jsonViewGroup, final ViewGroup root) {
        // Also applied unconditionally, so the JSON value always replaces the current
        // clip-children setting.
        root.setClipChildren(jsonViewGroup.getClipChildren());
    }

}
