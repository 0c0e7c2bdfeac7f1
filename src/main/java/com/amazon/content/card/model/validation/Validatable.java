package com.amazon.content.card.model.validation;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An interface for a class which can validate its own fields (including when calling the other
 * Validatable classes).
 */
public interface Validatable {
	/**
	 * The possible return values from Validatable.getValidity(). Can be combined to determine the
	 * correct status
	 */
	public interface Validity {
		/**
		 * Combines two Validity objects together
		 *
		 * @param other Another Validity object
		 *
		 * @return a Combined Validity.
		 */
		Validity and(Validity other);

		/**
		 * Null for the shared valid result; for an invalid result, the reason given to
		 * Validatables.invalid.
		 */
		String getReason();

		/**
		 * False once any invalid result has been combined in.
		 */
		boolean isValid();
	}

	/**
	 * Checks the Validity of the implementing object.
	 */
	@JsonIgnore
	Validity getValidity();
}
