/*
 * Base for templates that carry one typed Item under the JSON key "content". Subclasses add only a
 * template id, image extraction and a concrete Builder. Constructors take the item from a
 * BaseBuilder, or pass another instance's item through CopyUtils.copy. Equality, hashing and
 * validity all include the item.
 */
package com.amazon.content.card.template;

import com.amazon.content.card.model.template.Item;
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

import java.util.Objects;

@JsonAutoDetect(
		fieldVisibility = JsonAutoDetect.Visibility.NONE,
		getterVisibility = JsonAutoDetect.Visibility.NONE,
		isGetterVisibility = JsonAutoDetect.Visibility.NONE,
		creatorVisibility = JsonAutoDetect.Visibility.NONE,
		setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY) // This hides fields whose values are "empty".
@JsonTypeInfo(
		include = JsonTypeInfo.As.PROPERTY,
		property = "@class",
		use = JsonTypeInfo.Id.MINIMAL_CLASS)
public abstract class SingleItemTemplate<I extends Item> extends Template {
	private static final String JSON_KEY_CONTENT = "content";
	private I mItem;

	@JsonCreator
	protected SingleItemTemplate() { }

	/**
	 * Reads the builder's private item field directly. The wildcard bounds accept any subclass's
	 * concrete builder.
	 */
	protected SingleItemTemplate(final BaseBuilder<I, ? extends SingleItemTemplate<I>, ? extends BaseBuilder> builder) {
		super(builder);
		this.setContent(builder.mItem);
	}

	protected SingleItemTemplate(final SingleItemTemplate<I> other) {
		super(other);
		this.setContent(CopyUtils.copy(other.mItem));
	}

	@JsonProperty(JSON_KEY_CONTENT)
	public I getContent() {
		return mItem;
	}

	@JsonProperty(JSON_KEY_CONTENT)
	private void setContent(final I item) {
		this.mItem = item;
	}

	@Override
	public boolean equals(final Object o) {
		final boolean equal;
		if (this == o) {
			equal = true;
		} else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
			equal = false;
		} else {
			final SingleItemTemplate<?> that = (SingleItemTemplate) o;
			equal = Objects.equals(mItem, that.mItem);
		}
		return equal;
	}

	@Override
	public int hashCode() {
		// The runtime class name is hashed too, so different subclasses with equal content usually
		// hash apart. This matches equals, which requires the same class.
		return Objects.hash(super.hashCode(), getClass().getName(), mItem);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Validatable.Validity getValidity() {
		// The reason is prefixed with the runtime simple name, e.g. "DealTemplate: content must
		// not be null.". The inherited result comes first, so its reason and marker take
		// precedence.
		return super.getValidity()
				.and(Validatables.notNull(getClass().getSimpleName() + ": content", mItem));
	}

	@Override
	public abstract SingleItemTemplate<I> copy();

	public static abstract class BaseBuilder<I extends Item, T extends SingleItemTemplate<I>, B extends SingleItemTemplate.BaseBuilder> extends Template.Builder<T, B> {
		private I mItem;

		public BaseBuilder() {
		}

		/**
		 * Returns getBuilder() so the chain keeps the concrete builder type B and subclass methods
		 * stay callable.
		 */
		public B withContent(final I item) {
			this.mItem = item;
			return this.getBuilder();
		}
	}
}
