/*
 * Bundles descriptive and pricing metadata for an item: two flags, merchant identifiers and name,
 * review count and rating, current, list and basis prices, title, SKU, product type and group,
 * variation data and category maps. It is a mutable bean whose equals and hashCode cover all
 * eighteen fields, none inherited. ExtendedImageAttributes holds one of these, so this equality
 * also governs image comparison there.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Map;

public class ItemMetaData {

	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ItemMetaData");

	/**
	 * The field keeps its is prefix, so the accessors read isIsPrimeEligible and
	 * setIsPrimeEligible, and callers must use those names.
	 */
	private boolean isPrimeEligible;
	private String merchantId;
	/**
	 * Returned by reference; editing the map after the object is used as a hash key changes its
	 * hash.
	 */
	private java.util.Map<String, String> variationData;
	private String basisKind;
	private boolean isMAPViolate;
	private String merchantName;
	private long totalReviews;
	private Price currentPrice;
	/**
	 * A double with no range check here; any value is stored as given, and it reads as zero when
	 * unset.
	 */
	private double reviewRating;
	private String offerID;
	private String productType;
	private Price listPrice;
	private String title;
	/**
	 * Stored separately from merchantId; both merchant identifier fields take part in equality.
	 */
	private String legacyMerchantID;
	/**
	 * Stored independently of basisKind; nothing here requires one to be set with the other.
	 */
	private Price basisAmount;
	/**
	 * A list of string-to-string maps held by reference; equality depends on the list and on the
	 * maps inside it.
	 */
	private java.util.List<Map<String, String>> categories;
	private String itemSku;
	private String productGroup;

	public boolean isIsPrimeEligible() {
		return isPrimeEligible;
	}

	public void setIsPrimeEligible(boolean isPrimeEligible) {
		this.isPrimeEligible = isPrimeEligible;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public java.util.Map<String, String> getVariationData() {
		return variationData;
	}

	public void setVariationData(java.util.Map<String, String> variationData) {
		this.variationData = variationData;
	}

	public String getBasisKind() {
		return basisKind;
	}

	public void setBasisKind(String basisKind) {
		this.basisKind = basisKind;
	}

	public boolean isIsMAPViolate() {
		return isMAPViolate;
	}

	public void setIsMAPViolate(boolean isMAPViolate) {
		this.isMAPViolate = isMAPViolate;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public long getTotalReviews() {
		return totalReviews;
	}

	public void setTotalReviews(long totalReviews) {
		this.totalReviews = totalReviews;
	}

	public Price getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(Price currentPrice) {
		this.currentPrice = currentPrice;
	}

	public double getReviewRating() {
		return reviewRating;
	}

	public void setReviewRating(double reviewRating) {
		this.reviewRating = reviewRating;
	}

	public String getOfferID() {
		return offerID;
	}

	public void setOfferID(String offerID) {
		this.offerID = offerID;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Price getListPrice() {
		return listPrice;
	}

	public void setListPrice(Price listPrice) {
		this.listPrice = listPrice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLegacyMerchantID() {
		return legacyMerchantID;
	}

	public void setLegacyMerchantID(String legacyMerchantID) {
		this.legacyMerchantID = legacyMerchantID;
	}

	public Price getBasisAmount() {
		return basisAmount;
	}

	public void setBasisAmount(Price basisAmount) {
		this.basisAmount = basisAmount;
	}

	public java.util.List<Map<String, String>> getCategories() {
		return categories;
	}

	public void setCategories(java.util.List<Map<String, String>> categories) {
		this.categories = categories;
	}

	public String getItemSku() {
		return itemSku;
	}

	public void setItemSku(String itemSku) {
		this.itemSku = itemSku;
	}

	public String getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}

	/**
	 * Eighteen fields follow the class-name hash, in the same order equals checks them; keep both
	 * lists aligned when adding a field.
	 */
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode,
				isPrimeEligible,
				merchantId,
				variationData,
				basisKind,
				isMAPViolate,
				merchantName,
				totalReviews,
				currentPrice,
				reviewRating,
				offerID,
				productType,
				listPrice,
				title,
				legacyMerchantID,
				basisAmount,
				categories,
				itemSku,
				productGroup);
	}

	/**
	 * All eighteen fields must match; the && chain runs left to right and stops at the first
	 * differing field.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof ItemMetaData) {
			ItemMetaData that = (ItemMetaData)object;
			result = Helper.equals(this.isPrimeEligible, that.isPrimeEligible)
				&& Helper.equals(this.merchantId, that.merchantId)
				&& Helper.equals(this.variationData, that.variationData)
				&& Helper.equals(this.basisKind, that.basisKind)
				&& Helper.equals(this.isMAPViolate, that.isMAPViolate)
				&& Helper.equals(this.merchantName, that.merchantName)
				&& Helper.equals(this.totalReviews, that.totalReviews)
				&& Helper.equals(this.currentPrice, that.currentPrice)
				&& Helper.equals(this.reviewRating, that.reviewRating)
				&& Helper.equals(this.offerID, that.offerID)
				&& Helper.equals(this.productType, that.productType)
				&& Helper.equals(this.listPrice, that.listPrice)
				&& Helper.equals(this.title, that.title)
				&& Helper.equals(this.legacyMerchantID, that.legacyMerchantID)
				&& Helper.equals(this.basisAmount, that.basisAmount)
				&& Helper.equals(this.categories, that.categories)
				&& Helper.equals(this.itemSku, that.itemSku)
				&& Helper.equals(this.productGroup, that.productGroup);
		}
		return result;
	}

}
