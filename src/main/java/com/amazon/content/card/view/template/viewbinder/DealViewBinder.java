/*
 * Fills a deal card layout from a DealTemplate: product image, deal flag, deal price, list price
 * and description, with click handling on both the image and the whole card. The nested Factory
 * holds shared helpers and an injected Fresco URL transformer, and makes one binder per parent
 * ViewGroup and ImageUsage. Views are inflated lazily on the first getView or bind call, whichever
 * comes first, and the child views found then are cached in fields for every later bind. Prices
 * come pre-formatted from DealItemHelper, and the description's line limit is taken from one of
 * two integer resources by the device's font-size mode.
 */
package com.amazon.content.card.view.template.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.content.card.model.template.Deal;
import com.amazon.content.card.template.DealTemplate;
import com.amazon.content.card.view.model.ViewBinder;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.template.util.DealItemHelper;
import com.amazon.content.card.view.transformer.AggregateUrlTransformer;
import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;
import com.amazon.firecard.view.zombieunicorn.R;
import com.facebook.drawee.view.SimpleDraweeView;

import javax.inject.Inject;
import javax.inject.Singleton;

public class DealViewBinder implements ViewBinder<DealTemplate>
{
    /**
     * Layout inflated as the card root; the five view IDs below must name views inside it, or
     * findViewById returns null for them.
     */
    static final int LAYOUT = R.layout.template_c;
    static final int ID_IMAGEVIEW_DEAL_IMAGE = R.id.main_image;
    static final int ID_TEXTVIEW_DEAL_TYPE = R.id.com_amazon_content_card_view_textview_deal_type;
    static final int ID_TEXTVIEW_DEAL_PRICE = R.id.com_amazon_content_card_view_textview_deal_price;
    static final int ID_TEXTVIEW_DEAL_LIST_PRICE =
            R.id.com_amazon_content_card_view_textview_deal_list_price;
    static final int ID_TEXTVIEW_DEAL_DESCRIPTION =
            R.id.com_amazon_content_card_view_textview_deal_description;
    /**
     * Integer resources holding the description's maximum line count; bind reads the large-font
     * one in large font mode and the regular one otherwise.
     */
    static final int ID_MAX_DESCRIPTION_LINES_LARGE_FONT =
            R.integer.com_amazon_content_card_view_textDealCardDescription_maxLines_large_font;
    static final int ID_MAX_DESCRIPTION_LINES_REGULAR =
            R.integer.com_amazon_content_card_view_textDealCardDescription_maxLines;
    private final DealItemHelper mDealItemHelper;
    private final DeviceSettingsHelper mDeviceSettingsHelper;
    /**
     * Parent for inflation; if it is null, lazilyInflateViews leaves every view field null.
     */
    private final ViewGroup mParentViewGroup;

    /**
     * Assigned only by lazilyInflateViews, so it is null until the first getView or bind call.
     */
    private View mRoot;
    private SimpleDraweeView mProductImageView;
    private TextView mFlagTextView;
    private TextView mDealPriceTextView;
    private TextView mBasisPriceTextView;
    private TextView mDescriptionTextView;
    private final ViewHelper mViewHelper;
    private final ImageUsage mImageUsage;
    private final UrlTransformer mUrlTransformer;
    /**
     * Guards inflation so it runs at most once per binder.
     */
    private boolean mViewInitialized = false;

    /**
     * Private so binders are made through Factory; the combined URL transformer is built once here
     * and reused by every bind.
     */
    private DealViewBinder(
            final DealItemHelper dealItemHelper,
            final DeviceSettingsHelper deviceSettingsHelper,
            final ViewGroup parent,
            final ViewHelper viewHelper,
            final UrlTransformer urlTransformer,
            final ImageUsage imageUsage)
    {
        this.mDealItemHelper = dealItemHelper;
        this.mDeviceSettingsHelper = deviceSettingsHelper;
        this.mParentViewGroup = parent;
        this.mViewHelper = viewHelper;
        this.mImageUsage = imageUsage;
        // Combine the image usage's URL transformer with the injected one
        this.mUrlTransformer = new AggregateUrlTransformer(
                imageUsage.getUrlTransformer(),
                urlTransformer);
    }

