package com.amazon.alphawidget.collapsed.navigation;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * An Iterator that can wrap around a list if next() is called after the end of
 * the list has been reached. This implementation is backed by a static
 * ImmutableList instance which it copies from the list that is used to construct
 * it. The source list can be discarded once an instance of CircularListIterator
 * has been created.
 *
 * Passing Direction.FORWARD to the constructor makes the iterator traverse the
 * list forwards (i.e. 0, 1, 2, 3, ...); passing Direction.BACKWARD makes it
 * iterate backwards (i.e. 0, -1, -2, ...).
 *
 * Constructing an instance whose backing list is empty will set the current index
 * to 0. Otherwise the constructor wraps a start index which is outside the bounds
 * of the backing list into those bounds.
 */
class CircularListIterator<T> implements Iterator<T> {
    /**
     * The offset is added to the current index on every next() call and then wrapped back into the
     * list bounds.
     */
    enum Direction {
        FORWARD(1), BACKWARD(-1);

        private final int mNextIndexOffset;

        private Direction(int nextIndexOffset) {
            mNextIndexOffset = nextIndexOffset;
        }

        private int getNextIndex(int currentIndex) {
            return mNextIndexOffset + currentIndex;
        }
    }

    private final List<T> mBackingList;
    private final int mBackingListSize;
    private final Direction mDirection;
    /**
     * Caps the iteration at exactly one lap of the list, whatever the start index or direction.
     */
    private int mNumberOfCallsToNext;

    private int mCurrentIndex = 0;

    public CircularListIterator(List<T> list, int startingIndex, Direction direction) {
        // ImmutableList.copyOf throws NullPointerException if the list holds a null element. Later
        // changes to the source list do not affect this iterator.
        mBackingList = ImmutableList.copyOf(list);
        mBackingListSize = mBackingList.size();
        mDirection = direction;
        mNumberOfCallsToNext = 0;

        // An empty list skips wrapping, because the modulo in getIndexWithinListBounds would
        // divide by zero.
        mCurrentIndex = (mBackingListSize == 0) ? 0 : getIndexWithinListBounds(startingIndex);
    }

    /**
     * Will return true if it is possible to call next() without exhausting the
     * elements available through this Iterator.
     *
     * More specifically, this method will return true until the number of calls
     * to next() on this Iterator instance equals the size of the list that it
     * is backed by.
     *
     * @return {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        // An empty list returns false immediately. Otherwise this yields exactly size elements,
        // after which next() throws.
        return mNumberOfCallsToNext < mBackingListSize;
    }

    /**
     * Return the next available element in this iterator. If there are no more
     * elements returned by this iterator, it will throw a NoSuchElementException.
     *
     * @return {@inheritDoc}
     */
    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("There are no remaining elements in the Iterator");
        }

        T result = mBackingList.get(mCurrentIndex);

        final int nextIndex = mDirection.getNextIndex(mCurrentIndex);
        // Wraps after every step. For example, with size 3 going BACKWARD from 0: -1 becomes 2.
        mCurrentIndex = getIndexWithinListBounds(nextIndex);

        mNumberOfCallsToNext++;

        return result;
    }

    /**
     * This operation is not supported by the CircularListIterator and will result
     * in the Iterator throwing an UnsupportedOperationException.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("The CircularListIterator is read-only");
    }

    private int getIndexWithinListBounds(int inputIndex) {
        // Java's % keeps the sign of the dividend, so size is added before taking % again. For
        // example, with size 4: -5 % 4 = -1, -1 + 4 = 3, 3 % 4 = 3. Going forward, 6 % 4 = 2, 2 +
        // 4 = 6, 6 % 4 = 2.
        return ((inputIndex % mBackingListSize) + mBackingListSize) % mBackingListSize;
    }
}
