/*
 * Checks the MathHelper rounding, angle wrapping, power-of-two, random range, table trigonometry
 * and integer parsing helpers on chosen edge values.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

class MathHelperTest {
    @Test
    void floorAndCeilRoundTowardTheRightSide() {
        // Negative values prove a real floor rather than a cast: -2.5 gives -3, where truncation
        // would give -2.
        assertEquals(-3, MathHelper.floor(-2.5D));
        assertEquals(2, MathHelper.floor(2.9D));
        assertEquals(3, MathHelper.ceil(2.1D));
        // Ceiling of -2.5 rounds up toward zero to -2.
        assertEquals(-2, MathHelper.ceil(-2.5D));
    }

    @Test
    void wrapDegreesKeepsAnglesWithinHalfATurn() {
        assertEquals(-170.0F, MathHelper.wrapDegrees(190.0F));
        assertEquals(170.0F, MathHelper.wrapDegrees(-190.0F));
        // 180 itself wraps to -180, so the result range is half-open, from -180 up to but not
        // including 180.
        assertEquals(-180.0F, MathHelper.wrapDegrees(180.0F));
    }

    @Test
    void powersOfTwoAndTheirLogarithms() {
        assertEquals(16, MathHelper.roundUpToPowerOfTwo(16));
        // An exact power of two is returned as is; 17 goes up to the next one, 32.
        assertEquals(32, MathHelper.roundUpToPowerOfTwo(17));
        assertEquals(4, MathHelper.log2(16));
    }

    @Test
    void randomRangeGivesMinWhenTheRangeIsEmpty() {
        assertEquals(7, MathHelper.getRandomInRange(new Random(1L), 7, 7));
        // A max below min does not throw; it gives min, just as an empty range does.
        assertEquals(7, MathHelper.getRandomInRange(new Random(1L), 7, 3));
    }

    @Test
    void tableSineMatchesTheRealOneClosely() {
        // Tolerance of 1e-4 allows for the lookup table's step size instead of exact Math.sin
        // values.
        assertEquals(1.0F, MathHelper.sin((float) (Math.PI / 2)), 1.0E-4F);
        assertEquals(-1.0F, MathHelper.cos((float) Math.PI), 1.0E-4F);
    }

    @Test
    void unparsableNumbersFallBack() {
        assertEquals(12, MathHelper.parseIntOrDefault("12", 3));
        assertEquals(3, MathHelper.parseIntOrDefault("twelve", 3));
    }
}
