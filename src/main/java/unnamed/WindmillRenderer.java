/*
 * Draws a player's held icon texture on a two-part model, a rotor with a blade attached as its
 * child, animated by the wall clock. The constructor builds both parts and their boxes. render
 * requests the texture once, then sets up a flipped matrix shifted by the animator's progress. On
 * each pass it recomputes the part angles, renders the rotor and mirrors along X, so the next pass
 * draws the opposite side.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class WindmillRenderer extends ModelBase {
    private final GameClient client;
    private final ModelPart2 rotor;
    private final ModelPart2 blade;

    public void render(PlayerEntity player, int index) {
        if (player.heldIcon == null && !player.iconLoading) {
            // Set before the request so a pending load isn't requested again.
            player.iconLoading = (0x2429 & ~0x3dee) != 0;
            this.client.serviceContainer.requestAsync(
                    StringTable3.strings[~0xd99 & ~0x508 & (~0x6690 & 0x49fb)] +
                            index +
                            StringTableQ.strings[~0x4423 & ~0x202 & (0xdac & ~0x7a52)],
                    (map) -> player.heldIcon = map
            );
        }

        if (player.heldIcon != null) {
            GL11.glPushMatrix();
            // The X and Y scales both multiply out to -1, flipping the model.
            GL11.glScaled(-1.203125 * 0.8311688311688312, 0.6346153846153846 * -1.575757575757576, 1.0);
            GL11.glTranslated(0.0, -0.37124999999999997 * 0.40404040404040403, 1.2105263157894737 * 0.16521739130434784);
            GL11.glTranslated(0.0, 0.40404040404040403 * 0.12375000000000001 * player.getAnimator().getCurrent(), 0.11914893617021276 * 1.46875 * player.getAnimator().getCurrent());
            GL11.glRotated(3.033333333333333 * 59.34065934065934, 1.0, 0.0, 0.0);
            GL11.glRotated(0.9402985074626866 * 191.42857142857142, 0.0, 1.0, 0.0);
            this.client.getRenderManager().bindTexture(player.heldIcon);

            for (int pass = 0x2754 & ~0x6fff; pass < (0x2ac3 & 0x41e); ++pass) {
                GL11.glEnable(0x1b4e & 0xbd4);
                // time is the clock's remainder in milliseconds divided by 1000, so it is in
                // seconds, and rot works out to 2π·time, one full cycle per second.
                float time = System.currentTimeMillis() % (0xae9879c250408bf9L & 0x21143e8L) / (0.886076F * 1128.5714F);
                float rot = 2.4F * 1.3089969F * time;
                rot *= 2.0F;
                // Rotor Z swings around -80 degrees by ±0.2 rad with cos(rot), Y around 20 degrees
                // by ±0.4 rad with sin(rot), and X stays at 20 degrees; the blade's X angle is
                // -(sin(rot + 2) + 0.5)·0.75. At rot 0: Z ≈ -1.596, Y ≈ 0.349, blade ≈ -1.057 rad.
                rotor.rotateAngleZ = (float) Math.toRadians(-66.97674418604652 * 1.1944444444444444) - (float) Math.cos(rot) * (0.15402299F * 1.2985075F);
                rotor.rotateAngleY = (float) Math.toRadians(6.666666666666667 * 3.0) + (float) Math.sin(rot) * (2.0434783F * 0.19574468F);
                rotor.rotateAngleX = (float) Math.toRadians(3.793103448275862 * 5.2727272727272725);
                blade.rotateAngleX = -(float) (Math.sin(rot + 2.0F) + 1.1923076923076923 * 0.41935483870967744) * (1.0777777F * 0.6958763F);
                // The render scale multiplies out to 0.0625; blade is not rendered directly here
                // but is attached to rotor in the constructor.
                rotor.render(36.5F * 0.0017123288F);

                // Mirror along X before the next pass
                GL11.glScalef(10.333333F * -0.0967742F, 1.0F, 1.0F);

                // Mirroring reverses triangle winding, so the culled face is switched after the
                // first pass.
                if (pass == 0) {
                    GL11.glCullFace(0x5a4 & ~0x53eb);
                }
            }

            // Sets the cull face again before the matrix is popped.
            GL11.glCullFace(0x685 & ~0x7bd8);
            GL11.glDisable(0x4b44 & ~0x548a);
            GL11.glPopMatrix();
        }
    }

    public WindmillRenderer(GameClient client) {
        super();
        this.client = client;
        addTextureOffset(StringTable3.strings[~0x7620 & 0x1fdf & (0x137e & 0x4a7e)], ~0x2fff & 0x2a32, ~0x3f2d & 0x3e01);
        addTextureOffset(StringTable3.strings[~0x43a0 & ~0x5f80 & (~0x7920 & 0x55ff)], ~1 & ~9, 0x2a18 & 0x4109);
        addTextureOffset(StringTable3.strings[0x4362 & 0x46f8 & (0x3467 & ~0x4888)], 0x92c & 0x2401, 0x8f & ~0x2faa);
        addTextureOffset(StringTable3.strings[0xbeb & 0x14e7 & (0x60f1 & 0x267f)], ~1 & ~9, 0x5052 & ~0x5b48);
        // rotor's rotation point sits at -2 on X; blade, added as its child below, has its
        // rotation point at -10 on X.
        rotor = new ModelPart2(this, StringTable.strings[0x7ff & 0x17fe & (~0x3491 & 0x4b6e)]);
        rotor.setTextureSize(0x5e & ~0x6fe1, 0x1e & 0x6bf);
        rotor.setRotationPoint(-1.9285715F * 1.037037F, 0.0F, 0.0F);
        rotor.addBox(StringTable.strings[0x176e & ~0x5c80 & (0x2fee & 0x2bee)], -14.375F * 0.6956522F, 0.94545454F * -1.0576923F, 1.0F * -1.0F, 0x402a & 0x195a, 0x42 & ~0x7dc9, 0x62 & 0x882);
        rotor.addBox(ShaderStrings.strings[0x5353 & 0x12fb & (~0x5d26 & ~0x1422)], 1.060606F * -9.428572F, 0.0F, 0.9550562F * 0.5235294F, 0x204a & ~0x7ff5, 0x20 & ~0x4ebf, 0x180a & 0x606b);
        blade = new ModelPart2(this, ShaderStrings.strings[~0x69ae & ~0x1ac & (~0x1caa & 0x2251)]);
        blade.setTextureSize(0x441e & ~0x6e41, 0x431e & 0x2c5f);
        blade.setRotationPoint(-0.6666667F * 15.0F, 0.0F, 0.0F);
        blade.addBox(StringTable.strings[0x37ff & 0x17fe & (0x4b6e & 0x1bee)], 0.8888889F * -11.25F, -0.19791667F * 2.5263157F, -0.60714287F * 0.8235294F, 0x340e & 0x4b4b, 0x423 & ~0x37fe, 0x205 & 0x4859);
        blade.addBox(ShaderStrings.strings[0x7bd5 & 0x5bf5 & (0x32db & 0x259)], -8.0F * 1.25F, 0.0F, 0.1F * 5.0F, 0x19af & 0x264a, 0xa01 & 0x2480, 0x80e & 0x406a);
        rotor.addChild(blade);
    }
}
