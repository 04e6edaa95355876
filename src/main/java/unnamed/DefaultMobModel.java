/*
 * Builds five thin boxes once, each set on a rotation point and turned into place; render draws
 * all five at the given scale, ignoring the entity and pose arguments.
 */
package unnamed;

/**
 * A minecart: an open box 20 long and 16 wide, a floor with two end walls and two long walls,
 * drawn on a 64x32 texture. It has no moving parts.
 */
public class DefaultMobModel extends ModelBase {
   private final ModelPart2[] sides = new ModelPart2[5];

   public DefaultMobModel() {
      int length = 20;
      int height = 8;
      int width = 16;
      int lift = 4;
      // Floor, then the two ends, then the two long walls.
      this.sides[0] = new ModelPart2(this, 0, 10);
      this.sides[0].addBox((float) (-length / 2), (float) (-width / 2), -1.0F, length, width, 2, 0.0F);
      this.sides[0].setRotationPoint(0.0F, (float) lift, 0.0F);
      // A quarter turn about X lays the floor flat: its 16 width runs along Z and its thickness
      // becomes height.
      this.sides[0].rotateAngleX = (float) Math.PI / 2.0F;
      this.sides[1] = new ModelPart2(this, 0, 0);
      // Ends are width - 4 = 12 long, from -6 to 6, so they fit between the long walls.
      this.sides[1].addBox((float) (-width / 2 + 2), (float) (-height - 1), -1.0F, width - 4, height, 2, 0.0F);
      // At x = -9 the 2-thick wall spans -10 to -8, inside the floor's edge.
      this.sides[1].setRotationPoint((float) (-length / 2 + 1), (float) lift, 0.0F);
      this.sides[1].rotateAngleY = (float) Math.PI * 3.0F / 2.0F;
      this.sides[2] = new ModelPart2(this, 0, 0);
      this.sides[2].addBox((float) (-width / 2 + 2), (float) (-height - 1), -1.0F, width - 4, height, 2, 0.0F);
      this.sides[2].setRotationPoint((float) (length / 2 - 1), (float) lift, 0.0F);
      this.sides[2].rotateAngleY = (float) Math.PI / 2.0F;
      this.sides[3] = new ModelPart2(this, 0, 0);
      this.sides[3].addBox((float) (-length / 2 + 2), (float) (-height - 1), -1.0F, length - 4, height, 2, 0.0F);
      // Long walls sit at z = -7 and 7, inside the floor's edge at 8.
      this.sides[3].setRotationPoint(0.0F, (float) lift, (float) (-width / 2 + 1));
      this.sides[3].rotateAngleY = (float) Math.PI;
      this.sides[4] = new ModelPart2(this, 0, 0);
      this.sides[4].addBox((float) (-length / 2 + 2), (float) (-height - 1), -1.0F, length - 4, height, 2, 0.0F);
      this.sides[4].setRotationPoint(0.0F, (float) lift, (float) (width / 2 - 1));
   }

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      for (ModelPart2 side : this.sides) {
         side.render(scale);
      }
   }
}
