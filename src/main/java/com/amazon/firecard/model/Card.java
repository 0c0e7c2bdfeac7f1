package com.amazon.firecard.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.model.validation.Validatable;
import com.amazon.content.card.model.validation.Validatables;
import com.amazon.firecard.model.exception.ValidationException;
import com.amazon.firecard.model.legacy.CardData;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Represents a Fire Card.
 *
 * This class can be created via {@link Card.Builder}.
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
public class Card implements Validatable, Comparable<Card> {
    private static final Ordering<Integer> RANK_DESCENDING_COMPARATOR = Ordering.natural().nullsLast();
    /**
     * Reversed natural order puts later dates first. nullsLast is applied after the reverse, so a
     * card with no creation date still sorts last.
     */
    private static final Ordering<Date> CREATION_DATE_ASCENDING_COMPARATOR
            = Ordering.natural().reverse().nullsLast();
    /**
     * Orders by producer ID, then card ID, with null IDs last. The identifier itself is never
     * null, because setUniqueIdentifier replaces null.
     */
    private static final Ordering<UniqueIdentifier> CARD_ID_DESCENDING_COMPARATOR
            = Ordering.natural().nullsLast();
    /**
     * Any card whose version is below 1:1, such as 1:0 or 0:5, is given every display location
     * when its version is set.
     */
    private static final ApiVersion API_VERSION_FOR_DISPLAY_LOCATION = new ApiVersion(1, 1);
    private Date mCreationDate;
    private Set<DisplayLocation> mDisplayLocations;
    private Date mExpirationDate;
    private List<Template> mPresentations;
    private int mRank;
    private String mTarget;
    private UniqueIdentifier mUniqueIdentifier;
    private ApiVersion mVersion;
    private Optional<Long> mInstanceId;
    private Optional<String> mGroupId;

    /**
     * Constructor, used for json deserialization.
     */
    @JsonCreator()
    private Card() {
        // Starts with an identifier whose two IDs are null. The legacy producerId and cardId
        // setters then never meet a null identifier, whichever JSON property comes first.
        setUniqueIdentifier(null);
        // Optionals start absent so getters and equals never see null when the JSON omits these
        // fields.
        mInstanceId = Optional.absent();
        mGroupId = Optional.absent();
    }

    /**
     * Constructor.
     *
     * @param builder Builder for card.
     */
    Card(Builder builder) {
        // The version is set before the display locations. This lets the builder's locations
        // always win, and 1:1 is not below the threshold anyway.
        setVersion(new ApiVersion());
        setUniqueIdentifier(new UniqueIdentifier(builder.mProducerId, builder.mCardId));
        setTarget(builder.mTarget);
        setRank(builder.mRank);
        setPresentations(builder.mPresentations);
        setDisplayLocation(builder.mDisplayLocation);
        setInstanceId(builder.mInstanceId);
        setGroupId(builder.mGroupId);
        setCreationDate(builder.mCreationDate);
        setExpirationDate(builder.mExpirationDate);
    }

    /**
     * Retrieve the version of the Card API used to create this card.
     *
     * @return Version of the Card API.
     */
    @JsonProperty("version")
    public ApiVersion getVersion() {
        return mVersion;
    }

    /**
     * Retrieves the producer id of the card.
     *
     * @return The producer id of the card
     */
    public String getProducerId() {
        // mUniqueIdentifier is never null after construction, but either ID inside it may be.
        return mUniqueIdentifier.getProducerId();
    }

    /**
     * Retrieves the card id of the card.
     *
     * @return This card's id.
     */
    public String getCardId() {
        return mUniqueIdentifier.getCardId();
    }

    /**
     * Get the producer ID and card ID as an unique identifier for the card.
     *
     * @return This card's unique identifier.
     */
    @JsonProperty("uniqueIdentifier")
    public UniqueIdentifier getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    /**
     * Retrieve the card target.
     *
     * @return The target.
     */
    @JsonProperty("target")
    public String getTarget() {
        return mTarget;
    }

    /**
     * Retrieve the card rank.
     *
     * @return The rank.
     */
    @JsonProperty("rank")
    public int getRank() {
        return mRank;
    }

    /**
     * Retrieve the card presentations.
     *
     * @return an immutable list of the presentations.
     */
    @JsonProperty("presentations")
    public List<Template> getPresentations() {
        return mPresentations;
    }

    @JsonProperty("displayLocation")
    public Set<DisplayLocation> getDisplayLocations() {
        return mDisplayLocations;
    }

