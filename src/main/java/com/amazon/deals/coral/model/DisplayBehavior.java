/*
 * Holds four display settings on top of ManagementBehavior: a priority, a PrimeAccess value, a
 * featured flag and a feature duration. It is a mutable bean, and these fields are added to the
 * equality and hashing it inherits.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class DisplayBehavior extends ManagementBehavior {
	
	/**
	 * Computed once when the class loads, from its fully qualified name, and mixed into hashCode
	 * so that class identity is part of the hash along with the field values.
	 */
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.DisplayBehavior");

	private long displayPriority;
	private PrimeAccess primeAccess;
	private boolean featured;
	private long featureDuration;

	public long getDisplayPriority() {
		return displayPriority;
	}

	public void setDisplayPriority(long displayPriority) {
		this.displayPriority = displayPriority;
	}

	public PrimeAccess getPrimeAccess() {
		return primeAccess;
	}

	public void setPrimeAccess(PrimeAccess primeAccess) {
		this.primeAccess = primeAccess;
	}

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public long getFeatureDuration() {
		return featureDuration;
	}

	public void setFeatureDuration(long featureDuration) {
		this.featureDuration = featureDuration;
	}

	/**
	 * Starts from the superclass hash, then adds the class-name hash, then the four fields in the
	 * same order equals compares them; changing a field after the object is placed in a hash-based
	 * collection changes this value.
	 */
	@Override
	public int hashCode() {
		return Helper.hash(super.hashCode(),
				classNameHashCode,
				displayPriority,
				primeAccess,
				featured,
				featureDuration);
	}

	/**
	 * The other object must be a DisplayBehavior, pass ManagementBehavior's checks and match on
	 * all four fields; the && chain stops at the first mismatch.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof DisplayBehavior) {
			DisplayBehavior that = (DisplayBehavior)object;
			result = super.equals(object)
				&& Helper.equals(this.displayPriority, that.displayPriority)
				&& Helper.equals(this.primeAccess, that.primeAccess)
				&& Helper.equals(this.featured, that.featured)
				&& Helper.equals(this.featureDuration, that.featureDuration);
		}
		return result;
	}

}
