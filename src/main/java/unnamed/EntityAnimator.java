/*
 * Plays a skeletal animation on a living entity and draws the animated model each frame.
 * setAnimation starts an AnimationPlayer and shows its ModelPart. updateMotion runs each tick to
 * advance the animation and to end it when it finishes or the entity moves, rides or stops idling;
 * resetTicks hides the part and sets a cooldown. renderAll draws while isActive holds: it syncs
 * skin textures, then render and renderModel pose the skeleton and draw the VBO parts, attached
 * items, the slot-4 item and decorations, and renderNameTag draws the label. The cooldown, the
 * pending view flag and the static matrix buffer link these calls.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class EntityAnimator {
    /**
     * Entity position stored at the end of every updateMotion call; the next call measures
     * movement against it.
     */
    private double lastX;
    public AnimationPlayer state;
    /**
     * Ticks left before an animation counts as active. updateMotion decrements it only while it is
     * non-negative, so it settles at -1, and isActive requires it to be at most zero.
     */
    private int cooldown;
    private final Vector4 tmpVector;
    public ModelSet definition;
    /**
     * Static scratch storage shared by every instance; applyTransform refills it on each call.
     */
    public static final float[] tmpFloats;
    private final EntityAnimatorContext context;
    /**
     * The ModelPart currently shown; resetTicks hides it, and setAnimation hides it before
     * replacing it.
     */
    public ModelPart animation;
    /**
     * Guards the switch to the secondary model set in renderAll.
     */
    private boolean configLoaded;
    public boolean useAlternate;
    public static final FloatBuffer matrixBuffer;
    private final GameClient game;
    public ModelPose config;
    /**
     * Item drawn on the part bones when it is non-null; when it is null, renderBones uses the
     * entity's held item instead.
     */
    public ItemStack model;
    /**
     * Service whose isEnabled result gates renderAll.
     */
    private final StartupPrompt controller;
    private final Matrix4 matrixStack;
    /**
     * Set when setAnimation changes thirdPersonView to 2. updateMotion sets the view back to 0
     * once the state is gone and the cooldown reads exactly 0.
     */
    public boolean pending;
    /**
     * Factor on the part scale in renderBones, which draws parts from model only while it is above
     * zero. renderPart also uses it in the non-alternate offset.
     */
    public float blend;
    private double lastY;
    private double lastZ;

    /**
     * Draws items on the bones named by the config's part profiles, with config.scaleX as the base
     * scale, and draws nothing when config.visible is false. With model set, it picks extraParts
     * or parts by useAlternate and multiplies the scale by blend. Otherwise it draws the held item
     * on every extraParts profile.
     */
    private void renderBones(final LivingEntity entity, final Skeleton skeleton) {
        if (this.config.visible) {
            final float f = this.config.scaleX;
            final ItemStack itemstack = entity.getHeldItem();
            if (this.model != null) {
                if (this.blend > 0.0f) {
                    for (final PartPose profile : (this.useAlternate ? this.config.extraParts.values() : this.config.parts.values())) {
                        this.renderPart(entity, this.model, skeleton, profile, profile.name, f * this.blend, this.useAlternate);
                    }
                }
            }
            else if (itemstack != null && this.config.extraParts != null) {
                for (final PartPose profile2 : this.config.extraParts.values()) {
                    this.renderPart(entity, itemstack, skeleton, profile2, profile2.name, f, (0x4F87 & 0x7713) != 0x0);
                }
            }
        }
    }
    
    /**
     * Turns the bone named by config.texture using the interpolated head angles, then lets the
     * animation player pose the skeleton. Each bone's base transform is captured into
     * skeleton.transforms before reset clears it, and only after that loop do the VBO parts run
     * updateVertices. The parts are drawn before the bone items, the slot-4 item and the
     * decorations.
     */
    private void renderModel(final AbstractClientPlayer player, final PlayerRenderer renderer, final Skeleton skeleton, final float abstractElement, final float rendererIn) {
        final Bone bone = skeleton.boneMap.get(this.config.texture);
        if (bone != null) {
            // Interpolates head yaw and pitch by the partial tick; for example, previous 10,
            // current 20 and partial 0.5 give 15.
            final float k = player.prevRotationYawHead + (player.rotationYawHead - player.prevRotationYawHead) * rendererIn;
            final float l = player.prevRotationPitch + (player.rotationPitch - player.prevRotationPitch) * rendererIn;
            // Head yaw relative to the body yaw passed in, scaled by a constant factor; the pitch
            // is scaled the same way into offsetY.
            final float yawDelta = (abstractElement - k) / (1.4615384F * 123.1579F) * (1.15625F * 2.7170532F);
            bone.offsetY = l / (317.64706F * 0.56666666F) * (6.0946903F * 0.5154639F);
            bone.offsetX = yawDelta;
        }
        if (this.state != null) {
            this.state.apply(skeleton, rendererIn);
        }
        for (final Bone bone2 : skeleton.bones) {
            skeleton.transforms[bone2.index] = bone2.getBaseTransform();
            bone2.reset();
        }
        for (final VboModel modelpartext : this.definition.parts) {
            modelpartext.updateVertices();
        }
        // The capability enabled here covers only the VBO part drawing and is switched off again
        // before the items are drawn.
        GL11.glEnable(0x803A);
        this.updateFrames(player, rendererIn);
        GL11.glDisable(0x803A);
        this.renderBones(player, skeleton);
        this.renderItem(player, bone);
        this.game.serviceContainer.skinManager.renderDecorations(player, renderer, this, 0.0f, 1.3095238F * 0.047727272F);
    }
    
    static {
        // Sixteen floats, one 4x4 matrix, to carry a Matrix4 into glMultMatrix.
        matrixBuffer = BufferUtils.createFloatBuffer(16);
        tmpFloats = new float[16];
    }
    
    /**
     * Copies the pose into the instance's own ModelPose, because renderAll may later copyFrom the
     * secondary config into that object. The game instance and the StartupPrompt service are
     * looked up once here.
     */
    public EntityAnimator(final ModelSet definition, final ModelPose pose) {
        this.pending = false;
        this.cooldown = 0;
        this.tmpVector = new Vector4();
        this.matrixStack = new Matrix4();
        this.model = null;
        this.blend = 0.0f;
        this.useAlternate = ((0xB58 & 0x29E) != 0x0);
        this.definition = definition;
        this.config = new ModelPose();
        this.config.copyFrom(pose);
        this.game = GameClient.getInstance();
        this.context = new EntityAnimatorContext(this);
        this.controller = this.game.serviceContainer.getService(StartupPrompt.class);
    }
    
    /**
     * Ends the animation with a five-tick cooldown; updateMotion uses this when an animation
     * finishes on its own.
     */
    public void reset() {
        this.resetTicks(5);
    }
    
    /**
     * Active only with a running AnimationPlayer and a cooldown of zero or below; false otherwise.
     */
    public boolean isActive() {
        return (this.state != null && this.cooldown <= 0) ? ((0x4B55 & 0x7CF2) != 0x0) : false;
    }
    
    /**
     * Draws each VBO part whose skeleton is visible, passing the RenderState that config.effects
     * holds under the part's name; a part without an entry gets null.
     */
    private void updateFrames(final LivingEntity entity, final float partialTicks) {
        for (final VboModel part : this.definition.parts) {
            if (part.skeleton.visible) {
                part.render(this.config.effects.get(part.name));
            }
        }
    }
    
    /**
     * Maps a point in bone space to world space. It applies the bone's current transform, then a Y
     * rotation taken from the entity's yaw, then config.scale, then adds the entity position
     * interpolated by partialTicks. The result is the instance's reused tmpVector, so the next
     * call overwrites it.
     */
    public Vector4 computeTransform(final LivingEntity target, final Bone bone, final float x, final float y, final float z, final float partialTicks) {
        this.tmpVector.set(x, y, z, 1.0f);
        bone.currentTransform.transform(this.tmpVector);
        this.matrixStack.setIdentity();
        this.matrixStack.rotateY((0.81578946F * 220.64517F - target.rotationYaw + 18.0F * 10.0F) / (1134.0F * 0.15873016F) * (1.3424658F * 2.340166F));
        this.matrixStack.transform(this.tmpVector);
        this.tmpVector.scale(this.config.scale);
        // For example, prevPosX 0, posX 2 and partialTicks 0.25 give 0.5.
        final float i = (float)(target.prevPosX + (target.posX - target.prevPosX) * partialTicks);
        final float j = (float)(target.prevPosY + (target.posY - target.prevPosY) * partialTicks);
        final float k = (float)(target.prevPosZ + (target.posZ - target.prevPosZ) * partialTicks);
        this.tmpVector.x += i;
        this.tmpVector.y += j;
        this.tmpVector.z += k;
        return this.tmpVector;
    }
    
    /**
     * Draws one stack on the named bone and draws nothing when that bone is missing. Inside a
     * pushed matrix it applies the bone transform, then a fixed offset and rotation, where the
     * non-alternate offset also shifts with 1 - blend, then the per-part scale. Block items of
     * render type 2 get an extra adjustment before the third-person render.
     */
    private void renderPart(final LivingEntity entity, final ItemStack stack, final Skeleton skeleton, final PartPose partPose, final String boneName, final float scale, final boolean alternate) {
        final Item item = stack.getItem();
        final Bone bone = skeleton.boneMap.get(boneName);
        if (bone != null) {
            GlStateManager.pushMatrix();
            this.applyTransform(bone);
            if (!alternate) {
                GlStateManager.translate(0.527027F * 0.118589744F * (2.0F - 0.70000005F * 4.285714F * (1.0F - this.blend)), 1.0847458F * -0.115234375F, 82.0F * 0.0022865853F);
                GlStateManager.rotate(0.14457831F * 622.5F, 0.0f, 0.0f, 1.0f);
                GlStateManager.rotate(-183.0F * 0.24590164F, 0.0f, 1.0f, 0.0f);
            }
            else {
                GlStateManager.translate(0.0f, 0.6419753F * -0.097355776F, 0.097222224F * 0.64285713F);
            }
            GlStateManager.scale(scale * partPose.scaleY, scale * partPose.scaleZ, scale * partPose.scaleX);
            if (item instanceof BlockWrapper && Block.getBlockFromItem(item).getRenderTypeId() == 2) {
                GlStateManager.translate(0.0f, 0.9166667F * 0.20454545F, 1.1538461F * -0.27083334F);
                GlStateManager.rotate(20.307692F * 0.9848485F, 1.0f, 0.0f, 0.0f);
                GlStateManager.rotate(235.58824F * 0.19101124F, 0.0f, 1.0f, 0.0f);
                GlStateManager.scale(-0.28463855F * 1.3174603F, 0.52577317F * -0.7132353F, 0.18170102F * 2.06383F);
            }
            this.game.getItemRenderer().renderItem(entity, stack, TransformType.THIRD_PERSON);
            // Pairs with the push above, so this part's transforms do not carry into the next part
            // drawn.
            GlStateManager.popMatrix();
        }
    }
    
    /**
     * Runs once per tick. While the animation is active it advances the player and ends it either
     * with reset (five-tick cooldown) when it has finished, or with resetTicks(0) when the entity
     * was interrupted. Then the cooldown counts down, and the forced view is restored when the
     * animation is gone and the count reads 0.
     */
    public void updateMotion(final LivingEntity entity) {
        if (this.state != null && this.cooldown <= 0) {
            this.state.tick();
            final double dx = entity.posX - this.lastX;
            final double dy = entity.posY - this.lastY;
            final double dz = entity.posZ - this.lastZ;
            // Compares the squared step with 0.0005 × 5 = 0.0025, which avoids a square root: a
            // 0.04 move along one axis (0.0016) is not motion, while 0.06 (0.0036) is.
            final boolean motion = dx * dx + dy * dy + dz * dz > 0.0005000000000000001 * 5.0;
            final int standing = (entity.onGround && entity.swingProgress == 0.0f && !entity.isInWater()) ? 1 : 0;
            // riding, moving or no longer standing idle on the ground ends the animation at once
            final boolean b = entity.isRiding() || motion || standing == 0;
            if (this.state.isFinished() || b) {
                // Set before the reset calls, so the hide inside them receives the current entity.
                this.context.entity = entity;
                if (b) {
                    this.resetTicks(0);
                }
                else {
                    this.reset();
                }
            }
        }
        // Example: an interrupted animation sets 0, so the view is restored in this same call and
        // the cooldown ends at -1. A finished one sets 5, which this call lowers to 4, and the
        // view is restored five calls later, when it reads 0.
        if (this.cooldown >= 0) {
            if (this.pending && this.state == null && this.cooldown == 0) {
                this.pending = false;
                this.game.gameSettings.thirdPersonView = 0;
            }
            --this.cooldown;
        }
        // Stored every tick, even when inactive, so the next movement check always covers exactly
        // one tick.
        this.lastX = entity.posX;
        this.lastY = entity.posY;
        this.lastZ = entity.posZ;
    }
    
    /**
     * Does nothing without a model set or when it has no parts. Otherwise it moves to the render
     * offset, scales by config.scale and turns by the interpolated body yaw, all inside one pushed
     * GL matrix around renderModel.
     */
    public void render(final AbstractClientPlayer player, final PlayerRenderer renderer, final Skeleton skeleton, final double x, final double y, final double z, final float partialTicks) {
        if (this.definition == null || this.definition.parts.isEmpty()) {
            return;
        }
        final float k = player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * partialTicks;
        final float scale = this.config.scale;
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glScalef(scale, scale, scale);
        GL11.glRotatef(1.0476191F * 171.81818F - (k - 123.0F * 1.4634147F), 0.0f, 1.0f, 0.0f);
        this.renderModel(player, renderer, skeleton, k, partialTicks);
        GL11.glPopMatrix();
    }
    
    /**
     * Draws the item in equipment slot 4 on the bone chosen in renderModel. It skips a missing
     * bone, an empty slot and a LeveledTierItem of level 4. Skull items get an extra upward shift
     * instead of the Y rotation.
     */
    private void renderItem(final LivingEntity entity, final Bone bone) {
        final ItemStack itemstack = entity.getEquipmentInSlot(4);
        if (itemstack != null && bone != null) {
            final Item item = itemstack.getItem();
            if (!(item instanceof LeveledTierItem) || ((LeveledTierItem)item).level != 4) {
                GlStateManager.pushMatrix();
                this.applyTransform(bone);
                GlStateManager.translate(0.0f, 0.016129032F * 15.5F, 0.0f);
                if (!(item instanceof SkullItem)) {
                    GlStateManager.rotate(6.125F * 29.387754F, 0.0f, 1.0f, 0.0f);
                }
                else {
                    GlStateManager.translate(0.0f, 0.7826087F * 0.06388889F, 0.0f);
                }
                GlStateManager.scale(1.0126582F * 0.6171875F, 1.2121212F * 0.515625F, 0.22017047F * 2.8387096F);
                this.game.getItemRenderer().renderItem(entity, itemstack, TransformType.FIRST_PERSON);
                GlStateManager.popMatrix();
            }
        }
    }
    
    /**
     * Multiplies the current GL matrix by the bone's currentTransform. Clear, put and flip must
     * run in this order, so the buffer exposes exactly the 16 new values from position 0.
     */
    public void applyTransform(final Bone bone) {
        final Matrix4 matrix = bone.currentTransform;
        EntityAnimator.matrixBuffer.clear();
        EntityAnimator.matrixBuffer.put(matrix.toArray(EntityAnimator.tmpFloats));
        EntityAnimator.matrixBuffer.flip();
        GL11.glMultMatrix(EntityAnimator.matrixBuffer);
    }
    
    /**
     * Looks up the animation set by the prefixed key; a null update or an unknown key changes
     * nothing. Otherwise it builds a player with loopsLeft equal to update.flags, setting looping
     * only when flags exceed 1. It hides the old part, shows the new one, and switches the view to
     * 2 when it is not already 2 and the entity is game.world, marking pending so updateMotion can
     * restore it.
     */
    public void setAnimation(final LivingEntity entity, final ModelPart update) {
        if (update != null) {
            final TreeNode playableanimation = this.definition.source.animationSets.get(update.getPrefixedKey());
            if (playableanimation != null) {
                final AnimationPlayer animator = new AnimationPlayer(playableanimation);
                animator.loopsLeft = update.flags;
                if (update.flags > 1) {
                    animator.looping = ((0x942 & 0x109) != 0x0);
                }
                // The five-tick delay applies only when nothing is active, so replacing a running
                // animation keeps it active with no gap.
                if (!this.isActive()) {
                    this.cooldown = 5;
                }
                // Must be set before hide and show, so both receive this entity.
                this.context.entity = entity;
                if (this.animation != null) {
                    this.animation.hide(this.context);
                }
                this.state = animator;
                (this.animation = update).show(this.context);
                if (this.game.gameSettings.thirdPersonView != 2 && entity == this.game.world) {
                    this.pending = ((0xB99A & 0xD0EB) != 0x0);
                    this.game.gameSettings.thirdPersonView = 2;
                }
            }
        }
    }
    
    /**
     * Hides the current part and clears the player and the part. With state null, isActive is
     * false from here on, so the cooldown given here only decides when updateMotion restores a
     * pending view.
     */
    public void resetTicks(final int ticks) {
        if (this.animation != null) {
            this.animation.hide(this.context);
        }
        this.state = null;
        this.animation = null;
        this.cooldown = ticks;
    }
    
    /**
     * Draws the display name above the player within a constant distance of the view entity. The
     * label faces the camera using the camera utility's yaw and pitch: the yaw gets a constant
     * offset when that utility is active in view 2, and the pitch is negated in view 2. It may
     * draw a translucent background quad, then draws the text twice, first faint with depth
     * testing off and then opaque with depth testing on.
     */
    public void renderNameTag(final AbstractClientPlayer player, final double x, final double y, final double z) {
        final EntityRenderManager rendermanager = this.game.getEntityRenderManager();
        final double d0 = player.getDistanceToEntity(rendermanager.viewEntity);
        final double f = 1.0879120879120878 * 58.82828282828283;
        final String s = player.getDisplayName().getUnformattedText();
        if (d0 <= f) {
            final FontRenderer fontrenderer = rendermanager.getCamera();
            final float f2 = 0.012878788F * 1.2941177F * (1.3629631F * 1.173913F);
            GlStateManager.pushMatrix();
            GlStateManager.translate((float) x + 0.0f, (float) y + player.height + 0.27659574F * 1.8076923F, (float) z);
            GL11.glNormal3f(0.0f, 1.0f, 0.0f);
            float f3 = this.game.serviceContainer.cameraUtil.getYaw(this.game.getEntityRenderManager().viewYaw);
            final float f4 = this.game.serviceContainer.cameraUtil.getPitch(this.game.getEntityRenderManager().viewPitch);
            if (this.game.serviceContainer.cameraUtil.isActive() && this.game.gameSettings.thirdPersonView == 2) {
                f3 += 1.75F * 102.85714F;
            }
            GlStateManager.rotate(-f3, 0.0f, 1.0f, 0.0f);
            GlStateManager.rotate(this.game.gameSettings.thirdPersonView == 2 ? (-f4) : f4, 1.0f, 0.0f, 0.0f);
            GlStateManager.scale(-f2, -f2, f2);
            GlStateManager.disableLighting();
            GlStateManager.depthMask(((0xA485 & 0x558C) >> 0) == 0x0);
            GlStateManager.enableBlend();
            GlStateManager.disableDepth();
            GlStateManager.blendFunc(770, 771, 1, 0);
            final VertexBufferHolder tessellator = VertexBufferHolder.getDefaultInstance();
            final VertexBuilder worldrenderer = tessellator.getBuffer();
            int j = 0;
            // A name equal to this table string is shifted by -10 on the label's y axis.
            if (s.equals(StringTableQ.strings[707])) {
                j = -10;
            }
            // Decides whether the icon is drawn: the setting must be on and the player must be
            // local or equal to game.world.
            final boolean flag2 = this.game.serviceContainer.componentManager.gameState.volumeSlider.getBoolean() && (player.isLocalPlayer || player == this.game.world);
            if (this.game.serviceContainer.componentManager.gameState.entityShadowToggle.getBoolean()) {
                // With the icon, the left edge is pushed out by 9 and restored before the right
                // edge, so only the left side widens. For a 40-wide name, l is 20, the left x is
                // -30 and the right x is 21.
                int l = fontrenderer.getStringWidth(s) / 2;
                if (flag2) {
                    l += 8 + 1;
                }
                GlStateManager.disableTexture2D();
                worldrenderer.begin(3 + 2 + 2, VertexFormats.POSITION_COLOR);
                worldrenderer.addVertex(-l - 1, -1 + j, 0.0).setColor(0.0f, 0.0f, 0.0f, 1.359375F * 0.18390805F).nextVertex();
                worldrenderer.addVertex(-l - 1, 8 + j, 0.0).setColor(0.0f, 0.0f, 0.0f, 0.15584417F * 1.6041666F).nextVertex();
                if (flag2) {
                    l -= 8 + 1;
                }
                worldrenderer.addVertex(l + 1, 8 + j, 0.0).setColor(0.0f, 0.0f, 0.0f, 1.0769231F * 0.23214285F).nextVertex();
                worldrenderer.addVertex(l + 1, -1 + j, 0.0).setColor(0.0f, 0.0f, 0.0f, 0.9677419F * 0.25833336F).nextVertex();
                tessellator.flushBuffer();
            }
            if (flag2) {
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                GlStateManager.enableAlpha();
                GlStateManager.depthMask(((0x389A & 0x246F) >> (0xB87B & 0x9B3E)) == 0x0);
                GlStateManager.enableTexture2D();
                this.game.getRenderManager().bindTexture(GameLauncher.GAME_ICON);
                // At -width/2 - 10, the 9-wide icon ends one unit left of where the text starts.
                DrawUtils.drawTexturedRectUV(-fontrenderer.getStringWidth(player.getDisplayName().getUnformattedText()) / 2 - 10, j - 1, 0.18571429F * 48.461536F, 19.071428F * 0.47191012F, 9, 9, 0.5208333F * 17.28F, 4.642105F * 1.9387755F);
            }
            GlStateManager.enableTexture2D();
            fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, j, 0x20FFFFFF);
            GlStateManager.enableAlpha();
            GlStateManager.enableDepth();
            GlStateManager.depthMask(((0xA8A4 & 0xD17F) >> (0x6C10 & 0x8C16)) == 0x0);
            fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, j, -1);
            GlStateManager.disableBlend();
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            GlStateManager.popMatrix();
        }
    }
    
    /**
     * Per-frame entry point that returns isActive() after drawing. Nothing is drawn while play is
     * not allowed, the player is a spectator or the controller is disabled.
     */
    public boolean renderAll(final AbstractClientPlayer player, final PlayerRenderer renderer, final double x, final double y, final double z, final float partialTicks, final boolean renderName) {
        if (!this.game.serviceContainer.canPlay || player.isSpectator() || !this.controller.isEnabled()) {
            return false;
        }
        if (this.isActive()) {
            final RenderState entry = this.config.effects.get(StringTableQ.strings[699]);
            if (entry != null) {
                final ResourceLocation resourcelocation = player.getSkinOrDefault();
                final RenderState entry2 = this.config.effects.get(StringTableQ.strings[700]);
                final RenderState entry3 = this.config.effects.get(StringTableQ.strings[701]);
                final RenderState entry4 = this.config.effects.get(StringTableQ.strings[702]);
                final RenderState entry5 = this.config.effects.get(StringTableQ.strings[703]);
                final RenderState entry6 = this.config.effects.get(StringTableQ.strings[704]);
                final RenderState entry7 = this.config.effects.get(StringTableQ.strings[705]);
                // When the base entry exists, the player's skin goes to it and to six further
                // entries, but only when the namespace or path differs, so frames with an
                // unchanged skin skip the assignment.
                if (entry.texture == null || !resourcelocation.getNamespace().equals(entry.texture.getNamespace()) || !resourcelocation.getPath().equals(entry.texture.getPath())) {
                    entry.texture = resourcelocation;
                    entry2.texture = entry.texture;
                    entry3.texture = entry.texture;
                    entry4.texture = entry.texture;
                    entry5.texture = entry.texture;
                    entry6.texture = entry.texture;
                    entry7.texture = entry.texture;
                }
                // Each overlay entry follows the player's matching skin-part setting on every
                // frame.
                entry2.visible = player.isPartEnabled(SkinPart.HAT);
                entry3.visible = player.isPartEnabled(SkinPart.JACKET);
                entry4.visible = player.isPartEnabled(SkinPart.LEFT_SLEEVE);
                entry5.visible = player.isPartEnabled(SkinPart.RIGHT_SLEEVE);
                entry6.visible = player.isPartEnabled(SkinPart.LEFT_PANTS_LEG);
                entry7.visible = player.isPartEnabled(SkinPart.RIGHT_PANTS_LEG);
                entry7.alpha = (((0x6C1C & 0x365C) != 0x0) ? 1.0f : 0.0f);
                entry6.alpha = (((0xBDE7 & 0x5454) != 0x0) ? 1.0f : 0.0f);
                entry5.alpha = (((0x494C & 0xB518) != 0x0) ? 1.0f : 0.0f);
                entry4.alpha = (((0x4304 & 0x309) != 0x0) ? 1.0f : 0.0f);
                entry3.alpha = (((0xA54F & 0xF50A) != 0x0) ? 1.0f : 0.0f);
                entry2.alpha = (((0xEEAC & 0x5894) != 0x0) ? 1.0f : 0.0f);
                entry.alpha = (((0xA633 & 0x8BC4) != 0x0) ? 1.0f : 0.0f);
                entry.visible = ((0x735C & 0x4993) != 0x0);
                // When the skin type differs from this table string and configLoaded is not set,
                // the secondary models and config replace the current ones. The current part is
                // shown again, and through the context's getModel that show sees the new
                // definition.
                if (!this.configLoaded && !player.getSkinType().equals(StringTableQ.strings[273])) {
                    this.definition = this.game.serviceContainer.textureSet.secondModels;
                    this.config.copyFrom(this.game.serviceContainer.textureSet.secondaryConfig);
                    if (this.animation != null) {
                        this.animation.show(this.context);
                    }
                    this.configLoaded = ((0xA1DB & 0xE1FA) != 0x0);
                }
            }
            // The skeleton is read from the current definition's bone groups, so it follows any
            // switch made just above.
            this.render(player, renderer, this.definition.source.boneGroups.get(StringTableQ.strings[706]), x, y, z, partialTicks);
            if (renderName) {
                this.renderNameTag(player, x, y, z);
            }
        }
        return this.isActive();
    }
}
