/*
 * Fills a RemoteViews for a DealTemplate in one synchronous pass. The large-font setting picks one
 * of two layouts. The template id then picks an ImageUsage, which supplies the image's width and
 * height resources and a URL transformer for loading the product image. Four text views follow:
 * deal type from the flag contents, deal and basis prices from DealItemHelper, and the
 * description. The deal content is dereferenced without a check, so getContent() must return
 * non-null.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.Deal;
import com.amazon.content.card.template.DealTemplate;
import com.amazon.content.card.view.model.RemoteViewBuilder;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.model.image.SynchronousImageLoader;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.template.util.DealItemHelper;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.RemoteViewsHelper;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

/**
 * Generates a {@link RemoteViews} for a {@link DealTemplate}.
 */
public class DealRemoteViewsBuilder implements RemoteViewBuilder<DealTemplate> {
  /**
   * Both layouts are driven by the same five view ids below, so each layout needs every one of
   * them for the setter calls to find their targets.
   */
  static final int REMOTE_LAYOUT = R.layout.template_c_remote;
  static final int REMOTE_LAYOUT_LARGE_FONT = R.layout.template_c_remote_large_font;

  static final int ID_IMAGEVIEW_DEAL_IMAGE = R.id.main_image;
  static final int ID_TEXTVIEW_DEAL_TYPE =
      R.id.com_amazon_content_card_view_textview_deal_type;
  static final int ID_TEXTVIEW_DEAL_PRICE =
      R.id.com_amazon_content_card_view_textview_deal_price;
  static final int ID_TEXTVIEW_DEAL_LIST_PRICE =
      R.id.com_amazon_content_card_view_textview_deal_list_price;
  static final int ID_TEXTVIEW_DEAL_DESCRIPTION =
      R.id.com_amazon_content_card_view_textview_deal_description;

  /**
   * Supplies the deal and basis price text shown in the two price views.
   */
  private final DealItemHelper mDealItemHelper;
  private final DeviceSettingsHelper mDeviceSettingsHelper;
  private final RemoteViewsHelper mRemoteViewsHelper;
  private final ImageUsageFactory mImageUsageFactory;

  @Inject
  public DealRemoteViewsBuilder(final DealItemHelper dealItemHelper,
      final DeviceSettingsHelper deviceSettingsHelper, final RemoteViewsHelper remoteViewsHelper,
      final ImageUsageFactory imageUsageFactory) {

    mDealItemHelper = dealItemHelper;
    mDeviceSettingsHelper = deviceSettingsHelper;
    mRemoteViewsHelper = remoteViewsHelper;
    mImageUsageFactory = imageUsageFactory;
  }

  /**
   * {@inheritDoc}
   *
   * @param context {@link Context} to use for {@link Resources}.
   * @param templateCard {@link DealTemplate} to generate the {@link RemoteViews} for.
   * @param imageLoader {@link SynchronousImageLoader} to load item images.
   * @return {@link RemoteViews} for {@code templateCard}.
   * @throws ImageLoadingException When the underlying image loader of {@code templateCard} fails to
   * loads the images.
   */
  @Override
  public RemoteViews generateRemoteView(final Context context,
      final DealTemplate templateCard, final SynchronousImageLoader imageLoader)
      throws ImageLoadingException {

    // select the correct layout
    RemoteViews remoteViews;
    // The font setting is read on every call, so a change takes effect the next time this card is
    // generated.
    if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
      remoteViews = mRemoteViewsHelper.getRemoteViewsForLayout(REMOTE_LAYOUT_LARGE_FONT);
    } else {
      remoteViews = mRemoteViewsHelper.getRemoteViewsForLayout(REMOTE_LAYOUT);
    }

    Deal deal = templateCard.getContent();
    Resources resources = context.getResources();
    // The template id picks the ImageUsage, so different templates sharing this builder can get
    // different image sizes and URL transforms.
    ImageUsage imageUsage = mImageUsageFactory.getImageUsage(templateCard.getTemplateId());

    // getDimensionPixelSize rounds each dimension to whole pixels, at least 1 for a nonzero size.
    // If loading throws ImageLoadingException, the exception leaves this method before any text is
    // set, and no RemoteViews is returned.
    mRemoteViewsHelper.setImage(imageLoader, remoteViews, ID_IMAGEVIEW_DEAL_IMAGE,
        resources.getDimensionPixelSize(imageUsage.getImageWidthResource()),
        resources.getDimensionPixelSize(imageUsage.getImageHeightResource()),
        deal.getProductImage(), imageUsage.getUrlTransformer());

    mRemoteViewsHelper.setText(remoteViews, ID_TEXTVIEW_DEAL_TYPE, deal.getFlagContents());
    // Both prices go through DealItemHelper, so their display text comes from the helper rather
    // than straight from the Deal.
    mRemoteViewsHelper.setText(remoteViews, ID_TEXTVIEW_DEAL_PRICE,
        mDealItemHelper.getDisplayDealPrice(deal));
    mRemoteViewsHelper.setText(remoteViews, ID_TEXTVIEW_DEAL_LIST_PRICE,
        mDealItemHelper.getDisplayBasisPrice(deal));
    mRemoteViewsHelper.setText(remoteViews, ID_TEXTVIEW_DEAL_DESCRIPTION, deal.getDescription());

    return remoteViews;
  }
}
