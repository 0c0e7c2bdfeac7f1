/*
 * Single-item template over ImageAndTextItem content, identified by
 * TemplateIds.ICON_AND_TEXT_TEMPLATE, that reports the content's image as its only image. It
 * differs from the full-size image template only in its id and its type. SingleItemTemplate keeps,
 * copies, compares and validates the content.
 */
package com.amazon.content.card.template;

import com.amazon.content.card.model.template.ImageAndTextItem;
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
public class IconAndTextTemplate extends SingleItemTemplate<ImageAndTextItem> {
	/**
	 * Entry point for Jackson. The instance has null content until the "content" setter runs, and
	 * validation flags it if no content arrives.
	 */
	@JsonCreator
	protected IconAndTextTemplate() {
	}

	@SuppressWarnings("WeakerAccess")
	protected IconAndTextTemplate(final Builder builder) {
		super(builder);
	}

	protected IconAndTextTemplate(final IconAndTextTemplate other) {
		super(other);
	}

	@Override
	public IconAndTextTemplate copy() {
		return new IconAndTextTemplate(this);
	}

	@Override
	public List<ImageItem> getImages() {
		// Returns an empty list, never null, when the content or its image is missing, so callers
		// can iterate without a null check.
		final ImageAndTextItem myContent = getContent();

		final List<ImageItem> list;
		if (myContent == null) {
			list = Collections.emptyList();
		} else {
			final ImageItem myImage = myContent.getImage();
			list = myImage == null ? Collections.<ImageItem>emptyList() : Collections.singletonList(myImage);
		}

		return list;
	}

	/**
	 * Fixes B to this Builder so chained withContent calls keep returning it, and create uses the
	 * builder constructor.
	 */
	public static class Builder extends SingleItemTemplate.BaseBuilder<ImageAndTextItem, IconAndTextTemplate, Builder> {
		@Override
		protected Builder getBuilder() {
			return this;
		}

		@Override
		protected IconAndTextTemplate create() {
			return new IconAndTextTemplate(this);
		}
	}

	@Override
	public int getTemplateId() {
		return TemplateIds.ICON_AND_TEXT_TEMPLATE;
	}
}
