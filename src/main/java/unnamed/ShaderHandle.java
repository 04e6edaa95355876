/*
 * Compiles shader sources into GL shader objects and caches them per ShaderType under their name,
 * counting the programs that use each one. loadShader returns the cached handle, or reads,
 * compiles and caches a new one. acquire attaches the shader to a program and counts it. release
 * lowers the count and, once no user is left, deletes the shader and drops it from the cache, so a
 * later load compiles it again.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.nio.ByteBuffer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.lwjgl.BufferUtils;

public class ShaderHandle
{
    private final ShaderType owner;
    /**
     * Number of current acquirers; a freshly loaded handle starts at zero and stays cached until a
     * release brings it to zero or below.
     */
    private int refCount = 0;
    private final int handle;
    private final String name;

    private ShaderHandle(ShaderType owner, int handle, String name) {
        this.owner = owner;
        this.handle = handle;
        this.name = name;
    }

    public void acquire(ShaderProgram program) {
        ++this.refCount;
        GlCompat.attachShader(program.getProgramId(), this.handle);
    }

    public void release(ShaderProgram program) {
        --this.refCount;

        // Any count at or below zero deletes the GL object. The cache entry goes too, so the name
        // no longer maps to a deleted shader.
        if (this.refCount <= 0)
        {
            GlCompat.deleteShaderObject(this.handle);
            this.owner.getHandles().remove(this.name);
        }
    }

    public String getName() {
        return this.name;
    }

    public static ShaderHandle loadShader(ResourceManager resources, ShaderType shaderType, String name) {
        try
        {
            ShaderHandle shaderhandle = shaderType.getHandles().get(name);

            if (shaderhandle == null)
            {
                ResourceLocation resourcelocation = new ResourceLocation(ShaderStrings.strings[0x26d & 0x366d] + name + shaderType.getSuffix());
                byte[] bytes = readAll(new BufferedInputStream(resources.getResource(resourcelocation).getInputStream()));
                ByteBuffer bytebuffer = BufferUtils.createByteBuffer(bytes.length);
                bytebuffer.put(bytes);
                // Rewinds after the put so that shaderSource reads the bytes from the start.
                bytebuffer.position(0);
                int i = GlCompat.createShader(shaderType.getGlType());
                GlCompat.shaderSource(i, bytebuffer);
                GlCompat.compileShader(i);

                // On failure the trimmed info log and the source path go into the exception. No
                // handle is created or cached, so a later call tries the compile again.
                if (GlCompat.getShaderParameter(i, GlCompat.objectLinkStatus) == 0)
                {
                    String s = StringUtils.trim(GlCompat.getShaderInfoLog(i, 32768));
                    ShaderLoadException shaderloadexception = new ShaderLoadException(ShaderStrings.strings[~0x7d91 & 0x36f] + shaderType.getName() + ShaderStrings.strings[~0x7d90 & 0x2ef] + s);
                    shaderloadexception.setSourceFile(resourcelocation.getPath());
                    throw shaderloadexception;
                }

                shaderhandle = new ShaderHandle(shaderType, i, name);
                shaderType.getHandles().put(name, shaderhandle);
            }

            return shaderhandle;
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    protected static byte[] readAll(BufferedInputStream stream) {
        try
        {
            byte[] abyte;

            try
            {
                abyte = IOUtils.toByteArray(stream);
            }
            finally
            {
                // Closes the stream in finally, so it is closed even when reading fails; the catch
                // then rethrows that failure unchanged.
                stream.close();
            }

            return abyte;
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
