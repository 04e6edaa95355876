/*
 * Checks how AddressUtil splits an announcement string: the name sits between the MOTD markers and
 * the port between the AD markers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AddressUtilTest {
    @Test
    void readsBothPartsOfALanAnnouncement() {
        String announcement = "[MOTD]Alex's world[/MOTD][AD]51234[/AD]";
        assertEquals("Alex's world", AddressUtil.parseName(announcement));
        assertEquals("51234", AddressUtil.parsePort(announcement));
    }

    @Test
    void anAnnouncementWithoutPortHasNone() {
        // The port needs both its opening and its closing marker; when the closing one is missing
        // the result is null.
        assertNull(AddressUtil.parsePort("[MOTD]world[/MOTD]"));
        assertNull(AddressUtil.parsePort("[MOTD]world[/MOTD][AD]51234"));
    }

    @Test
    void anAnnouncementWithoutDescriptionGetsTheDefaultName() {
        // With no MOTD section, the name is a fixed default instead of null.
        assertEquals("Unnamed world", AddressUtil.parseName("[AD]51234[/AD]"));
    }
}
