package com.amazon.content.card.view.transformer;

import android.content.Context;
import android.net.Uri;

/**
 * This interface lets us take an original url string and modify it as needed.
 */
public interface UrlTransformer {
    /**
     * The context is used for resource lookups. The implementations shown return the input
     * unchanged when they do not apply.
     */
    Uri transformUrl(Context resourceContext, Uri urlString);
}
