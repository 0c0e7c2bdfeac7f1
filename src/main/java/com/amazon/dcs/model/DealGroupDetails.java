/*
 * Describes a group of deals by a badge name, a badge link text and URL, a group type string and
 * an int priority, all set and read through plain accessors. hashCode and equals go through Helper
 * over all five fields, and hashCode also mixes in the class-name constant.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class DealGroupDetails {
  private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.DealGroupDetails");
  
  private String badgeLinkText;
  
  /**
   * An int that defaults to 0 when never set; this class does no sorting by it and puts no bound
   * on its value.
   */
  private int dealGroupPriority;
  
  private String badgeName;
  
  private String dealGroupType;
  
  /**
   * Stored apart from badgeLinkText with no check that both are present or that this text is a
   * well-formed URL.
   */
  private String badgeLinkUrl;
  
  public String getBadgeLinkText() {
    return badgeLinkText;
  }
  public void setBadgeLinkText(String __fieldValue) {
    this.badgeLinkText = __fieldValue;
  }
  public int getDealGroupPriority() {
    return dealGroupPriority;
  }
  public void setDealGroupPriority(int __fieldValue) {
    this.dealGroupPriority = __fieldValue;
  }
  public String getBadgeName() {
    return badgeName;
  }
  public void setBadgeName(String __fieldValue) {
    this.badgeName = __fieldValue;
  }
  public String getDealGroupType() {
    return dealGroupType;
  }
  public void setDealGroupType(String __fieldValue) {
    this.dealGroupType = __fieldValue;
  }
  public String getBadgeLinkUrl() {
    return badgeLinkUrl;
  }
  public void setBadgeLinkUrl(String __fieldValue) {
    this.badgeLinkUrl = __fieldValue;
  }
  @Override
  public int hashCode() {
    return Helper.hash(classNameHashCode, badgeLinkText, dealGroupPriority, badgeName, dealGroupType, badgeLinkUrl);
  }
  @Override
  public boolean equals(Object o) {
    if (o instanceof DealGroupDetails) {
      DealGroupDetails x = (DealGroupDetails) o;
      return Helper.equals(badgeLinkText, x.badgeLinkText) &&
             Helper.equals(dealGroupPriority, x.dealGroupPriority) &&
             Helper.equals(badgeName, x.badgeName) &&
             Helper.equals(dealGroupType, x.dealGroupType) &&
             Helper.equals(badgeLinkUrl, x.badgeLinkUrl);
    }
    return false;
  }
}
