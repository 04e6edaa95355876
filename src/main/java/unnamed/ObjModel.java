/*
 * Stores the vertex data parsed by ObjModelLoader as four lists: positions, normals, texture
 * coordinates and faces. render draws every face as one immediate-mode triangle. For each of a
 * face's three corners it looks up the normal, texture coordinate and position by 1-based index,
 * then emits them in that order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

public class ObjModel {
    private final List<Vector3f> positions = new ArrayList<>();
    private final List<Vector3f> normals;
    private final List<Vector2f> texCoords = new ArrayList<>();
    private final List<Face> faces;
    public List<Face> getFaces() {
        return this.faces;
    }
    public List<Vector3f> getNormals() {
        return this.normals;
    }
    public List<Vector2f> getTexCoords() {
        return this.texCoords;
    }
    public List<Vector3f> getPositions() {
        return this.positions;
    }

    public ObjModel() {
        this.normals = new ArrayList<>();
        this.faces = new ArrayList<>();
    }

    public void render() {
        // Sets front-face shininess to 120 before the triangle batch starts. It stays in effect
        // for every triangle drawn here.
        GL11.glMaterialf(GL11.GL_FRONT, GL11.GL_SHININESS, 120.0f);
        // All faces share one glBegin/glEnd pair. This works because each face emits exactly three
        // vertices, which GL_TRIANGLES groups into one triangle.
        GL11.glBegin(GL11.GL_TRIANGLES);
        for (Face face : this.getFaces()) {
            // OBJ indices start at 1
            Vector3f[] normals = new Vector3f[3];
            // An index of 0, or one past the list size, makes List.get throw
            // IndexOutOfBoundsException. The loader does not check indices, so this is where a bad
            // one surfaces.
            normals[0] = this.getNormals().get(face.getNormalIndices()[0] - 1);
            normals[1] = this.getNormals().get(face.getNormalIndices()[1] - 1);
            normals[2] = this.getNormals().get(face.getNormalIndices()[2] - 1);
            Vector3f[] faceNormals = normals;
            Vector2f[] texCoords = new Vector2f[3];
            texCoords[0] = this.getTexCoords().get(face.getTexCoordIndices()[0] - 1);
            texCoords[1] = this.getTexCoords().get(face.getTexCoordIndices()[1] - 1);
            texCoords[2] = this.getTexCoords().get(face.getTexCoordIndices()[2] - 1);
            Vector2f[] faceTexCoords = texCoords;
            Vector3f[] positions = new Vector3f[3];
            positions[0] = this.getPositions().get(face.getPositionIndices()[0] - 1);
            positions[1] = this.getPositions().get(face.getPositionIndices()[1] - 1);
            positions[2] = this.getPositions().get(face.getPositionIndices()[2] - 1);
            Vector3f[] facePositions = positions;
            // Normal and texture coordinate are set before each glVertex3f because GL attaches the
            // current normal and texcoord to a vertex at the moment it is emitted.
            GL11.glNormal3f(faceNormals[0].getX(), faceNormals[0].getY(), faceNormals[0].getZ());
            GL11.glTexCoord2f(faceTexCoords[0].getX(), faceTexCoords[0].getY());
            GL11.glVertex3f(facePositions[0].getX(), facePositions[0].getY(), facePositions[0].getZ());
            GL11.glNormal3f(faceNormals[1].getX(), faceNormals[1].getY(), faceNormals[1].getZ());
            GL11.glTexCoord2f(faceTexCoords[1].getX(), faceTexCoords[1].getY());
            GL11.glVertex3f(facePositions[1].getX(), facePositions[1].getY(), facePositions[1].getZ());
            GL11.glNormal3f(faceNormals[2].getX(), faceNormals[2].getY(), faceNormals[2].getZ());
            GL11.glTexCoord2f(faceTexCoords[2].getX(), faceTexCoords[2].getY());
            GL11.glVertex3f(facePositions[2].getX(), facePositions[2].getY(), facePositions[2].getZ());
        }
        GL11.glEnd();
    }
}
