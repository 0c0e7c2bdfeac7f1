/*
 * Sizes images for template id 2 to the full static card: width uses the static card width
 * resource and height uses the static card height resource. Each getUrlTransformer call builds a
 * new ImageSizeTransformer from those two resource ids.
 */
package com.amazon.content.card.view.template.imageusage;

import com.amazon.content.card.view.transformer.ImageSizeTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

public class FullSizeImageCardImageUsage implements ImageUsage {
    @Inject
    public FullSizeImageCardImageUsage() {}

    @Override
    public UrlTransformer getUrlTransformer() {
        // Width comes first and height second, matching the getter order below.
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
