package com.amazon.content.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.amazon.content.utils.validation.Validator;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A convenience class around {@link PackageManager} for handling {@link android.content.ContentProvider} objects that
 * are associated with trusted packages.
 * <br><br>
 * For the purposes of this class, a package is trusted if it is signed with the same certificate
 * as this application, or if it is signed with the Android OS's certificate. Note that the use of this
 * class does not guarantee that the {@link android.content.ContentProvider} objects associated with the
 * returned packages will be implemented in a safe manner, it only guarantees that any trusted
 * applications are explicitly trusted by publishers of this package.
 * <br><br>
 * all methods in this class will retry operations that throw an exception once
 */
//TODO: See if we can use javax.annotation.Nonnull on the parameters into the methods here
public class TrustedPackageManager {

    /** The {@link String} package name of the current application */
    private final String mPackageName;

    /** A {@link PackageManager} reference */
    private final PackageManager mPackageManager;

    /**
     * A {@link TrustedPackageManager} constructor that builds a publicly accessible instance of a {@link TrustedPackageManager}
     * using a {@link Context}.  The object uses the {@link Context}'s package manager to perform operations
     *
     * @param context the application {@link Context}
     */
    public TrustedPackageManager(Context context) {
        // The package name is kept so other packages can be compared against this app's signature.
        mPackageName = context.getPackageName();
        mPackageManager = context.getPackageManager();
    }

    /**
     * Retrieves the {@link ResolveInfo} objects of trusted packages associated with the specified intent.
     *
     * {@link PackageManager#queryIntentActivities(android.content.Intent, int)}
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        // We do not perform a null-check of the arguments to this method because doing so has the potential
        // to mask application code that will not work properly when interfacing with the regular PackageManager

        // Grab the results from the package manager, trying twice if necessary
        List<ResolveInfo> results;
        try {
            results = mPackageManager.queryIntentActivities(intent, flags);
        } catch (Exception t) {
            Log.e(TrustedPackageManager.class.getSimpleName(), "Exception querying package manager; retrying", t);
            // The single retry is not guarded, so a second failure propagates to the caller.
            results = mPackageManager.queryIntentActivities(intent, flags);
        }

        // return the resulting list, keeping only trusted packages
        if (results == null) {
            // A null result from the package manager becomes an empty list rather than null.
            return Collections.emptyList();
        }
        // The returned list is immutable, so callers cannot add or remove entries.
        final ImmutableList.Builder<ResolveInfo> trustedResults = ImmutableList.builder();
        for (ResolveInfo result : results) {
            // Each result costs up to two checkSignatures calls, so the cost grows with the number
            // of matches.
            if (isTrustedPackage(result.activityInfo.packageName)) {
                trustedResults.add(result);
            }
        }
        return trustedResults.build();
    }

    /**
     * Finds an {@link ProviderInfo}, generated from a trusted package that has an associated
     * {@link android.content.ContentProvider} with the specified {@code authority}, or null if none exists
     */
    public ProviderInfo getTrustedContentProviderForAuthority(final String authority) {
        Validator.get().notNullOrEmpty("authority", authority);
        // Every call lists all installed packages again, because nothing is cached. Packages come
        // from a HashSet with no defined order, so if two trusted packages declare the same
        // authority, it is undefined which one is returned.
        for (ProviderInfo contentProvider : queryTrustedContentProviders()) {
            if (authority.equals(contentProvider.authority)) {
                return contentProvider;
            }
        }
        return null;
    }

