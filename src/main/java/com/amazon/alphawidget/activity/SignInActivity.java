/*
 * Launch target that opens the sign-in page through SignInHelper, tagged with a metric source
 * name, and finishes within onCreate, so it shows no screen of its own.
 */
package com.amazon.alphawidget.activity;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.content.utils.map.SignInHelper;

import dagger.Subcomponent;

/**
 * Shows the sign in page and finishes immediately.
 */
public class SignInActivity extends Activity {
    /**
     * Passed to showSignInPage as the metric source.
     */
    private static final String METRIC_SOURCE = "WidgetStaticCardSignInActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SignInHelper signInHelper = PackageComponentHolder.getPackageComponent()
                .getSignInActivityClassSubcomponent()
                .getSignInHelper();
        signInHelper.showSignInPage(this, METRIC_SOURCE);
        // Finishing right after the request is what keeps this activity off screen.
        finish();
    }

    @Subcomponent
    public interface ClassSubcomponent {
        SignInHelper getSignInHelper();
    }
}
