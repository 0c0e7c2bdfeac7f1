// Host part of the stand-ins: the network of this machine as the app sees it (no maker's code).
package standin;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Points the app's fixed https hosts at the local stand-in server, without changing the app: a
 * JVM-wide {@link URLStreamHandlerFactory} (installed once by {@link #install()}) gives every
 * http(s) URL a handler that
 * <ul>
 *     <li>opens URLs whose host matches {@link #DEFAULT_HOSTS} or {@link #mapHosts} as
 *     {@code http://<stand-in server><path?query>}, with headers {@code X-Forwarded-Host} and
 *     {@code X-Forwarded-Proto} naming the original host and scheme;</li>
 *     <li>opens loopback URLs (localhost, 127.*, ::1) with the JDK's own handlers;</li>
 *     <li>refuses every other host with an {@link UnknownHostException}: nothing reaches the
 *     outside network.</li>
 * </ul>
 * All app connections go through {@code URL.openConnection} (retrofit 1.9's UrlConnectionClient,
 * Fresco's HttpUrlConnectionNetworkFetcher, the remote configuration stand-in), so all are mapped.
 *
 * <p>The state lives in system properties ({@value #PROPERTY_SERVER}, {@value #PROPERTY_HOSTS}), so
 * it is shared by every class loader (Robolectric gives each sandbox its own copy of this class,
 * while the factory can be set only once per JVM). {@link StandInServer#start()} installs the
 * handler and points it at the server.
 */
public final class StandInNetwork {
    /** System property: "127.0.0.1:port" of the running stand-in server; unset when none runs. */
    public static final String PROPERTY_SERVER = "standin.server";
    /** System property: further host patterns pointed at the server, comma-separated. */
    public static final String PROPERTY_HOSTS = "standin.hosts";
    /**
     * Host patterns ('*' matches any characters) always pointed at the server: deals service,
     * events upload, and the reserved names the stand-ins and test data use (remote configuration
     * at remoteconfig.stand-in.invalid, images and other servers at *.example / *.invalid).
     */
    public static final List<String> DEFAULT_HOSTS =
            Arrays.asList("www.amazon.*", "unagi-*.amazon.com", "*.invalid", "*.example");
    private static final String PROPERTY_INSTALLED = "standin.network.installed";

    private StandInNetwork() {
    }

    /** Installs the URL handlers once per JVM; later calls (from any class loader) do nothing. */
    public static synchronized void install() {
        if (Boolean.getBoolean(PROPERTY_INSTALLED)) {
            return;
        }
        try {
            // Made before the factory is set, these URLs carry the JDK's own handlers; URLs built
            // against them inherit those handlers.
            final URL http = new URL("http://127.0.0.1/");
            final URL https = new URL("https://127.0.0.1/");
            URL.setURLStreamHandlerFactory(new Factory(http, https));
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        } catch (final Error e) {
            throw new IllegalStateException("Another URL handler factory is installed in this JVM", e);
        }
        System.setProperty(PROPERTY_INSTALLED, "true");
    }

    /** Points the mapped hosts at the server at this address ("127.0.0.1:port"), or at none (null). */
    public static synchronized void pointAt(final String serverAddress) {
        if (serverAddress == null) {
            System.clearProperty(PROPERTY_SERVER);
        } else {
            System.setProperty(PROPERTY_SERVER, serverAddress);
        }
    }

    /** Points further hosts (patterns, '*' matches any characters) at the server. */
    public static synchronized void mapHosts(final String... hostPatterns) {
        final List<String> patterns = new ArrayList<>(Arrays.asList(hostPatterns));
        final String current = System.getProperty(PROPERTY_HOSTS);
        if (current != null && !current.isEmpty()) {
            patterns.addAll(0, Arrays.asList(current.split(",")));
        }
        System.setProperty(PROPERTY_HOSTS, String.join(",", patterns));
    }

    /** @return whether the host is pointed at the stand-in server */
    public static boolean isMapped(final String host) {
        final List<String> patterns = new ArrayList<>(DEFAULT_HOSTS);
        final String extra = System.getProperty(PROPERTY_HOSTS);
        if (extra != null && !extra.isEmpty()) {
            patterns.addAll(Arrays.asList(extra.split(",")));
        }
        for (final String pattern : patterns) {
            final String regex = Pattern.quote(pattern.trim().toLowerCase(Locale.US)).replace("*", "\\E.*\\Q");
            if (host.toLowerCase(Locale.US).matches(regex)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLoopback(final String host) {
        return host.equalsIgnoreCase("localhost") || host.startsWith("127.") || host.equals("[::1]")
                || host.equals("::1");
    }

    /**
     * Gives http and https URLs the mapping handler; other protocols keep the JDK's handlers.
     */
    private static final class Factory implements URLStreamHandlerFactory {
        private final URL mHttp;
        private final URL mHttps;

        Factory(final URL http, final URL https) {
            mHttp = http;
            mHttps = https;
        }

        @Override
        public URLStreamHandler createURLStreamHandler(final String protocol) {
            if ("http".equalsIgnoreCase(protocol)) {
                return new Handler(mHttp, mHttp);
            }
            if ("https".equalsIgnoreCase(protocol)) {
                return new Handler(mHttps, mHttp);
            }
            return null;
        }
    }

    /**
     * Opens a URL on the stand-in server, on this machine, or not at all (see the class comment).
     */
    private static final class Handler extends URLStreamHandler {
        private final URL mOwnProtocol;
        private final URL mHttp;

        Handler(final URL ownProtocol, final URL http) {
            mOwnProtocol = ownProtocol;
            mHttp = http;
        }

        @Override
        protected URLConnection openConnection(final URL url) throws IOException {
            return openConnection(url, null);
        }

        @Override
        protected URLConnection openConnection(final URL url, final Proxy proxy) throws IOException {
            final String host = url.getHost();
            if (isMapped(host)) {
                final String server = System.getProperty(PROPERTY_SERVER);
                if (server == null) {
                    throw new ConnectException("No stand-in server is running for " + host);
                }
                final URLConnection connection =
                        new URL(mHttp, "http://" + server + url.getFile()).openConnection(Proxy.NO_PROXY);
                connection.setRequestProperty("X-Forwarded-Host", host);
                connection.setRequestProperty("X-Forwarded-Proto", url.getProtocol());
                return connection;
            }
            if (isLoopback(host)) {
                final URL local = new URL(mOwnProtocol, url.toExternalForm());
                return proxy == null ? local.openConnection() : local.openConnection(proxy);
            }
            throw new UnknownHostException(host + " is outside this machine: runs and tests here reach "
                    + "only the local stand-in server");
        }

        /** Compares hosts by name: no name lookups on the network. */
        @Override
        protected InetAddress getHostAddress(final URL url) {
            return null;
        }
    }
}
