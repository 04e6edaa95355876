package unnamed;

/**
 * The three-headed boss: a shoulder bar, a spine with three ribs and a short tail, a large head
 * in the middle and a smaller head at each end of the bar. The middle head follows the look
 * angles; each side head turns to the yaw and pitch the boss keeps for it. grow inflates every
 * box, so the same model also draws the glowing armour shell around the boss.
 */
public class EndCrystalModel extends ModelBase {
   private final ModelPart2[] body;
   private final ModelPart2[] heads;

   public EndCrystalModel(float grow) {
      this.textureWidth = 64;
      this.textureHeight = 64;
      this.body = new ModelPart2[3];
      this.body[0] = new ModelPart2(this, 0, 16);
      this.body[0].addBox(-10.0F, 3.9F, -0.5F, 20, 3, 3, grow);
      this.body[1] = new ModelPart2(this).setTextureSize(this.textureWidth, this.textureHeight);
      this.body[1].setRotationPoint(-2.0F, 6.9F, -0.5F);
      this.body[1].setTextureOffset(0, 22).addBox(0.0F, 0.0F, 0.0F, 3, 10, 3, grow);
      for (int rib = 0; rib < 3; ++rib) {
         this.body[1].setTextureOffset(24, 22).addBox(-4.0F, 1.5F + rib * 2.5F, -4.0F, 11, 2, 2, grow);
      }
      this.body[2] = new ModelPart2(this, 12, 22);
      this.body[2].addBox(0.0F, 0.0F, 0.0F, 3, 6, 3, grow);
      this.heads = new ModelPart2[3];
      this.heads[0] = new ModelPart2(this, 0, 0);
      this.heads[0].addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8, grow);
      this.heads[1] = new ModelPart2(this, 32, 0);
      this.heads[1].addBox(-4.0F, -4.0F, -4.0F, 6, 6, 6, grow);
      this.heads[1].rotationPointX = -8.0F;
      this.heads[1].rotationPointY = 4.0F;
      this.heads[2] = new ModelPart2(this, 32, 0);
      this.heads[2].addBox(-4.0F, -4.0F, -4.0F, 6, 6, 6, grow);
      this.heads[2].rotationPointX = 10.0F;
      this.heads[2].rotationPointY = 4.0F;
   }

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
      for (ModelPart2 head : this.heads) {
         head.render(scale);
      }
      for (ModelPart2 part : this.body) {
         part.render(scale);
      }
   }

   /**
    * The spine leans forward and breathes slowly; the tail hangs from the bottom of the spine,
    * bent a little further.
    */
   @Override
   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
      float breath = MathHelper.cos(ageInTicks * 0.1F);
      this.body[1].rotateAngleX = (0.065F + 0.05F * breath) * (float) Math.PI;
      this.body[2].setRotationPoint(-2.0F, 6.9F + MathHelper.cos(this.body[1].rotateAngleX) * 10.0F, -0.5F + MathHelper.sin(this.body[1].rotateAngleX) * 10.0F);
      this.body[2].rotateAngleX = (0.265F + 0.1F * breath) * (float) Math.PI;
      // 57.295776 is 180/pi.
      this.heads[0].rotateAngleY = netHeadYaw / 57.295776F;
      this.heads[0].rotateAngleX = headPitch / 57.295776F;
   }

   /**
    * The side heads turn relative to the body's own yaw.
    */
   @Override
   public void setLivingAnimations(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      WitherBoss boss = (WitherBoss) entity;
      for (int i = 1; i < 3; ++i) {
         this.heads[i].rotateAngleY = (boss.getHeadYaw(i - 1) - entity.renderYawOffset) / 57.295776F;
         this.heads[i].rotateAngleX = boss.getHeadPitch(i - 1) / 57.295776F;
      }
   }
}
