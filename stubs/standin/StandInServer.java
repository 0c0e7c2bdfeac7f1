// Host part of the stand-ins: the local server standing in for the maker's servers (no maker's code).
package standin;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local HTTP server standing in for the maker's servers, on 127.0.0.1 with an ephemeral port,
 * serving only the data it is given. {@link #start()} also points the app's fixed hosts at it
 * ({@link StandInNetwork}); {@link #close()} stops it, after which those hosts refuse connections.
 *
 * <ul>
 *     <li>Files (card images): {@link #putFile} serves bytes at an exact path, for any mapped host,
 *     e.g. {@code https://images.example/cards/a.png} from {@code putFile("/cards/a.png", ...)}.</li>
 *     <li>Remote configurations: {@link #putRemoteConfiguration} serves JSON by app id at
 *     {@code /configurations/<app id>} (the remote configuration stand-in's endpoint).</li>
 *     <li>Further services: {@link #handle} adds a JDK {@link HttpHandler} for a path prefix (the
 *     longest matching prefix wins); {@link #respond} helps it answer.</li>
 * </ul>
 * Unknown paths answer 404. {@link #getRequests()} lists what was asked, in order.
 *
 * <pre>
 * try (StandInServer server = StandInServer.start()) {
 *     server.putRemoteConfiguration("my-app-id", "{\"cards\":[]}");
 *     server.handle("/deals/", exchange -&gt; StandInServer.respond(exchange, 200, "application/json", body));
 *     ... the app fetches https://www.amazon.com/deals/GetDeals → served by that handler
 * }
 * </pre>
 */
public final class StandInServer implements Closeable {
    /** Path prefix of remote configurations, followed by the app id. */
    public static final String REMOTE_CONFIGURATION_PATH = "/configurations/";

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Map<String, File> mFilePaths = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final Map<String, String> mContentTypes = new ConcurrentHashMap<>();
    private final Map<String, String> mRemoteConfigurations = new ConcurrentHashMap<>();
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());
    private final Filter mRequestLog = new Filter() {
        @Override
        public void doFilter(final HttpExchange exchange, final Chain chain) throws IOException {
            final String host = exchange.getRequestHeaders().getFirst("X-Forwarded-Host");
            mRequests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + (host != null ? " (" + host + ")" : ""));
            chain.doFilter(exchange);
        }

        @Override
        public String description() {
            return "request log";
        }
    };

    private StandInServer(final HttpServer server, final ExecutorService executor) {
        mServer = server;
        mExecutor = executor;
    }

    /** Starts a server on 127.0.0.1 (ephemeral port) and points the mapped hosts at it. */
    public static StandInServer start() throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "StandInServer");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        final StandInServer standInServer = new StandInServer(server, executor);
        standInServer.handle("/", standInServer::serveFile);
        standInServer.handle(REMOTE_CONFIGURATION_PATH, standInServer::serveRemoteConfiguration);
        server.start();
        StandInNetwork.install();
        StandInNetwork.pointAt(standInServer.getAddress());
        return standInServer;
    }

    /** @return "127.0.0.1:port" */
    public String getAddress() {
        return mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    /** Serves the bytes at this exact path (content type e.g. "image/png"). */
    public void putFile(final String path, final byte[] content, final String contentType) {
        mFiles.put(path, content.clone());
        mContentTypes.put(path, contentType);
    }

    /** Serves the file at this exact path, its content type guessed from its name. */
    public void putFile(final String path, final File file) {
        mFilePaths.put(path, file);
        final String contentType = URLConnection.guessContentTypeFromName(file.getName());
        mContentTypes.put(path, contentType != null ? contentType : "application/octet-stream");
    }

    /** Serves this JSON as the remote configuration of the app id. */
    public void putRemoteConfiguration(final String appId, final String json) {
        mRemoteConfigurations.put(appId, json);
    }

    /** Handles requests whose path starts with the prefix (the longest matching prefix wins). */
    public void handle(final String pathPrefix, final HttpHandler handler) {
        final HttpContext context = mServer.createContext(pathPrefix, handler);
        context.getFilters().add(mRequestLog);
    }

    /** @return "METHOD /path?query (original host)" of each request so far, in order */
    public List<String> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    /** Stops the server; the mapped hosts then refuse connections. */
    @Override
    public void close() {
        if (getAddress().equals(System.getProperty(StandInNetwork.PROPERTY_SERVER))) {
            StandInNetwork.pointAt(null);
        }
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Answers the exchange with this status and body. */
    public static void respond(final HttpExchange exchange, final int status, final String contentType,
                               final byte[] body) throws IOException {
        exchange.getRequestBody().close();
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        byte[] content = mFiles.get(path);
        final File file = mFilePaths.get(path);
        if (content == null && file != null) {
            content = Files.readAllBytes(file.toPath());
        }
        if (content == null) {
            respond(exchange, 404, null, new byte[0]);
        } else {
            respond(exchange, 200, mContentTypes.get(path), content);
        }
    }

    private void serveRemoteConfiguration(final HttpExchange exchange) throws IOException {
        final String appId = URLDecoder.decode(
                exchange.getRequestURI().getRawPath().substring(REMOTE_CONFIGURATION_PATH.length()),
                StandardCharsets.UTF_8.name());
        final String json = mRemoteConfigurations.get(appId);
        if (json == null) {
            respond(exchange, 404, null, new byte[0]);
        } else {
            respond(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
