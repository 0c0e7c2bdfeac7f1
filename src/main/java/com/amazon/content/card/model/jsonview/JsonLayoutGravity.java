/*
 * Lists the fourteen gravity values a layout can use. Each constant is read and written in JSON as
 * the lowercase string in its @JsonProperty, for example center_vertical for CENTER_VERTICAL.
 * Renaming a constant therefore leaves the JSON unchanged, while changing a string stops it
 * matching JSON written with the old one.
 */
package com.amazon.content.card.model.jsonview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defines where a view will be positioned in a layout, named after the equivalent android gravity
 * values.
 */
public enum JsonLayoutGravity {
    @JsonProperty(value = "top") TOP,
    @JsonProperty(value = "bottom") BOTTOM,
    @JsonProperty(value = "left") LEFT,
    @JsonProperty(value = "right") RIGHT,
    @JsonProperty(value = "center_vertical") CENTER_VERTICAL,
    @JsonProperty(value = "fill_vertical") FILL_VERTICAL,
    @JsonProperty(value = "center_horizontal") CENTER_HORIZONTAL,
    @JsonProperty(value = "fill_horizontal") FILL_HORIZONTAL,
    @JsonProperty(value = "center") CENTER,
    @JsonProperty(value = "fill") FILL,
    @JsonProperty(value = "clip_vertical") CLIP_VERTICAL,
    @JsonProperty(value = "clip_horizontal") CLIP_HORIZONTAL,
    @JsonProperty(value = "start") START,
    @JsonProperty(value = "end") END
}
