/*
 * Checks the motion-blocking and replaceability flags that a few Material constants report.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MaterialTest {
    @Test
    void stoneBlocksMotionButGlassAndLiquidsDoNot() {
        // STONE_TRANSPARENT blocks motion even though its name says transparent; GLASS and
        // WATER_DECOR do not.
        assertTrue(Material.STONE_TRANSPARENT.blocksMotion());
        assertFalse(Material.GLASS.blocksMotion());
        assertFalse(Material.WATER_DECOR.blocksMotion());
    }

    @Test
    void liquidsAreReplaceableByFluidAndReplaceable() {
        // Fluid may flow into both the liquid and FIRE, and the liquid also counts as replaceable
        // in general.
        assertTrue(Material.WATER_DECOR.isReplaceableByFluid());
        assertTrue(Material.FIRE.isReplaceableByFluid());
        assertTrue(Material.WATER_DECOR.getReplaceable());
        assertFalse(Material.STONE_TRANSPARENT.isReplaceableByFluid());
    }
}
