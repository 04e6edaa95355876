/*
 * Manages one persistent socket to a host, port and proxy, served by a RequestWriter thread that
 * connects and writes queued requests and a ResponseReader thread that reads replies in order.
 * Each request enters two queues at once: the writer drains outgoingQueue, while awaitingResponse
 * holds requests until the reader matches a reply to the head entry. All state is guarded by this
 * object's monitor, and waiting methods wake every second to check the idle timeout and notice
 * interrupts. On failure closeWithError fails the head request and resubmits the rest through
 * HttpClient.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class HttpConnection {
  /**
   * Cap on requests that enqueue accepts; a positive max value in a keep-alive header replaces it.
   */
  private int maxRequests = 1000;
  private String host = null;
  private int port = 0;
  private Proxy proxy = Proxy.NO_PROXY;
  private final List<QueuedRequest> awaitingResponse;
  private final List<QueuedRequest> outgoingQueue;
  private Socket socket = null;
  private InputStream inputStream = null;
  private OutputStream outputStream = null;
  private RequestWriter writerThread = null;
  private ResponseReader readerThread = null;
  private int requestCount = 0;
  /**
   * Becomes true after the first reply; failPending then resubmits the head request instead of
   * failing it.
   */
  private boolean responded = false;
  /**
   * Idle limit used while nothing awaits a reply; a positive keep-alive timeout in seconds
   * replaces it.
   */
  private long timeoutMillis = 5000L;
  private long lastActivityMillis = System.currentTimeMillis();
  private boolean closed = false;
  private static final Pattern
    absoluteUrlPattern = Pattern.compile(StringTable3.strings[~0x6676 & 0x19c]);

  public synchronized void onReadError(Exception exception) {

    closeWithError(exception);
  }

  /**
   * The count increase can make isClosed true once maxRequests is reached, which sends later
   * callers to a new connection.
   */
  public synchronized boolean enqueue(QueuedRequest request) {
    if (isClosed()) {
      return false;
    }

    addToQueue(request, awaitingResponse);
    addToQueue(request, outgoingQueue);
    requestCount++;
    return true;
  }

  /**
   * The writer thread calls this once connected; notifyAll wakes threads blocked in getInputStream
   * or getOutputStream.
   */
  public synchronized void attachSocket(Socket socket)
    throws IOException {
    if (closed) {

      return;
    }

    if (this.socket != null) {
      throw new IllegalArgumentException(StringTable3.strings[~0x7a75 & 0x1980]);
    }

    this.socket = socket;
    // Nagle delay is turned off so small pipelined requests go out at once. Output is buffered and
    // flushed by takeOutgoingRequest when its queue is empty.
    this.socket.setTcpNoDelay(true);
    this.inputStream = this.socket.getInputStream();
    this.outputStream =
      new BufferedOutputStream(
        this.socket.getOutputStream());
    touch();
    notifyAll();
  }

  private void touch() {

    lastActivityMillis = System.currentTimeMillis();
  }

  public String getHost() {
    return host;
  }

  /**
   * Turns a redirect location into an absolute URL. A location that matches the absolute pattern
   * is returned unchanged; otherwise a scheme prefix is added, or the host (with any non-default
   * port), or the host plus the directory of the request path.
   */
  private String resolveUrl(String location, HttpRequest request) {
    if (absoluteUrlPattern.matcher(location).matches()) {
      return location;
    }

    if (location.startsWith(ShaderStrings.strings[~0x795d & 0x423b])) {
      return StringTable3.strings[~0x7c5c & 0x1983] + location;
    }

    String host = request.getHost();

    // The port is appended only when it is not 80, the default that buildRequest applies.
    if (request.getPort() != 80) {
      host += StringTableQ.strings[0x2225 & 0x324] + request.getPort();
    }

    if (location.startsWith(StringTableQ.strings[0x2896 & ~0x2db8])) {
      return StringTable3.strings[0x9c4 & 0x51a6] + host + location;
    }

    String path = request.getPath();
    // Keeps the request path up to and including its last separator; when the path has none, a
    // separator string is placed between host and location.
    int lastSlash = path.lastIndexOf(StringTableQ.strings[0x300e & 0x4467]);
    return (lastSlash >= 0) ? StringTable3.strings[0x596 & 0x9cd] + host + path.substring(0, lastSlash + 1) + location : StringTable3.strings[0x31bc & 0x184] + host + StringTableQ.strings[0x906 & 0x7086] + location;
  }

  private String[]
    splitPair(String text, char delim) {
    // Splits at the first delimiter only, so the value may itself contain the delimiter; with no
    // delimiter a one-element array comes back.
    int index = text.indexOf(delim);

    if (index < 0) {
      return new String[] { text };
    } else {
      String head = text.substring(0, index);
      String tail = text.substring(index + 1);
      return new String[] { head, tail };
    }
  }

  /**
   * Runs after each reply. A connection header with any value other than the expected one closes
   * this connection, and keep-alive parameters may change the timeout and the request cap.
   */
  private void applyResponseHeaders(HttpResponse response) {
    String connectionHeader = response.getHeader(StringTable.strings[0x9ef & 0x10fc]);

    if (connectionHeader != null &&
      !connectionHeader
          .equalsIgnoreCase(StringTable.strings[~0x2602 & 0x22ed])) {
      closeWithError(new EOFException(StringTable3.strings[0x19ef & 0x185]));
    }

    String keepAlive = response.getHeader(StringTable3.strings[0x3df & ~0x2659]);

    if (keepAlive != null) {
      String[] parts =
        DisplayHelper.splitString(keepAlive, StringTable3.strings[0x1c7 & 0x6b8f]);

      for (String part : parts) {
        String[] nameValue = splitPair(part, '=');

        if (nameValue.length >= 2) {
          if (nameValue[0].equals(ShaderStrings.strings[0x277 & ~0x31d8])) {
            int timeoutSeconds =
              DisplayHelper.parseIntOr(nameValue[1], -1);

            if (timeoutSeconds > 0) {
              // Seconds become milliseconds, e.g. 15 gives 15000; a non-positive or unparsable
              // value keeps the old timeout.
              timeoutMillis = timeoutSeconds * 1000;
            }
          }

          if (nameValue[0].equals(StringTable.strings[0x32b & 0x13fb])) {
            int max =
              DisplayHelper.parseIntOr(nameValue[1], -1);

            if (max > 0) {
              maxRequests = max;
            }
          }
        }
      }
    }
  }

  public int getPort() {
    return port;
  }

  /**
   * Callers hold the monitor; notifyAll wakes I/O threads blocked in takeFrom.
   */
  private void addToQueue(QueuedRequest qr, List<QueuedRequest> queue) {
    queue.add(qr);
    this.notifyAll();
  }

  /**
   * Runs once, because closed is set first and repeat calls from either thread do nothing. Pending
   * requests are settled before the threads are interrupted, and the streams are cleared.
   */
  private synchronized void closeWithError(Exception exception) {
    if (!closed) {
      closed = true;
      failPending(exception);

      if (writerThread != null) {
        writerThread.interrupt();
      }

      if (readerThread != null) {
        readerThread.interrupt();
      }

      try {
        if (socket != null) {
          socket.close();
        }
      } catch (IOException ig) {
        // Ignore.
      }

      socket = null;
      inputStream = null;
      outputStream = null;
    }
  }

  /**
   * Both I/O threads start here. The writer opens the socket, so no connection is made until it
   * runs.
   */
  public HttpConnection(String host, int port, Proxy proxy) {
    awaitingResponse = new LinkedList();
    outgoingQueue = new LinkedList();
    this.host = host;
    this.port = port;
    this.proxy = proxy;
    writerThread = new RequestWriter(this);
    writerThread.start();
    readerThread = new ResponseReader(this);
    readerThread.start();
  }

  /**
   * Callers hold the monitor, and no check happens before a socket exists. While any reply is
   * pending the limit is 5000 ms whatever the keep-alive value. E.g. with nothing pending, a 15000
   * ms timeout and last activity at t, the connection closes once the clock passes t+15000.
   */
  private void checkTimeout() {
    if (socket != null) {
      long timeout = timeoutMillis;

      if (!awaitingResponse.isEmpty()) {
        timeout = 5000L;
      }

      if (System.currentTimeMillis() > lastActivityMillis + timeout) {
        closeWithError(new InterruptedException(StringTable3.strings[0x118d & ~0x583e] + timeout));
      }
    }
  }

  public synchronized void onWriteError(Exception exception) {
    closeWithError(exception);
  }

  public synchronized boolean isClosed() {
    // Also true once the request cap is reached, even while the socket is still in use.
    return (closed || requestCount >= maxRequests);
  }

  /**
   * Only the head awaiting request can have been partly answered, so it alone is failed, and only
   * if this connection has never responded. The rest are requeued through HttpClient, and since
   * closed is already set, enqueue rejects this connection and a new one is chosen.
   */
  private void failPending(Exception errorContext) {
    if (!awaitingResponse.isEmpty()) {
      if (!responded) {
        QueuedRequest qr = awaitingResponse.remove(0);
        qr.getCallback().onError(errorContext);
        qr.setDone(true);
      }

      while (!awaitingResponse.isEmpty()) {
        // We sent these pending requests on a socket that
        // is apparently dead.
        // Queue them to be sent over a new socket.
        HttpClient.processRequest(awaitingResponse.remove(0));
      }
    }
  }

  /**
   * Blocks until the queue has an entry, checking the timeout each second; wait throws
   * InterruptedException once the thread is interrupted. The writer removes from outgoingQueue,
   * while the reader only peeks at awaitingResponse and leaves removal to handleResponse.
   */
  private QueuedRequest
  takeFrom(List<QueuedRequest> queue, boolean removeFromHead)
  throws InterruptedException {
    // Called in I/O threads.
    while (queue.size() <= 0) {
      checkTimeout();
      // We'll need to be woken to check if our thread has been interrupted.
      this.wait(1000L);
    }

    touch();

    if (removeFromHead) {
      return queue.remove(0);
    } else {
      return queue.get(0);
    }
  }

  public synchronized QueuedRequest
  peekAwaitingRequest() throws InterruptedException {
    return takeFrom(awaitingResponse, false);
  }

  /**
   * Replies must arrive in request order. A mismatch with the head raises
   * IllegalArgumentException, which the reader's loop passes to onReadError, closing the
   * connection.
   */
  public synchronized void handleResponse(QueuedRequest awaitingDone, HttpResponse response)
  {
    // Called in ResponseReader thread.
    if (!closed) {
      responded = true;
      touch();

      if (awaitingResponse.isEmpty() || awaitingResponse.get(0) != awaitingDone) {
        throw new IllegalArgumentException(StringTable3.strings[0x4182 & ~0x664d] + awaitingDone);
      }

      awaitingResponse.remove(0);
      awaitingDone.setDone(true);
      String location = response.getHeader(DialogMessages.strings[~0x7c09 & 0x7f4]);

      // A 3xx reply with a location header is followed up to 5 times. The new request keeps the
      // proxy and callback and carries the count plus one, so the original caller gets only the
      // final reply.
      if (response.getStatusCode() / 100 == 3 &&
        location != null && awaitingDone.getRequest().getRedirectCount() < 5) {
        try {
          HttpRequest redirect =
            HttpClient.buildRequest(
              resolveUrl(location, awaitingDone.getRequest()),
              awaitingDone.getRequest().getProxy());
          redirect.setRedirectCount(awaitingDone.getRequest().getRedirectCount() + 1);
          HttpClient.processRequest(new QueuedRequest(redirect, awaitingDone.getCallback()));
        } catch (IOException exception) {
          awaitingDone.getCallback().onError(exception);
        }
      } else {
        awaitingDone.getCallback().onResponse(response);
      }

      // Header effects come after the callback, so a closing header still delivers this reply
      // first.
      applyResponseHeaders(response);
    }
  }

  public synchronized void markActive() {
    if (!closed) {
      touch();
    }
  }

  public synchronized OutputStream getOutputStream()
    throws InterruptedException {
    // Blocks until attachSocket supplies the stream or the thread is interrupted.
    while (outputStream == null) {
      checkTimeout();
      this.wait(1000L);
    }

    return outputStream;
  }

  public synchronized InputStream getInputStream()
    throws InterruptedException {
    while (inputStream == null) {
      checkTimeout();
      this.wait(1000L);
    }

    return inputStream;
  }

  public synchronized
  QueuedRequest takeOutgoingRequest() throws IOException,
    InterruptedException {
    // Buffered output is flushed only when nothing more is queued, so pipelined requests are
    // batched into fewer writes.
    if (outgoingQueue.size() <= 0 && outputStream != null) {
      outputStream.flush();
    }

    return takeFrom(outgoingQueue, true);
  }

  public Proxy getProxy() {
    return proxy;
  }
}
