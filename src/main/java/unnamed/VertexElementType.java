package unnamed;

/**
 * What a vertex element holds. Padding elements take room in the vertex but are skipped when
 * writing and are never bound to a client array.
 */
public enum VertexElementType {
    POSITION("Position"),
    NORMAL("Normal"),
    COLOR("Vertex Color"),
    UV("UV"),
    PADDING("Padding");

    private final String name;

    VertexElementType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
