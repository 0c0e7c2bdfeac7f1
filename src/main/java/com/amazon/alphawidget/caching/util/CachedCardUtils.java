package com.amazon.alphawidget.caching.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.amazon.alphawidget.caching.exception.NoPathSpecifiedException;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.card.model.template.ImageItem;
import com.amazon.content.card.model.template.Template;
import com.amazon.firecard.model.Card;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection of utility methods to help with Card caching
 */
public final class CachedCardUtils {

    private static final String TAG = LogUtils.getTag (CachedCardUtils.class);

    /**
     * Compared exactly against Uri.getScheme(), so the match is case-sensitive.
     */
    private static final String PROTOCOL_ANDROID_RESOURCE = "android.resource";

    private CachedCardUtils () {
        throw new UnsupportedOperationException ("Cannot instantiate a utility class");
    }

    /**
     * Determines which images need to be downloaded or moved/retrieved into the application's cache
     * directory
     *
     * @param context Context used to check the package of resource images
     * @param card Card to retrieve images for
     *
     * @return Set of URIs in the Card to download/copy
     *
     * @throws NoPathSpecifiedException if none of the possible image paths are present in the Card
     */
    public static Set <Uri> gatherImagesToDownload (final Context context, final Card card) throws NoPathSpecifiedException {

        final List <Template> presentations = card.getPresentations ();
        // A set, so an image referenced by several presentations is collected once.
        final Set <Uri> pendingImages = new HashSet <> ();

        for (final Template presentation : presentations) {

            for (ImageItem image : presentation.getImages ()) {

                // The list may hold null entries for missing sizes. These are skipped below.
                final List <ImageItem.Location> possibleImagePaths = new ArrayList <> (3);

                // Give preference to bigger sized images.
                possibleImagePaths.add (image.getLargeImageLocation ());
                possibleImagePaths.add (image.getMediumImageLocation ());
                possibleImagePaths.add (image.getSmallImageLocation ());

                // Pick the first image path we find out of the URLs.
                Uri imagePathToDownload = null;

                // Sizes are tried from large to small. Within each size the local path is checked
                // before the remote one, and the first match wins.
                for (ImageItem.Location location : possibleImagePaths) {

                    if (location == null) {
                        continue;
                    }

                    final String localPath = location.getLocalPath ();

                    // Any non-empty local path is parsed. A remote path is parsed only if it matches
                    // the web URL pattern; others fall through to the next candidate.
                    if (!TextUtils.isEmpty (localPath)) {
                        imagePathToDownload = Uri.parse (localPath);
                        break;
                    }

                    final String remotePath = location.getRemotePath ();

                    if (!TextUtils.isEmpty (remotePath) &&
                            Patterns.WEB_URL.matcher (remotePath).matches ()) {
                        imagePathToDownload = Uri.parse (remotePath);
                        break;
                    }
                }

                // One image without a usable path fails the whole card, discarding anything
                // already gathered.
                if (imagePathToDownload == null) {
                    throw new NoPathSpecifiedException ("No path specified for an image in a Card's" +
                            " template");
                }

                // Collect the image unless it is an Android resource.
                if (PROTOCOL_ANDROID_RESOURCE.equals (imagePathToDownload.getScheme ())) {
                    // If this is from the widget's resources, we don't need to download it.
                    LogUtils.logV (TAG, "An image required by the given Card is an Android " +
                            "resource");
                    // Resources are never collected, whichever package they name. A foreign
                    // package only adds an error log.
                    if(!context.getPackageName().equals(imagePathToDownload.getAuthority())) {
                        LogUtils.logE(TAG, "Found an image referencing another package's resources, skipping");
                    }
                } else {
                    pendingImages.add (imagePathToDownload);
                }

            }

        }

        return pendingImages;
    }

}
