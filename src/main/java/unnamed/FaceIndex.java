/*
 * Per-corner indices into ModelData lists, where -1 means the component is absent.
 */
package unnamed;

public class FaceIndex
{
   public int positionIndex;
   public int uvIndex;
   public int normalIndex;

   public FaceIndex()
   {
      this.positionIndex = -1;
      this.normalIndex = -1;
      this.uvIndex = -1;
   }

}
