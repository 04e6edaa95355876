package unnamed;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

/**
 * A block model turned in quarter turns: first x degrees about the X axis, then y degrees about
 * the Y axis, both clockwise seen from the positive end of the axis.
 */
public enum ModelTransform implements ModelTransformer {
    X0_Y0(0, 0),
    X0_Y90(0, 90),
    X0_Y180(0, 180),
    X0_Y270(0, 270),
    X90_Y0(90, 0),
    X90_Y90(90, 90),
    X90_Y180(90, 180),
    X90_Y270(90, 270),
    X180_Y0(180, 0),
    X180_Y90(180, 90),
    X180_Y180(180, 180),
    X180_Y270(180, 270),
    X270_Y0(270, 0),
    X270_Y90(270, 90),
    X270_Y180(270, 180),
    X270_Y270(270, 270);

    private final int quartersX;
    private final int quartersY;
    private final Matrix4f matrix;

    ModelTransform(int x, int y) {
        this.quartersX = x / 90;
        this.quartersY = y / 90;
        Matrix4f rotateX = new Matrix4f();
        rotateX.rotX((float) Math.toRadians(-x));
        Matrix4f rotateY = new Matrix4f();
        rotateY.rotY((float) Math.toRadians(-y));
        this.matrix = new Matrix4f();
        this.matrix.mul(rotateY, rotateX);
    }

    /**
     * The transform for these angles, or null unless both are 0, 90, 180 or 270.
     */
    public static ModelTransform fromRotation(int x, int y) {
        for (ModelTransform transform : values()) {
            if (transform.quartersX * 90 == x && transform.quartersY * 90 == y) {
                return transform;
            }
        }
        return null;
    }

    @Override
    public Matrix4f getMatrix() {
        return new Matrix4f(this.matrix);
    }

    private static Direction turn(Direction facing, Matrix4f matrix) {
        Vector3f v = new Vector3f(facing.getOffsetX(), facing.getOffsetY(), facing.getOffsetZ());
        matrix.transform(v);
        return Direction.getFacingFromVector(v.x, v.y, v.z);
    }

    /**
     * Where a face pointing this way points after the turn.
     */
    @Override
    public Direction transform(Direction facing) {
        return turn(facing, this.matrix);
    }

    /**
     * The corner slot a face's vertex moves to: a face spinning in its own plane (its normal
     * along the turn's axis) shifts its corners by the number of quarter turns.
     */
    @Override
    public int getFaceLight(Direction facing, int vertexIndex) {
        int index = vertexIndex;
        if (facing.getOffsetX() != 0) {
            index = (index + this.quartersX) % 4;
        }
        Matrix4f rotateX = new Matrix4f();
        rotateX.rotX((float) Math.toRadians(-90 * this.quartersX));
        Direction turned = turn(facing, rotateX);
        if (turned.getOffsetY() != 0) {
            index = (index + this.quartersY) % 4;
        }
        return index;
    }
}
