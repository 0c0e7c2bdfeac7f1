/*
 * Drives the forward and back arrows of placed widgets through taps and the control service they
 * start. Three cards give the list a, b, c: forward from a reaches b, and two backs go from b to a
 * and then wrap to c. The second part places two more widgets and taps one of them to show that a
 * tap stays with its own widget.
 */
package com.amazon.alphawidget.collapsed;

import static com.amazon.alphawidget.WidgetTestSupport.RESOURCE_IMAGE;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.firecard.model.Card.DisplayLocation.COLLAPSED;
import static org.junit.Assert.assertEquals;

import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.amazon.contentwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The widget's arrows move to the next and the previous card, round the list, each on its own widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class CollapsedWidgetControlServiceTest {
    @Test
    public void arrowsMoveToTheNextAndPreviousCard() throws Exception {
        push(RuntimeEnvironment.getApplication(), card("a", 1, RESOURCE_IMAGE, COLLAPSED),
                card("b", 2, RESOURCE_IMAGE, COLLAPSED), card("c", 3, RESOURCE_IMAGE, COLLAPSED));
        final WidgetHost host = new WidgetHost();
        host.place(3);
        host.runStartedServices();
        assertEquals(title("a"), host.texts(3).get(0));

        host.click(3, R.id.navigate_forward);
        // Each tap only starts the service; the shown text changes after runStartedServices
        // handles its intent.
        host.runStartedServices();
        assertEquals(title("b"), host.texts(3).get(0));

        host.click(3, R.id.navigate_back);
        host.runStartedServices();
        host.click(3, R.id.navigate_back);
        host.runStartedServices();
        assertEquals(title("c"), host.texts(3).get(0));

        // Widget 232's back arrow and widget 490's forward arrow have the same request code
        host.place(232);
        host.place(490);
        host.runStartedServices();
        host.click(232, R.id.navigate_back);
        host.runStartedServices();
        // Widget 232 starts on "a", so one back wraps it to "c", while 490, never tapped, still
        // shows "a".
        assertEquals(title("c"), host.texts(232).get(0));
        assertEquals(title("a"), host.texts(490).get(0));
    }
}
