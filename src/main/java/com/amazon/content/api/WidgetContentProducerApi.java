package com.amazon.content.api;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.amazon.firecard.model.Card;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for defining the Producer API for StructuredContent
 */
public class WidgetContentProducerApi {
    private final ContentResolver mContentResolver;
    private final WidgetContentDataMarshaler mDataMarshaler;
    private final ObjectMapper mObjectMapper;

    /**
     * Constructs a Producer API to access StructuredContent
     * @param contentResolver ContentResolver to be used in accessing StructuredContent
     * @param dataMarshaler WidgetContentDataMarshaler to be used in marshaling StructuredContent
     * @param objectMapper ObjectMapper used to convert POJOs to and from JSON
     */
    public WidgetContentProducerApi(final ContentResolver contentResolver, final WidgetContentDataMarshaler dataMarshaler, final ObjectMapper objectMapper) {
        mContentResolver = contentResolver;
        mDataMarshaler = dataMarshaler;
        mObjectMapper = objectMapper;
    }

    /**
     * Pushes a list of Cards to the WidgetContentProvider
     * @param toPush the Cards to push
     * @return the number of Cards successfully pushed
     * @throws IOException
     */
    public int push(final List<Card> toPush) throws IOException {
        final int retval;
        if(toPush.isEmpty()) {
            retval = 0;
        } else {
            final ContentValues[] cardsToPush = new ContentValues[toPush.size()];
            for(int i=0; i < toPush.size(); i++) {
                if(toPush.get(i) == null) {
                    throw new IllegalArgumentException("The List of Cards to push must not contain a null value");
                }
                cardsToPush[i] = mDataMarshaler.convertCardToContentValues(mObjectMapper, toPush.get(i));
            }
            retval = mContentResolver.bulkInsert(WidgetContentContract.CardsApi.URI, cardsToPush);
            if(retval > 0) {
                mContentResolver.notifyChange(WidgetContentContract.CardsApi.URI, null);
            }
        }
        return retval;
    }

    /**
     * Deletes a list of Cards from the WidgetContentProvider
     * @param toDelete List of unique identifiers representing the Cards to delete
     * @return number of Cards successfully deleted
     * @throws OperationApplicationException
     * @throws RemoteException
     */
    public int delete(final List<Card.UniqueIdentifier> toDelete) throws OperationApplicationException, RemoteException {
        final int retval;
        if(toDelete.isEmpty()) {
            retval = 0;
        } else {
            final ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<ContentProviderOperation>(toDelete.size());
            for(final Card.UniqueIdentifier id : toDelete) {
                if(id == null) {
                    throw new IllegalArgumentException("The List of UniqueCardIdentifiers to delete must not contain a null value");
                }
                final ContentProviderOperation operation = ContentProviderOperation.newDelete(WidgetContentContract.CardsApi.getUriForCard(id.getProducerId(), id.getCardId())).build();
                deleteOperations.add(operation);
            }
            final ContentProviderResult[] results = mContentResolver.applyBatch("com.amazon.content.api", deleteOperations);
            int totalDeleted = 0;
            for(final ContentProviderResult result : results) {
                totalDeleted += result.count.intValue();
            }
            retval = totalDeleted;
            if(retval > 0) {
                mContentResolver.notifyChange(WidgetContentContract.CardsApi.URI, null);
            }
        }
        return retval;
    }
}
