/*
 * Writer thread for one HttpConnection: it opens the socket, then takes each outgoing request and
 * writes its request line, headers and terminating line in US-ASCII. An interrupt ends it quietly.
 * Any other failure, including a failed connect, goes to the connection, which closes and requeues
 * pending work.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class RequestWriter extends Thread {
  private HttpConnection connection = null;
  private static final Charset asciiCharset = StandardCharsets.US_ASCII;

  private void connect() throws IOException {
    String host = connection.getHost();
    int port = connection.getPort();
    Proxy proxy = connection.getProxy();

    Socket socket = new Socket(proxy);
    // The connect attempt times out after 5000 ms; the proxy given to the Socket constructor
    // routes it.
    socket.connect(new InetSocketAddress(host, port), 5000);
    connection.attachSocket(socket);
  }

  private void writeLine(OutputStream out, String line)
    throws IOException {
    // Characters outside US-ASCII become the charset's replacement byte.
    out.write(line.getBytes(asciiCharset));
  }

  private void writeRequest(HttpRequest request, OutputStream out)
    throws IOException {
    writeLine(
      out, request.getMethod() + StringTableQ.strings[0xf5e & 0x105b] + request.getPath() +
        StringTableQ.strings[~0x4ea5 & 0xde] +
        request.getProtocol() + StringTable.strings[0x4c7d & ~0x7e02]);

    for (String name : request.getHeaders().keySet()) {
      String value = request.getHeaders().get(name);
      writeLine(out, name + StringTableQ.strings[0x1ea & 0x1ba] + value + StringTable.strings[0x487f & ~0x4f02]);
    }

    writeLine(out, StringTable.strings[0x607f & 0x12fd]);
  }

  @Override
  public void run() {
    QueuedRequest current = null;
    try {
      connect();

      // markActive after each write resets the idle timer, so a busy connection is not timed out.
      while (!Thread.interrupted()) {
        current = connection.takeOutgoingRequest();
        writeRequest(current.getRequest(), connection.getOutputStream());
        connection.markActive();
      }
    } catch (InterruptedException ie) {
      // Ignore; thread interrupted.
    } catch (Exception e) {
      connection.onWriteError(e);
    }
  }

  public RequestWriter(HttpConnection connection) {
    super(StringTable.strings[0x61fc & 0xc7d]);
    this.connection = connection;
  }
}
