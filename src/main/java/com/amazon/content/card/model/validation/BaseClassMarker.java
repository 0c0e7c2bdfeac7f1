/*
 * Wraps another Validity to tag it as coming from the base class. isValid and getReason pass
 * through unchanged, and and() wraps its combined result again so the tag lasts through chains.
 */
package com.amazon.content.card.model.validation;

import com.amazon.content.card.model.validation.Validatable.Validity;

public class BaseClassMarker implements Validity {
	private final Validity baseValidity;

	BaseClassMarker(final Validity baseValidity) {
		this.baseValidity = baseValidity;
	}

	@Override
	public boolean isValid() {
		return baseValidity.isValid();
	}

	@Override
	public String getReason() {
		return baseValidity.getReason();
	}

	@Override
	public Validity and(final Validity other) {
		// Reapply the marker so it is kept through the validatable tree
		return Validatables.markBaseClass(baseValidity.and(other));
	}
}
