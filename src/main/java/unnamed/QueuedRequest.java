/*
 * Pairs a request with the callback to notify and a done flag; HttpConnection sets the flag once
 * the request is answered or failed, and isClosed reports it.
 */
package unnamed;

public class QueuedRequest {
  private final HttpRequest request;
  private final ResponseCallback callback;
  private boolean done = false;

  public HttpRequest getRequest() {
    return request;
  }

  public void setDone(boolean done) {
    this.done = done;
  }

  public boolean isClosed() {
    return done;
  }

  public QueuedRequest(HttpRequest request, ResponseCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  public ResponseCallback getCallback() {
    return callback;
  }
}
