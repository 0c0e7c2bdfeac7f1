// Stand-in for the maker's metrics client (not available here): see AndroidMetricsFactoryImpl.java.
package com.amazon.client.metrics.batch.creator;

import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.Priority;

import java.util.Objects;

/**
 * A priority and the channel its events go through; the key of a pipeline configuration.
 */
public final class PriorityChannelPair {
    private final Priority mPriority;
    private final Channel mChannel;

    public PriorityChannelPair(final Priority priority, final Channel channel) {
        mPriority = priority;
        mChannel = channel;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public Channel getChannel() {
        return mChannel;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PriorityChannelPair)) {
            return false;
        }
        final PriorityChannelPair that = (PriorityChannelPair) o;
        return mPriority == that.mPriority && mChannel == that.mChannel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPriority, mChannel);
    }
}
