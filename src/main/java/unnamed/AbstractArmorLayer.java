/*
 * Draws up to four armor pieces on a living entity, each on a model posed like the renderer's main
 * model. render walks slots 4 down to 1, and renderArmorSlot handles one slot at a time. For each
 * slot it fetches the stack and picks innerModel for slot 2 or outerModel otherwise. The subclass
 * then shows the right parts, and the method binds a tier texture from a shared cache. Last it
 * draws a dyed or plain pass and, for some stacks, a scrolling glint overlay. Subclasses must fill
 * innerModel and outerModel in initModels, which the constructor calls.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public abstract class AbstractArmorLayer<T extends ModelBase> implements EntitySpecialRenderer<LivingEntity> {
   protected static final ResourceLocation enchantTexture = new ResourceLocation(StringTable3.strings[0x35f & 0x427f]);
   private final float scaleX = 1.0F;
   private final float scaleY = 1.0F;
   private final float scaleZ = 1.0F;
   private final float alpha = 1.0F;
   private final LivingEntityRenderer renderer;
   protected ModelBase innerModel;
   protected ModelBase outerModel;
   /**
    * Shared by every instance and keyed by the formatted path string, so each distinct path builds
    * one ResourceLocation; entries are never removed.
    */
   private static final Map textureCache = Maps.newHashMap();

   public ModelBase getArmorModel(int slot) {
      // Slots 1, 3 and 4 share outerModel, so the visibility and pose set for one slot are
      // overwritten when the next slot is drawn.
      return this.isLegsSlot(slot)?this.innerModel:this.outerModel;
   }

   /**
    * Redraws the already drawn model with a scrolling tinted texture; gated by a game-state toggle
    * and skipped during a shader shadow pass.
    */
   private void renderGlint(LivingEntity entity, ModelBase model, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
      if(GameLauncher.getInstance().componentManager.gameState.cloudsToggle.getBoolean()) {
         if((!DisplayHelper.isOptionActive() || ModelFlags.isAlwaysEnabled()) && (!DisplayHelper.isShaders() || !Constants.shadowPass)) {
            float time = (float)entity.ticksExisted + partialTicks;
            this.renderer.bindTexture(enchantTexture);
            if(DisplayHelper.isShaders()) Constants.beginGlint();
            GlStateManager.pushAttrib();
            // 514 (GL_EQUAL) with depth writes off limits the overlay to pixels the armor pass
            // wrote at exactly the same depth, so the model must still hold the pose used for that
            // pass.
            GlStateManager.depthFunc(514);
            GlStateManager.depthMask(false);
            float input = 0.5F;
            GlStateManager.color(input, input, input, 1.0F);
            // The packed 0xRRGGBB int is split into channels; e.g. 0x8040FF gives 0.502, 0.251,
            // 1.0, each later scaled by 0.76 in the loop.
            int color = RootNode.instance.secondary.getEffectiveInt();
            float red = (color >> 16 & 255) / 255.0F;
            float green = (color >> 8 & 255) / 255.0F;
            float blue = (color & 255) / 255.0F;

            // Two passes with blend GL_SRC_COLOR, GL_ONE. Pass 0 rotates the texture 30 degrees
            // and scrolls 0.02 per tick; pass 1 rotates -30 and scrolls 0.08, since the speed is
            // (0.001 + 0.003i) times 20. The two layers therefore cross.
            for(int i = 0; i < 2; ++i) {
               GlStateManager.enableBlend();
               GlStateManager.blendFunc(768, 1);
               float scale = 0.76F;
               GlStateManager.color(red * scale, green * scale, blue * scale, 1.0F);
               // 5890 selects the texture matrix, so scale, rotate and translate move texture
               // coordinates rather than geometry; 5888 returns to modelview before drawing.
               GlStateManager.matrixMode(5890);
               GlStateManager.loadIdentity();
               float f10 = 0.33333334F;
               GlStateManager.scale(f10, f10, f10);
               GlStateManager.rotate(30.0F - (float)i * 60.0F, 0.0F, 0.0F, 1.0F);
               GlStateManager.translate(0.0F, time * (0.001F + (float)i * 0.003F) * 20.0F, 0.0F);
               GlStateManager.matrixMode(5888);
               model.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
            }

            // Resetting the texture matrix to identity keeps the scroll from carrying into
            // whatever is drawn next.
            GlStateManager.matrixMode(5890);
            GlStateManager.loadIdentity();
            GlStateManager.matrixMode(5888);
            GlStateManager.disableBlend();
            GlStateManager.depthMask(true);
            GlStateManager.depthFunc(515);
            GlStateManager.popAttrib();
            if(DisplayHelper.isShaders()) Constants.endGlint();
         }
      }
   }

   /**
    * Must assign innerModel and outerModel; it runs inside the superclass constructor, before
    * subclass field initialisers, so it must not rely on subclass fields.
    */
   protected abstract void initModels();

   public boolean isGlobalRenderer() {
      return false;
   }

   /**
    * Called after the model copies the main model's pose and before it is drawn; the subclass
    * decides which parts are visible for the slot.
    */
   protected abstract void setupModel(T model, int slot);

   private boolean isLegsSlot(int slot) {
      return slot == 2;
   }

   /**
    * Draws nothing when the slot is empty or holds an item that is not a LeveledTierItem.
    */
   private void renderArmorSlot(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale, int slot) {
      ItemStack armorStack = this.getArmorStack(entity, slot);
      if(armorStack != null && armorStack.getItem() instanceof LeveledTierItem) {
         LeveledTierItem itemarmor = (LeveledTierItem)armorStack.getItem();
         ModelBase model = this.getArmorModel(slot);
         // Copying the main model's properties and then applying living animations makes the armor
         // follow the body's current pose.
         model.copyPropertiesFrom(this.renderer.getMainModel());
         model.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
         this.setupModel((T) model, slot);
         boolean flag = this.isLegsSlot(slot);
         if(DisplayHelper.isOptionActive() && ModelFlags.isNeverSet()) {

         } else {
            this.renderer.bindTexture(this.getArmorTexture(itemarmor, flag));
         }

         // Cases fall through. LEATHER draws a dyed pass, binds the overlay texture and drops into
         // the white pass. The four metal tiers draw only the white pass, and every tier then
         // reaches the glint check.
         switch(itemarmor.getTier()) {
         case LEATHER:
            int i = itemarmor.getColor(armorStack);
            // e.g. colour 0xA06540 gives 160/255, 101/255, 64/255, multiplied by the scale fields,
            // which are all 1.
            float first = (i >> 16 & 255) / 255.0F;
            float second = (i >> 8 & 255) / 255.0F;
            float third = (i & 255) / 255.0F;
            GlStateManager.color(this.scaleX * first, this.scaleY * second, this.scaleZ * third, this.alpha);
            model.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            if(DisplayHelper.isOptionActive() && ModelFlags.isNeverSet()) {

            } else {
               this.renderer.bindTexture(this.getArmorTexture(itemarmor, flag, DialogMessages.strings[0x3fb & ~0x2864]));
            }
         case CHAIN:
         case IRON:
         case GOLD:
         case DIAMOND:
            GlStateManager.color(this.scaleX, this.scaleY, this.scaleZ, this.alpha);
            model.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
         default:
            // The glint is drawn only when the stack reports unbreakable and the display option
            // does not forbid it.
            if(armorStack.isUnbreakable() && (!DisplayHelper.isOptionActive() || !ModelFlags.isNeverEnabled())) {
               this.renderGlint(entity, model, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
            }

         }
      }
   }

   private ResourceLocation getArmorTexture(LeveledTierItem itemArmor, boolean legs) {
      return this.getArmorTexture(itemArmor, legs, (String)null);
   }

   /**
    * The path is formatted from the tier name, a layer number (2 for the legs slot, else 1) and a
    * suffix part. A null suffix uses a fixed string for that part. The result is looked up in
    * textureCache before a new ResourceLocation is built.
    */
   private ResourceLocation getArmorTexture(LeveledTierItem itemArmor, boolean legs, String suffix) {
      String s = String.format(AbilityKeys.strings[0x53af & 0x3af], new Object[]{itemArmor.getTier().getName(), Integer.valueOf(legs?2:1), suffix == null?StringTableQ.strings[~0x2da4 & 0x2130]:String.format(AbilityKeys.strings[~0x3c06 & 0x33b0], new Object[]{suffix})});
      ResourceLocation resourcelocation = (ResourceLocation)textureCache.get(s);
      if(resourcelocation == null) {
         resourcelocation = new ResourceLocation(s);
         textureCache.put(s, resourcelocation);
      }

      return resourcelocation;
   }

   protected ModelBase modifyModel(LivingEntity entity, ItemStack stack, int slot, ModelBase model) {
      return model;
   }

   /**
    * Slots here are 1-based and shifted to the entity's 0-based armor index, so slot 4 reads index
    * 3 and slot 1 reads index 0.
    */
   public ItemStack getArmorStack(LivingEntity entity, int slot) {
      return entity.getArmorInSlot(slot - 1);
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale, 4/* armor slot */);
      this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale, 3/* armor slot */);
      this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale, 2/* armor slot */);
      this.renderArmorSlot(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale, 1/* armor slot */);
   }

   public AbstractArmorLayer(LivingEntityRenderer renderPlayerIn) {
      this.renderer = renderPlayerIn;
      // initModels runs here, so both models exist before the first render call.
      this.initModels();
   }
}
