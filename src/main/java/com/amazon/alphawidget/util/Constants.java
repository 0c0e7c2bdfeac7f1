/*
 * Holds one shared constant; the private constructor throws, so instances are never created.
 */
package com.amazon.alphawidget.util;

public class Constants {

    private Constants() { throw new UnsupportedOperationException("Cannot instantiate a utility class"); }

    public static final String GENERIC_CDA_TARGET = "ALL";

}
