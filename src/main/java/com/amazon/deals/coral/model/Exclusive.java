/*
 * Marker subclass of Constraint with no fields of its own; it differs from a plain Constraint only
 * by its class-name hash and by requiring an Exclusive in equals.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Exclusive extends Constraint {
	
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Exclusive");

	@Override
	public int hashCode() {
		return Helper.hash(super.hashCode(),
				classNameHashCode);
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Exclusive) {
			result = super.equals(object);
		}
		return result;
	}

}
