/*
 * Draws a large segmented dragon from a DragonBoss entity. render interpolates the entity's wing
 * phase and per-segment positions with animationProgress, which setLivingAnimations stores. From
 * these it derives the jaw, a body bob and the wing angles, then draws the chain of neck segments,
 * the head, the body, the wings and legs on both sides by mirroring on X, and the tail segments.
 * One chest part is repositioned and drawn again for every neck and tail segment. The constructor
 * registers texture offsets and builds the part tree: the jaw hangs under the head, rightWing
 * under leftWing, and each lower leg and foot under its upper leg.
 */
package unnamed;

public class DragonModel extends ModelBase {
   private final ModelPart2 head;
   private final ModelPart2 body;
   private final ModelPart2 chest;
   private final ModelPart2 leftWing;
   private final ModelPart2 rightWing;
   private final ModelPart2 jaw;
   private final ModelPart2 leftFrontLeg;
   private final ModelPart2 leftLowerLeg;
   private final ModelPart2 leftFoot;
   private final ModelPart2 leftHindLeg;
   private final ModelPart2 leftHindLowerLeg;
   private final ModelPart2 leftHindFoot;
   /**
    * Partial-tick fraction from setLivingAnimations; render uses the last stored value for every
    * interpolation.
    */
   private float animationProgress;

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      GlStateManager.pushMatrix();
      // The cast throws ClassCastException for any entity that is not a DragonBoss.
      DragonBoss dragon = (DragonBoss)entity;
      // Linear interpolation between the previous and current phase; for example, prev 0.2,
      // current 0.3 and progress 0.5 give 0.25.
      float phase = dragon.prevWingPhase + (dragon.wingPhase - dragon.prevWingPhase) * this.animationProgress;
      // The sine plus 1 lies in 0..2, so the jaw opens between 0 and 0.4 radians over each full
      // phase cycle.
      this.jaw.rotateAngleX = (float)(Math.sin((double)(phase * 3.1415927F * 2.0F)) + 1.0) * 0.2F;
      float wave = (float)(Math.sin((double)(phase * 3.1415927F * 2.0F - 1.0F)) + 1.0);
      // wave lies in 0..2, so bob = (wave² + 2·wave)·0.05 ranges from 0 to 0.4; wave 1 gives 0.15.
      float bob = (wave * wave * 1.0F + wave * 2.0F) * 0.05F;
      // The whole model is lifted by bob minus 2, moved back 3, and pitched by 2·bob degrees, so
      // it rises and tilts with the wing beat.
      GlStateManager.translate(0.0F, bob - 2.0F, -3.0F);
      GlStateManager.rotate(bob * 2.0F, 1.0F, 0.0F, 0.0F);
      float baseAngle = -30.0F;
      // The running joint position starts at (20, -12, 0) as assigned below: pointY feeds
      // rotationPointX, pointZ feeds rotationPointY, and pointX feeds rotationPointZ.
      float pointX = 0.0F;
      float pointY = 20.0F;
      float pointZ = -12.0F;
      // Multiplies each segment's angle difference, so the chain bends 1.5 times as far as the raw
      // segment history.
      float angleScale = 1.5F;
      // Segment 6 is the reference the neck angles are measured from. Index 0 of each position is
      // wrapped as a yaw in degrees, and index 1 is also converted from degrees to radians.
      double[] bodyPos = dragon.getSegmentPos(6, this.animationProgress);
      // yawDiff is the wrapped yaw gap between segments 5 and 10, and yawMid lies half that gap
      // beyond segment 5; for example, yaws 30 and 10 give yawDiff 20 and yawMid 40.
      float yawDiff = this.wrapDegrees(dragon.getSegmentPos(5, this.animationProgress)[0] - dragon.getSegmentPos(10, this.animationProgress)[0]);
      float yawMid = this.wrapDegrees(dragon.getSegmentPos(5, this.animationProgress)[0] + yawDiff / 2.0F);
      float phaseAngle = phase * 3.1415927F * 2.0F;

