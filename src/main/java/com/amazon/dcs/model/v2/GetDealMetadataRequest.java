package com.amazon.dcs.model.v2;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Operation request object for Get Deal Metadata API
 * This request will be used to fetch deal metadata
 *
 */
public class GetDealMetadataRequest extends AbstractDealRequest {

    /**
     * Per-class hash seed, taken once from the class name literal.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.dcs.model.v2.GetDealMetadataRequest");

    /**
     * This is an optional parameter. Maximum number of deals per page
     */
    private Integer dealsPerPage;

    /**
     * Sort order of the deals
     */
    private String sortOrder;

    /**
     * Requested version
     */
    private String version;

    /**
     * Current page requested for pagination
     */
    private Integer page;

    /**
     * This member lists different possible members of a profile
     */
    private QueryProfile queryProfile;

    /**
     * Returns the deals per page value
     * @return deals per page
     */
    public Integer getDealsPerPage() {
        return this.dealsPerPage;
    }

    /**
     * Sets the deals per page value
     * @param dealsPerPage deals per page
     */
    public void setDealsPerPage(Integer dealsPerPage) {
        // dealsPerPage and page are Integer fields. null means not set, which is distinct from an
        // explicit 0.
        this.dealsPerPage = dealsPerPage;
    }

    /**
     * Returns the sort order
     * @return sort order
     */
    public String getSortOrder() {
        return this.sortOrder;
    }

    /**
     * Sets the sort order
     * @param sortOrder sort order
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns version
     * @return version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Sets version
     * @param version the version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Gets requested page
     * @return requested page
     */
    public Integer getPage() {
        return this.page;
    }

    /**
     * Sets requested page
     * @param page requested page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Read the query profile
     * @return query profile
     */
    public QueryProfile getQueryProfile(){
        return queryProfile;
    }

    /**
     * Sets the query profile
     * @param queryProfile the query profile
     */
    public void setQueryProfile( QueryProfile queryProfile) {
        // Stored by reference, not copied. A later change to the profile object shows through this
        // request.
        this.queryProfile= queryProfile;
    }

    @Override
    public int hashCode() {
        // super.hashCode() brings in the base request fields. Every field compared in equals below
        // must also appear here.
        return Helper.hash(super.hashCode(), classNameHashCode, this.dealsPerPage, this.sortOrder, this.version, this.page, this.queryProfile);
    }

    @Override
    public boolean equals(final Object object) {
        boolean isEqual = false;
        // Only a GetDealMetadataRequest or a subclass can be equal. Base fields are checked first
        // through super.equals, and && stops at the first mismatch.
        if(object instanceof GetDealMetadataRequest) {
            final GetDealMetadataRequest getDealMetadataRequest = (GetDealMetadataRequest) object;
            isEqual = super.equals(object) &&
                      Helper.equals(this.dealsPerPage, getDealMetadataRequest.dealsPerPage) &&
                      Helper.equals(this.sortOrder, getDealMetadataRequest.sortOrder) &&
                      Helper.equals(this.version, getDealMetadataRequest.version) &&
                      Helper.equals(this.page, getDealMetadataRequest.page) &&
                      Helper.equals(this.queryProfile, getDealMetadataRequest.queryProfile);
        }
        return isEqual;
    }
}
