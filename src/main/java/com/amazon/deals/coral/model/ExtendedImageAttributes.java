/*
 * Extends Image with one ItemMetaData reference, imageIDMetaData, which joins the Image fields in
 * equality and hashing.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ExtendedImageAttributes extends Image {
	
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ExtendedImageAttributes");

	/**
	 * Compared through the ItemMetaData equals, so equality here walks all of that object's fields
	 * too.
	 */
	private ItemMetaData imageIDMetaData;

	public ItemMetaData getImageIDMetaData() {
		return imageIDMetaData;
	}

	public void setImageIDMetaData(ItemMetaData imageIDMetaData) {
		this.imageIDMetaData = imageIDMetaData;
	}

	@Override
	public int hashCode() {
		return Helper.hash(super.hashCode(),
				classNameHashCode,
				imageIDMetaData);
	}

	/**
	 * Needs an ExtendedImageAttributes whose Image fields match via super.equals and whose
	 * metadata is equal.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof ExtendedImageAttributes) {
			ExtendedImageAttributes that = (ExtendedImageAttributes)object;
			result = super.equals(object)
				&& Helper.equals(this.imageIDMetaData, that.imageIDMetaData);
		}
		return result;
	}

}
