/*
 * Runs a daemon thread that joins a multicast group on port 4445, receives text datagrams and
 * passes each one, with its sender address, to a ServerList2 for registration. It stops when
 * interrupted or on any I/O error other than a timeout, then leaves the group and closes the
 * socket.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public class MulticastListenerThread extends Thread {
    private final ServerList2 serverList;
    private final InetAddress group;
    private final MulticastSocket socket;

    @Override
    public void run() {
        // One buffer is reused for every datagram, so anything longer than 1024 bytes is cut off.
        byte[] buf = new byte[1024];

        while (!isInterrupted()) {
            // A new packet object on each pass resets the length to the full buffer, since receive
            // shrinks it to the size of the last datagram.
            DatagramPacket packet = new DatagramPacket(buf, buf.length);

            try {
                this.socket.receive(packet);
            } catch (SocketTimeoutException timeout) {
                // The 5000 ms receive timeout lands here, so the interrupt flag is checked at
                // least once every five seconds even with no traffic.
                continue;
            } catch (IOException ioexception) {
                MulticastState.logger.error(StringTable4.strings[0x61d & ~0x3d8a], ioexception);
                break;
            }

            // Only the received bytes are decoded, using the platform's default charset.
            String s = new String(packet.getData(), packet.getOffset(), packet.getLength());
            MulticastState.logger.debug(packet.getAddress() + StringTableQ.strings[0x1ee & 0x65ab] + s);
            this.serverList.register(s, packet.getAddress());
        }

        // Leaving the group can fail without stopping the close that follows.
        try {
            this.socket.leaveGroup(this.group);
        } catch (IOException ignored) {
        }

        this.socket.close();
    }

    public MulticastListenerThread(ServerList2 serverList) throws IOException {
        // The shared counter gives each thread a distinct name suffix, starting at 1.
        super(StringTable4.strings[0x261b & ~0x74cc] + MulticastState.threadCounter.incrementAndGet());
        this.serverList = serverList;
        this.setDaemon(true);
        this.socket = new MulticastSocket(4445);
        this.group = InetAddress.getByName(StringTable4.strings[0x294 & 0x535d]);
        this.socket.setSoTimeout(5000);
        this.socket.joinGroup(this.group);
    }
}
