/*
 * Adds width and height parameters to MSA image URLs by running two MsaUrlTransformer instances in
 * sequence, one per dimension. Each reads its parameter prefix from a string resource and its
 * value from a dimension resource, converted to pixels with the Context passed at transform time.
 */
package com.amazon.content.card.view.transformer;

import android.content.Context;
import android.net.Uri;

import com.amazon.firecard.view.zombieunicorn.R;

public class ImageSizeTransformer implements UrlTransformer {
  private final MsaUrlTransformer mXTransformer;
  private final MsaUrlTransformer mYTransformer;

  /**
   * imageXRes and imageYRes are dimension resource ids, not pixel counts; they are resolved anew
   * on every transform.
   */
  public ImageSizeTransformer(final int imageXRes, final int imageYRes) {
    mXTransformer = new MsaUrlTransformer(new MsaUrlTransformer.MsaParameterProvider() {
      @Override
      public String getPrefix(final Context context) {
        return context.getString(R.string.com_amazon_content_card_view_msa_x_parameter);
      }

      @Override
      public String getValue(final Context context) {
        final int xRes = context.getResources().getDimensionPixelSize(imageXRes);

        return Integer.toString(xRes);
      }
    });

    mYTransformer = new MsaUrlTransformer(new MsaUrlTransformer.MsaParameterProvider() {
      @Override
      public String getPrefix(final Context context) {
        return context.getString(R.string.com_amazon_content_card_view_msa_y_parameter);
      }

      @Override
      public String getValue(final Context context) {
        final int yRes = context.getResources().getDimensionPixelSize(imageYRes);

        return Integer.toString(yRes);
      }
    });
  }

  @Override
  public Uri transformUrl(final Context resourceContext, final Uri urlString) {
    // The y transformer keeps the x parameter it finds and appends its own last, so the block ends
    // with the x parameter followed by the y parameter.
    return mYTransformer.transformUrl(resourceContext, mXTransformer.transformUrl(resourceContext, urlString));
  }
}
