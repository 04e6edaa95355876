/*
 * Holds a parsed reply's status code, header map and body. getHeader does an exact, case-sensitive
 * lookup, and the body may be null when none was read.
 */
package unnamed;

import java.util.Map;

public class HttpResponse {
  private final int statusCode;
  private final Map<String, String> headers;
  private final byte[] body;

  public byte[] getBody() {
    return body;
  }

  public String getHeader(String headerName) {
    return headers.get(headerName);
  }

  public HttpResponse(
      int statusCode,
      Map headers,
      byte[] body
  ) {
    this.statusCode = statusCode;
    this.headers = headers;
    this.body = body;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
