/*
 * Pairs an exclusion identifier with an exclusion type, as two strings that start as null;
 * equality and hashing cover both fields and no superclass state.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Exclusion {
	
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Exclusion");

	private String exclusionID;
	/**
	 * A plain String, so nothing here limits it to the constants in ExclusionType; any value is
	 * stored as given.
	 */
	private String exclusionType;

	public String getExclusionID() {
		return exclusionID;
	}

	public void setExclusionID(String exclusionID) {
		this.exclusionID = exclusionID;
	}

	public String getExclusionType() {
		return exclusionType;
	}

	public void setExclusionType(String exclusionType) {
		this.exclusionType = exclusionType;
	}

	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode,
				exclusionID,
				exclusionType);
	}

	/**
	 * Two exclusions are equal when both the ID and the type match; there is no superclass, so
	 * there is no super.equals call.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Exclusion) {
			Exclusion that = (Exclusion)object;
			result = Helper.equals(this.exclusionID, that.exclusionID)
				&& Helper.equals(this.exclusionType, that.exclusionType);
		}
		return result;
	}

}
