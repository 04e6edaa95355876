/*
 * Runs one post-processing shader pass. The shader samples inputBuffer plus any extra inputs added
 * through addUniform, and a full-size quad is drawn into outputBuffer. render sets GL state, then
 * uploads samplers and uniforms before clearing, binding and drawing into the output. It finishes
 * by unbinding the buffers and textures it used. Each render uploads whatever matrix
 * setProjectionMatrix last stored.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import org.lwjgl.util.vector.Matrix4f;

public class PostPass
{
    /** The Framebuffer output object */
    public final Framebuffer outputBuffer;
    /** The heights passed to the shader for each additional input. */
    private final List<Integer> uniformHeights;
    /** A List containing all the input values passed into the GLSL shader. */
    private final List<Object> uniformValues = Lists.newArrayList();
    /** The shader program run by this pass. */
    private final ShaderProgram shader;
    /** The Framebuffer input object */
    public final Framebuffer inputBuffer;
    /** The widths passed to the shader for each additional input. */
    private final List<Integer> uniformWidths;
    /** The sampler names of the additional inputs. */
    private final List<String> uniformNames = Lists.newArrayList();
    /**
     * Null until setProjectionMatrix is called; render passes it to the shader as is.
     */
    private Matrix4f projectionMatrix;

    public void addUniform(String name, Object value, int width, int height)
    {
        // The four lists stay parallel: position i in each describes the same extra input, and
        // render relies on that index to pair them.
        this.uniformNames.add(this.uniformNames.size(), name);
        this.uniformValues.add(this.uniformValues.size(), value);
        this.uniformWidths.add(this.uniformWidths.size(), Integer.valueOf(width));
        this.uniformHeights.add(this.uniformHeights.size(), Integer.valueOf(height));
    }

    public void setProjectionMatrix(Matrix4f projectionMatrix)
    {
        this.projectionMatrix = projectionMatrix;
    }

    public ShaderProgram getShader()
    {
        return this.shader;
    }

    private void setupGlState()
    {
        // Blending, depth, alpha test, fog, lighting and color material are turned off and texture
        // 0 is bound before any sampler is set.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.disableBlend();
        GlStateManager.disableDepth();
        GlStateManager.disableAlpha();
        GlStateManager.disableFog();
        GlStateManager.disableLighting();
        GlStateManager.disableColorMaterial();
        GlStateManager.enableTexture2D();
        GlStateManager.bindTexture(0);
    }

    public void destroy()
    {
        this.shader.register();
    }

    public PostPass(ResourceManager resourceManager, String shaderName, Framebuffer inputBuffer, Framebuffer outputBuffer) throws IOException
    {
        this.uniformWidths = Lists.newArrayList();
        this.uniformHeights = Lists.newArrayList();
        this.shader = new ShaderProgram(resourceManager, shaderName);
        this.inputBuffer = inputBuffer;
        this.outputBuffer = outputBuffer;
    }

    public void render(float partialTicks)
    {
        this.setupGlState();
        // unbindFramebuffer binds framebuffer 0 rather than releasing only this buffer, so
        // whatever was bound is released.
        this.inputBuffer.unbindFramebuffer();
        // The output's allocated size sets both the viewport and the quad's extent.
        float width = this.outputBuffer.actualWidth;
        float height = this.outputBuffer.actualHeight;
        GlStateManager.viewport(0, 0, (int)width, (int)height);
        this.shader.setSampler(MessageKeys.strings[0x1093 & 0x61d5], this.inputBuffer);

        for (int index = 0; index < this.uniformValues.size(); ++index)
        {
            this.shader.setSampler(this.uniformNames.get(index), this.uniformValues.get(index));
            // Each extra input also gets a size uniform holding its width and height; for example,
            // inputs 0 and 1 get the table prefix followed by 0 and by 1.
            this.shader.getUniform(MessageKeys.strings[0x292 & ~0x5349] + index).setVec2(this.uniformWidths.get(index).intValue(), this.uniformHeights.get(index).intValue());
        }

        // Besides the projection, the shader receives the input's and output's allocated sizes,
        // partialTicks and the client display size.
        this.shader.getUniform(MessageKeys.strings[~0x7f6c & 0x12df]).setMatrix4f(this.projectionMatrix);
        this.shader.getUniform(MessageKeys.strings[0x1495 & ~0x3569]).setVec2(this.inputBuffer.actualWidth, this.inputBuffer.actualHeight);
        this.shader.getUniform(MessageKeys.strings[0x3abd & 0x195]).setVec2(width, height);
        this.shader.getUniform(StringTable3.strings[0x4b64 & 0x365]).setFloat(partialTicks);
        GameClient client = GameClient.getInstance();
        this.shader.getUniform(MessageKeys.strings[~0x5b49 & 0x19e]).setVec2(client.displayWidth, client.displayHeight);
        // Uniforms are uploaded before the draw so the quad uses this call's values.
        this.shader.upload();
        this.outputBuffer.clearFramebuffer();
        // clearFramebuffer ends by unbinding, so the output is bound again; the viewport is left
        // as set from the output's allocated size above.
        this.outputBuffer.bindFramebuffer(false);
        GlStateManager.depthMask(false);
        GlStateManager.colorMask(true, true, true, true);
        VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder builder = holder.getBuffer();
        // The quad covers the whole output at depth 500 and carries only position and white color,
        // no texture coordinates.
        builder.begin(7, VertexFormats.POSITION_COLOR);
        builder.addVertex(0.0D, height, 500.0D).setColorBytes(255, 255, 255, 255).nextVertex();
        builder.addVertex(width, height, 500.0D).setColorBytes(255, 255, 255, 255).nextVertex();
        builder.addVertex(width, 0.0D, 500.0D).setColorBytes(255, 255, 255, 255).nextVertex();
        builder.addVertex(0.0D, 0.0D, 500.0D).setColorBytes(255, 255, 255, 255).nextVertex();
        holder.flushBuffer();
        GlStateManager.depthMask(true);
        GlStateManager.colorMask(true, true, true, true);
        this.shader.bindSamplers();
        this.outputBuffer.unbindFramebuffer();
        this.inputBuffer.unbindTexture();

        // Extra inputs that are framebuffers have their textures unbound; values of other types
        // are left alone.
        for (Object value : this.uniformValues)
        {
            if (value instanceof Framebuffer)
            {
                ((Framebuffer)value).unbindTexture();
            }
        }
    }
}
