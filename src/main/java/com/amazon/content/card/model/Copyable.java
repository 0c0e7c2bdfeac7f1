package com.amazon.content.card.model;

/**
 * A mix-in interface to provide the ability to copy a particular object.
 *
 */
public interface Copyable {

	/**
	 * Creates a new instance with the content of itself.
	 * 
	 * @return the copy
	 */
	Object copy();
}
