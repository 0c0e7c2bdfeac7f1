/*
 * Describes one item as a tree node: core data, a view, a current status, a redemption behavior,
 * an ID, a type string and a list of child Items. Equality and hashing cover every field,
 * including children, so both recurse down the whole subtree. Objects are plain mutable beans;
 * nothing is validated or copied on set.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Item {

	private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Item");

	private RedemptionBehavior redemptionBehavior;
	/**
	 * Child items of the same type; hashCode and equals descend into each child, so their cost
	 * grows with the size of the subtree below this item.
	 */
	private java.util.List<Item> children;
	private ItemView view;
	/**
	 * An ItemStatus snapshot whose counters all take part in this item's equality, so any counter
	 * change makes the item compare unequal to its earlier copy.
	 */
	private ItemStatus itemCurrentState;
	private String itemID;
	private ItemCore core;
	/**
	 * Free-form string; no constant set is enforced here.
	 */
	private String type;

	public RedemptionBehavior getRedemptionBehavior() {
		return redemptionBehavior;
	}

	public void setRedemptionBehavior(RedemptionBehavior redemptionBehavior) {
		this.redemptionBehavior = redemptionBehavior;
	}

	public java.util.List<Item> getChildren() {
		return children;
	}

	public void setChildren(java.util.List<Item> children) {
		this.children = children;
	}

	public ItemView getView() {
		return view;
	}

	public void setView(ItemView view) {
		this.view = view;
	}

	public ItemStatus getItemCurrentState() {
		return itemCurrentState;
	}

	public void setItemCurrentState(ItemStatus itemCurrentState) {
		this.itemCurrentState = itemCurrentState;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public ItemCore getCore() {
		return core;
	}

	public void setCore(ItemCore core) {
		this.core = core;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Class-name hash first, then the fields in the same order as equals; a change to any nested
	 * object, children included, changes this value.
	 */
	@Override
	public int hashCode() {
		return Helper.hash(classNameHashCode,
				redemptionBehavior,
				children,
				view,
				itemCurrentState,
				itemID,
				core,
				type);
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Item) {
			Item that = (Item)object;
			result = Helper.equals(this.redemptionBehavior, that.redemptionBehavior)
				&& Helper.equals(this.children, that.children)
				&& Helper.equals(this.view, that.view)
				&& Helper.equals(this.itemCurrentState, that.itemCurrentState)
				&& Helper.equals(this.itemID, that.itemID)
				&& Helper.equals(this.core, that.core)
				&& Helper.equals(this.type, that.type);
		}
		return result;
	}

}
