/*
 * Top-level deal record tying together identifiers, a type string, a Constraint, the DealCore
 * details, an Item, a DealView and a DealStatus. Each field is set independently through its
 * setter and nothing is validated, so any of them may be null. hashCode and equals cover all ten
 * fields, so two deals that differ only in dealCurrentStatus are unequal.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Deal {
    private static final int classNameHashCode = Helper.hash("com.amazon.deals.coral.model.Deal");

    private String editTrackingID;

    private String eventID;

    /**
     * Constraint is abstract, so the stored object is an instance of some subclass.
     */
    private Constraint constraint;

    /**
     * Plain string; nothing here restricts it to the DealType constants.
     */
    private String type;

    private DealCore core;

    private Item item;

    private String dealID;

    private String marketplaceID;

    /**
     * DealView is abstract, so any stored view is a subclass instance.
     */
    private DealView view;

    private DealStatus dealCurrentStatus;

    public String getEditTrackingID() {
        return editTrackingID;
    }

    public void setEditTrackingID(final String editTrackingID) {
        this.editTrackingID = editTrackingID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(final String eventID) {
        this.eventID = eventID;
    }

    public Constraint getConstraint() {
        return constraint;
    }

    public void setConstraint(final Constraint constraint) {
        this.constraint = constraint;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public DealCore getCore() {
        return core;
    }

    public void setCore(final DealCore core) {
        this.core = core;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(final Item item) {
        this.item = item;
    }

    public String getDealID() {
        return dealID;
    }

    public void setDealID(final String dealID) {
        this.dealID = dealID;
    }

    public String getMarketplaceID() {
        return marketplaceID;
    }

    public void setMarketplaceID(final String marketplaceID) {
        this.marketplaceID = marketplaceID;
    }

    public DealView getView() {
        return view;
    }

    public void setView(final DealView view) {
        this.view = view;
    }

    public DealStatus getDealCurrentStatus() {
        return dealCurrentStatus;
    }

    public void setDealCurrentStatus(final DealStatus dealCurrentStatus) {
        this.dealCurrentStatus = dealCurrentStatus;
    }

    @Override
    public int hashCode() {
        // Starts from the class-name hash, then takes every field in declaration order.
        return Helper.hash(classNameHashCode, editTrackingID, eventID, constraint, type, core, item, dealID, marketplaceID,
                view, dealCurrentStatus);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = obj instanceof Deal;
        if (result) {
            // This local is named item and shadows the item field of the same name.
            final Deal item = (Deal) obj;
            result &= Helper.equals(editTrackingID, item.editTrackingID);
            result &= Helper.equals(eventID, item.eventID);
            result &= Helper.equals(constraint, item.constraint);
            result &= Helper.equals(type, item.type);
            result &= Helper.equals(core, item.core);
            // this.item is the field; plain item here would be the other Deal cast above.
            result &= Helper.equals(this.item, item.item);
            result &= Helper.equals(dealID, item.dealID);
            result &= Helper.equals(marketplaceID, item.marketplaceID);
            result &= Helper.equals(view, item.view);
            result &= Helper.equals(dealCurrentStatus, item.dealCurrentStatus);
        }

        return result;
    }
}
