/*
 * Builds a chain of seven textured box segments and draws it behind a player, posed from that
 * player's movement. The constructor links each segment as the only child of the one before and
 * gives it a resting Z angle. renderItem asks for the texture once per player and stores it on the
 * player through a callback. Until the texture arrives it draws nothing. After that, each call
 * overwrites several segment angles from interpolated motion, pitch, walking and age, then renders
 * the root inside a pushed matrix.
 */
package unnamed;

public class LayerRenderer {
    private final GameClient game;
    private final ModelPart2 rootModel;

    public LayerRenderer(GameClient minecraft, ModelBase playerModel) {
        this.game = minecraft;
        // Every segment uses a 40x34 texture. The root is a flat 10x2x10 slab that the rest of the
        // chain hangs from.
        this.rootModel = new ModelPart2(playerModel).setTextureSize(40, 34);
        this.rootModel.setRotationPoint(-5.0f, -10.03125f, -5.0f);
        this.rootModel.setTextureOffset(0, 0).addBox(0.0f, 0.0f, 0.0f, 10, 2, 10);
        // each segment hangs off the previous one
        ModelPart2 part = new ModelPart2(playerModel).setTextureSize(40, 34);
        part.setRotationPoint(4.0f, -2.7f, 4.0f);
        part.setTextureOffset(0, 12).addBox(-3.0f, 0.0f, -3.0f, 8, 3, 8);
        // This Z angle and the 0.2 on the fourth segment are the only resting angles renderItem
        // never overwrites. The others are replaced on each frame.
        part.rotateAngleZ = 0.1f;
        rootModel.addChild(part);
        ModelPart2 part2 = new ModelPart2(playerModel).setTextureSize(40, 34);
        part2.setRotationPoint(1.0f, -1.7f, 1.0f);
        part2.setTextureOffset(0, 12).addBox(-3.0f, 0.0f, -3.0f, 6, 2, 6);
        part2.rotateAngleZ = 0.1f;
        part.addChild(part2);
        ModelPart2 part3 = new ModelPart2(playerModel).setTextureSize(40, 34);
        part3.setRotationPoint(1.0f, -2.0f, 0.0f);
        part3.setTextureOffset(0, 12).addBox(-1.0f, 0.0f, -2.0f, 4, 4, 4);
        part3.rotateAngleZ = 0.6f;
        part2.addChild(part3);
        ModelPart2 part4 = new ModelPart2(playerModel).setTextureSize(40, 34);
        part4.setRotationPoint(2.0f, -3.0f, 0.0f);
        part4.setTextureOffset(0, 12).addBox(-2.0f, 1.4f, -1.5f, 3, 2, 3);
        part4.rotateAngleZ = 0.2f;
        part3.addChild(part4);
        ModelPart2 part5 = new ModelPart2(playerModel).setTextureSize(40, 34);
        part5.setRotationPoint(0.0f, 0.0f, 0.0f);
        part5.setTextureOffset(0, 12).addBox(-0.5f, 0.5f, -1.0f, 4, 2, 2);
        part5.rotateAngleZ = -0.4f;
        part4.addChild(part5);
        ModelPart2 part6 = new ModelPart2(playerModel).setTextureSize(40, 34);
        part6.setRotationPoint(0.0f, 0.0f, 0.0f);
        part6.setTextureOffset(0, 12).addBox(3.5f, -0.5f, -0.5f, 3, 1, 1);
        part6.rotateAngleZ = 0.8f;
        part5.addChild(part6);
        ModelPart2 part7 = new ModelPart2(playerModel).setTextureSize(40, 34);
        part7.setRotationPoint(0.0f, 0.0f, 0.0f);
        part7.setTextureOffset(0, 0).addBox(5.0f, -1.2f, -1.0f, 2, 2, 2);
        part7.rotateAngleZ = 0.05f;
        part6.addChild(part7);
    }

