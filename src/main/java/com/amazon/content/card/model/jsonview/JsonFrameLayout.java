/*
 * Describes a frame-style view group for JSON. On top of the JsonViewGroup state it holds a
 * foreground gravity and a flag for measuring all children, serialised under the keys gravity and
 * measureAllChildren. Only the annotated getters, private setters and constructor are seen by
 * Jackson, since all auto-detection is off. Builder sets both values through chained with-methods,
 * copy() goes through the copy constructor, and accept() hands the layout to a Visitor that
 * returns an Android View.
 */
package com.amazon.content.card.model.jsonview;

import android.view.View;

import com.amazon.content.card.model.utils.CopyUtils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                fieldVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.NONE,
                isGetterVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class JsonFrameLayout extends JsonViewGroup {

    private static final String JSON_KEY_FRAME_LAYOUT_FOREGROUND_GRAVITY = "gravity";
    private static final String JSON_KEY_FRAME_LAYOUT_MEASURE_ALL_CHILDREN = "measureAllChildren";

    private JsonLayoutGravity mLayoutForegroundGravity;
    /**
     * Defaults to false, and the gravity to null, when the JSON or the builder leaves them out.
     */
    private boolean mLayoutMeasureAllChildren;

    @JsonCreator
    protected JsonFrameLayout() {}

    JsonFrameLayout(final FrameLayoutBaseBuilder<? extends JsonFrameLayout, ? extends FrameLayoutBaseBuilder> builder) {
        super(builder);
        mLayoutForegroundGravity = builder.mLayoutForegroundGravity;
        mLayoutMeasureAllChildren = builder.mLayoutMeasureAllChildren;
    }

    /**
     * The gravity goes through CopyUtils.copyEnum, while the boolean is copied directly; the
     * parent part is copied by the JsonViewGroup copy constructor.
     */
    JsonFrameLayout(final JsonFrameLayout copy) {
        super(copy);
        mLayoutForegroundGravity = CopyUtils.copyEnum(copy.mLayoutForegroundGravity, JsonLayoutGravity.class);
        mLayoutMeasureAllChildren = copy.mLayoutMeasureAllChildren;
    }

    @JsonProperty(JSON_KEY_FRAME_LAYOUT_FOREGROUND_GRAVITY)
    public JsonLayoutGravity getLayoutGravity() {
        return mLayoutForegroundGravity;
    }

    /**
     * The getter name differs from the JSON key; the annotation, not the method name, sets the key
     * measureAllChildren.
     */
    @JsonProperty(JSON_KEY_FRAME_LAYOUT_MEASURE_ALL_CHILDREN)
    public boolean getLayoutMeasure() {
        return mLayoutMeasureAllChildren;
    }

    @JsonProperty(JSON_KEY_FRAME_LAYOUT_FOREGROUND_GRAVITY)
    private void setLayoutGravity(final JsonLayoutGravity layoutForegroundGravity) {
        mLayoutForegroundGravity = layoutForegroundGravity;
    }

    @JsonProperty(JSON_KEY_FRAME_LAYOUT_MEASURE_ALL_CHILDREN)
    private void setLayoutMeasure(final boolean layoutMeasureAllChildren) {
        mLayoutMeasureAllChildren = layoutMeasureAllChildren;
    }

    @Override
    public JsonFrameLayout copy() {
        return new JsonFrameLayout(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        JsonFrameLayout that = (JsonFrameLayout) o;
        // The boolean is autoboxed for Objects.equals; a null gravity equals only another null
        // gravity.
        return Objects.equals(mLayoutMeasureAllChildren, that.mLayoutMeasureAllChildren)
               && Objects.equals(mLayoutForegroundGravity, that.mLayoutForegroundGravity);
    }

    @Override
    public int hashCode() {
        // Mixes the parent hash with both fields, so layouts that are equal under equals() also
        // hash alike.
        return Objects.hash(super.hashCode(), mLayoutMeasureAllChildren, mLayoutForegroundGravity);
    }

    @Override
    public View accept(final Visitor visitor) {
        return visitor.visit(this);
    }

    public static abstract class FrameLayoutBaseBuilder<I extends JsonFrameLayout, B extends FrameLayoutBaseBuilder>
            extends ViewGroupBaseBuilder<I, B> {

        private JsonLayoutGravity mLayoutForegroundGravity;
        private boolean mLayoutMeasureAllChildren;

        public B withLayoutGravity(final JsonLayoutGravity layoutGravity) {
            mLayoutForegroundGravity = layoutGravity;
            return getBuilder();
        }

        public B withLayoutMeasure(final boolean layoutMeasureAllChildren) {
            mLayoutMeasureAllChildren = layoutMeasureAllChildren;
            return getBuilder();
        }
    }

    /**
     * Takes no required arguments, so a layout built without with-calls has a null gravity and
     * false for measuring all children.
     */
    public static class Builder extends FrameLayoutBaseBuilder<JsonFrameLayout, Builder> {
        @Override
        protected Builder getBuilder() { return this; }

        @Override
        protected JsonFrameLayout create() {
            return new JsonFrameLayout(this);
        }
    }
}