    /**
     * Inflates LAYOUT into the parent through ViewHelper and caches the child views; later calls
     * return at once. The flag is set before the parent check, so with a null parent the method
     * does not try again and the fields stay null.
     */
    protected void lazilyInflateViews()
    {
        if (!mViewInitialized)
        {
            mViewInitialized = true;
            if (mParentViewGroup != null)
            {
                mRoot = mViewHelper.getViewForLayout(LAYOUT, mParentViewGroup);

                // The lookups search only within the returned root.
                mProductImageView = mRoot.findViewById(ID_IMAGEVIEW_DEAL_IMAGE);
                mFlagTextView = mRoot.findViewById(ID_TEXTVIEW_DEAL_TYPE);
                mDealPriceTextView = mRoot.findViewById(ID_TEXTVIEW_DEAL_PRICE);
                mBasisPriceTextView = mRoot.findViewById(ID_TEXTVIEW_DEAL_LIST_PRICE);
                mDescriptionTextView = mRoot.findViewById(ID_TEXTVIEW_DEAL_DESCRIPTION);
            }
        }
    }

    @Override
    public View getView()
    {
        // Inflates on the first call, so getView can be called before bind and returns the same
        // root afterward.
        lazilyInflateViews();

        return mRoot;
    }

    @Override
    public void bind(
            final DealTemplate template,
            final ActionExecutor actionExecutor)
    {
        // Ensures the cached views exist when bind is the first call on this binder.
        lazilyInflateViews();
        // Precondition: template and its content are non-null; neither is checked before use.
        final Deal deal = template.getContent();

        mViewHelper.setImage(mProductImageView, deal.getProductImage(), mUrlTransformer);
        // The image gets its own click action for the deal; the root gets one too at the end of
        // bind, so both the image and the rest of the card respond.
        mViewHelper.setViewClickActionsForItem(mProductImageView, deal, actionExecutor);

        mViewHelper.setText(mFlagTextView, deal.getFlagContents());
        // Both prices are produced by DealItemHelper from the whole deal, not read as raw fields.
        mViewHelper.setText(mDealPriceTextView, mDealItemHelper.getDisplayDealPrice(deal));
        mViewHelper.setText(mBasisPriceTextView, mDealItemHelper.getDisplayBasisPrice(deal));
        mViewHelper.setText(mDescriptionTextView, deal.getDescription());

        // Resources come from the description view's context, so the integers follow that
        // context's configuration.
        final Context context = mDescriptionTextView.getContext();
        final Resources resources = context.getResources();

        /* Use resources for max line count based on device font size. */

        final int descriptionMaxLines;
        // For example, if the large-font resource held 2 and the regular one 3, a device in large
        // font mode caps the description at 2 lines and any other device at 3.
        if (mDeviceSettingsHelper.isDeviceInLargeFontMode())
        {
            descriptionMaxLines = resources.getInteger(ID_MAX_DESCRIPTION_LINES_LARGE_FONT);
        }
        else
        {
            descriptionMaxLines = resources.getInteger(ID_MAX_DESCRIPTION_LINES_REGULAR);
        }

        // Set on every bind, so a binder bound again picks up a change of font mode.
        mDescriptionTextView.setMaxLines(descriptionMaxLines);

        // The whole card triggers the deal's click actions.
        mViewHelper.setViewClickActionsForItem(mRoot, deal, actionExecutor);
    }

    /**
     * One shared instance per injection scope; holds the helpers common to all deal binders and
     * hands out a new binder on each getBinderForViewGroup call.
     */
    @Singleton
    public static class Factory
    {
        private final DealItemHelper mDealItemHelper;
        private final DeviceSettingsHelper mDeviceSettingsHelper;
        private final ViewHelper mViewHelper;
        /**
         * Typed as the general UrlTransformer, though the constructor accepts only the Fresco one.
         */
        private final UrlTransformer mUrlTransformer;

        @Inject
        public Factory(
                final DealItemHelper dealHelper,
                final DeviceSettingsHelper deviceSettingsHelper,
                final ViewHelper viewHelper,
                final FrescoUrlTransformer urlTransformer)
        {
            this.mDealItemHelper = dealHelper;
            this.mDeviceSettingsHelper = deviceSettingsHelper;
            this.mViewHelper = viewHelper;
            this.mUrlTransformer = urlTransformer;
        }

        /**
         * Returns a fresh binder each call; nothing is inflated until that binder's getView or
         * bind.
         */
        public DealViewBinder getBinderForViewGroup(
                final ViewGroup parent,
                final ImageUsage imageUsage)
        {
            // The injected transformer is combined with imageUsage's own inside the binder's
            // constructor.
            return new DealViewBinder(
                    mDealItemHelper,
                    mDeviceSettingsHelper,
                    parent,
                    mViewHelper,
                    this.mUrlTransformer,
                    imageUsage);
        }
    }
}
