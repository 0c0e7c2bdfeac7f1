package com.amazon.alphawidget.remoteconfig;

import com.amazon.alphawidget.provider.livecards.LiveCard;
import com.amazon.content.common.remoteconfig.JsonDeserializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class RemoteConfiguration {

    public static class Deserializer implements JsonDeserializer<RemoteConfiguration> {

        private final ObjectMapper mObjectMapper;

        @Inject
        public Deserializer(final ObjectMapper objectMapper) {
            mObjectMapper = objectMapper;
        }

        @Override
        public RemoteConfiguration deserialize(final String json) {
            RemoteConfiguration remoteConfiguration;

            // Any parse or mapping failure yields null rather than an exception. Callers must
            // treat null as "no usable configuration".
            try {
                remoteConfiguration = mObjectMapper.readValue(json, RemoteConfiguration.class);
            } catch (final IllegalArgumentException | IOException e) {
                remoteConfiguration = null;
            }

            return remoteConfiguration;
        }

    }

    static final String JSON_KEY_LIVE_CARDS = "liveCards";

    private final List<LiveCard> mLiveCards;

    RemoteConfiguration(
        @JsonProperty(JSON_KEY_LIVE_CARDS) final List<LiveCard> liveCards) {
        // A missing "liveCards" key gives an empty list, never null. The stored list cannot be
        // modified through getLiveCards(). A live card the deserializer rejected arrives as null and
        // is left out, so it doesn't take the other live cards with it.
        mLiveCards = (null == liveCards) ? Collections.<LiveCard>emptyList()
                : ImmutableList.copyOf(Iterables.filter(liveCards, Predicates.notNull()));
    }

    @JsonProperty(JSON_KEY_LIVE_CARDS)
    public List<LiveCard> getLiveCards() {
        return mLiveCards;
    }

}