      float segX;
      // Neck pass over segments 5 down to 1, starting at the body end. segX adds a ripple of
      // cos(i·0.45 + phaseAngle)·0.15 that travels along the neck.
      for(int i1 = 0; i1 < 5; ++i1) {
         double[] segPos = dragon.getSegmentPos(5 - i1, this.animationProgress);
         segX = (float)Math.cos((double)((float)i1 * 0.45F + phaseAngle)) * 0.15F;
         // Multiplying by pi/180 converts degrees to radians; pitch gets an extra factor of 5 so
         // small height changes still bend the neck visibly.
         this.chest.rotateAngleY = this.wrapDegrees(segPos[0] - bodyPos[0]) * 3.1415927F / 180.0F * angleScale;
         this.chest.rotateAngleX = segX + (float)(segPos[1] - bodyPos[1]) * 3.1415927F / 180.0F * angleScale * 5.0F;
         this.chest.rotateAngleZ = -this.wrapDegrees(segPos[0] - yawMid) * 3.1415927F / 180.0F * angleScale;
         this.chest.rotationPointX = pointY;
         this.chest.rotationPointY = pointZ;
         this.chest.rotationPointZ = pointX;
         // After the pivot is set, the joint advances 10 units along this segment's pitch and yaw
         // direction, so the next segment starts where this one ends; this segment is drawn at the
         // pivot set before the advance.
         pointY = (float)((double)pointY + Math.sin((double)this.chest.rotateAngleX) * 10.0);
         pointZ = (float)((double)pointZ - Math.cos((double)this.chest.rotateAngleY) * Math.cos((double)this.chest.rotateAngleX) * 10.0);
         pointX = (float)((double)pointX - Math.sin((double)this.chest.rotateAngleY) * Math.cos((double)this.chest.rotateAngleX) * 10.0);
         this.chest.render(scale);
      }

