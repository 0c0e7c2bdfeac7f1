/*
 * Lazily builds and caches an ApplicationInformationClosure holding this app's version code, read
 * from the package manager under the context's own package name. The first call to the getter does
 * the lookup, and later calls return the cached object, including one built with an absent build
 * code after a failed lookup.
 */
package com.amazon.content.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.content.utils.metrics.ApplicationInformationClosure;
import com.google.common.base.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides an application information closure.
 *
 * If the application information cannot be obtained an absent application information closure will
 * be provided.
 */

@Singleton
public class ApplicationInformationClosureProvider {

    private ApplicationInformationClosure mApplicationInformationClosure;

    private final Context mContext;

    private final PackageManager mPackageManager;

    @Inject
    public ApplicationInformationClosureProvider(final Context context,
                                                 final PackageManager packageManager) {
        mContext = context;
        mPackageManager = packageManager;
    }

    /**
     * @return the metrics application information
     */
    public ApplicationInformationClosure getApplicationInformationClosure() {
        // Returning the cached closure here keeps the package lookup from being repeated on later
        // calls.
        if (mApplicationInformationClosure != null) {
            return mApplicationInformationClosure;
        }

        Optional<Integer> buildCode;
        try {
            final PackageInfo packageInfo =
                    mPackageManager.getPackageInfo(mContext.getPackageName(), 0);
            buildCode = Optional.of(packageInfo.versionCode);
        } catch (final PackageManager.NameNotFoundException e) {
            // The failure is not retried: the absent value is cached on the next line just like a
            // real version code.
            buildCode = Optional.absent();
        }
        mApplicationInformationClosure = new ApplicationInformationClosure(buildCode);
        return mApplicationInformationClosure;
    }
}
