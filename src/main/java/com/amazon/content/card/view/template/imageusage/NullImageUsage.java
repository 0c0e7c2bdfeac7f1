/*
 * Fallback usage that ImageUsageFactory returns for unknown template ids. Its transformer is a new
 * NullUrlTransformer, while width and height still return the deal square dimension resource, so
 * callers reading sizes still get a real resource id.
 */
package com.amazon.content.card.view.template.imageusage;

import com.amazon.content.card.view.transformer.NullUrlTransformer;
import com.amazon.content.card.view.transformer.UrlTransformer;
import com.amazon.firecard.view.zombieunicorn.R;

import javax.inject.Inject;

public class NullImageUsage implements ImageUsage {
    @Inject public NullImageUsage() {}

    @Override
    public UrlTransformer getUrlTransformer() {
        return new NullUrlTransformer();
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
