/*
 * Drives per-frame 3D rendering: it builds the projection and camera transforms, draws the world
 * in a fixed layer order, fills a 16 × 16 lightmap texture, works out fog colour and fog
 * distances, picks the entity or block under the crosshair, and runs optional full-screen
 * post-processing shaders. tick() advances per-tick values such as FOV scale, smoothed brightness,
 * flash strength and cinematic mouse smoothing, and the frame methods blend each previous/current
 * pair with partialTicks. A frame flows from updateAndRender to renderFrame, which calls
 * updateLightmapFull and updateMouseOver and then renderPass; renderPass calls
 * setupPerspectiveCamera and updateCameraAndRender before drawing. Shared fields link the steps:
 * updateFogColor fills fogRed/Green/Blue for setupFog, and updateRainStrength sets lightmapDirty
 * for updateLightmapFull.
 */
package unnamed;

import com.google.common.base.Predicates;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.NVFogDistance;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.Project;

public class GameRenderer implements ReloadListener {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Texture bound for the rain quads that renderRainSnow emits when a column's adjusted
     * temperature is at least 0.15.
     */
    private static final ResourceLocation rainTexture = new ResourceLocation(MessageKeys.strings[0x5db & 0x41e7]);
    /**
     * Client object through which nearly every method reaches the settings, the world, the focus
     * entity, the profiler and the render manager.
     */
    final GameClient minecraft;
    /**
     * Kept for building post-processing shaders in loadShader.
     */
    private final ResourceManager resourceManager;
    /**
     * Shared generator. renderRainSnow reseeds it per column and spawnWeatherParticles reseeds it
     * per tick, so the values drawn from it repeat for the same column or tick.
     */
    private final Random random = new Random();
    /**
     * Set by updateRainStrength on every tick and cleared after an upload in updateLightmapFull,
     * which does no work while it is false.
     */
    public boolean lightmapDirty;
    /**
     * Taken from the client's getItemRenderer in the constructor. renderWorld draws through it and
     * tick() calls its update once per tick.
     */
    public NotificationTracker renderGlobal;
    /**
     * Incremented once per tick(). It feeds the rain and snow texture scroll, the portal warp
     * rotation and the splash-particle seed.
     */
    private int ticksRendered;
    /**
     * Set from the jittered rainStrength each tick. updateLightmapFull scales block light by
     * ambientLight × 0.1 + 1.5, so a value of 0 gives a factor of 1.5.
     */
    private float ambientLight;

    /**
     * Bind the lightmap texture
     */
    public void setupLightmapCoords() {
        // Works on texture unit 1, where the lightmap is sampled. Unit 0 is made active again at
        // the end so that later binds hit the main texture.
        GlStateManager.setActiveTexture(GlCompat.textureUnit1);
        // The GL texture matrix stays active only for this setup, and modelview is selected
        // again before anything is drawn.
        GlStateManager.matrixMode(GL11.GL_TEXTURE);
        GlStateManager.loadIdentity();
        // 0.00390625 is 1/256. The translate is multiplied in after the scale, so a lightmap
        // coordinate c maps to (c + 8) / 256. For example, c = 0 lands at 8/256, the centre of the
        // first of the 16 texels, and c = 240 lands at 248/256, the centre of the last.
        float scale = 0.00390625F;
        GlStateManager.scale(scale, scale, scale);
        GlStateManager.translate(8.0F, 8.0F, 8.0F);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        // Unit 1 is still active, so the texture is bound there and the parameters below apply to
        // it.
        this.minecraft.getRenderManager().bindTexture(this.lightmapLocation);
        // Min and mag filtering are linear and S and T wrapping
        // clamp. Lookups between light levels therefore blend and never wrap to the opposite edge.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
        // A white colour keeps the lightmap from being tinted by a colour left over from earlier
        // drawing.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.enableTexture2D();
        GlStateManager.setActiveTexture(GlCompat.textureUnit0);
        if (DisplayHelper.isShaders()) {
            Constants.setupLightmap();
        }
    }

    /**
     * True only when FBO and shader support exists and a post shader is loaded.
     */
    public boolean isShaderActive() {
        return GlCompat.supportsFboAndShaders && this.activeShader != null;
    }

    /**
     * Returns the night vision brightness effect. Uses duration to calculate appropriate fading in the final 200
     * ticks of the effect.
     *
     * @return duration is greater than 200 ? 1.0 : 0.7 + MathHelper.sin(((float) duration - partialTicks) * (float)
     * Math.PI * 0.2F) * 0.3F;
     */
    public float getNightVisionStrength(final LivingEntity entity, final float partialTicks) {
        // Precondition: the entity must have the night-vision effect, because the effect object is
        // dereferenced; the lightmap and fog callers check isPotionActive first. Below 200 ticks
        // the sine has a period of 10 ticks, so the strength swings between 0.4 and 1.0. For
        // example, duration 10 at partialTicks 0 gives sin(2π) = 0 and a result of 0.7.
        final int duration = entity.getActivePotionEffect(Effect.NIGHT_VISION).getDuration();
        return duration > 200 ? 1.0F : 0.7F + MathHelper.sin(((float) duration - partialTicks) * (float) Math.PI * 0.2F) * 0.3F;
    }

    /**
     * Prepares a 2D projection in scaled GUI units for screens drawn over the world, or instead of
     * it.
     */
    public void setupOverlayProjection() {
        final ResolutionScaler scaledResolution = this.minecraft.serviceContainer.getResolutionScaler();
        // Depth is cleared so that world geometry already drawn cannot hide the overlay.
        GlStateManager.clear(GL11.GL_DEPTH_BUFFER_BIT);
        GlStateManager.matrixMode(GL11.GL_PROJECTION);
        GlStateManager.loadIdentity();
        // Top is 0 and bottom is the scaled height, so y grows downward. With near 1000, far 3000
        // and the translate to z = −2000 below, overlay geometry at z = 0 sits in the middle of
        // the depth range.
        GlStateManager.ortho(0.0D, scaledResolution.getScaledWidthD(), scaledResolution.getScaledHeightD(), 0.0D, 1000.0D, 3000.0D);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.loadIdentity();
        GlStateManager.translate(0.0F, 0.0F, -2000.0F);
    }

    /**
     * sets the modelview matrix for the player
     */
    private void updateCameraAndRender(float partialTicks) {
        // Applies the camera part of the modelview in stages: an optional sleeping offset, then
        // the third-person pull-back with collision, then the view rotations and the eye-height
        // drop. It finally stores whether the camera is in fluid for the fog methods. Positions
        // are interpolated between prev and current by partialTicks so the camera moves smoothly
        // between ticks.
        final Entity entity = this.minecraft.getCurrentFocus();
        float eyeHeight = entity.getEyeHeight();
        double x = entity.prevPosX + (entity.posX - entity.prevPosX) * (double) partialTicks;
        // y is taken at eye height and is the origin of the third-person collision rays below.
        double y = entity.prevPosY + (entity.posY - entity.prevPosY) * (double) partialTicks + (double) eyeHeight;
        double z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double) partialTicks;

        // A sleeping entity raises the eye height by one block and shifts the view up by 0.3.
        // Outside first-person mode the view is also turned to match the interpolated yaw and
        // pitch, plus a FACING value of the block at the entity.
        if (entity instanceof LivingEntity && ((LivingEntity) entity).isSleeping()) {
            eyeHeight = (float) (eyeHeight + 1.0D);
            GlStateManager.translate(0.0F, 0.3F, 0.0F);

            if (!this.minecraft.gameSettings.isFirstPerson) {
                final PackedVec3 bedPos = new PackedVec3(entity);
                final BlockState2 bedState = this.minecraft.currentWorld.getBlockStateAt(bedPos);
                // The block's FACING horizontal index is used only when that block is
                // Registry.blockDandelion, giving a turn of 0, 90, 180 or 270 degrees.
                if (bedState.getBlock() == Registry.blockDandelion) {
                    GlStateManager.rotate(bedState.getValue(BedBlock.FACING).getHorizontalIndex() * 90, 0.0F, 1.0F, 0.0F);
                }

                GlStateManager.rotate(this.minecraft.serviceContainer.cameraUtil.getYaw(entity.prevRotationYaw) + (this.minecraft.serviceContainer.cameraUtil.getYaw(entity.rotationYaw) - this.minecraft.serviceContainer.cameraUtil.getYaw(entity.prevRotationYaw)) * partialTicks + 180.0F, 0.0F, -1.0F, 0.0F);
                GlStateManager.rotate(this.minecraft.serviceContainer.cameraUtil.getPitch(entity.prevRotationPitch) + (this.minecraft.serviceContainer.cameraUtil.getPitch(entity.rotationPitch) - this.minecraft.serviceContainer.cameraUtil.getPitch(entity.prevRotationPitch)) * partialTicks, -1.0F, 0.0F, 0.0F);
            }
        } else if (this.minecraft.gameSettings.thirdPersonView > 0) {
            // The pull-back distance is interpolated from thirdPersonDistance toward
            // defaultCameraDistance. tick() copies the default into thirdPersonDistance each tick,
            // so both ends start at 4.0.
            double distance = this.thirdPersonDistance + (this.defaultCameraDistance - this.thirdPersonDistance) * partialTicks;

            if (this.minecraft.gameSettings.isFirstPerson) {
                GlStateManager.translate(0.0F, 0.0F, (float) (-distance));
            } else {
                final float yaw = this.minecraft.serviceContainer.cameraUtil.getYaw(entity.rotationYaw);
                float pitch = this.minecraft.serviceContainer.cameraUtil.getPitch(entity.rotationPitch);

                // View 2 adds 180 degrees of pitch, so the offset vector points the other way and
                // the camera faces the entity's front.
                if (this.minecraft.gameSettings.thirdPersonView == 2) {
                    pitch += 180.0F;
                }

                // Degrees are converted to radians by dividing by 180 and multiplying by π. For
                // yaw 0 and pitch 0 the offsets are (0, 0, distance), so the rays run from the eye
                // toward z − distance.
                final double offsetX = -MathHelper.sin(yaw / 180.0F * (float) Math.PI) * MathHelper.cos(pitch / 180.0F * (float) Math.PI) * distance;
                final double offsetZ = MathHelper.cos(yaw / 180.0F * (float) Math.PI) * MathHelper.cos(pitch / 180.0F * (float) Math.PI) * distance;
                final double offsetY = -MathHelper.sin(pitch / 180.0F * (float) Math.PI) * distance;

                // Casts eight rays, one from each corner of a 0.2-wide cube around the eye. Bits
                // 0, 1 and 2 of corner pick the sign of x, y and z; for example, corner 5 (binary
                // 101) gives (+0.1, −0.1, +0.1). Any hit nearer than the current distance shortens
                // it, so the camera does not pass through what the rays meet.
                for (int corner = 0; corner < 8; ++corner) {
                    float cornerX = (corner & 1) * 2 - 1;
                    float cornerY = (corner >> 1 & 1) * 2 - 1;
                    float cornerZ = (corner >> 2 & 1) * 2 - 1;
                    cornerX *= 0.1F;
                    cornerY *= 0.1F;
                    cornerZ *= 0.1F;
                    final Projectile hit = this.minecraft.currentWorld.rayTrace(new Vec3(x + cornerX, y + cornerY, z + cornerZ), new Vec3(x - offsetX + cornerX + cornerZ, y - offsetY + cornerY, z - offsetZ + cornerZ));

                    if (hit != null) {
                        // The hit distance is measured from the eye centre, not from the corner
                        // the ray started at.
                        final double hitDistance = hit.position.distanceTo(new Vec3(x, y, z));

                        if (hitDistance < distance) {
                            distance = hitDistance;
                        }
                    }
                }

                // The extra 180-degree yaw matches the reversed pitch of view 2.
                if (this.minecraft.gameSettings.thirdPersonView == 2) {
                    GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
                }

                // The rotations on either side of the translation are by (entity angle − local
                // angle) and then back again. Yaw equals the entity yaw, so that pair is zero; in
                // view 2 the pitch pair is −180 and then +180.
                GlStateManager.rotate(this.minecraft.serviceContainer.cameraUtil.getPitch(entity.rotationPitch) - pitch, 1.0F, 0.0F, 0.0F);
                GlStateManager.rotate(this.minecraft.serviceContainer.cameraUtil.getYaw(entity.rotationYaw) - yaw, 0.0F, 1.0F, 0.0F);
                GlStateManager.translate(0.0F, 0.0F, (float) (-distance));
                GlStateManager.rotate(yaw - this.minecraft.serviceContainer.cameraUtil.getYaw(entity.rotationYaw), 0.0F, 1.0F, 0.0F);
                GlStateManager.rotate(pitch - this.minecraft.serviceContainer.cameraUtil.getPitch(entity.rotationPitch), 1.0F, 0.0F, 0.0F);
            }
        } else {
            // First person pulls the eye back by only 0.1 block.
            GlStateManager.translate(0.0F, 0.0F, -0.1F);
        }

        // Outside first-person mode the view is turned by the interpolated pitch and then the yaw.
        // 180 degrees is added to the yaw so the view faces along the entity's look.
        if (!this.minecraft.gameSettings.isFirstPerson) {
            GlStateManager.rotate(this.minecraft.serviceContainer.cameraUtil.getPitch(entity.prevRotationPitch) + (this.minecraft.serviceContainer.cameraUtil.getPitch(entity.rotationPitch) - this.minecraft.serviceContainer.cameraUtil.getPitch(entity.prevRotationPitch)) * partialTicks, 1.0F, 0.0F, 0.0F);

            // For a BreedableAnimal the body's render yaw offset is used instead of the head yaw.
            if (entity instanceof BreedableAnimal) {
                final BreedableAnimal animal = (BreedableAnimal) entity;
                GlStateManager.rotate(animal.prevRenderYawOffset + (animal.renderYawOffset - animal.prevRenderYawOffset) * partialTicks + 180.0F, 0.0F, 1.0F, 0.0F);
            } else {
                GlStateManager.rotate(this.minecraft.serviceContainer.cameraUtil.getYaw(entity.prevRotationYaw) + (this.minecraft.serviceContainer.cameraUtil.getYaw(entity.rotationYaw) - this.minecraft.serviceContainer.cameraUtil.getYaw(entity.prevRotationYaw)) * partialTicks + 180.0F, 0.0F, 1.0F, 0.0F);
            }
        }

