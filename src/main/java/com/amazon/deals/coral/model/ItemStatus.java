/*
 * Records a snapshot of an item's counters (expired, waitlisted, claimed, pending add-to-cart,
 * redeemed and total available) together with a state string, suppression reasons and a
 * last-updated string. Item holds one as itemCurrentState. Equality and hashing cover all nine
 * fields, so two snapshots that differ only in lastUpdated are unequal.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class ItemStatus {

	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.ItemStatus");

	/**
	 * Counters are primitive longs that default to zero; the class does not check that they are
	 * non-negative or consistent with totalAvailable.
	 */
	private long currentExpired;
	private long currentWaitlisted;
	private long currentClaimed;
	private long currentPendingAddToCart;
	private long totalAvailable;
	/**
	 * setCurrentItemState accepts any string; nothing here restricts it to the ItemState
	 * constants.
	 */
	private String currentItemState;
	private long currentRedeemed;
	/**
	 * Held by reference as given, so a caller can change it later, and with it this object's hash.
	 */
	private java.util.List<String> suppressionReasonList;
	/**
	 * Kept as an unparsed string; no format is checked here.
	 */
	private String lastUpdated;

	public long getCurrentExpired() {
		return currentExpired;
	}

	public void setCurrentExpired(long currentExpired) {
		this.currentExpired = currentExpired;
	}

	public long getCurrentWaitlisted() {
		return currentWaitlisted;
	}

	public void setCurrentWaitlisted(long currentWaitlisted) {
		this.currentWaitlisted = currentWaitlisted;
	}

	public long getCurrentClaimed() {
		return currentClaimed;
	}

	public void setCurrentClaimed(long currentClaimed) {
		this.currentClaimed = currentClaimed;
	}

	public long getCurrentPendingAddToCart() {
		return currentPendingAddToCart;
	}

	public void setCurrentPendingAddToCart(long currentPendingAddToCart) {
		this.currentPendingAddToCart = currentPendingAddToCart;
	}

	public long getTotalAvailable() {
		return totalAvailable;
	}

	public void setTotalAvailable(long totalAvailable) {
		this.totalAvailable = totalAvailable;
	}

	public String getCurrentItemState() {
		return currentItemState;
	}

	public void setCurrentItemState(String currentItemState) {
		this.currentItemState = currentItemState;
	}

	public long getCurrentRedeemed() {
		return currentRedeemed;
	}

	public void setCurrentRedeemed(long currentRedeemed) {
		this.currentRedeemed = currentRedeemed;
	}

	public java.util.List<String> getSuppressionReasonList() {
		return suppressionReasonList;
	}

	public void setSuppressionReasonList(java.util.List<String> suppressionReasonList) {
		this.suppressionReasonList = suppressionReasonList;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * Class-name hash, then the nine fields in equals order; any counter update changes the hash,
	 * so a status used as a key in a hash-based set or map must not be mutated.
	 */
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode,
				currentExpired,
				currentWaitlisted,
				currentClaimed,
				currentPendingAddToCart,
				totalAvailable,
				currentItemState,
				currentRedeemed,
				suppressionReasonList,
				lastUpdated);
	}

	/**
	 * Requires an ItemStatus with field-by-field equality across the counters, the state, the
	 * reasons list and the timestamp string.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof ItemStatus) {
			ItemStatus that = (ItemStatus)object;
			result = Helper.equals(this.currentExpired, that.currentExpired)
				&& Helper.equals(this.currentWaitlisted, that.currentWaitlisted)
				&& Helper.equals(this.currentClaimed, that.currentClaimed)
				&& Helper.equals(this.currentPendingAddToCart, that.currentPendingAddToCart)
				&& Helper.equals(this.totalAvailable, that.totalAvailable)
				&& Helper.equals(this.currentItemState, that.currentItemState)
				&& Helper.equals(this.currentRedeemed, that.currentRedeemed)
				&& Helper.equals(this.suppressionReasonList, that.suppressionReasonList)
				&& Helper.equals(this.lastUpdated, that.lastUpdated);
		}
		return result;
	}

}
