/*
 * Pairs a list of string lists, called ladders, with a map from string keys to CategoryDetails in
 * a mutable holder. hashCode and equals cover both fields through Helper.
 */
package com.amazon.dcs.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;
import java.util.Map;

public class Categorization {
  private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.Categorization");
  
  /**
   * The setter keeps the caller's outer list and its inner lists as given, so editing any of them
   * later changes what this object compares and hashes on.
   */
  private List<List<String>> ladders;
  
  private Map<String, CategoryDetails> categories;
  
  public List<List<String>> getLadders() {
    return ladders;
  }
  public void setLadders(List<List<String>> __fieldValue) {
    this.ladders = __fieldValue;
  }
  public Map<String, CategoryDetails> getCategories() {
    return categories;
  }
  public void setCategories(Map<String, CategoryDetails> __fieldValue) {
    this.categories = __fieldValue;
  }
  @Override
  public int hashCode() {
    return Helper.hash(classNameHashCode, ladders, categories);
  }
  @Override
  public boolean equals(Object o) {
    if (o instanceof Categorization) {
      Categorization x = (Categorization) o;
      return Helper.equals(ladders, x.ladders) &&
             Helper.equals(categories, x.categories);
    }
    return false;
  }
}