      // The head sits at the joint left by the last neck segment and turns with factor 1 rather
      // than angleScale.
      this.head.rotationPointX = pointY;
      this.head.rotationPointY = pointZ;
      this.head.rotationPointZ = pointX;
      double[] headPos = dragon.getSegmentPos(0, this.animationProgress);
      this.head.rotateAngleY = this.wrapDegrees(headPos[0] - bodyPos[0]) * 3.1415927F / 180.0F * 1.0F;
      this.head.rotateAngleZ = -this.wrapDegrees(headPos[0] - yawMid) * 3.1415927F / 180.0F * 1.0F;
      this.head.render(scale);
      // This nested push limits the body roll and the mirror scale to the body, wings and legs.
      // Translating by 1 and back makes the roll pivot about y = 1; yawDiff 20 gives a roll of -30
      // degrees.
      GlStateManager.pushMatrix();
      GlStateManager.translate(0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(-yawDiff * angleScale * 1.0F, 0.0F, 0.0F, 1.0F);
      GlStateManager.translate(0.0F, -1.0F, 0.0F);
      this.body.rotateAngleZ = 0.0F;
      this.body.render(scale);

      float wingAngle;
      // Renders one side, then mirrors on X and renders the other side
      for(int i1 = 0; i1 < 2; ++i1) {
         // The X mirror below reverses triangle winding, so the cull face is switched after the
         // first pass and set back to 1029 after the loop.
         GlStateManager.enableCull();
         wingAngle = phase * 3.1415927F * 2.0F;
         // Both passes compute the same angles from phase and bob, so the two sides match. Drawing
         // leftWing also draws rightWing as its child.
         this.leftWing.rotateAngleX = 0.125F - (float)Math.cos((double)wingAngle) * 0.2F;
         this.leftWing.rotateAngleY = 0.25F;
         this.leftWing.rotateAngleZ = (float)(Math.sin((double)wingAngle) + 0.125) * 0.8F;
         this.rightWing.rotateAngleZ = -(float)(Math.sin((double)(wingAngle + 2.0F)) + 0.5) * 0.75F;
         this.leftHindLeg.rotateAngleX = 1.0F + bob * 0.1F;
         this.leftHindLowerLeg.rotateAngleX = 0.5F + bob * 0.1F;
         this.leftHindFoot.rotateAngleX = 0.75F + bob * 0.1F;
         this.leftFrontLeg.rotateAngleX = 1.3F + bob * 0.1F;
         this.leftLowerLeg.rotateAngleX = -0.5F - bob * 0.1F;
         this.leftFoot.rotateAngleX = 0.75F + bob * 0.1F;
         // Only the three root parts are drawn; the lower legs and feet come along as children.
         this.leftWing.render(scale);
         this.leftFrontLeg.render(scale);
         this.leftHindLeg.render(scale);
         GlStateManager.scaleFloat(-1.0F, 1.0F, 1.0F);
         if (i1 == 0) {
            GlStateManager.cullFace(1028);
         }
      }

      // Popping undoes the roll and the mirror but keeps the outer bob transform for the tail.
      GlStateManager.popMatrix();
      GlStateManager.cullFace(1029);
      GlStateManager.disableCull();
      // neckSway starts at zero and gains sin(i·0.45 + phase)·0.05 per tail segment, so the ripple
      // builds toward the tip.
      float neckSway = -(float)Math.sin((double)(phase * 3.1415927F * 2.0F)) * 0.0F;
      wingAngle = phase * 3.1415927F * 2.0F;
      // The tail chain starts at joint (10, 60, 0), behind the body, and measures its angles from
      // segment 11.
      pointY = 10.0F;
      pointZ = 60.0F;
      pointX = 0.0F;
      double[] neckPos = dragon.getSegmentPos(11, this.animationProgress);

      // Tail pass over segments 12 to 23. The 180 degrees added to yaw makes the chain extend
      // backwards, and the roll sign is the reverse of the neck's.
      for(int i1 = 0; i1 < 12; ++i1) {
         double[] segPos = dragon.getSegmentPos(12 + i1, this.animationProgress);
         neckSway = (float)((double)neckSway + Math.sin((double)((float)i1 * 0.45F + wingAngle)) * 0.05000000074505806);
         this.chest.rotateAngleY = (this.wrapDegrees(segPos[0] - neckPos[0]) * angleScale + 180.0F) * 3.1415927F / 180.0F;
         this.chest.rotateAngleX = neckSway + (float)(segPos[1] - neckPos[1]) * 3.1415927F / 180.0F * angleScale * 5.0F;
         this.chest.rotateAngleZ = this.wrapDegrees(segPos[0] - yawMid) * 3.1415927F / 180.0F * angleScale;
         this.chest.rotationPointX = pointY;
         this.chest.rotationPointY = pointZ;
         this.chest.rotationPointZ = pointX;
         pointY = (float)((double)pointY + Math.sin((double)this.chest.rotateAngleX) * 10.0);
         pointZ = (float)((double)pointZ - Math.cos((double)this.chest.rotateAngleY) * Math.cos((double)this.chest.rotateAngleX) * 10.0);
         pointX = (float)((double)pointX - Math.sin((double)this.chest.rotateAngleY) * Math.cos((double)this.chest.rotateAngleX) * 10.0);
         this.chest.render(scale);
      }

      // Matches the push at the start of render, so the caller's matrix is restored.
      GlStateManager.popMatrix();
   }

   /**
    * Adds or subtracts 360 until the angle is in [-180, 180); for example, 190 becomes -170, 180
    * becomes -180, and -180 is unchanged. NaN passes both tests and is returned as NaN.
    */
   private float wrapDegrees(double d) {
      while(d >= 180.0) {
         d -= 360.0;
      }

      while(d < -180.0) {
         d += 360.0;
      }

      return (float)d;
   }

   @Override
   public void setLivingAnimations(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      this.animationProgress = partialTicks;
   }

