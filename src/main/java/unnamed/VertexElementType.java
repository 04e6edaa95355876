package unnamed;

/**
 * What a vertex element holds. Padding elements take room in the vertex but are skipped when
 * writing and are never bound to a client array.
 */
public enum VertexElementType {
    POSITION(StringTableQ.strings[0x1d4]),
    NORMAL(LabelStrings.strings[0x304]),
    COLOR(LabelStrings.strings[0x305]),
    UV(LabelStrings.strings[0x306]),
    PADDING(LabelStrings.strings[0x307]);

    private final String name;

    VertexElementType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
