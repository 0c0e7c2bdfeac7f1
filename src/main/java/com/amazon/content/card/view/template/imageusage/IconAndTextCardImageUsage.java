/*
 * Image usage for template id 3, the icon-and-text card. It uses the same square dimension
 * resource as the deal usages for both width and height, and getUrlTransformer returns a new
 * ImageSizeTransformer built from those ids.
 */
package com.amazon.content.card.view.template.imageusage;

import com.amazon.content.card.view.transformer.ImageSizeTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

public class IconAndTextCardImageUsage implements ImageUsage {
    @Inject public IconAndTextCardImageUsage() {}

    @Override
    public UrlTransformer getUrlTransformer() {
        // Because both getters return one resource id, the transformer gets equal width and
        // height.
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
