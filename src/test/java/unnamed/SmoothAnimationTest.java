package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SmoothAnimationTest {
    @Test
    void turnedOffShowsTheScreenAtFullSize() {
        SmoothAnimation animation = new SmoothAnimation();
        animation.reset();
        animation.update(false);
        assertEquals(1.0F, animation.getEasedValue());
    }

    @Test
    void afterResetTheZoomStartsSmallAndNeverPassesFullSize() {
        SmoothAnimation animation = new SmoothAnimation();
        animation.reset();
        animation.update(true);
        float first = animation.getEasedValue();
        assertTrue(first < 1.0F);
        animation.update(true);
        float later = animation.getEasedValue();
        assertTrue(later >= first && later <= 1.0F);
    }
}
