/*
 * Holds everything ModelLoader.parseModel reads: the shared vertex, texture coordinate and normal
 * lists that faces index into, the meshes, and the animation trees and skeletons by name.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelData
{
   public List<WeightedList> positions;
   public List<Vector2> texCoords;
   public List<Vector3> normals;
   public List<MeshGroup> meshes;
   public Map<String, TreeNode> animationSets;
   public Map<String, Skeleton> boneGroups;

   public ModelData(List<WeightedList> positions, List<Vector2> uvCoords, List<Vector3> normals, List<MeshGroup> meshGroups, Map<String, TreeNode> anims, Map<String, Skeleton> groups)
   {
      this.positions = positions;
      this.texCoords = uvCoords;
      this.normals = normals;
      this.meshes = meshGroups;
      this.animationSets = anims;
      this.boneGroups = groups;
      // Links each mesh to the skeleton named by its groupName; an absent or unmatched name leaves
      // group null.
      Iterator<MeshGroup> iterator = meshGroups.iterator();

      while(iterator.hasNext()) {
         MeshGroup meshGroup = iterator.next();
         meshGroup.group = groups.get(meshGroup.groupName);
      }

   }

   /**
    * Empties the four lists but keeps the animation and skeleton maps.
    */
   public void clear()
   {
      this.positions.clear();
      this.texCoords.clear();
      this.normals.clear();
      this.meshes.clear();
   }

}
