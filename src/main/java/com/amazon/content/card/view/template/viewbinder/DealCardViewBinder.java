/*
 * Binds the DealItem held by a DealCardTemplate to a card layout. A singleton Factory holds the
 * shared helpers and hands out one binder per parent ViewGroup and ImageUsage. The binder inflates
 * the layout and looks up its five child views once, on the first call to getView() or bind().
 * bind() then loads the image through a transformer that combines the ImageUsage's transformer
 * with the injected one, fills the text views (the list price comes from
 * DealItemHelper.buildListPrice), limits description lines by font mode and wires click actions.
 * Null data or a null item hides the child views instead.
 */
package com.amazon.content.card.view.template.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.content.card.model.template.DealItem;
import com.amazon.content.card.template.DealCardTemplate;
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

/**
 * A {@link ViewBinder} for binding data to a {@link DealCardTemplate}
 */
public class DealCardViewBinder implements ViewBinder<DealCardTemplate> {
    // View IDs
    static final int LAYOUT = R.layout.template_c;
    /**
     * Each ID is looked up inside the inflated LAYOUT; findViewById yields null for an ID the
     * layout lacks.
     */
    static final int ID_IMAGEVIEW_DEAL_IMAGE = R.id.main_image;
    static final int ID_TEXTVIEW_DEAL_TYPE = R.id.com_amazon_content_card_view_textview_deal_type;
    static final int ID_TEXTVIEW_DEAL_PRICE = R.id.com_amazon_content_card_view_textview_deal_price;
    static final int ID_TEXTVIEW_DEAL_LIST_PRICE =
            R.id.com_amazon_content_card_view_textview_deal_list_price;
    static final int ID_TEXTVIEW_DEAL_DESCRIPTION =
            R.id.com_amazon_content_card_view_textview_deal_description;

    // Resource IDs
    static final int ID_MAX_DESCRIPTION_LINES_LARGE_FONT =
            R.integer.com_amazon_content_card_view_textDealCardDescription_maxLines_large_font;
    /**
     * Integer resources read in bind(): the large-font value applies when DeviceSettingsHelper
     * reports large-font mode, and this regular value applies otherwise.
     */
    static final int ID_MAX_DESCRIPTION_LINES_REGULAR =
            R.integer.com_amazon_content_card_view_textDealCardDescription_maxLines;

    /**
     * Set to true before inflation is attempted, so inflation is tried at most once, even when
     * there is no parent and the view fields stay null.
     */
    private boolean mViewInitialized = false;
    private final DealItemHelper mDealItemHelper;
    private final DeviceSettingsHelper mDeviceSettingsHelper;
    private final ViewGroup mParentViewGroup;
    private final ViewHelper mViewHelper;
    private final ImageUsage mImageUsage;
    /**
     * Fixed at construction as the combination of the ImageUsage's transformer and the injected
     * one.
     */
    private final UrlTransformer mUrlTransformer;

    private SimpleDraweeView mDealImageView;
    private TextView mDealTypeTextView;
    private TextView mDealPriceTextView;
    private TextView mListPriceTextView;
    private TextView mDescriptionTextView;
    /**
     * Root of the inflated layout; null until lazilyInflateViews runs with a non-null parent, and
     * getView() returns it as it is.
     */
    private View mRoot;

    /**
     * Private, so instances come only from the nested Factory, which supplies the shared helpers.
     */
    private DealCardViewBinder(final DealItemHelper dealItemHelper,
                               final DeviceSettingsHelper deviceSettingsHelper,
                               final ViewGroup parent,
                               final ViewHelper viewHelper,
                               final UrlTransformer urlTransformer,
                               final ImageUsage imageUsage) {
        mDealItemHelper = dealItemHelper;
        mDeviceSettingsHelper = deviceSettingsHelper;
        mParentViewGroup = parent;
        mViewHelper = viewHelper;
        mImageUsage = imageUsage;
        // imageUsage must be non-null, because its transformer is read right away.
        mUrlTransformer = new AggregateUrlTransformer(
            imageUsage.getUrlTransformer(),
            urlTransformer
        );
    }

