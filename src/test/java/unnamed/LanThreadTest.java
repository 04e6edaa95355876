/*
 * Checks that an announcement built by LanThread.formatAnnouncement parses back through
 * AddressUtil to the same world name and port, including an apostrophe in the name.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LanThreadTest {
    @Test
    void theServerListReadsBackWhatTheAnnouncerSends() {
        // The port is passed and read back as a string, so the check compares text rather than a
        // number.
        String announcement = LanThread.formatAnnouncement("Alex's world", "51234");
        assertEquals("Alex's world", AddressUtil.parseName(announcement));
        assertEquals("51234", AddressUtil.parsePort(announcement));
    }
}
