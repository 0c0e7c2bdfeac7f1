package com.amazon.content.card.view.template.viewinflater;

import android.widget.LinearLayout;

import com.amazon.content.card.model.jsonview.JsonLayoutGravity;
import com.amazon.content.card.model.jsonview.JsonLayoutOrientation;
import com.amazon.content.card.model.jsonview.JsonLinearLayout;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.util.ViewInflationHelper;

import javax.inject.Inject;

/**
 * Class to inflate a LinearLayout view given the JsonLinearLayout
 */
public class LinearLayoutViewInflater extends ViewGroupInflater<JsonLinearLayout, LinearLayout> {
    /**
     * Supplies a new, empty LinearLayout for every inflate call, so inflated layouts never share a
     * root view.
     */
    private final UnifiedCardInflaterFactory mUnifiedCardInflaterFactory;

    /**
     * Constructor.
     * 
     * @param actionExecutor creates the click listeners for views with actions.
     * @param unifiedCardInflaterFactory creates the root {@link LinearLayout}.
     */
    @Inject
    public LinearLayoutViewInflater(final ActionExecutor actionExecutor,
                                    UnifiedCardInflaterFactory unifiedCardInflaterFactory) {
        super(actionExecutor);
        mUnifiedCardInflaterFactory = unifiedCardInflaterFactory;
    }

    /**
     * Creates the empty {@link LinearLayout} that the attributes are applied to.
     *
     * @return a new LinearLayout
     */
    @Override
    protected LinearLayout setRootView() {
        // UnifiedCardInflaterFactory builds a new LinearLayout on each call, bound to its injected
        // Context.
        return mUnifiedCardInflaterFactory.getLinearLayoutView();
    }

    /**
     * Applies the common view group attributes, then the gravity and orientation of the
     * JsonLinearLayout, onto the given LinearLayout.
     * @param jsonLinearLayout JsonLinearLayout value which will be used to map to
     *                         fields in the generated view.
     * @param linearLayout the view that receives the attributes.
     * @return the same LinearLayout.
     */
    @Override
    protected LinearLayout setViewAttributes(final JsonLinearLayout jsonLinearLayout,
                                             final LinearLayout linearLayout) {
        // The shared view and view-group attributes are applied first; gravity and orientation
        // only touch LinearLayout properties afterwards.
        super.setViewAttributes(jsonLinearLayout, linearLayout);
        setGravity(jsonLinearLayout, linearLayout);
        setOrientation(jsonLinearLayout, linearLayout);

        return linearLayout;
    }

    /**
     * Sets the gravity property for this view inflater if it exists.  If this value is set in the
     * JSON this method will invoke {@link LinearLayout#setGravity(int)} with the property mapped
     * on to one of the values defined in {@link android.view.Gravity}.
     * 
     * @param jsonLinearLayout json object holding the layout attributes.
     * @param linearLayout the generated layout that will be bound
     */
    void setGravity(final JsonLinearLayout jsonLinearLayout, final LinearLayout linearLayout) {
        JsonLayoutGravity linearLayoutValue = jsonLinearLayout.getLayoutGravity();
        // A null gravity leaves the layout's current gravity unchanged; no default is forced.
        if (linearLayoutValue != null) {
            linearLayout.setGravity(ViewInflationHelper.asGravityValue(linearLayoutValue));
        }
    }

    /**
     * Sets the orientation property for this view inflater if it exists.  If this value is set in
     * the JSON this method will invoke {@link LinearLayout#setOrientation(int)} with the property
     * mapped on to one of the orientation values of {@link LinearLayout}.
     *
     * @param jsonLinearLayout json object holding the layout attributes.
     * @param linearLayout the generated layout that will be bound
     */
    void setOrientation(final JsonLinearLayout jsonLinearLayout, final LinearLayout linearLayout) {
        JsonLayoutOrientation orientationValue = jsonLinearLayout.getLayoutOrientation();
        // A null orientation keeps the layout's current orientation, which for a new LinearLayout
        // is horizontal.
        if (orientationValue != null) {
            linearLayout.setOrientation(ViewInflationHelper.asOrientationValue(orientationValue));
        }
    }
}
