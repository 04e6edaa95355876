package unnamed;

/**
 * The vertex formats used while shader rendering is on. Blocks and entities then share one
 * format of fourteen ints a vertex: the plain block format (position, colour, texture, light map),
 * then the normal with a padding byte, the middle of the vertex's sprite, and two groups of four
 * shorts that the shaders read as the tangent and the entity data.
 */
public class AlternateVertexFormats {
    private static final VertexFormat shaderFormat = new VertexFormat();

    static {
        shaderFormat.addElement(VertexFormats.positionElement);
        shaderFormat.addElement(VertexFormats.colorElement);
        shaderFormat.addElement(VertexFormats.texElement);
        shaderFormat.addElement(VertexFormats.lightmapElement);
        shaderFormat.addElement(VertexFormats.normalElement);
        shaderFormat.addElement(VertexFormats.paddingElement);
        shaderFormat.addElement(new VertexElement(2, VertexElementUsage.FLOAT, VertexElementType.UV, 2));
        shaderFormat.addElement(new VertexElement(0, VertexElementUsage.SHORT, VertexElementType.PADDING, 4));
        shaderFormat.addElement(new VertexElement(0, VertexElementUsage.SHORT, VertexElementType.PADDING, 4));
    }

    public static VertexFormat getBlockFormat() {
        return shaderFormat;
    }

    public static VertexFormat getEntityFormat() {
        return shaderFormat;
    }
}
