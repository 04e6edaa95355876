/*
 * Callable that joins the GL renderer, version and vendor strings with string-table separators; it
 * needs a current GL context on the calling thread.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.opengl.GL11;

class OpenGLInfoCallable implements Callable
{
    final GameClient game;

    public String getOpenGLInfo()
    {
        return GL11.glGetString(7937) + StringTable4.strings[0x2e8b & 0x299] + GL11.glGetString(7938) + StringTableQ.strings[0x32ed & 0x5e5] + GL11.glGetString(7936);
    }

    OpenGLInfoCallable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public Object call()
    {
        return this.getOpenGLInfo();
    }
}
