/*
 * Measures latency as the wall-clock time taken to open and close a TCP connection to the host and
 * port that ServerAddress parses, with a one-second connect timeout. A failed connect or close
 * returns -1 instead of a time.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TcpPinger {

    private final SocketAddress address;

    public SocketAddress getAddress() {
        return address;
    }

    public TcpPinger(String address) {
        ServerAddress hp = ServerAddress.parse(address);
        this.address = new InetSocketAddress(hp.getHost(), hp.getPort());
    }

    public long measurePing() {
        long st = System.currentTimeMillis();
        Socket socket = new Socket();

        try {
            socket.connect(address, 1000);

            socket.close();

            // The elapsed time includes closing the socket, since close runs before the second
            // clock read.
            return System.currentTimeMillis() - st;
        } catch (IOException e) {
            // Ensure that the socket is closed
            if (!socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }

            return -1L;
        }
    }
}
