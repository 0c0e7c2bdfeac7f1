/*
 * Gives deal-card templates, template id 1 in ImageUsageFactory, a square image: width and height
 * return the same dimension resource id. getUrlTransformer builds a new ImageSizeTransformer from
 * those two ids on every call.
 */
package com.amazon.content.card.view.template.imageusage;

import com.amazon.content.card.view.transformer.ImageSizeTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

public class DealCardImageUsage implements ImageUsage {
    @Inject public DealCardImageUsage() {}

    @Override
    public UrlTransformer getUrlTransformer() {
        // The arguments are the resource ids returned below, not pixel values.
        return new ImageSizeTransformer(getImageWidthResource(), getImageHeightResource());
    }

    @Override
    public int getImageWidthResource() {
        return R.dimen.com_amazon_content_card_view_deal_image_width_height;
    }

    @Override
    public int getImageHeightResource() {
        return R.dimen.com_amazon_content_card_view_deal_image_width_height;
    }
}
