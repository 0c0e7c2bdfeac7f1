package com.amazon.alphawidget.images;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.alphawidget.caching.util.BitmapUtils;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.card.view.model.exception.ImageLoadingException;
import com.amazon.content.card.view.model.image.SynchronousImageLoader;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * An image loader that reads android.resource images of this package directly and loads all
 * other images through a {@link FrescoDiskImageLoader}.
 */
public class ImageCacheImageLoader implements SynchronousImageLoader {

    /**
     * The TAG for printing Logs
     */
    private final static String TAG = LogUtils.getTag(ImageCacheImageLoader.class);

    /**
     * The application context
     */
    private final Context mContext;
    private final FrescoDiskImageLoader mFrescoDiskImageLoader;

    /**
     * Constructs a new ImageCacheImageLoader.
     * @param context A {@link Context} instance used for reading resources of this package.
     */
    public ImageCacheImageLoader(Context context, FrescoDiskImageLoader frescoDiskImageLoader) {
        mContext = context;
        mFrescoDiskImageLoader = frescoDiskImageLoader;
    }

    /**
     * Loads a new image synchronously.
     *
     * @param path The path from where the image can be obtained
     * @param requestedWidth The desired width of the final image in pixels
     * @param requestedHeight The desired height of the final image
     * @return Guaranteed to be non-null Bitmap.
     * @throws ImageLoadingException in case of failure (e.g. IOException, null input bitmap,
     * or a new Bitmap cannot be created as a result of attempting a deep copy of the input bitmap).
     */
    @Override
    public Bitmap load(String path, int requestedWidth, int requestedHeight)
            throws ImageLoadingException {
        // Only the requested size is logged; the path stays out of the log line.
        LogUtils.logV(TAG, "load(..., <path>, " + requestedWidth + ", " + requestedHeight + ")");
        if (TextUtils.isEmpty(path)) {
            throw new ImageLoadingException("Empty path");
        }

        final URI pathAsUri;
        try {
            // java.net.URI parsing is strict. A path it cannot parse fails here, with the path as
            // message, before either loader is tried.
            pathAsUri = new URI(path);
        } catch(final URISyntaxException e) {
            throw new ImageLoadingException(path, e);
        }

        final Bitmap bitmap;
        // The scheme comparison is exact, so only a lowercase android.resource scheme takes this
        // branch. Anything else, including http and file, goes to the disk-cache loader.
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(pathAsUri.getScheme())) {
            // Do not allow images from android.resource to come from other packages.
            if (!mContext.getPackageName().equals(pathAsUri.getAuthority())) {
                throw new ImageLoadingException("Cannot load a resource from another package");
            } else {
                bitmap = loadFromResource(path, requestedWidth, requestedHeight);
            }
        } else {
            // Non-resource paths can only be served from Fresco's caches, so an image that is not
            // cached throws here rather than being downloaded.
            bitmap = mFrescoDiskImageLoader.load(path, requestedWidth, requestedHeight);
        }
        return bitmap;
    }

    /**
     * Read a bitmap from URL derived from resource ID and resize it according to requested size.
     * @param resourceUrl The minimal valid URL to access a resource
     * @param width Requested width.
     * @param height Requested height.
     * @return A Bitmap, guaranteed to be not null.
     * @throws ImageLoadingException If bitmap is null.
     */
    private Bitmap loadFromResource(String resourceUrl, final int width, final int height)
            throws ImageLoadingException {
        // The rectangle from (0, 0) to (width, height) passes on the requested size. For example,
        // 200 and 100 give a 200 by 100 bounds.
        final Bitmap bitmap = BitmapUtils.readResizedDrawableResource(mContext,
                Uri.parse(resourceUrl),
                new Rect(0, 0, width, height));
        if(bitmap == null) {
            throw new ImageLoadingException("The Bitmap result is null");
        }
        return bitmap;
    }
}
