/*
 * Request attributes for sponsored deals: on top of the inherited experiments map, it carries an
 * IP address, experiment and widget names, an ad opt-out flag and a switch asking for sponsored
 * deal attributes. Every field is set through a plain setter with no checks. equals and hashCode
 * take in the inherited state first and then all five fields declared here.
 */
package com.amazon.dealsdiscovery.shared;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class SponsoredDealsRequestAttributes extends ExperimentSupportedCustomAttributes {


private String ipAddress;
private String experimentName;
private String widgetName;
/**
 * Boxed, so it can stay null when never set, unlike populateSponsoredDealAttributes, which
 * defaults to false.
 */
private Boolean interestBasedAdsOptOut;
private boolean populateSponsoredDealAttributes;
@java.lang.Override
public int hashCode() {
	return Helper.hash(super.hashCode(), classNameHashCode, ipAddress, experimentName, widgetName, interestBasedAdsOptOut, populateSponsoredDealAttributes);
}
@java.lang.Override
public boolean equals(Object obj) {
	boolean isEqual = false;
	if (obj instanceof SponsoredDealsRequestAttributes) {
		final SponsoredDealsRequestAttributes other = (SponsoredDealsRequestAttributes)obj;
		// super.equals compares the experiments map, and then each field here is checked in
		// declaration order, with the && chain stopping at the first mismatch.
		isEqual =  super.equals(obj)  && Helper.equals(ipAddress, other.ipAddress) && Helper.equals(experimentName, other.experimentName) && Helper.equals(widgetName, other.widgetName) && Helper.equals(interestBasedAdsOptOut, other.interestBasedAdsOptOut) && Helper.equals(populateSponsoredDealAttributes, other.populateSponsoredDealAttributes);
	}
	return isEqual;
}
/**
 * hashCode for classname
 */
private static final int classNameHashCode = Helper.hash("com.amazon.dealsdiscovery.shared.SponsoredDealsRequestAttributes");

/**
 * ipAddress
 * 
 */
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
/**
 * experimentName
 * 
 */
	public String getExperimentName() {
		return experimentName;
	}
	public void setExperimentName(String experimentName) {
		this.experimentName = experimentName;
	}
/**
 * widgetName
 * 
 */
	public String getWidgetName() {
		return widgetName;
	}
	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}
/**
 * interestBasedAdsOptOut
 * 
 */
	public Boolean isInterestBasedAdsOptOut() {
		// Returns null when the flag was never set, so unboxing the result straight into a boolean
		// would throw NullPointerException.
		return interestBasedAdsOptOut;
	}
	public void setInterestBasedAdsOptOut(Boolean interestBasedAdsOptOut) {
		this.interestBasedAdsOptOut = interestBasedAdsOptOut;
	}
/**
 * populateSponsoredDealAttributes
 * 
 */
	public boolean isPopulateSponsoredDealAttributes() {
		return populateSponsoredDealAttributes;
	}
	public void setPopulateSponsoredDealAttributes(boolean populateSponsoredDealAttributes) {
		this.populateSponsoredDealAttributes = populateSponsoredDealAttributes;
	}
}
