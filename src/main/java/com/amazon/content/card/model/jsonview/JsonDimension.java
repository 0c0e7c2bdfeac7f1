package com.amazon.content.card.model.jsonview;

import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.validation.Validatable;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A size of a layout element: either a float value in a measurement unit
 * ({@link JsonFloatDimension}, type name "float") or a layout constant
 * ({@link JsonLayoutConstantDimension}, type name "constant").
 * <p/>
 * Example JSON:
 * <p/>
 * <pre>
 * {
 *      "type": "float",
 *      "value": 2.8,
 *      "unit": "dp"
 * }
 * </pre>
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(JsonFloatDimension.class),
        @JsonSubTypes.Type(JsonLayoutConstantDimension.class)
})
public interface JsonDimension extends Copyable, Validatable {
}
