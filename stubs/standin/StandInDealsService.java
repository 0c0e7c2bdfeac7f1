// Host part of the stand-ins: the deals service on the local stand-in server (no maker's code).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The deals service, answering from the deals a run or a test gives it ({@link #putDeal}). Mounted
 * on a {@link StandInServer} under the path the app's deals endpoint names ({@link #mount}), it
 * serves two POST operations with JSON bodies:
 * <ul>
 *     <li>{@code …/GetDealMetadata}: {@code sortedDealIDs} of the deals whose details' {@code type}
 *     is one of {@code queryProfile.dealTypes} and whose status' {@code dealState} is one of
 *     {@code queryProfile.dealStates} (a missing list matches all), in the order they were put, or
 *     by descending {@code score} for {@code sortOrder} BY_SCORE; page {@code page} (from 1) of
 *     {@code dealsPerPage} ids, plus {@code page} and {@code selectedDealsCount} (all matches);</li>
 *     <li>{@code …/GetDeals}: {@code dealDetails} and {@code dealStatus}, keyed by the deal ids of
 *     the requested {@code dealTargets} that it holds.</li>
 * </ul>
 * Other operations answer 404, other methods 405, a body that is not a JSON object 400.
 *
 * <pre>
 * StandInDealsService deals = new StandInDealsService()
 *         .putDeal("d1", "{\"type\":\"BEST_DEAL\",\"title\":\"Kettle\",…}", "{\"dealState\":\"AVAILABLE\",…}");
 * deals.mount(server, "/dealcontent/v2/");
 * </pre>
 */
public final class StandInDealsService {
    /** Operation names: the last path segment of a request. */
    public static final String GET_DEAL_METADATA = "GetDealMetadata";
    public static final String GET_DEALS = "GetDeals";

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Deal id to {details, status}, in the order the deals were put. */
    private final Map<String, ObjectNode[]> mDeals = new LinkedHashMap<>();

    /**
     * Holds a deal (replacing one with the same id).
     *
     * @param detailsJson the deal's details as the service sends them (a JSON object)
     * @param statusJson  the deal's status as the service sends it (a JSON object)
     */
    public synchronized StandInDealsService putDeal(final String dealId, final String detailsJson,
                                                    final String statusJson) {
        mDeals.put(dealId, new ObjectNode[] {readObject(detailsJson), readObject(statusJson)});
        return this;
    }

    /** Drops every deal it holds. */
    public synchronized StandInDealsService clear() {
        mDeals.clear();
        return this;
    }

    /** Serves the operations under this path prefix (e.g. "/dealcontent/v2/") of the server. */
    public void mount(final StandInServer server, final String pathPrefix) {
        server.handle(pathPrefix, exchange -> serve(exchange, pathPrefix));
    }

    private void serve(final HttpExchange exchange, final String pathPrefix) throws IOException {
        final String operation = exchange.getRequestURI().getPath().substring(pathPrefix.length());
        if (!GET_DEAL_METADATA.equals(operation) && !GET_DEALS.equals(operation)) {
            StandInServer.respond(exchange, 404, null, new byte[0]);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandInServer.respond(exchange, 405, null, new byte[0]);
            return;
        }
        final JsonNode request;
        try {
            request = JSON.readTree(exchange.getRequestBody());
        } catch (final IOException e) {
            StandInServer.respond(exchange, 400, null, new byte[0]);
            return;
        }
        if (request == null || !request.isObject()) {
            StandInServer.respond(exchange, 400, null, new byte[0]);
            return;
        }
        final ObjectNode response = GET_DEALS.equals(operation) ? getDeals(request) : getDealMetadata(request);
        StandInServer.respond(exchange, 200, "application/json",
                JSON.writeValueAsString(response).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized ObjectNode getDealMetadata(final JsonNode request) {
        final JsonNode queryProfile = request.path("queryProfile");
        final List<String> matches = new ArrayList<>();
        for (final Map.Entry<String, ObjectNode[]> deal : mDeals.entrySet()) {
            if (isListed(queryProfile.get("dealTypes"), deal.getValue()[0].path("type").asText(null))
                    && isListed(queryProfile.get("dealStates"), deal.getValue()[1].path("dealState").asText(null))) {
                matches.add(deal.getKey());
            }
        }
        if ("BY_SCORE".equals(request.path("sortOrder").asText())) {
            matches.sort(Comparator.comparingLong((String id) -> mDeals.get(id)[0].path("score").asLong()).reversed());
        }
        final int page = Math.max(1, request.path("page").asInt(1));
        final int perPage = request.hasNonNull("dealsPerPage") ? Math.max(0, request.get("dealsPerPage").asInt())
                : matches.size();
        final int from = (int) Math.min((long) (page - 1) * perPage, matches.size());
        final int to = Math.min(from + perPage, matches.size());

        final ObjectNode response = JSON.createObjectNode();
        final ArrayNode sortedDealIds = response.putArray("sortedDealIDs");
        for (final String id : matches.subList(from, to)) {
            sortedDealIds.add(id);
        }
        response.put("page", page);
        response.put("selectedDealsCount", matches.size());
        return response;
    }

    private synchronized ObjectNode getDeals(final JsonNode request) {
        final ObjectNode response = JSON.createObjectNode();
        final ObjectNode details = response.putObject("dealDetails");
        final ObjectNode statuses = response.putObject("dealStatus");
        for (final JsonNode target : request.path("dealTargets")) {
            final String id = target.path("dealID").asText(null);
            final ObjectNode[] deal = id == null ? null : mDeals.get(id);
            if (deal != null) {
                details.set(id, deal[0]);
                statuses.set(id, deal[1]);
            }
        }
        return response;
    }

    /** A missing or null list matches every value; otherwise the value must be in it. */
    private static boolean isListed(final JsonNode list, final String value) {
        if (list == null || list.isNull()) {
            return true;
        }
        for (final JsonNode item : list) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode readObject(final String json) {
        try {
            final JsonNode node = JSON.readTree(json);
            if (node == null || !node.isObject()) {
                throw new IllegalArgumentException("Not a JSON object: " + json);
            }
            return (ObjectNode) node;
        } catch (final IOException e) {
            throw new IllegalArgumentException("Not JSON: " + json, e);
        }
    }
}
