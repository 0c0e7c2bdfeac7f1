/*
 * Gathers deal settings in one mutable object: behavior objects for leak, evaluation, scheduling,
 * display, validation and teaser, plus string identifiers, a source, an owner and an approval
 * flag. It has no logic beyond getters and setters, so callers fill it field by field in any
 * order. Two Management objects are equal only when all eleven fields match through Helper.equals,
 * and hashCode feeds the same eleven fields after the class name hash, which keeps the two methods
 * consistent. Nested behavior objects take part through their own equals and hashCode.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class Management {
    
    public LeakBehavior getLeakBehavior() {
        return leakBehavior;
    }
    
    public void setLeakBehavior( final LeakBehavior leakBehavior ) {
        this.leakBehavior = leakBehavior;
    }
    
    public EvaluateDealBehavior getEvaluateDealBehavior() {
        return evaluateDealBehavior;
    }
    
    public void setEvaluateDealBehavior( final EvaluateDealBehavior evaluateDealBehavior ) {
        this.evaluateDealBehavior = evaluateDealBehavior;
    }
    
    public SchedulingBehavior getSchedulingBehavior() {
        return schedulingBehavior;
    }
    
    public void setSchedulingBehavior( final SchedulingBehavior schedulingBehavior ) {
        this.schedulingBehavior = schedulingBehavior;
    }
    
    public String getExternalID() {
        return externalID;
    }
    
    public void setExternalID( final String externalID ) {
        this.externalID = externalID;
    }
    
    public String getLegacyDealID() {
        return legacyDealID;
    }
    
    public void setLegacyDealID( final String legacyDealID ) {
        this.legacyDealID = legacyDealID;
    }
    
    public DisplayBehavior getDisplayBehavior() {
        return displayBehavior;
    }
    
    public void setDisplayBehavior( final DisplayBehavior displayBehavior ) {
        this.displayBehavior = displayBehavior;
    }
    
    public ValidationBehavior getValidationBehavior() {
        return validationBehavior;
    }
    
    public void setValidationBehavior( final ValidationBehavior validationBehavior ) {
        this.validationBehavior = validationBehavior;
    }
    
    /**
     * Returns false until setApproved(true) is called, since the primitive field starts as false.
     */
    public boolean isApproved() {
        return approved;
    }
    
    public void setApproved( final boolean approved ) {
        this.approved = approved;
    }
    
    public String getDealSource() {
        return dealSource;
    }
    
    public void setDealSource( final String dealSource ) {
        this.dealSource = dealSource;
    }
    
    public TeaserBehavior getTeaserBehavior() {
        return teaserBehavior;
    }
    
    public void setTeaserBehavior( final TeaserBehavior teaserBehavior ) {
        this.teaserBehavior = teaserBehavior;
    }
    
    public String getOwner() {
        return owner;
    }
    
    public void setOwner( final String owner ) {
        this.owner = owner;
    }
    
    /**
     * The field list here must stay in step with equals; adding a field to one without the other
     * would let equal objects hash differently.
     */
    @Override
    public int hashCode() {
        return Helper.hash(
            classNameHashCode,
            leakBehavior,
            evaluateDealBehavior,
            schedulingBehavior,
            externalID,
            legacyDealID,
            displayBehavior,
            validationBehavior,
            approved,
            dealSource,
            teaserBehavior,
            owner
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        // The instanceof test guards every cast below, so a null or non-Management argument yields
        // false rather than an exception; the chain stops at the first field that differs.
        return (
            that instanceof Management &&
                Helper.equals( leakBehavior, ((Management) that).leakBehavior ) &&
                Helper.equals( evaluateDealBehavior, ((Management) that).evaluateDealBehavior ) &&
                Helper.equals( schedulingBehavior, ((Management) that).schedulingBehavior ) &&
                Helper.equals( externalID, ((Management) that).externalID ) &&
                Helper.equals( legacyDealID, ((Management) that).legacyDealID ) &&
                Helper.equals( displayBehavior, ((Management) that).displayBehavior ) &&
                Helper.equals( validationBehavior, ((Management) that).validationBehavior ) &&
                Helper.equals( approved, ((Management) that).approved ) &&
                Helper.equals( dealSource, ((Management) that).dealSource ) &&
                Helper.equals( teaserBehavior, ((Management) that).teaserBehavior ) &&
                Helper.equals( owner, ((Management) that).owner )
        );
    }
    
    /**
     * Reference fields start as null, and each setter keeps the given object rather than a copy,
     * so later edits to a shared behavior object show through this Management's getters.
     */
    private LeakBehavior leakBehavior;
    private EvaluateDealBehavior evaluateDealBehavior;
    private SchedulingBehavior schedulingBehavior;
    private String externalID;
    private String legacyDealID;
    private DisplayBehavior displayBehavior;
    private ValidationBehavior validationBehavior;
    private boolean approved;
    private String dealSource;
    private TeaserBehavior teaserBehavior;
    private String owner;
    
    /**
     * Computed once when the class loads, from the canonical class name; mixing it into every hash
     * makes a Management unlikely to share a hash with another model type whose fields hold the
     * same values.
     */
    private static final int classNameHashCode = Helper.hash(Management.class.getCanonicalName());
}
