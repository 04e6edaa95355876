/*
 * Animates a rectangle of an already loaded GL texture by writing RGBA frames from a byte strip
 * into it. The constructor cuts data into frameWidth*frameHeight*4-byte frames and builds the
 * AnimationFrame sequence, whose strip indices and durations properties may override. Each upload
 * call advances the timer through tick. Only when a step ends does it bind the texture and write
 * the current frame at offsetX, offsetY. The texture id and direct buffer are set up on the first
 * call.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Properties;

import org.lwjgl.opengl.GL11;

public class SpriteSheet
{
    /**
     * Returns the strip index stored in the current step, not the step position itself, and wraps
     * a stale position to 0.
     */
    public int getFrameIndex()
    {
        if (frames.length <= 0)
            return 0;
        if (frameIndex >= frames.length)
            frameIndex = 0;
        return frames[frameIndex].frameIndex;
    }

    public boolean upload()
    {
        if (textureId < 0)
        {
            Texture texture = RenderSetup.getOrLoadResource(location);
            if (texture == null)
                return false;
            textureId = texture.getGlTextureId();
        }
        if (buffer == null)
        {
            buffer = BufferUtil.allocateByteBuffer(data.length);
            buffer.put(data);
            data = null;
        }
        if (!tick())
            return false;
        // Byte offset into the strip: 16x16 frames take 1024 bytes, so strip index 3 starts at
        // 3072. A frame that would run past the buffer end is not uploaded.
        int pos = frameWidth * frameHeight * 4 * getFrameIndex();
        if (pos + frameWidth * frameHeight * 4 > buffer.capacity())
            return false;
        buffer.position(pos);
        GlStateManager.bindTexture( textureId );
        GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, offsetX, offsetY, frameWidth, frameHeight, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        return true;
    }

    public String getName()
    {
        return name;
    }

    public SpriteSheet(byte[] data, String name, ResourceLocation location, int offsetX, int offsetY, int frameWidth, int frameHeight,
            Properties properties, int defaultTime)
    {
        textureId = -1;
        frameIndex = 0;
        buffer = null;
        this.name = name;
        this.location = location;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        int numCols = frameWidth * frameHeight * 4;
        if (data.length % numCols != 0)
            DisplayHelper.logWarning(ShaderStrings.strings[418] + data.length + ShaderStrings.strings[419] + frameWidth + ShaderStrings.strings[420] + frameHeight);
        this.data = data;
        int numFrames = data.length / numCols;
        // When key ShaderStrings.strings[421] is present and key DialogMessages.strings[233]+0
        // exists, the step count becomes the number of consecutive such indexed keys. This
        // replaces the count derived from the data length.
        if (properties.get(ShaderStrings.strings[421]) != null)
        {
            for (int i = 0; properties.get(DialogMessages.strings[233] + i) != null; i++)
                numFrames = i + 1;

        }
        int time = DisplayHelper.parseIntOr((String)properties.get(StringTable.strings[48]), defaultTime);
        frames = new AnimationFrame[numFrames];
        for (int i = 0; i < frames.length; i++)
        {
            int frameIndex = DisplayHelper.parseIntOr((String)properties.get(DialogMessages.strings[233] + i), i);
            int frameTime = DisplayHelper.parseIntOr((String)properties.get(ShaderStrings.strings[422] + i), time);
            AnimationFrame frame = new AnimationFrame(frameIndex, frameTime);
            frames[i] = frame;
        }

    }

    /**
     * Counts one tick on the current step. When ticks reaches duration, the counter resets, the
     * position advances (wrapping to 0), and only then is true returned. A duration of 1 or less
     * advances on every call.
     */
    public boolean tick()
    {
        if (frames.length <= 0)
            return false;
        if (frameIndex >= frames.length)
            frameIndex = 0;
        AnimationFrame frame = frames[frameIndex];
        frame.ticks++;
        if (frame.ticks < frame.duration)
        {
            return false;
        } else
        {
            frame.ticks = 0;
            frameIndex++;
            if (frameIndex >= frames.length)
                frameIndex = 0;
            return true;
        }
    }

    private final AnimationFrame frames[];
    byte data[];
    private final String name;
    ResourceLocation location;
    private final int offsetX;
    private final int offsetY;
    private final int frameWidth;
    private final int frameHeight;
    private int textureId;
    private int frameIndex;
    private ByteBuffer buffer;
}
