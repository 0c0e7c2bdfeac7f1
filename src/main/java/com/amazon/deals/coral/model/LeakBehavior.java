/*
 * Mutable leak settings layered on ManagementBehavior: a list of Target channels, a description
 * and a long duration window. hashCode and equals first defer to the parent, then add this class's
 * name hash and the three fields in the same order, so objects that compare equal also hash alike.
 */
package com.amazon.deals.coral.model;

import com.amazon.CoralAndroidClient.ClientBase.Helper;

import java.util.List;

public class LeakBehavior extends ManagementBehavior {
    
    public List<Target> getLeakChannels() {
        return leakChannels;
    }
    
    /**
     * Keeps the caller's list reference, so later edits to that list change this object's hashCode
     * and equals result.
     */
    public void setLeakChannels( final List<Target> leakChannels ) {
        this.leakChannels = leakChannels;
    }
    
    public String getLeakDescription() {
        return leakDescription;
    }
    
    public void setLeakDescription( final String leakDescription ) {
        this.leakDescription = leakDescription;
    }
    
    public long getLeakDurationWindow() {
        return leakDurationWindow;
    }
    
    public void setLeakDurationWindow( final long leakDurationWindow ) {
        this.leakDurationWindow = leakDurationWindow;
    }
    
    @Override
    public int hashCode() {
        return Helper.hash(
            super.hashCode(),
            classNameHashCode,
            leakChannels,
            leakDescription,
            leakDurationWindow
        );
    }
    
    @Override
    public boolean equals( final Object that ) {
        return (
            that instanceof LeakBehavior &&
                super.equals( that ) &&
                Helper.equals( leakChannels, ((LeakBehavior) that).leakChannels ) &&
                Helper.equals( leakDescription, ((LeakBehavior) that).leakDescription ) &&
                Helper.equals( leakDurationWindow, ((LeakBehavior) that).leakDurationWindow )
        );
    }
    
    private List<Target> leakChannels;
    private String leakDescription;
    /**
     * Defaults to 0 until set; no unit or range check happens here.
     */
    private long leakDurationWindow;
    
    private static final int classNameHashCode = Helper.hash(LeakBehavior.class.getCanonicalName());
}
