/*
 * Holds a named mesh's faces, its skeleton name and the Skeleton resolved from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MeshGroup
{

   public String name;

   public String groupName;
   public List<Face2> faces = new ArrayList<>();
   public Skeleton group;
   public MeshGroup(String name)
   {

      this.name = name;
   }


}
