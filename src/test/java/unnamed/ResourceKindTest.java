/*
 * Checks that each resource kind is found again by its own name, that an unknown name finds none,
 * and that ENTITY is not allowed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ResourceKindTest {
	@Test
	void everyKindComesBackFromItsName() {
		for (ResourceKind kind : ResourceKind.values()) {
			// Going through values() means a newly added kind is covered without changing the
			// test.
			assertEquals(kind, ResourceKind.byName(kind.getName()));
		}
	}

	@Test
	void anUnknownNameGivesNoKind() {
		assertNull(ResourceKind.byName("open_anything"));
	}

	@Test
	void anEntityDescriptionIsNoClickAction() {
		assertFalse(ResourceKind.ENTITY.isAllowed());
	}
}
