/*
 * A small flying mob that switches between resting under a solid block and flying toward random
 * nearby targets. The resting state is bit 0 of the byte in data-watcher slot 16. entityInit
 * registers that slot, setResting and isResting read and write it, and the NBT methods save and
 * load the whole byte. onSpawnExtra decides when to wake up, pick a target, steer or rest.
 * onUpdate then holds a resting bat still and slows vertical motion in flight. Being attacked on
 * the server also wakes it.
 */
package unnamed;

import java.util.Calendar;

public class Bat extends AbstractFlyingMob {
   /**
    * The block the bat steers toward while flying. It is null until first picked, and is dropped
    * once it stops being air or falls below y 1.
    */
   private BlockPos flightTarget;

   @Override
   public double getMountedYOffset() {
      // Riders sit at half the bat's height, for example 0.45 with the 0.9 height set in the
      // constructor.
      return this.height / 2.0F;
   }

   @Override
   public boolean canBePushed() {
      return false;
   }

   @Override
   public float getEyeHeight() {
      return 0.1F;
   }

   public boolean isResting() {
      return (this.dataWatcher.getByte(16) & 1) != 0;
   }

   @Override
   protected String getLivingSound() {
      // While resting, the bat stays silent three times out of four (nextInt(4) != 0 gives null).
      // It always has a sound while flying.
      return this.isResting() && this.rand.nextInt(4) != 0?null:StringTable.strings[701 & ~32621];
   }

   @Override
   public void fall(float distance, float multiplier) {}

   public boolean isAIEnabled() {
      return true;
   }

   @Override
   public boolean attackFrom(TrackerCategory source, float amount) {
      if(this.isInvulnerableTo(source)) {
         return false;
      } else {
         // Waking happens only on the server and only before super handles the damage, so a hit on
         // a resting bat always sets it flying.
         if(!this.world.isRemote && this.isResting()) {
            this.setResting(false);
         }

         return super.attackFrom(source, amount);
      }
   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(6.0D);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      // Loads every bit of the stored byte, not just the resting flag, so any other flags in slot
      // 16 come back too.
      this.dataWatcher.updateObject(16, tag.getByte(StringTable.strings[4763 & 3475]));
   }

   @Override
   public void onUpdate() {
      super.onUpdate();
      if(this.isResting()) {
         this.motionZ = 0.0D;
         this.motionY = 0.0D;
         this.motionX = 0.0D;
         // Snaps the bat so the top of its box touches the block above. For example, posY 64.3
         // with height 0.9 gives 64 + 1 - 0.9 = 64.1, so the top is at 65.0.
         this.posY = (double)MathHelper.floor(this.posY) + 1.0D - (double)this.height;
      } else {
         // While flying, vertical speed drops by 40% each update. This keeps the bat from sinking
         // or rising far between steering pulses.
         this.motionY *= 0.6000000238418579D;
      }

   }

   @Override
   protected String getDeathSound() {
      return StringTable.strings[2258 & ~32100];
   }

