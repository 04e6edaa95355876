package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Announces an integrated server opened to LAN. Every 1.5 seconds, until interrupted, it sends
 * the server's description and port to the multicast group and port that the multiplayer
 * screen's MulticastListenerThread listens on.
 */
public class LanThread extends Thread {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final AtomicInteger counter = new AtomicInteger(0);
    private final String motd;
    private final String address;
    private final DatagramSocket socket;

    public LanThread(String motd, String address) throws IOException {
        super(LabelStrings.strings[0x189] + counter.incrementAndGet());
        this.motd = motd;
        this.address = address;
        this.setDaemon(true);
        this.socket = new DatagramSocket();
    }

    @Override
    public void run() {
        byte[] data = formatAnnouncement(this.motd, this.address).getBytes();

        while (!this.isInterrupted()) {
            try {
                // the same group as MulticastListenerThread joins
                InetAddress group = InetAddress.getByName(StringTable4.strings[0x294 & 0x535d]);
                this.socket.send(new DatagramPacket(data, data.length, group, 4445));
            } catch (IOException e) {
                LOGGER.warn(LabelStrings.strings[0x18a], e.getMessage());
                break;
            }

            try {
                Thread.sleep(1500L);
            } catch (InterruptedException e) {
                break;
            }
        }

        this.socket.close();
    }

    /**
     * The announcement text: the description between [MOTD] and [/MOTD], then the port between
     * [AD] and [/AD].
     */
    public static String formatAnnouncement(String motd, String address) {
        return ExtraStringTable.strings[0x3f9] + motd + LabelStrings.strings[0x18b] + address + ExtraStringTable.strings[0x3fd];
    }
}
