/*
 * Places one widget over three pushed cards and checks what it draws. The card whose image points
 * to a remote address that is never fetched is passed over, so the widget shows "first" rather
 * than "second".
 */
package com.amazon.alphawidget.collapsed;

import static com.amazon.alphawidget.WidgetTestSupport.RESOURCE_IMAGE;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.amazon.widgets.HostedAlphaWidgetApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A widget placed on the home screen shows the first card it can draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class CollapsedWidgetAppWidgetProviderTest {
    @Test
    public void placedWidgetShowsTheFirstCardWhoseImageIsCached() throws Exception {
        push(RuntimeEnvironment.getApplication(),
                card("uncached", 1, "https://images.example/never-fetched.png", COLLAPSED),
                card("first", 2, RESOURCE_IMAGE, COLLAPSED),
                card("second", 3, RESOURCE_IMAGE, COLLAPSED));
        final WidgetHost host = new WidgetHost();

        host.place(7);
        // Placing only sends the broadcasts; the card is drawn once the control-service intents
        // they started have run.
        host.runStartedServices();

        // The visible texts are the card's title followed by an "About" line built from the same
        // title.
        assertEquals(asList(title("first"), "About " + title("first")), host.texts(7));
    }
}
