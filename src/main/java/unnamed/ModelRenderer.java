/*
 * Contract for rendering a Bone with four floats, toggling visibility and exposing ModelData.
 */
package unnamed;

public interface ModelRenderer {

   Vector4 render(Bone bone, float x, float y, float z, float w);

   void setVisible(boolean visible);

   ModelData getModel();

}
