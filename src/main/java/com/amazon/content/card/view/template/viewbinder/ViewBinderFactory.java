/*
 * Maps a numeric template id to the view binder that draws that template. The constructor pulls
 * each per-template binder factory, plus the image-usage factory, from a subcomponent of the
 * package-wide Dagger component. PackageComponentHolder must therefore already hold a component
 * before this class is built. getViewBinder looks up the image usage for the id, then switches on
 * the id to pick one factory, and falls back to a null binder for ids it does not know.
 */
package com.amazon.content.card.view.template.viewbinder;

import android.util.Log;
import android.view.ViewGroup;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.view.dagger.PackageComponentHolder;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;

import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Factory for ViewBinders. This class may be injected to get instances of ViewBinders.
 */
public class ViewBinderFactory {
    private static final String TAG = ViewBinderFactory.class.getName();

    private final DealCardViewBinder.Factory mDealCardViewBinderFactory;

    private final DealViewBinder.Factory mDealViewBinderFactory;

    private final FullSizeImageCardViewBinder.Factory mFullSizeImageCardViewBinderFactory;

    private final IconAndTextCardViewBinder.Factory mIconAndTextCardViewBinderFactory;

    private final NullViewBinder.Factory mNullViewBinderFactory;

    private final RightAlignedFullSizeImageCardViewBinder.Factory mRightAlignedFullSizeImageCardViewBinderFactory;

    private final UnifiedCardViewBinder.Factory mUnifiedCardViewBinderFactory;

    private final ImageUsageFactory mImageUsageFactory;

    @Inject
    public ViewBinderFactory() {
        // Dependencies come from this subcomponent, not from constructor parameters, which is why
        // the @Inject constructor takes no arguments.
        final ClassSubcomponent subcomponent =
                PackageComponentHolder.getPackageComponent().getViewBinderFactoryClassSubcomponent();

        mDealCardViewBinderFactory = subcomponent.getDealCardViewBinderFactory();
        mDealViewBinderFactory = subcomponent.getDealViewBinderFactory();
        mFullSizeImageCardViewBinderFactory = subcomponent.getFullSizeImageCardViewBinderFactory();
        mIconAndTextCardViewBinderFactory = subcomponent.getIconAndTextCardViewBinderFactory();
        mNullViewBinderFactory = subcomponent.getNullViewBinderFactory();
        mRightAlignedFullSizeImageCardViewBinderFactory =
                subcomponent.getRightAlignedFullSizeImageCardViewBinderFactory();
        mUnifiedCardViewBinderFactory = subcomponent.getUnifiedCardViewBinderFactory();
        mImageUsageFactory = subcomponent.getImageUsageFactory();
    }

    public ViewBinder<? extends Template> getViewBinder(final int templateId, final ViewGroup viewGroup) {
        // Looked up before the switch for every id, including unknown ones; the default branch
        // does not use it.
        final ImageUsage imageUsage = mImageUsageFactory.getImageUsage(templateId);

        // Raw type, so each branch's specific binder fits one variable; the method returns it as
        // ViewBinder<? extends Template>.
        final ViewBinder viewBinder;
        switch (templateId) {
            // Each case hands the same view group and image usage to one factory; for example, id
            // 5 selects the right-aligned full-size image binder and id 6 the unified binder.
            case 1:
                viewBinder = mDealCardViewBinderFactory.getBinderForViewGroup(viewGroup, imageUsage);
                break;

            case 2:
                viewBinder = mFullSizeImageCardViewBinderFactory.getBinderForViewGroup(viewGroup, imageUsage);
                break;

            case 3:
                viewBinder = mIconAndTextCardViewBinderFactory.getBinderForViewGroup(viewGroup, imageUsage);
                break;

            case 4:
                viewBinder = mDealViewBinderFactory.getBinderForViewGroup(viewGroup, imageUsage);
                break;

            case 5:
                viewBinder = mRightAlignedFullSizeImageCardViewBinderFactory.getBinderForViewGroup(viewGroup, imageUsage);
                break;

            case 6:
                viewBinder = mUnifiedCardViewBinderFactory.getBinderForViewGroup(viewGroup, imageUsage);
                break;

            // Ids outside 1 through 6, such as 0 or 7, log a warning and get a null binder built
            // from the view group alone, without the image usage.
            default:
                Log.w(TAG, "Unknown template id: " + templateId);
                viewBinder = mNullViewBinderFactory.getBinderForViewGroup(viewGroup);
                break;
        }
        return viewBinder;
    }

    /**
     * Dagger implements this interface; each method hands out one dependency that the constructor
     * above reads.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        DealCardViewBinder.Factory getDealCardViewBinderFactory();

        DealViewBinder.Factory getDealViewBinderFactory();

        FullSizeImageCardViewBinder.Factory getFullSizeImageCardViewBinderFactory();

        IconAndTextCardViewBinder.Factory getIconAndTextCardViewBinderFactory();

        NullViewBinder.Factory getNullViewBinderFactory();

        RightAlignedFullSizeImageCardViewBinder.Factory getRightAlignedFullSizeImageCardViewBinderFactory();

        UnifiedCardViewBinder.Factory getUnifiedCardViewBinderFactory();

        ImageUsageFactory getImageUsageFactory();
    }
}
