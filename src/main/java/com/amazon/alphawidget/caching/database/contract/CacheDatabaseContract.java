/*
 * Names the tables and columns of the widget cache database so every query shares one spelling.
 * Each table class inherits BaseColumns, which adds the _id column.
 */
package com.amazon.alphawidget.caching.database.contract;

import android.provider.BaseColumns;

/**
 * The contract between the various tables within the Cached Cards Widget Local SQLite database.
 */
public final class CacheDatabaseContract {
    public static final class DisplayLocationsTable implements BaseColumns {
        public static final String TABLE_NAME = "display_locations";
        /**
         * Same column name as the card id column of the cached cards table.
         */
        public static final String COLUMN_CARD_ID = "card_id";
        public static final String COLUMN_DISPLAY_LOCATION = "display_location";
    }

    public static final class CachedCardsTable implements BaseColumns {
        public static final String TABLE_NAME = "cached_cards";
        public static final String COLUMN_CARD_ID = "card_id";
        public static final String COLUMN_PRODUCER_ID = "producer_id";
        public static final String COLUMN_RANK = "rank";
        public static final String COLUMN_EXPIRATION = "expiration";
        public static final String COLUMN_SERIALIZED_CARD = "serialized_card";
    }
}
