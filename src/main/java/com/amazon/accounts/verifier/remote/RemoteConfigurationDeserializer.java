/*
 * Turns a JSON string into an InterstitialScheduleRemoteConfiguration through a supplied Jackson
 * ObjectMapper, logging and returning null instead of throwing when the text cannot be read or
 * mapped.
 */
package com.amazon.accounts.verifier.remote;

import android.util.Log;

import com.amazon.content.common.remoteconfig.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * {@link com.amazon.content.common.remoteconfig.JsonDeserializer}
 * for deserializing Interstitial Schedule remote configuration.
 */
public class RemoteConfigurationDeserializer implements JsonDeserializer<InterstitialScheduleRemoteConfiguration> {

    private static final String TAG = "RemoteConfigDesrlizr";

    private final ObjectMapper mObjectMapper;

    public RemoteConfigurationDeserializer(final ObjectMapper objectMapper) {
        mObjectMapper = objectMapper;
    }

    @Override
    public InterstitialScheduleRemoteConfiguration deserialize(final String string) {
        try {
            return mObjectMapper.readValue(string, InterstitialScheduleRemoteConfiguration.class);
        } catch (IOException | IllegalArgumentException ex) {
            Log.e(TAG, "Interstitial Schedule Remote Configuration deserialization failed.", ex);
            // Null stands for an unusable payload, so callers must check the result rather than
            // catch an exception.
            return null;
        }
    }
}
