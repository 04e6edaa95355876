/*
 * Holds one quad's vertex ints and converts them between the two layouts whenever
 * DisplayHelper.isShaders() no longer matches the array length. Both constructors and
 * getVertexData run normalizeLayout. The sprite is either passed in or found once, lazily, from
 * the centre of the quad's UV bounds through the client's texture map. getRotatedVertexData builds
 * and keeps a copy whose UVs have been passed through that sprite. Neither cache is rebuilt
 * afterwards, so each keeps the layout that was in force when it was built.
 */
package unnamed;

/**
 * A quad of four vertices. Its data has two layouts: compact (28 ints, 7 per vertex) and expanded
 * (56 ints, 14 per vertex). DisplayHelper.isShaders() picks the layout each time.
 */
public class BakedQuad {
    private ModelReference sprite = null;
    protected final int tintIndex;
    protected final Direction face;
    /**
     * Filled on the first call to getRotatedVertexData and returned unchanged after that.
     */
    private int[] rotatedUvCache = null;

    /**
     * Doubles the per-vertex stride and copies each vertex to the start of its new slot, leaving
     * the second half zero. For example, 28 ints give stride 7 to 14, and vertex 1 fills 14..20
     * with 21..27 left zero.
     */
    private static int[] expandVertexData(int[] input) {
        int vertexCount = 4;
        int oldStride = input.length / vertexCount;
        int newStride = oldStride * 2;

        int[] output = new int[newStride * vertexCount];

        for (int v = 0; v < vertexCount; v++) {
            System.arraycopy(input, v * oldStride, output, v * newStride, oldStride);
        }

        return output;
    }

    protected int[] vertexData;

    /**
     * Normalizes first, so the returned array can be a new one; a reference taken before a
     * shader-mode change may no longer be this quad's data.
     */
    public int[] getVertexData() {
        normalizeLayout();
        return vertexData;
    }

    public Direction getFace(){
        return face;
    }

    /**
     * Computed from the current vertex data on the first call only, unless a constructor supplied
     * it.
     */
    public ModelReference getSprite() {
        if(sprite == null) {
            sprite = computeSprite(getVertexData());
        }
        return sprite;
    }

    /**
     * Halves the stride and keeps only the first half of each vertex, dropping the rest. For
     * example, 56 ints give stride 14 to 7, and output 28.
     */
    private static int[] compactVertexData(int[] input) {
        int vertexCount = 4;
        int oldStride = input.length / vertexCount;
        int newStride = oldStride / 2;

        int[] output = new int[newStride * vertexCount];

        for (int v = 0; v < vertexCount; v++) {
            System.arraycopy(input, v * oldStride, output, v * newStride, newStride);
        }

        return output;
    }

    public BakedQuad(int[] vertexData, int tintIndex, Direction face) {
        this.vertexData = vertexData;
        this.tintIndex = tintIndex;
        this.face = face;
        // Brings the supplied array into the layout of the current mode before any getter reads
        // it.
        normalizeLayout();
    }

    public int getTintIndex() {
        return this.tintIndex;
    }

    public boolean hasTintIndex() {
        // -1 marks a quad with no tint.
        return this.tintIndex != -1;
    }

    public int[] getRotatedVertexData() {
        if (rotatedUvCache == null) {
            rotatedUvCache = remapSpriteUvs(
                    getVertexData(),
                    getSprite()
            );
        }
        return rotatedUvCache;
    }

    /**
     * Works on a clone so vertexData is untouched, and derives the stride from the length so
     * either layout works. Ints 4 and 5 of each vertex are read as float bits, mapped through
     * toAtlasU and toAtlasV, and written back as raw bits.
     */
    private static int[] remapSpriteUvs(int[] originalVertexData, ModelReference targetSprite) {
        int[] newVertexData = originalVertexData.clone();
        int vertexCount = 4;
        int stride = newVertexData.length / vertexCount;

        for (int v = 0; v < vertexCount; v++) {
            int offset = v * stride;

            // uv      = layers 4..5 in block layout (u, v)
            float u = Float.intBitsToFloat(newVertexData[offset + 4]);
            float vTex = Float.intBitsToFloat(newVertexData[offset + 4 + 1]);

            float newU = targetSprite.toAtlasU(u);
            float newV = targetSprite.toAtlasV(vTex);

            newVertexData[offset + 4] = Float.floatToRawIntBits(newU);
            newVertexData[offset + 4 + 1] = Float.floatToRawIntBits(newV);
        }

        return newVertexData;
    }

    @Override
    public String toString() {
        // The vertex count is the length divided by 14 for 56-int data, or by 7 otherwise; for
        // example, 28 / 7 = 4.
        return MessageKeys.strings[0x4394 & 0xbb1] + this.vertexData.length / (this.vertexData.length == 56 ? 14 : 7) + MessageKeys.strings[0x5bf1 & 0x393] + this.tintIndex + MessageKeys.strings[0x392 & ~0x786c] + this.face + MessageKeys.strings[0x393 & 0x3d3] + this.sprite;
    }

    /**
     * Converts only on an exact length of 28 or 56; an array of any other length is left as it is.
     */
    private void normalizeLayout() {
        if(DisplayHelper.isShaders()) {
            if (vertexData.length == 28) {
                vertexData = expandVertexData(vertexData);
            }
        } else {
            if (vertexData.length == 56) {
                vertexData = compactVertexData(vertexData);
            }
        }
    }

    /**
     * Starts the minimum at 1 and the maximum at 0, then widens them over the four UVs and looks
     * up the midpoint. For example, u spanning 0.25..0.5 gives a centre u of 0.375.
     */
    private static ModelReference computeSprite(int[] vertexData) {
        float minU = 1.0f;
        float minV = 1.0f;
        float maxU = 0.0f;
        float maxV = 0.0f;

        int vertexCount = 4;
        int stride = vertexData.length / vertexCount;

        for (int v = 0; v < vertexCount; v++) {
            int offset = v * stride;

            // UV in layers 4..5 of block vertex format
            float u = Float.intBitsToFloat(vertexData[offset + 4]);
            float vtex = Float.intBitsToFloat(vertexData[offset + 4 + 1]);

            minU = Math.min(minU, u);
            minV = Math.min(minV, vtex);
            maxU = Math.max(maxU, u);
            maxV = Math.max(maxV, vtex);
        }

        return GameClient.getInstance()
                .getTextureMap()
                .getSpriteAt(
                        (minU + maxU) / 2.0f,
                        (minV + maxV) / 2.0f
                );
    }

    /**
     * A supplied sprite means computeSprite is never run for this quad.
     */
    public BakedQuad(int[] vertices, int tintIndex, Direction side, ModelReference sprite) {
        this.vertexData = vertices;
        this.tintIndex = tintIndex;
        this.face = side;
        this.sprite = sprite;
        normalizeLayout();
    }
}
