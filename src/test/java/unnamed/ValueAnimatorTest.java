/*
 * Checks ValueAnimator's startAnimation and update: a zero duration jumps to the target, the same
 * target again keeps the value, and a new target starts from the value reached.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValueAnimatorTest {
    @Test
    void aZeroDurationReachesTheTargetAtOnce() {
        ValueAnimator animator = new ValueAnimator();
        animator.startAnimation(1.0D, 0.0D, Easings.easeLinear, true);
        animator.update();
        assertEquals(1.0D, animator.getCurrent());
    }

    @Test
    void theSameTargetDoesNotRestartTheAnimation() {
        ValueAnimator animator = new ValueAnimator();
        animator.startAnimation(1.0D, 0.0D, Easings.easeLinear, true);
        animator.update();
        // Target 1.0 is already reached, so the 1000 duration does not start a new run and the
        // value stays 1.0.
        animator.startAnimation(1.0D, 1000.0D, Easings.easeLinear, true);
        animator.update();
        assertEquals(1.0D, animator.getCurrent());
    }

    @Test
    void aNewTargetStartsFromTheValueReached() {
        ValueAnimator animator = new ValueAnimator();
        animator.startAnimation(1.0D, 0.0D, Easings.easeLinear, true);
        animator.update();
        animator.startAnimation(0.0D, 1000.0D, Easings.easeLinear, true);
        // With a 1000 duration, one update right after the start leaves the value just above 0.99
        // and at most 1.0.
        animator.update();
        assertTrue(animator.getCurrent() > 0.99D && animator.getCurrent() <= 1.0D);
    }
}