    @JsonProperty("instanceId")
    private Long getJsonInstanceId() {
        // Absent becomes null, so NON_EMPTY leaves the property out of the JSON.
        return mInstanceId.orNull();
    }

    /**
     * @return The user specified group id if it can be found, or nothing if this was not set.
     */
    public Optional<String> getGroupId() {
        return mGroupId;
    }

    @JsonProperty("groupId")
    private String getJsonGroupId() {
        return mGroupId.orNull();
    }

    /**
     * @return The date object representing when this card was created or {@link Optional#absent()}
     * if this has not been set.
     */
    public Optional<Date> getCreationDate() {
        // Date is mutable, so a copy is returned. Callers cannot change the stored date through
        // it.
        return mCreationDate == null ? Optional.absent() : Optional.of(new Date(mCreationDate.getTime()));
    }

    @JsonProperty("creationDate")
    private Date getJsonCreationTime() {
        return getCreationDate().orNull();
    }

    /**
     * @return The date object representing when this card expires or {@link Optional#absent()}
     * if this has not been set.
     */
    public Optional<Date> getExpirationDate() {
        return mExpirationDate == null ? Optional.absent() : Optional.of(new Date(mExpirationDate.getTime()));
    }

    @JsonProperty("expirationDate")
    private Date getJsonExpirationDate() {
        return getExpirationDate().orNull();
    }

    @JsonProperty("version")
    void setVersion(ApiVersion version) {
        mVersion = version;

        // For an older version this overwrites display locations already set. A "displayLocation"
        // property that arrives later in the JSON replaces them again, so property order decides
        // the result.
        if (API_VERSION_FOR_DISPLAY_LOCATION.compareTo(version) > 0) {
            setDisplayLocation(EnumSet.allOf(DisplayLocation.class));
        }
    }

    @JsonProperty("producerId")
    @Deprecated
    private void setLegacyProducerId(String producerId) {
        // UniqueIdentifier is immutable, so each legacy setter builds a new one and keeps the
        // other half unchanged.
        mUniqueIdentifier = new UniqueIdentifier(producerId, mUniqueIdentifier.getCardId());
    }

    @JsonProperty("cardId")
    @Deprecated
    private void setLegacyCardId(String cardId) {
        mUniqueIdentifier = new UniqueIdentifier(mUniqueIdentifier.getProducerId(), cardId);
    }

    @JsonProperty("uniqueIdentifier")
    private void setUniqueIdentifier(final UniqueIdentifier uniqueIdentifier) {
        if (uniqueIdentifier == null) {
            mUniqueIdentifier = new UniqueIdentifier(null, null);
        } else {
            mUniqueIdentifier = uniqueIdentifier;
        }
    }

    @JsonProperty("target")
    private void setTarget(String target) {
        mTarget = target;
    }

    @JsonProperty("rank")
    private void setRank(int rank) {
        mRank = rank;
    }

    /**
     * Legacy "cardRank" writes the same field as "rank". Whichever appears last in the JSON wins.
     */
    @JsonProperty("cardRank")
    @Deprecated
    private void setLegacyRank(int rank) {
        setRank(rank);
    }

    @JsonProperty("presentations")
    private void setPresentations(List<Template> presentations) {
        if (presentations == null) {
            // A missing list becomes empty rather than null, and validation rejects an empty list.
            // A non-null list is copied, so later changes to the caller's list do not reach the
            // card. ImmutableList.copyOf also refuses null elements.
            mPresentations = Collections.emptyList();
        } else {
            mPresentations = ImmutableList.copyOf(presentations);
        }
    }

    @JsonProperty("displayLocation")
    private void setDisplayLocation(Set<DisplayLocation> displayLocation) {
        // The set is stored as given, without a copy, and may be null. Validation covers the null
        // or empty case.
        mDisplayLocations = displayLocation;
    }

    @JsonProperty("instanceId")
    private void setInstanceId(Long instanceId) {
        mInstanceId = Optional.fromNullable(instanceId);
    }

    @JsonProperty("groupId")
    private void setGroupId(String groupId) {
        // An empty group ID is treated like null and stored as absent.
        if (TextUtils.isEmpty(groupId)) {
            mGroupId = Optional.absent();
        } else {
            mGroupId = Optional.of(groupId);
        }
    }

    @JsonProperty("creationDate")
    private void setCreationDate(Date date) {
        if (date == null) {
            mCreationDate = null;
        } else {
            // Copied so later changes to the caller's Date do not alter the card.
            mCreationDate = new Date(date.getTime());
        }
    }

    @JsonProperty("createTime")
    @Deprecated
    private void setLegacyCreationDate(Date date) {
        setCreationDate(date);
    }

