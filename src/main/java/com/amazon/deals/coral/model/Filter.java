/*
 * Stateless abstract base: any two Filter instances are equal and share one hash, so subclasses
 * with fields must override both methods to tell instances apart.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class Filter {

	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Filter");

	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode);
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Filter) {
			result = true;
		}
		return result;
	}

}
