package com.amazon.content.card.template;

/**
 * Model Template IDs
 *
 * The template IDs returned by the templates' getTemplateId().
 **/
public final class TemplateIds {
	/**
	 * Deal Card Template
	 */
	public static final int DEAL_CARD_TEMPLATE = 1;
	/**
	 * Full Size Image
	 */
	public static final int FULL_SIZE_IMAGE_TEMPLATE = 2;
	/**
	 * Icon And Text Template
	 */
	public static final int ICON_AND_TEXT_TEMPLATE = 3;
	/**
	 * Deal Template
	 */
	public static final int DEAL_TEMPLATE = 4;
	/**
	 * Right Aligned Full Size Image
	 */
	public static final int RIGHT_ALIGNED_FULL_SIZE_IMAGE_TEMPLATE = 5;
	/**
	 * Unified Template
	 */
	public static final int UNIFIED_TEMPLATE = 6;

	/**
	 * Throws even when reached by reflection, so no instance can exist.
	 */
	private TemplateIds() {
		throw new UnsupportedOperationException("Cannot construct a constants class");
	}
}
