package com.amazon.content.card.view.template.remoteviewbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.DealItem;
import com.amazon.content.card.template.DealCardTemplate;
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
 * Generates a {@link RemoteViews} for a {@link DealCardTemplate}.
 */
public class DealCardRemoteViewsBuilder implements RemoteViewBuilder<DealCardTemplate> {
  /**
   * Both layouts must contain every view ID below, because the same IDs are filled whichever
   * layout is chosen.
   */
  static final int REMOTE_LAYOUT = R.layout.template_c_remote;
  static final int REMOTE_LAYOUT_LARGE_FONT = R.layout.template_c_remote_large_font;

  /**
   * These IDs have the same values as those in DealRemoteViewsBuilder, so both builders fill the
   * same views of these layouts.
   */
  static final int ID_IMAGEVIEW_DEAL_IMAGE = R.id.main_image;
  static final int ID_TEXTVIEW_DEAL_TYPE =
      R.id.com_amazon_content_card_view_textview_deal_type;
  static final int ID_TEXTVIEW_DEAL_PRICE =
      R.id.com_amazon_content_card_view_textview_deal_price;
  static final int ID_TEXTVIEW_DEAL_LIST_PRICE =
      R.id.com_amazon_content_card_view_textview_deal_list_price;
  static final int ID_TEXTVIEW_DEAL_DESCRIPTION =
      R.id.com_amazon_content_card_view_textview_deal_description;

  private final DealItemHelper mDealItemHelper;
  private final DeviceSettingsHelper mDeviceSettingsHelper;
  private final RemoteViewsHelper mRemoteViewsHelper;
  private final ImageUsageFactory mImageUsageFactory;

  @Inject
  public DealCardRemoteViewsBuilder(final DealItemHelper dealItemHelper,
      final DeviceSettingsHelper deviceSettingsHelper, final RemoteViewsHelper remoteViewsHelper,
      final ImageUsageFactory imageUsageFactory) {
    mDealItemHelper = dealItemHelper;
    mDeviceSettingsHelper = deviceSettingsHelper;
    mRemoteViewsHelper = remoteViewsHelper;
    mImageUsageFactory = imageUsageFactory;
  }

  /**
   * Generates a {@link RemoteViews} for the {@link DealCardTemplate}.
   *
   * If {@code templateCard} does not have a {@link DealItem} the image and text views will be
   * hidden (but still in the hierarchy).
   *
   * @param context {@link Context} in which the {@link RemoteViews} is generated.
   *          Uses this for {@link Resources}.
   * @param templateCard {@link DealCardTemplate} to generate the {@link RemoteViews} for.
   * @param imageLoader {@link SynchronousImageLoader} to load item images.
   * @return {@link RemoteViews} for {@code templateCard}.
   * @throws ImageLoadingException
   *           When the underlying image loader of the {@code templateCard} fails to load the
   *           images.
   */
  @Override
  public RemoteViews generateRemoteView(final Context context,
      final DealCardTemplate templateCard, final SynchronousImageLoader imageLoader)
          throws ImageLoadingException {

    // select the correct layout
    RemoteViews remoteViews;
    // Font mode is read once per call. A settings change only shows after the next
    // generateRemoteView().
    if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
      remoteViews = mRemoteViewsHelper.getRemoteViewsForLayout(REMOTE_LAYOUT_LARGE_FONT);
    } else {
      remoteViews = mRemoteViewsHelper.getRemoteViewsForLayout(REMOTE_LAYOUT);
    }

    DealItem templateCardItem = templateCard.getItem();
    // With no item the layout is still returned, with its views hidden rather than left showing
    // layout defaults.
    if (templateCardItem == null) {
      hideAllRemoteViews(remoteViews);
    } else {
      Resources resources = context.getResources();
      // Image size and URL handling depend on the template ID, so cards sharing this builder can
      // ask for different image sizes.
      ImageUsage imageUsage = mImageUsageFactory.getImageUsage(templateCard.getTemplateId());

      // The size is in pixels. getDimensionPixelSize rounds the resource value, e.g. 100dp at
      // density 2.0 gives 200. If loading fails, ImageLoadingException leaves here and the text
      // below is never set.
      mRemoteViewsHelper.setImage(imageLoader, remoteViews, ID_IMAGEVIEW_DEAL_IMAGE,
          resources.getDimensionPixelSize(imageUsage.getImageWidthResource()),
          resources.getDimensionPixelSize(imageUsage.getImageHeightResource()),
          templateCardItem, imageUsage.getUrlTransformer());

      mRemoteViewsHelper
          .setText(remoteViews, ID_TEXTVIEW_DEAL_TYPE, templateCardItem.getDealType());
      mRemoteViewsHelper
          .setText(remoteViews, ID_TEXTVIEW_DEAL_PRICE, templateCardItem.getDealPrice());
      // The list price is built from the whole item by the helper, not copied from a single field.
      mRemoteViewsHelper.setText(remoteViews, ID_TEXTVIEW_DEAL_LIST_PRICE,
          mDealItemHelper.buildListPrice(templateCardItem));
      mRemoteViewsHelper.setText(remoteViews, ID_TEXTVIEW_DEAL_DESCRIPTION,
          templateCardItem.getDescription());
    }

    return remoteViews;
  }

  /**
   * The ID list must match the views filled in generateRemoteView(), or a view would keep its
   * layout default when there is no item.
   */
  private void hideAllRemoteViews(final RemoteViews remoteViews) {
    mRemoteViewsHelper.setViewVisibility(false, remoteViews,
        ID_IMAGEVIEW_DEAL_IMAGE,
        ID_TEXTVIEW_DEAL_TYPE,
        ID_TEXTVIEW_DEAL_PRICE,
        ID_TEXTVIEW_DEAL_LIST_PRICE,
        ID_TEXTVIEW_DEAL_DESCRIPTION);
  }
}
