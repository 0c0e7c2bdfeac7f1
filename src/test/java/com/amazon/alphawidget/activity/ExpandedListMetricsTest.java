package com.amazon.alphawidget.activity;

import static com.amazon.alphawidget.WidgetTestSupport.MAPPER;
import static com.amazon.alphawidget.WidgetTestSupport.RESOURCE_IMAGE;
import static com.amazon.alphawidget.WidgetTestSupport.card;
import static com.amazon.alphawidget.WidgetTestSupport.push;
import static com.amazon.alphawidget.WidgetTestSupport.title;
import static com.amazon.alphawidget.activity.ExpandedWidgetActivityTest.await;
import static com.amazon.alphawidget.activity.ExpandedWidgetActivityTest.idle;
import static com.amazon.alphawidget.activity.ExpandedWidgetActivityTest.sentMetrics;
import static com.amazon.alphawidget.collapsed.WidgetHost.cardShowing;
import static com.amazon.firecard.model.Card.DisplayLocation.EXPANDED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.amazon.content.utils.metrics.DataPointRecorder;
import com.amazon.content.utils.metrics.Metric;
import com.amazon.contentwidget.R;
import com.amazon.firecard.model.Card;
import com.amazon.widgets.HostedAlphaWidgetApplication;
import com.google.common.io.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * A tap on a card in the expanded list records the list's click metric (page EXPANDED, component
 * CARD); an action that fails also counts as a failure. The app's modules are process-wide, so
 * this class holds one test (a class runs in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedAlphaWidgetApplication.class)
public class ExpandedListMetricsTest {
    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Test
    public void cardTapsRecordClickMetricsAndFailedActions() throws Exception {
        push(mApplication, MAPPER.readValue(Resources.toString(Resources.getResource("cards/deal_card.json"),
                StandardCharsets.UTF_8), Card.class), card("c0", 0, RESOURCE_IMAGE, EXPANDED));
        final RecyclerView list;
        // The list fetches cards when it opens: the fetch jobs reach the stand-in server
        try (StandInServer server = StandInServer.start()) {
            list = (RecyclerView) Robolectric.buildActivity(ExpandedWidgetActivity.class).setup().get()
                    .findViewById(R.id.card_recycler_view);
            await(() -> list.getAdapter().getItemCount() == 2);
            idle(Duration.ofSeconds(1));
        }
        dataPoints();

        cardShowing(list, "Wireless headphones").performClick();
        assertEquals("https://www.amazon.com/dp/B000TEST", shadowOf(mApplication).getNextStartedActivity().getDataString());
        cardShowing(list, title("c0")).performClick();
        assertEquals("https://www.amazon.com/c0", shadowOf(mApplication).getNextStartedActivity().getDataString());
        // With no browser to open it, the web action fails
        shadowOf(mApplication).checkActivities(true);
        cardShowing(list, title("c0")).performClick();

        final List<String> dataPoints = dataPoints();
        assertEquals(dataPoints.toString(), 3,
                Collections.frequency(dataPoints, "InstrumentedActionExecutor:CLICK:EXPANDED::CARD"));
        assertEquals(1, Collections.frequency(dataPoints, "InstrumentedActionExecutor:CardActionFailure"));
    }

    /** @return "source:name" of the data points in the metrics sent to the metrics service since the last call */
    private List<String> dataPoints() {
        final DataPointRecorder recorder = new DataPointRecorder();
        for (final Parcelable metric : sentMetrics(mApplication)) {
            recorder.recordMetric(this, (Metric) metric);
        }
        return recorder.snapshot();
    }
}
