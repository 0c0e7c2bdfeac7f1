/*
 * Moves and resizes a view inside a FrameLayout from one rectangle to another by driving a
 * ValueAnimator from 0 to 1 with a fast-out-slow-in curve. Each frame, the update listener
 * interpolates the view's Y translation, layout height and left and right margins; the right
 * margin is the display width minus the rectangle's right edge. Caller listeners receive the
 * animator's lifecycle callbacks, and null entries are skipped.
 */
package com.amazon.alphawidget.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * This class will animate a View from the given start bounds to the given end bounds with the
 * desired duration.
 */
public class TranslateAndResizeAnimator {
    public void animate(
            View viewToAnimate,
            Rect start,
            Rect end,
            long duration,
            Animator.AnimatorListener... animatorListeners) {

        // The interpolator eases this 0-to-1 value, so the update listener receives the eased
        // fraction.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.addUpdateListener(new AnimatorUpdateListener(viewToAnimate, start, end));
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // The varargs array is null only when a caller passes an explicit null.
        if (animatorListeners != null) {
            for (Animator.AnimatorListener listener : animatorListeners) {
                if (listener != null) {
                    animator.addListener(listener);
                }
            }
        }
        animator.start();
    }

    /**
     * This class animates a View's vertical translation, height and left and right margins
     * between the start and end values.
     * <p>
     * The View must be contained by a FrameLayout.
     */
    static class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final FrameLayout.LayoutParams mLayoutParamsToAnimate;
        private final View mViewToAnimate;

        private final int mTranslateYStart;
        private final int mHeightStart;
        private final int mLeftMarginStart;
        private final int mRightMarginStart;

        private final int mTranslateYEnd;
        private final int mHeightEnd;
        private final int mLeftMarginEnd;
        private final int mRightMarginEnd;

        /**
         * Reads the layout params once and mutates that same object on every frame. Throws
         * IllegalStateException when the parent is not a FrameLayout.
         */
        public AnimatorUpdateListener(View viewToAnimate, Rect start, Rect end) {
            mViewToAnimate = viewToAnimate;

            final ViewParent parent = mViewToAnimate.getParent();
            if (!(parent instanceof FrameLayout)) {
                throw new IllegalStateException("The TranslateAndResizeAnimator class only works "
                        + "Views inside FrameLayouts");
            }
            mLayoutParamsToAnimate = (FrameLayout.LayoutParams) mViewToAnimate.getLayoutParams();

            final WindowManager wm = (WindowManager) mViewToAnimate.getContext().getSystemService(Context.WINDOW_SERVICE);
            final Point windowSize = new Point();
            // The display width is needed to turn a right edge into a right margin.
            wm.getDefaultDisplay().getSize(windowSize);

            mHeightStart = start.height();
            mLeftMarginStart = start.left;
            // Example: display width 1080 and start.right 1000 give a right margin of 80.
            mRightMarginStart = windowSize.x - start.right;
            // The top edge becomes a Y translation rather than a top margin, so the layout
            // position stays fixed while the view is shifted.
            mTranslateYStart = start.top;

            mHeightEnd = end.height();
            mLeftMarginEnd = end.left;
            mRightMarginEnd = windowSize.x - end.right;
            mTranslateYEnd = end.top;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Boxed Float produced by ofFloat, already eased by the interpolator.
            final Float fractionAnimated = (Float) animation.getAnimatedValue();

            mViewToAnimate.setTranslationY(
                    linearlyInterpolate(fractionAnimated, mTranslateYStart, mTranslateYEnd));
            mLayoutParamsToAnimate.height =
                    linearlyInterpolate(fractionAnimated, mHeightStart, mHeightEnd);
            mLayoutParamsToAnimate.leftMargin =
                    linearlyInterpolate(fractionAnimated, mLeftMarginStart, mLeftMarginEnd);
            mLayoutParamsToAnimate.rightMargin =
                    linearlyInterpolate(fractionAnimated, mRightMarginStart, mRightMarginEnd);
            // Setting the params again is what makes the new height and margins take effect on
            // each frame.
            mViewToAnimate.setLayoutParams(mLayoutParamsToAnimate);
        }

        static int linearlyInterpolate(float fractionAnimated, int from, int to) {
            // Example: from 500 to 0 at fraction 0.25 gives 500 + (-500 × 0.25) = 375; a fraction
            // of 1 yields exactly "to".
            return Math.round(from + (to - from) * fractionAnimated);
        }
    }
}
