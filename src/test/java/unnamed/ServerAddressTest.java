/*
 * Checks how typed server addresses are parsed into host and port, including IPv6 in brackets,
 * non-ASCII host names, and a null input.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ServerAddressTest {
    @Test
    void aGivenPortIsUsedAsTyped() {
        ServerAddress address = ServerAddress.parse("play.example:25570");
        assertEquals("play.example", address.getHost());
        assertEquals(25570, address.getPort());
    }

    @Test
    void aBracketedIpv6AddressKeepsItsPort() {
        // The brackets are dropped from the host, and the colons inside them do not split off a
        // port.
        ServerAddress address = ServerAddress.parse("[::1]:25566");
        assertEquals("::1", address.getHost());
        assertEquals(25566, address.getPort());
    }

    @Test
    void anInternationalHostIsGivenInAsciiForm() {
        // The non-ASCII host comes back in its IDNA ASCII form, with the port split off.
        assertEquals("xn--bcher-kva.example", ServerAddress.parse("bücher.example:25570").getHost());
    }

    @Test
    void noAddressGivesNone() {
        assertNull(ServerAddress.parse(null));
    }
}
