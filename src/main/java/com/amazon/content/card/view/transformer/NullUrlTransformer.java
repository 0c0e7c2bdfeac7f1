package com.amazon.content.card.view.transformer;

import android.content.Context;
import android.net.Uri;

/**
 * An Url transformer that performs noops. It is suitable for passing into transformer-requiring
 * components when no transformation is desired.
 *
 */
public class NullUrlTransformer implements UrlTransformer {
    /**
     * Returns the same Uri instance it was given.
     */
    @Override
    public Uri transformUrl(final Context resourceContext, final Uri urlString) {
        return urlString;
    }
}
