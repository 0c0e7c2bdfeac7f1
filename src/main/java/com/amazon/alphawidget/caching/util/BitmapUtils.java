package com.amazon.alphawidget.caching.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.google.common.base.Function;

import java.io.IOException;
import java.io.InputStream;

/**
 * A utility class for reading and resizing bitmaps
 */
public final class BitmapUtils {

    private static final boolean ENABLE_DEBUG_LOGGING = false;

    private BitmapUtils () {
        throw new UnsupportedOperationException ("Cannot instantiate a utility class");
    }

    /**
     * Given desired dimensions, returns an appropriate downscale value for a Bitmap's raw height and
     * width so it can be properly down-sampled using InSampleSize without taking up too much
     * memory.
     *
     * @param options Options for the Bitmap being loaded (must have the outHeight and outWidth set)
     * @param imageBounds Desired image bounds, must be NON-NULL
     *
     * @return Downscale value to use
     */
    private static int calculateInSampleSize (BitmapFactory.Options options, Rect imageBounds) {

        // Assumes a bounds-only decode has already filled outHeight and outWidth.
        final int inHeight = options.outHeight;
        final int inWidth = options.outWidth;

        int inSampleSize = 1;

        // Sampling applies only when the image exceeds the bounds in at least one dimension.
        // Otherwise it decodes at full resolution (1).
        if (inHeight > imageBounds.height () || inWidth > imageBounds.width ()) {

            final int halfHeight = inHeight / 2;
            final int halfWidth = inWidth / 2;

            // Doubles only while both halved dimensions still exceed the bounds. This keeps the
            // sampled image at least as large as the bounds in one dimension. Example: 1000x800
            // into 200x200 gives halves 500x400. 500>200 and 400>200 give 2. Then 250>200 but
            // 200>200 fails, so the result is 2 and the decoded size is 500x400.
            while ((halfHeight / inSampleSize) > imageBounds.height () &&
                    (halfWidth / inSampleSize) > imageBounds.width ()) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }

    /**
     * Reads in the drawable resource from the specified path as a bitmap, and resizes it to fit in
     * the specified bounds
     *
     * @param context Context
     * @param drawableUri Path to the drawable resource
     * @param imageBounds Desired image size
     *
     * @return The resized bitmap, or null if the decoding failed
     */
    public static Bitmap readResizedDrawableResource (final Context context,
                                                      final Uri drawableUri,
                                                      Rect imageBounds) {

        final Function<BitmapFactory.Options, Bitmap> decoder = new Function<BitmapFactory.Options, Bitmap> () {

            @Override
            public Bitmap apply (BitmapFactory.Options options) {
                Bitmap result = null;

                // A new stream is opened on every apply, because the bounds pass has already
                // consumed the previous one.
                try (InputStream in = context.getContentResolver ().openInputStream (drawableUri)) {
                    result = BitmapFactory.decodeStream (in, null, options);
                } catch (IOException e) {
                    // A failure to open, read or close the stream becomes a null bitmap.
                    result = null;
                }

                return result;
            }

        };

        return readResizedImage (decoder, imageBounds);
    }

    /**
     * Reads in an image and resizes it to fit a desired size.
     *
     * @param decoder Function providing a decoded Bitmap for the provided decoding options.
     * @param imageBounds Desired image size
     *
     * @return The resized bitmap, or null if the decoding failed
     */
    private static Bitmap readResizedImage (final Function<BitmapFactory.Options, Bitmap> decoder,
                                            final Rect imageBounds) {
        // Perform bounds only decode operation.
        BitmapFactory.Options options = new BitmapFactory.Options ();
        // In this pass the decoder only fills outWidth and outHeight, so its return value is
        // ignored.
        options.inJustDecodeBounds = true;
        decoder.apply (options);

        // Insert the inSampleSize property so we can load in the bitmap sampled.
        int inSampleSize = calculateInSampleSize (options, imageBounds);
        options.inSampleSize = inSampleSize;

        // This must be reset, or the second pass would again return no pixels.
        options.inJustDecodeBounds = false;

        Bitmap result = null;

        Bitmap tmpResult = decoder.apply (options);

        if (tmpResult != null) {
            // inSampleSize is a power of 2 rather than a fine grained value so we need
            // to scale the image once more following the subsample
            final float ratioWidth = (float) imageBounds.width () / tmpResult.getWidth ();
            final float ratioHeight = (float) imageBounds.height () / tmpResult.getHeight ();

            // The result must fit inside the image's bounds.
            final float ratioNeeded = (ratioWidth < ratioHeight)? ratioWidth : ratioHeight;

            // Clamped to 1 because flooring can reach 0 for extreme aspect ratios, and
            // createScaledBitmap rejects zero sizes.
            final int scaledWidth = Math.max (1, (int) Math.floor (tmpResult.getWidth () *
                    ratioNeeded));
            final int scaledHeight = Math.max (1, (int) Math.floor (tmpResult.getHeight () *
                    ratioNeeded));

            result = Bitmap.createScaledBitmap (tmpResult, scaledWidth, scaledHeight, true);
        }

        return result;
    }

}