   @Override
   protected void onSpawnExtra() {
      super.onSpawnExtra();
      BlockPos pos = new BlockPos(this);
      // Despite its name, eastPos is the block directly above the bat, which both the wake and
      // rest checks test.
      BlockPos eastPos = pos.up();
      if(this.isResting()) {
         // Resting needs a normal cube above. Losing it, or a player within 4 blocks, wakes
         // the bat.
         if(!this.world.getBlockState(eastPos).getBlock().isBlockNormalCube()) {
            this.setResting(false);
            this.world.playEvent(null, 1015, pos, 0);
         } else {
            if(this.rand.nextInt(200) == 0) {
               this.rotationYawHead = (float)this.rand.nextInt(360);
            }

            if(this.world.getNearestPlayer(this, 4.0D) != null) {
               this.setResting(false);
               this.world.playEvent(null, 1015, pos, 0);
            }
         }
      } else {
         if(this.flightTarget != null && (!this.world.isAirBlock(this.flightTarget) || this.flightTarget.getY() < 1)) {
            this.flightTarget = null;
         }

         // A new target is picked when there is none, at random 1 time in 30, or once the bat is
         // within squared distance 4 (2 blocks). Offsets span -6..6 on x and z and -2..3 on y.
         if(this.flightTarget == null || this.rand.nextInt(30) == 0 || this.flightTarget.squaredDistanceToComponents((int)this.posX, (int)this.posY, (int)this.posZ) < 4.0D) {
            this.flightTarget = new BlockPos((int)this.posX + this.rand.nextInt(7) - this.rand.nextInt(7), (int)this.posY + this.rand.nextInt(6) - 2, (int)this.posZ + this.rand.nextInt(7) - this.rand.nextInt(7));
         }

         double dx = (double)this.flightTarget.getX() + 0.5D - this.posX;
         double dy = (double)this.flightTarget.getY() + 0.1D - this.posY;
         double dz = (double)this.flightTarget.getZ() + 0.5D - this.posZ;
         // Each axis moves 10% of the way toward a fixed speed in the target's direction. For
         // example, motionX 0 with the target east gives 0.05. Vertical speed aims at 0.7 rather
         // than 0.5.
         this.motionX += (Math.signum(dx) * 0.5D - this.motionX) * 0.10000000149011612D;
         this.motionY += (Math.signum(dy) * 0.699999988079071D - this.motionY) * 0.10000000149011612D;
         this.motionZ += (Math.signum(dz) * 0.5D - this.motionZ) * 0.10000000149011612D;
         // The heading comes from the new velocity. atan2 gives degrees from +x, the 90
         // subtraction aligns that with the yaw convention, and wrapDegrees keeps the turn within
         // -180..180.
         float yawDelta = MathHelper.wrapDegrees((float)(MathHelper.atan2(this.motionZ, this.motionX) * 180.0D / 3.141592653589793D) - 90.0F - this.rotationYaw);
         this.moveForward = 0.5F;
         this.rotationYaw += yawDelta;
         // The bat starts resting about once per 100 calls, and only when the block above is a
         // normal cube, the same condition that keeps it resting.
         if(this.rand.nextInt(100) == 0 && this.world.getBlockState(eastPos).getBlock().isBlockNormalCube()) {
            this.setResting(true);
         }
      }

   }

   public Bat(World world) {
      super(world);
      this.setSize(0.5F, 0.9F);
      // setResting reads slot 16, so entityInit must already have added that slot by the time this
      // runs.
      this.setResting(true);
   }

   @Override
   protected String getHurtSound() {
      return StringTable.strings[~27466 & 26771];
   }

   @Override
   protected float getSoundPitch() {
      return super.getSoundPitch() * 0.95F;
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      this.dataWatcher.addObject(16, Byte.valueOf((byte)0));
   }

   public void setResting(boolean resting) {
      byte flags = this.dataWatcher.getByte(16);
      if(resting) {
         this.dataWatcher.updateObject(16, (byte)(flags | 1));
      } else {
         // -2 is every bit except bit 0, so only the resting flag clears and the rest of the byte
         // is kept.
         this.dataWatcher.updateObject(16, (byte)(flags & -2));
      }

   }

   @Override
   public boolean isLeashable() {
      BlockPos pos = new BlockPos(this.posX, this.getBoundingBox().minY, this.posZ);
      // Only positions below sea level qualify.
      if(pos.getY() >= this.world.getSeaLevel()) {
         return false;
      } else {
         int light = this.world.getLightLevel(pos);
         int maxLight = 4;
         if(this.isHalloweenSeason(this.world.getCalendar())) {
            maxLight = 7;
         } else if(this.rand.nextBoolean()) {
            return false;
         }

         // nextInt(maxLight) is 0..3 normally. For example, light 2 passes only when it rolls 2 or
         // 3, and light 4 or more never passes.
         return light <= this.rand.nextInt(maxLight) && super.isLeashable();
      }
   }

   @Override
   protected void collideWithNearbyEntities() {}

   @Override
   public void applyEntityCollision(Entity entity) {}

   // October 20th through November 3rd
   private boolean isHalloweenSeason(Calendar calendar) {
      // Calendar month is zero-based, hence the +1 before comparing with 10 and 11.
      return calendar.get(2) + 1 == 10 && calendar.get(5) >= 20 || calendar.get(2) + 1 == 11 && calendar.get(5) <= 3;
   }

   @Override
   protected void updateFallState(double distance, boolean onGround, Block block, BlockPos pos) {}

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.putByte(StringTable.strings[8403 & 5559], this.dataWatcher.getByte(16));
   }

   @Override
   protected boolean canTriggerWalking() {
      return false;
   }
}
