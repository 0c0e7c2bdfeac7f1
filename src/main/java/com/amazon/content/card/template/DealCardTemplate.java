/*
 * Card template holding one DealItem, which Jackson reads and writes under the "deal" key and also
 * accepts on input under the legacy "mItem" key. Instances come from the Builder or from copy(),
 * which passes the item through CopyUtils.copy. Validity adds a non-null check on the item to the
 * inherited result.
 */
package com.amazon.content.card.template;

import com.amazon.content.card.model.template.DealItem;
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

/**
 * Card template holding a single deal item.
 */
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
public class DealCardTemplate extends Template {
	private static final String JSON_KEY_ITEM = "deal";
	/**
	 * Set only through setItem, either from a constructor or by Jackson while reading.
	 */
	private DealItem mItem;

	/**
	 * Lets Jackson create an empty instance and fill it through the annotated setters, since
	 * auto-detection of fields and accessors is turned off above.
	 */
	@JsonCreator
	private DealCardTemplate() {
	}

	private DealCardTemplate(final Builder builder) {
		super(builder);
		this.setItem(builder.mItem);
	}

	private DealCardTemplate(final DealCardTemplate other) {
		super(other);
		this.setItem(CopyUtils.copy(other.mItem));
	}

	@JsonProperty(JSON_KEY_ITEM)
	public DealItem getItem() {
		return mItem;
	}

	@JsonProperty(JSON_KEY_ITEM)
	private void setItem(final DealItem item) {
		this.mItem = item;
	}

	/**
	 * Lets input that names the item "mItem" still fill it. Only "deal" is written, because no
	 * getter carries this name.
	 */
	@JsonProperty("mItem")
	@Deprecated
	private void setOldItem(final DealItem item) {
		this.setItem(item);
	}

	@Override
	public DealCardTemplate copy() {
		return new DealCardTemplate(this);
	}

	@Override
	public int getTemplateId() {
		return TemplateIds.DEAL_CARD_TEMPLATE;
	}

	@Override
	public List<DealItem> getImages() {
		// With no item this returns null rather than an empty list, unlike the single-item
		// templates.
		return mItem != null ? Collections.singletonList(mItem) : null;
	}

	@Override
	public boolean equals(final Object o) {
		final boolean equal;
		if (this == o) {
			equal = true;
		} else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
			equal = false;
		} else {
			final DealCardTemplate that = (DealCardTemplate) o;
			equal = Objects.equals(mItem, that.mItem);
		}
		return equal;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), mItem);
	}

	@Override
	public Validatable.Validity getValidity() {
		// The inherited result comes first, so its failure reason wins. If that result is a
		// BaseClassMarker, and() keeps the marker for nested checks.
		return super.getValidity()
				.and(Validatables.notNull("mItem", mItem));
	}

	public static final class Builder extends Template.Builder<DealCardTemplate, Builder> {
		private DealItem mItem;

		public Builder withItem(final DealItem item) {
			this.mItem = item;
			return this;
		}

		@Override
		protected Builder getBuilder() {
			return this;
		}

		@Override
		protected DealCardTemplate create() {
			return new DealCardTemplate(this);
		}
	}
}
