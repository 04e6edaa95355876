/*
 * A model transform: its matrix, the face direction it maps to, and the light it gives a face.
 */
package unnamed;

import javax.vecmath.Matrix4f;

public interface ModelTransformer
{
	Matrix4f getMatrix();
	Direction transform(Direction facing);
	int getFaceLight(Direction facing, int light);
}
