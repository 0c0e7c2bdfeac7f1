/*
 * Mutable image record with an ID, a merchant ID, a main image string and a list of secondary
 * image strings. Equals and hashCode cover all four fields, and ExtendedImageAttributes builds on
 * this class by adding metadata.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Image {

	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Image");

	private String imageID;
	private String imageMerchantID;
	/**
	 * Stored and returned by reference, not copied, so changes made through the caller's list
	 * alter this object's equality and hash.
	 */
	private java.util.List<String> secondaryImages;
	private String mainImage;

	public String getImageID() {
		return imageID;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public String getImageMerchantID() {
		return imageMerchantID;
	}

	public void setImageMerchantID(String imageMerchantID) {
		this.imageMerchantID = imageMerchantID;
	}

	public java.util.List<String> getSecondaryImages() {
		return secondaryImages;
	}

	public void setSecondaryImages(java.util.List<String> secondaryImages) {
		this.secondaryImages = secondaryImages;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	/**
	 * Class-name hash first, then the four fields in the same order equals checks them.
	 */
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode,
				imageID,
				imageMerchantID,
				secondaryImages,
				mainImage);
	}

	/**
	 * Accepts any object that is an instance of Image, subclasses included, when all four fields
	 * match.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Image) {
			Image that = (Image)object;
			result = Helper.equals(this.imageID, that.imageID)
				&& Helper.equals(this.imageMerchantID, that.imageMerchantID)
				&& Helper.equals(this.secondaryImages, that.secondaryImages)
				&& Helper.equals(this.mainImage, that.mainImage);
		}
		return result;
	}

}
