/*
 * Maps a template object to the builder that renders it. The constructor fetches one instance of
 * each of six builders from a Dagger subcomponent, obtained through PackageComponentHolder, and
 * keeps them for the factory's lifetime, so repeated lookups return the same builder objects.
 * getRemoteViewsBuilder picks one through an ordered chain of instanceof checks. Any other
 * template class falls back to NullRemoteViewsBuilder, whose generateRemoteView returns null.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import android.util.Log;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.template.DealCardTemplate;
import com.amazon.content.card.template.DealTemplate;
import com.amazon.content.card.template.FullSizeImageTemplate;
import com.amazon.content.card.template.IconAndTextTemplate;
import com.amazon.content.card.template.RightAlignedFullSizeImageTemplate;
import com.amazon.content.card.view.dagger.PackageComponentHolder;
import com.amazon.content.card.view.model.RemoteViewBuilder;

import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Factory class for returning different implementations of {@link RemoteViewBuilder}, based on a given template class
 * instance.
 */
public class RemoteViewsBuilderFactory {

    private static final String TAG = RemoteViewsBuilderFactory.class.getName();

    private final DealCardRemoteViewsBuilder mDealCardRemoteViewsBuilder;
    private final DealRemoteViewsBuilder mDealRemoteViewsBuilder;
    private final FullSizeImageCardRemoteViewsBuilder mFullSizeImageCardRemoteViewsBuilder;
    private final IconAndTextCardRemoteViewsBuilder mIconAndTextCardRemoteViewsBuilder;
    private final NullRemoteViewsBuilder mNullRemoteViewsBuilder;
    private final RightAlignedFullSizeImageCardRemoteViewsBuilder mRightAlignedFullSizeImageCardRemoteViewsBuilder;

    /**
     * Dagger subcomponent with one provision method per builder stored in the fields above. The
     * package component supplies it.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        DealCardRemoteViewsBuilder getDealCardRemoteViewsBuilder();
        DealRemoteViewsBuilder getDealRemoteViewsBuilder();
        FullSizeImageCardRemoteViewsBuilder getFullSizeImageCardRemoteViewsBuilder();
        IconAndTextCardRemoteViewsBuilder getIconAndTextCardRemoteViewsBuilder();
        NullRemoteViewsBuilder getNullRemoteViewsBuilder();
        RightAlignedFullSizeImageCardRemoteViewsBuilder getRightAlignedFullSizeImageTemplate();
    }

    @Inject
    public RemoteViewsBuilderFactory() {
        // The package component must already be available from PackageComponentHolder when this
        // runs. If getPackageComponent() returns null, construction fails with a
        // NullPointerException.
        final ClassSubcomponent classSubcomponent = PackageComponentHolder.getPackageComponent()
                .getRemoteViewsBuilderFactoryClassSubcomponent();
        mDealCardRemoteViewsBuilder = classSubcomponent.getDealCardRemoteViewsBuilder();
        mDealRemoteViewsBuilder = classSubcomponent.getDealRemoteViewsBuilder();
        mFullSizeImageCardRemoteViewsBuilder = classSubcomponent.getFullSizeImageCardRemoteViewsBuilder();
        mIconAndTextCardRemoteViewsBuilder = classSubcomponent.getIconAndTextCardRemoteViewsBuilder();
        mNullRemoteViewsBuilder = classSubcomponent.getNullRemoteViewsBuilder();
        mRightAlignedFullSizeImageCardRemoteViewsBuilder = classSubcomponent.getRightAlignedFullSizeImageTemplate();
    }

    /**
     * Checks run top to bottom and the first match wins, so if a template class extends more than
     * one listed type, the earlier branch decides. A DealCardTemplate, for instance, always gets
     * mDealCardRemoteViewsBuilder.
     */
    public RemoteViewBuilder<? extends Template> getRemoteViewsBuilder(final Template template) {
        final RemoteViewBuilder<? extends Template> remoteViewBuilder;
        if (template instanceof DealCardTemplate) {
            remoteViewBuilder = mDealCardRemoteViewsBuilder;
        } else if (template instanceof DealTemplate) {
            remoteViewBuilder = mDealRemoteViewsBuilder;
        } else if (template instanceof FullSizeImageTemplate) {
            remoteViewBuilder = mFullSizeImageCardRemoteViewsBuilder;
        } else if (template instanceof IconAndTextTemplate) {
            remoteViewBuilder = mIconAndTextCardRemoteViewsBuilder;
        } else if (template instanceof RightAlignedFullSizeImageTemplate) {
            remoteViewBuilder = mRightAlignedFullSizeImageCardRemoteViewsBuilder;
        } else {
            // A null template fails every instanceof test and then throws NullPointerException
            // here on getClass(). An unknown non-null class only logs a warning.
            Log.w(TAG, "Unsupported Template class '" + template.getClass().getSimpleName() + "'");
            remoteViewBuilder = mNullRemoteViewsBuilder;
        }
        return remoteViewBuilder;
    }
}
