package com.amazon.content.card.view.template.imageusage;

import com.amazon.content.card.view.transformer.UrlTransformer;

/**
 * Describes the dimension resources at which a template's images are shown and how their URLs
 * are transformed.
 */
public interface ImageUsage {
    UrlTransformer getUrlTransformer();

    /**
     * Both size getters return dimension resource ids, not pixel values.
     */
    int getImageWidthResource();

    int getImageHeightResource();
}
