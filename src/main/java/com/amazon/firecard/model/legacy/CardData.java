package com.amazon.firecard.model.legacy;

import com.amazon.content.card.model.template.Template;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The legacy "cardData" property of a card, which held the card's presentations before they moved
 * to the card itself.
 */
@JsonAutoDetect(
    creatorVisibility = JsonAutoDetect.Visibility.NONE,
    fieldVisibility = JsonAutoDetect.Visibility.NONE,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class CardData {
    private List<Template> mPresentations;

    /**
     * Constructor, used for json deserialization.
     */
    @JsonCreator()
    private CardData() {
    }

    /**
     * @return the presentations of the card, or null when the JSON held none.
     */
    @JsonProperty("presentations")
    public List<Template> getPresentations() {
        return mPresentations;
    }

    @JsonProperty("presentations")
    private void setPresentations(List<Template> presentations) {
        mPresentations = presentations;
    }
}
