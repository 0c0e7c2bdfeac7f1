// Host part of the stand-ins: the events upload endpoint on the local stand-in server (no maker's code).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The events upload endpoint ({@code POST /1/events/<stream>} on the events hosts
 * {@code unagi-*.amazon.com}), added to a {@link StandInServer} with {@link #register}. It accepts
 * the event file documents the app's event store writes, {@code {"events":[{"data":{...}},...]}},
 * each event's data carrying the required fields {@link #REQUIRED_FIELDS}: it keeps their data and
 * answers 200. Any other body is answered 400 and nothing of it is kept.
 *
 * <pre>
 * StandInEventsEndpoint events = StandInEventsEndpoint.register(server);
 * ... the app uploads its event files
 * events.getEventCount();                    // events kept so far
 * events.getEvents();                        // their data, as JSON text, in the order received
 * events.getEvents("alphawidget.WidgetHeartbeat.1");  // those of one schema
 * System.out.println(events.describe());     // count per schema
 * </pre>
 */
public final class StandInEventsEndpoint implements HttpHandler {
    /** Path prefix of the endpoint, followed by the stream name. */
    public static final String PATH = "/1/events/";
    /** Fields every event's data must have, as non-empty text. */
    public static final List<String> REQUIRED_FIELDS = Arrays.asList("producerId", "messageId", "schemaId", "timestamp");

    private final ObjectMapper mObjectMapper = new ObjectMapper();
    private final List<JsonNode> mEvents = new ArrayList<>();

    private StandInEventsEndpoint() {
    }

    /** Adds a new endpoint to the server and returns it. */
    public static StandInEventsEndpoint register(final StandInServer server) {
        final StandInEventsEndpoint endpoint = new StandInEventsEndpoint();
        server.handle(PATH, endpoint);
        return endpoint;
    }

    @Override
    public void handle(final HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandInServer.respond(exchange, 405, null, new byte[0]);
            return;
        }
        final byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        final List<JsonNode> events;
        try {
            events = readEvents(body);
        } catch (final IOException | IllegalArgumentException e) {
            StandInServer.respond(exchange, 400, "text/plain; charset=UTF-8",
                    ("Malformed event document: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (mEvents) {
            mEvents.addAll(events);
        }
        StandInServer.respond(exchange, 200, "application/json",
                ("{\"accepted\":" + events.size() + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** @return the number of events kept so far */
    public int getEventCount() {
        synchronized (mEvents) {
            return mEvents.size();
        }
    }

    /** @return the data of every event kept so far, as JSON text, in the order received */
    public List<String> getEvents() {
        return getEvents(null);
    }

    /** @return the data of the events of this schema id (all, for null), as JSON text, in order */
    public List<String> getEvents(final String schemaId) {
        final List<String> events = new ArrayList<>();
        synchronized (mEvents) {
            for (final JsonNode event : mEvents) {
                if (schemaId == null || schemaId.equals(event.get("schemaId").asText())) {
                    events.add(event.toString());
                }
            }
        }
        return events;
    }

    /** @return "N events: <schema id> × n, ..." of the events kept so far */
    public String describe() {
        final Map<String, Integer> counts = new TreeMap<>();
        synchronized (mEvents) {
            for (final JsonNode event : mEvents) {
                counts.merge(event.get("schemaId").asText(), 1, Integer::sum);
            }
            final StringBuilder text = new StringBuilder(mEvents.size() + " events");
            String separator = ": ";
            for (final Map.Entry<String, Integer> count : counts.entrySet()) {
                text.append(separator).append(count.getKey()).append(" × ").append(count.getValue());
                separator = ", ";
            }
            return text.toString();
        }
    }

    /**
     * @return the data of each event of the document
     * @throws IllegalArgumentException when the document isn't an event file document
     */
    private List<JsonNode> readEvents(final byte[] body) throws IOException {
        final JsonNode document = mObjectMapper.readTree(body);
        if (document == null || !document.isObject() || document.size() != 1 || !document.path("events").isArray()
                || document.get("events").size() == 0) {
            throw new IllegalArgumentException("expected {\"events\":[...]} with at least one event");
        }
        final List<JsonNode> events = new ArrayList<>();
        for (final JsonNode event : document.get("events")) {
            final JsonNode data = event.get("data");
            if (!event.isObject() || event.size() != 1 || data == null || !data.isObject()) {
                throw new IllegalArgumentException("expected {\"data\":{...}} for each event, got " + event);
            }
            for (final String field : REQUIRED_FIELDS) {
                if (!data.path(field).isTextual() || data.get(field).asText().isEmpty()) {
                    throw new IllegalArgumentException("event without " + field + ": " + data);
                }
            }
            events.add(data);
        }
        return events;
    }
}
