/*
 * Receives the outcome of a queued request, either a response or an exception.
 */
package unnamed;

public interface ResponseCallback {
  void onResponse(HttpResponse response);

  void onError(Exception e);
}
