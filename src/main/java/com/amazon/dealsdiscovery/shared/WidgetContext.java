/*
 * Describes where a widget appears: slot, page type and its ID, sub page type, device type, widget
 * ID and two reference strings. All eight are strings filled through setters without validation.
 * It extends the base directly, so it shares no state with the request attributes. equals and
 * hashCode handle all eight fields after the base step, in declaration order.
 */
package com.amazon.dealsdiscovery.shared;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class WidgetContext extends CustomAttributes {


private String slotName;
private String pageType;
private String pageTypeID;
private String deviceType;
private String subPageType;
private String refTag;
private String widgetID;
private String refRID;
@java.lang.Override
public int hashCode() {
	// The base hash and this class's name constant go in ahead of the fields, so the class
	// identity is part of the hash input.
	return Helper.hash(super.hashCode(), classNameHashCode, slotName, pageType, pageTypeID, deviceType, subPageType, refTag, widgetID, refRID);
}
@java.lang.Override
public boolean equals(Object obj) {
	boolean isEqual = false;
	if (obj instanceof WidgetContext) {
		final WidgetContext other = (WidgetContext)obj;
		// A new field must be added both here and in hashCode; a field present in hashCode but
		// missing here lets equal objects hash differently.
		isEqual =  super.equals(obj)  && Helper.equals(slotName, other.slotName) && Helper.equals(pageType, other.pageType) && Helper.equals(pageTypeID, other.pageTypeID) && Helper.equals(deviceType, other.deviceType) && Helper.equals(subPageType, other.subPageType) && Helper.equals(refTag, other.refTag) && Helper.equals(widgetID, other.widgetID) && Helper.equals(refRID, other.refRID);
	}
	return isEqual;
}
/**
 * hashCode for classname
 */
private static final int classNameHashCode = Helper.hash("com.amazon.dealsdiscovery.shared.WidgetContext");

/**
 * slotName
 * 
 */
	public String getSlotName() {
		return slotName;
	}
	public void setSlotName(String slotName) {
		// Like every setter in this class, stores the value as given, with no trimming and no null
		// check.
		this.slotName = slotName;
	}
/**
 * pageType
 * 
 */
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
/**
 * pageTypeID
 * 
 */
	public String getPageTypeID() {
		return pageTypeID;
	}
	public void setPageTypeID(String pageTypeID) {
		this.pageTypeID = pageTypeID;
	}
/**
 * deviceType
 * 
 */
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
/**
 * subPageType
 * 
 */
	public String getSubPageType() {
		return subPageType;
	}
	public void setSubPageType(String subPageType) {
		this.subPageType = subPageType;
	}
/**
 * refTag
 * 
 */
	public String getRefTag() {
		return refTag;
	}
	public void setRefTag(String refTag) {
		this.refTag = refTag;
	}
/**
 * widgetID
 * 
 */
	public String getWidgetID() {
		return widgetID;
	}
	public void setWidgetID(String widgetID) {
		this.widgetID = widgetID;
	}
/**
 * refRID
 * 
 */
	public String getRefRID() {
		return refRID;
	}
	public void setRefRID(String refRID) {
		this.refRID = refRID;
	}
}
