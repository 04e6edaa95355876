/*
 * Checks that ButtonKind.fromId returns each kind for its own network id and falls back to
 * RIDEABLE for an unknown id such as 99 or -1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ButtonKindTest {
	@Test
	void everyKindComesBackFromItsNetworkNumber() {
		for (ButtonKind kind : ButtonKind.values()) {
			assertEquals(kind, ButtonKind.fromId(kind.getNetworkId()));
		}
	}

	@Test
	void anUnknownNumberGivesThePlainCart() {
		assertEquals(ButtonKind.RIDEABLE, ButtonKind.fromId(99));
		assertEquals(ButtonKind.RIDEABLE, ButtonKind.fromId(-1));
	}
}
