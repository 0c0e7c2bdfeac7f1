/*
 * Converts the JSON view-model enums and dimensions into the int constants Android layouts expect:
 * orientation, gravity, layout mode and pixel sizes. asPixels picks a path by the dimension's
 * runtime type. Float dimensions go through TypedValue.applyDimension, with their unit mapped by
 * asComplexUnit, and layout constants map to MATCH_PARENT or WRAP_CONTENT. Each mapping starts
 * from a default and overrides it in a switch, so enum values with no case fall back to that
 * default. All methods are static and keep no state.
 */
package com.amazon.content.card.view.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.content.card.model.jsonview.JsonDimension;
import com.amazon.content.card.model.jsonview.JsonFloatDimension;
import com.amazon.content.card.model.jsonview.JsonLayoutConstantDimension;
import com.amazon.content.card.model.jsonview.JsonLayoutGravity;
import com.amazon.content.card.model.jsonview.JsonLayoutOrientation;
import com.amazon.content.card.model.jsonview.JsonViewGroup;

public class ViewInflationHelper {
    public static int asOrientationValue(final JsonLayoutOrientation orientation) {
        int value = 0; // Use LinearLayout.HORIZONTAL
        // Only VERTICAL changes the result; any other value returns 0, which is
        // LinearLayout.HORIZONTAL. A null orientation throws a NullPointerException at the switch.
        switch (orientation) {
            case VERTICAL:
                value = LinearLayout.VERTICAL;
                break;
        }
        return value;
    }

    /**
     * Any other JsonDimension subtype returns 0, and so does null, because instanceof is false for
     * null.
     */
    public static int asPixels(final JsonDimension dimension, final DisplayMetrics metrics) {
        int value = 0;
        if (dimension instanceof JsonFloatDimension) {
            value = dimensionAsPixels((JsonFloatDimension)dimension, metrics);
        } else if (dimension instanceof JsonLayoutConstantDimension) {
            value = dimensionAsPixels((JsonLayoutConstantDimension)dimension, metrics);
        }
        return value;
    }

    public static int dimensionAsPixels(final JsonFloatDimension dimension, final DisplayMetrics metrics) {
        final JsonFloatDimension.JsonMeasurementUnit unit = dimension.getMeasurementUnit();
        // applyDimension returns a float, and the cast truncates it toward zero; for example, 1.5
        // dp at density 1.5 gives 2.25, returned as 2.
        return (int)TypedValue.applyDimension(asComplexUnit(unit), dimension.getMeasurementValue(), metrics);
    }

    public static int dimensionAsPixels(final JsonLayoutConstantDimension dimension, final DisplayMetrics metrics) {
        final JsonLayoutConstantDimension.JsonLayoutConstant layoutConstant = dimension.getLayoutConstant();
        return layoutConstantAsPixels(layoutConstant);
    }

    private static int asComplexUnit(final JsonFloatDimension.JsonMeasurementUnit unit) {
        // Units with no case below keep COMPLEX_UNIT_PX, so the measurement value is used as raw
        // pixels.
        int value = TypedValue.COMPLEX_UNIT_PX;
        switch (unit) {
            case DP:
                value = TypedValue.COMPLEX_UNIT_DIP;
                break;
            case SP:
                value = TypedValue.COMPLEX_UNIT_SP;
                break;
            case PT:
                value = TypedValue.COMPLEX_UNIT_PT;
                break;
            case IN:
                value = TypedValue.COMPLEX_UNIT_IN;
                break;
            case MM:
                value = TypedValue.COMPLEX_UNIT_MM;
                break;
        }
        return value;
    }

    private static int layoutConstantAsPixels(final JsonLayoutConstantDimension.JsonLayoutConstant layoutConstant) {
        // A constant with no case returns 0, which is neither MATCH_PARENT (-1) nor WRAP_CONTENT
        // (-2), so layout params read it as an exact size of zero pixels.
        int value = 0;
        switch (layoutConstant) {
            case MATCH_PARENT:
                value = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case WRAP_CONTENT:
                value = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        return value;
    }

    public static int asGravityValue(final JsonLayoutGravity gravity) {
        // Each enum value maps to a single Gravity flag, so a combination such as TOP with START
        // has to be OR-ed by the caller from separate calls. Values with no case return
        // NO_GRAVITY.
        int value = Gravity.NO_GRAVITY;
        switch (gravity) {
            case TOP:
                value = Gravity.TOP;
                break;
            case BOTTOM:
                value = Gravity.BOTTOM;
                break;
            case LEFT:
                value = Gravity.LEFT;
                break;
            case RIGHT:
                value = Gravity.RIGHT;
                break;
            case CENTER_VERTICAL:
                value = Gravity.CENTER_VERTICAL;
                break;
            case FILL_VERTICAL:
                value = Gravity.FILL_VERTICAL;
                break;
            case CENTER_HORIZONTAL:
                value = Gravity.CENTER_HORIZONTAL;
                break;
            case FILL_HORIZONTAL:
                value = Gravity.FILL_HORIZONTAL;
                break;
            case CENTER:
                value = Gravity.CENTER;
                break;
            case FILL:
                value = Gravity.FILL;
                break;
            case CLIP_VERTICAL:
                value = Gravity.CLIP_VERTICAL;
                break;
            case CLIP_HORIZONTAL:
                value = Gravity.CLIP_HORIZONTAL;
                break;
            case START:
                value = Gravity.START;
                break;
            case END:
                value = Gravity.END;
                break;
        }
        return value;
    }

    public static int asLayoutModeValue(final JsonViewGroup.LayoutMode layoutMode) {
        // Only OPTICALBOUNDS selects optical-bounds layout; every other value keeps the
        // clip-bounds default.
        int value = ViewGroup.LAYOUT_MODE_CLIP_BOUNDS;
        switch (layoutMode) {
            case OPTICALBOUNDS:
                value = ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS;
                break;
        }
        return value;
    }
}
