/*
 * Keeps every live particle in four render layers, each split into a translucent list and an
 * opaque list, plus a list of particle emitters, and drives their updating and drawing. Particles
 * enter through addParticle: directly, from createParticle via an id-to-factory map filled at
 * construction, or from the block hit and block destroy helpers. tickAll updates each list and
 * drops dead entries after the pass. renderParticles draws layers 0 to 2 with shared camera values
 * and GL state, and renderLitParticles draws layer 3. Failures while updating or drawing a
 * particle are rethrown as crash reports naming the particle and its layer.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParticleManager {
    protected World world;
    // indexed by render layer, then 0 for translucent and 1 for opaque particles
    private final List[][] particles = new List[4][];
    private final TextureManager textureManager;
    private final Random random = new Random();
    /**
     * Maps a particle type id to the factory that createParticle uses; a later registration with
     * the same id replaces the earlier one.
     */
    private final Map<Integer, ParticleProvider> particleProviders = Maps.newHashMap();
    /**
     * Emitters are added by addEffect, updated in tickAll and cleared by setWorld.
     */
    private final List effects = Lists.newArrayList();
    private static final ResourceLocation particleTexture = new ResourceLocation(MessageKeys.strings[0x473 & ~0x2ea8]);

    public ParticleManager(final World world, final TextureManager textureManager) {
        this.world = world;
        this.textureManager = textureManager;
        // All eight lists must exist before any particle is added, since addParticle, the tick
        // loops and the render loops index them directly.
        for (int i = 0; i < 4; ++i) {
            this.particles[i] = new List[2];
            for (int j = 0; j < 2; ++j) {
                this.particles[i][j] = Lists.newArrayList();
            }
        }
        this.registerParticleTypes();
    }

    private void registerParticleTypes() {
        // Two ids, PARTICLE_TYPE_7 and PARTICLE_TYPE_21, get separate ParticleFactory2 instances.
        this.registerProvider(ParticleType.PARTICLE_TYPE_1.getId(), new SmokeParticleFactory2());
        this.registerProvider(ParticleType.PARTICLE_TYPE_2.getId(), new ParticleFactory1());
        this.registerProvider(ParticleType.PARTICLE_TYPE_3.getId(), new ScatterParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_4.getId(), new SmokeParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_5.getId(), new SplashParticleFactory2());
        this.registerProvider(ParticleType.PARTICLE_TYPE_6.getId(), new FallingDropParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_7.getId(), new ParticleFactory2());
        this.registerProvider(ParticleType.PARTICLE_TYPE_8.getId(), new ParticleFactory3());
        this.registerProvider(ParticleType.PARTICLE_TYPE_9.getId(), new ParticleFactory4());
        this.registerProvider(ParticleType.PARTICLE_TYPE_10.getId(), new RisingSmokeParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_11.getId(), new ParticleFactory5());
        this.registerProvider(ParticleType.PARTICLE_TYPE_12.getId(), new CloudParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_13.getId(), new CloudParticleWithSpriteFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_14.getId(), new CloudParticleTintFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_15.getId(), new CloudParticleWithColorFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_16.getId(), new CloudParticleTintedColorFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_17.getId(), new ParticleFactory8());
        this.registerProvider(ParticleType.PARTICLE_TYPE_18.getId(), new ParticleFactory7());
        this.registerProvider(ParticleType.PARTICLE_TYPE_19.getId(), new TintedSplashParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_20.getId(), new ParticleFactory6());
        this.registerProvider(ParticleType.PARTICLE_TYPE_21.getId(), new ParticleFactory2());
        this.registerProvider(ParticleType.PARTICLE_TYPE_22.getId(), new ParticleFactory9());
        this.registerProvider(ParticleType.PARTICLE_TYPE_23.getId(), new FadingParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_24.getId(), new ParticleFactory10());
        this.registerProvider(ParticleType.PARTICLE_TYPE_25.getId(), new GlowParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_26.getId(), new ParticleFactory11());
        this.registerProvider(ParticleType.PARTICLE_TYPE_27.getId(), new FlashParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_28.getId(), new ParticleFactory12());
        this.registerProvider(ParticleType.PARTICLE_TYPE_29.getId(), new FadingSmokeParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_30.getId(), new ParticleFactory13());
        this.registerProvider(ParticleType.PARTICLE_TYPE_31.getId(), new FallingParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_32.getId(), new ParticleFactory14());
        this.registerProvider(ParticleType.PARTICLE_TYPE_33.getId(), new SplashParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_34.getId(), new QuadParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_35.getId(), new ParticleFactory15());
        this.registerProvider(ParticleType.PARTICLE_TYPE_36.getId(), new ParticleFactory16());
        this.registerProvider(ParticleType.PARTICLE_TYPE_37.getId(), new ParticleFactory17());
        this.registerProvider(ParticleType.PARTICLE_TYPE_38.getId(), new ExplosionEmitterFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_39.getId(), new ParticleFactory18());
        this.registerProvider(ParticleType.PARTICLE_TYPE_40.getId(), new EffectParticleFactory());
        this.registerProvider(ParticleType.PARTICLE_TYPE_41.getId(), new ModelParticleFactory());
    }

    /**
     * Swapping worlds drops every particle in all eight lists and every emitter, so nothing from
     * the previous world is updated or drawn.
     */
    public void setWorld(final World worldClientIn) {
        this.world = worldClientIn;
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 2; ++j) {
                this.particles[i][j].clear();
            }
        }
        this.effects.clear();
    }

    public void registerProvider(final int particleId, final ParticleProvider particleProvider) {
        this.particleProviders.put(particleId, particleProvider);
    }

    public void addEffect(final Entity entity, final ParticleType effectType) {
        this.effects.add(new ParticleEmitter(this.world, entity, effectType));
    }

    public void addBlockDestroyEffects(final BlockPos pos, final BlockState2 state) {
        if (state.getBlock().getMaterial() != Material.AIR) {
            // The actual state for pos, not the state passed in, is handed to every particle.
            final BlockState2 iblockstate = state.getBlock().getActualState(state, this.world, pos);
            final int i = 4;
            // Spawns a 4x4x4 grid of 64 particles at cell centres, at offsets 0.125, 0.375, 0.625
            // and 0.875 along each axis. Each particle's motion is its offset from the block
            // centre, so j = 0 gives -0.375 on X and the debris spreads outward.
            for (int j = 0; j < i; ++j) {
                for (int k = 0; k < i; ++k) {
                    for (int l = 0; l < i; ++l) {
                        final double d0 = pos.getX() + (j + 0.5) / i;
                        final double d2 = pos.getY() + (k + 0.5) / i;
                        final double d3 = pos.getZ() + (l + 0.5) / i;
                        this.addParticle(new EntityDiggingFX(this.world, d0, d2, d3, d0 - pos.getX() - 0.5, d2 - pos.getY() - 0.5, d3 - pos.getZ() - 0.5, iblockstate).setBlockPos(pos));
                    }
                }
            }
        }
    }

    public void addBlockHitEffect(final BlockPos pos, final Direction side) {
        final BlockState2 iblockstate = this.world.getBlockStateAt(pos);
        final Block block = iblockstate.getBlock();
        // Blocks with render type -1 produce no hit particle.
        if (block.getRenderTypeId() != -1) {
            final int i = pos.getX();
            final int j = pos.getY();
            final int k = pos.getZ();
            final float f = 0.1f;
            // Each coordinate is picked at random within the block's bounds, inset by 0.1 from
            // each side; for a full block that range is 0.1 to 0.9.
            double d0 = i + this.random.nextDouble() * (block.getMaxX() - block.getMinX() - f * 2.0f) + f + block.getMinX();
            double d2 = j + this.random.nextDouble() * (block.getMaxY() - block.getMinY() - f * 2.0f) + f + block.getMinY();
            double d3 = k + this.random.nextDouble() * (block.getMaxZ() - block.getMinZ() - f * 2.0f) + f + block.getMinZ();
            // The coordinate on the hit face's axis is then moved 0.1 outside that face; an UP hit
            // on a full block at Y 64 gives Y 65.1.
            if (side == Direction.DOWN) {
                d2 = j + block.getMinY() - f;
            }
            if (side == Direction.UP) {
                d2 = j + block.getMaxY() + f;
            }
            if (side == Direction.NORTH) {
                d3 = k + block.getMinZ() - f;
            }
            if (side == Direction.SOUTH) {
                d3 = k + block.getMaxZ() + f;
            }
            if (side == Direction.WEST) {
                d0 = i + block.getMinX() - f;
            }
            if (side == Direction.EAST) {
                d0 = i + block.getMaxX() + f;
            }
            // The motion arguments are zero; the particle is then passed through
            // scaleVelocity(0.2f) and scale(0.6f).
            this.addParticle(new EntityDiggingFX(this.world, d0, d2, d3, 0.0, 0.0, 0.0, iblockstate).setBlockPos(pos).scaleVelocity(0.2f).scale(0.6f));
        }
    }

    public void addParticle(final Particle2 effect) {
        // Null is ignored, and a FireworkSpark is dropped unless
        // DisplayHelper.isAnimatedFireworks() returns true.
        if (effect != null && (!(effect instanceof FireworkSpark) || DisplayHelper.isAnimatedFireworks())) {
            final int i = effect.getRenderType();
            // Any alpha other than exactly 1.0 selects the translucent list.
            final int j = (effect.getAlpha() != 1.0f) ? 0 : 1;
            // The cap comes from the chatWidthSlider setting. At or above the cap, the oldest
            // entry at index 0 is dropped first, before the stacking check below runs.
            if (this.particles[i][j].size() >= GameLauncher.getInstance().componentManager.gameState.chatWidthSlider.getInt()) {
                this.particles[i][j].remove(0);
            }
            // A FlatQuadParticle that matches an existing one's position only refreshes that
            // existing particle and is not added.
            if (!(effect instanceof FlatQuadParticle) || !this.tryStackParticle(effect, this.particles[i][j])) {
                this.particles[i][j].add(effect);
            }
        }
    }

    // resets the age of a flat quad particle already at the same position instead of adding another one
    private boolean tryStackParticle(final Particle2 effect, final List<Particle2> particleList) {
        for (final Particle2 quadParticle : particleList) {
            // Positions are compared with exact double equality, and only the first match is
            // reset.
            if (quadParticle instanceof FlatQuadParticle && effect.posX == quadParticle.posX && effect.posY == quadParticle.posY && effect.posZ == quadParticle.posZ) {
                quadParticle.particleAge = 0;
                return true;
            }
        }
        return false;
    }

    public void tickAll() {
        // All four layers are ticked, including layer 3, which renderParticles does not draw.
        for (int i = 0; i < 4; ++i) {
            this.tickLayer(i);
        }
        // Dead emitters are gathered and removed after the loop, because removing from a list
        // while iterating it with for-each would throw ConcurrentModificationException.
        final List<ParticleEmitter> list = Lists.newArrayList();
        for (final ParticleEmitter entityfx : (List<ParticleEmitter>) this.effects) {
            entityfx.onUpdate();
            if (entityfx.isDead) {
                list.add(entityfx);
            }
        }
        this.effects.removeAll(list);
    }

    private void tickLayer(final int layer) {
        for (int i = 0; i < 2; ++i) {
            this.updateList(this.particles[layer][i]);
        }
    }

    private void updateList(final List particleList) {
        final List<Particle2> list = Lists.newArrayList();
        // The index loop rereads the size on each step, so an entry appended during the pass is
        // visited too; dead entries are removed only after the loop.
        for (int i = 0; i < particleList.size(); ++i) {
            final Particle2 entityfx = (Particle2) particleList.get(i);
            this.tickParticle(entityfx);
            if (entityfx.isDead) {
                list.add(entityfx);
            }
        }
        particleList.removeAll(list);
    }

    /**
     * Any Throwable from onUpdate, errors included, is wrapped in a crash report with two sections
     * built from Callables that give the particle's text and its layer name. It is then rethrown
     * as ErrorWrapperException, which ends the update pass.
     */
    private void tickParticle(final Particle2 particle) {
        try {
            particle.onUpdate();
        } catch (Throwable throwable) {
            final CrashReport crashReport = CrashReport.wrap(throwable, MessageKeys.strings[0x54cd & ~0x7fb2]);
            final CrashReportCategory crashReportCategory = crashReport.addCategory(MessageKeys.strings[0x85e & ~0x3b91]);
            final int i = particle.getRenderType();
            crashReportCategory.addSection(MessageKeys.strings[~0x3b30 & 0x24f], new ParticleStringTask(this, particle));
            crashReportCategory.addSection(MessageKeys.strings[~0x5ba8 & 0xf0], new LayerNameTask(this, i));
            throw new ErrorWrapperException(crashReport);
        }
    }

    public void renderParticles(final Entity entityIn, final float partialTicks) {
        ActiveRenderInfo.update(entityIn, partialTicks);
        final float f = ActiveRenderInfo.getRotationX();
        final float f2 = ActiveRenderInfo.getRotationZ();
        final float f3 = ActiveRenderInfo.getRotationYZ();
        final float f4 = ActiveRenderInfo.getRotationXZ();
        final float f5 = ActiveRenderInfo.getRotationXY();
        // The camera position is interpolated between the last and current tick; lastTickPosX 10,
        // posX 11 and partialTicks 0.25 give 10.25. It is stored in static fields of Particle2, so
        // every particle reads the same value.
        Particle2.cameraX = entityIn.lastTickPosX + (entityIn.posX - entityIn.lastTickPosX) * partialTicks;
        Particle2.cameraY = entityIn.prevPosY + (entityIn.posY - entityIn.prevPosY) * partialTicks;
        Particle2.cameraZ = entityIn.prevPosZ + (entityIn.posZ - entityIn.prevPosZ) * partialTicks;
        GlStateManager.enableBlend();
        // This sets standard alpha blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) and an alpha
        // test of GL_GREATER against 1/255, so pixels with alpha at or below 1/255 are discarded.
        GlStateManager.blendFunc(770, 771);
        GlStateManager.alphaFunc(516, 0.003921569f);
        // Only layers 0 to 2 are drawn here; layer 3 is drawn by renderLitParticles.
        for (int i = 0; i < 3; ++i) {
            final int j = i;
            for (int k = 0; k < 2; ++k) {
                if (!this.particles[j][k].isEmpty()) {
                    // Translucent lists are drawn with depth writes off and opaque lists with
                    // depth writes on; within a layer, the translucent list is drawn first.
                    switch (k) {
                        case 0: {
                            GlStateManager.depthMask(false);
                            break;
                        }
                        case 1: {
                            GlStateManager.depthMask(true);
                            break;
                        }
                    }
                    switch (j) {
                        // Layer 1 uses the items texture atlas; every other layer here uses the
                        // particle texture.
                        case 1: {
                            this.textureManager.bindTexture(TextureMap.itemsLocation);
                            break;
                        }
                        default: {
                            this.textureManager.bindTexture(ParticleManager.particleTexture);
                            break;
                        }
                    }
                    GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                    final VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
                    final VertexBuilder worldRenderer = holder.getBuffer();
                    // Mode 7 is GL_QUADS; each non-empty list is built and flushed as one batch.
                    worldRenderer.begin(7, VertexFormats.PARTICLE_FORMAT);
                    for (int l = 0; l < this.particles[j][k].size(); ++l) {
                        final Particle2 entityfx = (Particle2) this.particles[j][k].get(l);
                        try {
                            // The five rotation factors are passed in the order X, XY, Z, YZ, XZ.
                            entityfx.renderParticle(worldRenderer, entityIn, partialTicks, f, f5, f2, f3, f4);
                        } catch (Throwable throwable) {
                            final CrashReport crashReport = CrashReport.wrap(throwable, MessageKeys.strings[0x4051 & ~0x57a8]);
                            final CrashReportCategory crashReportCategory = crashReport.addCategory(MessageKeys.strings[0x57b & 0x4852]);
                            crashReportCategory.addSection(MessageKeys.strings[~0x7fb0 & 0xe6f], new ParticleStringSupplier(this, entityfx));
                            crashReportCategory.addSection(MessageKeys.strings[0x156 & 0x78], new LayerNameTask(this, j));
                            throw new ErrorWrapperException(crashReport);
                        }
                    }
                    holder.flushBuffer();
                }
            }
        }
        // Restores depth writes, turns blending off and puts the alpha test back to GL_GREATER
        // 0.1.
        GlStateManager.depthMask(true);
        GlStateManager.disableBlend();
        GlStateManager.alphaFunc(516, 0.1f);
    }

    public void renderLitParticles(final Entity entityIn, final float partialTicks) {
        // Here the rotation factors come from the entity's yaw and pitch in degrees times pi/180,
        // not from ActiveRenderInfo. They are passed in the same argument order as in
        // renderParticles.
        final float f = MathHelper.sin(entityIn.rotationYaw * 0.017453292f);
        final float f2 = MathHelper.cos(entityIn.rotationYaw * 0.017453292f);
        final float f3 = -f2 * MathHelper.cos(entityIn.rotationPitch * 0.017453292f);
        final float f4 = f * MathHelper.cos(entityIn.rotationPitch * 0.017453292f);
        final float f5 = MathHelper.sin(entityIn.rotationPitch * 0.017453292f);
        for (int i = 0; i < 2; ++i) {
            // Only layer 3 is drawn, translucent list first.
            final List list = this.particles[3][i];
            if (!list.isEmpty()) {
                final VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
                final VertexBuilder worldRenderer = holder.getBuffer();
                for (int j = 0; j < list.size(); ++j) {
                    final Particle2 entityfx = (Particle2) list.get(j);
                    entityfx.renderParticle(worldRenderer, entityIn, partialTicks, f, f5, f2, f3, f4);
                }
            }
        }
    }

    public String getDebugString() {
        int i = 0;
        // Counts particles across all eight lists; emitters are not included.
        for (int k = 0; k < 4; ++k) {
            for (int j = 0; j < 2; ++j) {
                i += this.particles[k][j].size();
            }
        }
        return StringTableQ.strings[~0x65cf & 0x2052] + i;
    }

    /**
     * Looks up the factory for particleId and returns null when none is registered or the factory
     * returns null. Otherwise the particle goes through addParticle and is returned, even if
     * addParticle filtered it out.
     */
    public Particle2 createParticle(final int particleId, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ, final int... parameters) {
        final ParticleProvider particleProvider = this.particleProviders.get(particleId);
        if (particleProvider != null) {
            final Particle2 particle = particleProvider.createParticle(particleId, this.world, x, y, z, motionX, motionY, motionZ, parameters);
            if (particle != null) {
                this.addParticle(particle);
                return particle;
            }
        }
        return null;
    }

    public void markOpaque(final Particle2 particle) {
        this.moveBetweenLayers(particle, 0, 1);
    }

    public void markTranslucent(final Particle2 particle) {
        this.moveBetweenLayers(particle, 1, 0);
    }

    /**
     * Moves a particle between the translucent (0) and opaque (1) lists of whichever render layers
     * hold it; remove takes out only the first occurrence.
     */
    private void moveBetweenLayers(final Particle2 particle, final int fromLayer, final int toLayer) {
        for (int i = 0; i < 4; ++i) {
            if (this.particles[i][fromLayer].contains(particle)) {
                this.particles[i][fromLayer].remove(particle);
                this.particles[i][toLayer].add(particle);
            }
        }
    }
}
