/*
 * Loads a shader program described by a JSON resource and manages its samplers, uniforms and blend
 * state. The constructor reads the two shader paths, the sampler entries, a second optional name
 * list, the uniform definitions, a blend object and a blend flag. It then loads both shaders,
 * creates and attaches the program, and resolves locations. Any failure is wrapped in a
 * ShaderLoadException whose path records where in the JSON it happened. upload applies the blend
 * state, binds the program only if it differs from the one last bound, binds each sampler texture
 * to its own unit and sends every uniform. activeProgramId is static, so that skip is shared by
 * all instances.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ShaderProgram {
    private final int programId;
    /**
     * getUniform returns this for unknown names instead of null, unlike findUniform.
     */
    private static final NullRenderer defaultUniform = new NullRenderer();
    private final boolean usesBlend;
    private final Map<String, ShaderUniform> uniformsByName;
    private static final Logger LOGGER = LogManager.getLogger();
    private final ShaderHandle vertexShader;
    /**
     * After resolveLocations, attributeNames and attributeLocations are index-aligned, and entry i
     * of each belongs to the sampler bound to texture unit i.
     */
    private final List<String> attributeNames;
    private final List<String> samplerNames;
    private final List<Integer> attributeLocations;
    /**
     * Id last passed to useProgram by this class, shared across instances. -1 means none, and
     * bindSamplers resets it to that after unbinding.
     */
    private static int activeProgramId = -1;
    /**
     * Maps a sampler name to its bound value. upload and bindSamplers treat a name mapped to null
     * as unset.
     */
    private final Map<String, Object> samplerValues = Maps.newHashMap();

    public void register()
    {
        GraphicsState.getInstance().detach(this);
    }

    private final List<Integer> samplerLocations;
    private final BlendState blendState;
    private final String name;
    private final List<Integer> uniformLocations;
    private final ShaderHandle fragmentShader;
    private final List<ShaderUniform> uniforms;

    public void markDirty() {}


    public ShaderProgram(ResourceManager resourceManager, String fileName) throws IOException {
        attributeNames = Lists.newArrayList();
        attributeLocations = Lists.newArrayList();
        uniforms = Lists.newArrayList();
        uniformLocations = Lists.newArrayList();
        uniformsByName = Maps.newHashMap();
        JsonParser parser = new JsonParser();
        // The resource is found by wrapping fileName in a fixed prefix and suffix, while name
        // keeps the bare fileName for log messages.
        ResourceLocation resourceLocation = new ResourceLocation(ShaderStrings.strings[0x2ed & ~0x7d92] + fileName + StringTableQ.strings[0x2347 & ~0x7cf4]);
        this.name = fileName;

        InputStream inputStream = null;

        try {
            inputStream = resourceManager.getResource(resourceLocation).getInputStream();
            JsonObject jsonObject = parser.parse(IOUtils.toString(inputStream, Charsets.UTF_8)).getAsJsonObject();
            String vertexShaderPath = JsonHelper.getString(jsonObject, AbilityKeys.strings[0x114f & 0x74f]);
            String fragmentShaderPath = JsonHelper.getString(jsonObject, AbilityKeys.strings[~0x4e82 & 0xd52]);
            JsonArray samplersObject = JsonHelper.getArrayOrDefault(jsonObject, AbilityKeys.strings[0x551 & 0x41d3], null);

            if (samplersObject != null) {
                int index = 0;

                // A failing entry is tagged with its array index before being rethrown, so the
                // message points at the element that broke; the arrays below follow the same
                // pattern.
                for (JsonElement samplerElement : samplersObject) {
                    try {
                        parseSampler(samplerElement);
                    } catch (Exception exception) {
                        ShaderLoadException shaderLoadException = ShaderLoadException.wrap(exception);
                        shaderLoadException.addPathElement(AbilityKeys.strings[0x4172 & 0x952] + index + StringTableQ.strings[0x2103 & 0x140f]);
                        throw shaderLoadException;
                    }

                    index++;
                }
            }

            JsonArray samplersArray = JsonHelper.getArrayOrDefault(jsonObject, AbilityKeys.strings[~0x6a88 & 0x15b], null);
            if (samplersArray != null) {
                int index = 0;
                // Both lists are sized for the names read here. Locations are appended only after
                // the program is attached, near the end of the try block.
                this.samplerLocations = Lists.newArrayListWithCapacity(samplersArray.size());
                this.samplerNames = Lists.newArrayListWithCapacity(samplersArray.size());

                for (JsonElement samplerElement : samplersArray) {
                    try {
                        samplerNames.add(JsonHelper.asString(samplerElement, AbilityKeys.strings[0x29d4 & ~0x3eab]));
                    } catch (Exception exception) {
                        ShaderLoadException shaderLoadException = ShaderLoadException.wrap(exception);
                        shaderLoadException.addPathElement(AbilityKeys.strings[~0x66a2 & 0x6355] + index + StringTableQ.strings[~0x6c7c & 3]);
                        throw shaderLoadException;
                    }

                    index++;
                }
            } else {
                // Both are null rather than empty when the key is absent, and the location loop
                // below checks for that.
                this.samplerLocations = null;
                this.samplerNames = null;
            }

            JsonArray uniformsObject = JsonHelper.getArrayOrDefault(jsonObject, AbilityKeys.strings[0xbf7 & ~0xaa9], null);
            if (uniformsObject != null) {
                int index = 0;

                for (JsonElement uniformElement : uniformsObject) {
                    try {
                        parseUniform(uniformElement);
                    } catch (Exception exception) {
                        ShaderLoadException shaderLoadException = ShaderLoadException.wrap(exception);
                        shaderLoadException.addPathElement(AbilityKeys.strings[0x1377 & 0x4157] + index + StringTableQ.strings[0x10b & ~0x5f78]);
                        throw shaderLoadException;
                    }

                    index++;
                }
            }

            // An absent blend object passes null, which BlendState.parse turns into the disabled
            // default.
            this.blendState = BlendState.parse(JsonHelper.getObjectOrDefault(jsonObject, StringTable.strings[~0x7a11 & 0x102d], null));
            // Defaults to true when the key is absent. upload forces blending on or off from this
            // flag after applying blendState.
            this.usesBlend = JsonHelper.getBooleanOrDefault(jsonObject, AbilityKeys.strings[0x43d8 & 0x397f], true);
            this.vertexShader = ShaderHandle.loadShader(resourceManager, ShaderType.VERTEX, vertexShaderPath);
            this.fragmentShader = ShaderHandle.loadShader(resourceManager, ShaderType.FRAGMENT, fragmentShaderPath);
            // The program must exist and be attached before resolveLocations, because every
            // location lookup uses programId.
            this.programId = GraphicsState.getInstance().createProgram();
            GraphicsState.getInstance().attach(this);
            this.resolveLocations();

            if (samplerNames != null) {
                for (String samplerName : samplerNames) {
                    int programStatus = GlCompat.getAttribLocation(programId, samplerName);
                    samplerLocations.add(programStatus);
                }
            }
        } catch (Exception exception) {
            // Every failure, including one already tagged with an element path, is labelled here
            // with the resource path; the finally block closes the stream on both the success and
            // failure paths.
            ShaderLoadException shaderLoadException = ShaderLoadException.wrap(exception);
            shaderLoadException.setSourceFile(resourceLocation.getPath());
            throw shaderLoadException;
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        this.markDirty();
    }


    /**
     * Removing before putting replaces any earlier entry. Passing null leaves the name present but
     * ignored by upload.
     */
    public void setSampler(String samplerName, Object sampler) {
        this.samplerValues.remove(samplerName);
        this.samplerValues.put(samplerName, sampler);
        this.markDirty();
    }

    public ShaderUniform getUniform(String name) {
        return this.uniformsByName.containsKey(name) ? this.uniformsByName.get(name) : defaultUniform;
    }

    public int getProgramId() {
        return this.programId;
    }

    /**
     * Reads the name, type, count and values of one uniform. The values array has at least 16
     * slots, so the fixed four-element reads below and a 4x4 matrix always fit. A values list
     * whose size differs from count is rejected unless it has at most one element. A single value
     * is copied into every slot up to count, so count 3 with [0.5] gives 0.5, 0.5, 0.5, and an
     * empty list leaves zeros.
     */
    private void parseUniform(JsonElement jsonElement) throws ShaderLoadException {
        JsonObject jsonObject = JsonHelper.asObject(jsonElement, AbilityKeys.strings[0x4f5f & 0x115d]);
        String name = JsonHelper.getString(jsonObject, StringTableQ.strings[0x97 & ~0x3773]);
        String typeName = JsonHelper.getString(jsonObject, DialogMessages.strings[0xfe & 0xdbe]);
        int typeId = ShaderUniform.parseType(typeName);
        int length = JsonHelper.getInt(jsonObject, AbilityKeys.strings[~0x7880 & 0x295e]);
        float[] values = new float[Math.max(length, 16)];
        JsonArray jsonArray = JsonHelper.getArray(jsonObject, StringTable3.strings[0x514b & 0x24c2]);
        if (jsonArray.size() != length && jsonArray.size() > 1) {
            throw new ShaderLoadException(AbilityKeys.strings[0x41df & 0x35f] + length + ShaderStrings.strings[0x35f & 0x6316] + jsonArray.size() + StringTableQ.strings[~0x7fa6 & 0x3f58]);
        } else {
            int index = 0;

            for (JsonElement element : jsonArray) {
                try {
                    values[index] = JsonHelper.asFloat(element, StringTableQ.strings[0x797 & 0x6297]);
                } catch (Exception exception) {
                    ShaderLoadException shaderLoadException = ShaderLoadException.wrap(exception);
                    shaderLoadException.addPathElement(AbilityKeys.strings[~0x4a8f & 0x961] + index + StringTableQ.strings[0x1a3 & ~0x45bc]);
                    throw shaderLoadException;
                }

                index++;
            }

            if (length > 1 && jsonArray.size() == 1) {
                for (; index < length; index++) {
                    values[index] = values[0];
                }
            }

            // vectors of two to four components are encoded by adding the extra component count to the base type
            int additionalArguments = length > 1 && length <= 4 && typeId < 8 ? length - 1 : 0;
            // For example, base type 4 with count 3 gives 4 + 2 = 6, which ShaderUniform uploads
            // as a three-component float vector. Matrix types (8 and above) are never offset.
            ShaderUniform uniform = new ShaderUniform(name, typeId + additionalArguments, length, this);
            // The branch tests the base typeId, but the uniform stores the offset type, so setInts
            // and setFloatsIfType write as many components as the offset type allows.
            if (typeId <= 3) {
                uniform.setInts((int) values[0], (int) values[1], (int) values[2], (int) values[3]);
            } else if (typeId <= 7) {
                uniform.setFloatsIfType(values[0], values[1], values[2], values[3]);
            } else {
                uniform.setFloatArray(values);
            }

            this.uniforms.add(uniform);
        }
    }

    public ShaderHandle getFragmentShader() {
        return this.fragmentShader;
    }

    /**
     * Unbinds the program and clears activeProgramId so the next upload binds it again. It also
     * binds texture 0 on each unit that upload would have filled for a non-null sampler.
     */
    public void bindSamplers()
    {
        GlCompat.useProgram(0);
        activeProgramId = -1;

        for (int i = 0; i < this.attributeLocations.size(); ++i) {
            if (this.samplerValues.get(this.attributeNames.get(i)) != null) {
                GlStateManager.setActiveTexture(GlCompat.textureUnit0 + i);
                GlStateManager.bindTexture(0);
            }
        }
    }

    public ShaderUniform findUniform(String key) {
        return this.uniformsByName.containsKey(key) ? this.uniformsByName.get(key) : null;
    }

    /**
     * Walks the names by index and removes each one whose location is -1, decrementing i so the
     * element that shifts into that slot is still checked. Each surviving name gets its location
     * appended, which keeps the two lists aligned. A uniform with no location is logged and left
     * out of uniformsByName, so getUniform returns the default for it, but it stays in uniforms
     * and upload still sends it with location -1.
     */
    private void resolveLocations() {
        for (int i = 0; i < this.attributeNames.size(); ++i) {
            String attributeName = this.attributeNames.get(i);
            int location = GlCompat.getUniformLocation(this.programId, attributeName);

            if (location == -1) {
                LOGGER.warn(StringTable.strings[0x6bdc & 0x7dd] + this.name + AbilityKeys.strings[0x415d & ~0x6606] + attributeName + AbilityKeys.strings[0x495a & ~0x7885]);
                this.samplerValues.remove(attributeName);
                this.attributeNames.remove(i--);
            } else {
                this.attributeLocations.add(location);
            }
        }

        for (ShaderUniform uniform : this.uniforms) {
            String uniformName = uniform.getName();
            int location = GlCompat.getUniformLocation(this.programId, uniformName);

            if (location == -1) {
                LOGGER.warn(AbilityKeys.strings[~0x2ea0 & 0x9db] + uniformName + AbilityKeys.strings[~0x3e80 & 0x3d5a]);
            } else {
                this.uniformLocations.add(location);
                uniform.setLocation(location);
                this.uniformsByName.put(uniformName, uniform);
            }
        }
    }

    /**
     * Order matters: the blend state goes first, then usesBlend overrides the enable bit it set,
     * then the samplers, then every uniform.
     */
    public void upload() {
        this.blendState.apply();

        if (this.programId != activeProgramId) {
            GlCompat.useProgram(this.programId);
            activeProgramId = this.programId;
        }

        if (this.usesBlend) {
            GlStateManager.enableBlend();
        } else {
            GlStateManager.disableBlend();
        }

        // Unit i is used for sampler i. A value that is not a Framebuffer, Texture or Integer
        // leaves textureId at -1 and binds nothing, although its unit has already been activated
        // and texturing enabled.
        for (int i = 0; i < this.attributeLocations.size(); ++i) {
            if (this.samplerValues.get(this.attributeNames.get(i)) != null) {
                GlStateManager.setActiveTexture(GlCompat.textureUnit0 + i);
                GlStateManager.enableTexture2D();
                Object samplerValue = this.samplerValues.get(this.attributeNames.get(i));
                int textureId = -1;

                if (samplerValue instanceof Framebuffer) {
                    textureId = ((Framebuffer) samplerValue).textureId;
                } else if (samplerValue instanceof Texture) {
                    textureId = ((Texture) samplerValue).getGlTextureId();
                } else if (samplerValue instanceof Integer) {
                    textureId = (Integer) samplerValue;
                }

                if (textureId != -1) {
                    GlStateManager.bindTexture(textureId);
                    // The sampler uniform is set to its unit index, and its location is looked up
                    // again by name.
                    GlCompat.setUniform1i(GlCompat.getUniformLocation(this.programId, this.attributeNames.get(i)), i);
                }
            }
        }

        for (ShaderUniform uniform : uniforms) {
            uniform.upload();
        }
    }

    public ShaderHandle getVertexShader() {
        return this.vertexShader;
    }

    /**
     * The name of every entry is added. If the entry lacks a particular string key, the name is
     * also put into samplerValues with null, so it exists but counts as unset until setSampler
     * supplies a value.
     */
    private void parseSampler(JsonElement jsonElement) {
        JsonObject jsonObject = JsonHelper.asObject(jsonElement, AbilityKeys.strings[0x53fc & ~0x7aa3]);
        String name = JsonHelper.getString(jsonObject, StringTableQ.strings[0x49d & ~0x719]);

        if (!JsonHelper.hasString(jsonObject, StringTable.strings[0x2174 & ~0x7402])) {
            this.samplerValues.put(name, null);
            this.attributeNames.add(name);
        } else {
            this.attributeNames.add(name);
        }
    }
}
