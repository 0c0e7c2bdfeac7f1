/*
 * Template variant whose whole payload is one JsonView stored under the JSON key "content".
 * Jackson auto-detection is switched off for every member kind, so only the annotated
 * getContent/setContent pair is read and written, and null or empty content is left out of the
 * output. The copy constructor, equals, hashCode and getValidity all turn on that single field,
 * while the parent class supplies the rest of the state and checks.
 */
package com.amazon.content.card.template;

import com.amazon.content.card.model.jsonview.JsonView;
import com.amazon.content.card.model.template.ImageItem;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.model.utils.CopyUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "@class", use = JsonTypeInfo.Id.MINIMAL_CLASS)
public class UnifiedTemplate extends Template {

    private static final String JSON_KEY_CONTENT = "content";

    /**
     * Stays null until Jackson or the copy constructor sets it; getValidity adds a not-null
     * failure while it is null.
     */
    private JsonView mView;

    @JsonCreator
    protected UnifiedTemplate() {
    }

    /**
     * Copies the parent state first, then stores the result of CopyUtils.copy on the source's view
     * rather than the source's own reference.
     */
    protected UnifiedTemplate(UnifiedTemplate unifiedTemplate) {
        super(unifiedTemplate);

        setContent(CopyUtils.copy(unifiedTemplate.mView));
    }

    /**
     * Gets the JSON for the view.
     *
     * @return the view content
     */
    @JsonProperty(JSON_KEY_CONTENT)
    public JsonView getContent() {
        return mView;
    }

    /**
     * Private, so content is set only by Jackson through the annotation or by the copy
     * constructor.
     */
    @JsonProperty(JSON_KEY_CONTENT)
    private void setContent(JsonView view) {
        mView = view;
    }

    @Override
    public Template copy() {
        return new UnifiedTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The same constant for every instance, whatever the content.
        return 6;
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // A JSON layout holds no ImageItem, so there is nothing to prefetch.
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        // Class identity is checked with getClass, so a subclass instance never equals a plain
        // UnifiedTemplate, even with equal content and parent state.
        if (this == o) {
            // Same instance, has to be the same object
            result = true;
        } else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            // Does not belong to the same class or can't be considered equal if their parents are not
            // equals
            result = false;
        } else {
            UnifiedTemplate that = (UnifiedTemplate) o;
            result = Objects.equals(mView, that.mView);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Mixes in the runtime class name, which matches equals treating different classes with
        // equal content as unequal.
        return Objects.hash(super.hashCode(), getClass().getName(), mView);
    }

    @Override
    public Validatable.Validity getValidity() {
        // The label uses the runtime simple class name, so a failure here reads "UnifiedTemplate:
        // content", and a subclass reports under its own name.
        return super.getValidity()
                .and(Validatables.notNull(getClass().getSimpleName() + ": content", mView));
    }
}
