/*
 * Reads a line-based text model resource into an ObjModel. The first token of each line picks the
 * record: a position, normal, texture coordinate or face. The constructor parses one resource
 * immediately and stores the resulting model under keys 7 and 8. If parsing fails it logs a
 * warning and leaves the map empty.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;
import org.lwjgl.util.vector.Vector3f;

public class ObjModelLoader {
    /**
     * Keys 7 and 8 hold the same ObjModel instance, so a change made through one key is visible
     * through the other.
     */
    public Map<Integer, ObjModel> models = new HashMap<>();
    public ObjModel parseModel(Resource resource){
        // try-with-resources closes the reader on success and when an IOException occurs.
        // InputStreamReader decodes using the platform default charset.
        try(BufferedReader reader = new BufferedReader(new InputStreamReader(resource.getInputStream()))){
            ObjModel model = new ObjModel();
            String line;
            while((line = reader.readLine()) != null){
                // Blank lines and lines starting with the marker string are skipped before any
                // splitting happens.
                if(!line.isEmpty() && !line.startsWith(StringTableQ.strings[489])){
                    String[] splitted = line.split(StringTableQ.strings[90]);
                    // A line whose first token matches none of the four kinds is ignored without
                    // error.
                    String type = splitted[0];
                    if (type.equals(StringTable.strings[269])) {
                        // Only tokens 1 to 3 are read, so extra trailing values on a line are
                        // dropped.
                        model.getPositions().add(new Vector3f(Float.parseFloat(splitted[1]), Float.parseFloat(splitted[2]), Float.parseFloat(splitted[3])));
                    } else if (type.equals(StringTable.strings[272])) {
                        model.getNormals().add(new Vector3f(Float.parseFloat(splitted[1]), Float.parseFloat(splitted[2]), Float.parseFloat(splitted[3])));
                    } else if (type.equals(StringTable.strings[271])) {
                        model.getTexCoords().add(new Vector2f(Float.parseFloat(splitted[1]), Float.parseFloat(splitted[2])));
                    } else if (type.equals(StringTable.strings[273])) {
                        List<Face> faces = model.getFaces();
                        // Only the first three vertex tokens of a face are read, so any vertex
                        // beyond the third is dropped. Each token is split into three subfields:
                        // position, texture coordinate, normal.
                        int[] faceIndices = new int[3];
                        faceIndices[0] = Integer.parseInt(splitted[1].split(StringTableQ.strings[6])[0]);
                        faceIndices[1] = Integer.parseInt(splitted[2].split(StringTableQ.strings[6])[0]);
                        faceIndices[2] = Integer.parseInt(splitted[3].split(StringTableQ.strings[6])[0]);
                        int[] texCoordIndices = new int[3];
                        texCoordIndices[0] = Integer.parseInt(splitted[1].split(StringTableQ.strings[6])[1]);
                        texCoordIndices[1] = Integer.parseInt(splitted[2].split(StringTableQ.strings[6])[1]);
                        texCoordIndices[2] = Integer.parseInt(splitted[3].split(StringTableQ.strings[6])[1]);
                        int[] normalIndices = new int[3];
                        normalIndices[0] = Integer.parseInt(splitted[1].split(StringTableQ.strings[6])[2]);
                        normalIndices[1] = Integer.parseInt(splitted[2].split(StringTableQ.strings[6])[2]);
                        normalIndices[2] = Integer.parseInt(splitted[3].split(StringTableQ.strings[6])[2]);
                        // The argument order (positions, texCoords, normals) matches the Face
                        // constructor.
                        faces.add(new Face(faceIndices, texCoordIndices, normalIndices));
                    }
                }
            }
            // Indices are not checked against the list sizes here. A bad index only fails later,
            // in ObjModel.render.
            return model;
        }
        catch (IOException ignored) {
        }
        // Reached only after an IOException. The constructor treats this null as a load failure.
        return null;
    }

    public ObjModelLoader(GameClient gameClient) {
        try {
            // Both failure paths log the same warning and leave models empty.
            // getResource declares no checked exception; this keeps the IOException handler legal
            if (false) {
                throw (IOException) null;
            }
            ObjModel model = parseModel(gameClient.getResourceManager().getResource(new ResourceLocation(StringTable.strings[504])));
            if (model == null) {
                gameClient.serviceContainer.getLogger().warn(StringTable.strings[505]);
                return;
            }
            // The same parsed instance is registered under both keys.
            models.put(7, model);
            models.put(8, model);
        } catch (IOException e) {
            gameClient.serviceContainer.getLogger().warn(StringTable.strings[505]);
        }
    }
}
