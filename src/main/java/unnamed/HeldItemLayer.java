/*
 * Draws the stack in armor index 3 on a living entity's head. A block item goes through the item
 * renderer. A skull goes through the skull renderer, with a profile read from the stack's tag.
 * Placement follows the model part's transform, with extra offsets for crouching, babies and two
 * entity kinds flagged child. Any other item only pushes and pops the matrix.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import org.apache.commons.lang3.StringUtils;

public class HeldItemLayer implements EntitySpecialRenderer<LivingEntity> {
   private final ModelPart2 playerModel;

   public HeldItemLayer(ModelPart2 modelPlayerIn) {
      this.playerModel = modelPlayerIn;
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Index 3 is the same index the armor layer reads for its slot 4.
      ItemStack stack = entity.getArmorInSlot(3);
      if(stack != null && stack.getItem() != null) {
         Item item = stack.getItem();
         GameClient client = GameClient.getInstance();
         GlStateManager.pushMatrix();
         // With this option on, the lift is 0.2 times the animator's current value; otherwise it
         // is a fixed 0.2 while sneaking.
         if(OptionsScreen.instance.graphicsToggle.getBoolean()) {
            GlStateManager.translateDouble(0.0D, 0.20000000298023224D * entity.getAnimator().getCurrent(), 0.0D);
         } else if(entity.isSneaking()) {
            GlStateManager.translate(0.0F, 0.2F, 0.0F);
         }

         // child is true for villagers and marked SiegeZombies; for them the baby scaling below is
         // skipped and small extra lifts are added later.
         boolean child = entity instanceof Villager || entity instanceof SiegeZombie && ((SiegeZombie)entity).isMarked();
         if(!child && entity.isBaby()) {
            // Babies get a 1.4 / 2 = 0.7 scale and a shift of 16 times scale.
            float f2 = 2.0F;
            float f3 = 1.4F;
            GlStateManager.scale(f3 / f2, f3 / f2, f3 / f2);
            GlStateManager.translate(0.0F, 16.0F * scale, 0.0F);
         }

         // Moves into the model part's frame at 1/16 scale so the item follows the head.
         this.playerModel.applyTransform(0.0625F);
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         if(item instanceof BlockWrapper) {
            float f4 = 0.625F;
            GlStateManager.translate(0.0F, -0.25F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
            // Negative y and z scale factors flip the item to sit upright on the head.
            GlStateManager.scale(f4, -f4, -f4);
            if(child) {
               GlStateManager.translate(0.0F, 0.1875F, 0.0F);
            }

            client.getItemRenderer().renderItem(entity, stack, TransformType.HEAD);
         } else if(item == Items.SKULL) {
            float f5 = 1.1875F;
            GlStateManager.scale(f5, -f5, -f5);
            if(child) {
               GlStateManager.translate(0.0F, 0.0625F, 0.0F);
            }

            GameProfile gameProfile = null;
            if(stack.hasTagCompound()) {
               CompoundTag compound = stack.getTagCompound();
               // NBT type 10 is a compound holding a full profile; type 8 is a plain name string.
               if(compound.typeMatches(StringTable3.strings[0x3f6 & ~0x3c09], 10)) {
                  gameProfile = NbtComparator.readGameProfile(compound.getCompound(StringTable3.strings[0x23ff & 0x3f6]));
               } else if(compound.typeMatches(StringTable3.strings[0x73f6 & 0xbff], 8)) {
                  String name = compound.getString(StringTable3.strings[0xff6 & ~0x6c08]);
                  if(!StringUtils.isEmpty(name)) {
                     // The name becomes a profile with its properties filled and is written back
                     // into the same tag, so later frames take the compound branch. An empty or
                     // null name leaves the profile null.
                     gameProfile = SkullBlockEntity.ensureProfileProperties(new GameProfile(null, name));
                     compound.put(StringTable3.strings[0x47fe & 0x33f7], NbtComparator.writeGameProfile(new CompoundTag(), gameProfile));
                  }
               }
            }

            // The item damage value is passed as the skull variant; a null profile is passed
            // through unchanged.
            SkullRenderer.instance.renderSkull(-0.5F, 0.0F, -0.5F, Direction.UP, 180.0F, stack.getItemDamage(), gameProfile, -1);
         }

         GlStateManager.popMatrix();
      }

   }

   public boolean isGlobalRenderer() {
      return true;
   }
}
