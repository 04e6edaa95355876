/*
 * Describes one request as RequestWriter sends it: host, port and proxy, which choose the
 * connection, plus method, path, protocol, ordered headers and body. Only the redirect count can
 * change, set by HttpConnection when it follows a redirect.
 */
package unnamed;

import java.net.Proxy;
import java.util.Map;

public class HttpRequest {
  private final String protocol;
  private final String host;
  private final int port;
  private final Proxy proxy;
  private final String method;
  private final String path;
  private final Map<String, String> headers;
  private final byte[] body;
  /**
   * Starts at 0; redirects stop being followed once it reaches 5.
   */
  private int redirectCount = 0;

  public String getHost() {
    return host;
  }

  public byte[] getBody() {
    return body;
  }

  public int getPort() {
    return port;
  }

  public String getProtocol() {
    return protocol;
  }

  public int getRedirectCount() {
    return redirectCount;
  }

  public HttpRequest(
      String host,
      int port,
      Proxy proxy,
      String method,
      String path,
      String protocol,
      Map<String, String> headers,
      byte[] body) {
    this.host = host;
    this.port = port;
    this.proxy = proxy;
    this.method = method;
    this.path = path;
    this.protocol = protocol;
    this.headers = headers;
    this.body = body;
  }

  public String getMethod() {
    return method;
  }

  public void setRedirectCount(int redirectCount) {
    this.redirectCount = redirectCount;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public String getPath() {
    return path;
  }

  public Proxy getProxy() {
    return proxy;
  }
}
