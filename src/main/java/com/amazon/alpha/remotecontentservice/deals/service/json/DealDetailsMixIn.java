package com.amazon.alpha.remotecontentservice.deals.service.json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson mix-in that maps the 'bKind' JSON property.
 */
public abstract class DealDetailsMixIn {
    /**
     * Pins the exact "bKind" casing. Jackson's default getter naming would yield "bkind".
     */
    @JsonProperty("bKind")
    abstract String getBKind();
    @JsonProperty("bKind")
    abstract void setBKind(String bKind);
}
