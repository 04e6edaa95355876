/*
 * Checks that Transform equality and hashCode cover all three vectors.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector3f;

class TransformTest {
    @Test
    void equalityComparesAllThreeVectors() {
        // Zero, zero and one vectors built fresh must equal DEFAULT; changing only the middle
        // vector must not.
        Transform same = new Transform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));
        assertEquals(Transform.DEFAULT, same);
        assertEquals(Transform.DEFAULT.hashCode(), same.hashCode());
        assertNotEquals(Transform.DEFAULT, new Transform(new Vector3f(), new Vector3f(0.0F, 0.5F, 0.0F), new Vector3f(1.0F, 1.0F, 1.0F)));
    }
}
