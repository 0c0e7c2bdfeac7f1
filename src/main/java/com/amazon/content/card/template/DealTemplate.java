/*
 * Single-item template whose content is a Deal. It reports the deal's product image as its only
 * image and identifies itself with TemplateIds.DEAL_TEMPLATE. Storing, copying, comparing and
 * validating the deal come from SingleItemTemplate.
 */
package com.amazon.content.card.template;

import com.amazon.content.card.model.template.Deal;
import com.amazon.content.card.model.template.ImageItem;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;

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
public class DealTemplate extends SingleItemTemplate<Deal> {
	/**
	 * Jackson creates an empty instance here and fills the content through the inherited "content"
	 * setter.
	 */
	@JsonCreator
	protected DealTemplate() {
	}

	@SuppressWarnings("WeakerAccess")
	protected DealTemplate(final Builder builder) {
		super(builder);
	}

	protected DealTemplate(final DealTemplate other) {
		super(other);
	}

	@Override
	public DealTemplate copy() {
		return new DealTemplate(this);
	}

	@Override
	public List<ImageItem> getImages() {
		// Returns an empty list, never null, when either the deal or its product image is missing;
		// otherwise it returns a one-element immutable list.
		final Deal myContent = getContent();

		final List<ImageItem> list;
		if (myContent == null) {
			list = Collections.emptyList();
		} else {
			final ImageItem myImage = myContent.getProductImage();
			list = myImage == null ? Collections.<ImageItem>emptyList() : Collections.singletonList(myImage);
		}

		return list;
	}

	/**
	 * Only supplies the typed self reference and the constructor that builds DealTemplate
	 * instances from this builder.
	 */
	public static class Builder extends SingleItemTemplate.BaseBuilder<Deal, DealTemplate, Builder> {

		@Override
		protected Builder getBuilder() {
			return this;
		}

		@Override
		protected DealTemplate create() {
			return new DealTemplate(this);
		}
	}

	@Override
	public int getTemplateId() {
		return TemplateIds.DEAL_TEMPLATE;
	}
}
