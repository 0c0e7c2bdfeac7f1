/*
 * Maps a numeric template id to the ImageUsage that sizes that template's images. The constructor
 * pulls one instance of each of the six ImageUsage classes from the ClassSubcomponent of
 * PackageComponentHolder's package component and keeps them in final fields. getImageUsage only
 * selects among those fields, so a given factory returns the same object each time for the same
 * id. Ids 1 to 5 map to specific usages, and any other id logs a warning and gets the
 * NullImageUsage.
 */
package com.amazon.content.card.view.template.imageusage;

import android.util.Log;

import com.amazon.content.card.view.dagger.PackageComponentHolder;

import dagger.Subcomponent;

import javax.inject.Inject;

public class ImageUsageFactory {
    private static final String TAG = ImageUsageFactory.class.getName();

    private final DealCardImageUsage mDealCardImageUsage;
    private final DealImageUsage mDealImageUsage;
    private final FullSizeImageCardImageUsage mFullSizeImageCardImageUsage;
    private final IconAndTextCardImageUsage mIconAndTextCardImageUsage;
    private final NullImageUsage mNullImageUsage;
    private final RightAlignedFullSizeImageCardImageUsage mRightAlignedFullSizeImageCardImageUsage;

    @Inject
    public ImageUsageFactory() {
        // The fields come from the package component, not from constructor parameters, so
        // construction depends on PackageComponentHolder.getPackageComponent() returning a usable
        // component at that moment.
        final ClassSubcomponent subcomponent = PackageComponentHolder.getPackageComponent().
            getImageUsageFactoryClassSubcomponent();
        mDealCardImageUsage = subcomponent.getDealCardImageUsage();
        mDealImageUsage = subcomponent.getDealImageUsage();
        mFullSizeImageCardImageUsage = subcomponent.getFullSizeImageCardImageUsage();
        mIconAndTextCardImageUsage = subcomponent.getIconAndTextCardImageUsage();
        mNullImageUsage = subcomponent.getNullImageUsage();
        mRightAlignedFullSizeImageCardImageUsage = subcomponent.getRightAlignedFullSizeImageCardImageUsage();
    }

    public ImageUsage getImageUsage(final int templateId) {
        final ImageUsage imageUsage;
        // Example: templateId 4 returns mDealImageUsage, and 0, 6 or a negative id all reach the
        // default branch.
        switch (templateId) {
            case 1:
                imageUsage = mDealCardImageUsage;
                break;
            case 2:
                imageUsage = mFullSizeImageCardImageUsage;
                break;
            case 3:
                imageUsage = mIconAndTextCardImageUsage;
                break;
            case 4:
                imageUsage = mDealImageUsage;
                break;
            case 5:
                imageUsage = mRightAlignedFullSizeImageCardImageUsage;
                break;
            // Unknown ids do not throw; the warning names the id and NullImageUsage, which has a
            // NullUrlTransformer, is returned.
            default:
                Log.w(TAG, "Unknown template id: " + templateId);
                imageUsage = mNullImageUsage;
                break;
        }
        return imageUsage;
    }

    /**
     * Exposes one getter per ImageUsage; a new template with its own usage needs a getter here, a
     * field, and a case in the switch.
     */
    @Subcomponent
    public static interface ClassSubcomponent {
        DealCardImageUsage getDealCardImageUsage();

        DealImageUsage getDealImageUsage();

        FullSizeImageCardImageUsage getFullSizeImageCardImageUsage();

        IconAndTextCardImageUsage getIconAndTextCardImageUsage();

        NullImageUsage getNullImageUsage();

        RightAlignedFullSizeImageCardImageUsage getRightAlignedFullSizeImageCardImageUsage();
    }
}
