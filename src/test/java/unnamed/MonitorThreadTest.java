/*
 * Checks that MonitorThread.findMarker reports a reason for an object carrying a marker field and
 * null for a plain object.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MonitorThreadTest {
    /**
     * Holds the float field timerValue that findMarker is expected to detect.
     */
    static class Patched {
        float timerValue;
    }

    static class PatchedPlayer extends Patched {
        int health;
    }

    @Test
    void markerFieldIsFoundUpTheHierarchy() {
        // The field sits on the superclass Patched, so the lookup must walk up from PatchedPlayer.
        assertEquals("Timer Type: A", MonitorThread.findMarker(null, "plain", new PatchedPlayer()));
    }

    @Test
    void cleanObjectsGiveNoReason() {
        // A plain Object passed together with an extra argument yields null, not an empty reason.
        assertNull(MonitorThread.findMarker(null, "plain", new Object(), 3));
    }
}
