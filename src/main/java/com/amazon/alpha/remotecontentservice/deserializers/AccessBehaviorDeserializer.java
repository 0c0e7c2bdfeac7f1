package com.amazon.alpha.remotecontentservice.deserializers;

import android.util.Log;

import com.amazon.deals.coral.model.AccessBehavior;
import com.amazon.deals.coral.model.CompositeAccessBehavior;
import com.amazon.deals.coral.model.EarlyAccessBehavior;
import com.amazon.deals.coral.model.SimpleAccessBehavior;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Custom deserializer class for creating objects of the Insight base class AccessBehavior.
 * Based on the "__type" metadata flag, this class will create {@link CompositeAccessBehavior}
 * or {@link SimpleAccessBehavior} or {@link EarlyAccessBehavior} objects.
 */
public class AccessBehaviorDeserializer extends JsonDeserializer<AccessBehavior> {

    /**
     * Metadata key that determines the AccessBehavior implementation type that should get
     * instantiated.
     */
    private static final String ACCESS_BEHAVIOR_TYPE_KEY = "__type";

    private static final String COMPOSITE_ACCESS_BEHAVIOR_PACKAGE_TYPE =
            "com.amazon.deals.coral.model#CompositeAccessBehavior";
    private static final String COMPOSITE_ACCESS_BEHAVIOR_TYPE = 
            "CompositeAccessBehavior:http://internal.amazon.com/coral/com.amazon.deals.coral";

    private static final String SIMPLE_ACCESS_BEHAVIOR_PACKAGE_TYPE =
            "com.amazon.deals.coral.model#SimpleAccessBehavior";
    private static final String SIMPLE_ACCESS_BEHAVIOR_TYPE =
            "SimpleAccessBehavior:http://internal.amazon.com/coral/com.amazon.deals.coral";

    private static final String PRIME_EARLY_ACCESS_BEHAVIOR_PACKAGE_TYPE =
            "com.amazon.deals.coral.model#EarlyAccessBehavior";
    private static final String PRIME_EARLY_ACCESS_BEHAVIOR_TYPE =
            "EarlyAccessBehavior:http://internal.amazon.com/coral/com.amazon.deals.coral";

    /**
     * Resolved on the first deserialize call, not at injection time.
     */
    private final Lazy<ObjectMapper> mLazyObjectMapper;

    @Inject
    public AccessBehaviorDeserializer(final Lazy<ObjectMapper> objectMapper) {
        mLazyObjectMapper = objectMapper;
    }

    @Override
    public AccessBehavior deserialize(final JsonParser jp, final DeserializationContext ctxt) {
        final ObjectMapper mapper = mLazyObjectMapper.get();
        final JsonNode accessBehaviorSpec;
        try {
            // Buffers the whole object as a tree, so "__type" can be read wherever it appears
            // before the concrete class is chosen.
            accessBehaviorSpec = mapper.readTree(jp);
        } catch (IOException e) {
            Log.e("ContentValues", "Unable to parse the input AccessBehavior JSON", e);
            return null;
        }

        if (accessBehaviorSpec == null) {
            Log.e("ContentValues", "The input AccessBehavior JSON specification is null");
            return null;
        }

        final JsonNode typeNode = accessBehaviorSpec.get(ACCESS_BEHAVIOR_TYPE_KEY);
        // A missing "__type", or one holding an object or array, is rejected without logging.
        if (typeNode == null || !typeNode.isValueNode()) {
            return null;
        }

        final String typeName = typeNode.asText();
        final Class<? extends AccessBehavior> clazz = getAccessBehaviorTypeFromName(typeName);
        if (clazz == null) {
            Log.w("ContentValues", "Invalid AccessBehavior type");
            return null;
        }

        final AccessBehavior accessBehavior;
        try {
            // Re-reads the buffered tree as the chosen concrete class.
            accessBehavior = mapper.readValue(accessBehaviorSpec.traverse(), clazz);
        } catch (IOException e) {
            Log.w("ContentValues", "Unable to inflate the AccessBehavior", e);
            return null;
        }
        return accessBehavior;
    }

    /**
     * Retrieves the AccessBehavior implementation class based on the input type name.
     *
     * @param accessBehaviorTypeName Type name for one of the implementing classes of the
     *                               Insight base class AccessBehavior.
     * @return Type of the AccessBehavior implementation based on the type name. Returns null if
     * the input type name does not match one of the known implementations of the base class.
     */
    private Class<? extends AccessBehavior> getAccessBehaviorTypeFromName(
            final String accessBehaviorTypeName
    ) {
        // Each class is accepted under two spellings, the "Name:namespace" form and the
        // "package#Name" form. Matching is exact and case-sensitive.
        switch (accessBehaviorTypeName) {
            case COMPOSITE_ACCESS_BEHAVIOR_TYPE:
            case COMPOSITE_ACCESS_BEHAVIOR_PACKAGE_TYPE:
                return CompositeAccessBehavior.class;

            case SIMPLE_ACCESS_BEHAVIOR_TYPE:
            case SIMPLE_ACCESS_BEHAVIOR_PACKAGE_TYPE:
                return SimpleAccessBehavior.class;

            case PRIME_EARLY_ACCESS_BEHAVIOR_TYPE:
            case PRIME_EARLY_ACCESS_BEHAVIOR_PACKAGE_TYPE:
                return EarlyAccessBehavior.class;

            default:
                // Returns null for other types of AccessBehavior
                return null;
        }
    }
}
