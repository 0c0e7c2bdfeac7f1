/*
 * Holds the clock and account manager that Constraint.isMet implementations read, passed as one
 * object so each constraint takes only the dependency it needs.
 */
package com.amazon.alphawidget.provider.livecards.constraints;

import com.amazon.content.utils.Clock;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import javax.inject.Inject;

/**
 * Helper class to hold all required dependencies for Constraint evaluation.
 */
public class ConstraintClosure {

    private final Clock mClock;
    private final MAPAccountManager mMapAccountManager;

    @Inject
    public ConstraintClosure(Clock clock, MAPAccountManager mapAccountManager) {
        // Both references are stored once and never replaced, so every constraint evaluated with
        // this closure sees the same clock and account manager.
        mClock = clock;
        mMapAccountManager = mapAccountManager;
    }

    public Clock getClock() {
        return mClock;
    }

    public MAPAccountManager getMapAccountManager() {
        return mMapAccountManager;
    }

}
