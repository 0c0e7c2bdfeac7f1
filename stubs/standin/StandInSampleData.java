// Host part of the stand-ins: the sample data the start command serves (no maker's code).
package standin;

import android.content.Context;
import android.net.Uri;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Loads the sample data in {@code stubs/sample} onto a {@link StandInServer}:
 * <ul>
 *     <li>{@code deals.json}: the deals service's deals ({@code id}, {@code details}, {@code status});
 *     each status is last updated now, so its {@code msToEnd} counts from the start;</li>
 *     <li>{@code cards.json}: the cards service's cards for the US marketplace;</li>
 *     <li>{@code images/*}: card images at {@code /sample/<name>} (asked as
 *     {@code https://images.example/sample/<name>});</li>
 *     <li>{@code remote-configurations/<app id>.json}: remote configurations by app id.</li>
 * </ul>
 * The services are mounted under the paths of the app's own endpoint resources.
 */
public final class StandInSampleData {
    private static final ObjectMapper JSON = new ObjectMapper();

    private StandInSampleData() {
    }

    /**
     * @param sampleDirectory the folder holding the sample data ({@code stubs/sample})
     * @return the deals service the sample deals are in
     */
    public static StandInDealsService serve(final StandInServer server, final Context context,
                                            final File sampleDirectory) throws IOException {
        final StandInDealsService deals = new StandInDealsService();
        final long now = System.currentTimeMillis();
        for (final JsonNode deal : JSON.readTree(new File(sampleDirectory, "deals.json"))) {
            final ObjectNode status = ((ObjectNode) deal.get("status")).put("lastUpdated", now);
            deals.putDeal(deal.get("id").asText(), deal.get("details").toString(), status.toString());
        }
        deals.mount(server, "/" + context.getString(com.amazon.alpha.remotecontentservice.R.string
                .com_amazon_alpha_remotecontentservice_deals_dealcontentservice_relative_endpoint) + "/");

        new StandInCardsService()
                .putCards("US", read(new File(sampleDirectory, "cards.json")))
                .mount(server, pathOf(context, com.amazon.alpha.remotecontentservice.R.string
                                .com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_us),
                        pathOf(context, com.amazon.alpha.remotecontentservice.R.string
                                .com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_in));

        for (final File image : new File(sampleDirectory, "images").listFiles()) {
            server.putFile("/sample/" + image.getName(), image);
        }
        for (final File configuration : new File(sampleDirectory, "remote-configurations").listFiles()) {
            server.putRemoteConfiguration(configuration.getName().replaceFirst("\\.json$", ""), read(configuration));
        }
        return deals;
    }

    private static String pathOf(final Context context, final int endpointResource) {
        return Uri.parse(context.getString(endpointResource)).getPath() + "/";
    }

    private static String read(final File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
