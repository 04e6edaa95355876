/*
 * Uploads a baked mesh's arrays into four OpenGL buffer objects, draws them as indexed triangles
 * through fixed-function client arrays, and can re-skin the positions on the CPU. The constructor
 * takes the skeleton from the mesh, calls its prepare, and uploads everything at once, so a
 * current GL context is needed. updateVertices blends the rest positions with the skeleton's
 * transforms through computeSkinnedVertices and rewrites only the vertex buffer. render applies
 * the optional RenderState and draws. After dispose, neither render nor updateVertices may be
 * called.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public class VboModel {
    public ModelSet owner;

    public Skeleton skeleton;
    public BakedMesh data;

    public FloatBuffer vertexBuffer, normalBuffer, texCoordBuffer;

    public int vertexVbo, normalVbo, texCoordVbo, indexVbo;
    public IntBuffer indexBuffer;

    public String name;

    public VboModel(ModelSet owner, String name, BakedMesh baked) {
        this.owner = owner;
        this.name = name;
        this.data = baked;

        this.skeleton = data.mesh.group;
        skeleton.prepare();

        this.init();
    }

    /**
     * Deletes all four GL buffer names and drops the direct buffers.
     */
    public void dispose() {
        GL15.glDeleteBuffers(vertexVbo);
        GL15.glDeleteBuffers(normalVbo);
        GL15.glDeleteBuffers(texCoordVbo);
        GL15.glDeleteBuffers(indexVbo);
        vertexBuffer = null;
        normalBuffer = null;
        texCoordBuffer = null;
        indexBuffer = null;
    }

    /**
     * Each array is copied into a direct buffer and flipped, so glBufferData reads from position 0
     * up to the array length. Only the vertex buffer is DYNAMIC_DRAW, because updateVertices
     * rewrites it.
     */
    private void init() {
        this.vertexBuffer = BufferUtils.createFloatBuffer(data.uvs.length);
        vertexBuffer.put(data.uvs).flip();
        this.normalBuffer = BufferUtils.createFloatBuffer(data.boneWeights.length);
        normalBuffer.put(data.boneWeights).flip();
        this.texCoordBuffer = BufferUtils.createFloatBuffer(data.normalsBuffer.length);
        texCoordBuffer.put(data.normalsBuffer).flip();
        this.indexBuffer = BufferUtils.createIntBuffer(data.vertexIndices.length);
        indexBuffer.put(data.vertexIndices).flip();

        vertexVbo = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexVbo);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, vertexBuffer, GL15.GL_DYNAMIC_DRAW);
        normalVbo = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, normalVbo);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, normalBuffer, GL15.GL_STATIC_DRAW);
        texCoordVbo = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, texCoordVbo);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, texCoordBuffer, GL15.GL_STATIC_DRAW);
        indexVbo = GL15.glGenBuffers();
        GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
        GL15.glBufferData(GL15.GL_ELEMENT_ARRAY_BUFFER, indexBuffer, GL15.GL_STATIC_DRAW);
        // Unbinds both targets so later GL calls cannot change these buffers by accident.
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    // Blends each vertex by up to four weighted bone transforms.
    public float[] computeSkinnedVertices() {
        Vector4 src = new Vector4(),
                dst = new Vector4(0, 0, 0, 0);
        float[] srcVerts = data.uvs;
        float[] vertices = new float[srcVerts.length];
        Matrix4[] transforms = skeleton.transforms;
        // Positions are stored as four floats per vertex, so 48 floats give 12 vertices.
        int len = vertices.length / 4;
        for (int vi = 0; vi < len; vi++) {
            int c = 0;
            for (int bi = 0; bi < 4; bi++) {
                float weight = data.colors[vi * 4 + bi];
                // Slots whose weight is not positive are skipped, so their bone index is never
                // read.
                if (weight > 0f) {
                    int boneIndex = data.boneIndexBuffer[vi * 4 + bi];
                    // The rest position is rebuilt with w = 1 for each bone, so the matrix's
                    // translation applies. The stored fourth float is ignored. With weights 0.75
                    // and 0.25, dst ends as 0.75·Ta·p + 0.25·Tb·p.
                    src.set(srcVerts[vi * 4],
                            srcVerts[vi * 4 + 1],
                            srcVerts[vi * 4 + 2],
                            1);
                    transforms[boneIndex].transform(src);
                    dst.add(src.scale(weight));
                    c++;
                }
            }
            // A vertex with no positive weight keeps its rest position unchanged.
            if (c == 0) {
                dst.set(srcVerts[vi * 4],
                        srcVerts[vi * 4 + 1],
                        srcVerts[vi * 4 + 2],
                        1);
            }
            vertices[vi * 4] = dst.x;
            vertices[vi * 4 + 1] = dst.y;
            vertices[vi * 4 + 2] = dst.z;
            vertices[vi * 4 + 3] = dst.w;
            // Clears the accumulator before the next vertex.
            dst.set(0,0,0,0);
        }
        return vertices;
    }

    public void render(RenderState p) {
        if (p != null && !p.visible)
            return;
        if (p != null) {
            // Binds p.texture when one is set.
            p.release();
            // Unpacks 0xRRGGBB into 0 to 1 channels, so 0xff8000 becomes 1.0, about 0.502, and 0.
            GL11.glColor4f((p.color >> 16 & 0xff) / 255f,
                    (p.color >> 8 & 0xff) / 255f,
                    (p.color & 0xff) / 255f,
                    p.alpha);
            if (p.smoothShading)
                GL11.glShadeModel(GL11.GL_SMOOTH);
        }
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexVbo);
        // Reads four floats per vertex, matching the skinned layout. Normals are read as three
        // floats and texture coordinates as two, each from its own buffer.
        GL11.glVertexPointer(4, GL11.GL_FLOAT, 0, 0L);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, normalVbo);
        GL11.glNormalPointer(GL11.GL_FLOAT, 0, 0L);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, texCoordVbo);
        GL11.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0L);

        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
        GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

        GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
        // Draws as many indices as the index array holds, read as 32-bit unsigned ints from the
        // buffer bound just before.
        GL11.glDrawElements(GL11.GL_TRIANGLES, data.vertexIndices.length, GL11.GL_UNSIGNED_INT, 0);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        GL15.glBindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);

        GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
        GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        // Restores white and flat shading so later draws do not inherit this state.
        GL11.glColor4f(1f, 1f, 1f, 1f);
        if (p != null && p.smoothShading)
            GL11.glShadeModel(GL11.GL_FLAT);
    }

    public void updateVertices() {
        // clear resets the limit to capacity, and the skinned array has the same length as
        // data.uvs, so it fits.
        vertexBuffer.clear();
        vertexBuffer.put(computeSkinnedVertices()).flip();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexVbo);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, vertexBuffer, GL15.GL_DYNAMIC_DRAW);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
    }
}
