/*
 * Builds a one-sprite cube model. loadTexture looks the sprite up by name in the game's texture
 * map. buildTexture makes one full-size quad per direction, each in its own list, and leaves the
 * general quad list empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector3f;

public class TextureBuilder
{
    public static ModelSource loadTexture(String name, int tint)
    {
        ModelReference tex = DisplayHelper.getGame().getTextureMap().getSprite(name);
        return TextureBuilder.buildTexture(tex, tint);
    }
    
    public static ModelSource buildTexture(ModelReference atlas, int tint)
    {
        List<BakedQuad> general = new ArrayList<BakedQuad>();
        Direction[] faces = Direction.VALUES;
        // Filled in Direction.VALUES order, so entry i holds the quad for VALUES[i].
        List<List<BakedQuad>> specific = new ArrayList<List<BakedQuad>>(faces.length);
        for (Direction facing : faces)
        {
            List<BakedQuad> quads = new ArrayList<BakedQuad>();
            quads.add(TextureBuilder.createFace(facing, atlas, tint));
            specific.add(quads);
        }
        return new BasicModelSource(general, specific, true, true, atlas, DisplayTransforms.IDENTITY);
    }
    
   private static BakedQuad createFace(Direction facing, ModelReference sprite,int tint)
   {
       Vector3f from = new Vector3f(0, 0, 0);
       // The face spans the whole block from 0 to 16 and its UVs cover 0 to 16, so each side shows
       // the full sprite.
       Vector3f to = new Vector3f(16, 16, 16);
       FaceUv face = new FaceUv(new float[] {0, 0, 16, 16}, 0);
       // The name is a fixed prefix plus the face name; tint is passed along as the face's tint.
       BlockPartFace partFace = new BlockPartFace(facing, tint, StringTableQ.strings[0x51F9 & ~0x7C12]+ facing.getName(), face);
       ModelTransform transform = ModelTransform.X0_Y0;
       return new QuadBuilder().bakeQuad(from, to, partFace, sprite, facing, transform, null, false, true);
   }
}
