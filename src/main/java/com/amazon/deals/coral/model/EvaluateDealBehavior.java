/*
 * Adds one boolean flag, evaluateDealScore, to ManagementBehavior and folds it into the inherited
 * equals and hashCode.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class EvaluateDealBehavior extends ManagementBehavior {
	
	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.EvaluateDealBehavior");

	/**
	 * Reads as false until setEvaluateDealScore is called, since it is a primitive field.
	 */
	private boolean evaluateDealScore;

	public boolean isEvaluateDealScore() {
		return evaluateDealScore;
	}

	public void setEvaluateDealScore(boolean evaluateDealScore) {
		this.evaluateDealScore = evaluateDealScore;
	}

	@Override
	public int hashCode() {
		return Helper.hash(super.hashCode(),
				classNameHashCode,
				evaluateDealScore);
	}

	/**
	 * Checks the type first, then leaves the inherited fields to ManagementBehavior before
	 * comparing the flag.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof EvaluateDealBehavior) {
			EvaluateDealBehavior that = (EvaluateDealBehavior)object;
			result = super.equals(object)
				&& Helper.equals(this.evaluateDealScore, that.evaluateDealScore);
		}
		return result;
	}

}
