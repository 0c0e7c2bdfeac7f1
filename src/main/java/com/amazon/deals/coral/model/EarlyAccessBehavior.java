/*
 * Extends SimpleAccessBehavior with one long duration, which takes part in equality and hashing
 * after the inherited state.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class EarlyAccessBehavior extends SimpleAccessBehavior {

	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.EarlyAccessBehavior");

	private long duration;

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public int hashCode() {
		return Helper.hash(super.hashCode(),
				classNameHashCode,
				duration);
	}

	/**
	 * Equal only to another EarlyAccessBehavior whose inherited state passes super.equals and
	 * whose duration matches.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof EarlyAccessBehavior) {
			EarlyAccessBehavior that = (EarlyAccessBehavior)object;
			result = super.equals(object)
				&& Helper.equals(this.duration, that.duration);
		}
		return result;
	}

}
