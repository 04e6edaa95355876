/*
 * Animates and draws a four-part chain (root, mid, lower, tip) on a player, textured from
 * player.ban, which is requested once per player through requestAsync. Each render call works out
 * target angles from ground state, head-yaw change and movement speed. It moves per-player spring
 * state in an AngleSet toward those targets and copies the results onto the shared parts before
 * drawing. All time steps use deltaTime, which only updateDeltaTime sets, so that method must run
 * each frame.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TentacleRenderer extends ModelBase {
   /**
    * System time in milliseconds, taken at the last updateDeltaTime call.
    */
   public double lastTime;
   public ModelPart2 rootPart;
   /**
    * Seconds between the last two updateDeltaTime calls; every spring step and phase step is
    * scaled by it.
    */
   public double deltaTime;
   public ModelPart2 midPart;
   private final GameClient renderer;
   public ModelPart2 tipPart;
   public ModelPart2 lowerPart;

   public void render(PlayerEntity player, ModelPart2 parent, int id) {
      if(player.ban == null && !player.loadRequested) {
         player.loadRequested = (~0x7ffa & 0x2103) != 0;
         this.renderer.serviceContainer.requestAsync(DialogMessages.strings[0xcdf & 0x4eff & (~0x4d20 & 0x62ff)] + id + StringTableQ.strings[~0x1c72 & 0x51be & (0x38d & 0x198c)], (ban) -> {
            player.ban = ban;
         });
      }

      if(player.ban != null) {
         double delta = this.deltaTime;
         AngleSet state = this.getBanState(player);
         GL11.glPushMatrix();
         if(player.animator == null || !player.animator.isActive()) {
            // A zero angle skips its rotate call. The factors, about 57.3, convert radians to
            // degrees.
            if(parent.rotateAngleZ != 0.0F) {
               GlStateManager.rotate(parent.rotateAngleZ * (232.19867F * 0.24675325F), 0.0F, 0.0F, 1.0F);
            }

            if(parent.rotateAngleY != 0.0F) {
               GlStateManager.rotate(parent.rotateAngleY * (0.48314607F * 118.58893F), 0.0F, 1.0F, 0.0F);
            }

            if(parent.rotateAngleX != 0.0F) {
               GlStateManager.rotate(parent.rotateAngleX * (931.05634F * 0.06153846F), 1.0F, 0.0F, 0.0F);
            }
         }

         // swingStep is 0.2. The base X targets are -0.18, -0.27 and -0.09 before the ground
         // adjustment below.
         double swingStep = 0.6274509803921569 * 0.31875000000000003;
         state.setAngle1(-2.4171428571428573 * 0.07446808510638298);
         state.setAngle2(0.9090909090909091 * -0.29700000000000004);
         state.setAngle3(-0.028999999999999998 * 3.103448275862069);
         // When the stored yaw equals -999 the accumulation is skipped. Otherwise each degree of
         // head-yaw change adds 0.01 to angle4.
         if(state.getAngle19() != 4.416666666666667 * -226.188679245283) {
            state.setAngle4(state.getAngle4() + Math.abs(state.getAngle19() - player.rotationYawHead) / (1171.4285714285713 * 0.08536585365853659));
         }

         state.setAngle19(player.rotationYawHead);
         // Removes 1/9.68 of the accumulated value on each call, about 10%.
         state.setAngle4(state.getAngle4() - state.getAngle4() / (4.516129032258064 * 2.2142857142857144));
         double dx = player.posX - player.prevPosX;
         double dy = player.posY - player.prevPosY;
         double dz = player.posZ - player.prevPosZ;
         // Displacement since the previous position, capped at 0.2.
         double distance = Math.min(0.4931506849315068 * 0.4055555555555556, Math.sqrt(dx * dx + dy * dy + dz * dz));
         // The phase grows by 60 × distance × delta. At distance 0.2 and delta 0.016 that is 0.192
         // rad.
         state.setAngle5(state.getAngle5() + distance * (0.4659090909090909 * 128.78048780487805 * delta));
         // wave = 30·d·sin(phase) − 7·d. At d = 0.2 it swings between −7.4 and 4.6, and when the
         // player is still it is 0.
         double wave = Math.sin(state.getAngle5()) * distance * (1.5263157894736843 * 19.655172413793103) - distance * (10.333333333333334 * 0.6774193548387096);
         // The Z targets are 0.04, 0.13 and 0.13 times (wave + 1), so a still player gets 0.04,
         // 0.13 and 0.13.
         state.setAngle6(0.025454545454545455 * 1.5714285714285714 * (wave + 1.0));
         state.setAngle7(0.01625 * 8.0 * (wave + 1.0));
         state.setAngle8(1.1851851851851851 * 0.10968750000000001 * (wave + 1.0));
         // On the ground and not flying, a motionX above 0 lowers the X targets by 0.2, 0.2 and
         // 0.6. Any other motionX, including 0, raises them by the same amounts, so a player
         // standing still gets 0.02, −0.07 and 0.51.
         if(player.onGround && !player.abilities.isFlying) {
            if(player.motionX > 0.0) {
               state.setAngle1(state.getAngle1() - swingStep);
               state.setAngle2(state.getAngle2() - swingStep);
               state.setAngle3(state.getAngle3() - swingStep * (1.1538461538461537 * 2.6));
            } else {
               state.setAngle1(state.getAngle1() + swingStep);
               state.setAngle2(state.getAngle2() + swingStep);
               state.setAngle3(state.getAngle3() + swingStep * (1.1470588235294117 * 2.6153846153846154));
            }
         }

         // Damped spring: each value follows its target with velocity and decay
         float stiffness = 17.777779F * 0.5625F;
         // Stiffness is 10, and damping is 0.985^(100·delta), about 0.976 at delta 0.016, so the
         // decay follows elapsed time rather than the number of frames.
         float damping = (float)Math.pow(0.38461538461538464 * 2.561, 0.8247422680412371 * 121.25 * delta);
         // Each group is (target, velocity, position): 1/9/15, 2/10/16, 3/11/17, 6/12/18, 7/13/20
         // and 8/14/21. Velocity is updated and damped before the position uses it. Example:
         // target 0.02 from rest at delta 0.016 gives velocity 0.0031 and position 0.00005.
         state.setAngle9(state.getAngle9() + (state.getAngle1() - state.getAngle15()) * delta * stiffness);
         state.setAngle9(state.getAngle9() * damping);
         state.setAngle15(state.getAngle15() + state.getAngle9() * delta);
         state.setAngle10(state.getAngle10() + (state.getAngle2() - state.getAngle16()) * delta * stiffness);
         state.setAngle10(state.getAngle10() * damping);
         state.setAngle16(state.getAngle16() + state.getAngle10() * delta);
         state.setAngle11(state.getAngle11() + (state.getAngle3() - state.getAngle17()) * delta * stiffness);
         state.setAngle11(state.getAngle11() * damping);
         state.setAngle17(state.getAngle17() + state.getAngle11() * delta);
         state.setAngle12(state.getAngle12() + (state.getAngle6() - state.getAngle18()) * delta * stiffness);
         state.setAngle12(state.getAngle12() * damping);
         state.setAngle18(state.getAngle18() + state.getAngle12() * delta);
         state.setAngle13(state.getAngle13() + (state.getAngle7() - state.getAngle20()) * delta * stiffness);
         state.setAngle13(state.getAngle13() * damping);
         state.setAngle20(state.getAngle20() + state.getAngle13() * delta);
         state.setAngle14(state.getAngle14() + (state.getAngle8() - state.getAngle21()) * delta * stiffness);
         state.setAngle14(state.getAngle14() * damping);
         state.setAngle21(state.getAngle21() + state.getAngle14() * delta);
         // Positions 15, 16 and 17 become X angles, and 18, 20 and 21 become Z angles, for the
         // mid, lower and tip parts.
         this.midPart.rotateAngleX = (float)state.getAngle15();
         this.lowerPart.rotateAngleX = (float)state.getAngle16();
         this.midPart.rotateAngleZ = (float)state.getAngle18();
         this.lowerPart.rotateAngleZ = (float)state.getAngle20();
         this.tipPart.rotateAngleX = (float)state.getAngle17();
         this.tipPart.rotateAngleZ = (float)state.getAngle21();
         this.renderer.getRenderManager().bindTexture(player.ban);
         // Draws with scale 0.0625.
         this.rootPart.render(0.025F * 2.5F);
         GL11.glPopMatrix();
      }

   }

   public void updateDeltaTime() {
      long time = GameClient.getSystemTime();
      // Converted to seconds, so 16 ms between calls gives 0.016.
      this.deltaTime = time - this.lastTime;
      this.deltaTime /= 1011.3636363636364 * 0.9887640449438202;
      this.lastTime = time;
   }

   /**
    * Creates the AngleSet on first use and keeps it on the player, so spring state lasts across
    * frames and stays separate for each player.
    */
   public AngleSet getBanState(PlayerEntity player) {
      if(player.angleSet == null) {
         player.angleSet = new AngleSet();
      }

      return player.angleSet;
   }

   public TentacleRenderer(GameClient renderer) {
      this.renderer = renderer;
      this.textureWidth = 0x5861 & 0x548;
      this.textureHeight = 0x4154 & 0x10c8;
      this.rootPart = new ModelPart2(this, 0x6433 & 0x198c, 0x2005 & 0x68a);
      // Root pivot is at about y = −10.7.
      this.rootPart.setRotationPoint(0.0F, 1.0F * -10.699999F, 0.0F);
      this.rootPart.setTextureOffset(0x4003 & 0x4a0, 0xa01 & 0x20d0);
      this.rootPart.addBox(0.20689656F * -24.166666F, 0.0F, -5.6338024F * 0.8875F, 0x45a & 0xaf, ~0x77db & 0x4104, 0x210e & 0x16eb, 0.0F);
      this.midPart = new ModelPart2(this, 0x7d46 & 0x200, 0x90f & 0x546e);
      this.midPart.setRotationPoint(0.0F, 0.46666667F * 3.2142856F, 0.11827957F * -33.818184F);
      this.midPart.addBox(0.02247191F * -178.0F, -13.541666F * 0.36923078F, 0.0F, ~0x41d7 & 0xd, 0x815 & ~0x5932, 0x1099 & 0x400a, 0.0F);
      this.lowerPart = new ModelPart2(this, 0x21e & 0x115e, 0x3001 & 0xfb2);
      this.lowerPart.setRotationPoint(0.0F, -4.5998073F * 1.0196079F, 1.0F);
      this.lowerPart.addBox(0.054054055F * -55.5F, 0.76344085F * -5.2394366F, 0.0F, 0x621f & ~0x72f9, 0x2024 & 0x5404, 0x7607 & 0xe, 0.0F);
      this.lowerPart.setTextureOffset(0x233f & ~0x77a1, ~0x7e7f & 0x403c);
      this.tipPart = new ModelPart2(this, 0x877 & ~0x48cc, 0x2f & 0xc7);
      this.tipPart.setRotationPoint(0.0F, 0.75F * -6.6666665F, 1.074074F * 1.3965517F);
      this.tipPart.addBox(-0.9324325F * 1.6086956F, 4.45F * -0.2247191F, 0.0F, 0x203 & 0x103, ~0x4dfb & 0xc0d, 0x6e03 & ~0x6ef4, 0.0F);
      // Links the chain root to mid to lower to tip.
      this.rootPart.addChild(this.midPart);
      this.midPart.addChild(this.lowerPart);
      this.lowerPart.addChild(this.tipPart);
      // The mirror flag is set to true for the tip part.
      this.tipPart.mirror = (0x6801 & 0x215) != 0;
   }
}
