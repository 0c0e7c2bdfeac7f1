/*
 * Image usage for template id 5. It returns the static card width and height resources, the same
 * as FullSizeImageCardImageUsage, and each getUrlTransformer call builds a new
 * ImageSizeTransformer from those two ids.
 */
package com.amazon.content.card.view.template.imageusage;

import com.amazon.content.card.view.transformer.ImageSizeTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

public class RightAlignedFullSizeImageCardImageUsage implements ImageUsage {
    @Inject
    public RightAlignedFullSizeImageCardImageUsage() {
    }

    @Override
    public UrlTransformer getUrlTransformer() {
        // Width resource first, height resource second, from the getters below.
        return new ImageSizeTransformer(getImageWidthResource(), getImageHeightResource());
    }

    @Override
    public int getImageWidthResource() {
        return R.dimen.com_amazon_content_card_view_static_card_width;
    }

    @Override
    public int getImageHeightResource() {
        return R.dimen.com_amazon_content_card_view_static_card_height;
    }
}
