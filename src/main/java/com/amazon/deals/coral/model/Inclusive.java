/*
 * Fieldless subclass of Constraint; an Inclusive equals another Inclusive exactly when
 * Constraint's equals holds, and its hash adds only the class-name value to Constraint's.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Inclusive extends Constraint {
	
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Inclusive");

	@Override
	public int hashCode() {
		return Helper.hash(super.hashCode(),
				classNameHashCode);
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Inclusive) {
			result = super.equals(object);
		}
		return result;
	}

}
