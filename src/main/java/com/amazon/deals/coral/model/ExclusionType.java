/*
 * Constant holder for the exclusion type strings; the private constructor keeps it from being
 * instantiated.
 */
package com.amazon.deals.coral.model;

public class ExclusionType {

	public static final String DIGITAL = "DIGITAL";

	public static final String RETAIL = "RETAIL";

	public static final String THIRD_PARTY = "THIRD_PARTY";

	private ExclusionType() {
	}

}
