package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;

/**
 * A wrapper around Weblab functionality for Nexus. Used for launching or canary tests to change
 * the value.
 */
@ThreadSafe
public class NexusWeblabs {
    private static NexusWeblabs sInstance;
    static final Weblab NAC_UPLOAD_STARTUP = new Weblab("NAC_STARTUP_UPLOAD_141174", "C");
    static final Weblab NEXUS_DCM_METRICS = new Weblab("NEXUS_DCM_METRICS_167928", "C");

    static protected List<Weblab> sWeblabs = Arrays.asList(NAC_UPLOAD_STARTUP, NEXUS_DCM_METRICS);

    private SharedPreferences mSharedPreferences;

    /**
     * Lazily created once per process. Only the first caller's context is used and later contexts
     * are ignored.
     */
    public static synchronized NexusWeblabs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NexusWeblabs(context);
        }
        return sInstance;
    }

    NexusWeblabs(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        // Treatments are stored in this private preferences file, keyed by weblab name.
        mSharedPreferences = context.getSharedPreferences("com.amazon.client.metrics.nexus.NexusWeblabsSP", Context.MODE_PRIVATE);
    }


    String getTreatment(Weblab weblab) {
        // A missing key falls back to the default treatment, which is "C" for both weblabs.
        return mSharedPreferences.getString(weblab.getWeblabName(), weblab.getDefaultTreatment());
    }

    /**
     * Return the delay period based on NAC UPLOAD STARTUP Weblab.
     *
     * @return the delay period -1 for no delay, and positive value for the delay time.
     */
    long getDelayPeriod() {
        // T1 to T4 give 2000, 5000, 15000 and 30000 ms. Any other value, including "C", gives -1.
        String treatment = getTreatment(NAC_UPLOAD_STARTUP);
        if ("T1".equals(treatment)) {
            // 2 seconds delay
            return TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);
        } else if ("T2".equals(treatment)) {
            // 5 seconds delay
            return TimeUnit.MILLISECONDS.convert(5, TimeUnit.SECONDS);
        } else if ("T3".equals(treatment)) {
            // 15 seconds delay
            return TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS);
        } else if ("T4".equals(treatment)) {
            // 30 seconds delay
            return TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS);
        } else {
            // no delay
            return -1;
        }
    }

    /**
     * Whether metric events without data points should be skipped, based on the
     * NEXUS DCM METRICS Weblab.
     */
    boolean sendLessMetrics() {
        String treatment = getTreatment(NEXUS_DCM_METRICS);
        // Only "T1" enables skipping; every other treatment sends all metrics.
        return "T1".equals(treatment);
    }

    public static class Weblab {
        private String mWeblabName;

        private String mDefaultTreatment;

        Weblab(String name, String defaultTreatment) {
            this.mWeblabName = name;
            this.mDefaultTreatment = defaultTreatment;
        }

        public String getWeblabName() {
            return mWeblabName;
        }

        public String getDefaultTreatment() {
            return mDefaultTreatment;
        }
    }
}
