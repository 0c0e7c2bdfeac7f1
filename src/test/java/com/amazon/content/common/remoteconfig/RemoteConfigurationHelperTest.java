/*
 * Runs RemoteConfigurationHelper end to end against a local StandInServer. Each test starts a
 * fresh server and builds a helper whose deserializer counts its calls. All refreshes and reads
 * run on one background thread. The tests then check the served JSON, the deserializer count and
 * the requests the server logged. A changed remote configuration replaces the default, an
 * identical one leaves the cached value alone, and a closed server reports the connection failure
 * while the default is still served.
 */
package com.amazon.content.common.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.content.common.remoteconfig.callback.ResponseCallback;
import com.amazon.widgets.HostApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/**
 * The app's {@link RemoteConfigurationHelper} syncing through the remote configuration SDK
 * stand-in against the local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RemoteConfigurationHelperTest {
    /**
     * The first test expects this id in the logged request path "/configurations/test-app", so the
     * two must change together.
     */
    private static final String APP_ID = "test-app";
    /**
     * This is the value served before any refresh. Expected strings are written without spaces
     * because the served configuration comes back compacted: a server body of "{\"version\": 2}"
     * is expected as "{\"version\":2}".
     */
    private static final String DEFAULT = "{\"version\":1}";

    /**
     * One thread runs every helper call in submission order, off the test thread, so a read
     * submitted after a refresh sees that refresh's result.
     */
    private final ExecutorService mBackground = Executors.newSingleThreadExecutor();
    /**
     * Counts deserializer calls so tests can tell whether a fetch replaced the cache: 1 after
     * serving only the default, 2 after a changed configuration is fetched.
     */
    private final AtomicInteger mDeserializations = new AtomicInteger();
    private StandInServer mServer;
    private RemoteConfigurationHelper<String> mHelper;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps stored configurations and request logs from leaking between
        // tests; tearDown closes it.
        mServer = StandInServer.start();
        // The deserializer returns the raw JSON unchanged, so the String comparisons check the
        // served text directly.
        mHelper = new RemoteConfigurationHelper<>(
                new DefaultRemoteConfigurationManagerFactory(
                        RuntimeEnvironment.getApplication(), APP_ID, new JSONObject(DEFAULT)),
                rawJson -> {
                    mDeserializations.incrementAndGet();
                    return rawJson;
                });
    }

    @After
    public void tearDown() {
        mServer.close();
        // shutdownNow interrupts a task still blocked if a test timed out, so it can't run into
        // the next test.
        mBackground.shutdownNow();
    }

    @Test
    public void changedConfigurationIsFetchedAndServed() throws Exception {
        // This first read deserializes the default once, which is why the count reaches 2 and not
        // 1 after the refresh.
        assertEquals(DEFAULT, configuration());
        mServer.putRemoteConfiguration(APP_ID, "{\"version\": 2}");

        assertEquals("success", refresh());

        assertEquals("{\"version\":2}", configuration());
        // Two deserializations: the default at the first read plus the fetched changed
        // configuration.
        assertEquals(2, mDeserializations.get());
        // The server logs each request as method, path and host in parentheses.
        assertEquals("GET /configurations/test-app (remoteconfig.stand-in.invalid)", mServer.getRequests().get(0));
    }

    @Test
    public void unchangedConfigurationKeepsTheCachedOne() throws Exception {
        // The server holds the same JSON as the default, so the fetch finds nothing new.
        mServer.putRemoteConfiguration(APP_ID, DEFAULT);
        assertEquals(DEFAULT, configuration());

        assertEquals("success", refresh());

        assertEquals(DEFAULT, configuration());
        // Still one deserialization: an unchanged fetched configuration isn't deserialized again.
        assertEquals(1, mDeserializations.get());
        assertEquals(1, mServer.getRequests().size());
    }

    @Test
    public void serverDownFailsAndKeepsTheConfiguration() throws Exception {
        // Closing the server before refreshing makes the fetch fail to connect.
        mServer.close();

        final Object outcome = refresh();

        // The outcome is used as the assertion message, so a failure shows what actually came
        // back.
        assertTrue(String.valueOf(outcome), outcome instanceof ConnectException);
        assertEquals(DEFAULT, configuration());
    }

    /** Refreshes off the main thread, as the app does; @return "success" or the failure's cause */
    private Object refresh() throws Exception {
        // Either callback completes the future; a later complete call on an already completed
        // future has no effect.
        final CompletableFuture<Object> outcome = new CompletableFuture<>();
        // Waiting on the submit future first surfaces an exception thrown by refreshFromNetwork
        // itself, and the ten-second bounds make a stuck call fail instead of hang.
        mBackground.submit(() -> mHelper.refreshFromNetwork(new ResponseCallback() {
            @Override
            public void onRefreshSuccess() {
                outcome.complete("success");
            }

            @Override
            public void onRefreshFailure(final Exception cause) {
                outcome.complete(cause);
            }
        })).get(10, TimeUnit.SECONDS);
        // The callback may fire after refreshFromNetwork returns, so the outcome is awaited
        // separately.
        return outcome.get(10, TimeUnit.SECONDS);
    }

    private String configuration() throws Exception {
        // Reads go through the same thread as refreshes, so they are ordered after any refresh
        // submitted before them.
        return mBackground.submit(() -> mHelper.getConfiguration()).get(10, TimeUnit.SECONDS);
    }
}
