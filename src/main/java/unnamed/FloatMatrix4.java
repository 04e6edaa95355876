/*
 * A Matrix4f that can be built either from a flat array of floats or as an all-zero matrix.
 */
package unnamed;

import org.lwjgl.util.vector.Matrix4f;

public class FloatMatrix4 extends Matrix4f
{
    /**
     * Copies values[0..15] into m00, m01, … m33 in that order, so values[4*i+j] lands in field
     * mij; the array must hold at least 16 floats.
     */
    public FloatMatrix4(float[] values)
    {
        this.m00 = values[0];
        this.m01 = values[1];
        this.m02 = values[2];
        this.m03 = values[3];
        this.m10 = values[4];
        this.m11 = values[5];
        this.m12 = values[6];
        this.m13 = values[7];
        this.m20 = values[8];
        this.m21 = values[9];
        this.m22 = values[10];
        this.m23 = values[11];
        this.m30 = values[12];
        this.m31 = values[13];
        this.m32 = values[14];
        this.m33 = values[15];
    }
    
    /**
     * Sets every element to zero, replacing the identity matrix that Matrix4f's own constructor
     * sets up.
     */
    public FloatMatrix4()
    {
        this.m00 = 0.0F;
        this.m01 = 0.0F;
        this.m02 = 0.0F;
        this.m03 = 0.0F;
        this.m10 = 0.0F;
        this.m11 = 0.0F;
        this.m12 = 0.0F;
        this.m13 = 0.0F;
        this.m20 = 0.0F;
        this.m21 = 0.0F;
        this.m22 = 0.0F;
        this.m23 = 0.0F;
        this.m30 = 0.0F;
        this.m31 = 0.0F;
        this.m32 = 0.0F;
        this.m33 = 0.0F;
    }
}
