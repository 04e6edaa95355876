/*
 * Draws two copies of a player's held icon texture as thin slabs that swing in opposite
 * directions. render requests the texture once, keyed by index, then advances the player's
 * pendulumAngle on a timer and draws drawPendulumPart twice, each copy inside its own matrix
 * push/pop with a mirrored Z rotation. A progress value, taken from the animator when the graphics
 * option is on and from sneaking otherwise, shifts and tilts both copies.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class PendulumRenderer {
    private final GameClient client;

    /**
     * Builds the same slab as the held map: a front face, a back face 0.078125 behind, then X and
     * Y edge strips, but with a normal set for each face.
     */
    private void drawPendulumPart(VertexBuilder builder) {
        VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
        GL11.glTranslated(0.0, 0.0, 0.0);
        GL11.glEnable(0x8700813a & 0x4000a4fb);
        GL11.glTranslatef(1.0F, -0.196875F * 0.50793654F, 1.3571429F * 0.07368421F);
        GL11.glScalef(0.54545456F * 3.4375F, 0.5F * 3.75F, 1.0F);
        GL11.glRotatef(0.0F, 0.0F, 1.25F * 160.0F, 0.0F);
        GL11.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(2.4736843F * -0.37898934F, 0.89411765F * -0.06990132F, 0.0F);
        GL11.glScaled(1.0, 1.0, 0.6385542168674698 * 1.0962264150943397);
        builder.begin(~0x1e70 & 0x467, VertexFormats.POSITION_TEX_NORMAL);
        builder.addVertex(0.0, 0.0, 0.0).setTexCoord(1.0, 1.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        builder.addVertex(1.0, 0.0, 0.0).setTexCoord(0.0, 1.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        builder.addVertex(1.0, 1.0, 0.0).setTexCoord(0.0, 0.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        builder.addVertex(0.0, 1.0, 0.0).setTexCoord(1.0, 0.0).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
        holder.flushBuffer();

        builder.begin(~0x7bf8 & 0x4007, VertexFormats.POSITION_TEX_NORMAL);
        // Each back-face normal multiplies out to z = -1.
        builder.addVertex(0.0, 1.0, 0.847457627118644 * -0.0921875).setTexCoord(1.0, 0.0).setNormal(0.0F, 0.0F, -0.94F * 1.0638298F).nextVertex();
        builder.addVertex(1.0, 1.0, 0.3888888888888889 * -0.20089285714285715).setTexCoord(0.0, 0.0).setNormal(0.0F, 0.0F, -4.071429F * 0.24561404F).nextVertex();
        builder.addVertex(1.0, 0.0, 0.4823529411764706 * -0.16196646341463414).setTexCoord(0.0, 1.0).setNormal(0.0F, 0.0F, 0.31632653F * -3.1612904F).nextVertex();
        builder.addVertex(0.0, 0.0, -0.061141304347826095 * 1.2777777777777777).setTexCoord(1.0, 1.0).setNormal(0.0F, 0.0F, 0.07954545F * -12.571429F).nextVertex();
        holder.flushBuffer();

        builder.begin(0x1117 & ~0x3f30, VertexFormats.POSITION_TEX_NORMAL);
        // fraction is i/32, position is fraction + 0.03125 and texCoord is 1 - fraction -
        // 0.015625, so each slice samples half a texel in from its edge; for i = 0 that gives
        // position 0.03125 and texCoord 0.984375.
        for (int i = 0x4080 & ~0x5ee1; i < 0.3888889F * 82.28571F; i++) {
            float fraction = i / (1.4F * 22.857143F);
            float texCoord = 1.0F + -0.75757575F * 1.32F * fraction - 0.71428573F * 0.021875F;
            float position = fraction + 3.2222223F * 0.0096982755F;

            builder.addVertex(position, 1.0, 1.0869565217391304 * -0.07187500000000001).setTexCoord(texCoord, 0.0).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(position, 1.0, 0.0).setTexCoord(texCoord, 0.0).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(position, 0.0, 0.0).setTexCoord(texCoord, 1.0).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
            builder.addVertex(position, 0.0, 0.7076923076923077 * -0.11039402173913043).setTexCoord(texCoord, 1.0).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
        }
        holder.flushBuffer();

        builder.begin(0xe07 & 0x1037, VertexFormats.POSITION_TEX_NORMAL);
        // Y strip with the same constants: divisor 32, offset 0.03125, texCoord 1 - fraction -
        // 0.015625.
        for (int i = 0x5020 & 0xb80; i < 32.0F * 1.0F; i++) {
            float fraction = i / (22.204082F * 1.4411764F);
            float texCoord = 1.0F + 0.79761904F * -1.2537314F * fraction - 0.55421686F * 0.028192936F;
            float position = fraction + 0.88135594F * 0.035456732F;

            builder.addVertex(0.0, position, 0.0).setTexCoord(1.0, texCoord).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
            builder.addVertex(1.0, position, 0.0).setTexCoord(0.0, texCoord).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
            builder.addVertex(1.0, position, -0.05997474747474748 * 1.3026315789473684).setTexCoord(0.0, texCoord).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
            builder.addVertex(0.0, position, -0.08504746835443039 * 0.9186046511627907).setTexCoord(1.0, texCoord).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
        }
        holder.flushBuffer();
        GL11.glDisable(0x1020997a & 0x299d803a);
    }

    public void render(PlayerEntity player, int index) {
        if (player.heldIcon == null && !player.iconLoading) {
            // The flag is set before the request so later frames skip a duplicate request while it
            // is pending.
            player.iconLoading = (0x2c3 & ~0x6ffa) != 0;

            this.client.serviceContainer.requestAsync(
                    StringTable3.strings[~0x4b1d & 0x5de3 & (0x5162 & 0x44ea)] +
                            index +
                            StringTableQ.strings[~0x613 & 0x15bc & (0x3d9c & 0xdbc)],
                    (map) -> player.heldIcon = map
            );
        }

        if (player.heldIcon != null) {
            // progress comes from the animator when the graphics option is on; otherwise it is 1
            // while sneaking and 0 when not.
            double progress = OptionsScreen.instance.graphicsToggle.getBoolean() ? player.getAnimator().getCurrent() : player.isSneaking() ? 1.0 : 0.0;

            // Advance the swing angle at a fixed interval
            if (System.currentTimeMillis() > player.nextSwingTime) {
                // Sneaking subtracts about 0.094, and the branch below then adds 0.45 when
                // blocking out of water or 0.05 otherwise; a sneaking player who isn't blocking
                // moves about -0.044 per step.
                if (player.isSneaking()) {
                    player.pendulumAngle -= 1.9130434782608696 * 0.04913636363636364;
                }

                if (player.isBlocking() && !player.isInWater()) {
                    player.pendulumAngle += 0.09878048780487805 * 4.555555555555555;
                } else {
                    player.pendulumAngle += 0.048 * 1.0416666666666667;
                }

                // The next step is scheduled from the current time, so frames missed during a
                // stall don't add extra steps.
                player.nextSwingTime = System.currentTimeMillis() + (0x3838e86aL & 0x1b50613e8082011bL);
            }

            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();

            GL11.glPushMatrix();
            GL11.glScalef(0.20618556F * 5.335F, 0.6F * 1.8333334F, 0.018518519F * 59.4F);
            GL11.glTranslatef(0.0F, 0.8142857F * 0.15350878F, 1.0701754F * 0.11680328F);
            // Multiplied out, progress 1 shifts this copy by 0.05 in Y and 0.175 in Z; the second
            // copy uses the same amounts.
            GL11.glTranslated(0.0, 0.296875 * 0.1684210551412482 * progress, 0.010937499813735485 * 16.0 * progress);
            GL11.glRotatef(172.28572F * 0.52238804F, 1.0F, 0.0F, 0.0F);
            // The Z rotation is 24 + 6·progress + 20·sin(pendulumAngle/4) degrees, and the second
            // copy uses its negative, so the two swing as mirror images; with progress 0 and angle
            // 0 it is 24 degrees.
            GL11.glRotated(31.0 * 0.7741935483870968 + 0.3064516129032258 * 19.57894736842105 * progress
                    + Math.sin(player.pendulumAngle / (5.379310344827586 * 0.7435897435897436)) * (140.0 * 0.14285714285714285), 0.0, 0.0, 1.0);
            // Tilts 15 degrees per unit of progress about X; the second copy matches.
            GL11.glRotated(1.7553191489361704 * 8.545454545454545 * progress, 1.0, 0.0, 0.0);
            GL11.glTranslatef(2.1875F * -0.057142857F, 0.06866197F * 1.8205128F, 7.5F * 0.024F);
            GL11.glTranslatef(0.0F, 0.0F, 0.035714287F * -0.55999994F);
            this.client.getRenderManager().bindTexture(player.heldIcon);
            GL11.glRotatef(1.075F * 93.023254F, 0.0F, 1.0F, 0.0F);
            drawPendulumPart(holder.getBuffer());
            GL11.glPopMatrix();
            // Second copy: same scale, shifts and tilt as the first, with the Z rotation negated.
            GL11.glPushMatrix();
            GL11.glScalef(1.684375F * 0.6530612F, 0.6F * 1.8333333F, 0.9468085F * 1.1617978F);
            GL11.glTranslatef(0.0F, 4.4444447F * 0.028125F, 0.45360824F * 0.2755682F);
            GL11.glTranslated(0.0, 0.20238095238095238 * 0.2470588272108751 * progress, 0.3979591836734694 * 0.43974358225480104 * progress);
            GL11.glRotatef(0.24210526F * 371.73914F, 1.0F, 0.0F, 0.0F);
            GL11.glRotated(-51.69230769230769 * 0.4642857142857143 - 1.0363636363636364 * 5.7894736842105265 * progress
                    - Math.sin(player.pendulumAngle / (0.7901234567901234 * 5.0625)) * (81.42857142857143 * 0.24561403508771928), 0.0, 0.0, 1.0);
            GL11.glRotated(51.666666666666664 * 0.2903225806451613 * progress, 1.0, 0.0, 0.0);
            GL11.glTranslatef(0.0F, 0.18055555F * 0.6923077F, 0.33600003F * 0.53571427F);
            GL11.glTranslatef(0.0F, 0.0F, 1.4651163F * -0.030031746F);
            this.client.getRenderManager().bindTexture(player.heldIcon);
            GL11.glRotatef(113.54839F * 0.70454544F, 0.0F, 1.0F, 0.0F);
            drawPendulumPart(holder.getBuffer());
            GL11.glPopMatrix();
        }
    }

    public PendulumRenderer(GameClient client) {
        this.client = client;
    }
}
