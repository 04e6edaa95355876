/*
 * Wraps GL program creation, linking and deletion around shader handles, with one shared instance
 * that init sets. createProgram yields a program id. attach has both of the program's shaders
 * acquire it, then links it and checks the link status. detach releases both shaders and deletes
 * the program, so each shader's use count stays balanced when every attach is matched by one
 * detach.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GraphicsState
{
    private static final Logger logger = LogManager.getLogger();
    private static GraphicsState instance;

    public int createProgram() {
        try
        {
            int i = GlCompat.createProgram();

            // Ids at or below zero count as failure and raise ShaderLoadException, which the catch
            // rethrows unchanged without a throws clause.
            if (i <= 0)
            {
                throw new ShaderLoadException(StringTable2.strings[0x3b & 0x523b] + i + StringTableQ.strings[0x5c & 0x6da]);
            }
            else
            {
                return i;
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public void attach(ShaderProgram program) {
        program.getFragmentShader().acquire(program);
        program.getVertexShader().acquire(program);
        GlCompat.linkProgram(program.getProgramId());
        int i = GlCompat.getProgramParameter(program.getProgramId(), GlCompat.programLinkStatus);

        // A failed link is only logged, with both shader names and an info log of up to 32768
        // characters. No exception is thrown and the program is kept.
        if (i == 0)
        {
            logger.warn(StringTable2.strings[0x7c & 0x60bc] + program.getVertexShader().getName() + StringTable2.strings[0x6a3d & ~0x6bc0] + program.getFragmentShader().getName() + StringTable2.strings[0x203e & ~0x7b41]);
            logger.warn(GlCompat.getProgramInfoLog(program.getProgramId(), 32768));
        }
    }

    public void detach(ShaderProgram shader) {
        shader.getFragmentShader().release(shader);
        shader.getVertexShader().release(shader);
        GlCompat.deleteProgram(shader.getProgramId());
    }

    public static void init() {
        instance = new GraphicsState();
    }

    /**
     * Returns null until init has run.
     */
    public static GraphicsState getInstance() {
        return instance;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
