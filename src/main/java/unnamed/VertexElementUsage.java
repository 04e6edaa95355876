package unnamed;

/**
 * How each component of a vertex element is stored: its size in bytes and the GL type constant
 * passed to the pointer calls. VertexBuilder relies on this order (float, int pair, short pair,
 * byte pair).
 */
public enum VertexElementUsage {
    FLOAT(4, LabelStrings.strings[0x308], 5126),
    UINT(4, LabelStrings.strings[0x309], 5125),
    INT(4, LabelStrings.strings[0x30a], 5124),
    USHORT(2, LabelStrings.strings[0x30b], 5123),
    SHORT(2, LabelStrings.strings[0x30c], 5122),
    UBYTE(1, LabelStrings.strings[0x30d], 5121),
    BYTE(1, LabelStrings.strings[0x30e], 5120);

    private final int componentSize;
    private final String name;
    private final int glType;

    VertexElementUsage(int componentSize, String name, int glType) {
        this.componentSize = componentSize;
        this.name = name;
        this.glType = glType;
    }

    public int getComponentSize() {
        return this.componentSize;
    }

    public String getName() {
        return this.name;
    }

    public int getGlType() {
        return this.glType;
    }
}
