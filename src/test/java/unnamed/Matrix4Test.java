/*
 * Checks that Matrix4 translates points but not direction vectors, the order in which chained
 * operations reach a vector, and that invert undoes a combined transform.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Matrix4Test {
    @Test
    void translateMovesPointsButNotDirections() {
        Matrix4 m = new Matrix4().translate(1.0F, 2.0F, 3.0F);
        Vector4 point = m.transform(new Vector4(1.0F, 1.0F, 1.0F, 1.0F));
        // With w = 0 the translation column is multiplied by zero, so the direction keeps x = 1.
        Vector4 direction = m.transform(new Vector4(1.0F, 1.0F, 1.0F, 0.0F));
        assertEquals(2.0F, point.x, 1e-6F);
        assertEquals(4.0F, point.z, 1e-6F);
        assertEquals(1.0F, direction.x, 1e-6F);
    }

    @Test
    void laterOperationsActFirstOnVectors() {
        // translate, then rotate: the point is turned about the origin and then moved
        Matrix4 m = new Matrix4().translate(10.0F, 0.0F, 0.0F).rotateZ((float) Math.PI / 2);
        // Rotating (1, 0, 0) by a quarter turn about Z gives (0, 1, 0); the translation then adds
        // 10 to x, giving (10, 1).
        Vector4 v = m.transform(new Vector4(1.0F, 0.0F, 0.0F, 1.0F));
        assertEquals(10.0F, v.x, 1e-5F);
        assertEquals(1.0F, v.y, 1e-5F);
    }

    @Test
    void inverseUndoesTheTransform() {
        Matrix4 m = new Matrix4().translate(3.0F, -2.0F, 5.0F).rotateY(0.7F).scale(2.0F, 0.5F, 4.0F);
        // A matrix times its inverse must give the identity; every one of the 16 entries is
        // compared within 1e-5.
        Matrix4 product = new Matrix4(m).multiply(new Matrix4(m).invert());
        float[] values = product.toArray(new float[16]);
        float[] identity = new Matrix4().toArray(new float[16]);
        for (int i = 0; i < 16; ++i) {
            assertEquals(identity[i], values[i], 1e-5F);
        }
    }
}
