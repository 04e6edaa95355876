/*
 * Runs the zoom animation after reset and checks that its eased value rises but stays within 1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SmoothAnimationTest {
    @Test
    void afterResetTheZoomStartsSmallAndNeverPassesFullSize() {
        SmoothAnimation animation = new SmoothAnimation();
        animation.reset();
        // Two equal steps of 3 must not shrink the value.
        animation.update(3);
        float first = animation.getEasedValue();
        assertTrue(first < 1.0F);
        animation.update(3);
        float later = animation.getEasedValue();
        assertTrue(later >= first && later <= 1.0F);
    }
}