    /**
     * Inflates view if necessary
     *
     * Views are inflated lazily, on first use, rather than in the constructor.
     */
    protected void lazilyInflateViews() {
        if (!mViewInitialized) {
            mViewInitialized = true;

            // Without a parent nothing is inflated, so getView() returns null, and bind() with
            // data needs a parent because it reads the description view's Context.
            if (mParentViewGroup != null) {
                this.mRoot = mViewHelper.getViewForLayout(LAYOUT, mParentViewGroup);
                // The main image view must be a Fresco SimpleDraweeView, or this cast throws
                // ClassCastException.
                this.mDealImageView = (SimpleDraweeView) mRoot
                        .findViewById(ID_IMAGEVIEW_DEAL_IMAGE);
                this.mDealTypeTextView = (TextView) mRoot.findViewById(ID_TEXTVIEW_DEAL_TYPE);
                this.mDealPriceTextView = (TextView) mRoot.findViewById(ID_TEXTVIEW_DEAL_PRICE);
                this.mListPriceTextView = (TextView) mRoot.findViewById(ID_TEXTVIEW_DEAL_LIST_PRICE);
                this.mDescriptionTextView = (TextView) mRoot.findViewById(
                        ID_TEXTVIEW_DEAL_DESCRIPTION);
            }
        }
    }

    @Override
    public View getView() {
        // Inflates on the first call, so the root is usable before any bind().
        lazilyInflateViews();
        return mRoot;
    }

    @Override
    public void bind(final DealCardTemplate data, final
    ActionExecutor actionExecutor) {

        // Inflation comes before the null checks so that hideAllViews has views to act on.
        lazilyInflateViews();
        if (data == null) {
            hideAllViews();
            return;
        }

        final DealItem dealItem = data.getItem();
        if (dealItem == null) {
            hideAllViews();
            return;
        }

        mViewHelper.setImage(mDealImageView, dealItem,
            mUrlTransformer);

        // Data bind the views and manage visibility accordingly
        mViewHelper.setText(mDealTypeTextView, dealItem.getDealType());
        // The deal price string is passed on unformatted, unlike the list price, which goes
        // through DealItemHelper.
        mViewHelper.setText(mDealPriceTextView, dealItem.getDealPrice());
        // buildListPrice returns null when the item has no list price; otherwise it returns a
        // Spanned whose strike tags have been turned into spans, with the percent off added when
        // present.
        mViewHelper.setText(mListPriceTextView, mDealItemHelper.buildListPrice(dealItem));
        mViewHelper.setText(mDescriptionTextView, dealItem.getDescription());

        // Set the max lines of the description text
        final Context context = mDescriptionTextView.getContext();
        // Resources are read from the view's own Context, so the line limits follow that context's
        // configuration.
        final Resources res = context.getResources();
        final int descriptionMaxLines;
        if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
            descriptionMaxLines = res.getInteger(ID_MAX_DESCRIPTION_LINES_LARGE_FONT);
        } else {
            descriptionMaxLines = res.getInteger(ID_MAX_DESCRIPTION_LINES_REGULAR);
        }
        mDescriptionTextView.setMaxLines(descriptionMaxLines);

        // Bind view click actions for the item
        mViewHelper.setViewClickActionsForItem(mRoot, dealItem, actionExecutor);
    }

    /**
     * Only the five child views are hidden; the root's visibility is left unchanged.
     */
    private void hideAllViews() {
        mViewHelper.setViewVisibility(false,
                mDealImageView,
                mDealTypeTextView,
                mDealPriceTextView,
                mListPriceTextView,
                mDescriptionTextView);
    }

    /**
     * Factory class to manage creating ViewBinders for {@link DealCardTemplate}
     */
    @Singleton
    public static class Factory {
        /**
         * These helpers are shared by every binder this factory creates.
         */
        private final DealItemHelper mDealItemHelper;
        private final DeviceSettingsHelper mDeviceSettingsHelper;
        private final ViewHelper mViewHelper;
        private final UrlTransformer mUrlTransformer;

        /**
         * Takes a FrescoUrlTransformer but stores it as a plain UrlTransformer, which each binder
         * then combines with its ImageUsage's transformer.
         */
        @Inject
        public Factory(final DealItemHelper dealItemHelper,
                       final DeviceSettingsHelper deviceSettingsHelper,
                       final ViewHelper viewHelper,
                       final FrescoUrlTransformer urlTransformer) {
            super();
            mDealItemHelper = dealItemHelper;
            mDeviceSettingsHelper = deviceSettingsHelper;
            mViewHelper = viewHelper;
            mUrlTransformer = urlTransformer;
        }

        /**
         * Returns a new binder on each call; with a null parent, the binder's views are never
         * inflated.
         */
        public DealCardViewBinder getBinderForViewGroup(final ViewGroup parent,
                final ImageUsage imageUsage) {
            return new DealCardViewBinder(
                    mDealItemHelper,
                    mDeviceSettingsHelper,
                    parent,
                    mViewHelper,
                    mUrlTransformer,
                    imageUsage);
        }
    }
}
