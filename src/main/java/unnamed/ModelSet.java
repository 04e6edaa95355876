/*
 * Bakes a parsed ModelData into meshes: init wraps each baked mesh in a VboModel named by its map
 * key, appends it to parts, and then clears the source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelSet {
    public String name;
    public List<VboModel> parts;
    public ModelData source;

    public void init() {
        {
            Map<?, ?> vboiefied = ModelLoader.bakeMeshes(source);
            for(Map.Entry<?, ?> entry : vboiefied.entrySet()) {
                BakedMesh mesh = (BakedMesh) entry.getValue();
                parts.add(new VboModel(this, (String) entry.getKey(), mesh));
            }
        }

        source.clear();
    }

    public ModelSet(String name, ModelData source) {
        this.name = name;
        this.source = source;
        this.parts = new ArrayList<>();
    }
}
