/*
 * Parses a triangle's three vertex specs into FaceIndex records, splitting each spec on a table
 * separator.
 */
package unnamed;

public class Face2
{
   public FaceIndex[] vertices = new FaceIndex[3];

   public Face2(String f1, String f2, String f3)
   {
      this.vertices[0] = this.parseVertex(f1);
      this.vertices[1] = this.parseVertex(f2);
      this.vertices[2] = this.parseVertex(f3);
   }

   private FaceIndex parseVertex(String vertex)
   {
      FaceIndex index = new FaceIndex();
      String[] parts = vertex.split(StringTableQ.strings[6]);
      int partlen = parts.length;
      // indices in the file are 1-based
      index.positionIndex = Integer.parseInt(parts[0]) - 1;
      // The uv token may be empty, so tokens 5, empty and 2 yield position 4, uv -1 and normal 1.
      if (partlen > 1)
      {
         String uv = parts[1];
         if (!uv.isEmpty())
         {
            index.uvIndex = Integer.parseInt(uv) - 1;
         }

         if (partlen > 2)
         {
            index.normalIndex = Integer.parseInt(parts[2]) - 1;
         }
      }

      return index;
   }

}
