package com.draralor.standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * STAND-IN (not the real servers): answers the outside servers the app talks to, reached as the JVM's HTTP and HTTPS proxy, so
 * that code whose URLs name outside hosts runs unchanged. JDK classes only.
 *
 * <ul>
 *   <li>plain HTTP: the client sends {@code GET http://host:port/path HTTP/1.1} (absolute form);
 *   <li>HTTPS: the client sends {@code CONNECT host:443}; the server answers {@code 200 Connection
 *       established}, then speaks TLS as that host with the key pair in the keystore made by
 *       keytool at build time (its SubjectAlternativeName lists the host names), then reads the
 *       request inside the tunnel.
 * </ul>
 *
 * Requests are dispatched on host + path (no port, no query) to handlers registered with {@link
 * #on}, or on host + the longest path prefix registered with {@link #onPrefix}; anything else gets
 * 404. One request per connection ({@code Connection: close}). The backends' routes and data are
 * registered by {@link Backends}.
 */
public final class StandInServer implements Closeable {

  /** What a handler sees. */
  public static final class Request {
    public final String method;
    public final String url; // e.g. https://auth-gateway.example:443/login?x=1
    public final String host;
    public final String path;
    public final String query; // null if none
    public final Map<String, String> headers; // names in lower case
    public final byte[] body;

    Request(String method, String url, String host, String path, String query, Map<String, String> headers, byte[] body) {
      this.method = method;
      this.url = url;
      this.host = host;
      this.path = path;
      this.query = query;
      this.headers = headers;
      this.body = body;
    }

    public String bodyText() {
      return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
      return method + " " + url;
    }
  }

  /** What a handler returns. */
  public static final class Response {
    final int status;
    final String contentType;
    final byte[] body;

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response text(int status, String text) {
      return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response json(String json) {
      return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
  }

  public interface Handler {
    Response handle(Request request) throws Exception;
  }

  /** Every request seen, as "METHOD url", in arrival order. */
  public final List<String> requests = new CopyOnWriteArrayList<>();

  /** Every request with a body (what was posted: statistics, registrations, forms), in arrival order. */
  public final List<Request> posted = new CopyOnWriteArrayList<>();

  private final Map<String, Handler> routes = new ConcurrentHashMap<>();
  private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
  private final Map<String, Optional<String>> savedProperties = new TreeMap<>(); // for close()
  private final ServerSocket serverSocket;
  private final SSLContext tls;

  /** Keystore from -Dstandin.keystore (default target/standin/standin.p12), password -Dstandin.password. */
  public StandInServer() throws Exception {
    this(System.getProperty("standin.keystore", "target/standin/standin.p12"),
        System.getProperty("standin.password", "standin"));
  }

  public StandInServer(String keystorePath, String password) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keystorePath)) {
      ks.load(in, password.toCharArray());
    }
    // The JVM's first TLS provider: Conscrypt inside Robolectric (ConscryptMode ON, the default).
    // Asking for "SunJSSE" by name fails there: SunJSSE's first use with Conscrypt on top dies in
    // sun.security.ssl.NamedGroup.<clinit> ("unhandled field class java.security.spec.ECFieldF2m").
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, password.toCharArray());
    tls = SSLContext.getInstance("TLS");
    tls.init(kmf.getKeyManagers(), null, null);
    // When the server starts before any Robolectric test has put Conscrypt first, "TLS" is SunJSSE:
    // initialize its named groups now, while the JDK's own EC provider answers; once Conscrypt is
    // first, their first use fails (ECFieldF2m) and no tunnel works.
    if (tls.getProvider().getName().equals("SunJSSE")) tls.createSSLEngine();

    serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    Thread acceptor = new Thread(this::acceptLoop, "stand-in:" + port());
    acceptor.setDaemon(true);
    acceptor.start();
  }

  public int port() {
    return serverSocket.getLocalPort();
  }

  /** Registers a handler for host (no port) + path (no query). */
  public StandInServer on(String host, String path, Handler handler) {
    routes.put(host.toLowerCase(Locale.ROOT) + path, handler);
    return this;
  }

  /** Registers a handler for host (no port) + every path that starts with pathPrefix. */
  public StandInServer onPrefix(String host, String pathPrefix, Handler handler) {
    prefixRoutes.put(host.toLowerCase(Locale.ROOT) + pathPrefix, handler);
    return this;
  }

  /** The requests whose URL contains the given text, what was posted among them first. */
  public List<Request> posted(String urlPart) {
    List<Request> found = new ArrayList<>();
    for (Request r : posted) if (r.url.contains(urlPart)) found.add(r);
    return found;
  }

  /**
   * Makes this server the JVM's HTTP and HTTPS proxy. The JDK's default ProxySelector (used by
   * HttpURLConnection and by OkHttp) reads these properties on every connection.
   */
  public StandInServer useAsJvmProxy() {
    setProperty("http.proxyHost", "127.0.0.1");
    setProperty("http.proxyPort", String.valueOf(port()));
    setProperty("https.proxyHost", "127.0.0.1");
    setProperty("https.proxyPort", String.valueOf(port()));
    // the JDK's default (it applies to https too), set so that an inherited value cannot bypass the proxy
    setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    return this;
  }

  /** Stops the server and puts back the proxy properties that useAsJvmProxy changed. */
  @Override
  public void close() throws IOException {
    serverSocket.close();
    savedProperties.forEach((key, old) -> {
      if (old.isEmpty()) System.clearProperty(key);
      else System.setProperty(key, old.get());
    });
    savedProperties.clear();
  }

  private void setProperty(String key, String value) {
    savedProperties.putIfAbsent(key, Optional.ofNullable(System.getProperty(key)));
    System.setProperty(key, value);
  }

  private void acceptLoop() {
    while (!serverSocket.isClosed()) {
      try {
        Socket socket = serverSocket.accept();
        Thread t = new Thread(() -> serve(socket), "stand-in-connection");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        if (!serverSocket.isClosed()) System.err.println("stand-in: accept: " + e);
      }
    }
  }

  private void serve(Socket socket) {
    try (Socket s = socket) {
      List<String> head = readHead(s.getInputStream());
      if (head.isEmpty()) return;
      String[] requestLine = head.get(0).split(" ");
      if (requestLine[0].equals("CONNECT")) {
        String authority = requestLine[1]; // host:port
        OutputStream out = s.getOutputStream();
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        // from here on the client speaks TLS to "authority"; the server answers with its certificate
        SSLSocket tlsSocket = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), false);
        tlsSocket.setUseClientMode(false);
        try (tlsSocket) {
          List<String> inner = readHead(tlsSocket.getInputStream());
          if (!inner.isEmpty()) serveHttp(tlsSocket, "https://" + authority, inner);
        }
      } else {
        serveHttp(s, null, head);
      }
    } catch (Exception e) {
      System.err.println("stand-in: " + e);
    }
  }

  /** origin: "https://host:port" inside a tunnel; null for a plain proxy request (absolute URL). */
  private void serveHttp(Socket s, String origin, List<String> head) throws Exception {
    String[] requestLine = head.get(0).split(" ");
    String method = requestLine[0];
    Map<String, String> headers = new TreeMap<>();
    for (String line : head.subList(1, head.size())) {
      int colon = line.indexOf(':');
      if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
    }
    String target = requestLine[1];
    if (!target.startsWith("http://") && !target.startsWith("https://")) {
      // origin form ("/path"): inside a tunnel, or a client that came directly, not as to a proxy
      target = (origin != null ? origin : "http://" + headers.get("host")) + target;
    }
    URI uri = new URI(target);
    byte[] body = readBody(s.getInputStream(), headers);
    Request request = new Request(method, target, uri.getHost().toLowerCase(Locale.ROOT),
        uri.getRawPath().isEmpty() ? "/" : uri.getRawPath(), uri.getRawQuery(), headers, body);
    requests.add(request.toString());
    if (body.length > 0) posted.add(request);

    String key = request.host + request.path;
    Handler handler = routes.get(key);
    int longest = -1;
    if (handler == null) for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
      if (key.startsWith(e.getKey()) && e.getKey().length() > longest) {
        longest = e.getKey().length();
        handler = e.getValue();
      }
    }
    Response response;
    if (handler == null) {
      System.err.println("stand-in: no handler for " + request);
      response = Response.text(404, "stand-in: no handler for " + request + "\n");
    } else {
      try {
        response = handler.handle(request);
      } catch (Exception e) {
        response = Response.text(500, "stand-in: handler failed: " + e + "\n");
      }
    }
    OutputStream out = s.getOutputStream();
    String statusLine = "HTTP/1.1 " + response.status + (response.status < 400 ? " OK" : " Error");
    out.write((statusLine + "\r\nContent-Type: " + response.contentType
            + "\r\nContent-Length: " + response.body.length + "\r\nConnection: close\r\n\r\n")
        .getBytes(StandardCharsets.ISO_8859_1));
    out.write(response.body);
    out.flush();
  }

  /** Request line and header lines, up to the empty line; read byte by byte so nothing of the body or TLS is consumed. */
  private static List<String> readHead(InputStream in) throws IOException {
    List<String> lines = new ArrayList<>();
    String line;
    while ((line = readLine(in)) != null && !line.isEmpty()) lines.add(line);
    return lines;
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    int b;
    while ((b = in.read()) != -1 && b != '\n') {
      if (b != '\r') buf.write(b);
    }
    return b == -1 && buf.size() == 0 ? null : buf.toString(StandardCharsets.ISO_8859_1);
  }

  private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
    if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      int size;
      while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
        body.write(in.readNBytes(size));
        readLine(in); // CRLF after each chunk
      }
      readHead(in); // trailers, up to the empty line
      return body.toByteArray();
    }
    String length = headers.get("content-length");
    return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
  }
}
