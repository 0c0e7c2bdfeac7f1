package com.amazon.content.card.model.template;

import com.amazon.content.card.model.Copyable;
import com.amazon.content.card.model.utils.CopyUtils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * ImageItem is used within the ImageAndTextItem of card items. It holds large, medium and small
 * image locations and a content description.
 */
@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ImageItem extends Item {
    private static final String JSON_KEY_CONTENT_DESCRIPTION = "contentDescription";
    private static final String JSON_KEY_LARGE_IMAGE_LOCATION = "largeImageLocation";
    private static final String JSON_KEY_MEDIUM_IMAGE_LOCATION = "mediumImageLocation";
    private static final String JSON_KEY_SMALL_IMAGE_LOCATION = "smallImageLocation";

    private Location mLargeImageLocation;
    private Location mMediumImageLocation;
    private Location mSmallImageLocation;
    private String mContentDescription;

    @JsonCreator
    ImageItem() {
    }

    ImageItem(final BaseBuilder<? extends ImageItem, ? extends BaseBuilder> builder) {
        super(builder);

        setLargeImageLocation(builder.mLargeImageLocation);
        setMediumImageLocation(builder.mMediumImageLocation);
        setSmallImageLocation(builder.mSmallImageLocation);
        setContentDescription(builder.mContentDescription);
    }

    ImageItem(final ImageItem other) {
        super(other);

        setLargeImageLocation(CopyUtils.copy(other.getLargeImageLocation()));
        setMediumImageLocation(CopyUtils.copy(other.getMediumImageLocation()));
        setSmallImageLocation(CopyUtils.copy(other.getSmallImageLocation()));
        setContentDescription(other.getContentDescription());
    }

    /**
     * Returns the large image Location.
     *
     * @return value for largeImageLocation
     */
    @JsonProperty(JSON_KEY_LARGE_IMAGE_LOCATION)
    public Location getLargeImageLocation() {
        return mLargeImageLocation;
    }

    /**
     * Returns the medium image Location.
     *
     * @return value for mediumImageLocation
     */
    @JsonProperty(JSON_KEY_MEDIUM_IMAGE_LOCATION)
    public Location getMediumImageLocation() {
        return mMediumImageLocation;
    }

    /**
     * Returns the small image Location.
     *
     * @return value for smallImageLocation
     */
    @JsonProperty(JSON_KEY_SMALL_IMAGE_LOCATION)
    public Location getSmallImageLocation() {
        return mSmallImageLocation;
    }

    /**
     * Returns the serialized value for the contentDescription. This is the text that is read out by
     * the screen reader. It is provided during object creation using ImageItem.Builder.
     *
     * @return the value for contentDescription
     */
    @JsonProperty(JSON_KEY_CONTENT_DESCRIPTION)
    public String getContentDescription() {
        return mContentDescription;
    }

    @JsonProperty(JSON_KEY_LARGE_IMAGE_LOCATION)
    private void setLargeImageLocation(final Location location) {
        mLargeImageLocation = location;
    }

    @JsonProperty(JSON_KEY_MEDIUM_IMAGE_LOCATION)
    private void setMediumImageLocation(final Location location) {
        mMediumImageLocation = location;
    }

    @JsonProperty(JSON_KEY_SMALL_IMAGE_LOCATION)
    private void setSmallImageLocation(final Location location) {
        mSmallImageLocation = location;
    }

    @JsonProperty(JSON_KEY_CONTENT_DESCRIPTION)
    private void setContentDescription(final String description) {
        mContentDescription = description;
    }

    @Override
    public ImageItem copy() {
        return new ImageItem(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ImageItem imageItem = (ImageItem) o;
        return Objects.equals(mLargeImageLocation, imageItem.mLargeImageLocation)
                && Objects.equals(mMediumImageLocation, imageItem.mMediumImageLocation)
                && Objects.equals(mSmallImageLocation, imageItem.mSmallImageLocation)
                && Objects.equals(mContentDescription, imageItem.mContentDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mLargeImageLocation, mMediumImageLocation,
                mSmallImageLocation, mContentDescription);
    }

    @JsonAutoDetect(
            creatorVisibility = JsonAutoDetect.Visibility.NONE,
            fieldVisibility = JsonAutoDetect.Visibility.NONE,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public static class Location implements Copyable {
        private static final String JSON_KEY_FALLBACK_PATH = "fallbackPath";
        private static final String JSON_KEY_LOCAL_PATH = "localPath";
        private static final String JSON_KEY_REMOTE_PATH = "remotePath";
        /**
         * Matches http, https and ftp URLs; anything else is treated as a local path.
         */
        private static final Pattern REMOTE_PATH_PATTERN =
                Pattern.compile("^(https?|ftp)://.*$");


        private String mRemotePath;
        private String mLocalPath;
        private String mFallbackPath;

        @JsonCreator
        Location() {
        }

        private Location(final String remotePath, final String localPath,
                         final String fallbackPath) {
            setRemotePath(remotePath);
            setLocalPath(localPath);
            setFallbackPath(fallbackPath);
        }

        private Location(final Location other) {
            setRemotePath(other.getRemotePath());
            setLocalPath(other.getLocalPath());
            setFallbackPath(other.getFallbackPath());
        }

        /**
         * Returns the URL to fetch the image from.
         *
         * @return the value for remotePath
         */
        @JsonProperty(JSON_KEY_REMOTE_PATH)
        public String getRemotePath() {
            return mRemotePath;
        }

        /**
         * Returns the local path of the image.
         *
         * @return the value for localPath
         */
        @JsonProperty(JSON_KEY_LOCAL_PATH)
        public String getLocalPath() {
            return mLocalPath;
        }

        /**
         * Returns the fallback image path, used when neither a local nor a remote path is set.
         *
         * @return the value for fallbackPath
         */
        @JsonProperty(JSON_KEY_FALLBACK_PATH)
        public String getFallbackPath() {
            return mFallbackPath;
        }

        @JsonProperty(JSON_KEY_REMOTE_PATH)
        private void setRemotePath(final String path) {
            mRemotePath = path;
        }

        @JsonProperty(JSON_KEY_LOCAL_PATH)
        private void setLocalPath(final String path) {
            mLocalPath = path;
        }

        @JsonProperty(JSON_KEY_FALLBACK_PATH)
        private void setFallbackPath(final String path) {
            mFallbackPath = path;
        }

        /**
         * Returns the final, fastest path that should be used.
         *
         * @return the chosen path
         */
        public String getFastestPath() {
            // The fastest image path is chosen in the following order:
            //   1. The local path.
            //   2. The remote path.
            //   3. The fallback path.
            String path = getLocalPath();
            if (path == null || path.isEmpty()) {
                String url = getRemotePath();
                if (url == null || url.isEmpty()) {
                    path = getFallbackPath();
                } else {
                    path = url;
                }
            }
            return path;
        }

        @Override
        public Location copy() {
            return new Location(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Location location = (Location) o;
            return Objects.equals(mRemotePath, location.mRemotePath)
                    && Objects.equals(mLocalPath, location.mLocalPath)
                    && Objects.equals(mFallbackPath, location.mFallbackPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mRemotePath, mLocalPath, mFallbackPath);
        }

        /**
         * Create a builder given a single path, which is treated as remote if it is a URL and as
         * local otherwise.
         *
         * @param remotePath the remote URL or local path
         * @return a {@code Builder} of {@code this}
         */
        public static Builder from(final String remotePath) {
            // A URL is used as the remote path
            if (remotePath != null && REMOTE_PATH_PATTERN.matcher(remotePath).matches()) {
                return new Builder(remotePath, null);
            // Anything else is used as the local path
            } else {
                return new Builder(null, remotePath);
            }
        }

        /**
         * Create a builder given a remote URL and a local path.
         *
         * @param remotePath the remote URL
         * @param localPath  the local path
         * @return a {@code Builder} of {@code this}
         */
        public static Builder from(final String remotePath, final String localPath) {
            return new Builder(remotePath, localPath);
        }

        public static final class Builder {

            private final String mRemotePath;
            private final String mLocalPath;
            private String mFallbackPath;

            Builder(final String remotePath, final String localPath) {
                mRemotePath = remotePath;
                mLocalPath = localPath;
            }

            /**
             * Set the fallback path.
             *
             * @param fallbackPath the fallback path for the image
             * @return a {@code Builder} of {@code this}
             */
            public Builder withFallbackPath(final String fallbackPath) {
                mFallbackPath = fallbackPath;
                return this;
            }

            /**
             * Build and return the final {@code Location}.
             *
             * @return an instance of a {@code Location}
             */
            public Location build() {
                return new Location(mRemotePath, mLocalPath, mFallbackPath);
            }
        }
    }

    public abstract static class BaseBuilder<I extends ImageItem, B extends BaseBuilder>
            extends Item.Builder<I, B> {
        private final Location mLargeImageLocation;
        private final String mContentDescription;
        private Location mMediumImageLocation;
        private Location mSmallImageLocation;

        BaseBuilder(final Location largeImageLocation, final String contentDescription) {
            mLargeImageLocation = largeImageLocation;
            mContentDescription = contentDescription;
        }

        /**
         * Sets the medium image location.
         */
        public B withMediumImageLocation(final Location mediumImageLocation) {
            mMediumImageLocation = mediumImageLocation;
            return getBuilder();
        }

        /**
         * Sets the small image location.
         */
        public B withSmallImageLocation(final Location smallImageLocation) {
            mSmallImageLocation = smallImageLocation;
            return getBuilder();
        }
    }

    /**
     * Builder class for building an ImageItem.
     */
    public static final class Builder extends BaseBuilder<ImageItem, Builder> {

        /**
         * Constructs the builder based on a simple image path. If it's not a URL it's
         * assumed to be a local path.
         *
         * @param largeImagePath     the large image path
         * @param contentDescription content description for screen reader.
         */
        public Builder(final String largeImagePath, final String
                contentDescription) {
            this(Location.from(largeImagePath).build(), contentDescription);
        }

        /**
         * Constructs the builder based on a custom {@code Location}.
         *
         * @param largeImageLocation the location of the large image
         * @param contentDescription content description for screen reader.
         */
        public Builder(final Location largeImageLocation, final String contentDescription) {
            super(largeImageLocation, contentDescription);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected ImageItem create() {
            return new ImageItem(this);
        }
    }
}
