package com.amazon.alphawidget.remoteconfig.deserializers;

import com.amazon.alphawidget.provider.livecards.constraints.Constraint;
import com.amazon.alphawidget.provider.livecards.constraints.ConstraintManager;
import com.amazon.alphawidget.provider.livecards.constraints.DefaultConstraint;
import com.amazon.alphawidget.util.LogUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A {@link JsonDeserializer} for Jackson that inflates {@link Constraint} objects from
 * within a JSON blob
 */
@Singleton
public class ConstraintDeserializer extends JsonDeserializer<Constraint> {
    // Object Constant
    private static final String TAG = LogUtils.getTag(ConstraintDeserializer.class);

    // JSON Key Constants
    static final String JSON_KEY_DEFAULT_CONSTRAINT_VALUE = "metByDefault";
    static final String JSON_KEY_CONSTRAINT_TYPE          = "constraint";

    // Usage Dependencies
    private final ConstraintManager    mConstraintManager;
    private final Lazy<ObjectMapper>            mLazyObjectMapper;

    @Inject
    public ConstraintDeserializer(final ConstraintManager constraintManager,
                                  final Lazy<ObjectMapper> lazyObjectMapper) {
        // Iniitalize our usage dependencies
        mConstraintManager = constraintManager;
        mLazyObjectMapper = lazyObjectMapper;
    }

    // Overridden JsonDeserializer.deserialize() Behavior
    @Override
    public Constraint deserialize(final JsonParser jsonParser,
                                  final DeserializationContext context) {
        // Our deserialized Constraint
        Constraint deserializedObject;

        // Parse the input JSON in a generic and untyped manner
        final ObjectMapper objectMapper = mLazyObjectMapper.get();
        // This method never throws. Every failure yields a DefaultConstraint, which is unmet
        // unless "metByDefault" says otherwise.
        JsonNode rootNode;
        try {
            // We should see the Default Constraint Value, and the type of Constraint it represents
            // as primitives
            rootNode = objectMapper.readTree(jsonParser);
        } catch (IOException e) {
            // Failed to read anything
            LogUtils.logE(TAG, "Unable to parse the input Constraint JSON", e);
            // Unreadable input counts as an unmet constraint.
            deserializedObject = new DefaultConstraint(false);
            return deserializedObject;
        }
        if (rootNode == null) {
            // No JSON was provided
            LogUtils.logE(TAG, "The input Constraint JSON specification is null");
            // Empty input is also treated as unmet.
            deserializedObject = new DefaultConstraint(false);
            return deserializedObject;
        }

        // Read out the Default Value
        final JsonNode defaultBehaviorNode = rootNode.get(JSON_KEY_DEFAULT_CONSTRAINT_VALUE);
        // "metByDefault" is required. Without it as a primitive, the "constraint" key is never
        // read and the result is always unmet.
        if (defaultBehaviorNode != null && defaultBehaviorNode.isValueNode()) {
            // We found our primitive
            final String defaultBehaviorStr = defaultBehaviorNode.asText();
            // parseBoolean gives true only for "true" in any case. For example, "TRUE" gives true,
            // but "1" or "yes" gives false.
            deserializedObject = new DefaultConstraint(Boolean.parseBoolean(defaultBehaviorStr));
        } else {
            // Consider the Constraint to be unmet by default
            LogUtils.logW(TAG, "Received a null or non-Value Default Behavior node");
            deserializedObject = new DefaultConstraint(false);
            return deserializedObject;
        }

        // Read out the type of Constraint we're expecting
        final JsonNode constraintTypeNode = rootNode.get(JSON_KEY_CONSTRAINT_TYPE);
        // If "constraint" is missing or is not a primitive, the default built above is returned.
        if (constraintTypeNode != null && constraintTypeNode.isValueNode()) {
            // Read out the type name and try to inflate the Constraint
            final String constraintTypeStr = constraintTypeNode.asText();
            final Class<? extends Constraint> constraintClass =
                    mConstraintManager.getConstraintFromName(constraintTypeStr);
            // An unknown type name falls back to the default, which keeps the "metByDefault"
            // value.
            if (constraintClass == null) {
                // The type of Constraint was not registered in the Constraint Manager, used the
                // Default Constraint fetched above
                return deserializedObject;
            } else {
                // We found a valid Constraint class type, try to inflate it
                try {
                    // The whole root object, including both keys above, is read again as the
                    // concrete class. A failure keeps the default.
                    deserializedObject = objectMapper.readValue(rootNode.traverse(), constraintClass);
                    return deserializedObject;
                } catch (IOException e) {
                    // We couldn't extract the Constraint from the internal TokenStream
                    LogUtils.logW(TAG, "Unable to inflate the Constraint", e);
                    // The Default Constraint already set has been set; return it
                    return deserializedObject;
                }
            }
        }

        // No usable Constraint type was given; use the Default Constraint
        return deserializedObject;
    }
}
