/*
 * Holds one shader uniform's value in a direct buffer and sends it to GL on upload. The type code
 * picks both the buffer and the call: 0 to 3 use an int buffer with 1- to 4-component int uploads,
 * 4 to 7 a float buffer with float vector uploads, and 8 to 10 a float buffer sent as a 2x2, 3x3
 * or 4x4 matrix. Setters write into the buffer and mark both the uniform and its owning program
 * dirty. upload clears the flag and sends the value whether or not it was set. location stays -1
 * until ShaderProgram resolves it.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.util.vector.Matrix4f;

public class ShaderUniform {
    private final int count;
    private final int type;
    private static final Logger LOGGER = LogManager.getLogger();
    private final FloatBuffer floatBuffer;
    private final ShaderProgram program;
    private final IntBuffer intBuffer;
    private boolean dirty;
    private int location;
    private final String name;

    /**
     * Writes as many leading ints as the type allows, so type 1 writes i1 and i2. The absolute
     * puts leave the buffer position at 0.
     */
    public void setInts(int i1, int i2, int i3, int i4) {
        this.intBuffer.position(0);
        if (this.type >= 0) {
            this.intBuffer.put(0, i1);
        }

        if (this.type >= 1) {
            this.intBuffer.put(1, i2);
        }

        if (this.type >= 2) {
            this.intBuffer.put(2, i3);
        }

        if (this.type >= 3) {
            this.intBuffer.put(3, i4);
        }

        this.markDirty();
    }

    /**
     * Returns 0 or 4 for the two scalar names, 8 to 10 for matrix names chosen by suffix, and -1
     * for anything else, including a matrix prefix with an unknown suffix. Vector sizes are not
     * encoded here; ShaderProgram adds them from the count.
     */
    public static int parseType(String name) {
        int typeId = -1;
        if (name.equals(StringTable4.strings[0xb33 & 0x13b2])) {
            typeId = 0;
        } else if (name.equals(StringTable4.strings[0x1333 & ~0x7848])) {
            typeId = 4;
        } else if (name.startsWith(StringTable4.strings[0x63bc & ~0x7c8b])) {
            if (name.endsWith(StringTable4.strings[0xb35 & ~0x7c0a])) {
                typeId = 8;
            } else if (name.endsWith(StringTable4.strings[~0x7c89 & 0xf3e])) {
                typeId = 9;
            } else if (name.endsWith(StringTable4.strings[0xbb7 & ~0x5cc0])) {
                typeId = 10;
            }
        }

        return typeId;
    }

    /**
     * Matrices are sent with transpose set to true, and a type outside 8 to 10 sends nothing.
     */
    private void uploadMatrix() {
        switch (this.type) {
            case 8: {
                GlCompat.setUniformMatrix2fv(this.location, true, this.floatBuffer);
                break;
            }
            case 9: {
                GlCompat.setUniformMatrix3fv(this.location, true, this.floatBuffer);
                break;
            }
            case 10: {
                GlCompat.setUniformMatrix4fv(this.location, true, this.floatBuffer);
            }
        }
    }

    /**
     * Uses relative puts and then flip, which leaves the limit at 4. The other setters write by
     * index and leave the position at 0 and the limit unchanged.
     */
    public void setVec4(float f1, float f2, float f3, float f4) {
        this.floatBuffer.position(0);
        this.floatBuffer.put(f1);
        this.floatBuffer.put(f2);
        this.floatBuffer.put(f3);
        this.floatBuffer.put(f4);
        this.floatBuffer.flip();
        this.markDirty();
    }

    private void uploadInts() {
        switch (this.type) {
            case 0: {
                GlCompat.setUniform1iv(this.location, this.intBuffer);
                break;
            }
            case 1: {
                GlCompat.setUniform2iv(this.location, this.intBuffer);
                break;
            }
            case 2: {
                GlCompat.setUniform3iv(this.location, this.intBuffer);
                break;
            }
            case 3: {
                GlCompat.setUniform4iv(this.location, this.intBuffer);
                break;
            }
            default: {
                LOGGER.warn(StringTable4.strings[~0x7cc3 & 0x3b3d] + this.count + StringTable4.strings[0x7bd & 0x5b3f]);
            }
        }
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setFloat(float value) {
        this.floatBuffer.position(0);
        this.floatBuffer.put(0, value);
        this.markDirty();
    }

    /**
     * Stores the sixteen arguments in the order given, so slots 0 to 3 hold x00, x10, x20, x30.
     * Together with the transposed upload, this order decides the layout GL receives.
     */
    public void setMatrix4(float x00, float x10, float x20, float x30, float x01, float x11, float x21, float x31, float x02, float x12, float x22, float x32, float x03, float x13, float x23, float x33) {
        this.floatBuffer.position(0);
        this.floatBuffer.put(0, x00);
        this.floatBuffer.put(1, x10);
        this.floatBuffer.put(2, x20);
        this.floatBuffer.put(3, x30);
        this.floatBuffer.put(4, x01);
        this.floatBuffer.put(5, x11);
        this.floatBuffer.put(6, x21);
        this.floatBuffer.put(7, x31);
        this.floatBuffer.put(8, x02);
        this.floatBuffer.put(9, x12);
        this.floatBuffer.put(10, x22);
        this.floatBuffer.put(11, x32);
        this.floatBuffer.put(12, x03);
        this.floatBuffer.put(13, x13);
        this.floatBuffer.put(14, x23);
        this.floatBuffer.put(15, x33);
        this.markDirty();
    }

    /**
     * Float counterpart of setInts: type 4 writes one value and type 7 all four. Types below 4
     * write nothing, while matrix types pass every check and write all four.
     */
    public void setFloatsIfType(float f1, float f2, float f3, float f4) {
        this.floatBuffer.position(0);
        if (this.type >= 4) {
            this.floatBuffer.put(0, f1);
        }

        if (this.type >= 5) {
            this.floatBuffer.put(1, f2);
        }

        if (this.type >= 6) {
            this.floatBuffer.put(2, f3);
        }

        if (this.type >= 7) {
            this.floatBuffer.put(3, f4);
        }

        this.markDirty();
    }

    /**
     * Forwards to the owning program when there is one; ShaderProgram.markDirty does nothing.
     */
    private void markDirty() {
        this.dirty = true;
        if (this.program != null) {
            this.program.markDirty();
        }
    }

    public void upload() {
        this.dirty = false;
        // types 0-3 are int vectors, 4-7 float vectors, 8-10 matrices
        if (this.type <= 3) {
            this.uploadInts();
        } else if (this.type <= 7) {
            this.uploadFloats();
        } else if (this.type <= 10) {
            this.uploadMatrix();
        } else {
            LOGGER.warn(StringTable4.strings[~0x7c01 & 0x273a] + this.type + StringTable4.strings[0x637f & ~0x6444]);
        }
    }

    /**
     * Only the buffer that matches the type is allocated, with count elements, and the other stays
     * null. The setters write fixed indices, so count must cover them: setVec3 needs at least 3
     * and setMatrix4 needs 16.
     */
    public ShaderUniform(String name, int type, int count, ShaderProgram program) {
        this.name = name;
        this.count = count;
        this.type = type;
        this.program = program;
        if (type <= 3) {
            this.intBuffer = BufferUtils.createIntBuffer(count);
            this.floatBuffer = null;
        } else {
            this.intBuffer = null;
            this.floatBuffer = BufferUtils.createFloatBuffer(count);
        }

        this.location = -1;
        this.markDirty();
    }

    /**
     * A values array shorter than count is only logged and leaves the buffer unchanged. Otherwise
     * the whole array is copied from position 0, and the position is reset afterwards for the
     * upload.
     */
    public void setFloatArray(float[] values) {
        if (values.length < this.count) {
            LOGGER.warn(StringTable4.strings[~0x7cc3 & 0x133a] + this.count + DialogMessages.strings[0x2342 & 0x1ac3] + values.length + StringTable4.strings[~0x7c46 & 0x77b]);
        } else {
            this.floatBuffer.position(0);
            this.floatBuffer.put(values);
            this.floatBuffer.position(0);
            this.markDirty();
        }
    }

    public void setVec3(float f1, float f2, float f3) {
        this.floatBuffer.position(0);
        this.floatBuffer.put(0, f1);
        this.floatBuffer.put(1, f2);
        this.floatBuffer.put(2, f3);
        this.markDirty();
    }

    public void setVec2(float f1, float f2) {
        this.floatBuffer.position(0);
        this.floatBuffer.put(0, f1);
        this.floatBuffer.put(1, f2);
        this.markDirty();
    }

    /**
     * Fields m00, m01, m02, m03 fill buffer slots 0 to 3, and each later group of four fills the
     * next four slots.
     */
    public void setMatrix4f(Matrix4f matrix) {
        setMatrix4(matrix.m00, matrix.m01, matrix.m02, matrix.m03,
                matrix.m10, matrix.m11, matrix.m12, matrix.m13,
                matrix.m20, matrix.m21, matrix.m22, matrix.m23,
                matrix.m30, matrix.m31, matrix.m32, matrix.m33);
    }

    private void uploadFloats() {
        switch (this.type) {
            case 4: {
                GlCompat.setUniform1fv(this.location, this.floatBuffer);
                break;
            }
            case 5: {
                GlCompat.setUniform2fv(this.location, this.floatBuffer);
                break;
            }
            case 6: {
                GlCompat.setUniform3fv(this.location, this.floatBuffer);
                break;
            }
            case 7: {
                GlCompat.setUniform4fv(this.location, this.floatBuffer);
                break;
            }
            default: {
                LOGGER.warn(StringTable4.strings[0x733e & ~0x7c83] + this.count + StringTable4.strings[0x233e & 0x73e]);
            }
        }
    }

    public String getName() {
        return this.name;
    }
}
