package com.amazon.content.card.model.jsonview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defines the orientation in which the views that are contained within a JsonLayout are placed.
 */

public enum JsonLayoutOrientation {
    @JsonProperty(value = "horizontal") HORIZONTAL,
    @JsonProperty(value = "vertical") VERTICAL;
}
