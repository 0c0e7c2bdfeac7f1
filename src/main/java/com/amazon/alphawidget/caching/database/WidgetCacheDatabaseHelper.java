/*
 * Stores widget cards in a local SQLite database so they can be read back by display location and
 * purged once expired. Each card is serialized to text and saved in cached_cards with its producer
 * id, card id, rank and an optional expiration, while display_locations holds one row per card id
 * and location. Public methods take the class-wide lock, open a readable or writable database,
 * delegate to a static helper that also locks on the class, and close the database in a finally
 * block. Expirations are stored as fixed-width UTC strings, so SQLite string comparison against
 * the current time orders them chronologically. Schema upgrades drop leftover image-cache tables
 * and backfill display locations for cards stored before that table existed.
 */
package com.amazon.alphawidget.caching.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.alphawidget.caching.database.contract.entity.CachedCard;
import com.amazon.alphawidget.util.FileUtils;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.alphawidget.util.SerializationUtils;
import com.amazon.content.utils.validation.Validator;
import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.exception.ProcessingException;
import com.amazon.firecard.model.util.SerializationHelper;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Helper class for managing the cache database.
 */
public class WidgetCacheDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = LogUtils.getTag(WidgetCacheDatabaseHelper.class);
    /**
     * Builds table-qualified column names such as cached_cards.card_id, which are needed wherever
     * the join makes a bare column name ambiguous.
     */
    private static final Joiner DOT_JOINER = Joiner.on(".");

    public static final String DATABASE_NAME = "fileCache.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on the
     * next open; onUpgrade's steps are written to carry a version 1 or 2 database up to this
     * value.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * The single placeholder is bound to the current time formatted by getSQLiteDateFormat; rows
     * with no expiration always match, so cards without an expiration never expire.
     */
    public static final String NON_EXPIRED_CARDS_SELECTION_STRING = "expiration IS NULL OR expiration > ?";


    /**
     * Creates the cached_cards table
     */
    private static final String SQL_CREATE_TABLE_CACHED_CARDS =
            "CREATE TABLE " + Tables.CACHED_CARDS + " ( " + " _id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    Columns.PRODUCER_ID + " TEXT NOT NULL ," + " " +
                    Columns.CARD_COLUMN_ID + " TEXT NOT NULL ," + " " +
                    Columns.RANK + " INTEGER NOT NULL ," + " " +
                    Columns.SERIALIZED_CARD + " TEXT NOT NULL ," + " " +
                    Columns.EXPIRATION + " TEXT ," +
                    " " +
                    " UNIQUE ( " + Columns.PRODUCER_ID + " , " + Columns.CARD_COLUMN_ID + " ) ON CONFLICT REPLACE "
                    + " ) ";

    /**
     * Creates the display_locations table
     */
    private static final String SQL_CREATE_TABLE_DISPLAY_LOCATIONS =
            "CREATE TABLE IF NOT EXISTS " + Tables.DISPLAY_LOCATIONS + " ( "
                    + " _id INTEGER PRIMARY KEY AUTOINCREMENT " + ","
                    + Columns.CARD_COLUMN_ID + " INTEGER NOT NULL " + ","
                    + Columns.DISPLAY_LOCATION + " TEXT NOT NULL " + ","
                    + " " + " UNIQUE ( " + Columns.CARD_COLUMN_ID + " , " + Columns.DISPLAY_LOCATION + " ) "
                    + " ON CONFLICT REPLACE "
                    + " FOREIGN KEY( " + Columns.CARD_COLUMN_ID + " ) REFERENCES " + Tables.CACHED_CARDS + " ( " + Columns.CARD_COLUMN_ID + " ) ON DELETE CASCADE "
                    + " ) ";

    /**
     * Allows for a join between the cached_cards and display_locations.
     */
    private static final String SQL_LEFT_OUTER_JOIN_ON_DISPLAY_LOCATIONS =
            " LEFT OUTER JOIN " + Tables.DISPLAY_LOCATIONS + " ON "
                    + DOT_JOINER.join(Tables.CACHED_CARDS, Columns.CARD_COLUMN_ID) + " = "
                    + DOT_JOINER.join(Tables.DISPLAY_LOCATIONS, Columns.CARD_COLUMN_ID);

    /**
     * Fully qualifies the selection clause for joining on both the cached_cards and display_locations.
     */
    public static final String NON_EXPIRED_CARDS_SELECTION_STRING_WITH_DISPLAY_LOCATION = " ( "
            + Columns.EXPIRATION + " IS NULL OR " + Columns.EXPIRATION + " > ? ) "
            + "AND "
            + DOT_JOINER.join(Tables.DISPLAY_LOCATIONS, Columns.DISPLAY_LOCATION) + " IN %s ";

    /*
     * Formats a date as a string in a way to help SQLite sort by date.
     */
    private static final String SQLITE_DATE_REPRESENTATION = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Every stored and compared timestamp uses this zone, so all strings carry the same offset and
     * plain text comparison stays chronological.
     */
    private static final String SQLITE_TIME_ZONE = "UTC";

    private final Context mContext;
    /**
     * Used only by the version 1 upgrade step to delete the old image directory recursively.
     */
    final FileUtils mFileUtils;
    /**
     * Deserializes the stored card text in getNonExpiredCards; one instance is kept per helper and
     * reused across calls.
     */
    private final SerializationHelper mSerializationHelper = new SerializationHelper();

    /**
     * Tables are not created here; SQLiteOpenHelper runs onCreate or onUpgrade lazily on the first
     * getReadableDatabase or getWritableDatabase call made by the public methods.
     */
    public WidgetCacheDatabaseHelper(final Context context, final String dbName, final FileUtils fileUtils) {
        super(context, dbName, null, DATABASE_VERSION);
        mContext = context;
        mFileUtils = fileUtils;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        LogUtils.logD(TAG, "Creating database");

        // Both CREATE statements run in one transaction, so a failure leaves neither table behind
        // and the next open retries onCreate from scratch.
        db.beginTransaction();
        try {
            db.execSQL(SQL_CREATE_TABLE_CACHED_CARDS);
            db.execSQL(SQL_CREATE_TABLE_DISPLAY_LOCATIONS);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        LogUtils.logD(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);

        // Walked forward one step at a time so that a version 1 database runs the version 1 step
        // and then falls through to the version 2 step; a version 2 database runs only the second.
        int migrateVersion = oldVersion;

        // Drop the leftovers of the old image cache
        db.beginTransaction();
        try {
            // These drops run on every upgrade regardless of the old version; IF EXISTS keeps them
            // harmless when the objects are already gone.
            db.execSQL("DROP VIEW IF EXISTS concrete_image_usages");

            db.execSQL("DROP TABLE IF EXISTS cached_image_usages");
            db.execSQL("DROP TABLE IF EXISTS cached_images");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Runs after the drop transaction has ended, because the directory removal touches the
        // file system and is not part of any SQL transaction.
        if (migrateVersion == 1) {
            // remove the old image cache directory, outside of any transaction
            deleteOldImageCacheDirectoryIfExists();
            migrateVersion++;
        }

        if (migrateVersion == 2) {
            // add display location table and update old cards to be used everywhere
            db.execSQL(SQL_CREATE_TABLE_DISPLAY_LOCATIONS);
            // Must follow the CREATE above, since the backfill inserts into display_locations.
            addDisplayLocationToLegacyCards(db);
            migrateVersion++;
        }

    }

    /**
     * The projection names are table-qualified so they resolve unambiguously in the join with
     * display_locations; IDX_ID and IDX_SERIALIZED_CARD are positions in PROJECTION and must be
     * kept in the same order if it changes.
     */
    private static final class CachedCardQuery {

        public static final String[] PROJECTION = new String[]{
                DOT_JOINER.join(Tables.CACHED_CARDS, Columns._ID),
                DOT_JOINER.join(Tables.CACHED_CARDS, Columns.SERIALIZED_CARD)
        };

        public static final int IDX_ID = 0;
        public static final int IDX_SERIALIZED_CARD = 1;

    }

    /**
     * Get list of card IDs from the widgetCache
     */
    private static synchronized List<String> getCardsIds(final SQLiteDatabase database) {
        // Returns card ids of every row, expired or not; used by the upgrade backfill on the
        // database handed to onUpgrade.
        try (Cursor cursor = database.query(Tables.CACHED_CARDS, new String[]{
                DOT_JOINER.join(Tables.CACHED_CARDS, Columns.CARD_COLUMN_ID)
        }, null, null, null, null, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }

            final int idxCardId = cursor.getColumnIndex(Columns.CARD_COLUMN_ID);
            // A negative index means the cursor has no column with that name, which is treated as
            // no cards rather than an error.
            if (idxCardId < 0) {
                return Collections.emptyList();
            }

            final ImmutableList.Builder<String> resultBuilder = ImmutableList
                    .builder();

            while (cursor.moveToNext()) {
                final String cardId = cursor.getString(idxCardId);

                resultBuilder.add(cardId);
            }

            return resultBuilder.build();
        }
    }

    /**
     * Get a list of serialized Cards from the widgetCache
     */
    private static synchronized List<String> getSerializedCards(final SQLiteDatabase database) {
        return getSerializedCards(database, EnumSet.allOf(Card.DisplayLocation.class));
    }

    /**
     * Get a list of serialized Cards from the widgetCache for the specified display location
     */
    private static synchronized List<String> getSerializedCards(final SQLiteDatabase database, Set<Card.DisplayLocation> displayLocation) {
        // A non-null display location set is also required, since isEmpty is called on it without
        // a check.
        Validator.get().notNull("database", database);
        // Formatting Date as String for SQLite comparison
        final SimpleDateFormat formatter = getSQLiteDateFormat();
        final String nowString = formatter.format(new Date());
        final List<String> result;

        // An empty set returns an empty list before any query, because the loop below would
        // otherwise leave the IN list as the unterminated text "('".
        if(!displayLocation.isEmpty()){
            // Builds the parenthesized IN list from each enum's string form; for a set of
            // locations X and Y the loop yields ('X', 'Y'), and for just X it yields ('X').
            final StringBuilder sbDisplayLocations = new StringBuilder("('");

            Iterator<Card.DisplayLocation> it = displayLocation.iterator();
            while (it.hasNext()) {
                sbDisplayLocations.append(it.next());
                if(it.hasNext()){
                    sbDisplayLocations.append("', '");
                } else{
                    sbDisplayLocations.append("')");
                }
            }

            // Fills the %s of the selection with the IN list; only the time is passed as a bound
            // argument, the location names are inlined as text.
            final String selectionWithInClause = String.format(NON_EXPIRED_CARDS_SELECTION_STRING_WITH_DISPLAY_LOCATION, sbDisplayLocations.toString());
            final String tableName = Tables.CACHED_CARDS + SQL_LEFT_OUTER_JOIN_ON_DISPLAY_LOCATIONS;
            final String[] qargs = new String[]{nowString};

            // The left outer join yields one row per card and matching location, so distinct=true
            // collapses a card listed under several requested locations into a single row, which
            // is then ordered by rank, highest first.
            try (Cursor cursor =database.query(true, tableName, CachedCardQuery.PROJECTION,
                    selectionWithInClause, qargs, null, null, Columns.RANK + " DESC", null)) {
                if (cursor == null || cursor.getCount() <= 0) {
                    return Collections.emptyList();
                }

                final int idxSerializedCard = cursor.getColumnIndex(Columns.SERIALIZED_CARD);
                if (idxSerializedCard < 0) {
                    return Collections.emptyList();
                }

                final ImmutableList.Builder<String> resultBuilder = ImmutableList
                        .builder();

                while (cursor.moveToNext()) {
                    final String serializedCard = cursor.getString(idxSerializedCard);
                    resultBuilder.add(serializedCard);
                }

                result = resultBuilder.build();
            }


        } else {
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * Unlike the other query helpers this one is an instance method, and it does not filter by
     * display location.
     */
    private List<CachedCard> getNonExpiredCards(final SQLiteDatabase database, SerializationHelper mSerializationHelper) {
        Validator.get().notNull("database", database);
        // Formatting Date as String for SQLite comparison
        final SimpleDateFormat formatter = getSQLiteDateFormat();
        final String nowString = formatter.format(new Date());

        final String[] qargs = new String[]{nowString};

        try (Cursor cursor = database.query(Tables.CACHED_CARDS, CachedCardQuery.PROJECTION,
                NON_EXPIRED_CARDS_SELECTION_STRING, qargs, null, null, Columns.RANK + " DESC")) {

            // An empty cursor simply skips the loop and yields an empty list, so only a null
            // cursor needs an early return here.
            if (cursor == null) {
                return Collections.emptyList();
            }
            final List<CachedCard> results = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Reads by the fixed CachedCardQuery positions instead of looking columns up by
                // name.
                int id = cursor.getInt(CachedCardQuery.IDX_ID);
                String serializedCard = cursor.getString(CachedCardQuery.IDX_SERIALIZED_CARD);
                try {
                    Card card = mSerializationHelper.readCard(serializedCard);
                    // Cards that deserialize but fail their own validity check are left out of the
                    // result while their rows stay in the table.
                    if(card.getValidity().isValid()) {
                        results.add(new CachedCard(id, card));
                    } else {
                        LogUtils.logW(TAG, "One of the deserialized Cards is invalid, skipping...");
                    }
                } catch (final ProcessingException processingException) {
                    LogUtils.logW(TAG, "Failed to deserialize a Card, skipping...");
                }
            }

            return results;
        }
    }

    /**
     * Get a list of card IDs from the widgetCache for cards that have an expiration date not after now
     * @return a list of cards' IDs
     */
    private static synchronized List<Integer> getExpiredCardIds(final SQLiteDatabase database) {
        Validator.get().notNull("database", database);
        // Formatting Date as String for SQLite comparison
        final SimpleDateFormat formatter = getSQLiteDateFormat();
        final String nowString = formatter.format(new Date());

        // Rows with a NULL expiration never satisfy this comparison, so cards without an
        // expiration are never returned as expired.
        final String selection = Columns.EXPIRATION + " <= ?";
        final String[] qargs = new String[] { nowString };

        try (Cursor cursor = database.query(Tables.CACHED_CARDS, CachedCardQuery.PROJECTION,
                selection, qargs, null, null, Columns.RANK + " DESC")) {

            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }

            final int idxId = cursor.getColumnIndex(Columns._ID);
            if (idxId < 0) {
                return Collections.emptyList();
            }

            // Sized from the row count since every row contributes exactly one id.
            final ArrayList<Integer> result = new ArrayList<>(
                    cursor.getCount());

            while (cursor.moveToNext()) {
                final int id = cursor.getInt(idxId);

                result.add(id);
            }

            return result;
        }
    }

    /**
     * Gets all non-expired widgetCache for all types of display positions.
     * @return a list of serialized cards
     */
    public List<String> getSerializedCards() {
        // Locks on the class object, the same monitor used by the static synchronized helpers, so
        // all instances serialize their database access with one another.
        synchronized(WidgetCacheDatabaseHelper.class) {
            final SQLiteDatabase database = getReadableDatabase();

            try {
                return getSerializedCards(database);
            } finally {
                // The database is closed after each call, so every public method reopens it
                // through the helper.
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Gets all non-expired widgetCache for all specified types of display positions.
     * @return a list of serialized cards
     */
    public List<String> getSerializedCards(Set<Card.DisplayLocation> displayLocation) {
        // Same open, delegate and close pattern as above, but restricted to the given display
        // locations; an empty set yields an empty list.
        synchronized(WidgetCacheDatabaseHelper.class) {
            final SQLiteDatabase database = getReadableDatabase();

            try {
                return getSerializedCards(database, displayLocation);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Get a list of all Cards that are not expired.
     * @return a list of widgetCache
     */
    public List<CachedCard> getNonExpiredCards() {
        synchronized(WidgetCacheDatabaseHelper.class) {
            final SQLiteDatabase database = getReadableDatabase();

            try {
                // Expired rows are excluded by the query, and invalid or undeserializable cards
                // are dropped while reading, so the list can be shorter than the row count.
                return getNonExpiredCards(database, mSerializationHelper);

            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Inserts or updates a Card in the database
     * @return always true
     */
    private static synchronized boolean insertOrUpdateCard(final SQLiteDatabase database, final Card card) throws IOException {
        LogUtils.logV(TAG, "insertOrUpdateCard(...)");
        LogUtils.logV(TAG, "Card: " + card.toString());

        Validator.get().notNull("database", database).notNull("card", card);
        // Throws IllegalArgumentException before the transaction starts if the handle is
        // read-only.
        assertDatabaseIsWritable(database);

        final ContentValues values = getContentValuesFromCard(card);
        database.beginTransaction();
        try {
            // The UNIQUE (producer_id, card_id) ON CONFLICT REPLACE constraint turns this insert
            // into a replacement when the card already exists, which deletes the old row and
            // inserts a new one with a new _id.
            database.insert(Tables.CACHED_CARDS, null, values);

            // Clears the card's previous locations before inserting its current ones, so a
            // location dropped from the card does not linger; the transaction keeps the card row
            // and its locations consistent if any step throws.
            removeCardFromDisplayLocation(database, card.getCardId());
            for (Card.DisplayLocation dl : card.getDisplayLocations()) {
                database.insert(Tables.DISPLAY_LOCATIONS, null, getContentValuesForDisplayLocation(card.getCardId(), dl.name()));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Removes the Card with the specified id.
     */
    private static synchronized int removeCard(final SQLiteDatabase database, final int databaseId) {
        LogUtils.logV(TAG, "removeCard(..., " + databaseId + ")");

        assertDatabaseIsWritable(database);

        // Matches on the generated _id rather than the card id, as produced by getExpiredCardIds.
        return database.delete(Tables.CACHED_CARDS, Columns._ID + " = ?",
                new String[]{Integer.toString(databaseId)});
    }

    private static synchronized int removeCardFromDisplayLocation(final SQLiteDatabase database, final String cardId) {
        LogUtils.logV(TAG, "removeCard(..., " + cardId + ")");

        assertDatabaseIsWritable(database);

        // Deletes every location row for the card id regardless of producer id.
        return database.delete(Tables.DISPLAY_LOCATIONS, Columns.CARD_COLUMN_ID + " = ?",
                new String[]{cardId});
    }

    /**
     * Removes the Card(s) with the specified card and producer IDs.
     * @return the number of rows deleted.
     */
    private static synchronized int removeCard(final SQLiteDatabase database, final String producerId, final String cardId) {
        LogUtils.logV(TAG, String.format("removeCard(cardId=%s, producerId=%s)", cardId, producerId));

        // Null or empty ids are rejected by the validator before the database is touched.
        Validator.get().notNullOrEmpty("cardId", cardId).notNullOrEmpty("producerId", producerId);
        assertDatabaseIsWritable(database);

        final String selection = Columns.PRODUCER_ID + " = ? AND " +
                Columns.CARD_COLUMN_ID + " = ? ";
        final String[] qargs = new String[]{producerId, cardId};

        return database.delete(Tables.CACHED_CARDS, selection, qargs);
    }

    /**
     * Removes a list of Cards and returns the number of Cards removed
     * @return The number of Cards removed successfully
     */
    private static synchronized int removeCards(final SQLiteDatabase database, final List<Integer> cardDatabaseIds) {
        Validator.get().notNull("database", database)
                .notNull("cardDatabaseIds", cardDatabaseIds);
        assertDatabaseIsWritable(database);

        int cardsDeleted = 0;
        // Deletes one row per id and sums the per-delete counts, so ids already gone contribute
        // zero; null entries are logged and skipped rather than aborting the batch.
        for (final Integer cachedCardId : cardDatabaseIds) {
            if (cachedCardId == null) {
                LogUtils.logE(TAG, "Encountered null value in the list of cardDatabaseIds");
            } else {
                cardsDeleted += removeCard(database, cachedCardId.intValue());
            }
        }

        return cardsDeleted;
    }

    /**
     * @return the number of rows deleted.
     */
    private static synchronized int deleteExpiredCards(final SQLiteDatabase database) {
        LogUtils.logV(TAG, "deleteExpiredCards(...)");
        Validator.get().notNull("database", database);
        assertDatabaseIsWritable(database);

        // Reads the expired ids first and then deletes them one by one; the read takes a fresh
        // "now", so cards whose expiration equals that instant count as expired.
        final List<Integer> expiredCardIds = getExpiredCardIds(database);
        return removeCards(database, expiredCardIds);
    }

    /**
     * Adds a Card or updates an existing one
     * @return Whether the card was added or updated
     */
    public boolean insertOrUpdateCard(Card card) throws IOException {
        synchronized (WidgetCacheDatabaseHelper.class) {
            LogUtils.logV(TAG, "insertOrUpdateCard(...)");
            LogUtils.logV(TAG, "Card: " + card.toString());

            final SQLiteDatabase database = getWritableDatabase();

            try {
                // The static overload always returns true, so a false result never reaches
                // callers; failures surface as exceptions instead.
                return insertOrUpdateCard(database, card);

            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Removes a Card from the cache
     * @return the number of rows deleted
     */
    public int removeCard(final String cardId, final String producerId) {
        synchronized (WidgetCacheDatabaseHelper.class) {
            final SQLiteDatabase database = getWritableDatabase();
            try {
                // Note the argument order: this public method takes cardId first, while the static
                // overload takes producerId first.
                return removeCard(database, producerId, cardId);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Deletes all expired Cards from the database
     * @return the number of rows deleted.
     */
    public int deleteExpiredCards() {
        synchronized (WidgetCacheDatabaseHelper.class) {
            LogUtils.logV(TAG, "deleteExpuredCards()");
            final SQLiteDatabase database = getWritableDatabase();
            try {
                // Returns the number of rows deleted, which is zero when nothing has expired.
                return deleteExpiredCards(database);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    // Ensures that the specified SQLiteDatabase is valid and writable, throwing an exception if it is not.
    private static void assertDatabaseIsWritable(final SQLiteDatabase database) throws IllegalArgumentException {

        // Both checks throw IllegalArgumentException, which is unchecked, so callers that do not
        // catch it see the exception propagate.
        if (database == null) {
            throw new IllegalArgumentException("database can't be null");
        }
        if (database.isReadOnly()) {
            throw new IllegalArgumentException("database can't be read-only");
        }
    }

    private static ContentValues getContentValuesFromCard(final Card card) throws IOException {
        ContentValues values = new ContentValues();
        values.put(Columns.PRODUCER_ID, card.getProducerId());
        values.put(Columns.CARD_COLUMN_ID, card.getCardId());
        values.put(Columns.RANK, card.getRank());

        // The whole card is stored as text; getNonExpiredCards reads it back through
        // SerializationHelper.readCard.
        values.put(Columns.SERIALIZED_CARD, SerializationUtils.writeObjectAsString(card));

        // Formatting Date as String for SQLite comparison
        final Optional<Date> expirationDate = card.getExpirationDate();

        // When no expiration is present the column is left out and stored as NULL, which the
        // non-expired selection always accepts.
        if (expirationDate.isPresent()) {
            final SimpleDateFormat formatter = getSQLiteDateFormat();
            values.put(Columns.EXPIRATION, formatter.format(expirationDate.get()));
        }

        return values;
    }

    private static ContentValues getContentValuesForDisplayLocation(String cardId, String displayLocationName) {
        ContentValues values = new ContentValues();
        values.put(Columns.CARD_COLUMN_ID, cardId);
        values.put(Columns.DISPLAY_LOCATION, displayLocationName);

        return values;
    }

    private static SimpleDateFormat getSQLiteDateFormat() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps digits and separators fixed-width for string ordering.
        final SimpleDateFormat result = new SimpleDateFormat(SQLITE_DATE_REPRESENTATION, Locale.US);
        result.setTimeZone(TimeZone.getTimeZone(SQLITE_TIME_ZONE));
        return result;
    }

    /**
     * Table names used to build every SQL statement in this class; renaming one would require an
     * upgrade step for existing databases.
     */
    private interface Tables {
        /** Table used for cached widgetCache */
        String CACHED_CARDS = "cached_cards";

        /** Table used for display locations */
        String DISPLAY_LOCATIONS = "display_locations";
    }

    /**
     * Column names shared by both tables where noted; card_id appears in cached_cards and
     * display_locations and is the join key between them.
     */
    private interface Columns {
        String _ID = "_id";
        String PRODUCER_ID = "producer_id";
        String CARD_COLUMN_ID = "card_id";
        String RANK = "rank";
        String SERIALIZED_CARD = "serialized_card";
        String EXPIRATION = "expiration";

        String DISPLAY_LOCATION = "display_location";
    }

    private void deleteOldImageCacheDirectoryIfExists() {
        //Old path location: Context.getFilesDir() + "/images"
        File oldImageCacheDirectory = new File(mContext.getFilesDir(), "images");

        // Only runs during the version 1 upgrade; a missing directory is not an error.
        if (oldImageCacheDirectory.exists()) {
            boolean filesDeleted = mFileUtils.deleteRecursively(oldImageCacheDirectory);
            if (!filesDeleted) {
                // A partial deletion is logged but not thrown, so the schema upgrade still
                // proceeds.
                LogUtils.logE(TAG, "failed to delete one or more images from the old image-cache directory");
            }
        }
    }

    /**
     * Gives every card stored before display locations existed a row for every location value, so
     * such cards keep appearing everywhere; three cards and N location values produce 3 times N
     * rows, all in one transaction.
     */
    private void addDisplayLocationToLegacyCards(final SQLiteDatabase db) {
        db.beginTransaction();
        try {
            List<String> cardsIds = getCardsIds(db);
            for (String cardId : cardsIds) {
                // Uses all enum values, matching the no-argument getSerializedCards, which queries
                // with every display location.
                for (Card.DisplayLocation dl : Card.DisplayLocation.values()) {
                    db.insert(Tables.DISPLAY_LOCATIONS, null, getContentValuesForDisplayLocation(cardId, dl.name()));
                }

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
