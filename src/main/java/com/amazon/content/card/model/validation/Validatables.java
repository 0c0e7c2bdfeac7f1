/*
 * Builds Validity results and combines them with and(): a valid result yields to the other side,
 * and an invalid one keeps itself, so the first failure's reason wins. Field checks such as
 * notNull and eachValid turn inputs into these results. Nested Validatable objects go through
 * onlyBaseClassValidity, which rejects any object whose getValidity result is not a
 * BaseClassMarker.
 */
package com.amazon.content.card.model.validation;

import com.amazon.content.card.model.validation.Validatable.Validity;
import com.google.common.base.Enums;

import java.util.Collection;

/**
 * Static helpers for building and combining Validity results.
 */
public class Validatables {
	private Validatables() {}

	/**
	 * Shared success value. Since and() returns the other operand,
	 * valid().and(invalid("a")).and(invalid("b")) ends up with reason "a".
	 */
	private static final Validity VALID = new Validity() {
		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public String getReason() {
			return null;
		}

		@Override
		public Validity and(final Validity other) {
			// Unhook the caller to prevent chaining
			return this == other ? VALID : other;
		}
	};

	/**
	 * Returns the shared valid result.
	 *
	 * @return is always valid.
	 */
	public static Validity valid() {
		return VALID;
	}

	/**
	 * Represents a single Invalid item with a reason.
	 *
	 * @param reason the reason why the input is invalid.
	 *
	 * @return Always invalid.
	 */
	public static Validity invalid(final String reason) {
		// and() returns this whatever the other operand is, so once the left side of a chain is
		// invalid, its reason is fixed and the result carries no base-class marker.
		return new Validity() {
			@Override
			public Validity and(final Validity other) {
				return this;
			}

			@Override
			public String getReason() {
				return reason;
			}

			@Override
			public boolean isValid() {
				return false;
			}
		};
	}

	public static Validity markBaseClass(final Validity baseValidity) {
		return new BaseClassMarker(baseValidity);
	}

	public static Validity fromBoolean(final boolean valid, final String reason) {
		return valid ? valid() : invalid(reason);
	}

	public static <T> Validity notNull(final String fieldName, final T object) {
		return fromBoolean(object != null, fieldName + " must not be null.");
	}

	/**
	 * Chosen at compile time for arguments typed as Validatable. Besides the null check, it
	 * returns the object's own validity, which must carry the base-class marker.
	 */
	public static Validity notNull(final String fieldName, final Validatable object) {
		return
				object == null
						? invalid(fieldName + " must not be null.")
						: onlyBaseClassValidity(fieldName, object);
	}

	/**
	 * A Validity argument binds here instead of the generic overload, and every such call throws.
	 */
	public static Validity notNull(final String fieldName, final Validity object) {
		throw new IllegalArgumentException("notNull(...) must not be called on Validity Objects");
	}

	public static Validity notNullOrEmpty(final String fieldName, final CharSequence charSequence) {
		return fromBoolean(charSequence != null && charSequence.length() != 0,
				fieldName + " must not be null or empty.");
	}

	public static <T> Validity notNullOrEmpty(final String fieldName, final Collection<T> collection) {
		return fromBoolean(collection != null && !collection.isEmpty(),
				fieldName + " must not be null or empty.");
	}

	public static Validity validOrNull(final String fieldName, final Validatable obj) {
		return obj == null ? valid() : onlyBaseClassValidity(fieldName, obj);
	}

	public static Validity validAndNotNull(final String fieldName, final Validatable obj) {
		return obj == null
				? notNull(fieldName, obj)
				: notNull(fieldName, obj).and(onlyBaseClassValidity(fieldName, obj));
	}

	/**
	 * Null counts as valid. Otherwise the string is upper-cased before lookup, so "deal" matches a
	 * constant named DEAL, and the reason names the enum's simple name.
	 */
	public static Validity matchesEnumOrNull(final String obj, final Class enumClass) {
		return obj == null
				? valid()
				: fromBoolean(
				Enums.getIfPresent(enumClass, obj.toUpperCase()).isPresent(),
				"The input String, '" + obj + "' is not a valid " + enumClass.getSimpleName());
	}

	public static Validity notNegative(final int obj, final String reason) {
		return fromBoolean(obj >= 0, reason);
	}

	/**
	 * The collection must not be null, because the loop dereferences it. An empty one is valid. A
	 * null item, or an item failing onlyBaseClassValidity, makes the result invalid with the first
	 * failure's reason.
	 */
	public static <T extends Validatable> Validity eachValid(final String fieldName, final Collection<T> collection) {
		// Unroll for Optimization purposes
		Validity collect = valid();

		for (final T mustBeValid : collection) {
			collect =
					collect.and(
							mustBeValid == null
									? invalid("Item in " + fieldName + " cannot be null.")
									: onlyBaseClassValidity(fieldName, mustBeValid));
		}

		return collect;
	}

	public static Validity eachValidInteger(final String fieldName, final Collection<Integer> collection) {
		// Unroll for Optimization purposes
		Validity collect = valid();

		for (final Integer mustBeValid : collection) {
			collect =
					collect.and(
							mustBeValid == null
									? invalid("Item in " + fieldName + " cannot be null.")
									: valid());
		}

		return collect;
	}

	public static Validity eachValidOrNull(final String fieldName, final Collection collection) {
		return collection == null ? valid() : eachValid(fieldName, collection);
	}

	/**
	 * Unlike eachValidOrNull, a present but empty collection is invalid here with "must not be
	 * empty.", while null stays valid.
	 */
	public static Validity eachValidOrNullInteger(final String fieldName, final Collection<Integer> collection) {
		return
				collection == null
						? valid()
						: fromBoolean(!collection.isEmpty(), fieldName + " must not be empty.")
						.and(eachValidInteger(fieldName, collection));
	}

	/**
	 * The marker survives a chain only while it stays on the left of and(): BaseClassMarker.and
	 * wraps its result again, but the other results return this or the other operand. The returned
	 * value comes from a second getValidity call.
	 */
	private static Validity onlyBaseClassValidity(final String fieldName, final Validatable obj) {
		final Validity itemValidity = obj.getValidity();
		return
				itemValidity instanceof BaseClassMarker
						? obj.getValidity()
						: invalid(
						String.valueOf(obj.getClass())
								+ " instance from "
								+ fieldName
								+ " does not call through to the superclass.");
	}
}
