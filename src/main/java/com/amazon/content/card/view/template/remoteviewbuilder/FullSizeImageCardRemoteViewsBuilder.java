package com.amazon.content.card.view.template.remoteviewbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.ImageAndTextItem;
import com.amazon.content.card.template.FullSizeImageTemplate;
import com.amazon.content.card.view.model.RemoteViewBuilder;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.model.image.SynchronousImageLoader;
import com.amazon.content.card.view.template.imageusage.ImageUsage;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.RemoteViewsHelper;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

/**
 * Generates a {@link RemoteViews} for a {@link FullSizeImageTemplate}.
 */
public class FullSizeImageCardRemoteViewsBuilder
    implements RemoteViewBuilder<FullSizeImageTemplate> {
  /**
   * These three IDs must exist in full_size_image_template_remote and must match
   * hideAllRemoteViews().
   */
  static final int ID_IMAGEVIEW = R.id.com_amazon_content_card_view_full_size_image_template_image;
  static final int ID_TITLE_TEXTVIEW = R.id.com_amazon_content_card_view_full_size_image_template_title;
  static final int ID_DESCRIPTION_TEXTVIEW = R.id.com_amazon_content_card_view_full_size_image_template_description;

  // Tells the maximum number of lines for the Description TextView in Large Font Mode
  static final int ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE = R.integer.com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines_large_font;

  private final DeviceSettingsHelper mDeviceSettingsHelper;
  private final RemoteViewsHelper mRemoteViewsHelper;
  private final ImageUsageFactory mImageUsageFactory;

  @Inject
  FullSizeImageCardRemoteViewsBuilder(
      final DeviceSettingsHelper deviceSettingsHelper,
      final RemoteViewsHelper remoteViewsHelper,
      final ImageUsageFactory imageUsageFactory) {
    mDeviceSettingsHelper = deviceSettingsHelper;
    mRemoteViewsHelper = remoteViewsHelper;
    mImageUsageFactory = imageUsageFactory;
  }

  /**
   * Generates a {@link RemoteViews} for the {@link FullSizeImageTemplate}.
   * If {@code templateCard} does not have a {@link ImageAndTextItem} the image and text views
   * will be hidden (but still in the hierarchy).
   *
   * @param context       {@link Context} to use for {@link Resources}.
   * @param templateCard {@link FullSizeImageTemplate} to generate the
   *                      {@link RemoteViews} for.
   * @param imageLoader  {@link SynchronousImageLoader} to load item images.
   * @return {@link RemoteViews} for {@code templateCard}.
   * @throws ImageLoadingException When the underlying image loader of {@code
   *                               templateCard} fails to loads the images.
   */
  @Override
  public RemoteViews generateRemoteView(
      final Context context,
      final FullSizeImageTemplate templateCard,
      final SynchronousImageLoader imageLoader) throws ImageLoadingException {
    // Unlike the deal builders, one layout serves both font modes; large font is handled below by
    // limiting description lines.
    RemoteViews remoteViews = mRemoteViewsHelper
        .getRemoteViewsForLayout(R.layout.full_size_image_template_remote);

    ImageAndTextItem item = templateCard.getContent();
    // With no content the layout is still returned, with its image and text views hidden.
    if (item == null) {
      hideAllRemoteViews(remoteViews);
    } else {
      Resources resources = context.getResources();
      ImageUsage imageUsage = mImageUsageFactory.getImageUsage(templateCard.getTemplateId());

      // If the image fails to load, ImageLoadingException propagates and the title and description
      // are not set.
      mRemoteViewsHelper.setImage(imageLoader, remoteViews, ID_IMAGEVIEW,
          resources.getDimensionPixelSize(imageUsage.getImageWidthResource()),
          resources.getDimensionPixelSize(imageUsage.getImageHeightResource()),
          item.getImage(), imageUsage.getUrlTransformer());

      mRemoteViewsHelper.setText(remoteViews, ID_TITLE_TEXTVIEW, item.getTitle());
      mRemoteViewsHelper.setText(remoteViews, ID_DESCRIPTION_TEXTVIEW, item.getDescription());

      // Large Font : Limit the number of Description lines
      if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
        // The line limit comes from an integer resource and is set only in large font mode. In
        // normal mode the layout's own setting stands.
        int descriptionLargeFontMaxLines = resources
            .getInteger(ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE);
        mRemoteViewsHelper.setTextMaxLines(remoteViews, ID_DESCRIPTION_TEXTVIEW,
                                           descriptionLargeFontMaxLines);
      }
    }
    return remoteViews;
  }

  /**
   * The ID list must match the views filled in generateRemoteView(), or a view would keep its
   * layout default when there is no content.
   */
  private void hideAllRemoteViews(final RemoteViews remoteViews) {
    mRemoteViewsHelper.setViewVisibility(false, remoteViews,
        ID_IMAGEVIEW,
        ID_TITLE_TEXTVIEW,
        ID_DESCRIPTION_TEXTVIEW);
  }
}