        // Moving down by eyeHeight puts the entity's foot position at the camera origin. eyeHeight
        // includes the sleeping bonus when that branch ran.
        GlStateManager.translate(0.0F, -eyeHeight, 0.0F);
        // The position is recomputed because eyeHeight may have grown by 1.0 in the sleeping
        // branch.
        x = entity.prevPosX + (entity.posX - entity.prevPosX) * (double) partialTicks;
        y = entity.prevPosY + (entity.posY - entity.prevPosY) * (double) partialTicks + (double) eyeHeight;
        z = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double) partialTicks;
        // updateFogColor and setupFog branch on cameraInFluid.
        this.cameraInFluid = this.minecraft.levelRenderer.hasEntityOutline(x, y, z, partialTicks);
    }

    /**
     * Randomly jitters the flicker value and marks the lightmap for an update.
     */
    private void updateRainStrength() {
        // Adds a random step: (random − random) lies in (−1, 1) and is multiplied by two more
        // values in [0, 1), so most steps are small.
        this.rainStrength = (float) ((double) this.rainStrength + (Math.random() - Math.random()) * Math.random() * Math.random());
        // Decays by 10% per tick; with no step, 0.5 becomes 0.45.
        this.rainStrength = (float) (this.rainStrength * 0.9D);
        // The net effect is that ambientLight becomes equal to the new rainStrength.
        this.ambientLight += this.rainStrength - this.ambientLight;
        // This runs every tick, so the lightmap is rebuilt on the next frame whenever
        // updateLightmapFull does not return early.
        this.lightmapDirty = true;
    }

    public void toggleShader() {
        // updateAndRender runs activeShader.update only while shaderEnabled is true. loadShader
        // sets the flag on success and clears it on failure.
        this.shaderEnabled = !this.shaderEnabled;
    }

    /**
     * Renders the first-person item and the screen overlays.
     */
    public void renderWorld(final float partialTicks, final boolean renderWorld, final boolean renderHand, final boolean prioritizeChunks) {
        // Builds its own projection from getFieldOfView with applyEffects false, so the FOV starts
        // at 70 rather than the configured value. The far plane is masterFarClip × 2.
        GlStateManager.matrixMode(GL11.GL_PROJECTION);
        GlStateManager.loadIdentity();
        if (DisplayHelper.isShaders()) {
            Constants.beginProjection();
        }
        Project.gluPerspective(this.getFieldOfView(partialTicks, false), (float) this.minecraft.displayWidth / (float) this.minecraft.displayHeight, 0.05F, this.masterFarClip * 2.0F);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.loadIdentity();
        // Stays false when renderWorld is false, so the overlay branch further down then checks
        // only thirdPersonView.
        boolean sleeping = false;

        if (renderWorld) {
            // The push/pop keeps the hurt tilt and view bobbing applied here from leaking past the
            // renderGlobal draw.
            GlStateManager.pushMatrix();
            this.applyHurtTilt(partialTicks);

            if (this.minecraft.gameSettings.forceVanillaMode) {
                this.applyViewBobbing(partialTicks);
            }

            sleeping = this.minecraft.getCurrentFocus() instanceof LivingEntity && ((LivingEntity) this.minecraft.getCurrentFocus()).isSleeping();

            // Drawn only in first-person view, when not sleeping, with the GUI shown and not in
            // spectator mode. The lightmap is enabled just for this draw and disabled after it.
            if (this.minecraft.gameSettings.thirdPersonView == 0 && !sleeping && !this.minecraft.gameSettings.hideGui && !this.minecraft.playerController.isSpectator()) {
                this.setupLightmapCoords();
                if (DisplayHelper.isShaders()) {
                    ShaderCompat.renderToasts(this.renderGlobal, partialTicks, prioritizeChunks);
                } else {
                    this.renderGlobal.render(partialTicks);
                }
                this.resetTextureState();
            }

            GlStateManager.popMatrix();
        }

        // Callers that pass renderHand false get no overlay, tilt or bob after the pop.
        if (!renderHand) {
            return;
        }

        this.resetTextureState();

        // The hurt tilt and bob applied below sit outside any push/pop, so they remain on the
        // modelview when this method returns.
        if (this.minecraft.gameSettings.thirdPersonView == 0 && !sleeping) {
            this.renderGlobal.renderOverlay(partialTicks);
            this.applyHurtTilt(partialTicks);
        }

        if (this.minecraft.gameSettings.forceVanillaMode) {
            this.applyViewBobbing(partialTicks);
        }
    }

    public UiScene getActiveShader() {
        return this.activeShader;
    }

    /**
     * Finds what block or object the mouse is over at the specified partial tick time. Args: partialTickTime
     */
    public void updateMouseOver(final float partialTicks) {
        // Sets crosshairTarget and pointedEntity for this frame. A block ray trace runs first, and
        // entities along the look vector can then replace it if they are nearer than the block
        // hit.
        final Entity viewer = this.minecraft.getCurrentFocus();

        if (viewer != null && this.minecraft.currentWorld != null) {
            // This profiler push is balanced by the pop at the end of the same branch.
            this.minecraft.profiler.push(MessageKeys.strings[0x31ab & 0x1af]);
            this.minecraft.pointedEntity = null;
            // reach comes from the player controller and is the length of the block ray. Creative
            // mode then overrides it with 6 for the entity search that follows.
            double reach = this.minecraft.playerController.getBlockReachDistance();
            this.minecraft.crosshairTarget = viewer.rayTrace(reach, partialTicks);
            double blockDistance = reach;
            final Vec3 eyePos = viewer.getPositionEyes(partialTicks);
            // Outside creative, a reach above 3 sets farReach, which later rejects entity hits
            // farther than 3 from the eye.
            boolean farReach = false;

            if (this.minecraft.playerController.isCreative()) {
                reach = 6.0D;
                blockDistance = 6.0D;
            } else {
                if (reach > 3.0D) {
                    farReach = true;
                }
            }

            // Once a block is hit, entity picking must beat that block's distance. With no block
            // hit, the full reach stays the limit.
            if (this.minecraft.crosshairTarget != null) {
                blockDistance = this.minecraft.crosshairTarget.position.distanceTo(eyePos);
            }

            final Vec3 look = viewer.getLook(partialTicks);
            final Vec3 reachEnd = eyePos.addComponents(look.x * reach, look.y * reach, look.z * reach);
            Entity pointedEntity = null;
            Vec3 hitVec = null;
            float grow = 1.0F;
            // Candidates come from a box: the viewer's bounds extended along the look vector by
            // reach and grown by 1 in each direction. Both predicates must accept an entity.
            final List entities = this.minecraft.currentWorld.getEntitiesWithin(viewer, viewer.getBoundingBox().addCoords(look.x * reach, look.y * reach, look.z * reach).grow(grow, grow, grow), Predicates.and(Predicates2.unownedPredicate, new EntityAlivePredicate(this)));
            double closest = blockDistance;

            for (final Object candidateObject : entities) {
                final Entity candidate = (Entity) candidateObject;
                final float border = candidate.getPickRadius();
                // Each candidate's box is grown by its pick radius so that thin entities are
                // easier to target.
                final AxisBox box = candidate.getBoundingBox().grow(border, border, border);
                final Projectile intercept = box.calculateIntercept(eyePos, reachEnd);

                // With the eye inside a candidate's box the candidate is picked at distance 0.
                // hitVec is the eye itself when no intercept point exists.
                if (box.isVecInside(eyePos)) {
                    if (closest >= 0.0D) {
                        pointedEntity = candidate;
                        hitVec = intercept == null ? eyePos : intercept.position;
                        closest = 0.0D;
                    }
                } else if (intercept != null) {
                    final double distance = eyePos.distanceTo(intercept.position);

                    // A later candidate replaces the current one when it is strictly nearer, or
                    // when closest is 0. The entity the viewer rides is taken only when closest is
                    // 0 and does not lower closest, so any other hit can still replace it.
                    if (distance < closest || closest == 0.0D) {
                        if (candidate == viewer.ridingEntity) {
                            if (closest == 0.0D) {
                                pointedEntity = candidate;
                                hitVec = intercept.position;
                            }
                        } else {
                            pointedEntity = candidate;
                            hitVec = intercept.position;
                            closest = distance;
                        }
                    }
                }
            }

            // Example: survival reach 4.5 sets farReach. An entity hit at 3.5 is farther than 3,
            // so it is dropped and the target becomes a MISS at that point instead of the block
            // behind it.
            if (pointedEntity != null && farReach && eyePos.distanceTo(hitVec) > 3.0D) {
                pointedEntity = null;
                this.minecraft.crosshairTarget = new Projectile(PhaseKind.MISS, hitVec, null, new PackedVec3(hitVec));
            }

            // The entity wins when it is nearer than the block hit, or when there is no block hit
            // at all.
            if (pointedEntity != null && (closest < blockDistance || this.minecraft.crosshairTarget == null)) {
                this.minecraft.crosshairTarget = new Projectile(pointedEntity, hitVec);

                // crosshairTarget holds any picked entity, but pointedEntity is set only for
                // LivingEntity and ItemFrameEntity.
                if (pointedEntity instanceof LivingEntity || pointedEntity instanceof ItemFrameEntity) {
                    this.minecraft.pointedEntity = pointedEntity;
                }
            }

            this.minecraft.profiler.pop();
        }
    }

    /**
     * Fetches the FOV controller and the lightmap full-bright source from the service container on
     * GameEvent. getFieldOfView calls fovEffect without a null check, so it relies on this handler
     * having run.
     */
    private void onWorldLoad(final GameEvent event) {
        this.fovEffect = this.minecraft.serviceContainer.getService(ScaleController.class);
        this.effectsHandler = this.minecraft.serviceContainer.getService(MainScreen.class);
    }

    /**
     * Per-tick update. Values that frames interpolate are copied into their previous fields before
     * new values are computed, so the order of the assignments matters.
     */
    public void tick() {
        // The graphics state is created on the first tick that finds it missing.
        if (GlCompat.supportsFboAndShaders && GraphicsState.getInstance() == null) {
            GraphicsState.init();
        }
        this.updateFovScale();
        this.updateRainStrength();
        // The previous brightness is copied here, before smoothedBrightness is updated further
        // down; updateFogColor interpolates between the two.
        this.smoothedAmbientLight = this.smoothedBrightness;
        this.thirdPersonDistance = this.defaultCameraDistance;

        if (this.minecraft.gameSettings.cinematicCamera) {
            // sensitivity = guiScale × 0.6 + 0.2 and factor = sensitivity³ × 8. For example,
            // guiScale 0.5 gives a sensitivity of 0.5 and a factor of 1.0, so each smoother steps
            // by 0.05.
            float sensitivity = this.minecraft.gameSettings.guiScale * 0.6F + 0.2F;
            final float factor = sensitivity * sensitivity * sensitivity * 8.0F;
            // The mouse deltas that updateAndRender gathered since the last tick are fed in once
            // and then zeroed. lastPartialTicks is reset so that frames measure their share of the
            // next tick from 0.
            this.smoothedYaw = this.yawSmoother.smooth(this.mouseYawAccum, 0.05F * factor);
            this.smoothedPitch = this.pitchSmoother.smooth(this.mousePitchAccum, 0.05F * factor);
            this.lastPartialTicks = 0.0F;
            this.mouseYawAccum = 0.0F;
            this.mousePitchAccum = 0.0F;
        } else {
            // Without the cinematic camera the smoothed turn is zeroed and the smoothers are
            // reset, so switching the mode back on does not resume an old motion.
            this.smoothedYaw = 0.0F;
            this.smoothedPitch = 0.0F;
            this.yawSmoother.reset();
            this.pitchSmoother.reset();
        }

        // The position reads below use the focus entity without a null check.
        if (this.minecraft.getCurrentFocus() == null) {
            this.minecraft.setHeldItem(this.minecraft.world);
        }

        final Entity entity = this.minecraft.getCurrentFocus();
        final double x = entity.posX;
        final double y = entity.posY + entity.getEyeHeight();
        final double z = entity.posZ;
        final float brightness = this.minecraft.currentWorld.getLightBrightness(new PackedVec3(x, y, z));
        // distanceFactor d = clamp(renderDistance / 16, 0, 1). The target is brightness × (1 − d)
        // + d, and the stored value moves 10% of the way there per tick. Example: renderDistance 8
        // gives d = 0.5; a brightness of 0.2 then gives a target of 0.6, and a stored value of 0
        // becomes 0.06.
        final float distanceFactor = MathHelper.clamp(this.minecraft.gameSettings.renderDistance / 16.0F, 0.0F, 1.0F);
        this.smoothedBrightness += (brightness * (1.0F - distanceFactor) + distanceFactor - this.smoothedBrightness) * 0.1F;
        ++this.ticksRendered;
        this.renderGlobal.update();
        this.spawnWeatherParticles();
        // Saved before the change so that frames can interpolate flashStrength with partialTicks.
        this.prevFlashStrength = this.flashStrength;

        // When LoadStatus.isEnabled is set, the flash rises by 0.05 up to 1 and the flag is
        // cleared, so each setting counts once. Otherwise the flash falls by 0.0125 a tick, taking
        // about 80 ticks to go from 1 to 0.
        if (LoadStatus.isEnabled) {
            this.flashStrength += 0.05F;

            if (this.flashStrength > 1.0F) {
                this.flashStrength = 1.0F;
            }

            LoadStatus.isEnabled = false;
        } else if (this.flashStrength > 0.0F) {
            this.flashStrength -= 0.0125F;
        }
    }

    /**
     * Fog colour for the current pass. updateFogColor writes it and setupFog copies it into the GL
     * fog colour through createFogBuffer.
     */
    public float fogRed;

    public float fogGreen;

    public float fogBlue;

    /**
     * Texture bound for the snow quads, used when the adjusted temperature is below 0.15.
     */
    private static final ResourceLocation snowTexture = new ResourceLocation(MessageKeys.strings[~0x6e32 & 0x1f6]);

    /**
     * Raised on each tick that has splashes. A sound plays when random.nextInt(3) is below the old
     * value: never at 0, with chance 1/3 at 1, 2/3 at 2 and always at 3 or more. The counter then
     * resets to 0.
     */
    private int soundCooldown;
    /**
     * Per-column offsets used to orient the rain and snow quads around the camera
     */
    private final float[] rainOffsetX = new float[1024];
    /**
     * Both arrays are 32 × 32, indexed row << 5 | column with row and column centred on 16, and
     * are filled once in the constructor.
     */
    private final float[] rainOffsetZ = new float[1024];

    /**
     * Per-frame housekeeping that updateAndRender runs first.
     */
    private void checkWorldChange() {
        // The startup listener is registered once, on the first frame.
        if (!this.initialized) {
            RenderSetup.registerStartupListener();
            this.initialized = true;
        }

        DisplayHelper.updateFullscreen();

        ClientWorld world = this.minecraft.currentWorld;
        // On a world change the throttle counters are zeroed, so updateFpsLimit reseeds them on
        // its next call.
        if (this.lastWorld != world) {
            DisplayHelper.applyThreadPriority();
            this.lastFpsCheck = 0L;
            this.lastFps = 0;
            this.lastWorld = world;
        }

        // A false result clears the pending shader type so it is not retried every frame. This
        // happens when FBOs are not in use, or when a type 2 or 4 shader fails to load.
        if (!this.updateShaderForType(Constants.pendingShaderType)) {
            Constants.pendingShaderType = 0;
        }
    }


    /**
     * sets up player's eye (or camera in third person mode)
     */
    public void setupPerspectiveCamera(final float partialTicks) {
        // renderDistance is counted in chunks of 16 blocks, so 8 gives 128. Debug OpenGL trims
        // that to 121.6, and fast fog then trims it to about 100.9.
        masterFarClip = this.minecraft.gameSettings.renderDistance * 16;

        if (DisplayHelper.isDebugOpenGl()) {
            masterFarClip *= 0.95F;
        }

        if (DisplayHelper.isFogFast()) {
            masterFarClip *= 0.83F;
        }

        GlStateManager.matrixMode(GL11.GL_PROJECTION);
        GlStateManager.loadIdentity();

        // farClipDistance is twice masterFarClip with a floor of 173, and dimension id 1 forces
        // 256. For example, renderDistance 8 gives 256, while renderDistance 4 gives 128, which is
        // raised to 173.
        farClipDistance = masterFarClip * 2.0F;

        if (farClipDistance < 173.0F) {
            farClipDistance = 173.0F;
        }

        if (this.minecraft.currentWorld.dimension.getDimensionId() == 1) {
            farClipDistance = 256.0F;
        }

        Project.gluPerspective(this.getFieldOfView(partialTicks, true), (float) this.minecraft.displayWidth / (float) this.minecraft.displayHeight, 0.05F, farClipDistance);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.loadIdentity();

        // These calls multiply onto the right of the matrix, so the tilt, bob and warp act after
        // the camera transform, in eye space.
        this.applyHurtTilt(partialTicks);

        // Bobbing needs forceVanillaMode on and the musicVolumeSlider component reading false.
        if (this.minecraft.gameSettings.forceVanillaMode && !this.minecraft.serviceContainer.componentManager.gameState.musicVolumeSlider.getBoolean()) {
            this.applyViewBobbing(partialTicks);
        }

        // Warp strength is interpolated from the focus world's charge progress; zero means no
        // warp.
        final float portalTime = this.minecraft.world.prevChargeProgress + (this.minecraft.world.chargeProgress - this.minecraft.world.prevChargeProgress) * partialTicks;

        if (portalTime > 0.0F) {
            int speed = 20;

            if (this.minecraft.world.isPotionActive(Effect.NAUSEA)) {
                speed = 7;
            }

            // stretch = (5 / (t² + 5) − 0.04t)². For t = 1 this is (0.833 − 0.04)² ≈ 0.629, so x
            // is scaled by about 1.59. The rotate, scale, rotate-back sandwich stretches along an
            // axis that spins by speed degrees per tick: 20 normally and 7 under nausea.
            float stretch = 5.0F / (portalTime * portalTime + 5.0F) - portalTime * 0.04F;
            stretch *= stretch;
            GlStateManager.rotate((this.ticksRendered + partialTicks) * speed, 0.0F, 1.0F, 1.0F);
            GlStateManager.scale(1.0F / stretch, 1.0F, 1.0F);
            GlStateManager.rotate(-(this.ticksRendered + partialTicks) * speed, 0.0F, 1.0F, 1.0F);
        }

        // Called last, so its camera transform is the first one that vertices pass through, before
        // the effects above.
        this.updateCameraAndRender(partialTicks);
    }

    /**
     * Draws one full pass of the world in a fixed order: clear, camera, sky, low clouds, terrain
     * setup, opaque layers, entities, selection box, block damage, particles, weather, world
     * border, translucent layer and high clouds. The hand and overlays come last, after a
     * depth-only clear. pass is forwarded to the sky, cloud and layer drawing, and chunk queues
     * are updated only for pass 0 or 2.
     */
    private void renderPass(final int pass, final float partialTicks, final long finishTimeNano) {
        // Each Constants or ShaderCompat call below runs only when this flag is set.
        final boolean customRender = DisplayHelper.isShaders();
        if (customRender) {
            Constants.beginRenderPass();
        }
        final World2 renderGlobal = this.minecraft.levelRenderer;
        final ParticleManager effectRenderer = this.minecraft.particleManager;
        // Computed before the camera moves. It is true only for a PlayerEntity focus, which the
        // casts before each selection-box draw rely on.
        final boolean drawTarget = this.shouldRenderHeldItem();
        GlStateManager.enableCull();
        this.minecraft.profiler.swap(DialogMessages.strings[0x3f3 & 0x1362]);

        if (customRender) {
            Constants.beginViewportClear();
        } else {
            GlStateManager.viewport(0, 0, this.minecraft.displayWidth, this.minecraft.displayHeight);
        }
        // The fog colour fields are refreshed here, before any setupFog call in this pass reads
        // them.
        this.updateFogColor(partialTicks);
        GlStateManager.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        if (customRender) {
            Constants.endViewportClear();
        }
        this.minecraft.profiler.swap(StringTable4.strings[~0x6829 & 0x378]);
        this.setupPerspectiveCamera(partialTicks);
        if (customRender) {
            Constants.afterPerspective(partialTicks);
        }

        CameraHelper.setupView(this.minecraft.world, this.minecraft.gameSettings.thirdPersonView == 2);

        this.minecraft.profiler.swap(MessageKeys.strings[0x9b7 & 0x63bb]);
        RenderHelper.reset();
        this.minecraft.profiler.swap(StringTable4.strings[0x4356 & 0x752]);
        final Frustum frustum = new Frustum();
        final Entity entity = this.minecraft.getCurrentFocus();
        // The frustum is placed at the focus entity's position, interpolated from lastTickPos.
        final double x = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
        final double y = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
        final double z = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;

        if (customRender) {
            ShaderCompat.setFrustumPosition(frustum, x, y, z);
        } else {
            frustum.setPosition(x, y, z);
        }

        // Mode −1 fog starts at 0 for the sky. The projection is loaded before renderSky and again
        // after it, so the layers below start from the same projection.
        if ((DisplayHelper.isSkyEnabled() || DisplayHelper.isSunMoonEnabled() || DisplayHelper.isStarsEnabled()) && !Constants.bypassRendering) {
            this.setupFog(-1, partialTicks);

            this.minecraft.profiler.swap(MessageKeys.strings[0x51bd & ~0x7e0b]);
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            GlStateManager.loadIdentity();
            Project.gluPerspective(this.getFieldOfView(partialTicks, true), (float) this.minecraft.displayWidth / (float) this.minecraft.displayHeight, 0.05F, this.farClipDistance);
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
            if (customRender) {
                Constants.beginFogPass();
            }
            renderGlobal.renderSky(partialTicks, pass);
            if (customRender) {
                Constants.endFogPass();
            }
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            GlStateManager.loadIdentity();
            Project.gluPerspective(this.getFieldOfView(partialTicks, true), (float) this.minecraft.displayWidth / (float) this.minecraft.displayHeight, 0.05F, this.farClipDistance);
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        } else {
            // Without any sky part, blending is switched off instead.
            GlStateManager.disableBlend();
        }

        this.setupFog(0, partialTicks);
        GlStateManager.shadeModel(GL11.GL_SMOOTH);

        // Clouds go here when the eye is below 128 + gammaLevel × 128, and after the translucent
        // layer otherwise. The two tests are complementary, so clouds are drawn at most once per
        // pass. For example, gammaLevel 0.5 puts the switch at y = 192.
        if (entity.posY + entity.getEyeHeight() < 128.0D + this.minecraft.gameSettings.gammaLevel * 128.0F) {
            this.renderHandLayerOverlay(renderGlobal, partialTicks, pass);
        }
        this.minecraft.profiler.swap(MessageKeys.strings[0x1bd & 0x43b5]);
        this.setupFog(0, partialTicks);
        this.minecraft.getRenderManager().bindTexture(TextureMap.itemsLocation);
        LightingSetup.disableLighting();
        this.minecraft.profiler.swap(MessageKeys.strings[0x33f6 & ~0x7a41]);
        if (customRender) {
            // renderTickCounter is post-incremented on every pass and serves as a frame counter
            // for terrain setup.
            ShaderCompat.renderEntities(renderGlobal, entity, partialTicks, frustum, this.renderTickCounter++, this.minecraft.world.isSpectator());
        } else {
            renderGlobal.setupTerrain(entity, partialTicks, frustum, this.renderTickCounter++, this.minecraft.world.isSpectator());
        }

        // Chunk queue updates are limited to passes 0 and 2 and are given finishTimeNano as their
        // deadline; renderFrame passes 2.
        if (pass == 0 || pass == 2) {
            this.minecraft.profiler.swap(MessageKeys.strings[0x9bf & 0x5b7]);
            this.minecraft.levelRenderer.updateChunkQueues(finishTimeNano);
        }
        this.minecraft.profiler.swap(MessageKeys.strings[0x9ff & 0x43b8]);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        // The opaque layers are drawn in order: SOLID with the alpha test off, then CUTOUT_MIPPED
        // and CUTOUT with it on.
        GlStateManager.pushMatrix();
        GlStateManager.disableAlpha();
        if (customRender) {
            ShaderCompat.beginSolid();
        }
        renderGlobal.renderBlockLayer(BlockRenderType.SOLID, partialTicks, pass, entity);
        GlStateManager.enableAlpha();
        if (customRender) {
            ShaderCompat.beginCutoutMipped();
        }
        renderGlobal.renderBlockLayer(BlockRenderType.CUTOUT_MIPPED, partialTicks, pass, entity);
        // The atlas filter is changed with setFilter(false, false) only for the CUTOUT layer, and
        // reapplyFilter restores it straight after.
        this.minecraft.getRenderManager().getTexture(TextureMap.itemsLocation).setFilter(false, false);
        if (customRender) {
            ShaderCompat.beginCutout();
        }
        renderGlobal.renderBlockLayer(BlockRenderType.CUTOUT, partialTicks, pass, entity);
        this.minecraft.getRenderManager().getTexture(TextureMap.itemsLocation).reapplyFilter();
        if (customRender) {
            ShaderCompat.beginTranslucent();
        }
        // Flat shading and an alpha cut-off of 0.1 are set before the entity draw.
        GlStateManager.shadeModel(GL11.GL_FLAT);
        GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.popMatrix();
        GlStateManager.pushMatrix();
        // Lighting is on only for the entity draw and is turned off again straight after.
        LightingSetup.setupLighting();
        this.minecraft.profiler.swap(StringTable3.strings[~0x667d & 0x4323]);
        renderGlobal.renderEntities(entity, frustum, partialTicks);
        LightingSetup.disableLighting();
        this.resetTextureState();
        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.popMatrix();
        GlStateManager.pushMatrix();

        // The selection box is drawn in one of two places. Inside WATER_DECOR it is drawn here,
        // within a push/pop; otherwise it is drawn after the pop below. The material tests are
        // opposite, so at most one draw runs, and the cast holds because drawTarget is true only
        // for a PlayerEntity.
        if (this.minecraft.crosshairTarget != null && entity.isInsideOfMaterial(Material.WATER_DECOR) && drawTarget) {
            final PlayerEntity player = (PlayerEntity) entity;
            GlStateManager.disableAlpha();
            this.minecraft.profiler.swap(StringTable.strings[0x473e & 0xb7f]);

            if (!this.minecraft.gameSettings.hideGui) {
                renderGlobal.drawSelectionBox(player, this.minecraft.crosshairTarget, partialTicks);
            }

            GlStateManager.enableAlpha();
        }

        GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        GlStateManager.popMatrix();

        if (drawTarget && this.minecraft.crosshairTarget != null && !entity.isInsideOfMaterial(Material.WATER_DECOR)) {
            final PlayerEntity player = (PlayerEntity) entity;
            GlStateManager.disableAlpha();
            this.minecraft.profiler.swap(StringTable.strings[~0x7c41 & 0x273f]);

            if (!this.minecraft.gameSettings.hideGui) {
                renderGlobal.drawSelectionBox(player, this.minecraft.crosshairTarget, partialTicks);
            }

            GlStateManager.enableAlpha();
        }

        // Skipped when no block damage is recorded.
        if (!renderGlobal.blockDamage.isEmpty()) {
            this.minecraft.profiler.swap(MessageKeys.strings[0x7b9 & 0x1bb]);
            GlStateManager.enableBlend();
            // Additive blending (source alpha, one). The standard alpha blend is
            // restored after.
            GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE, GL11.GL_ZERO);
            this.minecraft.getRenderManager().getTexture(TextureMap.itemsLocation).setFilter(false, false);
            renderGlobal.drawBlockDamage(VertexBufferHolder.getDefaultInstance(), VertexBufferHolder.getDefaultInstance().getBuffer(), entity, partialTicks);
            this.minecraft.getRenderManager().getTexture(TextureMap.itemsLocation).reapplyFilter();
            GlStateManager.disableBlend();
        }

        // Blending returns to standard alpha blending and is switched off before the event and the
        // particles.
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.disableBlend();
        // Listeners receive partialTicks through FloatAction at this point in the pass.
        this.minecraft.serviceContainer.getEventBus().post(new FloatAction(partialTicks));
        // The lightmap on unit 1 is enabled for both particle draws and stays on until
        // resetTextureState below.
        this.setupLightmapCoords();
        this.minecraft.profiler.swap(MessageKeys.strings[0x61ba & 0x5ba]);
        if (customRender) {
            Constants.beginHandPass();
        }
        effectRenderer.renderParticles(entity, partialTicks);
        LightingSetup.disableLighting();
        // Fog is set up again between the two particle draws.
        this.setupFog(0, partialTicks);
        this.minecraft.profiler.swap(MessageKeys.strings[0x21ff & ~0x7244]);
        if (customRender) {
            Constants.endHandPass();
        }
        effectRenderer.renderLitParticles(entity, partialTicks);
        if (customRender) {
            Constants.beginOverlayPass();
        }
        this.resetTextureState();
        // Depth writes are off for the weather quads so they do not hide each other or later
        // translucent geometry. They are turned back on before the world border.
        GlStateManager.depthMask(false);
        GlStateManager.enableCull();

        this.minecraft.profiler.swap(AbilityKeys.strings[~0x2e58 & 0x325]);

        if (customRender) {
            Constants.endOverlayPass();
        }

        this.renderRainSnow(partialTicks);

        if (customRender) {
            Constants.endFrameOverlay();
        }

        GlStateManager.depthMask(true);
        renderGlobal.renderWorldBorder(entity, partialTicks);

        if (customRender) {
            Constants.endParticles();
        }

        // State is rebuilt for the translucent layer: blending on, depth writes off, smooth
        // shading and the atlas bound.
        GlStateManager.disableBlend();
        GlStateManager.enableCull();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
        this.setupFog(0, partialTicks);
        GlStateManager.enableBlend();
        GlStateManager.depthMask(false);
        this.minecraft.getRenderManager().bindTexture(TextureMap.itemsLocation);
        GlStateManager.shadeModel(GL11.GL_SMOOTH);
        this.minecraft.profiler.swap(MessageKeys.strings[~0x7e03 & 0x1bc]);
        if (customRender) {
            Constants.beginDebugPass();
        }
        // TRANSLUCENT is drawn after all opaque geometry, entities and particles, so blending sees
        // what lies behind it.
        renderGlobal.renderBlockLayer(BlockRenderType.TRANSLUCENT, partialTicks, pass, entity);
        if (customRender) {
            Constants.endDebugPass();
        }
        // State is restored afterwards: flat shading, depth writes on, culling on, and blending
        // and fog off.
        GlStateManager.shadeModel(GL11.GL_FLAT);
        GlStateManager.depthMask(true);
        GlStateManager.enableCull();
        GlStateManager.disableBlend();
        GlStateManager.disableFog();

        // The other half of the cloud split: an eye at or above the threshold gets its clouds
        // after the translucent layer.
        if (entity.posY + entity.getEyeHeight() >= 128.0D + this.minecraft.gameSettings.gammaLevel * 128.0F) {
            this.minecraft.profiler.swap(MessageKeys.strings[0x59ff & ~0x7e42]);
            this.renderHandLayerOverlay(renderGlobal, partialTicks, pass);
        }
        this.minecraft.profiler.swap(MessageKeys.strings[0x11bf & ~0x1601]);

        // With bypassRendering set, the depth clear and the hand/overlay pass are skipped.
        if (!Constants.bypassRendering) {
            if (customRender) {
                Constants.renderSkyLayer();
            }
            // Only depth is cleared, so world geometry cannot cover the hand.
            GlStateManager.clear(GL11.GL_DEPTH_BUFFER_BIT);

            if (customRender) {
                ShaderCompat.renderClouds(this, partialTicks);
            } else {
                this.renderWorldDefault(partialTicks);
            }
        }
        if (customRender) {
            Constants.endRenderFrame();
        }
    }

    /**
     * Replaces the post shader with one chosen by the focus entity's type: TeleportingMonster,
     * Brewer and PredatorAnimal each load their own, and any other entity is left with none. It
     * runs only with FBO and shader support.
     */
    public void updateEntityShader(final Entity entity) {
        if (GlCompat.supportsFboAndShaders) {
            if (this.activeShader != null) {
                this.activeShader.dispose();
            }

            this.activeShader = null;

            if (entity instanceof TeleportingMonster) {
                this.loadShader(new ResourceLocation(MessageKeys.strings[0x19bc & 0x63e8]));
            } else if (entity instanceof Brewer) {
                this.loadShader(new ResourceLocation(MessageKeys.strings[~0x7e56 & 0x7bd]));
            } else if (entity instanceof PredatorAnimal) {
                this.loadShader(new ResourceLocation(MessageKeys.strings[0x31ab & 0xdfa]));
            }
        }
    }

    /**
     * Tilts the camera while the viewed entity is hurt or dying.
     */
    private void applyHurtTilt(final float partialTicks) {
        // The tilt applies only to a LivingEntity focus, and only while hideSplashToggle reads
        // true.
        if (this.minecraft.getCurrentFocus() instanceof LivingEntity && this.minecraft.serviceContainer.componentManager.gameState.hideSplashToggle.getBoolean()) {
            final LivingEntity living = (LivingEntity) this.minecraft.getCurrentFocus();
            float hurtTime = living.hurtTime - partialTicks;

            // Death roll is 40 − 8000 / (ticksExisted + partialTicks + 200) degrees. At 0 ticks
            // this is 0, at 200 ticks it is 20, and it approaches 40.
            if (living.getHealth() <= 0.0F) {
                GlStateManager.rotate(40.0F - 8000.0F / (living.ticksExisted + partialTicks + 200.0F), 0.0F, 0.0F, 1.0F);
            }

            // The early return comes after the death roll, so a dead entity with no hurt time
            // still rolls.
            if (hurtTime < 0.0F) {
                return;
            }

            // h = (hurtTime − partialTicks) / maxHurtTime, and the roll follows sin(h⁴·π). At h =
            // 1 the result is 0; at h ≈ 0.84, h⁴ ≈ 0.5 and the result is 1, giving a roll of −14
            // degrees.
            hurtTime /= living.maxHurtTime;
            hurtTime = MathHelper.sin(hurtTime * hurtTime * hurtTime * hurtTime * (float) Math.PI);
            final float attackedYaw = living.attackedAtYaw;
            // Turning to the attack yaw, rolling and turning back tilts the view around the
            // direction the hit came from.
            GlStateManager.rotate(-attackedYaw, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(-hurtTime * 14.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(attackedYaw, 0.0F, 1.0F, 0.0F);
        }
    }

    private void renderWorldDefault(final float partialTicks) {
        // The default hand pass, with world and hand both on and chunk priority off.
        this.renderWorld(partialTicks, true, true, false);
    }

    /**
     * Disables the current post-processing effect and destroys the shader
     */
    public void clearShader() {
        // Setting shaderIndex to SHADER_COUNT marks that no list shader is selected, so reload()
        // falls back to the entity-based shader.
        if (this.activeShader != null) {
            this.activeShader.dispose();
        }

        this.activeShader = null;
        this.shaderIndex = SHADER_COUNT;
    }

    /**
     * Counterpart of setupLightmapCoords: it turns texturing off on unit 1 and leaves unit 0
     * active.
     */
    public void resetTextureState() {
        GlStateManager.setActiveTexture(GlCompat.textureUnit1);
        GlStateManager.disableTexture2D();
        GlStateManager.setActiveTexture(GlCompat.textureUnit0);
        if (DisplayHelper.isShaders()) {
            Constants.resetShaderTexture();
        }
    }

    /**
     * Main rendering stuff
     */
    public void renderFrame(final float partialTicks, final long finishTimeNano) {
        // The lightmap is rebuilt first so the whole frame uses one lightmap.
        this.updateLightmapFull(partialTicks);

        // Same fallback as in tick(); later steps use the focus entity without a null check.
        if (this.minecraft.getCurrentFocus() == null) {
            this.minecraft.setHeldItem(this.minecraft.world);
        }

        // Crosshair picking runs before drawing so that shouldRenderHeldItem and the selection box
        // see this frame's target.
        this.updateMouseOver(partialTicks);
        if (DisplayHelper.isShaders()) {
            Constants.updateShader(this.minecraft, partialTicks);
        }


        // A depth test and an alpha test above 0.1 are the base state renderPass expects.
        GlStateManager.enableDepth();
        GlStateManager.enableAlpha();
        GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
        this.minecraft.profiler.push(AbilityKeys.strings[0x53c & 0x13c]);

        // Pass 2 lets renderPass update the chunk queues, with finishTimeNano as the deadline.
        this.renderPass(2, partialTicks, finishTimeNano);

        this.minecraft.profiler.pop();
    }

    /**
     * Handles mouse look, renders the world and the current screen, and runs the per-frame checks.
     */
    public void updateAndRender(final float partialTicks, final long nanoTime) {
        // Called once per displayed frame with the nanoTime at which the frame began.
        this.checkWorldChange();
        final boolean active = Display.isActive();

        // The pause screen opens once 500 ms have passed since the window was last seen active.
        // This needs the window inactive, enableSounds set, and not showSubtitles with the right
        // mouse button held; any other frame refreshes that time.
        if (!active && this.minecraft.gameSettings.enableSounds && (!this.minecraft.gameSettings.showSubtitles || !Mouse.isButtonDown(1))) {
            if (GameClient.getSystemTime() - this.lastActiveTime > 500L) {
                this.minecraft.openPauseScreen();
            }
        } else {
            this.lastActiveTime = GameClient.getSystemTime();
        }

        this.minecraft.profiler.push(MessageKeys.strings[~0x4a40 & 0x1ad]);

        // On OS X, with cursorReleased set, a cursor that has left the window is re-centred by
        // ungrabbing, moving and grabbing again.
        if (active && GameClient.isOsX && this.minecraft.cursorReleased) {
            if (!Mouse.isInsideWindow()) {
                Mouse.setGrabbed(false);
                Mouse.setCursorPosition(Display.getWidth() / 2, Display.getHeight() / 2);
                Mouse.setGrabbed(true);
            }
        }

        if (this.minecraft.cursorReleased && active && this.minecraft.serviceContainer.cameraUtil.isInputActive()) {
            this.minecraft.mouseHelper.updateMouse();
            // Uses the same sensitivity curve as tick(): guiScale 0.5 gives a factor of 1, so raw
            // mouse deltas turn one-to-one.
            final float sensitivity = this.minecraft.gameSettings.guiScale * 0.6F + 0.2F;
            final float factor = sensitivity * sensitivity * sensitivity * 8.0F;
            final float deltaYaw = this.minecraft.mouseHelper.deltaX * factor;
            final float deltaPitch = this.minecraft.mouseHelper.deltaY * factor;
            int invert = 1;

            // showChunkBorders flips the pitch direction.
            if (this.minecraft.gameSettings.showChunkBorders) {
                invert = -1;
            }

            // Cinematic mode stores the raw deltas for tick() and turns by the per-tick smoothed
            // value times the tick fraction since the last frame. For example, frames at
            // partialTicks 0.3 and 0.7 turn by 0.3 and then 0.4 of smoothedYaw.
            if (this.minecraft.gameSettings.cinematicCamera) {
                this.mouseYawAccum += deltaYaw;
                this.mousePitchAccum += deltaPitch;
                final float tickDelta = partialTicks - this.lastPartialTicks;
                this.lastPartialTicks = partialTicks;
                final float smoothYaw = this.smoothedYaw * tickDelta;
                final float smoothPitch = this.smoothedPitch * tickDelta;
                this.minecraft.world.turn(smoothYaw, smoothPitch * invert);
            } else {
                // Direct mode clears the accumulators so stale deltas are not smoothed after a
                // mode switch.
                this.mouseYawAccum = 0.0F;
                this.mousePitchAccum = 0.0F;
                this.minecraft.world.turn(deltaYaw, deltaPitch * invert);
            }
        }

        this.minecraft.profiler.pop();

        if (!this.minecraft.skipRender) {
            final ResolutionScaler scaler = this.minecraft.serviceContainer.getResolutionScaler();
            final int width = scaler.getWidth();
            final int height = scaler.getHeight();
            // Mouse positions are scaled from display pixels to scaled units, and y is flipped
            // because LWJGL's y origin is the bottom edge. For example, scaled height 240 on a
            // 480-pixel display with Mouse.getY() 0 gives 239, the bottom row.
            final int mouseX = Mouse.getX() * width / this.minecraft.displayWidth;
            final int mouseY = height - Mouse.getY() * height / this.minecraft.displayHeight - 1;
            final int maxFramerate = this.minecraft.gameSettings.maxFramerate;

            if (this.minecraft.currentWorld != null) {
                this.minecraft.profiler.push(StringTable4.strings[~0x75c4 & 0x541a]);
                // The frame rate used for budgeting is min(current, max) but at least 60. The
                // budget is a quarter of that frame period minus the time already spent: at 60 fps
                // it is 4,166,666 ns, so 1 ms already spent leaves about 3.17 ms.
                final int fps = Math.max(Math.min(GameClient.getFps(), maxFramerate), 60);
                final long elapsed = System.nanoTime() - nanoTime;
                final long remaining = Math.max(1000000000 / fps / 4 - elapsed, 0L);

                // The deadline passed on is now plus the remaining budget, and renderPass hands it
                // to the chunk queue update.
                this.renderFrame(partialTicks, System.nanoTime() + remaining);

                // Post-processing runs on the world image before the GUI. The texture matrix is
                // pushed and reset around the shader update, and the main framebuffer is bound
                // again afterwards so the GUI draws into it.
                if (GlCompat.supportsFboAndShaders) {
                    this.minecraft.levelRenderer.renderPostProcess();

                    if (this.activeShader != null && this.shaderEnabled) {
                        GlStateManager.matrixMode(GL11.GL_TEXTURE);
                        GlStateManager.pushMatrix();
                        GlStateManager.loadIdentity();
                        this.activeShader.update(partialTicks);
                        GlStateManager.popMatrix();
                    }

                    this.minecraft.getFramebuffer().bindFramebuffer(true);
                }

                this.minecraft.profiler.swap(ShaderStrings.strings[~0x7c82 & 0x5b7d]);
                this.minecraft.serviceContainer.getEventBus().post(new CloseAction());

                // The HUD is drawn when the GUI is shown or a screen is open.
                if (!this.minecraft.gameSettings.hideGui || this.minecraft.currentScreen != null) {
                    GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
                    MapOverlayRenderer.render(this, this.minecraft.hudController, partialTicks);

                    if (this.minecraft.gameSettings.chatEnabled && !this.minecraft.gameSettings.debugMode) {
                        DisplayHelper.drawVersionLabel();
                    }
                }

                this.minecraft.profiler.pop();
            } else {
                // With no world, the viewport and matrices are reset and the overlay projection is
                // set so that screens can still draw.
                GlStateManager.viewport(0, 0, this.minecraft.displayWidth, this.minecraft.displayHeight);
                GlStateManager.matrixMode(GL11.GL_PROJECTION);
                GlStateManager.loadIdentity();
                GlStateManager.matrixMode(GL11.GL_MODELVIEW);
                GlStateManager.loadIdentity();
                this.setupOverlayProjection();
                RenderManager.instance.textureManager = this.minecraft.getRenderManager();
            }

            if (this.minecraft.currentScreen != null) {
                // Depth is cleared so the screen draws on top of anything left from the world
                // pass.
                GlStateManager.clear(GL11.GL_DEPTH_BUFFER_BIT);

                try {
                    this.minecraft.currentScreen.drawScreen(mouseX, mouseY, partialTicks);
                } catch (Throwable throwable) {
                    CrashReport report = CrashReport.wrap(throwable, MessageKeys.strings[~0x7251 & 0x21ae]);
                    CrashReportCategory category = report.addCategory(MessageKeys.strings[0x1ef & 0x45af]);
                    category.addSection(MessageKeys.strings[0x41f0 & 0x11b4], new ClassNameSupplier(this));
                    category.addSection(MessageKeys.strings[0x1f5 & 0x2bbb], new MouseDebugSupplier(this, mouseX, mouseY));
                    category.addSection(MessageKeys.strings[~0x760d & 0x1b2], new StatusFormatter(this, scaler));
                    throw new ErrorWrapperException(report);
                }
            }
        }

        // Runs on every call, including when rendering is skipped.
        this.checkShaderErrors();
        this.updateFpsLimit();

        // reducedDebug forces debugShiftHeld on for each frame.
        if (this.minecraft.gameSettings.reducedDebug) {
            this.minecraft.gameSettings.debugShiftHeld = true;
        }
    }

    /**
     * Guards the one-time registration in checkWorldChange.
     */
    private boolean initialized;

    /**
     * World seen on the previous frame; a different world resets the throttle counters.
     */
    private World lastWorld;

    /**
     * Milliseconds that updateFpsLimit sleeps each frame. It rises by 2 while below 100 and falls
     * by 1 while above 0, so it stays between 0 and 101.
     */
    private int frameLimitAdjust;

    /**
     * Set by setupFog: true only when its last call took the default linear branch.
     */
    public boolean usingDefaultFog;

    /**
     * Rebuilds the 16 × 16 lightmap. Index i combines sky level i / 16 with block level i % 16, so
     * index 37 is sky 2, block 5.
     */
    private void updateLightmapFull(final float partialTicks) {
        // After one full rebuild, a full-bright effectsHandler stops any further rebuilds.
        if (this.lightmapUpdated && this.effectsHandler.isFullBright()) {
            return;
        }
        if (!this.lightmapDirty) {
            return;
        }
        this.minecraft.profiler.push(MessageKeys.strings[0x11bc & 0x1ac]);
        final ClientWorld world = this.minecraft.currentWorld;
        if (world == null) {
            return;
        }
        // When custom colours are on and fillWeatherTable reports success, its table is uploaded
        // and the computed path below is skipped. lightmapUpdated is not set on this path.
        if (DisplayHelper.isCustomColorsEnabled() && BiomeColorMaps.fillWeatherTable(world, this.ambientLight, this.lightmapColors, this.minecraft.world.isPotionActive(Effect.NIGHT_VISION))) {
            this.lightmapTexture.uploadPixels();
            this.lightmapDirty = false;
            this.minecraft.profiler.pop();
            return;
        }
        final float sunBrightness = world.getSunBrightness(1.0f);
        // Sky light is scaled by sun × 0.95 + 0.05, so 5% remains when there is no sun.
        float skyFactor = sunBrightness * 0.95f + 0.05f;

        for (int index = 0; index < 256; ++index) {
            float sky = world.dimension.getLightBrightnessTable()[index / 16] * skyFactor;
            float block = world.dimension.getLightBrightnessTable()[index % 16] * (this.ambientLight * 0.1f + 1.5f);

            // During lightning, the sky component ignores the sun factor.
            if (world.getLightningTicks() > 0) {
                sky = world.dimension.getLightBrightnessTable()[index / 16];
            }

            // Only the red and green of sky light are scaled by sun × 0.65 + 0.35, so at night sky
            // light keeps its blue and looks bluer.
            float skyRed = sky * (sunBrightness * 0.65f + 0.35f);
            float skyGreen = sky * (sunBrightness * 0.65f + 0.35f);
            // Block light keeps its full red but has less green and blue at low levels. For
            // example, block 0.5 gives green 0.5 × 0.82 = 0.41 and blue 0.5 × 0.55 = 0.275, a warm
            // tint.
            float blockGreen = block * ((block * 0.6f + 0.4f) * 0.6f + 0.4f);
            float blockBlue = block * (block * block * 0.6f + 0.4f);
            final float sumRed = skyRed + block;
            final float sumGreen = skyGreen + blockGreen;
            final float sumBlue = sky + blockBlue;
            float red = sumRed * 0.96f + 0.03f;
            float green = sumGreen * 0.96f + 0.03f;
            float blue = sumBlue * 0.96f + 0.03f;

            // At strength 1 the flash multiplies red by 0.7 and green and blue by 0.6; the
            // strength is interpolated with partialTicks.
            if (this.flashStrength > 0.0f) {
                final float flash = this.prevFlashStrength + (this.flashStrength - this.prevFlashStrength) * partialTicks;
                red = red * (1.0f - flash) + red * 0.7f * flash;
                green = green * (1.0f - flash) + green * 0.6f * flash;
                blue = blue * (1.0f - flash) + blue * 0.6f * flash;
            }

            // Dimension 1 replaces the result with a fixed base plus block light only.
            if (world.dimension.getDimensionId() == 1) {
                red = 0.22f + block * 0.75f;
                green = 0.28f + blockGreen * 0.75f;
                blue = 0.25f + blockBlue * 0.75f;
            }

            // Night vision scales the colour so its largest channel reaches 1, weighted by the
            // effect's strength. For example, (0.5, 0.4, 0.25) at full strength gives a boost of 2
            // and becomes (1.0, 0.8, 0.5).
            if (this.minecraft.world.isPotionActive(Effect.NIGHT_VISION)) {
                final float nightVision = this.getNightVisionStrength(this.minecraft.world, partialTicks);
                float boost = 1.0f / red;

                if (boost > 1.0f / green) {
                    boost = 1.0f / green;
                }

                if (boost > 1.0f / blue) {
                    boost = 1.0f / blue;
                }

                red = red * (1.0f - nightVision) + red * boost * nightVision;
                green = green * (1.0f - nightVision) + green * boost * nightVision;
                blue = blue * (1.0f - nightVision) + blue * boost * nightVision;
            }

            if (red > 1.0f) {
                red = 1.0f;
            }

            if (green > 1.0f) {
                green = 1.0f;
            }

            if (blue > 1.0f) {
                blue = 1.0f;
            }

            // gamma blends each channel toward 1 − (1 − c)⁴. For example, c = 0.5 at gamma 1 gives
            // 0.9375, and then 0.9375 × 0.96 + 0.03 ≈ 0.93.
            final float gamma = this.minecraft.gameSettings.mouseSensitivity;
            final float invRed = 1.0f - red;
            final float invGreen = 1.0f - green;
            final float invBlue = 1.0f - blue;
            final float brightRed = 1.0f - invRed * invRed * invRed * invRed;
            final float brightGreen = 1.0f - invGreen * invGreen * invGreen * invGreen;
            final float brightBlue = 1.0f - invBlue * invBlue * invBlue * invBlue;
            red = red * (1.0f - gamma) + brightRed * gamma;
            green = green * (1.0f - gamma) + brightGreen * gamma;
            blue = blue * (1.0f - gamma) + brightBlue * gamma;
            red = red * 0.96f + 0.03f;
            green = green * 0.96f + 0.03f;
            blue = blue * 0.96f + 0.03f;

            // Final clamp to [0, 1] before the conversion to bytes.
            if (red > 1.0f) {
                red = 1.0f;
            }

            if (green > 1.0f) {
                green = 1.0f;
            }

            if (blue > 1.0f) {
                blue = 1.0f;
            }

            if (red < 0.0f) {
                red = 0.0f;
            }

            if (green < 0.0f) {
                green = 0.0f;
            }

            if (blue < 0.0f) {
                blue = 0.0f;
            }

            final int alpha = 255;
            final int redByte = (int) (red * 255.0f);
            final int greenByte = (int) (green * 255.0f);
            final int blueByte = (int) (blue * 255.0f);
            // Packs opaque ARGB. For example, (1, 0.5, 0) becomes 0xFFFF7F00, since (int)(0.5 ×
            // 255) = 127.
            this.lightmapColors[index] = alpha << 24 | redByte << 16 | greenByte << 8 | blueByte;
        }

        // Upload, clear the dirty flag and set lightmapUpdated, so the full-bright shortcut can
        // take effect next time.
        this.lightmapTexture.uploadPixels();
        this.lightmapDirty = false;
        this.minecraft.profiler.pop();
        this.lightmapUpdated = true;
    }

    /**
     * Time in ms of the last throttle check; 0 when unseeded.
     */
    private long lastFpsCheck;

    /**
     * Server tick count read at the last throttle check; 0 when unseeded.
     */
    private int lastFps;

    /**
     * At most once every 10 s, with a world loaded and showNametags set, reads one GL error and
     * posts its code and GLU text to chat.
     */
    private void checkShaderErrors() {
        if (this.minecraft.currentWorld != null && this.minecraft.gameSettings.showNametags) {
            final long now = System.currentTimeMillis();

            if (now > this.lastErrorCheck + 10000L) {
                this.lastErrorCheck = now;
                final int error = GL11.glGetError();

                if (error != 0) {
                    final String errorText = GLU.gluErrorString(error);
                    final TextNode message = new TextNode(I18n2.translate(MessageKeys.strings[0x43e0 & 0x35c3], error, errorText));
                    this.minecraft.hudController.getChatHud().postChatMessage(message);
                }
            }
        }
    }

    /**
     * Time in ms of the last error check.
     */
    private long lastErrorCheck;

    /**
     * Steps through the shader list plus one extra slot for none. With 24 entries, index 23 goes
     * to 24 (none) and 24 wraps to 0. Runs only for a PlayerEntity focus with FBO and shader
     * support.
     */
    public void cycleShader() {
        if (GlCompat.supportsFboAndShaders && this.minecraft.getCurrentFocus() instanceof PlayerEntity) {
            if (this.activeShader != null) {
                this.activeShader.dispose();
            }

            this.shaderIndex = (this.shaderIndex + 1) % (SHADER_LOCATIONS.length + 1);

            if (this.shaderIndex != SHADER_COUNT) {
                this.loadShader(SHADER_LOCATIONS[this.shaderIndex]);
            } else {
                this.activeShader = null;
            }
        }
    }

    /**
     * Draws rain and snow as vertical textured quads in the columns around the camera, batching
     * them by texture. Does nothing when the rain strength is 0 or rain is turned off.
     */
    protected void renderRainSnow(final float partialTicks) {
        final float rain = this.minecraft.currentWorld.getRainStrength(partialTicks);

        if (rain > 0.0F) {
            if (DisplayHelper.isRainOff()) {
                return;
            }

            this.setupLightmapCoords();
            final Entity entity = this.minecraft.getCurrentFocus();
            final ClientWorld world = this.minecraft.currentWorld;
            // Column bounds use the entity's current block position, while the buffer offset uses
            // the interpolated camera position.
            final int blockX = MathHelper.floor(entity.posX);
            final int blockY = MathHelper.floor(entity.posY);
            final int blockZ = MathHelper.floor(entity.posZ);
            final VertexBufferHolder tessellator = VertexBufferHolder.getDefaultInstance();
            final VertexBuilder buffer = tessellator.getBuffer();
            GlStateManager.disableCull();
            GL11.glNormal3f(0.0F, 1.0F, 0.0F);
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
            final double camX = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
            final double camY = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
            final double camZ = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
            final int camBlockY = MathHelper.floor(camY);
            // Radius in columns: 5, or 10 with fancy rain, giving an 11 × 11 or a 21 × 21 square.
            int range = 5;

            if (DisplayHelper.isRainFancy()) {
                range = 10;
            }

            // -1 = nothing started, 0 = drawing rain, 1 = drawing snow
            int mode = -1;
            final float ticks = this.ticksRendered + partialTicks;
            // Vertices are written in world coordinates, and the buffer offset moves them relative
            // to the camera; the offset is reset at the end.
            buffer.setOffset(-camX, -camY, -camZ);

            if (DisplayHelper.isRainFancy()) {
                range = 10;
            }

            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            MutableVec3 mutablePos = new MutableVec3();

            for (int columnZ = blockZ - range; columnZ <= blockZ + range; ++columnZ) {
                for (int columnX = blockX - range; columnX <= blockX + range; ++columnX) {
                    // Index = (dz + 16) × 32 + (dx + 16) with dz and dx within ±10, so it stays
                    // inside the 32 × 32 tables. For example, the column at dx = 1, dz = 0 is 529;
                    // the constructor gives it offsets (−0, 1), so its quad spans along z and
                    // faces the camera along x.
                    final int index = (columnZ - blockZ + 16) * 32 + columnX - blockX + 16;
                    final double offsetX = this.rainOffsetX[index] * 0.5D;
                    final double offsetZ = this.rainOffsetZ[index] * 0.5D;
                    mutablePos.set(columnX, 0, columnZ);
                    final Biome biome = world.getBiomeAt(mutablePos);

                    if (biome.canRain() || biome.canSnow()) {
                        // The column runs from blockY − range to blockY + range, but never below
                        // the precipitation height. For example, blockY 64, range 5 and height 66
                        // give 66 to 69, while height 70 gives 70 to 70, and those equal bounds
                        // skip the column.
                        final int height = world.getPrecipitationHeightPos(mutablePos).getY();
                        int minY = blockY - range;
                        int maxY = blockY + range;

                        if (minY < height) {
                            minY = height;
                        }

                        if (maxY < height) {
                            maxY = height;
                        }

                        // Light is sampled at the higher of the surface and the camera's block.
                        int lightY = height;

                        if (height < camBlockY) {
                            lightY = camBlockY;
                        }

                        if (minY != maxY) {
                            // The seed depends only on the column, so the random values drawn for
                            // a column repeat on every frame.
                            this.random.setSeed((long) columnX * columnX * 3121L + columnX * 45238971L ^ (long) columnZ * columnZ * 418711L + columnZ * 13761L);
                            mutablePos.set(columnX, minY, columnZ);
                            float temperature = biome.getTemperature(mutablePos);

                            // Rain is drawn when the adjusted temperature is at least 0.15, and
                            // snow otherwise.
                            if (world.getBiomeSource().adjustNoise(temperature, height) >= 0.15F) {
                                // The buffer holds one texture at a time. Switching between rain
                                // and snow flushes what was drawn, binds the other texture and
                                // begins a new quad batch. mode stays -1 until the
                                // first column draws, so nothing is flushed before a batch has
                                // begun.
                                if (mode != 0) {
                                    if (mode >= 0) {
                                        tessellator.flushBuffer();
                                    }
                                    mode = 0;
                                    this.minecraft.getRenderManager().bindTexture(rainTexture);
                                    buffer.begin(GL11.GL_QUADS, VertexFormats.POSITION_TEX_LMAP_COLOR);
                                }


                                // The texture scroll cycles every 32 ticks with a per-column phase
                                // from the same column hash. Its speed, between 3 and 4, comes
                                // from the column's random draw.
                                final double scroll = ((double) ((this.ticksRendered + columnX * columnX * 3121 + columnX * 45238971 + columnZ * columnZ * 418711 + columnZ * 13761) & 31) + partialTicks) / 32.0D * (3.0D + this.random.nextDouble());
                                final double dx = (columnX + 0.5F) - entity.posX;
                                final double dz = (columnZ + 0.5F) - entity.posZ;
                                // d is the column's horizontal distance divided by range, and
                                // alpha = ((1 − d²) × 0.5 + 0.5) × rain. The centre column gets
                                // full rain, d = 1 gets half, and corner columns at d ≈ 1.41 get
                                // 0.
                                final float distance = MathHelper.sqrtDouble(dx * dx + dz * dz) / range;
                                final float alpha = ((1.0F - distance * distance) * 0.5F + 0.5F) * rain;
                                mutablePos.set(columnX, lightY, columnZ);
                                final int light = world.getLightValue(mutablePos, 0);
                                // The packed light value holds U in the high 16 bits and V in the
                                // low 16 bits.
                                final int lightU = light >> 16 & 65535;
                                final int lightV = light & 65535;


                                buffer.addVertex(columnX - offsetX + 0.5D, minY, columnZ - offsetZ + 0.5D).setTexCoord(0.0D, minY * 0.25D + scroll).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                                buffer.addVertex(columnX + offsetX + 0.5D, minY, columnZ + offsetZ + 0.5D).setTexCoord(1.0D, minY * 0.25D + scroll).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                                buffer.addVertex(columnX + offsetX + 0.5D, maxY, columnZ + offsetZ + 0.5D).setTexCoord(1.0D, maxY * 0.25D + scroll).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                                buffer.addVertex(columnX - offsetX + 0.5D, maxY, columnZ - offsetZ + 0.5D).setTexCoord(0.0D, maxY * 0.25D + scroll).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                            } else {
                                if (mode != 1) {
                                    if (mode >= 0) {
                                        tessellator.flushBuffer();
                                    }

                                    mode = 1;
                                    this.minecraft.getRenderManager().bindTexture(snowTexture);
                                    buffer.begin(GL11.GL_QUADS, VertexFormats.POSITION_TEX_LMAP_COLOR);
                                }
                                // Snow scrolls slowly, one cycle per 512 ticks, plus a random
                                // drift per column.
                                final double scroll = ((this.ticksRendered & 511) + partialTicks) / 512.0F;
                                final double jitterU = this.random.nextDouble() + ticks * 0.01D * (float) this.random.nextGaussian();
                                final double jitterV = this.random.nextDouble() + ticks * (float) this.random.nextGaussian() * 0.001D;
                                final double dx = (columnX + 0.5F) - entity.posX;
                                final double dz = (columnZ + 0.5F) - entity.posZ;
                                final float distance = MathHelper.sqrtDouble(dx * dx + dz * dz) / range;
                                // Snow alpha falls off less than rain: 0.8 × rain at the centre
                                // and 0.5 × rain at d = 1.
                                final float alpha = ((1.0F - distance * distance) * 0.3F + 0.5F) * rain;
                                mutablePos.set(columnX, lightY, columnZ);
                                // Snow light is the sampled packed value weighted 3:1 with
                                // 15728880.
                                final int light = (world.getLightValue(mutablePos, 0) * 3 + 15728880) / 4;
                                final int lightU = light >> 16 & 65535;
                                final int lightV = light & 65535;

                                buffer.addVertex(columnX - offsetX + 0.5D, minY, columnZ - offsetZ + 0.5D).setTexCoord(0.0D + jitterU, minY * 0.25D + scroll + jitterV).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                                buffer.addVertex(columnX + offsetX + 0.5D, minY, columnZ + offsetZ + 0.5D).setTexCoord(1.0D + jitterU, minY * 0.25D + scroll + jitterV).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                                buffer.addVertex(columnX + offsetX + 0.5D, maxY, columnZ + offsetZ + 0.5D).setTexCoord(1.0D + jitterU, maxY * 0.25D + scroll + jitterV).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                                buffer.addVertex(columnX - offsetX + 0.5D, maxY, columnZ - offsetZ + 0.5D).setTexCoord(0.0D + jitterU, maxY * 0.25D + scroll + jitterV).setColor(1.0F, 1.0F, 1.0F, alpha).setLightmap(lightU, lightV).nextVertex();
                            }
                        }
                    }
                }
            }

            // The last open batch is flushed; nothing is flushed if no column drew.
            if (mode >= 0) {
                tessellator.flushBuffer();
            }

            // The offset and GL state are restored for later draws.
            buffer.setOffset(0.0D, 0.0D, 0.0D);
            GlStateManager.enableCull();
            GlStateManager.disableBlend();
            GlStateManager.alphaFunc(GL11.GL_GREATER, 0.1F);
            this.resetTextureState();
        }
    }

    /**
     * Update the fog color.
     */

    private void updateFogColor(final float partialTicks) {
        // Blends the fog colour from several sources in order: base fog colour, sunrise tint, sky
        // colour by render distance, weather dimming, camera medium, brightness, low-altitude
        // darkening, flash and night vision. The result goes to the fields and to Constants.
        final ClientWorld world = this.minecraft.currentWorld;
        final Entity focus = this.minecraft.getCurrentFocus();
        // d = 1 − (0.25 + 0.75 × renderDistance / 32)^0.25. For example, renderDistance 8 gives
        // 0.4375^0.25 ≈ 0.813 and d ≈ 0.187, while renderDistance 32 gives 0. The fog later moves
        // that fraction toward the sky colour.
        final float distanceFactor = 1.0f - (float) Math.pow(0.25f + 0.75f * this.minecraft.gameSettings.renderDistance / 32.0f, 0.25);
        final Vec3 fogColorVec2 = BiomeColorMaps.applySkyTint(world.getSkyColor(this.minecraft.getCurrentFocus(), partialTicks), (World) world, this.minecraft.getCurrentFocus());
        final float fogR = (float) fogColorVec2.x;
        final float fogG = (float) fogColorVec2.y;
        final float fogB = (float) fogColorVec2.z;
        final Vec3 skyColorVec = BiomeColorMaps.applyDimensionTint(world.getFogColor(partialTicks), world, this.minecraft.getCurrentFocus());
        this.fogRed = (float) skyColorVec.x;
        this.fogGreen = (float) skyColorVec.y;
        this.fogBlue = (float) skyColorVec.z;
        // The sunrise tint needs renderDistance ≥ 4. The sun direction is −x or +x, by the sign of
        // sin(celestial angle). The blend toward the sunrise colour is the look vector's dot
        // product with that direction, clamped at 0, times the sunrise alpha.
        if (this.minecraft.gameSettings.renderDistance >= 4) {
            final Vec3 sunDirection = MathHelper.sin(world.getCelestialAngleRadians(partialTicks)) > 0.0f ? new Vec3(-1.0, 0.0, 0.0) : new Vec3(1.0, 0.0, 0.0);
            float sunFactor = (float) focus.getLook(partialTicks).dotProduct(sunDirection);

            if (sunFactor < 0.0f) {
                sunFactor = 0.0f;
            }

            if (sunFactor > 0.0f) {
                final float[] sunriseColor = world.dimension.getSunriseColor(world.getCelestialAngle(partialTicks), partialTicks);

                if (sunriseColor != null) {
                    sunFactor *= sunriseColor[3];
                    this.fogRed = this.fogRed * (1.0f - sunFactor) + sunriseColor[0] * sunFactor;
                    this.fogGreen = this.fogGreen * (1.0f - sunFactor) + sunriseColor[1] * sunFactor;
                    this.fogBlue = this.fogBlue * (1.0f - sunFactor) + sunriseColor[2] * sunFactor;
                }
            }
        }
        this.fogRed += (fogR - this.fogRed) * distanceFactor;
        this.fogGreen += (fogG - this.fogGreen) * distanceFactor;
        this.fogBlue += (fogB - this.fogBlue) * distanceFactor;
        // Rain dims red and green by up to 50% and blue by up to 40%, so rainy fog turns bluish;
        // at rain 1 the factors are 0.5 and 0.6.
        final float rainStrength = world.getRainStrength(partialTicks);
        if (rainStrength > 0.0f) {
            final float rainDim = 1.0f - rainStrength * 0.5f;
            final float rainDimBlue = 1.0f - rainStrength * 0.4f;
            this.fogRed *= rainDim;
            this.fogGreen *= rainDim;
            this.fogBlue *= rainDimBlue;
        }
        // Thunder dims all three channels by up to 50%, on top of the rain dimming.
        final float thunderStrength = world.getThunderStrength(partialTicks);
        if (thunderStrength > 0.0f) {
            final float thunderDim = 1.0f - thunderStrength * 0.5f;
            this.fogRed *= thunderDim;
            this.fogGreen *= thunderDim;
            this.fogBlue *= thunderDim;
        }
        final Block cameraBlock = CameraHelper.getCameraBlock(this.minecraft.currentWorld, focus, partialTicks);
        // The camera medium overrides everything so far, checked in order: the fluid flag, then
        // WATER_DECOR, then FIRE.
        if (this.cameraInFluid) {
            Vec3 fogColor = world.getCloudColor(partialTicks);
            this.fogRed = (float) fogColor.x;
            this.fogGreen = (float) fogColor.y;
            this.fogBlue = (float) fogColor.z;
        } else if (cameraBlock.getMaterial() == Material.WATER_DECOR) {
            float waterFactor = EnchantmentHelper.getWaterFogFactor(focus) * 0.2f;
            if (focus instanceof LivingEntity && ((LivingEntity) focus).isPotionActive(Effect.WATER_BREATHING)) {
                waterFactor = waterFactor * 0.3f + 0.6f;
            }
            this.fogRed = 0.02f + waterFactor;
            this.fogGreen = 0.02f + waterFactor;
            this.fogBlue = 0.2f + waterFactor;
            // A non-null sampled water colour replaces the fixed water colour.
            Vec3 fogColor = BiomeColorMaps.sampleWaterColor(this.minecraft.currentWorld, this.minecraft.getCurrentFocus().posX, this.minecraft.getCurrentFocus().posY + 1.0, this.minecraft.getCurrentFocus().posZ);
            if (fogColor != null) {
                this.fogRed = (float) fogColor.x;
                this.fogGreen = (float) fogColor.y;
                this.fogBlue = (float) fogColor.z;
            }
        } else if (cameraBlock.getMaterial() == Material.FIRE) {
            this.fogRed = 0.6f;
            this.fogGreen = 0.1f;
            this.fogBlue = 0.0f;
        }
        // Interpolated between the previous and current smoothed brightness from tick().
        final float brightness = this.smoothedAmbientLight + (this.smoothedBrightness - this.smoothedAmbientLight) * partialTicks;
        this.fogRed *= brightness;
        this.fogGreen *= brightness;
        this.fogBlue *= brightness;
        final double fogScale = world.dimension.getCoordinateScale();
        // Low-altitude darkening: y × coordinate scale, squared, multiplies the fog when it is
        // below 1, so 0.5 gives × 0.25. Blindness with 20 or more ticks left makes it 0, giving
        // black fog. In the last 20 ticks it is multiplied by 1 − duration / 20, recovering as the
        // effect ends.
        double voidFactor = (focus.lastTickPosY + (focus.posY - focus.lastTickPosY) * partialTicks) * fogScale;
        if (focus instanceof LivingEntity && ((LivingEntity) focus).isPotionActive(Effect.BLINDNESS)) {
            final int duration = ((LivingEntity) focus).getActivePotionEffect(Effect.BLINDNESS).getDuration();
            if (duration < 20) {
                voidFactor *= 1.0f - duration / 20.0f;
            } else {
                voidFactor = 0.0;
            }
        }
        if (voidFactor < 1.0) {
            if (voidFactor < 0.0) {
                voidFactor = 0.0;
            }
            final double voidSquared = voidFactor * voidFactor;
            this.fogRed = (float) (this.fogRed * voidSquared);
            this.fogGreen = (float) (this.fogGreen * voidSquared);
            this.fogBlue = (float) (this.fogBlue * voidSquared);
        }
        // The same flash and night-vision treatment as in the lightmap.
        if (this.flashStrength > 0.0f) {
            final float flash = this.prevFlashStrength + (this.flashStrength - this.prevFlashStrength) * partialTicks;
            this.fogRed = this.fogRed * (1.0f - flash) + this.fogRed * 0.7f * flash;
            this.fogGreen = this.fogGreen * (1.0f - flash) + this.fogGreen * 0.6f * flash;
            this.fogBlue = this.fogBlue * (1.0f - flash) + this.fogBlue * 0.6f * flash;
        }
        if (focus instanceof LivingEntity && ((LivingEntity) focus).isPotionActive(Effect.NIGHT_VISION)) {
            final float nightVision = this.getNightVisionStrength((LivingEntity) focus, partialTicks);
            float boost = 1.0f / this.fogRed;
            if (boost > 1.0f / this.fogGreen) {
                boost = 1.0f / this.fogGreen;
            }
            if (boost > 1.0f / this.fogBlue) {
                boost = 1.0f / this.fogBlue;
            }
            this.fogRed = this.fogRed * (1.0f - nightVision) + this.fogRed * boost * nightVision;
            this.fogGreen = this.fogGreen * (1.0f - nightVision) + this.fogGreen * boost * nightVision;
            this.fogBlue = this.fogBlue * (1.0f - nightVision) + this.fogBlue * boost * nightVision;
        }
        // Alpha 0 is passed here, while setupFog uses alpha 1 for the GL fog colour.
        Constants.setFogColor(this.fogRed, this.fogGreen, this.fogBlue, 0.0F);
    }

    /**
     * Returns false only when FBOs are not in use, and checkWorldChange then clears the pending
     * type. A shader that is not one of the cached type 2 or 4 shaders is left alone. Types 2 and
     * 4 reuse their cached shader, or load and cache one from a location built around the type
     * number; that path returns shaderEnabled, so a failed load reports false. Any other type
     * disposes an active type 2 or 4 shader.
     */
    public boolean updateShaderForType(final int type) {
        if (!GlCompat.shouldUseFbo()) {
            return false;
        }
        if (this.activeShader != null && this.activeShader != this.postShaders[2] && this.activeShader != this.postShaders[4]) {
            return true;
        }
        if (type == 2 || type == 4) {
            if (this.activeShader != null && this.activeShader == this.postShaders[type]) {
                return true;
            }
            // Without a world nothing is loaded yet, but returning true keeps the request pending.
            if (this.minecraft.currentWorld == null) {
                return true;
            }
            this.loadShader(new ResourceLocation(MessageKeys.strings[0x1c9 & 0x21d1] + type + MessageKeys.strings[0x11ca & 0xfd7]));
            this.postShaders[type] = this.activeShader;
            return this.shaderEnabled;
        }
        if (this.activeShader == null) {
            return true;
        }
        this.activeShader.dispose();
        this.activeShader = null;
        return true;
    }

    /**
     * Sets up the fog to be rendered. A mode of -1 starts the fog at 0, as used for sky rendering.
     */
    private void setupFog(final int mode, final float partialTicks) {
        // mode −1 is for the sky pass and 0 for everything else. The branches are checked in
        // priority order: blindness, fluid flag, WATER_DECOR, FIRE, default.
        final Entity entity = this.minecraft.getCurrentFocus();
        this.usingDefaultFog = false;
        // The GL fog colour uses the fog fields with alpha 1, so updateFogColor must have run
        // earlier in the pass.
        GL11.glFog(GL11.GL_FOG_COLOR, this.createFogBuffer(this.fogRed, this.fogGreen, this.fogBlue, 1.0F));
        GL11.glNormal3f(0.0F, -1.0F, 0.0F);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        final Block cameraBlock = CameraHelper.getCameraBlock(this.minecraft.currentWorld, entity, partialTicks);
        float fogDistance;

        if (entity instanceof LivingEntity && ((LivingEntity) entity).isPotionActive(Effect.BLINDNESS)) {
            fogDistance = 5.0F;
            final int duration = ((LivingEntity) entity).getActivePotionEffect(Effect.BLINDNESS).getDuration();

            // Over the last 20 ticks of blindness, the distance eases back toward masterFarClip.
            // For example, 10 ticks left with masterFarClip 128 gives 5 + 123 × 0.5 = 66.5.
            if (duration < 20) {
                fogDistance = 5.0F + (this.masterFarClip - 5.0F) * (1.0F - duration / 20.0F);
            }

            if (DisplayHelper.isShaders()) {
                Constants.setFogMode(GL11.GL_LINEAR);
            } else {
                GlStateManager.setFogMode(GL11.GL_LINEAR);
            }
            // Sky fog ends at 80% of the distance, while other geometry is fogged from 25% to
            // 100%.
            if (mode == -1) {
                GlStateManager.setFogStart(0.0F);
                GlStateManager.setFogEnd(fogDistance * 0.8F);
            } else {
                GlStateManager.setFogStart(fogDistance * 0.25F);
                GlStateManager.setFogEnd(fogDistance);
            }
            if (GLContext.getCapabilities().GL_NV_fog_distance && DisplayHelper.isDebugOpenGl()) {
                GL11.glFogi(NVFogDistance.GL_FOG_DISTANCE_MODE_NV, NVFogDistance.GL_EYE_RADIAL_NV);
            }
        } else if (this.cameraInFluid) {
            if (DisplayHelper.isShaders()) {
                Constants.setFogMode(GL11.GL_EXP);
            } else {
                GlStateManager.setFogMode(GL11.GL_EXP);
            }

            // Exponential fog with density 0.1 for the fluid flag; FIRE uses 2.0 further down.
            GlStateManager.setFogDensity(0.1F);
        } else if (cameraBlock.getMaterial() == Material.WATER_DECOR) {
            if (DisplayHelper.isShaders()) {
                Constants.setFogMode(GL11.GL_EXP);
            } else {
                GlStateManager.setFogMode(GL11.GL_EXP);
            }
            // Water fog density is 0.01 with water breathing, and otherwise 0.1 minus 0.03 per
            // unit of water fog factor. Clear water overrides either with 0.02, because it is set
            // last.
            if (entity instanceof LivingEntity && ((LivingEntity) entity).isPotionActive(Effect.WATER_BREATHING)) {
                GlStateManager.setFogDensity(0.01F);
            } else {
                GlStateManager.setFogDensity(0.1F - EnchantmentHelper.getWaterFogFactor(entity) * 0.03F);
            }
            if (DisplayHelper.isClearWater()) {
                GlStateManager.setFogDensity(0.02F);
            }
        } else if (cameraBlock.getMaterial() == Material.FIRE) {
            if (DisplayHelper.isShaders()) {
                Constants.setFogMode(GL11.GL_EXP);
            } else {
                GlStateManager.setFogMode(GL11.GL_EXP);
            }
            GlStateManager.setFogDensity(2.0F);
        } else {
            // Default fog covers the render distance: sky fog starts at 0, and other geometry
            // starts at the DisplayHelper fraction.
            fogDistance = this.masterFarClip;
            this.usingDefaultFog = true;
            if (DisplayHelper.isShaders()) {
                Constants.setFogMode(GL11.GL_LINEAR);
            } else {
                GlStateManager.setFogMode(GL11.GL_LINEAR);
            }

            if (mode == -1) {
                GlStateManager.setFogStart(0.0F);
                GlStateManager.setFogEnd(fogDistance);
            } else {
                GlStateManager.setFogStart(fogDistance * DisplayHelper.getFogStart());
                GlStateManager.setFogEnd(fogDistance);
            }


            // Fog distance is measured radially from the eye, or from the eye plane for fast fog.
            // Fast fog is set second, so it wins when both options are on.
            if (GLContext.getCapabilities().GL_NV_fog_distance) {
                if (DisplayHelper.isDebugOpenGl()) {
                    GL11.glFogi(NVFogDistance.GL_FOG_DISTANCE_MODE_NV, NVFogDistance.GL_EYE_RADIAL_NV);
                }
                if (DisplayHelper.isFogFast()) {
                    GL11.glFogi(NVFogDistance.GL_FOG_DISTANCE_MODE_NV, NVFogDistance.GL_EYE_PLANE_ABSOLUTE_NV);
                }
            }

            // When the dimension's canSleepAt returns true for the entity's block x and z, fog
            // starts at 5% of the distance.
            if (this.minecraft.currentWorld.dimension.canSleepAt((int) entity.posX, (int) entity.posZ)) {
                GlStateManager.setFogStart(fogDistance * 0.05F);
                GlStateManager.setFogEnd(fogDistance);
            }
        }

        // Normalisation, colour material and fog are enabled on every branch.
        GlStateManager.enableNormalize();
        GlStateManager.enableColorMaterial();
        GlStateManager.enableFog();
        // Colour material feeds the current colour into the front faces' ambient colour.
        GlStateManager.colorMaterial(GL11.GL_FRONT, GL11.GL_AMBIENT);

    }

    /**
     * Reuses one buffer: clear it, put four floats, and flip so that glFog reads from position 0
     * with limit 4.
     */
    private FloatBuffer createFogBuffer(float r, float g, float b, float a) {
        if (DisplayHelper.isShaders()) {
            Constants.setFogBuffer(r, g, b);
        }
        this.fogBuffer.clear();
        this.fogBuffer.put(r).put(g).put(b).put(a);
        this.fogBuffer.flip();

        return this.fogBuffer;
    }

    /**
     * Builds and registers the 16 × 16 lightmap texture and keeps its pixel array for
     * updateLightmapFull. It also precomputes the rain quad offsets and subscribes onWorldLoad to
     * GameEvent.
     */
    public GameRenderer(final GameClient minecraft, final ResourceManager resourceManager) {
        this.minecraft = minecraft;
        this.resourceManager = resourceManager;
        this.renderGlobal = minecraft.getItemRenderer();
        this.itemRenderer = new DynamicTextureRegistry(minecraft.getRenderManager());
        this.lightmapTexture = new DynamicTexture(16, 16);
        this.lightmapLocation = minecraft.getRenderManager().registerTexture(MessageKeys.strings[0x3e7 & 0x6db7], this.lightmapTexture);
        this.lightmapColors = this.lightmapTexture.getPixels();
        this.activeShader = null;

        // For each cell, (dx, dz) is its offset from cell (16, 16), and the stored vector is (−dz,
        // dx) divided by its length: a unit vector perpendicular to the line from the centre. For
        // example, row 16, column 20 gives (4, 0) and stores (−0, 1).
        for (int row = 0; row < 32; ++row) {
            for (int column = 0; column < 32; ++column) {
                float dx = column - 16;
                final float dz = row - 16;
                final float length = MathHelper.sqrtFloat(dx * dx + dz * dz);
                this.rainOffsetX[row << 5 | column] = -dz / length;
                this.rainOffsetZ[row << 5 | column] = dx / length;
            }
        }

        // Until this event fires, fovEffect and effectsHandler are null.
        this.minecraft.serviceContainer.getEventBus().register(GameEvent.class, this::onWorldLoad);
    }

    /**
     * Creates a post shader only when FBOs are in use, sizes it to the display and enables it. On
     * an IOException or a JSON syntax error it logs a warning, returns shaderIndex to the none
     * slot and disables shaders, leaving activeShader as it was.
     */
    public void loadShader(final ResourceLocation location) {
        if (GlCompat.shouldUseFbo()) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                this.activeShader = new UiScene(this.minecraft.getRenderManager(), this.resourceManager, this.minecraft.getFramebuffer(), location);
                this.activeShader.onResize(this.minecraft.displayWidth, this.minecraft.displayHeight);
                this.shaderEnabled = true;
            } catch (IOException | JsonSyntaxException e) {
                LOGGER.warn(StringTable4.strings[0x23df & ~0x6cb8] + location, e);
                this.shaderIndex = SHADER_COUNT;
                this.shaderEnabled = false;
            }
        }
    }

    /**
     * Sized for 16 floats, but createFogBuffer uses only the first four.
     */
    private final FloatBuffer fogBuffer = BufferUtil.allocateFloatBuffer(16);

    /**
     * The shader list that cycleShader steps through; an index equal to its length means none.
     */
    private static final ResourceLocation[] SHADER_LOCATIONS = new ResourceLocation[]{
            new ResourceLocation(MessageKeys.strings[0x39cf & 0x45d5]),
            new ResourceLocation(MessageKeys.strings[0x9f6 & ~0x1c31]),
            new ResourceLocation(MessageKeys.strings[~0x3838 & 0x1e7]),
            new ResourceLocation(MessageKeys.strings[~0x3e15 & 0x17cc]),
            new ResourceLocation(MessageKeys.strings[~0x7c32 & 0x5e9]),
            new ResourceLocation(MessageKeys.strings[0x23fa & 0x5dca]),
            new ResourceLocation(MessageKeys.strings[0x43cb & 0x19eb]),
            new ResourceLocation(MessageKeys.strings[0x1ce & 0x49dc]),
            new ResourceLocation(MessageKeys.strings[0x9cd & 0x63cd]),
            new ResourceLocation(MessageKeys.strings[0x11ab & ~0x7645]),
            new ResourceLocation(MessageKeys.strings[0xbfe & ~0x2e30]),
            new ResourceLocation(MessageKeys.strings[0x19cf & 0x25cf]),
            new ResourceLocation(MessageKeys.strings[~0xe28 & 0xdf0]),
            new ResourceLocation(MessageKeys.strings[~0x662a & 0x43f3]),
            new ResourceLocation(MessageKeys.strings[~0x6e0d & 0x21d3]),
            new ResourceLocation(MessageKeys.strings[0x31db & 0x47f3]),
            new ResourceLocation(MessageKeys.strings[0x3d4 & ~0x6e2a]),
            new ResourceLocation(MessageKeys.strings[~0x760a & 0x1d5]),
            new ResourceLocation(MessageKeys.strings[~0x7e20 & 0x5f6]),
            new ResourceLocation(MessageKeys.strings[0x25d7 & 0xbf7]),
            new ResourceLocation(MessageKeys.strings[0x21fe & ~0x6e27]),
            new ResourceLocation(MessageKeys.strings[0xfd9 & ~0x2e26]),
            new ResourceLocation(MessageKeys.strings[0x1ac & 0x6be9]),
            new ResourceLocation(MessageKeys.strings[0x23ab & 0x51e9])};

    /**
     * Used as the none index for shaderIndex.
     */
    public static final int SHADER_COUNT = SHADER_LOCATIONS.length;

    /**
     * Last time the window was seen active; it starts at construction.
     */
    private long lastActiveTime = GameClient.getSystemTime();

    /**
     * Throttles the render thread so the integrated server keeps up its tick rate.
     */
    private void updateFpsLimit() {
        // Active only with the smooth-world and single-core options on; otherwise the counters are
        // zeroed and nothing sleeps.
        if (!DisplayHelper.isSmoothWorld() || !DisplayHelper.isSingleCore()) {
            this.lastFpsCheck = 0L;
            this.lastFps = 0;
            return;
        }

        if (!this.minecraft.isIntegratedServerActive()) {
            return;
        }

        final IntegratedServer server = this.minecraft.getIntegratedServer();
        if (server == null) {
            return;
        }


        // While paused or on a TimedRedirectScreen, the counters are reseeded, and that screen
        // also gets a fixed 20 ms sleep.
        if (this.minecraft.isIntegratedPaused() || this.minecraft.currentScreen instanceof TimedRedirectScreen) {
            if (this.minecraft.currentScreen instanceof TimedRedirectScreen) {
                DisplayHelper.sleepMillis(20L);
            }
            this.lastFpsCheck = 0L;
            this.lastFps = 0;
            return;
        }

        if (this.frameLimitAdjust > 0) {
            DisplayHelper.sleepMillis(this.frameLimitAdjust);
        }

        // Every 50 ms or more, the server's tick progress decides the adjustment: no tick adds 2
        // ms to the sleep, and more than one tick removes 1 ms. For example, an adjust of 10 with
        // no tick in a window becomes 12.
        final long now = System.nanoTime() / 1000000L;

        if (this.lastFpsCheck != 0L && this.lastFps != 0) {
            long elapsed = now - this.lastFpsCheck;

            // A clock that went backwards restarts the window without adjusting.
            if (elapsed < 0L) {
                this.lastFpsCheck = now;
                elapsed = 0L;
            }

            if (elapsed >= 50L) {
                this.lastFpsCheck = now;
                final int tickCount = server.getTickCount();
                int ticksPassed = tickCount - this.lastFps;

                // A tick count that went down is treated as zero ticks, which adds 2 ms.
                if (ticksPassed < 0) {
                    this.lastFps = tickCount;
                    ticksPassed = 0;
                }
                if (ticksPassed < 1 && this.frameLimitAdjust < 100) {
                    this.frameLimitAdjust += 2;
                }

                if (ticksPassed > 1 && this.frameLimitAdjust > 0) {
                    --this.frameLimitAdjust;
                }

                this.lastFps = tickCount;
            }
        } else {
            // The first call after a reset only seeds the time and the tick count.
            this.lastFpsCheck = now;
            this.lastFps = server.getTickCount();
        }
    }

    /**
     * Draws the clouds with a far plane four times farClipDistance and then restores the normal
     * projection. It needs renderDistance ≥ 4, clouds not turned off, and Constants allowing it.
     * Fog is set up for the cloud draw and disabled after it, inside a modelview push/pop.
     */
    private void renderHandLayerOverlay(final World2 renderGlobal, final float partialTicks, final int pass) {
        if (this.minecraft.gameSettings.renderDistance >= 4 && !DisplayHelper.isCloudsOff() && Constants.isRenderingAllowed(this.minecraft.gameSettings)) {
            this.minecraft.profiler.swap(StringTable.strings[~0x7dcc & 0x658]);
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            GlStateManager.loadIdentity();
            Project.gluPerspective(this.getFieldOfView(partialTicks, true), (float) this.minecraft.displayWidth / (float) this.minecraft.displayHeight, 0.05F, this.farClipDistance * 4.0F);
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
            GlStateManager.pushMatrix();
            this.setupFog(0, partialTicks);
            renderGlobal.renderClouds(partialTicks, pass);
            GlStateManager.disableFog();
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(GL11.GL_PROJECTION);
            GlStateManager.loadIdentity();
            Project.gluPerspective(this.getFieldOfView(partialTicks, true), (float) this.minecraft.displayWidth / (float) this.minecraft.displayHeight, 0.05F, this.farClipDistance);
            GlStateManager.matrixMode(GL11.GL_MODELVIEW);
        }
    }

    /**
     * Applies the walking bob of the viewed player to the camera
     */
    private void applyViewBobbing(final float partialTicks) {
        // Applies only to a PlayerEntity focus.
        if (this.minecraft.getCurrentFocus() instanceof PlayerEntity) {
            final PlayerEntity player = (PlayerEntity) this.minecraft.getCurrentFocus();
            final float walked = player.distanceWalked - player.prevDistanceWalked;
            // The phase is the negated walked distance, so one sine cycle spans 2 blocks walked.
            // For example, roll 1 where sin(distance·π) = 1 shifts x by 0.5 and y by 0, and rolls
            // 3 degrees.
            final float distance = -(player.distanceWalked + walked * partialTicks);
            final float roll = player.prevWalkAnimation + (player.walkAnimation - player.prevWalkAnimation) * partialTicks;
            final float pitch = player.prevCameraPitch + (player.cameraPitch - player.prevCameraPitch) * partialTicks;
            GlStateManager.translate(MathHelper.sin(distance * (float) Math.PI) * roll * 0.5F, -Math.abs(MathHelper.cos(distance * (float) Math.PI) * roll), 0.0F);
            GlStateManager.rotate(MathHelper.sin(distance * (float) Math.PI) * roll * 3.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(Math.abs(MathHelper.cos(distance * (float) Math.PI - 0.2F) * roll) * 5.0F, 1.0F, 0.0F, 0.0F);
            // The interpolated camera pitch is added last.
            GlStateManager.rotate(pitch, 1.0F, 0.0F, 0.0F);
        }
    }

    /**
     * Runs each tick. It keeps the previous scale and moves halfway toward the player's
     * multiplier, clamped to [0.1, 1.5]; for example, 1.0 toward 1.1 gives 1.05. A focus that is
     * not an AbstractClientPlayer pulls the scale toward 1.
     */
    private void updateFovScale() {
        float multiplier = 1.0F;

        if (this.minecraft.getCurrentFocus() instanceof AbstractClientPlayer) {
            final AbstractClientPlayer player = (AbstractClientPlayer) this.minecraft.getCurrentFocus();
            multiplier = player.getFovMultiplier();
        }

        this.prevFovScale = this.fovScale;
        this.fovScale += (multiplier - this.fovScale) * 0.5F;

        if (this.fovScale > 1.5F) {
            this.fovScale = 1.5F;
        }

        if (this.fovScale < 0.1F) {
            this.fovScale = 0.1F;
        }
    }

    /**
     * Returns the field of view for this renderer.
     *
     * @param partialTicks partial tick delta
     * @param applyEffects {@code true} to start from the configured FOV, {@code false} to start from 70
     * @return an appropriate FOV
     */
    private float getFieldOfView(final float partialTicks, final boolean applyEffects) {
        final Entity focus = this.minecraft.getCurrentFocus();
        float fov = 70.0F;

        if (applyEffects) {
            fov = this.minecraft.gameSettings.fovDegrees;


            // Dynamic FOV scales the configured value by the scale interpolated from
            // updateFovScale.
            if (DisplayHelper.isDynamicFov()) {
                fov *= this.prevFovScale + (this.fovScale - this.prevFovScale) * partialTicks;
            }
        }

        // When the controller is enabled, it is set active while keyExtra is held and then smooths
        // the FOV.
        if (this.fovEffect.isEnabled()) {
            this.fovEffect.setActive(this.minecraft.gameSettings.keyExtra.isKeyDown());
            fov = this.fovEffect.applySmoothing(fov, partialTicks);
        }

        // A dead focus narrows the view: fov is divided by (1 − 500 / (t + 500)) × 2 + 1, which is
        // 1 at t = 0 and 2 at t = 500, and approaches 3.
        if (focus instanceof LivingEntity && ((LivingEntity) focus).getHealth() <= 0.0F) {
            final float deathTime = ((LivingEntity) focus).ticksExisted + partialTicks;
            fov /= (1.0F - 500.0F / (deathTime + 500.0F)) * 2.0F + 1.0F;
        }

        final Block cameraBlock = CameraHelper.getCameraBlock(this.minecraft.currentWorld, focus, partialTicks);

        // Underwater the view narrows by 60/70, so 70 becomes 60.
        if (cameraBlock.getMaterial() == Material.WATER_DECOR) {
            fov = fov * 60.0F / 70.0F;
        }

        return fov;
    }

    /**
     * Rebuilds the post shader after a resource reload: the selected list shader if there is one,
     * and otherwise the entity-based one.
     */
    @Override
    public void reload(final ResourceManager resourceManager) {
        if (this.activeShader != null) {
            this.activeShader.dispose();
        }

        this.activeShader = null;

        if (this.shaderIndex != SHADER_COUNT) {
            this.loadShader(GameRenderer.SHADER_LOCATIONS[this.shaderIndex]);
        } else {
            this.updateEntityShader(this.minecraft.getCurrentFocus());
        }
    }

    /**
     * Handles resolution changes
     */
    public void onResize(final int width, final int height) {
        // Keeps the post and outline shader targets matched to the new size; skipped without FBO
        // and shader support.
        if (GlCompat.supportsFboAndShaders) {
            if (this.activeShader != null) {
                this.activeShader.onResize(width, height);
            }

            this.minecraft.levelRenderer.resizeOutlineShader(width, height);
        }
    }

    /**
     * Returns whether the overlay for the targeted block should be rendered
     */
    private boolean shouldRenderHeldItem() {
        // A PlayerEntity with the GUI shown qualifies. If its abilities disallow editing and a
        // block is targeted, adventure mode needs an opaque block with an Inventory block entity,
        // and other modes need a held item that can harvest or destroy the block. With no block
        // target the result stays true.
        final Entity entity = this.minecraft.getCurrentFocus();
        boolean render = entity instanceof PlayerEntity && !this.minecraft.gameSettings.hideGui;

        if (render && !((PlayerEntity) entity).abilities.allowEdit) {
            final ItemStack heldItem = ((PlayerEntity) entity).getHeldItem();

            if (this.minecraft.crosshairTarget != null && this.minecraft.crosshairTarget.projectileType == PhaseKind.BLOCK) {
                final PackedVec3 targetPos = this.minecraft.crosshairTarget.getBlockPos();
                final BlockState2 targetState = this.minecraft.currentWorld.getBlockStateAt(targetPos);
                final Block targetBlock = targetState.getBlock();

                if (this.minecraft.playerController.getGameMode() == GameMode2.ADVENTURE) {
                    render = targetState.getBlock().isOpaque() && this.minecraft.currentWorld.getBlockEntityAt(targetPos) instanceof Inventory;
                } else {
                    render = heldItem != null && (heldItem.canHarvestWithCache(targetBlock) || heldItem.canDestroyWithCache(targetBlock));
                }
            }
        }

        return render;
    }

    /**
     * Spawns splash particles on the ground around the focus each tick, with at most one splash
     * sound per tick.
     */
    private void spawnWeatherParticles() {
        float rain = this.minecraft.currentWorld.getRainStrength(1.0F);

        if (!DisplayHelper.isRainFancy()) {
            rain /= 2.0F;
        }

        if (rain != 0.0F && DisplayHelper.isRainSplash()) {
            // Seeding by tick repeats the same pattern for the same tick count.
            this.random.setSeed(this.ticksRendered * 312987231L);
            final Entity entity = this.minecraft.getCurrentFocus();
            final ClientWorld world = this.minecraft.currentWorld;
            final PackedVec3 origin = new PackedVec3(entity);
            final int range = 10;
            double soundX = 0.0D;
            double soundY = 0.0D;
            double soundZ = 0.0D;
            int splashes = 0;
            // count = 100 × rain². Fancy rain at 0.5 gives 25, while non-fancy rain is halved
            // first and gives 6. chatColorIndex 1 halves the count and 2 disables it.
            int count = (int) (100.0F * rain * rain);

            if (this.minecraft.gameSettings.chatColorIndex == 1) {
                count >>= 1;
            } else if (this.minecraft.gameSettings.chatColorIndex == 2) {
                count = 0;
            }

            for (int attempt = 0; attempt < count; ++attempt) {
                // nextInt(10) − nextInt(10) ranges from −9 to 9 and favours small offsets.
                final PackedVec3 topPos = world.getTopPos(origin.offset(this.random.nextInt(range) - this.random.nextInt(range), 0, this.random.nextInt(range) - this.random.nextInt(range)));

                final Biome biome = world.getBiomeAt(topPos);
                final PackedVec3 groundPos = topPos.down();
                final Block ground = world.getBlockStateAt(groundPos).getBlock();

                // Only positions within ±10 blocks of the focus height, in a biome that can rain,
                // with a temperature of at least 0.15.
                if (topPos.getY() <= origin.getY() + range && topPos.getY() >= origin.getY() - range && biome.canRain() && biome.getTemperature(topPos) >= 0.15F) {
                    final double offsetX = this.random.nextDouble();
                    final double offsetZ = this.random.nextDouble();

                    // FIRE ground gives large smoke; other non-air ground gives normal smoke and
                    // counts as a splash.
                    if (ground.getMaterial() == Material.FIRE) {
                        this.minecraft.currentWorld.spawnParticle(ParticleType.SMOKE_LARGE, topPos.getX() + offsetX, topPos.getY() + 0.1F - ground.getMinY(), topPos.getZ() + offsetZ, 0.0D, 0.0D, 0.0D);
                    } else if (ground.getMaterial() != Material.AIR) {
                        ground.setBlockBoundsBasedOnState((WorldView) world, groundPos);
                        ++splashes;

                        // Reservoir choice: the n-th splash replaces the sound position with
                        // chance 1/n, so each splash is equally likely to be heard.
                        if (this.random.nextInt(splashes) == 0) {
                            soundX = groundPos.getX() + offsetX;
                            soundY = groundPos.getY() + 0.1F + ground.getMaxY() - 1.0D;
                            soundZ = groundPos.getZ() + offsetZ;
                        }

                        this.minecraft.currentWorld.spawnParticle(ParticleType.SMOKE_NORMAL, groundPos.getX() + offsetX, groundPos.getY() + 0.1F + ground.getMaxY(), groundPos.getZ() + offsetZ, 0.0D, 0.0D, 0.0D);
                    }
                }
            }

            if (splashes > 0 && this.random.nextInt(3) < this.soundCooldown++) {
                this.soundCooldown = 0;

                // Splashes above the focus, while the precipitation surface there is above the
                // focus's block, use the quieter, lower sound at volume 0.1 and pitch 0.5;
                // otherwise the sound uses volume 0.2 and pitch 1.
                if (soundY > origin.getY() + 1 && world.getPrecipitationHeightPos(origin).getY() > MathHelper.ceil(origin.getY())) {
                    this.minecraft.currentWorld.playSound(soundX, soundY, soundZ, MessageKeys.strings[0x1ff & 0x21bf], 0.1F, 0.5F, false);
                } else {
                    this.minecraft.currentWorld.playSound(soundX, soundY, soundZ, MessageKeys.strings[~0x3e40 & 0x9bf], 0.2F, 1.0F, false);
                }
            }
        }
    }

    /**
     * Smooths yaw once per tick in cinematic mode and is reset when the mode is off.
     */
    public SmoothedFloat yawSmoother = new SmoothedFloat();

    public SmoothedFloat pitchSmoother = new SmoothedFloat();

    /**
     * Interpolation target for the third-person distance.
     */
    private final float defaultCameraDistance = 4.0F;

    private float thirdPersonDistance = 4.0F;

    /**
     * 256 ARGB entries, written by updateLightmapFull and uploaded through lightmapTexture.
     */
    private final int[] lightmapColors;

    private final DynamicTexture lightmapTexture;

    private final ResourceLocation lightmapLocation;

    /**
     * Checked for full-bright before a rebuild; set by onWorldLoad.
     */
    private MainScreen effectsHandler;

    /**
     * True once a computed lightmap has been uploaded.
     */
    private boolean lightmapUpdated;

    private final DynamicTextureRegistry itemRenderer;

    /**
     * Written by updateCameraAndRender and read by updateFogColor and setupFog.
     */
    private boolean cameraInFluid;

    /**
     * Fog distance in blocks, set by setupPerspectiveCamera.
     */
    private float masterFarClip;

    /**
     * Far plane; 128 until setupPerspectiveCamera first runs.
     */
    private float farClipDistance = 128.0F;

    /**
     * Current FOV scale, paired with prevFovScale for interpolation; both start at 0.
     */
    private float fovScale;

    private float prevFovScale;

    /**
     * partialTicks of the previous cinematic frame; tick() resets it to 0.
     */
    private float lastPartialTicks;

    /**
     * Raw mouse deltas gathered between ticks for cinematic smoothing.
     */
    private float mouseYawAccum;

    private float mousePitchAccum;

    /**
     * Smoothed turn per tick, which updateAndRender applies in fractions.
     */
    private float smoothedYaw;

    private float smoothedPitch;

    /**
     * Previous and current smoothed brightness, which updateFogColor interpolates.
     */
    private float smoothedAmbientLight;

    private float smoothedBrightness;

    private ScaleController fovEffect;

    /**
     * Random-walk value from updateRainStrength, copied into ambientLight each tick.
     */
    private float rainStrength;

    /**
     * Previous and current flash strength, interpolated in the lightmap and the fog.
     */
    private float prevFlashStrength;

    private float flashStrength;

    /**
     * Current post shader, or null.
     */
    private UiScene activeShader;

    /**
     * Index into SHADER_LOCATIONS; SHADER_COUNT means none.
     */
    private int shaderIndex = SHADER_COUNT;

    /**
     * Only indices 2 and 4 are written, by updateShaderForType.
     */
    private final UiScene[] postShaders = new UiScene[10];

    /**
     * Gates the shader update in updateAndRender.
     */
    private boolean shaderEnabled;

    /**
     * Post-incremented by each renderPass and passed to terrain setup.
     */
    public int renderTickCounter;

    public DynamicTextureRegistry getItemRenderer() {
        return this.itemRenderer;
    }
}
