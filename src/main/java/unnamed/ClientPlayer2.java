/*
 * Represents another player's entity on this client, moved by server updates instead of local
 * input. setPositionAndRotationDirect records a target and a tick count, and onLivingUpdate then
 * covers a share of the remaining gap each tick. onUpdate derives limb swing from the distance
 * moved and starts or stops item use when the eating flag changes. Commands are always refused,
 * and attackFrom returns true without doing anything else.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public class ClientPlayer2 extends AbstractClientPlayer {
   private double targetY;
   private double targetYaw;
   private double targetPitch;
   private double targetX;
   private double targetZ;
   private int interpTicks;
   private boolean wasUsingItem;

   @Override
   public boolean canUseCommand(int permLevel, String commandName) {
      return false;
   }

   public ClientPlayer2(World world, GameProfile gameProfile) {
      super(world, gameProfile);
      // Zero step height and noClip let interpolated positions apply directly, without collision
      // adjustments.
      this.stepHeight = 0.0F;
      this.noClip = true;
      this.renderDistanceWeight = 10.0D;
   }

   @Override
   public boolean attackFrom(TrackerCategory kind, float amount) {
      return true;
   }

   @Override
   public void setCurrentItemOrArmor(int slot, ItemStack item) {
      // Slot 0 is the held item in the current hotbar slot. Slots 1 to 4 map to armour indices 0
      // to 3.
      if (slot == 0) {
         this.inventory.mainInventory[this.inventory.currentItem] = item;
      } else {
         this.inventory.armorInventory[slot - 1] = item;
      }

   }

   @Override
   public void addChatMessage(TextComponent message) {
      GameClient.getInstance().hudController.getChatHud().postChatMessage(message);
   }

   @Override
   public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int posRotationIncrements, boolean teleport) {
      this.targetX = x;
      this.targetY = y;
      this.targetZ = z;
      this.targetYaw = (double)yaw;
      this.targetPitch = (double)pitch;
      // Number of ticks left to reach the target. Zero means no interpolation is in progress.
      this.interpTicks = posRotationIncrements;
   }

   @Override
   public void onLivingUpdate() {
      if (this.interpTicks > 0) {
         // Each tick covers 1/n of the remaining gap, so the target is reached exactly when the
         // count hits zero. For example, 6 blocks over 3 ticks moves 2, then 4/2, then 2/1.
         double d2 = this.posX + (this.targetX - this.posX) / (double)this.interpTicks;
         double td = this.posY + (this.targetY - this.posY) / (double)this.interpTicks;
         double d1 = this.posZ + (this.targetZ - this.posZ) / (double)this.interpTicks;

         double d3;
         // Wraps the yaw difference into [-180, 180) so the turn takes the short way. For example,
         // a target of 170 from -170 gives 340, which wraps to -20.
         for(d3 = this.targetYaw - (double)this.rotationYaw; d3 < -180.0D; d3 += 360.0D) {
         }

         while(d3 >= 180.0D) {
            d3 -= 360.0D;
         }

         this.rotationYaw = (float)((double)this.rotationYaw + d3 / (double)this.interpTicks);
         this.rotationPitch = (float)((double)this.rotationPitch + (this.targetPitch - (double)this.rotationPitch) / (double)this.interpTicks);
         --this.interpTicks;
         this.setPosition(d2, td, d1);
         this.setRotation(this.rotationYaw, this.rotationPitch);
      }

      this.prevWalkAnimation = this.walkAnimation;
      this.updateArmSwingProgress();
      // When this setting is on, walk and camera-tilt easing are skipped. Interpolation and arm
      // swing still run.
      if (GameLauncher.getInstance().componentManager.gameState.musicVolumeSlider.getBoolean()) {
         return;
      }

      float f = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      float f1 = (float)Math.atan(-this.motionY * 0.20000000298023224D) * 15.0F;
      // Walk speed is capped at 0.1 and forced to zero in the air or when dead. Tilt is zeroed on
      // the ground or when dead.
      if (f > 0.1F) {
         f = 0.1F;
      }

      if (!this.onGround || this.getHealth() <= 0.0F) {
         f = 0.0F;
      }

      if (this.onGround || this.getHealth() <= 0.0F) {
         f1 = 0.0F;
      }

      // Eases toward the targets by 40% and 80% of the gap each tick.
      this.walkAnimation += (f - this.walkAnimation) * 0.4F;
      this.cameraPitch += (f1 - this.cameraPitch) * 0.8F;
   }

   @Override
   public PackedVec3 getPosition() {
      // Offsets each coordinate by 0.5 from the raw entity position.
      return new PackedVec3(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D);
   }

   @Override
   public void onUpdate() {
      super.onUpdate();
      this.prevLimbSwingAmount = this.limbSwingAmount;
      double dx = this.posX - this.prevPosX;
      double dz = this.posZ - this.prevPosZ;
      // Horizontal movement is scaled by 4 and capped at 1, so 0.25 blocks per tick or more gives
      // full swing.
      float f3 = MathHelper.sqrt(dx * dx + dz * dz) * 4.0F;
      if (f3 > 1.0F) {
         f3 = 1.0F;
      }

      this.limbSwingAmount += (f3 - this.limbSwingAmount) * 0.4F;
      this.limbSwing += this.limbSwingAmount;
      // wasUsingItem detects edges. Item use starts once, with the full max duration, when eating
      // begins with an item held. It stops once when eating ends. An empty hand never starts use.
      if (!this.wasUsingItem && this.isEating() && this.inventory.mainInventory[this.inventory.currentItem] != null) {
         ItemStack itemstack = this.inventory.mainInventory[this.inventory.currentItem];
         this.setItemInUse(this.inventory.mainInventory[this.inventory.currentItem], itemstack.getItem().getMaxItemUseDuration(itemstack));
         this.wasUsingItem = true;
      } else if (this.wasUsingItem && !this.isEating()) {
         this.stopUsingItem();
         this.wasUsingItem = false;
      }

   }
}