    public void renderItem(PlayerEntity player, float scale, int textureId, float ageInTicks, ModelPart2 playerModelpart) {
        // capeRequested makes sure only one request is sent per player. capeTexture stays null
        // until the async callback stores the loaded texture.
        if(player.capeTexture == null && !player.capeRequested) {
            String textureName = DialogMessages.strings[223] + textureId + StringTableQ.strings[396];
            player.capeRequested = true;
            game.serviceContainer.requestAsync(textureName, cape -> {
                player.capeTexture = cape;
            });
        }
        // Frames drawn while the request is still pending skip all drawing, so the push/pop pair
        // below only runs once a texture exists.
        if(player.capeTexture != null) {
            GlStateManager.pushMatrix();
            float partialTicks = game.timer.renderPartialTicks;
            game.getRenderManager().bindTexture(player.capeTexture);
            // With the toggle on, the offset follows the animator value (0.07 units per unit of
            // getCurrent). With it off, only sneaking shifts the chain, by eyeHeight minus 1.48.
            if (OptionsScreen.instance.graphicsToggle.getBoolean()) {
                GlStateManager.translateDouble(0.0, 0.07000000029802322 * player.getAnimator().getCurrent(), 0.0);
            }
            else {
                if (player.isSneaking()) {
                    GlStateManager.translate(0.0f, player.getEyeHeight() - 1.48f, 0.0f);
                }
            }
            // Copies the passed model part's pose (radians times 57.29578 gives degrees) in Z, Y,
            // X order. This is skipped while an animator is active.
            if (player.animator == null || !player.animator.isActive()) {
                GlStateManager.rotate(playerModelpart.rotateAngleZ * 57.29578f, 0.0f, 0.0f, 1.0f);
                GlStateManager.rotate(playerModelpart.rotateAngleY * 57.29578f, 0.0f, 1.0f, 0.0f);
                GlStateManager.rotate(playerModelpart.rotateAngleX * 57.29578f, 1.0f, 0.0f, 0.0f);
            }
            GlStateManager.scale(0.95f, 0.95f, 0.95f);
            // Each delta is the interpolated smoothed coordinate minus the interpolated real
            // position, that is, how far the smoothed point lags behind the entity this frame.
            double dx = (player.prevSmoothX + (player.smoothX - player.prevSmoothX) * partialTicks) - (player.prevPosX + (player.posX - player.prevPosX) * partialTicks);
            double dy = (player.prevSmoothY + (player.smoothY - player.prevSmoothY) * partialTicks) - (player.prevPosY + (player.posY - player.prevPosY) * partialTicks);
            double dz = (player.prevSmoothZ + (player.smoothZ - player.prevSmoothZ) * partialTicks) - (player.prevPosZ + (player.posZ - player.prevPosZ) * partialTicks);
            float renderYawOffset = player.prevRenderYawOffset + (player.renderYawOffset - player.prevRenderYawOffset) * partialTicks;
            // Projects the horizontal lag onto the body's facing and scales it by 100. At yaw 0,
            // sin is 0 and cos is 1, so swing = -dz*100. For example, dz = -0.3 gives 30.
            float swing = (float) (dx * MathHelper.sin(renderYawOffset * 3.1415927f / 180.0f) + dz * -MathHelper.cos(renderYawOffset * 3.1415927f / 180.0f)) * 100.0f;
            // Pitch 0 gives 0.9. Pitch of plus or minus 90 gives 0.
            float pitchFactor = (90.0f - Math.abs(player.rotationPitch)) / 100.0f;
            // Only the upper side is capped. A negative swing passes through unchanged.
            float clampedSwing = Math.min(swing, 120.0f);
            float lift;
            // lift is -dy/3, floored at -0.7. For example, dy = 3 gives -1, which clamps to -0.7.
            // dy = -1.5 gives 0.5, and the positive side has no clamp.
            if (dy / 3.0 > 0.7) {
                lift = (float) -0.7;
            }
            else {
                lift = (float) (-dy / 3.0);
            }
            // Oscillates between -0.025 and 0.025, with one full cycle every 20π (about 62.8)
            // ticks.
            float wave = (float) Math.cos(ageInTicks / 10.0f) / 40.0f;
            float pitch = player.rotationPitch;
            float walkDelta = player.distanceWalked - player.prevDistanceWalked;
            float walkPhase = -(player.distanceWalked + walkDelta * partialTicks);
            float bob = (player.prevWalkAnimation + (player.walkAnimation - player.prevWalkAnimation) * partialTicks);
            // Adds a walking term, |cos(walkPhase*π - 0.2) * bob| * 70, on top of the capped
            // swing. For example, with bob = 1 and the cosine at ±1, it adds 70.
            float sway = clampedSwing + Math.abs(MathHelper.cos(walkPhase * 3.1415927f - 0.2f) * bob) * 70.0f;
            float bend = 0.0f;
            // The local names are offset from the constructor's: this part5 is the constructor's
            // part2, and part6 through part10 are its part3 through part7. Each get(0) relies on
            // every segment having exactly one child.
            ModelPart2 part5 = rootModel.children.get(0).children.get(0);
            // For example, pitch 30 and sway 40 give 0.1 - 0.2 = -0.1 radians.
            part5.rotateAngleY = pitch / 300.0f - sway / 200.0f;
            part5.rotateAngleZ = 0.1f + lift / 2.0f;
            ModelPart2 part6 = part5.children.get(0);
            part6.rotateAngleY = pitch / 200.0f;
            part6.rotateAngleZ = 0.1f + lift / 4.0f;
            ModelPart2 part7 = part6.children.get(0);
            part7.rotateAngleY = pitch / 100.0f - sway / 100.0f;
            ModelPart2 part8 = part7.children.get(0);
            part8.rotateAngleZ = lift;
            part8.rotateAngleY = wave;
            part8.rotateAngleX = bend;
            ModelPart2 part9 = part8.children.get(0);
            // pitchFactor 0.9 (level gaze) gives Z 0.6 and X -0.6. pitchFactor 0 (looking straight
            // up or down) gives Z -0.3 and X 3.0.
            part9.rotateAngleZ = pitchFactor - 0.3f;
            part9.rotateAngleX = 3.0f - pitchFactor * 4.0f;
            ModelPart2 part10 = part9.children.get(0);
            part10.rotateAngleZ = wave / -2.0f;
            part10.rotateAngleY = wave / 4.0f;
            // Renders the root with the angles just written. popMatrix then undoes every
            // translate, rotate and scale applied since the push above.
            rootModel.render(scale);
            GlStateManager.popMatrix();
        }
    }
}