    @JsonProperty("expirationDate")
    private void setExpirationDate(Date date) {
        if (date == null) {
            mExpirationDate = null;
        } else {
            mExpirationDate = new Date(date.getTime());
        }
    }

    @JsonProperty("expiry")
    @Deprecated
    private void setLegacyExpirationDate(Date date) {
        setExpirationDate(date);
    }

    @JsonProperty("cardData")
    @Deprecated
    private void setLegacyCardData(CardData cardData) {
        // A missing cardData, or one without presentations, leaves an empty presentation list.
        if (cardData == null) {
            setPresentations(null);
        } else {
            List<Template> presentations = cardData.getPresentations();

            if (presentations == null) {
                setPresentations(null);
            } else {
                setPresentations(presentations);
            }
        }
    }

    /**
     * This class represents the unique identifier for a card, which consists of a
     * producer ID and a card ID.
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
    public static class UniqueIdentifier implements Parcelable, Comparable<UniqueIdentifier> {
        /** Parcelable Creator. */
        public static final Creator<UniqueIdentifier> CREATOR = new Creator<UniqueIdentifier>() {
            @Override
            public UniqueIdentifier createFromParcel(Parcel in) {
                return new UniqueIdentifier(in);
            }

            @Override
            public UniqueIdentifier[] newArray(int size) {
                return new UniqueIdentifier[size];
            }
        };

        private final String mProducerId;
        private final String mCardId;

        /**
         * Constructor.
         *
         * @param producerId The producer ID of the unique identifier.
         * @param cardId The card ID of the unique identifier.
         */
        @JsonCreator
        UniqueIdentifier(@JsonProperty("producerId") String producerId, @JsonProperty("cardId") String cardId) {
            mProducerId = producerId;
            mCardId = cardId;
        }

        private UniqueIdentifier(Parcel in) {
            // Reads producer ID then card ID, the same order writeToParcel writes them. Both
            // methods must change together.
            this(in.readString(), in.readString());
        }

        /**
         * @return The producer ID portion of the unique identifier.
         */
        @JsonProperty("producerId")
        public String getProducerId() {
            return mProducerId;
        }

        /**
         * @return The card ID portion of the unique identifier.
         */
        @JsonProperty("cardId")
        public String getCardId() {
            return mCardId;
        }

        /**
         * Check if a {@link Card} matches this unique identifier.
         *
         * @param card Card object to check.
         * @return true if this {@link Card} match this unique identifier, false otherwise.
         */
        public boolean matches(Card card) {
            // A null card never matches. Null IDs match only null IDs.
            return card != null
                    && Objects.equals(mProducerId, card.getProducerId())
                    && Objects.equals(mCardId, card.getCardId());
        }

        @Override
        public int hashCode() {
            return Objects.hash(mProducerId, mCardId);
        }

        @Override
        public boolean equals(Object o) {
            final boolean result;

            if (this == o) {
                result = true;
            } else if (!(o instanceof UniqueIdentifier)) {
                result = false;
            } else {
                UniqueIdentifier other = (UniqueIdentifier) o;

                result = Objects.equals(mProducerId, other.mProducerId) && Objects.equals(mCardId, other.mCardId);
            }

            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(mProducerId);
            out.writeString(mCardId);
        }

        @Override
        public String toString() {
            return "(" + mProducerId + ", " + mCardId + ")";
        }

