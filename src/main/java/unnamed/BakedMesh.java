/*
 * Carries one mesh's baked per-corner buffers from ModelLoader.bakeMeshes, plus its sequential
 * vertex indices and source MeshGroup, keeping the given array references as passed.
 */
package unnamed;

public class BakedMesh
{
   public float[] uvs;
   public float[] normalsBuffer;
   public float[] boneWeights;
   public int[] boneIndexBuffer;
   public int[] vertexIndices;

   public MeshGroup mesh;
   public float[] colors;

   public BakedMesh(float[] uvs, float[] normalsBuffer, float[] boneWeights, float[] colors, int[] boneIndexBuffer, int[] vertexIndices, MeshGroup mesh)
   {
      this.uvs = uvs;
      this.normalsBuffer = normalsBuffer;
      this.boneWeights = boneWeights;
      this.colors = colors;
      this.boneIndexBuffer = boneIndexBuffer;
      this.vertexIndices = vertexIndices;
      this.mesh = mesh;
   }

}
