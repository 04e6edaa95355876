/*
 * Static helpers for direct buffers in native byte order and for OpenGL display lists. The float
 * and int allocators size a byte buffer at four bytes per element and view it as that type.
 * genDisplayLists returns the first name from glGenLists, and if that is 0 throws
 * IllegalStateException with the requested count, the GL error code and its text. Every method
 * except the typed allocators is synchronized on the class.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class BufferUtil {
	public static FloatBuffer allocateFloatBuffer(int par0) {
		// Converts an element count to bytes: 16 floats becomes 16 << 2 = 64 bytes.
		return allocateByteBuffer(par0 << 2).asFloatBuffer();
	}

	public static synchronized int genDisplayLists(int par0) {
		int i = GL11.glGenLists(par0);
		// A result of 0 means no lists were made, so the GL error is read at once, before any
		// later call can replace it.
		if (i == 0) {
			int j = GL11.glGetError();
			String s = StringTable.strings[0x302 & ~0x7445];
			if (j != 0) {
				s = GLU.gluErrorString(j);
			}

			throw new IllegalStateException(
					StringTable.strings[0x343 & ~0x70fc] + par0
							+ StringTable.strings[0x7b0c & ~0x7cfa] + j
							+ StringTable.strings[0xf85 & 0x631d] + s);
		} else {
			return i;
		}
	}

	public static IntBuffer allocateIntBuffer(int par0) {
		return allocateByteBuffer(par0 << 2).asIntBuffer();
	}

	public static synchronized ByteBuffer allocateByteBuffer(int par0) {
		// Native order makes the typed views match what OpenGL reads from the same memory.
		return ByteBuffer.allocateDirect(par0).order(ByteOrder.nativeOrder());
	}

	public static synchronized void deleteDisplayList(int par0) {
		GL11.glDeleteLists(par0, 1);
	}

	public static synchronized void deleteDisplayLists(int par0, int par1) {
		GL11.glDeleteLists(par0, par1);
	}
}
