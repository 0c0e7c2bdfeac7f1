/*
 * Checks the widget when the content provider behind the cards fails. Before the widget is placed,
 * a provider whose every query throws is registered under the content authority, and a forward tap
 * then leaves no visible text. The real WidgetContentProvider is then registered under the same
 * authority and one card is pushed. The next forward tap shows that card.
 */
package com.amazon.alphawidget.collapsed;

import static com.amazon.alphawidget.WidgetTestSupport.RESOURCE_IMAGE;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.alphawidget.provider.WidgetContentProvider;
import com.amazon.contentwidget.R;
import com.amazon.widgets.HostedAlphaWidgetApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * A tap on the widget's arrow while the content service is unavailable leaves the widget without
 * a card, and the next tap once it is back shows the first card. The cards are cached process-wide,
 * so this class holds one test (a class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class CollapsedWidgetUnavailableContentTest {
    /**
     * This is the authority the widget queries for cards. Both the failing provider and the real
     * one are registered under it, and the test relies on the real one answering once it is set
     * up.
     */
    private static final String AUTHORITY = "com.amazon.content.api";

    @Test
    public void anArrowTappedWhileTheContentIsUnavailableShowsNoCard() throws Exception {
        ShadowContentResolver.registerProviderInternal(AUTHORITY, new UnavailableProvider());
        final WidgetHost host = new WidgetHost();
        host.place(3);
        host.runStartedServices();

        host.click(3, R.id.navigate_forward);
        host.runStartedServices();
        // The failing query leaves the card flipper with no visible text instead of failing the
        // tap.
        assertTrue(host.texts(3).isEmpty());

        Robolectric.setupContentProvider(WidgetContentProvider.class, AUTHORITY);
        push(RuntimeEnvironment.getApplication(), card("a", 1, RESOURCE_IMAGE, COLLAPSED));
        // With a single card available, forward lands on it, so "a" is shown even though the
        // widget had no current card before.
        host.click(3, R.id.navigate_forward);
        host.runStartedServices();
        assertEquals(title("a"), host.texts(3).get(0));
    }

    /** The content service while it is unavailable: every query fails. */
    private static final class UnavailableProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so the resolver routes queries to it
            // and each of them fails.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query throws, whatever the URI or arguments, which is how the widget meets an
            // unavailable service.
            throw new IllegalStateException("The content service is unavailable");
        }

        /**
         * The widget path checked here only queries, so these methods give empty answers.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
