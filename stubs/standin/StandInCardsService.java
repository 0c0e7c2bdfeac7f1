// Host part of the stand-ins: the widget cards service on the local stand-in server (no maker's code).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cards service, answering from the cards a run or a test gives it per marketplace
 * ({@link #putCards}). Mounted on a {@link StandInServer} under the paths of the app's cards
 * endpoints ({@link #mount}), it serves
 * {@code GET <path>/%7Bproxy+%7D?locale=…&preferredMarketplace=…&versionCode=…} with the JSON list
 * of cards it holds for that marketplace (an empty list for a marketplace it holds none for).
 * A request without those three parameters answers 400, another path 404, another method 405.
 *
 * <pre>
 * new StandInCardsService().putCards("US", "[{\"uniqueIdentifier\":…}]").mount(server, "/us/", "/in/");
 * </pre>
 */
public final class StandInCardsService {
    /** Raw path segment of the service's one operation (the app asks for "{proxy+}"). */
    public static final String OPERATION = "%7Bproxy+%7D";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String[] REQUIRED_PARAMETERS = {"locale", "preferredMarketplace", "versionCode"};

    /** Marketplace name (as the app sends it, e.g. "US") to the JSON list of its cards. */
    private final Map<String, String> mCards = new ConcurrentHashMap<>();

    /**
     * Holds these cards for the marketplace, replacing those it held for it.
     *
     * @param cardsJson a JSON list of cards, as the service sends it
     */
    public StandInCardsService putCards(final String marketplace, final String cardsJson) {
        final JsonNode cards;
        try {
            cards = JSON.readTree(cardsJson);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Not JSON: " + cardsJson, e);
        }
        if (cards == null || !cards.isArray()) {
            throw new IllegalArgumentException("Not a JSON list: " + cardsJson);
        }
        mCards.put(marketplace, cardsJson);
        return this;
    }

    /** Serves the operation under each of these path prefixes (e.g. "/us/") of the server. */
    public StandInCardsService mount(final StandInServer server, final String... pathPrefixes) {
        for (final String pathPrefix : pathPrefixes) {
            server.handle(pathPrefix, exchange -> serve(exchange, pathPrefix));
        }
        return this;
    }

    private void serve(final HttpExchange exchange, final String pathPrefix) throws IOException {
        if (!(pathPrefix + OPERATION).equals(exchange.getRequestURI().getRawPath())) {
            StandInServer.respond(exchange, 404, null, new byte[0]);
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            StandInServer.respond(exchange, 405, null, new byte[0]);
            return;
        }
        final Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        for (final String parameter : REQUIRED_PARAMETERS) {
            if (query.get(parameter) == null || query.get(parameter).isEmpty()) {
                StandInServer.respond(exchange, 400, null, new byte[0]);
                return;
            }
        }
        final String cards = mCards.getOrDefault(query.get("preferredMarketplace"), "[]");
        StandInServer.respond(exchange, 200, "application/json", cards.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(final String rawQuery) throws IOException {
        final Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (final String pair : rawQuery.split("&")) {
                final int equals = pair.indexOf('=');
                final String name = equals < 0 ? pair : pair.substring(0, equals);
                final String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8.name()),
                        URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
            }
        }
        return query;
    }
}
