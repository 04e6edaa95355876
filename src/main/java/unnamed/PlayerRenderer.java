/*
 * Renders players. The generic overrides at the bottom cast to AbstractClientPlayer and forward to
 * player-specific methods. renderPlayer first lets an attached animator draw. Otherwise it sets
 * model part visibility from the player's state and skin options, lowers sneaking players, and
 * draws the model with blending on. renderRightArm and renderLeftArm reuse the same model to draw
 * one arm in a neutral pose. Sleeping players are rotated and offset into the bed, and a score may
 * be drawn above the name of nearby players.
 */
package unnamed;

public class PlayerRenderer extends LivingEntityRenderer {
   public PlayerRenderer(EntityRenderManager renderManager) {
      // Defaults to the model without small arms.
      this(renderManager, false);
   }

   public PlayerRenderer(EntityRenderManager renderManager, boolean smallArms) {
      // The flag builds the ModelPlayer with small arms; the shadow size is 0.5.
      super(renderManager, new ModelPlayer(0.0F, smallArms), 0.5F);
      this.addLayer(new BipedArmorLayer(this));
      this.addLayer(new CustomHeadLayer(this));
      this.addLayer(new StuckArrowLayer(this));
      this.addLayer(new ElytraLayer(this));
      this.addLayer(new CapeLayer(this));
      // This layer is built from the model's head part, so it can only be added after super has
      // created the model.
      this.addLayer(new HeldItemLayer(this.getPlayerModel().bipedHead));
   }

   public ModelPlayer getPlayerModel() {
      return (ModelPlayer)super.getMainModel();
   }

   public void renderPlayer(AbstractClientPlayer player, double x, double y, double z, float yaw, float partialTicks) {
      // When the animator's renderAll returns true, the animator has drawn the player and the
      // normal path is skipped. The base shouldRender result is passed to it as an argument.
      if (player.animator != null && player.animator.renderAll(player, this, x, y, z, partialTicks, this.shouldRender(player))) return;
      // An invisible player is still drawn when it is the current view entity.
      if (!player.isInvisible() || this.renderManager.viewEntity == player) {
         double d0 = y;
         // Sneaking lowers the model by 0.125. The local ClientPlayer gets this only when the
         // graphics toggle option is on; every other player always gets it.
         if (player.isSneaking() && (OptionsScreen.instance.graphicsToggle.getBoolean() || !(player instanceof ClientPlayer))) {
            d0 = y - 0.125D;
         }

         // Visibility must be set before doRender, because the one shared model carries the parts
         // and held-item pose of whichever player was set last.
         this.setModelVisibility(player);
         GlStateManager.enableBlend();
         // Blending is enabled only around the model draw and disabled right after, so later draws
         // are unaffected.
         GlStateManager.blendFunc(770, 771, 1, 0); 
         super.doRender(player, x, d0, z, yaw, partialTicks);
         GlStateManager.disableBlend();
      }
   }

   /**
    * Every relevant part is reset on each call, because all players drawn by this renderer share
    * one model instance.
    */
   private void setModelVisibility(AbstractClientPlayer player) {
      ModelPlayer modelplayer = this.getPlayerModel();
      if (player.isSpectator()) {
         // Spectators show only the head and its headwear layer; setVisible(false) hides all other
         // parts first.
         modelplayer.setVisible(false);
         modelplayer.bipedHead.showModel = true;
         modelplayer.bipedHeadwear.showModel = true;
      } else {
         ItemStack itemstack = player.inventory.getCurrentItem();
         modelplayer.setVisible(true);
         // Each overlay part follows the player's own skin-part settings.
         modelplayer.bipedHeadwear.showModel = player.isPartEnabled(SkinPart.HAT);
         modelplayer.bipedBodyWear.showModel = player.isPartEnabled(SkinPart.JACKET);
         modelplayer.bipedLeftArmwear.showModel = player.isPartEnabled(SkinPart.LEFT_SLEEVE);
         modelplayer.bipedRightArmwear.showModel = player.isPartEnabled(SkinPart.RIGHT_SLEEVE);
         modelplayer.bipedLeftLegwear.showModel = player.isPartEnabled(SkinPart.LEFT_PANTS_LEG);
         modelplayer.bipedRightLegwear.showModel = player.isPartEnabled(SkinPart.RIGHT_PANTS_LEG);
         // The left hand always gets the empty pose, and aimedBow is cleared before the checks
         // below may set it again.
         modelplayer.heldItemLeft = 0;
         modelplayer.aimedBow = false;
         modelplayer.sneaking = player.isSneaking();
         // heldItemRight is 0 for an empty hand and 1 when holding an item. It becomes 3 while an
         // item whose use action is BLOCK is in use. A BOW in use keeps 1 but sets aimedBow.
         if (itemstack == null) {
            modelplayer.heldItemRight = 0;
         } else {
            modelplayer.heldItemRight = 1;
            if (player.getItemInUseCount() > 0) {
               ItemUseAction itemuseaction = itemstack.getUseAction();
               if (itemuseaction == ItemUseAction.BLOCK) {
                  modelplayer.heldItemRight = 3;
               } else if (itemuseaction == ItemUseAction.BOW) {
                  modelplayer.aimedBow = true;
               }
            }
         }
      }
   }

   /**
    * Draws the right arm alone. It reuses setModelVisibility, then forces a neutral pose with
    * zeroed angles and a part scale of 0.0625.
    */
   public void renderRightArm(AbstractClientPlayer player) {
      float f = 1.0F;
      GlStateManager.color(f, f, f);
      ModelPlayer modelplayer = this.getPlayerModel();
      this.setModelVisibility(player);
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      // sneaking and swingProgress are reset after setModelVisibility, because that method copies
      // the player's sneaking state into the model.
      modelplayer.sneaking = false;
      modelplayer.swingProgress = 0.0F;
      modelplayer.setRotationAngles(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, player);
      modelplayer.renderRightArm();
      GlStateManager.disableBlend();
   }

