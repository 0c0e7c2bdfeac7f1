package com.amazon.content.card.view.template.remoteviewbuilder;

import android.content.Context;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.model.RemoteViewBuilder;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.model.image.SynchronousImageLoader;

import javax.inject.Inject;

/**
 * Dummy RemoteViews builder class for {@link Template} instance which has no mapping to
 * custom Builder (see {@link com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory}).
 */
public class NullRemoteViewsBuilder implements RemoteViewBuilder<Template> {

    @Inject
    public NullRemoteViewsBuilder() {}

    /**
     * Always returns null and never throws. Callers that reach this builder for an unsupported
     * template must handle a null RemoteViews.
     */
    @Override
    public RemoteViews generateRemoteView(Context context, Template genericTemplate, SynchronousImageLoader imageLoader)
            throws ImageLoadingException {
        return null;
    }
}
