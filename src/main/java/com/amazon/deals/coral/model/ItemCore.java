/*
 * Carries an item's core commercial data: minimum and item prices, a price range, a merchant ID,
 * sales forecast and quantity counts, an image, and ingress and egress URL strings. Nested Price,
 * PriceRange and Image objects are compared with their own equals, so ItemCore equality is deep
 * across all nine fields. The long fields default to zero and the reference fields to null until
 * set.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ItemCore {
	
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ItemCore");

	private Price minPrice;
	private String merchantID;
	/**
	 * Primitive long, so an unset forecast reads as 0 and cannot be told apart from a forecast of
	 * zero.
	 */
	private long salesForeCastUnits;
	private PriceRange priceRange;
	/**
	 * Held by reference; an ExtendedImageAttributes may also be stored here, since it is an Image.
	 */
	private Image itemImage;
	/**
	 * Kept as a raw string; nothing here parses or checks the URL.
	 */
	private String egressURL;
	private long itemQuantity;
	private String ingressURL;
	private Price itemPrice;

	public Price getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Price minPrice) {
		this.minPrice = minPrice;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public long getSalesForeCastUnits() {
		return salesForeCastUnits;
	}

	public void setSalesForeCastUnits(long salesForeCastUnits) {
		this.salesForeCastUnits = salesForeCastUnits;
	}

	public PriceRange getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(PriceRange priceRange) {
		this.priceRange = priceRange;
	}

	public Image getItemImage() {
		return itemImage;
	}

	public void setItemImage(Image itemImage) {
		this.itemImage = itemImage;
	}

	public String getEgressURL() {
		return egressURL;
	}

	public void setEgressURL(String egressURL) {
		this.egressURL = egressURL;
	}

	public long getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(long itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public String getIngressURL() {
		return ingressURL;
	}

	public void setIngressURL(String ingressURL) {
		this.ingressURL = ingressURL;
	}

	public Price getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(Price itemPrice) {
		this.itemPrice = itemPrice;
	}

	/**
	 * Nine fields follow the class-name hash, listed in the same order as the equals chain so the
	 * two stay in step when fields are added.
	 */
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode,
				minPrice,
				merchantID,
				salesForeCastUnits,
				priceRange,
				itemImage,
				egressURL,
				itemQuantity,
				ingressURL,
				itemPrice);
	}

	/**
	 * Returns false for null or non-ItemCore input, because instanceof is false for null;
	 * otherwise compares all nine fields and stops at the first mismatch.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof ItemCore) {
			ItemCore that = (ItemCore)object;
			result = Helper.equals(this.minPrice, that.minPrice)
				&& Helper.equals(this.merchantID, that.merchantID)
				&& Helper.equals(this.salesForeCastUnits, that.salesForeCastUnits)
				&& Helper.equals(this.priceRange, that.priceRange)
				&& Helper.equals(this.itemImage, that.itemImage)
				&& Helper.equals(this.egressURL, that.egressURL)
				&& Helper.equals(this.itemQuantity, that.itemQuantity)
				&& Helper.equals(this.ingressURL, that.ingressURL)
				&& Helper.equals(this.itemPrice, that.itemPrice);
		}
		return result;
	}

}
