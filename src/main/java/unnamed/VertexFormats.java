/*
 * Defines the shared vertex elements and a set of fixed vertex formats, all filled in by the
 * static block. Each format is created empty at its declaration, and since static initializers run
 * in textual order those objects exist before the block fills them. blockFormat and entityFormat
 * are mutable; refresh points them at alternate formats when shaders are active and back at the
 * original objects otherwise.
 */
package unnamed;

public class VertexFormats {

    public static final VertexElement positionElement;
    public static final VertexElement colorElement;
    public static final VertexElement texElement;
    public static final VertexElement lightmapElement;
    public static final VertexElement normalElement;
    public static final VertexElement paddingElement;

    /**
     * Not final, because refresh swaps it.
     */
    public static VertexFormat blockFormat = new VertexFormat();
    /**
     * Keeps the original block format so refresh can restore it after a switch.
     */
    private static final VertexFormat defaultBlockFormat = blockFormat;

    public static VertexFormat entityFormat = new VertexFormat();
    private static final VertexFormat defaultEntityFormat = entityFormat;

    public static final VertexFormat POSITION_COLOR = new VertexFormat();
    public static final VertexFormat POSITION = new VertexFormat();
    public static final VertexFormat POSITION_TEX = new VertexFormat();
    public static final VertexFormat POSITION_NORMAL = new VertexFormat();


    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat();
    public static final VertexFormat POSITION_TEX_NORMAL = new VertexFormat();
    /**
     * Built with the same elements in the same order as POSITION_TEX_NORMAL, so the two
     * compare equal while being distinct objects.
     */
    public static final VertexFormat POSITION_TEX_NORMAL_B = new VertexFormat();
    public static final VertexFormat PARTICLE_FORMAT = new VertexFormat();

    public static final VertexFormat POSITION_TEX_LMAP_COLOR = new VertexFormat();
    public static final VertexFormat POSITION_TEX_COLOR_NORMAL = new VertexFormat();

    static {
        positionElement = new VertexElement(0, VertexElementUsage.FLOAT, VertexElementType.POSITION, 3);
        colorElement = new VertexElement(0, VertexElementUsage.UBYTE, VertexElementType.COLOR, 4);
        texElement = new VertexElement(0, VertexElementUsage.FLOAT, VertexElementType.UV, 2);
        // Index 1 UV element. Every format adds texElement, a UV type with index 0, first, as
        // VertexFormat.addElement requires indices in order.
        lightmapElement = new VertexElement(1, VertexElementUsage.SHORT, VertexElementType.UV, 2);
        normalElement = new VertexElement(0, VertexElementUsage.BYTE, VertexElementType.NORMAL, 3);
        // One BYTE component; every format here that adds normalElement follows it with this
        // element.
        paddingElement = new VertexElement(0, VertexElementUsage.BYTE, VertexElementType.PADDING, 1);

        // The order of addElement calls sets each element's offset, so reordering changes the
        // layout; PARTICLE_FORMAT, for example, places color after tex, while blockFormat places
        // it before.
        blockFormat.addElement(positionElement);
        blockFormat.addElement(colorElement);
        blockFormat.addElement(texElement);
        blockFormat.addElement(lightmapElement);

        // Every format adds positionElement exactly once, as addElement ignores a second
        // positional element.
        entityFormat.addElement(positionElement);
        entityFormat.addElement(colorElement);
        entityFormat.addElement(texElement);
        entityFormat.addElement(normalElement);
        entityFormat.addElement(paddingElement);

        POSITION_TEX_NORMAL.addElement(positionElement);
        POSITION_TEX_NORMAL.addElement(texElement);
        POSITION_TEX_NORMAL.addElement(normalElement);
        POSITION_TEX_NORMAL.addElement(paddingElement);

        PARTICLE_FORMAT.addElement(positionElement);
        PARTICLE_FORMAT.addElement(texElement);
        PARTICLE_FORMAT.addElement(colorElement);
        PARTICLE_FORMAT.addElement(lightmapElement);

        POSITION.addElement(positionElement);

        POSITION_COLOR.addElement(positionElement);
        POSITION_COLOR.addElement(colorElement);

        POSITION_TEX.addElement(positionElement);
        POSITION_TEX.addElement(texElement);

        POSITION_NORMAL.addElement(positionElement);
        POSITION_NORMAL.addElement(normalElement);
        POSITION_NORMAL.addElement(paddingElement);

        POSITION_TEX_COLOR.addElement(positionElement);
        POSITION_TEX_COLOR.addElement(texElement);
        POSITION_TEX_COLOR.addElement(colorElement);

        POSITION_TEX_NORMAL_B.addElement(positionElement);
        POSITION_TEX_NORMAL_B.addElement(texElement);
        POSITION_TEX_NORMAL_B.addElement(normalElement);
        POSITION_TEX_NORMAL_B.addElement(paddingElement);

        POSITION_TEX_LMAP_COLOR.addElement(positionElement);
        POSITION_TEX_LMAP_COLOR.addElement(texElement);
        POSITION_TEX_LMAP_COLOR.addElement(lightmapElement);
        POSITION_TEX_LMAP_COLOR.addElement(colorElement);

        POSITION_TEX_COLOR_NORMAL.addElement(positionElement);
        POSITION_TEX_COLOR_NORMAL.addElement(texElement);
        POSITION_TEX_COLOR_NORMAL.addElement(colorElement);
        POSITION_TEX_COLOR_NORMAL.addElement(normalElement);
        POSITION_TEX_COLOR_NORMAL.addElement(paddingElement);
    }

    /**
     * Reassigns the two mutable fields, so callers that kept an earlier value keep the old format.
     * The choice depends only on DisplayHelper.isShaders at call time.
     */
    public static void refresh() {
        if(!DisplayHelper.isShaders()) {
            blockFormat = defaultBlockFormat;
            entityFormat = defaultEntityFormat;
        } else {
            blockFormat = AlternateVertexFormats.getBlockFormat();
            entityFormat = AlternateVertexFormats.getEntityFormat();
        }
    }
}