        @Override
        public int compareTo(UniqueIdentifier another) {
            // A null ID sorts after any non-null one. A null argument throws NullPointerException.
            Comparator<String> stringComparator = Ordering.natural().nullsLast();
            int comparison = stringComparator.compare(mProducerId, another.mProducerId);

            if (comparison == 0) {
               comparison = stringComparator.compare(mCardId, another.mCardId);
            }

            return comparison;
        }
    }

    /**
     * Represents the locations a card can be displayed.
     */
    public static enum DisplayLocation {
        EXPANDED, COLLAPSED
    };

    @Override
    public int compareTo(Card o) {
        int result;

        // Sorts by plain natural order of rank, so a lower rank comes first. Next comes the newer
        // creation date, with absent dates last. The unique identifier breaks any remaining tie.
        result = RANK_DESCENDING_COMPARATOR.compare(this.getRank(), o.getRank());

        if (result == 0) {
            result = CREATION_DATE_ASCENDING_COMPARATOR
                    .compare(this.getCreationDate().orNull(), o.getCreationDate().orNull());

            if (result == 0) {
                result = CARD_ID_DESCENDING_COMPARATOR.compare(mUniqueIdentifier, o.mUniqueIdentifier);
            }
        }

        return result;

    }

    @Override
    public boolean equals(Object o) {
        boolean result;

        if (this == o) {
            result = true;
        } else if ((o == null) || (getClass() != o.getClass())) {
            result = false;
        } else {
            Card card = (Card) o;

            // Rank and creation date do not take part in equality, while compareTo does use them.
            // Two cards can therefore be equal yet compare as non-zero, and the reverse is also
            // possible.
            result = Objects.equals(mVersion, card.mVersion)
                    && Objects.equals(mUniqueIdentifier, card.mUniqueIdentifier)
                    && Objects.equals(mTarget, card.mTarget)
                    && Objects.equals(mPresentations, card.mPresentations)
                    && Objects.equals(mInstanceId, card.mInstanceId)
                    && Objects.equals(mGroupId, card.mGroupId)
                    && Objects.equals(mDisplayLocations, card.mDisplayLocations)
                    && Objects.equals(mExpirationDate, card.mExpirationDate);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Only the identifier is hashed. This stays consistent with equals, since equal cards
        // always share an identifier.
        return Objects.hash(mUniqueIdentifier);
    }

    @Override
    public Validity getValidity() {
        // mUniqueIdentifier is never null here, so reading its IDs is safe before the identifier
        // check. The two Optionals are always set by both constructors.
        return Validatables.markBaseClass(Validatables
                .eachValid("presentations", mPresentations)
                .and(Validatables.notNull("version", mVersion))
                .and(Validatables.notNull("uniqueIdentifier", mUniqueIdentifier))
                .and(Validatables.notNullOrEmpty("producerId", mUniqueIdentifier.getProducerId()))
                .and(Validatables.notNullOrEmpty("cardId", mUniqueIdentifier.getCardId()))
                .and(Validatables.notNullOrEmpty("target", mTarget))
                .and(Validatables.notNullOrEmpty("presentations", mPresentations))
                .and(Validatables.notNull("instanceId", mInstanceId))
                .and(Validatables.notNull("groupId", mGroupId)))
                .and(Validatables.notNullOrEmpty("displayLocation", mDisplayLocations));
    }

    /**
     * Builder used for fluently constructing card objects.
     */
    public static class Builder {
        private String mProducerId;
        private String mCardId;
        private Long mInstanceId;
        private Date mCreationDate;
        private Date mExpirationDate;
        private String mGroupId;
        private String mTarget;
        private int mRank;
        private List<Template> mPresentations;
        private Set<DisplayLocation> mDisplayLocation;

        /**
         * Constructor for creating builder.
         *
         * @param producerId The producer ID of the unique identifier.
         * @param cardId  The card ID of the unique identifier.
         * @param target The target of this Card.
         * @param rank The rank of this Card.
         * @param presentations A list of {@link Template} for this Card.
         * @param displayLocation The locations where this Card can be displayed.
         */
        public Builder(String producerId, String cardId, String target, int rank,
                       List<Template> presentations, Set<DisplayLocation> displayLocation) {
            mProducerId = producerId;
            mCardId = cardId;
            mTarget = target;
            mRank = rank;
            // Only the reference is kept. The Card copies the list when it is constructed, so
            // changes made before build() are included.
            mPresentations = presentations;
            mDisplayLocation = displayLocation;
        }

        /**
         * @param groupId See {@link Card#getGroupId()}.
         */
        public Builder withGroupId(String groupId) {
            mGroupId = groupId;
            return this;
        }
        
        /**
         * @param creationDate See {@link Card#getCreationDate()}.
         */
        public Builder withCreationDate(Date creationDate) {
            // Copied on the way in. A null date throws NullPointerException.
            mCreationDate = new Date(creationDate.getTime());
            return this;
        }

        /**
         * @param expirationDate See {@link Card#getExpirationDate()}.
         */
        public Builder withExpirationDate(Date expirationDate) {
            mExpirationDate = new Date(expirationDate.getTime());
            return this;
        }

        /**
         * Builds the card and performs validation.
         *
         * @return Card object that was created.
         * @throws ValidationException  if the data used to build this is invalid.
         */
        public Card build() throws ValidationException {
            // The card is validated only after it is fully constructed. An invalid one is never
            // returned; a ValidationException carrying the reason is thrown instead.
            Card result = new Card(this);

            final Validity resultValidity = result.getValidity();

            if (!resultValidity.isValid()) {
                throw new ValidationException(resultValidity.getReason());
            }

            return result;
        }
    }
}
