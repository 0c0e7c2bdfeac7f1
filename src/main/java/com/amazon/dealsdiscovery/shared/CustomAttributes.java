/*
 * Fieldless root of the attribute types in this package: equality is decided only by type, and the
 * hash by a constant taken from the class name.
 */
package com.amazon.dealsdiscovery.shared;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public abstract class CustomAttributes {

@java.lang.Override
public int hashCode() {
	return Helper.hash(classNameHashCode);
}
@java.lang.Override
public boolean equals(Object obj) {
	return obj instanceof CustomAttributes;
}
/**
 * hashCode for classname
 */
private static final int classNameHashCode = Helper.hash("com.amazon.dealsdiscovery.shared.CustomAttributes");

}
