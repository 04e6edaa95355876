/*
 * Checks that the registry replaces a value put again under the same key and that its iterator
 * yields values, not keys.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class Registry2Test {
	@Test
	void aKeyPutAgainKeepsOnlyTheLastValue() {
		Registry2<String, Integer> registry = new Registry2<String, Integer>();
		registry.put("a", 1);
		registry.put("a", 2);
		assertEquals(Integer.valueOf(2), registry.get("a"));
		assertEquals(1, registry.keySet().size());
		assertFalse(registry.containsKey("b"));
		// The iterator gives 2, the value, not "a", the key.
		assertEquals(Integer.valueOf(2), registry.iterator().next());
	}
}
