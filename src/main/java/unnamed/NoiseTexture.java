/*
 * Fills an RGB byte array with deterministic per-pixel hash noise and uploads it to the GL texture
 * whose name is generated when the field is initialised, so construction needs a current GL
 * context. The texture repeats in both directions and uses linear filtering, and it is unbound
 * after setup. destroy deletes it and zeroes the id.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class NoiseTexture
{

	public final int pixelChannels = 15;
	public int textureId = GL11.glGenTextures();

	private byte[] generateNoise(int width, int height)
	{
		// Three bytes per pixel in row-major order, matching the GL_RGB / GL_UNSIGNED_BYTE upload.
		// c runs from 1 to 3, so each channel feeds a different, non-zero value into the hash.
		byte[] data = new byte[width * height * 3];
		int index = 0;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				for (int c = 1; c < 3 + 1; c++)
					data[index++] = noiseByte(x, y, c);
			}
		}
		return data;
	}

	public int getTextureId()
	{
		return textureId;
	}

	/**
	 * Xorshift with shifts 13, 17 (arithmetic) and 5. The same input always gives the same output,
	 * and 0 maps to 0.
	 */
	private int hash(int i)
	{
		int step1 = i ^ i << 13;
		int step2 = step1 ^ step1 >> 17;
		return step2 ^ step2 << 5;
	}

	public NoiseTexture(int width, int height)
	{
		byte[] data = generateNoise(width, height);
		ByteBuffer buffer = BufferUtils.createByteBuffer(data.length);
		buffer.put(data);
		// flip sets the limit to the written length and the position to 0, so GL reads the whole
		// array.
		buffer.flip();
		GlStateManager.bindTexture(textureId);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, width, height, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buffer);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		// Rebinds texture 0 so later GL calls do not change this texture.
		GlStateManager.bindTexture(0);
	}

	public void destroy()
	{
		GlStateManager.deleteTexture(textureId);
		textureId = 0;
	}

	private byte noiseByte(int x, int y, int c)
	{
		// % 128 on a signed int gives -127 to 127. Negative results wrap when cast to byte, so the
		// unsigned channel value is 0–127 or 129–255: -1 becomes 255 and 128 never occurs.
		return (byte) (hash((hash(x) + hash(y * 19)) * hash(c * 23) - c) % 128);
	}

}
