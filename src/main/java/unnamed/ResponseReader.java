/*
 * Reader thread for one HttpConnection. For each request at the head of the awaiting queue it
 * reads a status line, headers and a body sized by a length header or by chunked encoding, then
 * hands the parsed reply to the connection. Lines are read byte by byte and decoded as US-ASCII.
 * An interrupt ends the thread; any other failure goes to onReadError and the loop goes on.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResponseReader extends Thread {
  private final HttpConnection connection;
  private static final Charset asciiCharset = StandardCharsets.US_ASCII;

  private void readFully(byte[] bytes, InputStream inputStream) throws IOException {
    for (int position = 0; position < bytes.length; ) {
      int bytesRead =
          inputStream.read(
              bytes, position, bytes.length - position);
      if (bytesRead >= 0) {
        position += bytesRead;
      } else {
        throw new EOFException();
      }
    }
  }

  /**
   * Reads exactly length bytes in pieces of at most 8192 and throws EOFException if the stream
   * ends first. The starting capacity is capped, so a large claimed length is not allocated up
   * front. E.g. 20000 bytes take at least three reads: 8192, 8192, 3616.
   */
  private byte[] readBytes(InputStream inputStream, int length) throws IOException {
    if (length < 0) {
      throw new IOException("Invalid length: " + length);
    }

    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
    byte[] buffer = new byte[8192];
    int remaining = length;
    while (remaining > 0) {
      int bytesRead = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
      if (bytesRead < 0) {
        throw new EOFException();
      }
      out.write(buffer, 0, bytesRead);
      remaining -= bytesRead;
    }
    return out.toByteArray();
  }

  @Override
  public void run() {
    while (!Thread.interrupted()) {
      try {
        // Waits for a request first, so nothing is read before a reply is expected; the request
        // stays queued until handleResponse removes it.
        QueuedRequest awaitingDone = connection.peekAwaitingRequest();

        InputStream inputStream = connection.getInputStream();

        HttpResponse response = readResponse(inputStream);
        connection.handleResponse(awaitingDone, response);
      } catch (InterruptedException interruptedException) {
        return;
      } catch (Exception exception) {
        connection.onReadError(exception);
      }
    }
  }

  private HttpResponse readResponse(InputStream inputStream)
    throws IOException
  {
    String statusLine = readLine(inputStream);

    String[] parts = DisplayHelper.splitString(statusLine, StringTableQ.strings[~0x7785 & 0x4da]);

    // The second part becomes the status code, or 0 if it is not a number.
    if (parts.length < 3) {
      throw new IOException(StringTable.strings[0x13ec & 0x1fc] + statusLine);
    }

    int statusCode = DisplayHelper.parseIntOr(parts[1], 0);
    Map headers = new LinkedHashMap();
    while (true) {
      String line = readLine(inputStream);

      // An empty line ends the headers; at end of stream readLine also returns an empty line, so a
      // cut-off reply stops here as well.
      if (line.length() <= 0) {
        break;
      }

      int index = line.indexOf(StringTableQ.strings[~0x7dd2 & 0x4236]);

      // A separator at index 0 or none at all drops the line; a repeated name keeps its last
      // value.
      if (index > 0) {
        String headerName = line.substring(0, index).trim();
        // Note: internal white space should not actually be trimmed, but since
        // we're not interested at the moment, no need to add more code to preserve
        // it.
        String headerValue = line.substring(index + 1).trim();
        headers.put(headerName, headerValue);
      } else {
        // Malformed line; ignore.
      }
    }

    byte[] body = null;
    String contentLength = getHeaderIgnoreCase(headers, StringTable.strings[0x486 & ~0x769]);

    if (contentLength != null) {
      int length = DisplayHelper.parseIntOr(contentLength, -1);

      // A length of 0 or an unparsable value leaves body null.
      if (length > 0) {
        body = readBytes(inputStream, length);
      }
    } else {
      String transferEncoding =
          getHeaderIgnoreCase(headers, StringTable.strings[0x29ed & ~0x6c00]);

      if (DisplayHelper.isEqual(transferEncoding, StringTable.strings[~0x3a11 & 0x1ee])) {
        body = readChunkedBody(inputStream);
      }

      // No byte-length or encoding; HTTP defines this to mean no body.
    }

    return new HttpResponse(statusCode, headers, body);
  }

  /** Header names are compared without regard to letter case; the last match wins. */
  private static String getHeaderIgnoreCase(Map headers, String name) {
    String value = null;
    for (Object item : headers.entrySet()) {
      Map.Entry entry = (Map.Entry) item;
      if (name.equalsIgnoreCase((String) entry.getKey())) {
        value = (String) entry.getValue();
      }
    }
    return value;
  }

  /**
   * Reads up to and including a CR LF pair, which is stripped; a bare LF does not end a line. At
   * end of stream the bytes so far come back unstripped. E.g. bytes O, K, CR, LF give "OK".
   */
  private String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int lastByte = -1;
    boolean crlf = false;
    while (true) {
      int thisByte = in.read();

      if (thisByte < 0) {
        break;
      }

      baos.write(thisByte);

      if (lastByte == '\r' && thisByte == '\n') {
        crlf = true;
        break;
      }

      lastByte = thisByte;
    }

    byte[] bytes = baos.toByteArray();
    String line = new String(bytes, asciiCharset);

    if (crlf) {
      line = line.substring(0, line.length() - 2);
    }

    return line;
  }

  private byte[] readChunkedBody(InputStream inputStream)
    throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    int chunkLength;

    do {
      String sizeLine = readLine(inputStream);
      String[] chunkHeader = DisplayHelper.splitString(sizeLine, StringTable.strings[0x3ef & 0x41ef]);
      // The first field is the chunk size in hex, so any extension after it is ignored; e.g. "1a"
      // is 26 bytes. A size of 0 ends the loop, and the readLine after each chunk consumes the
      // line that follows its data.
      chunkLength = Integer.parseInt(chunkHeader[0], 16);
      byte[] chunkData = readBytes(inputStream, chunkLength);
      outputStream.write(chunkData);
      readLine(inputStream);
    } while (chunkLength != 0);

    return outputStream.toByteArray();
  }

  public ResponseReader(HttpConnection connection) {
    super(StringTable.strings[0x53eb & 0x5eb]);
    this.connection = connection;
  }
}
