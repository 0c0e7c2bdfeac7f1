/*
 * Serves a card cache through the Android content provider API. Inserts turn ContentValues into a
 * Card, store it through the database helper, start the caching job service and prune expired
 * cards. Queries merge stored serialized cards with the currently active live cards into one
 * single-column cursor, and deletes remove one card named by producer and card id in the URI path.
 * bulkInsert and applyBatch raise a shared bulk flag and counter, so the per-insert service start
 * and pruning are deferred to a single run once the whole batch is done. All collaborators are
 * taken from a subcomponent in onCreate, which has to run before any other handler.
 */
package com.amazon.alphawidget.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.amazon.alphawidget.caching.database.WidgetCacheDatabaseHelper;
import com.amazon.alphawidget.caching.service.CachingJobSchedulingService;
import com.amazon.alphawidget.dagger.PackageComponentHolder;
import com.amazon.alphawidget.provider.livecards.LiveCardHelper;
import com.amazon.alphawidget.util.LogUtils;
import com.amazon.content.api.WidgetContentContract;
import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Subcomponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of {@link ContentProvider} for the Widget.  Provides access
 * to the Widget {@link WidgetCacheDatabaseHelper} and {@link LiveCardHelper} via a
 * {@link ClassSubcomponent} provided in {@link PackageComponentHolder#getPackageComponent()}
 *
 * @see ClassSubcomponent
 */
public class WidgetContentProvider extends ContentProvider {
    private static final String TAG = LogUtils.getTag(WidgetContentProvider.class);

    /**
     * Codes returned by URI_MATCHER; they pick the branch taken in query, getType, insert and
     * delete.
     */
    private static final int URI_MATCH_CARD = 0;
    private static final int URI_MATCH_CARD_ID = 1;
    private static final int URI_MATCH_CARD_COLLAPSED = 2;
    private static final int URI_MATCH_CARD_EXPANDED = 3;

    private static final UriMatcher URI_MATCHER;

    private CachingJobSchedulingService.ServiceHelper mCachingJobSchedulingServiceHelper;
    private LiveCardHelper mLiveCardHelper;
    private ObjectMapper mObjectMapper;
    private WidgetContentDataMarshaler mDataMarshaler;
    private WidgetCacheDatabaseHelper mDatabaseHelper;

    /**
     * True only while bulkInsert or applyBatch is running; insert and insertCard read it to decide
     * whether to defer work, and the synchronized methods keep those reads consistent.
     */
    private boolean mInBulkOperation = false;
    /**
     * Counts successful insertCard calls in the current batch; it is reset to zero both before and
     * after each batch.
     */
    private int mNumberOfCardsInsertedInBulk = 0;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.amazon.content.api", "card", URI_MATCH_CARD);
        URI_MATCHER.addURI("com.amazon.content.api", "card/collapsed", URI_MATCH_CARD_COLLAPSED);
        URI_MATCHER.addURI("com.amazon.content.api", "card/expanded", URI_MATCH_CARD_EXPANDED);
        // Matches item URIs such as card/p1/c9 with path segments [card, p1, c9], which deleteCard
        // reads by index; card/collapsed and card/expanded have one segment after card, so they
        // never reach this pattern.
        URI_MATCHER.addURI("com.amazon.content.api", "card/*/*", URI_MATCH_CARD_ID);
    }

    /**
     * Exposes the bulk flag to code in the same package; it is true only inside bulkInsert or
     * applyBatch.
     */
    boolean isInBulkOperation() {
        return mInBulkOperation;
    }

    int getCardsInsertedInCurrentBulkOperation() {
        return mNumberOfCardsInsertedInBulk;
    }

    @Override
    public boolean onCreate() {
        LogUtils.logD(TAG, "onCreate()");

        // The package component must be initialized before the subcomponent can be fetched, and
        // until onCreate returns every field below is still null.
        PackageComponentHolder.initializePackageComponent(getContext());
        final ClassSubcomponent classSubcomponent
                = PackageComponentHolder.getPackageComponent().getWidgetContentProviderClassSubcomponent();

        mCachingJobSchedulingServiceHelper = classSubcomponent.getCachingJobSchedulingServiceHelper();
        mLiveCardHelper = classSubcomponent.getLiveCardHelper();
        mObjectMapper = classSubcomponent.getObjectMapper();

        mDatabaseHelper = classSubcomponent.getWidgetCacheDatabaseHelper();
        mDataMarshaler = classSubcomponent.getWidgetContentDataMarshaler();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        LogUtils.logD(TAG, "query(" + uri + ")");

        Cursor result = null;

        if (uri != null) {
            final int uriMatch = URI_MATCHER.match(uri);

            switch (uriMatch) {
                case URI_MATCH_CARD:
                    result = queryCard();
                    break;
                case URI_MATCH_CARD_COLLAPSED:
                    result = queryCard(EnumSet.of(Card.DisplayLocation.COLLAPSED));
                    break;
                case URI_MATCH_CARD_EXPANDED:
                    result = queryCard(EnumSet.of(Card.DisplayLocation.EXPANDED));
                    break;
            }
        }

        return result;
    }

    @Override
    public String getType(Uri uri) {
        LogUtils.logD(TAG, "getType(" + uri + ")");

        String result = null;

        if (uri != null) {
            final int uriMatch = URI_MATCHER.match(uri);

            switch (uriMatch) {
                case URI_MATCH_CARD:
                    result = WidgetContentContract.CardsApi.DataTypes.MIMETYPE_DIRECTORY;
                    break;
                case URI_MATCH_CARD_ID:
                    result = WidgetContentContract.CardsApi.DataTypes.MIMETYPE_ITEM;
                    break;
            }
        }

        return result;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        LogUtils.logD(TAG, "insert(" + uri + ", ...)");

        Uri result = null;

        if (uri != null) {
            final int uriMatch = URI_MATCHER.match(uri);

            switch (uriMatch) {
                case URI_MATCH_CARD:
                    result = insertCard(values);
                    break;
                case URI_MATCH_CARD_ID:
                    // fall through
                case URI_MATCH_CARD_COLLAPSED:
                    // fall through
                case URI_MATCH_CARD_EXPANDED:
                    // fall through
                default:
                    // result remains null
                    break;
            }

            // Skipped when the insert failed and result is null, and also during a batch, so a
            // batch of 50 inserts prunes once rather than 50 times.
            if (result != null && !mInBulkOperation) {
                final int numberOfRecordsDeleted = mDatabaseHelper.deleteExpiredCards();

                LogUtils.logD(TAG, "Deleted " + numberOfRecordsDeleted + " expired Cards");
            }
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.logD(TAG, "delete(" + uri + ", ...)");

        int result = 0;

        if (uri != null) {
            final int uriMatch = URI_MATCHER.match(uri);

            switch (uriMatch) {
                case URI_MATCH_CARD_ID:
                    result = deleteCard(uri);
                    break;
                case URI_MATCH_CARD:
                    // fall through
                case URI_MATCH_CARD_COLLAPSED:
                    // fall through
                case URI_MATCH_CARD_EXPANDED:
                    // fall through
                default:
                    // result remains 0
                    break;
            }
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Nothing is changed, and 0 rows are always reported.
        LogUtils.logD(TAG, "update(" + uri + ", ...)");
        LogUtils.logW(TAG, "This method is not supported");

        return 0;
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        LogUtils.logD(TAG, "bulkInsert(" + uri + ", ...)");

        // Must be set before the base call, otherwise every single insert would prune and start
        // the service on its own.
        mInBulkOperation = true;
        mNumberOfCardsInsertedInBulk = 0;

        try {
            final int result = super.bulkInsert(uri, values);

            final int numberOfRecordsDeleted = mDatabaseHelper.deleteExpiredCards();

            LogUtils.logD(TAG, "Deleted " + numberOfRecordsDeleted + " expired Cards");

            // For example, with three values of which two fail to convert, the counter ends at 1
            // and the service is started once; with zero successes it is not started.
            if (mNumberOfCardsInsertedInBulk > 0) {
                mCachingJobSchedulingServiceHelper.startService();
            }

            return result;
        } finally {
            mInBulkOperation = false;
            mNumberOfCardsInsertedInBulk = 0;
        }
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        LogUtils.logD(TAG, "applyBatch(...)");

        mInBulkOperation = true;
        mNumberOfCardsInsertedInBulk = 0;

        try {
            final ContentProviderResult[] result = super.applyBatch(operations);

            final int numberOfRecordsDeleted = mDatabaseHelper.deleteExpiredCards();

            LogUtils.logD(TAG, "Deleted " + numberOfRecordsDeleted + " expired Cards");

            if (mNumberOfCardsInsertedInBulk > 0) {
                mCachingJobSchedulingServiceHelper.startService();
            }

            return result;
        } finally {
            mInBulkOperation = false;
            mNumberOfCardsInsertedInBulk = 0;
        }
    }

    private Cursor queryCard() {
        // Covers every display location, so no card is filtered out by location.
        return queryCard(EnumSet.allOf(Card.DisplayLocation.class));
    }

    private Cursor queryCard(final Set<Card.DisplayLocation> displayLocation) {
        // The lookups are wrapped in callables so the helper runs them in a fixed order: the
        // database first, then the live cards.
        return reusableQueryCardsHelper(new SafeCallable<List<String>>() {
            @Override
            public List<String> call() {
                return mDatabaseHelper.getSerializedCards(displayLocation);
            }
        }, new SafeCallable<List<String>>() {
            @Override
            public List<String> call() {
                return mLiveCardHelper.getActiveCards(displayLocation);
            }
        });
    }

    /**
     * Rows come out in order: stored cards first, then live cards, in the single column
     * serialized_card. For example, two stored cards and one active live card give three rows. A
     * null database result adds no stored rows.
     */
    private Cursor reusableQueryCardsHelper(SafeCallable<List<String>> queryBackingDatabaseLambda, SafeCallable<List<String>> liveCardsLambda) {
        final MatrixCursor result = new MatrixCursor(new String[] { "serialized_card" });

        final List<String> databaseHelperResult = queryBackingDatabaseLambda.call();

        if (databaseHelperResult != null) {
            for (String serializedCard : databaseHelperResult) {
                result.addRow(new String[] { serializedCard });
            }
        }

        final List<String> activeProgrammaticCards = liveCardsLambda.call();

        for (String serializedCard : activeProgrammaticCards) {
            result.addRow(new String[] { serializedCard });
        }

        return result;
    }

    /**
     * Returns null when conversion throws IOException or insertOrUpdateCard reports failure; in
     * both cases the bulk counter is not touched and the service is not started.
     */
    private Uri insertCard(ContentValues values) {
        LogUtils.logD(TAG, "insertCard(...)");

        Uri result = null;

        Card card;

        try {
            card = mDataMarshaler.convertContentValuesToCard(mObjectMapper, values);

            final boolean operationCompletedSuccessfully = mDatabaseHelper.insertOrUpdateCard(card);

            if (!operationCompletedSuccessfully) {
                return result;
            }
        } catch (IOException e) {
            LogUtils.logE(TAG, "Caught IOException while inserting Card", e);

            // Return early
            return result;
        }

        LogUtils.logD(TAG, "Insert successful");

        // During a batch, success is only counted so the batch method can decide about the
        // service; otherwise the service is started right away.
        if (mInBulkOperation) {
            ++mNumberOfCardsInsertedInBulk;

            LogUtils.logD(TAG, "Bulk Operation; Waiting for all operations to complete");
        } else {
            mCachingJobSchedulingServiceHelper.startService();
        }

        // The returned URI is built from the stored card's producer id and card id.
        result = WidgetContentContract.CardsApi.getUriForCard(card.getProducerId(), card.getCardId());

        return result;
    }

    private int deleteCard(Uri uri) {
        final List<String> pathSegments = uri.getPathSegments();

        final String producerId = pathSegments.get(1);
        final String cardId = pathSegments.get(2);

        return mDatabaseHelper.removeCard(cardId, producerId);
    }

    /**
     * Unlike Callable, call() declares no checked exception, so the query helper can invoke it
     * without a try/catch.
     */
    private interface SafeCallable<T> {
        T call();
    }

    /**
     * The internal DI component for {@link WidgetContentProvider} to access the data it needs
     * from the package component.
     */
    @Subcomponent
    public interface ClassSubcomponent {
        /**
         * Each getter supplies one of the fields assigned in onCreate.
         */
        CachingJobSchedulingService.ServiceHelper getCachingJobSchedulingServiceHelper();
        LiveCardHelper getLiveCardHelper();
        ObjectMapper getObjectMapper();
        WidgetContentDataMarshaler getWidgetContentDataMarshaler();
        WidgetCacheDatabaseHelper getWidgetCacheDatabaseHelper();
    }
}
