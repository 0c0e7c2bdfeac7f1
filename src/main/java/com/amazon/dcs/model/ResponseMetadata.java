/*
 * Holds the retry values of a response: a base retry interval and a flag saying whether retries
 * should continue. Both are primitives, so an instance that is never set reads as interval 0 and
 * continueRetries false. hashCode and equals use both fields.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ResponseMetadata
{
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.ResponseMetadata");
    /**
     * A long with no unit stated here; nothing checks that it is positive.
     */
    private long baseRetryInterval;
    private boolean continueRetries;

    public ResponseMetadata()
    {
    }

    public long getBaseRetryInterval()
    {
        return baseRetryInterval;
    }

    public void setBaseRetryInterval(long baseRetryInterval)
    {
        this.baseRetryInterval = baseRetryInterval;
    }

    public boolean isContinueRetries()
    {
        return continueRetries;
    }

    public void setContinueRetries(boolean continueRetries)
    {
        this.continueRetries = continueRetries;
    }

    public int hashCode()
    {
        return Helper.hash(classNameHashCode, baseRetryInterval, continueRetries);
    }

    public boolean equals(Object other)
    {
        boolean result = false;
        if (other instanceof ResponseMetadata) {
            ResponseMetadata that = (ResponseMetadata)other;
            result = Helper.equals(baseRetryInterval, that.baseRetryInterval) && Helper.equals(continueRetries, that.continueRetries);
        }

        return result;
    }
}
