/*
 * Attribute holder that adds a string-to-string experiments map to the base type, and the
 * sponsored deals request attributes build on it. Equality and hashing run through the base step
 * first and then cover the map.
 */
package com.amazon.dealsdiscovery.shared;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Map;

public class ExperimentSupportedCustomAttributes extends CustomAttributes {


private Map<String,String> experiments;
@java.lang.Override
public int hashCode() {
	return Helper.hash(super.hashCode(), classNameHashCode, experiments);
}
@java.lang.Override
public boolean equals(Object obj) {
	boolean isEqual = false;
	if (obj instanceof ExperimentSupportedCustomAttributes) {
		final ExperimentSupportedCustomAttributes other = (ExperimentSupportedCustomAttributes)obj;
		// super.equals is always true here, because obj has already passed the instanceof test and
		// the base only checks for CustomAttributes, so the map alone decides.
		isEqual =  super.equals(obj)  && Helper.equals(experiments, other.experiments);
	}
	return isEqual;
}
/**
 * hashCode for classname
 */
private static final int classNameHashCode = Helper.hash("com.amazon.dealsdiscovery.shared.ExperimentSupportedCustomAttributes");

/**
 * experiments
 * 
 */
	public Map<String,String> getExperiments() {
		return experiments;
	}
	public void setExperiments(Map<String,String> experiments) {
		// Keeps the caller's map reference, so later changes to that map show up in equals and
		// hashCode.
		this.experiments = experiments;
	}
}
