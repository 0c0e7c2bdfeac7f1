package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;
import com.amazon.dealsdiscovery.shared.CustomAttributes;

/**
 * Base operation response object for v2 DCS operations
 *
 */
public abstract class AbstractDealResponse {

    /**
     * Fixed per-class seed for hashCode, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.AbstractDealResponse");
    
    /**
     * dealsdiscovery lib custom attributes retrieved from v2 response
     */
    private CustomAttributes customResponseAttributes;

    /**
     * Get custom response attributes
     * @return custom response attributes
     */
    public CustomAttributes getCustomResponseAttributes() {
        return this.customResponseAttributes;
    }

    /**
     * Sets custom response attributes
     * @param customResponseAttributes - custom response attributes
     */
    public void setCustomResponseAttributes(CustomAttributes customResponseAttributes) {
        this.customResponseAttributes = customResponseAttributes;
    }

    /**
     * Implementing hashCode
     */
    @Override
    public int hashCode() {
        // This must stay in step with equals. customResponseAttributes is the only field compared
        // at this level.
        return Helper.hash(classNameHashCode, this.customResponseAttributes);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;

        // null fails instanceof and yields false. Subclasses call this first, then compare their
        // own fields.
        if (object instanceof AbstractDealResponse) {
            final AbstractDealResponse abstractDealResponse = (AbstractDealResponse) object;
            isEqual = Helper.equals(this.customResponseAttributes, abstractDealResponse.customResponseAttributes);
        }

        return isEqual;
    }
}
