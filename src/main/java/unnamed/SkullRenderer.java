/*
 * Draws skull tile entities, and keeps the renderer reachable through the static instance set when
 * the dispatcher is assigned. renderSkull binds a crack texture or picks texture and model by
 * skull type, resolving player skins from the profile. It then places the head by facing: wall
 * heads are shifted toward one side and turned by facing, floor heads are centred and turned by
 * the stored rotation.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftProfileTexture.Type;

import java.util.Map;

public class SkullRenderer extends TileEntityRenderer<SkullBlockEntity> {
   private static final ResourceLocation defaultTexture = new ResourceLocation(StringTableQ.strings[(0x209d&~0x3f26)]);
   private static final ResourceLocation skeletonTexture;
   private static final ResourceLocation zombieTexture;
   private static final ResourceLocation creeperTexture;
   /**
    * Used for every type except 2 and 3, which switch to humanoidModel.
    */
   private final SkullModelBase skullModel = new SkullModelBase(0, 0, 64, 32);
   private final SkullModelBase humanoidModel = new HumanoidHeadModel();
   public static SkullRenderer instance;

   @Override
   public void render(SkullBlockEntity skull, double x, double y, double z, float partialTicks, int destroyStage) {
      // The low 3 bits of getHash pick the direction; rotation is getRotation * 360 / 16, e.g. 8
      // gives 180.
      this.renderSkull((float)x, (float)y, (float)z, Direction.byIndex(skull.getHash() & 7), (skull.getRotation() * 360) / 16.0F, skull.getSkullType(), skull.getPlayerProfile(), destroyStage);
   }

   @Override
   public void setDispatcher(RenderManager dispatcher) {
      super.setDispatcher(dispatcher);
      // Holds the last SkullRenderer given a dispatcher.
      instance = this;
   }

   public void renderSkull(float x, float y, float z, Direction facing, float rotation, int skullType, GameProfile profile, int destroyStage) {
      ModelBase model = this.skullModel;
      if(destroyStage >= 0) {
         this.bindTexture(TileEntityRenderer.destroyStages[destroyStage]);
         GlStateManager.matrixMode(5890);
         GlStateManager.pushMatrix();
         GlStateManager.scale(4.0F, 2.0F, 1.0F);
         GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
         GlStateManager.matrixMode(5888);
      } else {
         // Types 1 to 4 have their own textures; any other value binds the default one.
         switch(skullType) {
         case 1:
            this.bindTexture(skeletonTexture);
            break;
         case 2:
            this.bindTexture(zombieTexture);
            model = this.humanoidModel;
            break;
         case 3:
            model = this.humanoidModel;
            // With no profile the default skin stays; otherwise the cached SKIN texture is loaded,
            // or a skin is chosen from the profile's UUID.
            ResourceLocation skinLocation = SkinSelector.getDefaultSkin();
            if(profile != null) {
               GameClient client = GameClient.getInstance();
               Map textures = client.getSkinCache().getTextures(profile);
               if(textures.containsKey(MinecraftProfileTexture.Type.SKIN)) {
                  skinLocation = client.getSkinCache().loadTexture((MinecraftProfileTexture)textures.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
               } else {
                  skinLocation = SkinSelector.skinFor(PlayerEntity.getUuidFromProfile(profile));
               }
            }

            this.bindTexture(skinLocation);
            break;
         case 4:
            this.bindTexture(creeperTexture);
            break;
         default:
            this.bindTexture(defaultTexture);
         }
      }

      GlStateManager.pushMatrix();
      GlStateManager.disableCull();
      // Wall heads sit 0.26 or 0.74 along one axis; SOUTH sets 180, WEST 270, any other facing but
      // NORTH 90, and NORTH keeps the rotation passed in.
      if(facing != Direction.UP) {
         switch(facing) {
         case NORTH:
            GlStateManager.translate(x + 0.5F, y + 0.25F, z + 0.74F);
            break;
         case SOUTH:
            GlStateManager.translate(x + 0.5F, y + 0.25F, z + 0.26F);
            rotation = 180.0F;
            break;
         case WEST:
            GlStateManager.translate(x + 0.74F, y + 0.25F, z + 0.5F);
            rotation = 270.0F;
            break;
         default:
            GlStateManager.translate(x + 0.26F, y + 0.25F, z + 0.5F);
            rotation = 90.0F;
         }
      } else {
         // Floor heads are centred on the block, base at y, with the rotation passed in.
         GlStateManager.translate(x + 0.5F, y, z + 0.5F);
      }

      float scale = 0.0625F;
      GlStateManager.enableRescaleNormal();
      GlStateManager.scale(-1.0F, -1.0F, 1.0F);
      GlStateManager.enableColorMaterial();
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      // Drawn with a null entity and scale 0.0625.
      model.render(null, 0.0F, 0.0F, 0.0F, rotation, 0.0F, scale);
      GlStateManager.popMatrix();
      // Matches the crack-texture push at the start.
      if(destroyStage >= 0) {
         GlStateManager.matrixMode(5890);
         GlStateManager.popMatrix();
         GlStateManager.matrixMode(5888);
      }

   }

   static {
      // Filled once in the static block when the class loads.
      skeletonTexture = new ResourceLocation(StringTableQ.strings[(0x8bb&0x319a)]);
      zombieTexture = new ResourceLocation(StringTable3.strings[(0x1b74&0x574)]);
      creeperTexture = new ResourceLocation(StringTable3.strings[(0x3975&~0x7a88)]);
   }
}
