package com.amazon.content.card.model.jsonview;

import android.view.View;

/**
 * Visitor interface for {@link Visitable} objects.
 *
 * Visitor pattern reference:
 *   http://en.wikipedia.org/wiki/Visitor_pattern
 */
public interface Visitor {

    /**
     * Visit JsonTextView.
     *
     * @param jsonTextView JsonTextView
     * @return Android View
     */
    View visit(JsonTextView jsonTextView);

    /**
     * Visit JsonImageView.
     *
     * @param jsonImageView JsonImageView
     * @return Android View
     */
    View visit(JsonImageView jsonImageView);

    /**
     * Visit JsonButtonView.
     *
     * @param jsonButtonView JsonButtonView
     * @return Android View
     */
    View visit(JsonButtonView jsonButtonView);

    /**
     * Visit JsonFrameLayout.
     *
     * @param jsonFrameLayout JsonFrameLayout
     * @return Android View
     */
    View visit(JsonFrameLayout jsonFrameLayout);

    /**
     * Visit JsonLinearLayout.
     *
     * @param jsonLinearLayout JsonLinearLayout
     * @return Android View
     */
    View visit(JsonLinearLayout jsonLinearLayout);

    /**
     * Visit JsonRelativeLayout.
     *
     * @param jsonRelativeLayout JsonRelativeLayout
     * @return Android View
     */
    View visit(JsonRelativeLayout jsonRelativeLayout);
}
