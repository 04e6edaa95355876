/*
 * Holds the three index arrays of one triangle (positions, texture coordinates, normals), filled
 * by ObjModelLoader and read by ObjModel.render as 1-based list indices, slots 0 to 2.
 */
package unnamed;

public class Face {
    private final int[] positionIndices;
    private final int[] normalIndices;
    private final int[] texCoordIndices;
    public int[] getPositionIndices() {
        return this.positionIndices;
    }

    public Face(int[] positionIndices, int[] texCoordIndices, int[] normalIndices) {
        this.positionIndices = positionIndices;
        this.normalIndices = normalIndices;
        this.texCoordIndices = texCoordIndices;
    }

    public int[] getNormalIndices() {
        return this.normalIndices;
    }

    public int[] getTexCoordIndices() {
        return this.texCoordIndices;
    }
}
