/*
 * Holds the display text and action type shared by card actions. Jackson reads and writes only the
 * @JsonProperty fields and records the concrete class name, so subclasses round-trip. Subclass
 * builders fill the nested Builder, the builder constructor copies its values, and build() rejects
 * an action with null or empty display text.
 */
package com.amazon.content.card.model.action;

import com.amazon.content.card.model.BaseBuilder;
import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * Base class for an action that can be associated with a card.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonAutoDetect(creatorVisibility=JsonAutoDetect.Visibility.NONE, fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE, setterVisibility=JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS)
public abstract class Action implements Copyable, Validatable {
	/**
	 * B is the concrete builder type, so chained setters defined here still return the subclass
	 * builder.
	 */
	public static abstract class Builder<A extends Action, B extends Builder> extends BaseBuilder<A, B> {
		private String mActionType;
		private final String mDisplayText;

		/**
		 * Constructs a Builder for the abstract Action class.
		 * DisplayText is required.
		 *
		 */
		public Builder(final String displayText) {
			this.mDisplayText = displayText;

		}

		/**
		 * @param actionType the action type
		 * @return this
		 */
		@SuppressWarnings("unchecked")
		public B withActionType(final String actionType) {
			this.mActionType = actionType;

			// getBuilder() returns the subclass's own builder, so calls chained after this keep
			// subclass-only methods.
			return this.getBuilder();
		}
	}

	@JsonProperty
	private String actionType;

	@JsonProperty
	private String displayText;

	/**
	 * Used only when Jackson deserializes; fields stay null until Jackson fills them.
	 */
	@SuppressWarnings("unused")
	Action() {
		// default constructor for de-serialize
	}

	/**
	 * actionType stays null unless withActionType was called on the builder.
	 */
	Action(final Builder<? extends Action, ? extends Builder> b) {
		this.actionType = b.mActionType;
		this.displayText = b.mDisplayText;
	}

	Action(final Action other) {
		this.actionType = other.actionType;
		this.displayText = other.displayText;
	}

	/**
	 * @return the displayText
	 */
	public String getDisplayText() {
		return this.displayText;
	}

	/**
	 * @return the actionType
	 */
	public String getActionType() {
		return this.actionType;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals
	 */
	@Override
	public boolean equals(final Object o) {
		// Requires the exact same runtime class, so two different subclasses are never equal even
		// with matching fields; AndroidIntentAction calls this first, then compares its own
		// fields.
		boolean equals = true;
		if (this == o) {
			equals = true;
		} else if (o == null || this.getClass() != o.getClass()) {
			equals = false; // Object must be this class
		} else {
			final Action action = (Action) o;
			if (!Objects.equals(this.actionType, action.actionType)
					|| !Objects.equals(this.displayText, action.displayText)) {
				equals = false; // Attributes must match
			}
		}
		return equals;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode
	 */
	@Override
	public int hashCode() {		
		return Objects.hash(this.actionType, this.displayText);
	}

	@Override
	public Validity getValidity() {
		// BaseBuilder.build() rejects a validity that is not a BaseClassMarker, so subclasses such
		// as AndroidIntentAction extend this result with and() rather than replacing it.
		return Validatables.markBaseClass(
				Validatables.notNullOrEmpty("display text", this.displayText)
				);
	}
	
	/**
	 * Narrows Copyable.copy() to return an Action; AndroidIntentAction implements it with its copy
	 * constructor.
	 */
	public abstract Action copy();
}
