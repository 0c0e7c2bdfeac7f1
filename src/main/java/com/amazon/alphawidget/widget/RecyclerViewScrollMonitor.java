package com.amazon.alphawidget.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tracks which adapter positions a {@link RecyclerView} showed while bound: the first position
 * shown, the smallest and the largest position shown, and the number of positions in the list.
 * <p/>
 * The RecyclerView calls back on every scroll, and also after a layout that changes the visible
 * range, so the positions follow both scrolling and (re)binding of the list.
 */
public class RecyclerViewScrollMonitor {

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            updateState(recyclerView);
        }
    };

    private RecyclerView mRecyclerView;

    /**
     * False until a layout has shown at least one position.
     */
    private boolean mIsStateValid = false;
    private int mTotalPositions;
    private int mFirstDisplayedPosition;
    private int mMinimumDisplayedPosition;
    private int mMaximumDisplayedPosition;

    /**
     * Starts tracking the given RecyclerView, including what it shows right now. A monitor tracks
     * one RecyclerView at a time; binding another one stops tracking the previous one.
     *
     * @param recyclerView The RecyclerView to track
     */
    public void bindToRecyclerView(final RecyclerView recyclerView) {
        unbindFromRecyclerView();
        mIsStateValid = false;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        updateState(mRecyclerView);
    }

    /**
     * Stops tracking. The positions seen so far are kept.
     */
    public void unbindFromRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView = null;
        }
    }

    /**
     * @return true if the RecyclerView showed at least one position while bound
     */
    public boolean isStateValid() {
        return mIsStateValid;
    }

    /**
     * @return The number of positions the list held when it was last seen
     */
    public int getTotalPositions() {
        return mTotalPositions;
    }

    /**
     * @return The first position shown after binding
     */
    public int getFirstDisplayedPosition() {
        return mFirstDisplayedPosition;
    }

    /**
     * @return The smallest position shown while bound
     */
    public int getMinimumDisplayedPosition() {
        return mMinimumDisplayedPosition;
    }

    /**
     * @return The largest position shown while bound
     */
    public int getMaximumDisplayedPosition() {
        return mMaximumDisplayedPosition;
    }

    /**
     * Reads the positions of the attached children. Children without an adapter position (e.g.
     * being removed) don't count.
     */
    private void updateState(final RecyclerView recyclerView) {
        int minimumVisiblePosition = RecyclerView.NO_POSITION;
        int maximumVisiblePosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            final View child = recyclerView.getChildAt(i);
            final int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (minimumVisiblePosition == RecyclerView.NO_POSITION || position < minimumVisiblePosition) {
                minimumVisiblePosition = position;
            }
            if (position > maximumVisiblePosition) {
                maximumVisiblePosition = position;
            }
        }

        if (minimumVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        mTotalPositions = adapter == null ? maximumVisiblePosition + 1 : adapter.getItemCount();
        if (mIsStateValid) {
            mMinimumDisplayedPosition = Math.min(mMinimumDisplayedPosition, minimumVisiblePosition);
            mMaximumDisplayedPosition = Math.max(mMaximumDisplayedPosition, maximumVisiblePosition);
        } else {
            mIsStateValid = true;
            mFirstDisplayedPosition = minimumVisiblePosition;
            mMinimumDisplayedPosition = minimumVisiblePosition;
            mMaximumDisplayedPosition = maximumVisiblePosition;
        }
    }
}
