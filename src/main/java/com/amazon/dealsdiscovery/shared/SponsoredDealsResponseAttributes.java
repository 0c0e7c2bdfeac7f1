/*
 * Response attributes for sponsored deals, holding one map from string keys to untyped values. It
 * extends the base directly rather than the experiments type, so it has no experiments map. equals
 * and hashCode cover the base step and this map.
 */
package com.amazon.dealsdiscovery.shared;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.Map;

public class SponsoredDealsResponseAttributes extends CustomAttributes {


private Map<String,Object> dealsWithBids;
@java.lang.Override
public int hashCode() {
	return Helper.hash(super.hashCode(), classNameHashCode, dealsWithBids);
}
@java.lang.Override
public boolean equals(Object obj) {
	boolean isEqual = false;
	if (obj instanceof SponsoredDealsResponseAttributes) {
		final SponsoredDealsResponseAttributes other = (SponsoredDealsResponseAttributes)obj;
		// Only the map decides equality, since the instanceof test above already satisfies
		// super.equals.
		isEqual =  super.equals(obj)  && Helper.equals(dealsWithBids, other.dealsWithBids);
	}
	return isEqual;
}
/**
 * hashCode for classname
 */
private static final int classNameHashCode = Helper.hash("com.amazon.dealsdiscovery.shared.SponsoredDealsResponseAttributes");

/**
 * dealsWithBids
 * 
 */
	public Map<String,Object> getDealsWithBids() {
		return dealsWithBids;
	}
	public void setDealsWithBids(Map<String,Object> dealsWithBids) {
		this.dealsWithBids = dealsWithBids;
	}
}
