/*
 * Most operations copy the sixteen fields out with toArray, compute on the flat array and write
 * the result back with fromArray, so column c, row r always sits at index c * 4 + r. translate,
 * scale and the rotations each build a fresh identity, set a few of its fields and pass it to
 * multiply, so a sequence of calls composes from left to right. transform writes into the vector
 * it is given, and invert works in doubles on a copy before writing back.
 */
package unnamed;

/**
 * A 4x4 transform acting on column vectors. Element mCR is column C, row R, so m30, m31 and m32
 * hold the translation. Operations change this matrix and return it; translate, scale and the
 * rotations apply after (to the right of) what is already there, like the GL matrix stack.
 */
public class Matrix4 {
    /**
     * Starting from identity, translate, scale and the rotations keep row 3 (m03, m13, m23, m33)
     * at 0, 0, 0, 1, because multiplying by such matrices leaves that row as it is.
     */
    public float m00, m01, m02, m03;
    public float m10, m11, m12, m13;
    public float m20, m21, m22, m23;
    public float m30, m31, m32, m33;

    public Matrix4() {
        this.setIdentity();
    }

    public Matrix4(Matrix4 other) {
        this.set(other);
    }

    public Matrix4 setIdentity() {
        // The ones land at indices 0, 5, 10 and 15, which fromArray maps to m00, m11, m22 and m33.
        this.fromArray(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        return this;
    }

    public Matrix4 set(Matrix4 other) {
        return this.fromArray(other.toArray(new float[16]));
    }

    /**
     * Reads 16 values column after column, the order GL takes them.
     */
    public Matrix4 fromArray(float[] a) {
        this.m00 = a[0]; this.m01 = a[1]; this.m02 = a[2]; this.m03 = a[3];
        this.m10 = a[4]; this.m11 = a[5]; this.m12 = a[6]; this.m13 = a[7];
        this.m20 = a[8]; this.m21 = a[9]; this.m22 = a[10]; this.m23 = a[11];
        this.m30 = a[12]; this.m31 = a[13]; this.m32 = a[14]; this.m33 = a[15];
        return this;
    }

    /**
     * Writes the 16 values column after column into out and returns it.
     */
    public float[] toArray(float[] out) {
        out[0] = this.m00; out[1] = this.m01; out[2] = this.m02; out[3] = this.m03;
        out[4] = this.m10; out[5] = this.m11; out[6] = this.m12; out[7] = this.m13;
        out[8] = this.m20; out[9] = this.m21; out[10] = this.m22; out[11] = this.m23;
        out[12] = this.m30; out[13] = this.m31; out[14] = this.m32; out[15] = this.m33;
        return out;
    }

    private float get(int column, int row) {
        return this.toArray(new float[16])[column * 4 + row];
    }

    public Matrix4 transpose() {
        float[] a = this.toArray(new float[16]);
        float[] t = new float[16];
        for (int c = 0; c < 4; ++c) {
            for (int r = 0; r < 4; ++r) {
                t[c * 4 + r] = a[r * 4 + c];
            }
        }
        return this.fromArray(t);
    }

    /**
     * this = this * other, so other acts first on a vector.
     */
    public Matrix4 multiply(Matrix4 other) {
        float[] a = this.toArray(new float[16]);
        float[] b = other.toArray(new float[16]);
        float[] out = new float[16];
        for (int c = 0; c < 4; ++c) {
            for (int r = 0; r < 4; ++r) {
                float sum = 0.0F;
                for (int k = 0; k < 4; ++k) {
                    // Row r of this dotted with column c of other, the usual product. Example:
                    // translate(1, 2, 3) then scale(2, 2, 2) gives T * S, which maps the point (1,
                    // 0, 0, 1) first to (2, 0, 0, 1) and then to (3, 2, 3, 1).
                    sum += a[k * 4 + r] * b[c * 4 + k];
                }
                out[c * 4 + r] = sum;
            }
        }
        return this.fromArray(out);
    }

    public Matrix4 translate(float x, float y, float z) {
        Matrix4 t = new Matrix4();
        // Column 3 of an identity matrix; multiplied on the right, it moves points by (x, y, z)
        // before any transform already held.
        t.m30 = x;
        t.m31 = y;
        t.m32 = z;
        return this.multiply(t);
    }

    public Matrix4 scale(float x, float y, float z) {
        Matrix4 s = new Matrix4();
        s.m00 = x;
        s.m11 = y;
        s.m22 = z;
        return this.multiply(s);
    }

    /**
     * Angles are in radians, counter-clockwise looking down the axis.
     */
    public Matrix4 rotateX(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        Matrix4 r = new Matrix4();
        r.m11 = cos;
        // Column 1 becomes (0, cos, sin) and column 2 becomes (0, -sin, cos), so an angle of pi/2
        // turns the Y axis into the Z axis.
        r.m12 = sin;
        r.m21 = -sin;
        r.m22 = cos;
        return this.multiply(r);
    }

    public Matrix4 rotateY(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        Matrix4 r = new Matrix4();
        r.m00 = cos;
        r.m02 = -sin;
        r.m20 = sin;
        r.m22 = cos;
        return this.multiply(r);
    }

    public Matrix4 rotateZ(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        Matrix4 r = new Matrix4();
        r.m00 = cos;
        r.m01 = sin;
        r.m10 = -sin;
        r.m11 = cos;
        return this.multiply(r);
    }

    /**
     * Replaces v with this * v.
     */
    public Vector4 transform(Vector4 v) {
        // Each output component is one row of the matrix dotted with (x, y, z, w); all four are
        // computed before v is overwritten.
        float x = this.m00 * v.x + this.m10 * v.y + this.m20 * v.z + this.m30 * v.w;
        float y = this.m01 * v.x + this.m11 * v.y + this.m21 * v.z + this.m31 * v.w;
        float z = this.m02 * v.x + this.m12 * v.y + this.m22 * v.z + this.m32 * v.w;
        float w = this.m03 * v.x + this.m13 * v.y + this.m23 * v.z + this.m33 * v.w;
        return v.set(x, y, z, w);
    }

    /**
     * Inverts by Gauss-Jordan elimination with partial pivoting; a singular matrix is left as
     * it was.
     */
    public Matrix4 invert() {
        // Each row holds the matrix row in columns 0 to 3 and a row of the identity in columns 4
        // to 7, so the row operations that turn the left half into the identity turn the right
        // half into the inverse.
        double[][] m = new double[4][8];
        for (int r = 0; r < 4; ++r) {
            for (int c = 0; c < 4; ++c) {
                m[r][c] = this.get(c, r);
            }
            m[r][4 + r] = 1.0D;
        }
        for (int col = 0; col < 4; ++col) {
            int pivot = col;
            for (int r = col + 1; r < 4; ++r) {
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) {
                    pivot = r;
                }
            }
            // The largest remaining entry in this column is still below 1e-12, so there is no
            // usable inverse; no field has been written yet, so the matrix keeps its old values.
            if (Math.abs(m[pivot][col]) < 1.0E-12D) {
                return this;
            }
            double[] swap = m[col];
            m[col] = m[pivot];
            m[pivot] = swap;
            // Dividing the pivot row makes its diagonal entry 1; the next loop then clears this
            // column in every other row, both above and below the pivot.
            double div = m[col][col];
            for (int c = 0; c < 8; ++c) {
                m[col][c] /= div;
            }
            for (int r = 0; r < 4; ++r) {
                if (r != col && m[r][col] != 0.0D) {
                    double factor = m[r][col];
                    for (int c = 0; c < 8; ++c) {
                        m[r][c] -= factor * m[col][c];
                    }
                }
            }
        }
        float[] out = new float[16];
        for (int r = 0; r < 4; ++r) {
            for (int c = 0; c < 4; ++c) {
                out[c * 4 + r] = (float) m[r][4 + c];
            }
        }
        return this.fromArray(out);
    }
}
