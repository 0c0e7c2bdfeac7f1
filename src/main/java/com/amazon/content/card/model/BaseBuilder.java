/*
 * Gives builders one shared build() step: subclasses supply create() and getBuilder(), and build()
 * creates the object, then throws ValidationException unless its validity is a BaseClassMarker and
 * reports valid.
 */
package com.amazon.content.card.model;

import com.amazon.content.card.model.validation.BaseClassMarker;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.firecard.model.exception.ValidationException;

public abstract class BaseBuilder<T extends Validatable, B extends BaseBuilder> {

	protected abstract T create();

	protected abstract B getBuilder();

	public final T build() throws ValidationException {
		T obj = this.create();
		Validatable.Validity validity = obj.getValidity();
		// The marker check comes first, so a validator that skips its superclass fails even when
		// its own checks pass.
		if (!(validity instanceof BaseClassMarker)) {
			throw new ValidationException("Validator for " + obj.getClass().getName() + " does not call through to its superclass.");
		}
		if (!validity.isValid()) {
			throw new ValidationException("Instance of " + obj.getClass().getName() + " is not valid: " + validity.getReason());
		}

		return obj;
	}
}