   public void renderLeftArm(AbstractClientPlayer player) {
      float f = 1.0F;
      GlStateManager.color(f, f, f);
      ModelPlayer modelplayer = this.getPlayerModel();
      this.setModelVisibility(player);
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      modelplayer.swingProgress = 0.0F;
      modelplayer.sneaking = false;
      // Unlike renderRightArm, this also clears isSneak before the angles are set.
      modelplayer.isSneak = false;
      modelplayer.setRotationAngles(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, player);
      modelplayer.renderLeftArm();
      GlStateManager.disableBlend();
   }

   /**
    * A living, sleeping player is turned to the bed orientation, tipped about Z by the
    * death-rotation angle, then turned a further 270 degrees. Any other player gets the base
    * rotations.
    */
   protected void applyRotations(AbstractClientPlayer player, float ageInTicks, float rotationYaw, float partialTicks) {
      if (player.isAlive() && player.isSleeping()) {
         GlStateManager.rotate(player.getBedOrientationInDegrees(), 0.0F, 1.0F, 0.0F);
         GlStateManager.rotate(this.getDeathRotation(player), 0.0F, 0.0F, 1.0F);
         GlStateManager.rotate(270.0F, 0.0F, 1.0F, 0.0F);
      } else {
         super.applyRotations(player, ageInTicks, rotationYaw, partialTicks);
      }

   }

   protected void scalePlayer(AbstractClientPlayer player, float partialTicks) {
      // Players are drawn at 0.9375 of model size; preRenderCallback applies this scale.
      float f = 0.9375F;
      GlStateManager.scale(f, f, f);
   }

   protected void renderPlayerAt(AbstractClientPlayer player, double x, double y, double z) {
      // Sleeping players are shifted by sleepOffsetX and sleepOffsetZ, so the model is placed away
      // from the entity position toward the bed.
      if (player.isAlive() && player.isSleeping()) {
         super.translateModel(player, x + player.sleepOffsetX, y, z + player.sleepOffsetZ);
      } else {
         super.translateModel(player, x, y, z);
      }

   }

   protected void renderNameTag(AbstractClientPlayer player, double x, double y, double z, String name, float scale, double distanceSq) {
      // The score line is drawn only within 10 blocks (distanceSq under 100), and only when
      // scoreboard display slot 2 has an objective.
      if (distanceSq < 100.0D) {
         Scoreboard scoreboard = player.getWorldScoreboard();
         LevelKey scoreobjective = scoreboard.getObjectiveInSlot(2);
         if (scoreobjective != null) {
            Score score = scoreboard.getOrCreateScore(player.getName(), scoreobjective);
            super.renderEntityName(player, x, y, z, score.getScorePoints() + StringTableQ.strings[0x647b & ~0x67a5] + scoreobjective.getDisplayName(), scale, distanceSq);
            // y moves up by 1.15 line heights times scale so the name sits above the score. For
            // example, a fontHeight of 9 and a scale of 0.025 raise y by about 0.26.
            y += (double)(this.getFontRenderer().fontHeight * 1.15F * scale);
         }
      }

      // The plain name is always drawn, above the score line when one was drawn.
      super.renderEntityName(player, x, y, z, name, scale, distanceSq);
   }

   protected ResourceLocation getTextureFor(AbstractClientPlayer player) {
      // Each player is textured with its own skin, or the default skin when it has none.
      return player.getSkinOrDefault();
   }

@Override
public void onRenderHook() {
	// Shifts by 0.1875 along Y when the base renderer invokes this hook.
	GlStateManager.translate(0.0F,0.1875F,0.0F);
}

   /**
    * The overrides below cast to AbstractClientPlayer and forward, because the player-typed
    * methods above do not override the base signatures on their own. Any other entity type throws
    * ClassCastException.
    */
   @Override
   protected void translateModel(LivingEntity entity, double x, double y, double z) {
      this.renderPlayerAt((AbstractClientPlayer)entity, x, y, z);
   }

   @Override
   public ModelBase getMainModel() {
      return this.getPlayerModel();
   }

   /**
    * Both render entry points go through renderPlayer, so the animator and invisibility checks
    * apply whichever one is called.
    */
   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      this.renderPlayer((AbstractClientPlayer)entity, x, y, z, yaw, partialTicks);
   }

   @Override
   protected void preRenderCallback(LivingEntity entity, float partialTicks) {
      this.scalePlayer((AbstractClientPlayer)entity, partialTicks);
   }

   @Override
   protected void renderEntityName(Entity entity, double x, double y, double z, String name, float scale, double distanceSq) {
      this.renderNameTag((AbstractClientPlayer)entity, x, y, z, name, scale, distanceSq);
   }

   @Override
   protected ResourceLocation getEntityTexture(Entity entity) {
      return this.getTextureFor((AbstractClientPlayer)entity);
   }

   @Override
   protected void applyRotations(LivingEntity entity, float ageInTicks, float rotationYaw, float partialTicks) {
      // This resolves to the AbstractClientPlayer overload above, not to itself, because the cast
      // argument selects the more specific signature.
      this.applyRotations((AbstractClientPlayer)entity, ageInTicks, rotationYaw, partialTicks);
   }

   @Override
   public void doRender(LivingEntity entity, double x, double y, double z, float yaw, float partialTicks) {
      this.renderPlayer((AbstractClientPlayer)entity, x, y, z, yaw, partialTicks);
   }
}
