package com.amazon.alpha.remotecontentservice.deals.service;

import com.amazon.content.utils.validation.Validator;
import com.amazon.dcs.model.DealDetails;
import com.amazon.dcs.model.DealStatus;

import java.util.Objects;

/**
 * A bean wrapping the Deal ID, Deal details and Deal status.
 */
public class DealData {

    private final String mId;
    private final DealDetails mDetails;
    private final DealStatus mStatus;

    /**
     * Instantiates a new Deal data.
     *
     * @param id the id
     * @param details the details
     * @param status the status
     */
    public DealData(String id, DealDetails details, DealStatus status) {

        // The id is validated before any field is set. Details and status are not checked and may
        // be null.
        Validator.get().notNullOrEmpty("id", id);

        mId = id;
        mDetails = details;
        mStatus = status;
    }

    /**
     * Gets the Deal ID.
     *
     * @return the Deal ID
     */
    public String getId() {

        return mId;
    }

    /**
     * Gets Deal details.
     *
     * @return the Deal details
     */
    public DealDetails getDetails() {

        return mDetails;
    }

    /**
     * Gets the Deal status.
     *
     * @return the Deal status
     */
    public DealStatus getStatus() {

        return mStatus;
    }

    /**
     * All three fields are compared null-safely. Because the check uses getClass, a subclass
     * instance never equals a DealData.
     */
    @Override public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        DealData dealData = (DealData) o;

        return Objects.equals(mId, dealData.mId) && Objects.equals(mDetails, dealData.mDetails) &&
                Objects.equals(mStatus, dealData.mStatus);
    }

    @Override public int hashCode() {

        // The hash uses the same three fields as equals, keeping the two consistent.
        return Objects.hash(mId, mDetails, mStatus);
    }
}
