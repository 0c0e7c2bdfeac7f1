package com.amazon.alphawidget.remoteconfig.deserializers;

import com.amazon.alphawidget.provider.livecards.LiveCard;
import com.amazon.alphawidget.provider.livecards.constraints.Constraint;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import dagger.Lazy;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A {@link JsonDeserializer} for Jackson that inflates {@link LiveCard LiveCards} from a JSON
 * blob.
 */
@Singleton
public class LiveCardDeserializer extends JsonDeserializer<LiveCard> {
    // Class Constants
    private static final String TAG = LogUtils.getTag(LiveCardDeserializer.class);

    // JSON Key Constants
    static final String JSON_KEY_CARD        = "card";
    static final String JSON_KEY_CONSTRAINTS = "constraints";

    // Usage Dependencies
    private Lazy<ObjectMapper> mLazyObjectMapper;

    @Inject
    public LiveCardDeserializer(final Lazy<ObjectMapper> lazyObjectMapper) {
        mLazyObjectMapper = lazyObjectMapper;
    }

    // Overridden JsonDeserializer<LiveCard>.deserialize() Behavior
    @Override
    public LiveCard deserialize(final JsonParser jsonParser,
                                final DeserializationContext context) {
        // Iniitalize our LiveCard deserialized object
        LiveCard deserializedLiveCard = null;

        // Parse the Live Card
        final ObjectMapper objectMapper = mLazyObjectMapper.get();
        // Every rejection below returns a null LiveCard instead of throwing, so callers must
        // handle null.
        final JsonNode rootNode;
        try {
            rootNode = objectMapper.readTree(jsonParser);
            if (rootNode == null) {
                return null;
            }
        } catch (IOException e) {
            // No Live Card can be built
            LogUtils.logE(TAG, "Unable to parse the input LiveCard JSON", e);
            return null;
        }

        // Deserialize the Card from the JSON blob
        final JsonNode cardNode = rootNode.get(JSON_KEY_CARD);
        final Card deserializedCard;
        // The card must be a JSON object; a string, array or primitive drops the whole LiveCard.
        if (cardNode == null || !cardNode.isObject()) {
            // No Live Card can be built
            LogUtils.logW(TAG, "Received a null or non-Object Card node");
            return null;
        } else {
            // Deserialize the Card Object from the Node
            try {
                // The card subtree is parsed on its own as a Card, so the root's other keys don't
                // reach it.
                deserializedCard = objectMapper.readValue(cardNode.traverse(), Card.class);
                if (deserializedCard == null) {
                    return null;
                }
            } catch (IOException e) {
                LogUtils.logW(TAG, "Unable to deserialize the current Card node", e);
                return null;
            }

            // Validate the Card
            final Validatable.Validity cardValidity = deserializedCard.getValidity();
            // A card that parses but reports itself invalid is logged with its reason and dropped.
            if (!cardValidity.isValid()) {
                // The Card was not valid
                final String invalidationReason = cardValidity.getReason();
                LogUtils.logE(TAG, "Error deserializing a Card: " + invalidationReason);
                deserializedLiveCard = null;
                return deserializedLiveCard;
            }
        }

        // Save the JSON node that represented the Card
        final String cardAsJson = cardNode.toString();

        // Extract and inflate the Constraints
        final List<Constraint> constraints;
        final JsonNode constraintsNode = rootNode.get(JSON_KEY_CONSTRAINTS);
        // Only a missing "constraints" key gives an empty list; the card then has no constraints.
        if (constraintsNode == null) {
            // We were not provided any Constraints to deserialize. Return a Live Card with an empty
            // List as our Constraints
            constraints = Collections.emptyList();
        } else if (constraintsNode.isArray()) {
            // Use the Object Mapper's Deserializer Provider to take care of the JSON to Object
            // mapping
            final ImmutableList.Builder<Constraint> constraintsBuilder =
                    new ImmutableList.Builder<>();
            try {
                // Each array element is read on its own as a Constraint through the mapper.
                for (final JsonNode constraintJsonNode : constraintsNode) {
                    // We found another Constraint, deserialize it
                    final Constraint constraint =
                            objectMapper.readValue(constraintJsonNode.traverse(), Constraint.class);
                    constraintsBuilder.add(constraint);
                }
            } catch (IOException e) {
                // We got an exception; don't read out anymore Constraints
                LogUtils.logW(TAG, "Unable to deserialize one or more Constraint(s)?", e);
                // One failing element drops the whole LiveCard, not just that constraint.
                return null;
            }
            // Turn the Builder into an immutable List
            constraints = constraintsBuilder.build();
        } else {
            // We found a non-null, non-Array Node
            LogUtils.logW(TAG, "The constraints node was not an Array");
            // A single object or primitive in place of an array also drops the card.
            return null;
        }

        // Create the Live Card
        deserializedLiveCard = new LiveCard(cardAsJson, deserializedCard, constraints);
        return deserializedLiveCard;
    }
}
