/*
 * Chains several UrlTransformer instances into one: each transformer gets the previous one's
 * output, in list order, so later transformers see every earlier change. The list is copied once
 * into an immutable list, so later edits to the caller's list have no effect.
 */
package com.amazon.content.card.view.transformer;

import android.content.Context;
import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

/**
 * An Url transformer that allows applying several different transformers to a URL
 */
public class AggregateUrlTransformer implements UrlTransformer {
    private final List<UrlTransformer> mTransformers;

    public AggregateUrlTransformer(final UrlTransformer... transformers) {
        this(Arrays.asList(transformers));
    }

    public AggregateUrlTransformer(final List<UrlTransformer> transformers) {
        mTransformers = ImmutableList.copyOf(transformers);
    }

    @Override
    public Uri transformUrl(final Context resourceContext, final Uri urlString) {
        Uri transformed = urlString;
        // With an empty list the loop never runs and the input Uri is returned as is.
        for (final UrlTransformer transformer : mTransformers) {
            transformed = transformer.transformUrl(resourceContext, transformed);
        }

        return transformed;
    }
}
