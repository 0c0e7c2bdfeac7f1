/*
 * Describes a relative layout as a JSON-mapped view group that adds a JsonLayoutGravity under
 * "gravity" and a JsonView.Id under "ignoreGravity". Construction follows the same three routes as
 * the other view groups: Jackson through the no-arg constructor and private setters, a
 * RelativeLayoutBaseBuilder, or copy(). equals, hashCode and getValidity build on JsonViewGroup's
 * results. accept passes the object to a Visitor, which produces an Android View.
 */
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

import java.util.Objects;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        creatorVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@SuppressWarnings("unused")
public class JsonRelativeLayout extends JsonViewGroup {
    private static final String JSON_KEY_RELATIVE_LAYOUT_GRAVITY = "gravity";
    private static final String JSON_KEY_RELATIVE_LAYOUT_IGNORE_GRAVITY = "ignoreGravity";

    private JsonView.Id mLayoutIgnoreGravity;
    private JsonLayoutGravity mLayoutGravity;

    @JsonCreator protected JsonRelativeLayout() {}

    JsonRelativeLayout(
            RelativeLayoutBaseBuilder<? extends JsonRelativeLayout, ? extends RelativeLayoutBaseBuilder> builder) {
        super(builder);
        mLayoutGravity = builder.mLayoutGravity;
        mLayoutIgnoreGravity = builder.mLayoutIgnoreGravity;
    }

    /**
     * The gravity is assigned directly, since an enum constant is a single shared instance either
     * way. The id goes through CopyUtils.copy.
     */
    JsonRelativeLayout(JsonRelativeLayout other) {
        super(other);
        mLayoutGravity = other.mLayoutGravity;
        mLayoutIgnoreGravity = CopyUtils.copy(other.mLayoutIgnoreGravity);
    }

    @JsonProperty(JSON_KEY_RELATIVE_LAYOUT_IGNORE_GRAVITY)
    public JsonView.Id getLayoutIgnoreGravity() {
        return mLayoutIgnoreGravity;
    }

    @JsonProperty(JSON_KEY_RELATIVE_LAYOUT_GRAVITY)
    public JsonLayoutGravity getLayoutGravity() {
        return mLayoutGravity;
    }

    @JsonProperty(JSON_KEY_RELATIVE_LAYOUT_IGNORE_GRAVITY)
    private void setLayoutIgnoreGravity(JsonView.Id layoutIgnoreGravity) {
        mLayoutIgnoreGravity = layoutIgnoreGravity;
    }

    @JsonProperty(JSON_KEY_RELATIVE_LAYOUT_GRAVITY)
    private void setLayoutGravity(JsonLayoutGravity layoutGravity) {
        mLayoutGravity = layoutGravity;
    }

    @Override public JsonRelativeLayout copy() {
        return new JsonRelativeLayout(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison keeps equality symmetric between a JsonRelativeLayout and any
        // other JsonViewGroup subclass that has the same inherited fields.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final JsonRelativeLayout relativeLayout = (JsonRelativeLayout) o;
        return Objects.equals(mLayoutIgnoreGravity, relativeLayout.mLayoutIgnoreGravity)
                && Objects.equals(mLayoutGravity, relativeLayout.mLayoutGravity);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals plus the superclass hash, which keeps equal objects
        // at equal hashes.
        return Objects.hash(super.hashCode(), mLayoutIgnoreGravity, mLayoutGravity);
    }

    @Override public Validatable.Validity getValidity() {
        // Only the ignore-gravity id is validated here, through validOrNull. The gravity adds no
        // check.
        return super.getValidity()
                .and(Validatables.validOrNull("layout ignore gravity", mLayoutIgnoreGravity));
    }

    /**
     * Overload choice is fixed at compile time by the static type JsonRelativeLayout. A subclass
     * that does not override accept therefore still visits as a relative layout.
     */
    @Override public View accept(Visitor visitor) {
        return visitor.visit(this);
    }

    /**
     * Adds the two relative-layout settings to the view-group builder. Both start null, and each
     * with-method returns the concrete builder from getBuilder.
     */
    @SuppressWarnings("unused")
    public static abstract class RelativeLayoutBaseBuilder<I extends JsonRelativeLayout, B extends RelativeLayoutBaseBuilder>
            extends JsonViewGroup.ViewGroupBaseBuilder<I, B> {
        private JsonView.Id mLayoutIgnoreGravity;
        private JsonLayoutGravity mLayoutGravity;

        public B withLayoutIgnoreGravity(JsonView.Id layoutIgnoreGravity) {
            mLayoutIgnoreGravity = layoutIgnoreGravity;
            return getBuilder();
        }

        public B withLayoutGravity(JsonLayoutGravity layoutGravity) {
            mLayoutGravity = layoutGravity;
            return getBuilder();
        }
    }

    /**
     * create passes this builder to the package-private constructor, which reads both settings
     * after the superclass part.
     */
    public static class Builder extends RelativeLayoutBaseBuilder<JsonRelativeLayout, Builder> {
        @Override protected Builder getBuilder() {
            return this;
        }

        @Override protected JsonRelativeLayout create() {
            return new JsonRelativeLayout(this);
        }
    }
}
