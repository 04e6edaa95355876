/*
 * Holds one skeleton bone: its rest transform and that transform's inverse, plus per-frame
 * translate, scale and rotation values folded into a matrix each frame. computeTransform builds on
 * parentTransform, which Skeleton.prepare fills, and with a linked parent premultiplies the
 * parent's currentTransform, so a parent's getTransform must run before its children's in the same
 * frame. getTransform keeps the accumulated matrix in currentTransform for children and returns it
 * times the inverse rest transform.
 */
package unnamed;

public class Bone {
    public int index;
    public String name;
    public String parentName;
    public Matrix4 initialTransform;
    public Matrix4 currentTransform = new Matrix4();
    public Matrix4 localTransform = new Matrix4();
    public Matrix4 parentTransform = new Matrix4();
    public Vector3 initialPosition;
    public Vector3 pivot;
    public float offsetX;
    public float offsetY;
    public float translateX;
    public float translateY;
    public float translateZ;
    public float rotationZ;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scaleZ = 1.0F;
    public Bone parent;

    public Bone(int index, String name, String parentName, Vector3 pivot, Matrix4 initialTransform) {
        this.index = index;
        this.name = name;
        this.parentName = parentName;
        this.initialTransform = initialTransform;
        // The rest position is read from the translation entries m30, m31 and m32 of the initial
        // matrix.
        this.initialPosition = new Vector3(initialTransform.m30, initialTransform.m31, initialTransform.m32);
        this.pivot = pivot;
        // localTransform holds the inverse of the rest transform; getTransform applies it last to
        // cancel the rest pose.
        this.localTransform.set(initialTransform).invert();
    }

    public Matrix4 getTransform(float angleX, float angleY) {
        Matrix4 result = this.computeTransform(new Matrix4(), angleX, angleY);
        // Copied before the multiply below, so children reading currentTransform get the
        // accumulated matrix without the inverse rest transform.
        this.currentTransform.set(result);
        result.multiply(this.localTransform);
        return result;
    }

    public Matrix4 computeTransform(Matrix4 transform, float angleX, float angleY) {
        this.currentTransform.set(this.parentTransform);
        this.currentTransform.translate(this.translateX, this.translateY, this.translateZ);
        this.currentTransform.scale(this.scaleX, this.scaleY, this.scaleZ);
        if (this.rotationZ != 0.0F) {
            this.currentTransform.rotateZ(this.rotationZ);
        }

        // offsetX plus angleX drives the Y-axis rotation and offsetY plus angleY the X-axis
        // rotation; a zero sum skips its call.
        float rx = this.offsetX + angleX;
        float ry = this.offsetY + angleY;
        if (rx != 0.0F) {
            this.currentTransform.rotateY(rx);
        }

        if (ry != 0.0F) {
            this.currentTransform.rotateX(ry);
        }

        if (this.parent != null) {
            // With a parent, the passed matrix is replaced by a copy of the parent's
            // currentTransform, which must already hold this frame's value.
            transform = new Matrix4(this.parent.currentTransform);
        }

        return transform.multiply(this.currentTransform);
    }

    public void reset() {
        // The chained assignment zeroes the scales too; the next line puts them back to 1.
        this.translateX = this.translateY = this.translateZ = this.rotationZ = this.scaleX = this.scaleY = this.scaleZ = this.offsetX = this.offsetY = 0.0F;
        this.scaleX = this.scaleY = this.scaleZ = 1.0F;
    }

    public Matrix4 getBaseTransform() {
        return this.getTransform(0.0F, 0.0F);
    }
}
