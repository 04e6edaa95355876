/*
 * Builds a chain of post-processing passes from a JSON resource and runs them each frame. The
 * constructor takes default sizes from the screen buffer, builds a projection and calls load. load
 * first creates named framebuffers from one array, then creates PostPass objects from a second
 * array, looking up their input and output buffers by name. update renders the passes in file
 * order with a wrapped time value. onResize rebuilds the projection, gives it to every pass and
 * resizes the buffers made at the default size; dispose deletes the named buffers and destroys the
 * passes.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Matrix4f;

public class UiScene
{
    /**
     * Passes in the order they were added. update renders them in this order, and applyValues
     * always writes to the last one.
     */
    public final List<PostPass> sprites = Lists.<PostPass>newArrayList();
    /**
     * Buffers created at the default size; only these are resized by onResize.
     */
    private final List<Framebuffer> visibleBuffers;
    /**
     * Reached through a reserved name in findBuffer. It is not in buffers, so dispose never
     * deletes it.
     */
    private final Framebuffer screenBuffer;
    private final Map<String, Framebuffer> buffers = Maps.<String, Framebuffer>newHashMap();
    private final String name;
    private final ResourceManager resources;
    private Matrix4f projection;
    /**
     * Size for buffers that give none. It starts as the screen buffer's width and height, and
     * onResize replaces it with the screen buffer's actual size.
     */
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Progress passed to the previous update, used to detect when progress wraps back.
     */
    private float lastProgress;
    /**
     * Accumulated time, which update reduces by 20 until it is at most 20.
     */
    private float animTime;

    public void dispose()
    {
        for (Framebuffer framebuffer : this.buffers.values())
        {
            framebuffer.deleteFramebuffer();
        }

        for (PostPass postPass : this.sprites)
        {
            postPass.destroy();
        }

        // After clearing, a later update renders nothing.
        this.sprites.clear();
    }

    public UiScene(TextureManager textureManager, ResourceManager resourceManager, Framebuffer screenBuffer, ResourceLocation location) {
        this.visibleBuffers = Lists.<Framebuffer>newArrayList();
        this.resources = resourceManager;
        this.screenBuffer = screenBuffer;
        this.animTime = 0.0F;
        this.lastProgress = 0.0F;
        this.defaultWidth = screenBuffer.width;
        this.defaultHeight = screenBuffer.height;
        this.name = location.toString();
        // The defaults are set before load because createBuffer compares each new buffer's size
        // against them.
        this.updateProjection();
        this.load(textureManager, location);
    }

    /**
     * Scales x by 2 over the screen buffer's actual width and y by minus 2 over its actual height,
     * which flips y; for an 800-wide buffer m00 is 0.0025. It reads the buffer's current size, so
     * it reflects a resize only once that buffer has been resized.
     */
    private void updateProjection()
    {
        this.projection = new Matrix4f();
        this.projection.setIdentity();
        this.projection.m00 = 2.0f / this.screenBuffer.actualWidth;
        this.projection.m11 = 2.0f / (-this.screenBuffer.actualHeight);
        this.projection.m22 = -0.0020001999F;
        this.projection.m33 = 1.0F;
        this.projection.m03 = -1.0F;
        this.projection.m13 = 1.0F;
        this.projection.m23 = -1.0001999F;
    }

    /**
     * Parses the resource as UTF-8 JSON. Buffers are created before passes because passes find
     * their buffers by name. A failing entry is wrapped in ShaderLoadException with its array
     * index added as a path element, and the stream is closed quietly in finally.
     */
    @SuppressWarnings("rawtypes")
	public void load(TextureManager textureManager, ResourceLocation location) {
        try
        {
            JsonParser jsonparser = new JsonParser();
            InputStream inputstream = null;

            try
            {
                inputstream = this.resources.getResource(location).getInputStream();
                JsonObject jsonobject = jsonparser.parse(IOUtils.toString(inputstream, Charsets.UTF_8)).getAsJsonObject();

                // Buffer entries go to parseEntry; the first failure stops loading at that index.
                if (JsonHelper.hasArray(jsonobject, MessageKeys.strings[0x41fb & 0x3de]))
                {
                    JsonArray jsonarray = jsonobject.getAsJsonArray(MessageKeys.strings[0x21db & 0x15de]);
                    int i = 0;

                    for (Iterator iterator = jsonarray.iterator(); iterator.hasNext(); ++i)
                    {
                        JsonElement jsonelement = (JsonElement)iterator.next();

                        try
                        {
                            this.parseEntry(jsonelement);
                        }
                        catch (Exception exception2)
                        {
                            ShaderLoadException shaderloadexception1 = ShaderLoadException.wrap(exception2);
                            shaderloadexception1.addPathElement(MessageKeys.strings[0x49db & 0x1ff] + i + StringTableQ.strings[0x5d7 & 0x803]);
                            throw shaderloadexception1;
                        }
                    }
                }

                // Pass entries, read only after every buffer exists so that their names resolve.
                if (JsonHelper.hasArray(jsonobject, MessageKeys.strings[0x21dc & 0x9dc]))
                {
                    JsonArray jsonarray1 = jsonobject.getAsJsonArray(MessageKeys.strings[0x9fd & ~0x1c23]);
                    int j = 0;

                    for (Iterator iterator1 = jsonarray1.iterator(); iterator1.hasNext(); ++j)
                    {
                        JsonElement jsonelement1 = (JsonElement)iterator1.next();

                        try
                        {
                            this.loadElement(textureManager, jsonelement1);
                        }
                        catch (Exception exception1)
                        {
                            ShaderLoadException shaderloadexception2 = ShaderLoadException.wrap(exception1);
                            shaderloadexception2.addPathElement(MessageKeys.strings[0x41df & 0x33fd] + j + StringTableQ.strings[0xf & 0x2503]);
                            throw shaderloadexception2;
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                // Every failure in the block is wrapped and tagged with the resource path before
                // it is rethrown.
                ShaderLoadException shaderloadexception = ShaderLoadException.wrap(exception);
                shaderloadexception.setSourceFile(location.getPath());
                throw shaderloadexception;
            }
            finally
            {
                IOUtils.closeQuietly(inputstream);
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each pass entry names a shader, an input buffer and an output buffer, and
     * ShaderLoadException names whichever buffer fails to resolve. The pass is added before its
     * optional inputs and values are read, because applyValues writes to the last pass in sprites.
     */
    @SuppressWarnings("rawtypes")
	private void loadElement(TextureManager textureManager, JsonElement element) {
        try
        {
            JsonObject jsonobject = JsonHelper.asObject(element, MessageKeys.strings[0x25f0 & ~0x3c1d]);
            String s = JsonHelper.getString(jsonobject, StringTableQ.strings[0x18c4 & ~0x7f62]);
            String s1 = JsonHelper.getString(jsonobject, MessageKeys.strings[0x1ed & 0x45e1]);
            String s2 = JsonHelper.getString(jsonobject, MessageKeys.strings[0x41eb & ~0x7e19]);
            Framebuffer framebuffer = this.findBuffer(s1);
            Framebuffer framebuffer1 = this.findBuffer(s2);

            if (framebuffer == null)
            {
                throw new ShaderLoadException(MessageKeys.strings[0x11eb & 0x3e7] + s1 + MessageKeys.strings[~0x2e02 & 0x25e4]);
            }
            else if (framebuffer1 == null)
            {
                throw new ShaderLoadException(MessageKeys.strings[0x3f5 & ~0x7e18] + s2 + MessageKeys.strings[0x9e6 & ~0x4e13]);
            }
            else
            {
                PostPass postpass = this.addSprite(s, framebuffer, framebuffer1);
                // Optional extra inputs. Each entry names a uniform and either a buffer or, when
                // no buffer has that name, a texture resource.
                JsonArray jsonarray = JsonHelper.getArrayOrDefault(jsonobject, MessageKeys.strings[~0x5611 & 0x1e6], (JsonArray)null);

                if (jsonarray != null)
                {
                    int i = 0;

                    for (Iterator iterator = jsonarray.iterator(); iterator.hasNext(); ++i)
                    {
                        JsonElement jsonelement = (JsonElement)iterator.next();

                        try
                        {
                            JsonObject jsonobject1 = JsonHelper.asObject(jsonelement, MessageKeys.strings[0x61ef & 0x1de7]);
                            String s3 = JsonHelper.getString(jsonobject1, StringTableQ.strings[0x1087 & 0xe4]);
                            String s4 = JsonHelper.getString(jsonobject1, StringTableQ.strings[0x13e5 & 0x4ce0]);
                            Framebuffer framebuffer2 = this.findBuffer(s4);

                            // A name that matches no buffer is treated as a texture path. The
                            // lookup only checks that the resource exists, turning a missing file
                            // into ShaderLoadException.
                            if (framebuffer2 == null)
                            {
                                ResourceLocation resourcelocation = new ResourceLocation(MessageKeys.strings[~0x6c13 & 0x45e8] + s4 + StringTableQ.strings[~0x7e61 & 0x9ad]);

                                try
                                {
                                    // the lookup can throw FileNotFoundException without declaring it
                                    if (false)
                                    {
                                        throw (FileNotFoundException)null;
                                    }

                                    this.resources.getResource(resourcelocation);
                                }
                                catch (FileNotFoundException filenotfoundexception)
                                {
                                    throw new ShaderLoadException(MessageKeys.strings[0x11eb & 0x1e9] + s4 + MessageKeys.strings[0x17f4 & ~0x5e13]);
                                }

                                // Binding comes first because the filter settings below act on the
                                // currently bound 2D texture.
                                textureManager.bindTexture(resourcelocation);
                                Texture texture = textureManager.getTexture(resourcelocation);

                                // A texture's two size values come from the entry itself, while a
                                // buffer input uses the buffer's actual size instead.
                                int j = JsonHelper.getInt(jsonobject1, DialogMessages.strings[~0xa44 & 0x2b9]);
                                int k = JsonHelper.getInt(jsonobject1, DialogMessages.strings[0xcfa & 0x30bb]);

                                // True selects linear filtering and false selects nearest, both
                                // for minification and magnification.
                                if (JsonHelper.getBoolean(jsonobject1, MessageKeys.strings[0x17eb & 0x41ee]))
                                {
                                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                                }
                                else
                                {
                                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
                                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
                                }

                                postpass.addUniform(s3, Integer.valueOf(texture.getGlTextureId()), j, k);
                            }
                            else
                            {
                                postpass.addUniform(s3, framebuffer2, framebuffer2.actualWidth, framebuffer2.actualHeight);
                            }
                        }
                        catch (Exception exception1)
                        {
                            ShaderLoadException shaderloadexception = ShaderLoadException.wrap(exception1);
                            // The index marks the failing input; the third entry, for example,
                            // reports index 2.
                            shaderloadexception.addPathElement(MessageKeys.strings[0x1eb & 0x3eb] + i + StringTableQ.strings[0x493 & ~0x4ebc]);
                            throw shaderloadexception;
                        }
                    }
                }

                // Optional uniform values, applied only now that the pass exists.
                JsonArray jsonarray1 = JsonHelper.getArrayOrDefault(jsonobject, AbilityKeys.strings[0x6156 & ~0x7681], (JsonArray)null);

                if (jsonarray1 != null)
                {
                    int l = 0;

                    for (Iterator iterator1 = jsonarray1.iterator(); iterator1.hasNext(); ++l)
                    {
                        JsonElement jsonelement1 = (JsonElement)iterator1.next();

                        try
                        {
                            this.applyValues(jsonelement1);
                        }
                        catch (Exception exception)
                        {
                            ShaderLoadException shaderloadexception1 = ShaderLoadException.wrap(exception);
                            shaderloadexception1.addPathElement(AbilityKeys.strings[0x5157 & 0xdf7] + l + StringTableQ.strings[0x203 & 0x443]);
                            throw shaderloadexception1;
                        }
                    }
                }
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sets a uniform on the most recently added pass from up to four floats, and the count picks
     * the setter: [1.0, 0.5] calls setVec2(1.0, 0.5). An unknown uniform name raises
     * ShaderLoadException.
     */
    private void applyValues(JsonElement element) {
        try
        {
            JsonObject jsonobject = JsonHelper.asObject(element, AbilityKeys.strings[0x315f & 0x49dd]);
            String s = JsonHelper.getString(jsonobject, StringTableQ.strings[0x10b4 & 0x285]);
            ShaderUniform shaderuniform = this.sprites.get(this.sprites.size() - 1).getShader().findUniform(s);

            if (shaderuniform == null)
            {
                throw new ShaderLoadException(MessageKeys.strings[~0x5e13 & 0x3ec] + s + MessageKeys.strings[0x11f6 & ~0x5c1a]);
            }
            else
            {
                // Room for four values only; a fifth raises an index error inside the try, which
                // is wrapped with index 4.
                float[] afloat = new float[4];
                int i = 0;

                for (JsonElement jsonelement : JsonHelper.getArray(jsonobject, StringTable3.strings[0x1242 & 0x4142]))
                {
                    try
                    {
                        afloat[i] = JsonHelper.asFloat(jsonelement, StringTableQ.strings[0x23b7 & ~0x3560]);
                    }
                    catch (Exception exception1)
                    {
                        ShaderLoadException shaderloadexception = ShaderLoadException.wrap(exception1);
                        shaderloadexception.addPathElement(AbilityKeys.strings[0x2b76 & 0x161] + i + StringTableQ.strings[0x553 & 0xa03]);
                        throw shaderloadexception;
                    }

                    ++i;
                }

                // With no values no case matches, and the uniform is left as it was.
                switch (i)
                {
                    case 1:
                        shaderuniform.setFloat(afloat[0]);
                        break;
                    case 2:
                        shaderuniform.setVec2(afloat[0], afloat[1]);
                        break;
                    case 3:
                        shaderuniform.setVec3(afloat[0], afloat[1], afloat[2]);
                        break;
                    case 4:
                        shaderuniform.setVec4(afloat[0], afloat[1], afloat[2], afloat[3]);
                }
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A bare string creates a default-size buffer under that name. An object gives a name plus
     * optional width and height, and each missing one falls back to the default.
     */
    private void parseEntry(JsonElement element) {
        try
        {
            if (JsonHelper.isString2(element))
            {
                this.createBuffer(element.getAsString(), this.defaultWidth, this.defaultHeight);
            }
            else
            {
                JsonObject jsonobject = JsonHelper.asObject(element, MessageKeys.strings[~0x7421 & 0x1de]);
                String s = JsonHelper.getString(jsonobject, StringTableQ.strings[0x4b6 & ~0x747a]);
                int i = JsonHelper.getIntOrDefault(jsonobject, DialogMessages.strings[0x60b9 & 0x16b9], this.defaultWidth);
                int j = JsonHelper.getIntOrDefault(jsonobject, DialogMessages.strings[0x2fa & 0x1cbb], this.defaultHeight);

                // Only the object form rejects a name already in use. The string form goes
                // straight to createBuffer, where put replaces any existing entry.
                if (this.buffers.containsKey(s))
                {
                    throw new ShaderLoadException(s + MessageKeys.strings[0x21ff & 0x41df]);
                }
                else
                {
                    this.createBuffer(s, i, j);
                }
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    private Framebuffer findBuffer(String name) {
        // Returns null for a null name and the screen buffer for one reserved name. Any other name
        // gives the named buffer, or null if none exists.
        return name == null ? null : (name.equals(MessageKeys.strings[~0x5012 & 0x1ed]) ? this.screenBuffer : this.buffers.get(name));
    }

    /**
     * Clears to transparent black. Whether onResize resizes the buffer is decided once, against
     * the defaults at creation: with defaults 1280x720, a 640x360 buffer keeps its size.
     */
    public void createBuffer(String name, int width, int height) {
        Framebuffer framebuffer = new Framebuffer(width, height, true);
        framebuffer.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        this.buffers.put(name, framebuffer);

        if (width == this.defaultWidth && height == this.defaultHeight)
        {
            this.visibleBuffers.add(framebuffer);
        }
    }

    /**
     * The defaults come from the screen buffer's actual size rather than from the arguments, while
     * the default-size buffers are resized to the arguments.
     */
    public void onResize(int width, int height) {
        this.defaultWidth = this.screenBuffer.actualWidth;
        this.defaultHeight = this.screenBuffer.actualHeight;
        this.updateProjection();

        for (PostPass postPass : this.sprites)
        {
            postPass.setProjectionMatrix(this.projection);
        }

        for (Framebuffer framebuffer : this.visibleBuffers)
        {
            framebuffer.resize(width, height);
        }
    }

    public PostPass addSprite(String shaderName, Framebuffer inputBuffer, Framebuffer outputBuffer) throws java.io.IOException {
        PostPass postpass = new PostPass(this.resources, shaderName, inputBuffer, outputBuffer);
        // Appends at the end, so passes render in the order they were added.
        this.sprites.add(this.sprites.size(), postpass);
        return postpass;
    }

    public void update(float progress) {
        // Treats progress as wrapping from 1 back to 0. Going from 0.9 to 0.1 adds (1 - 0.9) + 0.1
        // = 0.2, while a forward step adds only the difference.
        if (progress < this.lastProgress)
        {
            this.animTime += 1.0F - this.lastProgress;
            this.animTime += progress;
        }
        else
        {
            this.animTime += progress - this.lastProgress;
        }

        // Keeps the time at most 20, so passes render animTime / 20; for example 25 becomes 5 and
        // renders 0.25.
        for (this.lastProgress = progress; this.animTime > 20.0F; this.animTime -= 20.0F)
        {
            ;
        }

        for (PostPass postPass : this.sprites)
        {
            postPass.render(this.animTime / 20.0F);
        }
    }

    /**
     * Looks only in the named buffers, so unlike findBuffer it never returns the screen buffer.
     */
    public Framebuffer getBuffer(String name) {
        return this.buffers.get(name);
    }

    /**
     * Get the value of name
     *
     * @return the value of name
     */
    public final String getName() {
        return this.name;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
