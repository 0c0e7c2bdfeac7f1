/*
 * Fills a full-size image card from a FullSizeImageTemplate: a background image, a title and a
 * description, with a click action on the whole card. Unlike the deal binder, it inflates its
 * layout and finds its child views in the constructor, so getView returns a root at once and all
 * view fields are final. bind checks the template and then its content for null, and in either
 * case logs a warning and hides the image and text views instead of filling them. The nested
 * Factory keeps shared helpers and a Fresco URL transformer and makes one binder per parent and
 * ImageUsage.
 */
package com.amazon.content.card.view.template.viewbinder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.content.card.model.template.ImageAndTextItem;
import com.amazon.content.card.template.FullSizeImageTemplate;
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

public class FullSizeImageCardViewBinder implements ViewBinder<FullSizeImageTemplate>
{
    /**
     * Full class name used as the log tag for the null warnings in bind.
     */
    private static final String TAG = FullSizeImageCardViewBinder.class.getName();

    /**
     * Layout inflated in the constructor; the three view IDs below must exist in it.
     */
    static final int LAYOUT = R.layout.full_size_image_template;
    static final int ID_IMAGEVIEW =
            R.id.com_amazon_content_card_view_full_size_image_template_image;
    static final int ID_TITLE_TEXTVIEW =
            R.id.com_amazon_content_card_view_full_size_image_template_title;
    static final int ID_DESCRIPTION_TEXTVIEW =
            R.id.com_amazon_content_card_view_full_size_image_template_description;
    /**
     * Only a large-font line limit is defined here; in regular mode bind leaves the description's
     * limit as it already is.
     */
    static final int ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE =
            R.integer.com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines_large_font;
    private final DeviceSettingsHelper mDeviceSettingsHelper;
    private final ViewHelper mViewHelper;
    private final View mRoot;
    private final SimpleDraweeView mBackgroundImage;
    private final TextView mTitleText;
    private final TextView mDescriptionText;
    private final ImageUsage mImageUsage;
    private final UrlTransformer mUrlTransformer;

    /**
     * Private so binders are made through Factory; inflation happens here once, so every bind
     * reuses the same root and child views.
     */
    private FullSizeImageCardViewBinder(
            final DeviceSettingsHelper deviceSettingsHelper,
            final ViewGroup parent,
            final ViewHelper viewHelper,
            final UrlTransformer urlTransformer,
            final ImageUsage imageUsage)
    {
        this.mDeviceSettingsHelper = deviceSettingsHelper;
        this.mViewHelper = viewHelper;
        mRoot = mViewHelper.getViewForLayout(LAYOUT, parent);
        mBackgroundImage = mRoot.findViewById(ID_IMAGEVIEW);
        mTitleText = mRoot.findViewById(ID_TITLE_TEXTVIEW);
        mDescriptionText = mRoot.findViewById(ID_DESCRIPTION_TEXTVIEW);
        this.mImageUsage = imageUsage;
        // imageUsage's transformer is passed first and the injected one second; the combination is
        // built once per binder.
        this.mUrlTransformer = new AggregateUrlTransformer(
                imageUsage.getUrlTransformer(),
                urlTransformer);
    }

    @Override
    public View getView()
    {
        return mRoot;
    }

    @Override
    public void bind(
            final FullSizeImageTemplate template,
            final ActionExecutor actionExecutor)
    {
        // A null template is not an error: log, hide the image, title and description, and return
        // without touching the root or its click actions.
        if (template == null)
        {
            Log.w(TAG, "Null template, cannot build View");
            hideAllViews();
            return;
        }

        final ImageAndTextItem content = template.getContent();
        // The same handling applies when the template carries no content.
        if (content == null)
        {
            Log.w(TAG, "Null content, cannot build View");
            hideAllViews();
            return;
        }

        mViewHelper.setImage(mBackgroundImage, content.getImage(), mUrlTransformer);
        mViewHelper.setText(mTitleText, content.getTitle());
        mViewHelper.setText(mDescriptionText, content.getDescription());
        // The click action is bound with the template itself, whereas the deal binder passes the
        // Deal content.
        mViewHelper.setViewClickActionsForItem(mRoot, template, actionExecutor);

        // In large font mode, use the large font max line count for the description
        if (mDeviceSettingsHelper.isDeviceInLargeFontMode())
        {
            // Read from the root's resources only in large font mode; in regular mode setMaxLines
            // is not called by this binder.
            final int descriptionLargeFontMaxLines =
                    mRoot.getResources().getInteger(ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE);
            mDescriptionText.setMaxLines(descriptionLargeFontMaxLines);
        }
    }

    /**
     * Hides the three child views in one ViewHelper call; the root itself is not passed, so it
     * stays as it is.
     */
    private void hideAllViews()
    {
        mViewHelper.setViewVisibility(
                false,
                mBackgroundImage,
                mTitleText,
                mDescriptionText);
    }

    /**
     * One shared instance per injection scope; holds the helpers every full-size image binder
     * needs and passes them to each new binder.
     */
    @Singleton
    public static class Factory
    {
        private final DeviceSettingsHelper mDeviceSettingsHelper;
        private final ViewHelper mViewHelper;
        private final UrlTransformer mUrlTransformer;

        @Inject
        public Factory(
                final DeviceSettingsHelper deviceSettingsHelper,
                final ViewHelper viewHelper,
                final FrescoUrlTransformer urlTransformer)
        {
            this.mDeviceSettingsHelper = deviceSettingsHelper;
            this.mViewHelper = viewHelper;
            this.mUrlTransformer = urlTransformer;
        }

        /**
         * Returns a new binder each call, with its layout already inflated through ViewHelper
         * against parent.
         */
        public FullSizeImageCardViewBinder getBinderForViewGroup(
                final ViewGroup parent,
                final ImageUsage imageUsage)
        {
            return new FullSizeImageCardViewBinder(
                    mDeviceSettingsHelper,
                    parent,
                    mViewHelper,
                    mUrlTransformer,
                    imageUsage);
        }
    }
}