   public DragonModel(float zOffset) {
      // The texture sheet is 256 by 256, and each following call registers a named UV origin that
      // later addBox calls select by name.
      this.textureWidth = 256;
      this.textureHeight = 256;
      this.addTextureOffset(MessageKeys.strings[0x3f3 & 0x4ff2], 0, 0);
      this.addTextureOffset(MessageKeys.strings[0x13ff & 0x7f3], -56, 88);
      this.addTextureOffset(MessageKeys.strings[~0x2809 & 0xbf4], -56, 144);
      this.addTextureOffset(MessageKeys.strings[0x2bf5 & 0x3f5], 0, 0);
      this.addTextureOffset(MessageKeys.strings[0x53f6 & 0x23f7], 112, 0);
      this.addTextureOffset(MessageKeys.strings[0x4bff & ~0x7c08], 196, 0);
      this.addTextureOffset(MessageKeys.strings[0x27f8 & ~0x7c06], 112, 30);
      this.addTextureOffset(MessageKeys.strings[0x3f9 & ~0x7804], 112, 88);
      this.addTextureOffset(MessageKeys.strings[~0x5404 & 0x53fa], 176, 44);
      this.addTextureOffset(MessageKeys.strings[~0x7800 & 0xbfb], 176, 65);
      this.addTextureOffset(MessageKeys.strings[0x7fe & 0x3fc], 112, 104);
      this.addTextureOffset(MessageKeys.strings[~0x7802 & 0x3fd], 112, 136);
      this.addTextureOffset(MessageKeys.strings[0xfff & ~0x7c01], 144, 104);
      this.addTextureOffset(MessageKeys.strings[~0x7c00 & 0xbff], 192, 104);
      this.addTextureOffset(StringTable2.strings[0x1001 & ~0x79f9], 226, 138);
      this.addTextureOffset(StringTable2.strings[0x1021 & ~0x7fb4], 220, 53);
      this.addTextureOffset(StringTable2.strings[0x3476 & 0x83], 0, 0);
      this.addTextureOffset(StringTable2.strings[0x2027 & 0x853], 48, 0);
      this.addTextureOffset(StringTable2.strings[0x5c4 & 0x215], 112, 0);
      // headZ shifts every head and jaw box 16 units forward along Z.
      float headZ = -16.0F;
      this.head = new ModelPart2(this, StringTableQ.strings[~0x3d04 & 0x19f3]);
      this.head.addBox(StringTable2.strings[~0x3d72 & 0x2805], -6.0F, -1.0F, -8.0F + headZ, 12, 5, 16);
      this.head.addBox(StringTable2.strings[0x116f & ~0x5ff9], -8.0F, -8.0F, 6.0F + headZ, 16, 16, 16);
      // The pair of small boxes at x -5 is added while mirror is set; the matching pair at x 3 is
      // added after it is cleared.
      this.head.mirror = true;
      this.head.addBox(StringTableQ.strings[0xed & 0x2ff], -5.0F, -12.0F, 12.0F + headZ, 2, 4, 6);
      this.head.addBox(StringTable2.strings[~0x5778 & 0x464f], -5.0F, -3.0F, -6.0F + headZ, 2, 2, 4);
      this.head.mirror = false;
      this.head.addBox(StringTableQ.strings[~0x7d12 & 0x40ed], 3.0F, -12.0F, 12.0F + headZ, 2, 4, 6);
      this.head.addBox(StringTable2.strings[~0x6478 & 0x27], 3.0F, -3.0F, -6.0F + headZ, 2, 2, 4);
      this.jaw = new ModelPart2(this, StringTable2.strings[~0x6747 & 0xa]);
      // The jaw is a child of the head, so it follows the head's turn plus the rotateAngleX that
      // render gives it.
      this.jaw.setRotationPoint(0.0F, 4.0F, 8.0F + headZ);
      this.jaw.addBox(StringTable2.strings[0x2018 & ~0x6e16], -6.0F, 0.0F, -16.0F, 12, 4, 16);
      this.head.addChild(this.jaw);
      // This one chest part is reused for every neck and tail segment; render repositions it
      // before each draw.
      this.chest = new ModelPart2(this, StringTable2.strings[0x32d & ~0x77e6]);
      this.chest.addBox(StringTable2.strings[0x64a & 0x311a], -5.0F, -5.0F, -5.0F, 10, 10, 10);
      this.chest.addBox(StringTableQ.strings[0xed & ~0x2602], -1.0F, -9.0F, -3.0F, 2, 4, 6);
      this.body = new ModelPart2(this, StringTableQ.strings[~0x6c44 & 0x2fb]);
      this.body.setRotationPoint(0.0F, 4.0F, 8.0F);
      // A 24x24x64 main box, followed by three thin boxes along the back at z -10, 10 and 30.
      this.body.addBox(StringTableQ.strings[0x73bf & ~0x7544], -12.0F, 0.0F, -16.0F, 24, 24, 64);
      this.body.addBox(StringTableQ.strings[0x74ed & 0x8fd], -1.0F, -6.0F, -10.0F, 2, 6, 12);
      this.body.addBox(StringTableQ.strings[~0x5f12 & 0x46ff], -1.0F, -6.0F, 10.0F, 2, 6, 12);
      this.body.addBox(StringTableQ.strings[0x6ced & 0xfd], -1.0F, -6.0F, 30.0F, 2, 6, 12);
      this.leftWing = new ModelPart2(this, StringTable2.strings[0x488b & 0x324b]);
      this.leftWing.setRotationPoint(-12.0F, 5.0F, 2.0F);
      this.leftWing.addBox(StringTable3.strings[0x219 & ~0x5966], -56.0F, -4.0F, -4.0F, 56, 8, 8);
      this.leftWing.addBox(StringTable2.strings[0x20c & ~0x5a31], -56.0F, 0.0F, 2.0F, 56, 0, 56);
      this.rightWing = new ModelPart2(this, StringTable2.strings[0xd & 0x298f]);
      // The pivot at x -56 is the tip of leftWing's 56-long boxes, so rightWing is the outer wing
      // section and folds by its own rotateAngleZ.
      this.rightWing.setRotationPoint(-56.0F, 0.0F, 0.0F);
      this.rightWing.addBox(StringTable3.strings[0x35d & 0x7a99], -56.0F, -2.0F, -2.0F, 56, 4, 4);
      this.rightWing.addBox(StringTable2.strings[0x100c & 0x43c], -56.0F, 0.0F, 2.0F, 56, 0, 56);
      this.leftWing.addChild(this.rightWing);
      this.leftFrontLeg = new ModelPart2(this, StringTable2.strings[0x640f & 0x28e]);
      // Front leg chain: the upper box is 24 tall, the lower leg pivots at y 20 under it, and the
      // foot at y 23 under that.
      this.leftFrontLeg.setRotationPoint(-12.0F, 20.0F, 2.0F);
      this.leftFrontLeg.addBox(AbilityKeys.strings[~0x341c & 0x17e1], -4.0F, -4.0F, -4.0F, 8, 24, 8);
      this.leftLowerLeg = new ModelPart2(this, StringTable2.strings[0x500f & 0xdaf]);
      this.leftLowerLeg.setRotationPoint(0.0F, 20.0F, -1.0F);
      this.leftLowerLeg.addBox(AbilityKeys.strings[0x7e5 & 0x1bf9], -3.0F, -1.0F, -3.0F, 6, 24, 6);
      this.leftFrontLeg.addChild(this.leftLowerLeg);
      this.leftFoot = new ModelPart2(this, StringTable2.strings[~0x37c5 & 0x3010]);
      this.leftFoot.setRotationPoint(0.0F, 23.0F, 0.0F);
      this.leftFoot.addBox(AbilityKeys.strings[0x13e5 & ~0x3c16], -4.0F, 0.0F, -12.0F, 8, 4, 16);
      this.leftLowerLeg.addChild(this.leftFoot);
      this.leftHindLeg = new ModelPart2(this, StringTable2.strings[0x5111 & ~0x7f8c]);
      // Hind leg chain, built in the same way: lower leg at y 32, foot at y 31 below it.
      this.leftHindLeg.setRotationPoint(-16.0F, 16.0F, 42.0F);
      this.leftHindLeg.addBox(AbilityKeys.strings[~0x3c1e & 0x3e9], -8.0F, -4.0F, -8.0F, 16, 32, 16);
      this.leftHindLowerLeg = new ModelPart2(this, StringTable2.strings[0x812 & 0x56]);
      this.leftHindLowerLeg.setRotationPoint(0.0F, 32.0F, -4.0F);
      this.leftHindLowerLeg.addBox(AbilityKeys.strings[0x3e1 & 0x33ed], -6.0F, -2.0F, 0.0F, 12, 32, 12);
      this.leftHindLeg.addChild(this.leftHindLowerLeg);
      this.leftHindFoot = new ModelPart2(this, StringTable2.strings[~0x7dec & 0x5453]);
      this.leftHindFoot.setRotationPoint(0.0F, 31.0F, 4.0F);
      this.leftHindFoot.addBox(AbilityKeys.strings[0xbf5 & 0x3eb], -9.0F, 0.0F, -20.0F, 18, 6, 24);
      this.leftHindLowerLeg.addChild(this.leftHindFoot);
   }
}
