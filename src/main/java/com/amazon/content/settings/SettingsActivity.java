package com.amazon.content.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toolbar;

/**
 * Base Activity which hosts the Preference Fragment.
 * For Amazon account based preference, the activity
 * handles the refresh of the state.
 *
 */
public class SettingsActivity extends PreferenceActivity {
    /**
     * Depth 3 reaches the screen's grandchildren. The screen is visited at 3, its children at 2
     * and their children at 1. Nothing at 0 is refreshed.
     */
    private final static int REFRESH_RECURSION_LIMIT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_preference_activity);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        toolbar.setTitleTextColor(
                getResources().getColor(R.color.com_amazon_content_settings_header_text_color));
        setActionBar(toolbar);

        SettingsFragment settingsFragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(R.id.preferences_layout, settingsFragment)
                .commit();

        // Runs the fragment's onCreate now, so its preference screen exists before this onCreate
        // returns.
        getFragmentManager().executePendingTransactions();

        // getActionBar() is non-null only because setActionBar(toolbar) ran above.
        getActionBar()
                .setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // For platform activity callbacks, R.id refs are available to pkg.android
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only SettingsFragment can be loaded by name, and every other fragment name is rejected.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    public static class SettingsFragment extends PreferenceFragment {
        /**
         * Static, so all fragment instances share the screen assigned by the most recent onCreate,
         * until the fragment that owns that screen is destroyed.
         * A null value makes refreshDisplay() do nothing.
         */
        private static PreferenceGroup mParent = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            mParent = getPreferenceScreen();
        }

        @Override
        public void onDestroy() {
            if (mParent == getPreferenceScreen()) {
                mParent = null;
            }
            super.onDestroy();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            final ListView ll = (ListView) getView().findViewById(android.R.id.list);
            ll.setDivider(null);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshing on every resume picks up sign-in changes made in other activities, such
            // as sign-in or account screens.
            refreshDisplay();
        }

        /**
         * Starts refreshing state,
         * sends top-level preference and limited
         * levels of sub-levels.
         */
        public void refreshDisplay() {
            /*
             * Dealing with preference hierarchy.
             * Send the top preference and number of levels (depth) to the method,
             * when limited levels are traversed and if found Preference is instance
             * of AccountAwarePreference, Refresh the preference UI according
             * to user's Sign In state.
             */
            refreshAccountAwarePreference(mParent, REFRESH_RECURSION_LIMIT);
        }

        public void refreshAccountAwarePreference(Preference preference,
                int restRecursionLimit) {
            /*
             * Refresh a preference node and its children. The children are fetched to a set depth.
             * Nothing is refreshed if the recursion limit is 0.
             */
            if (restRecursionLimit > 0) {
                // Each group consumes one level, whether or not it holds any
                // AccountAwarePreference.
                final int reducedRecursionLimit = restRecursionLimit - 1;
                if (preference instanceof PreferenceGroup) {
                    PreferenceGroup pg = (PreferenceGroup) preference;
                    final int count = pg.getPreferenceCount();
                    for (int i = 0; i < count; ++i) {
                        refreshAccountAwarePreference(pg.getPreference(i), reducedRecursionLimit);
                    }
                } else if (preference instanceof AccountAwarePreference) {
                    AccountAwarePreference aap = (AccountAwarePreference) preference;
                    aap.refreshUI();
                }
            }
        }
    }
}
