/*
 * Checks how OptionKey sliders map between positions and values, and lookup of options by button
 * id.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class OptionKeyTest {
    @Test
    void sliderPositionsSnapToStepsWithinTheRange() {
        // the frame rate slider runs 0 to 260 in steps of 10
        assertEquals(130.0F, OptionKey.MAX_FRAMERATE.denormalize(0.5F));
        // 0.51 gives 132.6 before snapping, which rounds to the step 130.
        assertEquals(130.0F, OptionKey.MAX_FRAMERATE.denormalize(0.51F));
        // A position past 1.0 is clamped to the top of the range, 260.
        assertEquals(260.0F, OptionKey.MAX_FRAMERATE.denormalize(2.0F));
        // 133 snaps to 130 first, and 130/260 is 0.5.
        assertEquals(0.5F, OptionKey.MAX_FRAMERATE.normalize(133.0F), 1e-6F);
        // 10 sits at or below the bottom of the FOV range, so it maps to position 0.
        assertEquals(0.0F, OptionKey.FOV.normalize(10.0F));
    }

    @Test
    void buttonIdsFindTheirOption() {
        assertSame(OptionKey.GAMMA, OptionKey.getById(OptionKey.GAMMA.getId()));
        assertSame(OptionKey.ROW2_RIGHT, OptionKey.getById(OptionKey.ROW2_RIGHT.getId()));
        // Ids outside the valid range give null instead of throwing.
        assertNull(OptionKey.getById(-1));
        assertNull(OptionKey.getById(OptionKey.values().length));
    }
}
