/*
 * Produces the fixed list of deal query profiles asynchronously. Each buildQueryProfiles call
 * starts a new AsyncTask: its background step builds the profiles, and its onPostExecute passes
 * them to the callback on the main thread.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.amazon.content.utils.callback.SuccessCallback;
import com.amazon.dcs.model.v2.QueryProfile;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QueryProfileProvider {

    @Inject
    public QueryProfileProvider() {
        // Dependency injection-friendly constructor
    }

    public void buildQueryProfiles(@NonNull final SuccessCallback<List<QueryProfile>> callback) {
        new BuildQueryProfilesTask(callback).execute();
    }

    private static class BuildQueryProfilesTask extends AsyncTask<Void, Void, List<QueryProfile>> {

        private final SuccessCallback<List<QueryProfile>> mCallback;

        public BuildQueryProfilesTask(@NonNull final SuccessCallback<List<QueryProfile>> callback) {
            mCallback = callback;
        }

        @Override
        protected List<QueryProfile> doInBackground(final Void... params) {
            // Exactly two profiles, in this order: available DEAL_OF_THE_DAY deals, then available
            // BEST_DEAL deals. Each has a single deal type, which is what MetricsReporter reduces
            // a profile to.
            final QueryProfile dealOfTheDayProfile = new QueryProfile();
            dealOfTheDayProfile.setDealStates(Collections.singletonList("AVAILABLE"));
            dealOfTheDayProfile.setDealTypes(Collections.singletonList("DEAL_OF_THE_DAY"));

            final QueryProfile bestDealProfile = new QueryProfile();
            bestDealProfile.setDealStates(Collections.singletonList("AVAILABLE"));
            bestDealProfile.setDealTypes(Collections.singletonList("BEST_DEAL"));

            return ImmutableList.<QueryProfile>builder()
                    .add(dealOfTheDayProfile)
                    .add(bestDealProfile)
                    .build();
        }

        @Override
        public void onPostExecute(@NonNull final List<QueryProfile> result) {
            mCallback.onSuccess(result);
        }

    }

}
