/*
 * Holds three strings, a category name, a stringID and a categoryID, set and read through plain
 * accessors, with equals and hashCode covering all three through Helper.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class CategoryDetails {
  private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.CategoryDetails");
  
  private String categoryName;
  
  /**
   * stringID and categoryID are kept separately, and nothing here ties either one to the other or
   * to any map key a Categorization files this object under.
   */
  private String stringID;
  
  private String categoryID;
  
  public String getCategoryName() {
    return categoryName;
  }
  public void setCategoryName(String __fieldValue) {
    this.categoryName = __fieldValue;
  }
  public String getStringID() {
    return stringID;
  }
  public void setStringID(String __fieldValue) {
    this.stringID = __fieldValue;
  }
  public String getCategoryID() {
    return categoryID;
  }
  public void setCategoryID(String __fieldValue) {
    this.categoryID = __fieldValue;
  }
  @Override
  public int hashCode() {
    return Helper.hash(classNameHashCode, categoryName, stringID, categoryID);
  }
  @Override
  public boolean equals(Object o) {
    // Fields are joined with &&, so the check stops at the first one that differs.
    if (o instanceof CategoryDetails) {
      CategoryDetails x = (CategoryDetails) o;
      return Helper.equals(categoryName, x.categoryName) &&
             Helper.equals(stringID, x.stringID) &&
             Helper.equals(categoryID, x.categoryID);
    }
    return false;
  }
}
