/*
 * Holds four string constants in a non-instantiable class; each value equals its own name.
 */
package com.amazon.dcs.model;

public final class BasisKindAcronyms {
  private BasisKindAcronyms() {}
  public static final String LP = "LP";
  
  public static final String PPP = "PPP";
  
  public static final String ULP = "ULP";
  
  public static final String OP = "OP";
  
}
