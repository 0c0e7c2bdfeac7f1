/*
 * Builds and fills the card view for the right-aligned full-size image template. The nested
 * Factory holds the shared helpers, and each call to its getBinderForViewGroup creates a binder
 * that inflates its own layout and finds the image, title and description views once, in the
 * constructor. bind then copies a template's image, title and description into those views, sets
 * click actions on the root, and caps the description's lines in large-font mode. A null template
 * or null content hides the three child views instead.
 */
package com.amazon.content.card.view.template.viewbinder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.content.card.model.template.ImageAndTextItem;
import com.amazon.content.card.template.RightAlignedFullSizeImageTemplate;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.transformer.AggregateUrlTransformer;
import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;
import com.amazon.firecard.view.zombieunicorn.R;
import com.facebook.drawee.view.SimpleDraweeView;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ViewBinder for RightAlignedFullSizeImageTemplate.
 */
public class RightAlignedFullSizeImageCardViewBinder implements ViewBinder<RightAlignedFullSizeImageTemplate> {
    private static final String TAG = RightAlignedFullSizeImageTemplate.class.getName();

    //  View layout ID.
    static final int LAYOUT = R.layout.right_aligned_full_size_image_template;

    // View ID's that are hardcoded into the view layout XML.
    static final int ID_IMAGEVIEW = R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_image;

    static final int ID_TITLE_TEXTVIEW = R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_title;

    static final int ID_DESCRIPTION_TEXTVIEW = R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_description;

    /**
     * Resource id of an integer that is read only in large-font mode, to limit how many lines the
     * description shows.
     */
    static final int ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE = R.integer.com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines_large_font;

    private final DeviceSettingsHelper mDeviceSettingsHelper;

    private final ViewHelper mViewHelper;

    private final View mRoot;

    private final SimpleDraweeView mBackgroundImage;

    private final TextView mTitleText;

    private final TextView mDescriptionText;

    /**
     * The combined transformer built in the constructor; every image set in bind is loaded through
     * it.
     */
    private final UrlTransformer mUrlTransformer;

    private final ImageUsage mImageUsage;

    /**
     * Private, so binders come only from Factory. The inflated layout must contain the three view
     * ids with these view types, or the casts below fail or the fields hold null.
     */
    private RightAlignedFullSizeImageCardViewBinder(final DeviceSettingsHelper deviceSettingsHelper,
                              final ViewGroup parentViewGroup,
                              final ViewHelper viewHelper,
                              final UrlTransformer urlTransformer,
                              final ImageUsage imageUsage) {
        mDeviceSettingsHelper = deviceSettingsHelper;
        mViewHelper = viewHelper;
        mRoot = mViewHelper.getViewForLayout(LAYOUT, parentViewGroup);
        mBackgroundImage = (SimpleDraweeView) mRoot.findViewById(ID_IMAGEVIEW);
        mTitleText = (TextView) mRoot.findViewById(ID_TITLE_TEXTVIEW);
        mDescriptionText = (TextView) mRoot.findViewById(ID_DESCRIPTION_TEXTVIEW);
        mImageUsage = imageUsage;
        // Combines the image usage's own transformer with the one passed in, in that argument
        // order, so each template's image usage can change image URLs alongside the injected
        // transformer.
        mUrlTransformer = new AggregateUrlTransformer(imageUsage.getUrlTransformer(), urlTransformer);
    }

    @Override
    public View getView() {
        return mRoot;
    }

    @Override
    public void bind(final RightAlignedFullSizeImageTemplate template, final ActionExecutor actionExecutor) {
        // Both null checks hide the image, title and description and return before any text, click
        // action or line limit is set.
        if (template == null) {
            Log.w(TAG, "Null template, cannot build View");
            hideAllViews();
            return;
        }

        final ImageAndTextItem content = template.getContent();
        if (content == null) {
            Log.w(TAG, "Null content, cannot build View");
            hideAllViews();
            return;
        }

        mViewHelper.setImage(mBackgroundImage, content.getImage(), mUrlTransformer);
        mViewHelper.setText(mTitleText, content.getTitle());
        mViewHelper.setText(mDescriptionText, content.getDescription());

        // Click actions go on the root view rather than on one child, and they are given the
        // executor passed to bind.
        mViewHelper.setViewClickActionsForItem(mRoot, template, actionExecutor);

        // Check if device font size is set to Large font
        // And reduce the number of lines for description.
        if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
            // Read from resources, so the limit can differ by device configuration like any
            // Android integer resource.
            final int descriptionLargeFontMaxLines = mRoot.getResources()
                    .getInteger(ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE);
            mDescriptionText.setMaxLines(descriptionLargeFontMaxLines);
        }
    }

    /**
     * Hides only the three child views; mRoot keeps its own visibility.
     */
    private void hideAllViews() {
        mViewHelper.setViewVisibility(false, mBackgroundImage, mTitleText, mDescriptionText);
    }

    /**
     * One shared instance under Dagger's singleton scope. It keeps the dependencies every binder
     * needs and passes them, with the caller's parent group and image usage, to each new binder.
     */
    @Singleton
    static public class Factory {
        private final DeviceSettingsHelper mDeviceSettingsHelper;

        private final ViewHelper mViewHelper;

        private final UrlTransformer mUrlTransformer;

        @Inject
        public Factory(final DeviceSettingsHelper deviceSettingsHelper,
                       final ViewHelper viewHelper,
                       final FrescoUrlTransformer urlTransformer) {
            mDeviceSettingsHelper = deviceSettingsHelper;
            mViewHelper = viewHelper;
            mUrlTransformer = urlTransformer;
        }

        public RightAlignedFullSizeImageCardViewBinder getBinderForViewGroup(ViewGroup viewGroup, ImageUsage imageUsage) {
            return new RightAlignedFullSizeImageCardViewBinder(mDeviceSettingsHelper,
                    viewGroup, mViewHelper, mUrlTransformer, imageUsage);
        }
    }
}
