/*
 * Synchronous HTTP client built over pooled, pipelined connections. buildRequest turns a URL into
 * a body-less HttpRequest, and execute wraps it in a BlockingCallback and passes it to
 * processRequest. execute then waits on the result map until a connection's threads report a
 * response or an error. Connections are cached per host, port and proxy in a static map guarded by
 * the class lock. processRequest keeps replacing cached connections that refuse new work until one
 * accepts.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClient {
  /**
   * Maps connectionKey strings to HttpConnection objects; only the synchronized acquireConnection
   * and releaseConnection touch it.
   */
  private static final Map connectionCache =
    new HashMap();

  private static synchronized void
    releaseConnection(String host, int port, Proxy proxy, HttpConnection connection) {
    String key = connectionKey(host, port, proxy);

    // The entry is removed only if it is still this connection, so a caller holding a stale
    // connection cannot evict a newer one stored under the same key.
    if (connectionCache.get(key) == connection) {
      connectionCache.remove(key);
    }
  }

  public static byte[]
    fetchBytes(String url, Proxy proxy)
    throws IOException {
    HttpResponse response =
      execute(buildRequest(url, proxy));

    // Integer division sends every code from 200 to 299 to 2, so any 2xx counts as success.
    if (response.getStatusCode() / 100 == 2) {
      return response.getBody();
    } else {
      throw new IOException(StringTable.strings[0x43ff & 0x30ee] + response.getStatusCode());
    }
  }

  public static HttpResponse execute(HttpRequest request)
    throws IOException {
    // Execute synchronously.
    Map result = new HashMap();
    BlockingCallback callback = new BlockingCallback(result);

    // The lock is held before the request is queued, and the callback also synchronizes on this
    // map, so it cannot store and notify before this thread waits; wait releases the lock
    // meanwhile.
    synchronized (result) {
      processRequest(new QueuedRequest(request, callback));

      try {
        result.wait();
      } catch (InterruptedException ie) {
        throw new InterruptedIOException(StringTable.strings[0x43ef & 0xef]);
      }

      // After waking, the error entry is checked before the response entry.
      Exception error = (Exception)result.get(StringTable.strings[0x41f0 & 0x38f1]);

      // Checked exceptions other than IOException are wrapped so the method keeps its
      // IOException-only signature.
      if (error != null) {
        if (error instanceof IOException) {
          throw (IOException)error;
        } else if (error instanceof RuntimeException) {
          throw (RuntimeException)error;
        } else {
          throw new RuntimeException(error.getMessage(), error);
        }
      }

      HttpResponse response = (HttpResponse)result.get(StringTable.strings[0x20fd & 0x50f1]);

      if (response == null) {
        throw new IOException(StringTable.strings[~0x3f0d & 0x23ff]);
      }

      return response;
    }
  }

  private static synchronized HttpConnection
    acquireConnection(String host, int port, Proxy proxy) {
    String key = connectionKey(host, port, proxy);
    HttpConnection connection = (HttpConnection)connectionCache.get(key);

    // A new connection starts its own writer and reader threads, so one is created only when no
    // entry exists for the key.
    if (connection == null) {
      connection = new HttpConnection(host, port, proxy);
      connectionCache.put(key, connection);
    }

    return connection;
  }

  public static HttpRequest buildRequest(String url, Proxy proxy)
    throws IOException {
    URL parsedURL = new URL(url);

    if (parsedURL.getProtocol().equals(StringTable.strings[0x13ee & ~0x7f1b])) {
      String path = parsedURL.getFile();
      String host = parsedURL.getHost();
      int port = parsedURL.getPort();

      // URL reports -1 when no port is given, so 80 is used then.
      if (port <= 0) {
        port = 80;
      }

      String method = StringTable.strings[0xcf & 0xd9a];
      String protocol = StringTable.strings[0x10e7 & ~0x3c19];
      Map headers = new LinkedHashMap();
      headers.put(StringTable.strings[0x1e7 & 0x52e7], StringTable.strings[0x19e8 & ~0x7917] + System.getProperty(DialogMessages.strings[0x13ed & 0x3ad]));
      // The second header's value is the URL host.
      headers.put(StringTable.strings[0x61ff & 0xce9], host);
      headers.put(StringTable.strings[0x10ee & ~0x1b05], StringTable.strings[0x10eb & 0xbeb]);
      headers.put(StringTable.strings[0xcec & 0xee], StringTable.strings[0x3fd & 0x34ed]);
      byte[] body = new byte[0]; // no body
      return new HttpRequest(host, port, proxy, method, path, protocol, headers, body);
    } else {
      throw new IOException(StringTable.strings[0x74e5 & 0x8fd] + parsedURL);
    }
  }

  public static byte[]
    downloadBytes(String url)
    throws IOException {
    return fetchBytes(url, Proxy.NO_PROXY);
  }

  private static String connectionKey(String host, int port, Proxy proxy) {
    // The key joins host, port and the proxy's string form with separators, so the same host
    // reached through another proxy gets its own connection.
    return (host + StringTableQ.strings[0x267 & 0x26a4] + port + DialogMessages.strings[0x2f6 & 0x12f6]) + proxy;
  }

  public static void processRequest(QueuedRequest request) {
    HttpRequest req = request.getRequest();
    HttpConnection connection = acquireConnection(req.getHost(), req.getPort(), req.getProxy());
    // enqueue fails once a connection is closed or has reached its request cap; releasing it lets
    // acquireConnection build a fresh one for the retry.
    while (!connection.enqueue(request)) {
      releaseConnection(req.getHost(), req.getPort(), req.getProxy(), connection);
      connection = acquireConnection(req.getHost(), req.getPort(), req.getProxy());
    }
  }
}
