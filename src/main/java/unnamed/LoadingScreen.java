/*
 * Download listener that draws a loading screen with a background image, title, subtitle and, for
 * one particular title, a progress bar. setTitle and setDescription store the title, setStatus
 * stores the subtitle and forces a redraw, and setProgress asks for a redraw that drawScreen
 * throttles to one per 100 ms. Once the client stops running, each setter throws FatalError unless
 * the last title came through setDescription.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class LoadingScreen implements DownloadListener
{
    private final GameClient game;
    private final ResolutionScaler resolutionScaler;
    private String title = StringTableQ.strings[0x4cb1 & ~0x7cef];
    private String subtitle = StringTableQ.strings[0x1d0 & ~0x3fe9];
    /**
     * Time of the last redraw; setting it to 0 lets the next drawScreen call pass the 100 ms
     * check.
     */
    private long lastRenderTime = GameClient.getSystemTime();
    /**
     * Set by setDescription and cleared by setTitle; it only decides whether a stopped client
     * makes the setters throw.
     */
    private boolean useProgressBar;

    public LoadingScreen(GameClient clientIn)
    {
        this.game = clientIn;
        // Captured once and used by applyTitle, while drawScreen builds a fresh scaler on each
        // redraw.
        this.resolutionScaler = new ResolutionScaler(clientIn);
    }

    private void drawScreen()
    {
        long i = GameClient.getSystemTime();

        // redraw at most every 100 ms
        if (i - this.lastRenderTime >= 100L)
        {
            this.lastRenderTime = i;
            ResolutionScaler scaledresolution = new ResolutionScaler(game);
            int j = scaledresolution.getScale();
            int k = scaledresolution.getWidth();
            int l = scaledresolution.getHeight();
            // Sized as width and height times getScale, so 400 by 300 at scale 2 gives 800 by 600.
            Framebuffer framebuffer = new Framebuffer(scaledresolution.getWidth() * j, scaledresolution.getHeight() * j, true);

            // With framebuffer objects the buffer clears itself; otherwise the depth bit (256) is
            // cleared now, and color plus depth after binding.
            if (GlCompat.shouldUseFbo()){
                framebuffer.clearFramebuffer();
            }else{
                GlStateManager.clear(256);
            }

            framebuffer.bindFramebuffer(false);
            GlStateManager.matrixMode(5889);
            GlStateManager.loadIdentity();
            // Orthographic projection over the scaled size with y growing downward, and the model
            // view moved back 200 units to sit inside the 100 to 300 depth range.
            GlStateManager.ortho(0.0D, scaledresolution.getScaledWidthD(), scaledresolution.getScaledHeightD(), 0.0D, 100.0D, 300.0D);
            GlStateManager.matrixMode(5888);
            GlStateManager.loadIdentity();
            GlStateManager.translate(0.0F, 0.0F, -200.0F);

            if (!GlCompat.shouldUseFbo()){
                GlStateManager.clear(256 | 16384);
            }

            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder vertexbuffer = holder.getBuffer();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.disableLighting();
            GlStateManager.disableAlpha();
            GlStateManager.disableDepth();
            this.game.getRenderManager().bindTexture(GameClient2.GIT);
            DrawUtils.drawScaledTexturedRect(0, 0, 0.0F, 0.0F, 3840, 2160, scaledresolution.getWidth(), scaledresolution.getHeight(), 3840.0F, 2160.0F);
            // Bar fill in pixels, where -1 means no bar. It is set only for one title, becoming 33
            // with an empty subtitle, 66 or 90 for two specific subtitles, and 100 otherwise.
            int i1 = -1;

            if (StringTable4.strings[~0x2ea7 & 0x2168].equals(this.title))
            {
                if (this.subtitle.isEmpty())
                {
                    i1 = 33;
                }
                else if (this.subtitle.equals(StringTable4.strings[0x159 & 0xfed]))
                {
                    i1 = 66;
                }
                else if (this.subtitle.equals(StringTable4.strings[0x11ca & 0x614a]))
                {
                    i1 = 90;
                }
                else
                {
                    i1 = 100;
                }
            }

            if (i1 >= 0)
            {
                // yPos serves as both the left edge and the track width, so the track runs from x
                // 100 to 200, 2 pixels tall, 15 pixels above the bottom.
                int yPos = 100;
                int j1 = 2;
                int k1 = scaledresolution.getHeight() - 15;
                GlStateManager.disableTexture2D();
                // Two quads in one batch: a grey full-width track, then a green fill from 100 to
                // 100 + i1, so 66 fills about two thirds of it.
                vertexbuffer.begin(7, VertexFormats.POSITION_COLOR);
                vertexbuffer.addVertex((double)yPos, (double)k1, 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)yPos, (double)(k1 + j1), 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)(yPos + yPos), (double)(k1 + j1), 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)(yPos + yPos), (double)k1, 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)yPos, (double)k1, 0.0D).setColorBytes(128, 255, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)yPos, (double)(k1 + j1), 0.0D).setColorBytes(128, 255, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)(yPos + i1), (double)(k1 + j1), 0.0D).setColorBytes(128, 255, 128, 255).nextVertex();
                vertexbuffer.addVertex((double)(yPos + i1), (double)k1, 0.0D).setColorBytes(128, 255, 128, 255).nextVertex();
                holder.flushBuffer();
                GlStateManager.disableLighting();
                GlStateManager.enableBlend();
                // Darkens the bottom 35 pixels with translucent black behind the text.
                DrawUtils.drawRect(0, scaledresolution.getHeight() - 35, scaledresolution.getWidth(), scaledresolution.getHeight(), (new Color(0, 0, 0, 50)).getRGB());
                GlStateManager.disableBlend();
                GlStateManager.enableTexture2D();
                GlStateManager.enableAlpha();
            }

            GlStateManager.enableBlend();
            GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
            // Title sits 30 pixels and subtitle 15 pixels above the bottom, both drawn with color
            // -1.
            this.game.fontRenderer.drawString(this.title, 5, scaledresolution.getHeight() - 30, -1);
            this.game.fontRenderer.drawString(this.subtitle, 5, scaledresolution.getHeight() - 15, -1);
            framebuffer.unbindFramebuffer();

            if (GlCompat.shouldUseFbo())
            {
                // Only the FBO path copies the offscreen buffer to the display, at the pixel size
                // it was created with.
                framebuffer.drawFramebuffer(k * j, l * j);
            }

            framebuffer.deleteFramebuffer();
            this.game.updateDisplay();

            try
            {
                Thread.yield();
            }
            catch (Exception exception)
            {
            }
        }
    }

    @Override
    public void setTitle(String message)
    {
        this.useProgressBar = false;
        this.applyTitle(message);
    }

    @Override
    public void setDescription(String message)
    {
        this.useProgressBar = true;
        this.applyTitle(message);
    }

    private void applyTitle(String message)
    {
        this.title = message;

        // A stopped client throws FatalError unless in description mode; a running client only
        // resets the projection here and draws on the next setProgress.
        if (!this.game.running)
        {
            if (!this.useProgressBar)
            {
                throw new FatalError();
            }
        }
        else
        {
            GlStateManager.clear(256);
            GlStateManager.matrixMode(5889);
            GlStateManager.loadIdentity();
            GlStateManager.ortho(0.0D, this.resolutionScaler.getScaledWidthD(), this.resolutionScaler.getScaledHeightD(), 0.0D, 100.0D, 300.0D);
            GlStateManager.matrixMode(5888);
            GlStateManager.loadIdentity();
            GlStateManager.translate(0.0F, 0.0F, -200.0F);
        }
    }

    @Override
    public void setProgress(int progress)
    {
        // The progress value is not used; a running client only gets a redraw, subject to the 100
        // ms throttle.
        if (!this.game.running)
        {
            if (!this.useProgressBar)
            {
                throw new FatalError();
            }
        }
        else
        {
            this.drawScreen();
        }
    }

    @Override
    public void setStatus(String status)
    {
        if (!this.game.running)
        {
            if (!this.useProgressBar)
            {
                throw new FatalError();
            }
        }
        else
        {
            // Zeroing before and after the forced redraw lets both this redraw and the next
            // setProgress bypass the throttle.
            this.lastRenderTime = 0L;
            this.subtitle = status;
            this.setProgress(-1);
            this.lastRenderTime = 0L;
        }
    }

    @Override
    public void onFinished()
    {
    }
}
