/*
 * Fills a right-aligned full-size image card layout, held as RemoteViews, from a
 * RightAlignedFullSizeImageTemplate. The layout is taken from RemoteViewsHelper. Missing content
 * hides the image, title and description views. Otherwise the image is sized and its URL
 * transformed by the ImageUsage for the template id, and the title and description texts are set.
 * When the device is in large font mode, the description is also limited to a line count read from
 * resources.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.ImageAndTextItem;
import com.amazon.content.card.template.RightAlignedFullSizeImageTemplate;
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
 * RemoteViews builder class for a {@link RightAlignedFullSizeImageTemplate}.
 */
public class RightAlignedFullSizeImageCardRemoteViewsBuilder implements RemoteViewBuilder<RightAlignedFullSizeImageTemplate> {

    /**
     * View ids addressed in the right-aligned layout. They are package-visible, and
     * hideAllRemoteViews hides all three at once.
     */
    static final int ID_IMAGEVIEW = R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_image;
    static final int ID_TITLE_TEXTVIEW = R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_title;
    static final int ID_DESCRIPTION_TEXTVIEW = R.id.com_amazon_content_card_view_right_aligned_full_size_image_template_description;
    /**
     * This integer resource carries the full-size image template's name and is shared with that
     * template's large-font setting. It is read only in large font mode.
     */
    static final int ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE = R.integer.com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines_large_font;

    private final DeviceSettingsHelper mDeviceSettingsHelper;
    private final RemoteViewsHelper mRemoteViewsHelper;
    private final ImageUsageFactory mImageUsageFactory;

    @Inject
    RightAlignedFullSizeImageCardRemoteViewsBuilder(
            DeviceSettingsHelper deviceSettingsHelper,
            RemoteViewsHelper remoteViewsHelper,
            ImageUsageFactory imageUsageFactory) {
        mDeviceSettingsHelper = deviceSettingsHelper;
        mRemoteViewsHelper = remoteViewsHelper;
        mImageUsageFactory = imageUsageFactory;
    }

    @Override
    public RemoteViews generateRemoteView(
            final Context context,
            final RightAlignedFullSizeImageTemplate template,
            final SynchronousImageLoader imageLoader) throws ImageLoadingException {
        final RemoteViews remoteViews = mRemoteViewsHelper
                .getRemoteViewsForLayout(R.layout.right_aligned_full_size_image_template_remote);

        final ImageAndTextItem content = template.getContent();
        // Null content skips every load and text call; only the visibility change is applied, so
        // the returned views stay hidden.
        if (content == null) {
            hideAllRemoteViews(remoteViews);
        } else {
            final Resources resources = context.getResources();
            // The template id selects the ImageUsage, which gives width and height dimension
            // resources plus a URL transformer. The resources are converted to pixels: for
            // example, 120dp at density 1.5 becomes 180.
            final ImageUsage imageUsage = mImageUsageFactory.getImageUsage(template.getTemplateId());
            // Because the image is set first, an exception here leaves generateRemoteView before
            // either text is set, and nothing is returned.
            mRemoteViewsHelper.setImage(imageLoader, remoteViews, ID_IMAGEVIEW,
                    resources.getDimensionPixelSize(imageUsage.getImageWidthResource()),
                    resources.getDimensionPixelSize(imageUsage.getImageHeightResource()),
                    content.getImage(),
                    imageUsage.getUrlTransformer());

            mRemoteViewsHelper.setText(remoteViews, ID_TITLE_TEXTVIEW, content.getTitle());
            mRemoteViewsHelper.setText(remoteViews, ID_DESCRIPTION_TEXTVIEW, content.getDescription());

            // The line cap is applied only in large font mode; otherwise no max-lines call is
            // made.
            if (mDeviceSettingsHelper.isDeviceInLargeFontMode()) {
                final int maxLines = resources.getInteger(ID_DESCRIPTION_MAX_LINES_LARGE_FONT_MODE);
                mRemoteViewsHelper.setTextMaxLines(remoteViews, ID_DESCRIPTION_TEXTVIEW, maxLines);
            }
        }

        return remoteViews;
    }

    /**
     * A single setViewVisibility call with visible set to false covers all three views; it is used
     * only for null content.
     */
    private void hideAllRemoteViews(final RemoteViews remoteViews) {
        mRemoteViewsHelper.setViewVisibility(false, remoteViews, ID_IMAGEVIEW, ID_TITLE_TEXTVIEW, ID_DESCRIPTION_TEXTVIEW);
    }
}
