package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The two kinds of shader a program links. Each kind keeps its own cache of loaded handles by
 * name, and reads its GL type from GlCompat when asked, since GlCompat sets it only once the
 * capabilities are known.
 */
public enum ShaderType
{
    VERTEX(LabelStrings.strings[0x2bf], ShaderStrings.strings[0x28]),
    FRAGMENT(LabelStrings.strings[0x2c0], ShaderStrings.strings[0x29]);

    private final String name;
    private final String suffix;
    private final Map<String, ShaderHandle> handles = Maps.newHashMap();

    private ShaderType(String name, String suffix)
    {
        this.name = name;
        this.suffix = suffix;
    }

    public String getName()
    {
        return this.name;
    }

    public String getSuffix()
    {
        return this.suffix;
    }

    public int getGlType()
    {
        return this == VERTEX ? GlCompat.vertexShaderType : GlCompat.fragmentShaderType;
    }

    public Map<String, ShaderHandle> getHandles()
    {
        return this.handles;
    }
}