    /**
     * Returns a list of {@link ProviderInfo}, which capture the metadata fetched from the trusted
     * packages.
     */
    private List<ProviderInfo> queryTrustedContentProviders() {
        final List<ProviderInfo> result = new ArrayList<>();

        // Loop through all trusted installed packages
        for (String trustedPackage : getTrustedInstalledPackages()) {
            // A package can be uninstalled between listing and lookup. Such a package is logged
            // and skipped, so the others are still scanned.
            try {
                // Query the package manager for package info, and add any that have ContentProviders
                final PackageInfo packageInfo = getPackageInfoWithRetry(trustedPackage, PackageManager.GET_PROVIDERS);
                // providers is null when a package declares no content providers.
                if (packageInfo != null && packageInfo.providers != null) {
                    for (ProviderInfo contentProviderInfo : packageInfo.providers) {
                        if (contentProviderInfo != null) {
                            result.add(contentProviderInfo);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // This should never happen because we're getting our package names from the installed packages
                Log.w(TrustedPackageManager.class.getSimpleName(),
                        "Caught NameNotFoundException querying for package that existed a moment ago", e);
            }
        }

        // Return the result
        return result;
    }

    /**
     * Returns the result of {@code mPackageManager.getPackageInfo(packageName, flags)}.  If the
     * first call fails, it is immediately retried.
     */
    private PackageInfo getPackageInfoWithRetry(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo result;
        try {
            result = mPackageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException t) {
            // NameNotFoundException is rethrown without a retry, since a missing package would not
            // appear on a second attempt. Only other exceptions are retried.
            throw t;
        } catch (Exception t) {
            Log.e(TrustedPackageManager.class.getSimpleName(), "Exception querying package manager; retrying", t);
            result = mPackageManager.getPackageInfo(packageName, flags);
        }
        return result;
    }

    /**
     * Returns a {@link java.util.Set} of {@link String} package names of trusted packages installed on the device
     */
    private Set<String> getTrustedInstalledPackages() {
        // Fetch the installed packages
        final List<PackageInfo> installedPackages = getInstalledPackagesWithRetry();

        // Loop through looking for packages that are trusted
        final Set<String> trustedPackages = new HashSet<>();
        // A Set is used, so a package name is counted only once.
        for (PackageInfo installedPackage : installedPackages) {
            if (isTrustedPackage(installedPackage.packageName)) {
                trustedPackages.add(installedPackage.packageName);
            }
        }
        return trustedPackages;
    }

    /**
     * Returns the result of {@code mPackageManager.getInstalledPackages(0)}.  If the
     * first call fails, it is immediately retried.
     */
    private List<PackageInfo> getInstalledPackagesWithRetry() {
        List<PackageInfo> result;
        try {
            // Flag 0 asks for no extra package details, because only package names are used here.
            result = mPackageManager.getInstalledPackages(0);
        } catch (Exception t) {
            Log.e(TrustedPackageManager.class.getSimpleName(), "Exception querying package manager; retrying", t);
            result = mPackageManager.getInstalledPackages(0);
        }
        return result;
    }

    /**
     * @return {@code true} if the package corresponding to the specified {@code packageName} is trusted.
     * Trusted packages are either signed with the Android Signature or the same signature as the calling
     * application.
     */
    private boolean isTrustedPackage(String packageName) {
        // The check against this app runs first. If it matches, the short-circuit skips the second
        // checkSignatures call.
        return isSignedWithSameCertAsCurrentApp(packageName) || isSystemApp(packageName);
    }

    /**
     * Utility method for checking if the package corresponding to the specified
     * {@code packageName} is signed by the Android manufacturer
     */
    private boolean isSystemApp(String packageName) {
        // "android" is the platform package, so a match means the package is signed with the
        // platform certificate.
        return compareSignaturesWithRetry(packageName, "android") == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Utility method for checking if the package corresponding to the specified
     * {@code packageName} is signed with the same certificate as the calling application.
     */
    private boolean isSignedWithSameCertAsCurrentApp(String packageName) {
        // Comparing this app's own package with itself matches, so this app always counts as
        // trusted.
        return compareSignaturesWithRetry(packageName, mPackageName) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     *  When two packages are signed with the same certificate, the int result is SIGNATURE_MATCH, otherwise it is
     *  another {@link PackageManager} signature result
     *
     * @param pkg1 first packageName to use in the comparison
     * @param pkg2 second packageName to use in the comparison
     * @return SIGNATURE_MATCH (0) if both apps are signed by the same certificate, else another signature result
     */
    private int compareSignaturesWithRetry(String pkg1, String pkg2) {
        int result;
        try {
            result = mPackageManager.checkSignatures(pkg1, pkg2);
        } catch (Exception t) {
            Log.e(TrustedPackageManager.class.getSimpleName(), "Exception querying package manager; retrying", t);
            // This is a single unguarded retry, and a second failure propagates to the caller.
            result = mPackageManager.checkSignatures(pkg1, pkg2);
        }
        return result;
    }
}
