package com.amazon.content.card.view.transformer;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Update Fresco resource urls to use specific ids instead of resource names
 */
@Singleton
public class FrescoUrlTransformer implements UrlTransformer {
    private static final String RES_SCHEME = "res";
    @Inject
    public FrescoUrlTransformer() {

    }

    @Override
    public Uri transformUrl(final Context context, final Uri url) {
        Uri transformedUrl = url;

        // Only android.resource URIs are rewritten. Every other scheme, and any resource that
        // cannot be found, passes through unchanged.
        if ("android.resource".equals(url.getScheme())) {
            List<String> pathSegments = url.getPathSegments();

            // if the path doesn't have 2 segments, the Uri is malformed, so we don't transform it.
            if (pathSegments.size() == 2) {
                // Segment 0 is used as the resource type and segment 1 as the name, looked up in
                // the calling context's package.
                int id = context.getResources().getIdentifier(pathSegments.get(1),
                        pathSegments.get(0),
                        context.getPackageName());

                // 0 means the resource was not found
                if (id != 0) {
                    // The result uses the res scheme with the numeric resource id as its path, so
                    // it no longer depends on the name.
                    transformedUrl = new Uri.Builder()
                            .scheme(RES_SCHEME)
                            .path(String.valueOf(id))
                            .build();
                }
            }
        }

        return transformedUrl;
    }
}
