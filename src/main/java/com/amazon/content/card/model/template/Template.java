package com.amazon.content.card.model.template;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Represents a `template` object.
 *
 * This object represents the base skeleton of a content card, which is then extended by specific
 * content card templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "@class",
        use = JsonTypeInfo.Id.MINIMAL_CLASS)
public abstract class Template extends Item {
    @JsonCreator
    protected Template() {}

    protected Template(Builder<? extends Template, ? extends Builder> builder) {
        super(builder);
    }

    /**
     * Used by {@link #copy()} internally.
     */
    protected Template(Template other) {
        super(other);
    }

    /**
     * @return The ID of the template.
     */
    public abstract int getTemplateId();

    /**
     * @return List of images associated with this template.
     */
    public abstract List<? extends ImageItem> getImages();

    /**
     * @return A deep copy of this template.
     */
    @Override
    public abstract Template copy();

    /**
     * A base builder that defines the fields associated with specific templates.
     */
    public static abstract class Builder<T extends Template, B extends Builder> extends
            Item.Builder<T, B> {}
}
