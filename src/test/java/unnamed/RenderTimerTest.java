/*
 * Checks how a render timer set to 20 ticks a second turns elapsed nanoseconds into whole ticks
 * plus a carried fraction.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RenderTimerTest {
	@Test
	void timePassedBecomesWholeTicksAndAFraction() {
		RenderTimer timer = new RenderTimer(20.0F);
		// At 20 ticks a second a tick is 50 ms, so 125 ms makes 2.5 ticks: 2 whole and 0.5 left
		// over.
		timer.updateTimer(125000000L);
		assertEquals(2, timer.ticks);
		assertEquals(0.5F, timer.renderPartialTicks, 1.0E-4F);
		// 25 ms adds 0.5 tick to the 0.5 carried over, giving exactly one tick and no fraction.
		timer.updateTimer(25000000L);
		assertEquals(1, timer.ticks);
		assertEquals(0.0F, timer.renderPartialTicks, 1.0E-4F);
	}

	@Test
	void aLongStallCountsAsOneSecondAtMost() {
		RenderTimer timer = new RenderTimer(20.0F);
		timer.updateTimer(5000000000L);
		// Five seconds would make 100 ticks, yet only 10 are counted.
		assertEquals(10, timer.ticks);
		// A negative elapsed time gives no ticks.
		timer.updateTimer(-1000L);
		assertEquals(0, timer.ticks);
	}
}
