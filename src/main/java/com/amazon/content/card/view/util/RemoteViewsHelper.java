package com.amazon.content.card.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.amazon.content.card.model.template.HexColor;
import com.amazon.content.card.model.template.ImageItem;
import com.amazon.content.card.model.template.TextItem;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.model.image.SynchronousImageLoader;
import com.amazon.content.card.view.transformer.UrlTransformer;

import javax.inject.Inject;

/**
 * Class to assist in working with {@link RemoteViews}.
 */
public class RemoteViewsHelper {
  /**
   * Supplies the package name for new RemoteViews and is the context passed to URL transformers.
   */
  private final Context mContext;

  /**
   * Initializes the instance.
   * @param context {@link Context} to load resources
   */
  @Inject
  public RemoteViewsHelper(final Context context) {
    mContext = context;
  }

  /**
   * Get a {@link RemoteViews} object for a given layout.
   * @param layoutId id of layout to get.
   * @return {@link RemoteViews} for the layout.
   */
  public RemoteViews getRemoteViewsForLayout(final int layoutId) {
    // A new RemoteViews is created on every call. The layout id must belong to this context's
    // package.
    return new RemoteViews(mContext.getPackageName(), layoutId);
  }

  /**
   * Set some rendered text to the given TextView. If the text is null/empty, the
   * view is hidden.
   * @param views Views object to modify.
   * @param viewId ID of the TextView.
   * @param text Text to be displayed.
   */
  public void setText(final RemoteViews views, final int viewId, final CharSequence text) {
    // Clearing the text as well as hiding the view leaves no stale text if the view is shown again
    // later.
    if (TextUtils.isEmpty(text)) {
      setViewVisibility(false, views, viewId);
      views.setTextViewText(viewId, null);
    } else {
      setViewVisibility(true, views, viewId);
      views.setTextViewText(viewId, text);
    }
  }

  /**
   * Set some rendered text to the given TextView. If the text is null/empty, the
   * view is hidden. If the item has no color, the view keeps its current color.
   * @param views Views object to modify.
   * @param viewId ID of the TextView.
   * @param text Text to be displayed.
   */
  public void setText(final RemoteViews views, final int viewId, final TextItem text) {
    if (text == null) {
      setViewVisibility(false, views, viewId);
      views.setTextViewText(viewId, null);
    } else {
      final CharSequence renderedText = text.getText();
      if (TextUtils.isEmpty(renderedText)) {
        setViewVisibility(false, views, viewId);
        views.setTextViewText(viewId, null);
      } else {
        setViewVisibility(true, views, viewId);
        views.setTextViewText(viewId, renderedText);
        final HexColor color = text.getColor();
        // Without a color the view keeps its current one. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (color != null) {
          views.setTextColor(viewId, Color.parseColor(color.toString()));
        }
      }
    }
  }

  /**
   * Set the text max lines in given TextView.
   * @param views Views object to modify.
   * @param viewId ID of the TextView.
   * @param maxLines The max lines.
   */
  public void setTextMaxLines(final RemoteViews views, final int viewId,  final int maxLines) {
    // Calls TextView.setMaxLines on the target view by method name.
    views.setInt(viewId, "setMaxLines", maxLines);
  }

  /**
   * Sets the visibility of all target views to visible or gone.
   * @param visible visibility flag.
   * @param views RemoteViews object.
   * @param targetViewIds List of views to modify.
   */
  public void setViewVisibility(final boolean visible, final RemoteViews views, final int... targetViewIds) {
    // A null id array is ignored. Hidden views use GONE, so they take no layout space.
    if (targetViewIds != null) {
      for (final int targetViewId : targetViewIds) {
        if (visible) {
          views.setViewVisibility(targetViewId, View.VISIBLE);
        } else {
          views.setViewVisibility(targetViewId, View.GONE);
        }
      }
    }
  }

  /**
   * Sets the bitmap image to the given image view.
   * @param imageLoader the loader used to load the image.
   * @param views the remote view to use.
   * @param viewId the resource ID of the required view.
   * @param width the initial desired width.
   * @param height the initial desired height.
   * @param imageItem the item to display.
   * @param urlTransformer provides an ability to transform the URLs prior to use.
   * @throws ImageLoadingException if neither the transformed nor the original path can be loaded
   */
  public void setImage(final SynchronousImageLoader imageLoader,
                       final RemoteViews views,
                       final int viewId,
                       final int width,
                       final int height,
                       final ImageItem imageItem,
                       final UrlTransformer urlTransformer) throws ImageLoadingException {
    // The old bitmap is cleared first, so every early exit and a failed load leave no previous
    // image behind.
    views.setImageViewBitmap(viewId, null);

    if (imageItem == null) {
      setViewVisibility(false, views, viewId);
    } else {
      final ImageItem.Location largeLocation = imageItem.getLargeImageLocation();

      if (largeLocation == null) {
        setViewVisibility(false, views, viewId);
      } else {
        // Only the large image location is used.
        final String largeImage = largeLocation.getFastestPath();
        if (TextUtils.isEmpty(largeImage)) {
          setViewVisibility(false, views, viewId);
        } else {
          final Uri transformedUri = Uri.parse(largeImage);
          // urlTransformer must not be null. Pass a NullUrlTransformer when no change is wanted.
          final Uri resultUrl = urlTransformer.transformUrl(mContext, transformedUri);

          Bitmap loadedBitmap;
          final String imagePath = resultUrl.toString();
          try {
            // The transformed URL is tried first. Any load failure falls back to the original,
            // untransformed string.
            loadedBitmap = imageLoader.load(imagePath, width, height);
          } catch (final ImageLoadingException preLoaderEral) {
            // Okay, we may have failed to load but let's fallback to the unprocessed path
            try {
              loadedBitmap = imageLoader.load(largeImage, width, height);
            } catch (final ImageLoadingException ex) {
              setViewVisibility(false, views, viewId);
              // If the fallback also fails, the view is hidden and only this second exception
              // reaches the caller.
              throw ex;
            }
          }

          // Visibility and the content description are set only after a bitmap has loaded.
          setViewVisibility(true, views, viewId);
          views.setImageViewBitmap(viewId, loadedBitmap);
          views.setContentDescription(viewId, imageItem.getContentDescription());
        }
      }
    }
  }
}
