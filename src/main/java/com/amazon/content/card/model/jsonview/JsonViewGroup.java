package com.amazon.content.card.model.jsonview;

import android.view.View;

import com.amazon.content.card.model.utils.CopyUtils;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Objects;

/**
 * Base class for layout JSON elements which contain children.
 * Forms the abstract interface on which all later view group classes can be based.  Not intended to be instantiated
 * directly.  Builders reference the given fields; the copy constructor copies them.
 *
 * @note: If adding additional JsonViewGroup fields, you will need to add them to the sub-builder and potentially set
 * them in each child classes copy constructor.
 *
 * @note: When adding new sub-classes of JsonViewGroup, the respective subclass type needs to be updated in all of the
 * following:
 * {@link Validatables}
 * {@link Visitable}
 * {@link Visitor}
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class JsonViewGroup extends JsonView {

    private static final String JSON_KEY_JSON_VIEWS = "views";
    private static final String JSON_KEY_CLIP_CHILDREN = "clipChildren";
    private static final String JSON_KEY_LAYOUT_MODE = "layoutMode";
    private static final String JSON_KEY_CLIP_TO_PADDING = "clipToPadding";

    public enum LayoutMode {
        @JsonProperty("clipBounds")
        CLIPBOUNDS,
        @JsonProperty("opticalBounds")
        OPTICALBOUNDS
    }

    private boolean mClipChildren;
    private LayoutMode mLayoutMode;
    private boolean mClipToPadding;
    private List<? extends JsonView> mJsonViews;

    /** Jackson constructor only. */
    @JsonCreator
    protected JsonViewGroup() {
    }

    /**
     * Constructor from {@link ViewGroupBaseBuilder}.
     */
    JsonViewGroup(ViewGroupBaseBuilder<? extends JsonViewGroup, ? extends ViewGroupBaseBuilder> builder) {
        super(builder);
        mLayoutMode = builder.mLayoutMode;
        mClipToPadding = builder.mClipToPadding;
        mClipChildren = builder.mClipChildren;
        mJsonViews = builder.mJsonViews;
    }

    /**
     * Copy constructor.
     */
    JsonViewGroup(JsonViewGroup other) {
        super(other);
        mLayoutMode = CopyUtils.copyEnum(other.mLayoutMode, LayoutMode.class);
        mClipToPadding = other.mClipToPadding;
        mClipChildren = other.mClipChildren;
        mJsonViews = CopyUtils.copyList(other.mJsonViews);
    }

    @JsonProperty(JSON_KEY_CLIP_CHILDREN)
    public boolean getClipChildren() {
        return mClipChildren;
    }

    @JsonProperty(JSON_KEY_LAYOUT_MODE)
    public LayoutMode getLayoutMode() {
        return mLayoutMode;
    }

    @JsonProperty(JSON_KEY_CLIP_TO_PADDING)
    public boolean getClipToPadding() {
        return mClipToPadding;
    }

    @JsonProperty(JSON_KEY_JSON_VIEWS)
    public List<? extends JsonView> getJsonViews() {
        return mJsonViews;
    }

    @JsonProperty(JSON_KEY_CLIP_CHILDREN)
    private void setClipChildren(boolean clipChildren) {
        mClipChildren = clipChildren;
    }

    @JsonProperty(JSON_KEY_LAYOUT_MODE)
    private void setLayoutMode(LayoutMode layoutMode) {
        mLayoutMode = layoutMode;
    }

    @JsonProperty(JSON_KEY_CLIP_TO_PADDING)
    private void setClipToPadding(boolean clipToPadding) {
        mClipToPadding = clipToPadding;
    }

    @JsonProperty(JSON_KEY_JSON_VIEWS)
    private void setJsonViews(List<? extends JsonView> jsonViews) {
        mJsonViews = jsonViews;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JsonViewGroup jViewGroup = (JsonViewGroup) o;
        return mClipChildren == jViewGroup.mClipChildren &&
                Objects.equals(mLayoutMode, jViewGroup.mLayoutMode) &&
                mClipToPadding == jViewGroup.mClipToPadding &&
                Objects.equals(mJsonViews, jViewGroup.mJsonViews);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mClipChildren, mLayoutMode, mClipToPadding, mJsonViews);
    }

    @Override
    public Validatable.Validity getValidity() {
        return super.getValidity()
                .and(Validatables.eachValidOrNull("json views", mJsonViews));
    }

    @Override
    public abstract View accept(Visitor visitor);

    @Override
    public abstract JsonViewGroup copy();

    /**
     * Builder for JsonViewGroup.
     * <p/>
     * Allows for further inheritance of JsonViewGroup.
     *
     * @param <B> subclass builder type (some builder deriving from this class)
     */
    public static abstract class ViewGroupBaseBuilder<I extends JsonViewGroup, B extends ViewGroupBaseBuilder>
            extends JsonView.ViewBaseBuilder<I, B> {

        private boolean mClipChildren;
        private LayoutMode mLayoutMode;
        private boolean mClipToPadding;
        private List<JsonView> mJsonViews;

        public B withClipChildren(boolean clipChildren) {
            mClipChildren = clipChildren;
            return getBuilder();
        }

        public B withLayoutMode(LayoutMode layoutMode) {
            mLayoutMode = layoutMode;
            return getBuilder();
        }

        public B withClipToPadding(boolean clipToPadding) {
            mClipToPadding = clipToPadding;
            return getBuilder();
        }

        public B withJsonViews(List<JsonView> jsonViews) {
            mJsonViews = jsonViews;
            return getBuilder();
        }
    }
}
