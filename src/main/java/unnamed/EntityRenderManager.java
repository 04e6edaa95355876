/*
 * Looks up and runs the renderer for each entity. Players are picked by skin type from a small
 * name map with a default fallback. Every other entity is picked by class, walking up superclasses
 * to the catch-all Entity entry and caching what it finds. prepare sets the frame's world, camera
 * position and view angles, and setRenderPos supplies the origin that renderEntity subtracts so
 * renderers receive camera-relative coordinates. renderEntity interpolates position and yaw by
 * partial tick and passes the brightness to texture unit 1. It then calls doRenderEntity, which
 * draws the body, then the name unless outlines are on, then debug boxes when shadowsEnabled is
 * set, and turns any failure into a crash report.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

public class EntityRenderManager
{
    /**
     * Set by prepare from the view entity's interpolated yaw, or from the block's FACING when it
     * sleeps, plus 180 in view mode 2; setViewYaw overwrites it.
     */
    public float viewYaw;
    /**
     * cameraX, cameraY and cameraZ hold the view entity's position as interpolated by prepare;
     * getDistanceSq measures from them.
     */
    public double cameraZ;
    public TextureManager textureManager;
    /**
     * When set, doRenderEntity passes outline mode to LivingEntityRenderer instances and skips
     * drawing names.
     */
    private boolean renderOutlines;
    /**
     * renderPosX, renderPosY and renderPosZ come from setRenderPos and are subtracted from
     * interpolated world positions in renderEntity and renderEntityRelative.
     */
    private double renderPosX;
    private double renderPosY;
    public World world;
    /**
     * Raw map from display name to PlayerRenderer. It holds the default renderer and one other,
     * and is then handed to EntityRendererWrapper.wrapRenderers.
     */
    private final Map renderersByName;
    private double renderPosZ;
    private FontRenderer camera;
    public Entity targetedEntity;
    /**
     * Starts false; read only by doRenderEntity, where it enables renderDebugBoxes for visible
     * entities.
     */
    private boolean shadowsEnabled;
    /**
     * Fallback for players whose skin type has no entry; it is also stored in renderersByName
     * under one name.
     */
    public final PlayerRenderer defaultRenderer;
    /**
     * Raw class-to-renderer map; getRendererForClass adds entries for subclasses as it resolves
     * them, so it grows during use.
     */
    private Map entityRenderers;
    public double cameraX;
    public double cameraY;
    /**
     * Starts true; here it is only read back through isRenderEnabled.
     */
    private boolean renderEnabled;
    public OptionsStore renderInfo;
    public Entity viewEntity;
    public float viewPitch;

    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
    }

    /**
     * Returns the squared distance, with no square root, from the camera position last set by
     * prepare; a point 3 to the side and 4 ahead of the camera gives 9 + 16 = 25.
     */
    public double getDistanceSq(final double distance, final double distance2, final double distanceSq) {
        final double n = distance - this.cameraX;
        final double n2 = distance2 - this.cameraY;
        final double n3 = distanceSq - this.cameraZ;
        return n * n + n2 * n2 + n3 * n3;
    }

    public void setRenderOutlines(boolean renderOutlines) {
        this.renderOutlines = renderOutlines;
    }

    public boolean isShadowsEnabled() {
        return this.shadowsEnabled;
    }

    /**
     * False when no renderer resolves; otherwise the renderer decides, given the frustum and the
     * three coordinates.
     */
    public boolean isEntityInFrustum(final Entity entity, final Frustum frustum, final double n, final double n2, final double n3) {
        final EntityRendererBase renderer = this.getRenderer(entity);
        return renderer != null && renderer.isInFrustum(entity, frustum, n, n2, n3);
    }

    public EntityRendererBase getRenderer(final Entity entity) {
        // Players are resolved by skin type, not class, so the class map is never consulted for
        // them, and an unknown skin type falls back to defaultRenderer.
        if (entity instanceof AbstractClientPlayer) {
            final String displayName = ((AbstractClientPlayer)entity).getSkinType();
            final PlayerRenderer playerRenderer = (PlayerRenderer)this.renderersByName.get(displayName);
            return (playerRenderer != null) ? playerRenderer : this.defaultRenderer;
        }
        return this.getRendererForClass(entity.getClass());
    }

    /**
     * Called by doRenderEntity with camera-relative coordinates; depth writes, lighting and
     * texturing are switched off for the lines and switched back on in reverse order at the end.
     */
    private void renderDebugBoxes(final Entity entity, final double n, final double n2, final double n3, final float n4) {
        GlStateManager.depthMask(false);
        GlStateManager.disableLighting();
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.resetState();
        final float n5 = entity.width / 2.0f;
        final AxisBox boundingBox = entity.getBoundingBox();
        // The world-space bounding box is shifted by minus the entity's own position and then by
        // the render coordinates, giving a white box around the drawn entity; a box minX of 10.3
        // with posX 10.0 and n 2.0 becomes 2.3.
        World2.drawColoredBox(new AxisBox(boundingBox.minX - entity.posX + n, boundingBox.minY - entity.posY + n2, boundingBox.minZ - entity.posZ + n3, boundingBox.maxX - entity.posX + n, boundingBox.maxY - entity.posY + n2, boundingBox.maxZ - entity.posZ + n3), 255, 255, 255, 255);
        // For living entities, unless the options flag is set, this draws a flat red box the
        // entity's width across and 0.01 above and below eye height.
        if (entity instanceof LivingEntity && !OptionsScreen6.instance.resetButton.getBoolean()) {
            World2.drawColoredBox(new AxisBox(n - n5, n2 + entity.getEyeHeight() - 0.009999999776482582, n3 - n5, n + n5, n2 + entity.getEyeHeight() + 0.009999999776482582, n3 + n5), 255, 0, 0, 255);
        }
        if (!OptionsScreen6.instance.resetButton.getBoolean()) {
            final VertexBufferHolder defaultInstance = VertexBufferHolder.getDefaultInstance();
            final VertexBuilder buffer = defaultInstance.getBuffer();
            // The look vector at this partial tick is drawn as a blue two-vertex line from eye
            // height reaching 2 units out.
            final Vec3 look = entity.getLook(n4);
            buffer.begin(3, VertexFormats.POSITION_COLOR);
            buffer.addVertex(n, n2 + entity.getEyeHeight(), n3).setColorBytes(0, 0, 255, 255).nextVertex();
            buffer.addVertex(n + look.x * 2.0, n2 + entity.getEyeHeight() + look.y * 2.0, n3 + look.z * 2.0).setColorBytes(0, 0, 255, 255).nextVertex();
            defaultInstance.flushBuffer();
        }
        GlStateManager.enableTexture2D();
        GlStateManager.enableLighting();
        GlStateManager.disableBlend();
        GlStateManager.resetState();
        GlStateManager.depthMask(true);
    }

    public boolean isRenderEnabled() {
        return this.renderEnabled;
    }

    public void setWorld(final World world) {
        this.world = world;
    }

    /**
     * With no texture manager it draws nothing and returns true. With a texture manager but no
     * renderer it returns false. Each stage wraps its own failure in a ErrorWrapperException, and the
     * outer catch also receives those and rewraps them with entity, renderer, position, yaw and
     * partial tick.
     */
    public boolean doRenderEntity(final Entity entity, final double n, final double n2, final double n3, final float n4, final float n5, final boolean b) {
        EntityRendererBase renderer = null;
        try {
            renderer = this.getRenderer(entity);
            if (renderer == null || this.textureManager == null) {
                return this.textureManager == null;
            }
            try {
                // Only LivingEntityRenderer instances are told the outline mode; other renderers
                // get no such call.
                if (renderer instanceof LivingEntityRenderer) {
                    ((LivingEntityRenderer)renderer).setOutlineMode(this.renderOutlines);
                }
                renderer.renderEntity(entity, n, n2, n3, n4, n5);
            }
            catch (Throwable t) {
                throw new ErrorWrapperException(CrashReport.wrap(t, StringTable.strings[456]));
            }
            try {
                // Names are skipped in outline passes.
                if (!this.renderOutlines) {
                    renderer.renderName(entity, n, n2, n3, n5);
                }
            }
            catch (Throwable t2) {
                throw new ErrorWrapperException(CrashReport.wrap(t2, StringTable.strings[457]));
            }
            // Debug boxes are drawn only for visible entities and only when b is false;
            // renderEntityDefault and renderEntityInView always pass false.
            if (this.shadowsEnabled && !entity.isInvisible() && !b) {
                try {
                    this.renderDebugBoxes(entity, n, n2, n3, n5);
                    return true;
                }
                catch (Throwable t3) {
                    throw new ErrorWrapperException(CrashReport.wrap(t3, StringTable.strings[458]));
                }
            }
            return true;
        }
        catch (Throwable t4) {
            // renderer is still null here when getRenderer itself threw, so the report's renderer
            // entry can be null.
            final CrashReport wrap = CrashReport.wrap(t4, StringTable.strings[456]);
            entity.addEntityCrashInfo(wrap.addCategory(StringTable.strings[459]));
            final CrashReportCategory addCategory = wrap.addCategory(StringTable.strings[460]);
            addCategory.addEntry(StringTable.strings[461], renderer);
            addCategory.addEntry(DialogMessages.strings[1012], CrashReportCategory.formatPosition(n, n2, n3));
            addCategory.addEntry(StringTable.strings[421], n4);
            addCategory.addEntry(StringTable.strings[462], n5);
            throw new ErrorWrapperException(wrap);
        }
    }

    public void setRenderPos(final double renderPosX, final double renderPosY, final double renderPosZ) {
        this.renderPosX = renderPosX;
        this.renderPosY = renderPosY;
        this.renderPosZ = renderPosZ;
    }

    public boolean renderEntityDefault(final Entity entity, final float n) {
        return this.renderEntity(entity, n, false);
    }

    public boolean renderEntity(final Entity entity, final float n, final boolean b) {
        // On an entity's first tick the previous position is copied from the current one, so the
        // interpolation below places it exactly at posX, posY and posZ, whatever prev held.
        if (entity.ticksExisted == 0) {
            entity.prevPosX = entity.posX;
            entity.prevPosY = entity.posY;
            entity.prevPosZ = entity.posZ;
        }
        // Linear interpolation by partial tick n: prev 10, current 12 and n 0.25 give 10.5; yaw
        // below is interpolated the same way.
        final double n2 = entity.prevPosX + (entity.posX - entity.prevPosX) * n;
        final double n3 = entity.prevPosY + (entity.posY - entity.prevPosY) * n;
        final double n4 = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * n;
        final float n5 = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * n;
        int brightnessForRender = entity.getBrightnessForRender(n);
        // Burning entities ignore their computed brightness and use this fixed packed value
        // instead.
        if (entity.isBurning()) {
            brightnessForRender = 15728880;
        }
        // The packed brightness is split into remainder and quotient by 65536 and sent as texture
        // unit 1's coordinates; 15728880 splits into 240 and 240.
        GlCompat.multiTexCoord2f(GlCompat.textureUnit1, brightnessForRender % 65536 / 1.0f, brightnessForRender / 65536 / 1.0f);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        // Coordinates are made relative to the render origin from setRenderPos before drawing.
        return this.doRenderEntity(entity, n2 - this.renderPosX, n3 - this.renderPosY, n4 - this.renderPosZ, n5, n, b);
    }

    /**
     * Draws only the name tag. It uses the same interpolation and brightness as renderEntity but
     * skips the first-tick snap and the burning override, and does nothing without a renderer or
     * texture manager.
     */
    public void renderEntityRelative(final Entity entity, final float n) {
        final double n2 = entity.prevPosX + (entity.posX - entity.prevPosX) * n;
        final double n3 = entity.prevPosY + (entity.posY - entity.prevPosY) * n;
        final double n4 = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * n;
        final EntityRendererBase renderer = this.getRenderer(entity);
        if (renderer != null && this.textureManager != null) {
            final int brightnessForRender = entity.getBrightnessForRender(n);
            GlCompat.multiTexCoord2f(GlCompat.textureUnit1, brightnessForRender % 65536 / 1.0f, brightnessForRender / 65536 / 1.0f);
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            renderer.renderNameTag(entity, n2 - this.renderPosX, n3 - this.renderPosY, n4 - this.renderPosZ);
        }
    }

    /**
     * Stores the frame's world, options, font renderer and entities, and derives view angles and
     * camera position, all interpolated by partial tick n.
     */
    public void prepare(final World world, final FontRenderer camera, final Entity viewEntity, final Entity targetedEntity, final OptionsStore renderInfo, final float n) {
        this.world = world;
        this.renderInfo = renderInfo;
        this.viewEntity = viewEntity;
        this.targetedEntity = targetedEntity;
        this.camera = camera;
        // A sleeping view entity takes its yaw from the block at its position when that block is
        // Registry.blockDandelion: a FACING horizontal index of 1 gives 1*90+180 = 270, with pitch
        // 0. For any other block the previous angles stay.
        if (viewEntity instanceof LivingEntity && ((LivingEntity)viewEntity).isSleeping()) {
            final BlockState2 blockState = world.getBlockState(new BlockPos(viewEntity));
            if (blockState.getBlock() == Registry.blockDandelion) {
                this.viewYaw = blockState.getValue(BedBlock.FACING).getHorizontalIndex() * 90 + 180;
                this.viewPitch = 0.0f;
            }
        }
        else {
            this.viewYaw = viewEntity.prevRotationYaw + (viewEntity.rotationYaw - viewEntity.prevRotationYaw) * n;
            this.viewPitch = viewEntity.prevRotationPitch + (viewEntity.rotationPitch - viewEntity.prevRotationPitch) * n;
        }
        // View mode 2 turns the yaw around by 180 degrees, applied after either branch above.
        if (renderInfo.thirdPersonView == 2) {
            this.viewYaw += 180.0f;
        }
        this.cameraX = viewEntity.prevPosX + (viewEntity.posX - viewEntity.prevPosX) * n;
        this.cameraY = viewEntity.prevPosY + (viewEntity.posY - viewEntity.prevPosY) * n;
        this.cameraZ = viewEntity.prevPosZ + (viewEntity.posZ - viewEntity.prevPosZ) * n;
    }

    public EntityRenderManager(final TextureManager textureManager, final EntityCrashDetails entityCrashDetails) {
        this.entityRenderers = Maps.newHashMap();
        this.renderersByName = Maps.newHashMap();
        this.renderOutlines = false;
        this.renderEnabled = true;
        this.shadowsEnabled = false;
        this.textureManager = textureManager;
        this.entityRenderers.put(Spitter.class, new SmallMobRenderer(this));
        this.entityRenderers.put(PredatorAnimal.class, new GenericMobRenderer<>(this));
        this.entityRenderers.put(Cow2.class, new ModelEntityRenderer(this, new Cow2Model(), 0.7f));
        this.entityRenderers.put(Sheep.class, new CreatureRenderer(this, new SheepModel(), 0.7f));
        this.entityRenderers.put(Cow.class, new SimpleEntityRenderer(this, new CowModel(), 0.7f));
        this.entityRenderers.put(MushroomCow.class, new EntityModelRenderer(this, new CowModel(), 0.7f));
        this.entityRenderers.put(EntityTNT.class, new TintedRenderer(this, new BlockStateBuilder(), 0.5f));
        this.entityRenderers.put(Chicken.class, new PulsingEntityRenderer(this, new ChickenModel(), 0.3f));
        this.entityRenderers.put(Cat.class, new VariantRenderer2(this, new CatModel(), 0.4f));
        this.entityRenderers.put(Rabbit.class, new VariantMobRenderer(this, new RabbitModel(), 0.3f));
        this.entityRenderers.put(BlockShedder.class, new FlyingMobRenderer(this));
        this.entityRenderers.put(TimedMonster.class, new FixedAngleEntityRenderer(this));
        this.entityRenderers.put(Brewer.class, new StripedEntityRenderer(this));
        this.entityRenderers.put(TeleportingMonster.class, new JitteringEntityRenderer(this));
        this.entityRenderers.put(FrostSkeleton.class, new ModelMobRenderer(this));
        this.entityRenderers.put(VariantAnimal.class, new SizedMobRenderer(this));
        this.entityRenderers.put(PotionThrowingMob.class, new PowerableRenderer(this));
        this.entityRenderers.put(Wisp.class, new SimpleMobRenderer(this));
        this.entityRenderers.put(AngerableMob.class, new MobRenderer2(this));
        this.entityRenderers.put(SiegeZombie.class, new HumanoidRenderer(this));
        this.entityRenderers.put(Slime2.class, new ScalableMobRenderer(this, new ModelHeadWithArms(16), 0.25f));
        this.entityRenderers.put(Slime.class, new SlimeRenderer(this));
        this.entityRenderers.put(FloatingMob.class, new RenderArmoredMob(this, new ModelBiped(), 0.5f, 6.0f));
        this.entityRenderers.put(ArcherMob.class, new RenderSmallMob(this));
        this.entityRenderers.put(Squid.class, new RotatingMobRenderer(this, new SquidModel(), 0.7f));
        this.entityRenderers.put(Villager.class, new VariantRenderer(this));
        this.entityRenderers.put(VillagerLikeMob.class, new RenderWobblingMob(this));
        this.entityRenderers.put(Bat.class, new BobbingModelRenderer(this));
        this.entityRenderers.put(WingedMob.class, new RenderLeash(this));
        this.entityRenderers.put(DragonBoss.class, new RopedEntityRenderer(this));
        this.entityRenderers.put(EnderCrystal.class, new ShadowRenderer(this));
        this.entityRenderers.put(WitherBoss.class, new HurtFlashRenderer(this));
        // The Entity.class entry ends the superclass walk in getRendererForClass, so an Entity
        // subclass with no closer entry resolves to PassengerEntityRenderer.
        this.entityRenderers.put(Entity.class, new PassengerEntityRenderer(this));
        this.entityRenderers.put(RemotePlayer.class, new SignRenderer(this));
        this.entityRenderers.put(ItemFrameEntity.class, new ItemFrameRenderer(this, entityCrashDetails));
        this.entityRenderers.put(ArmorStand.class, new ArmorStandRenderer(this));
        this.entityRenderers.put(ArrowEntity.class, new EntityItem3Renderer(this));
        this.entityRenderers.put(BurstEntity.class, new ItemStackRenderer<>(this, Items.EXPERIENCE_BOTTLE, entityCrashDetails));
        this.entityRenderers.put(EnderPearlEntity.class, new ItemStackRenderer<>(this, Items.enderPearl, entityCrashDetails));
        this.entityRenderers.put(EnderEyeEntity.class, new ItemStackRenderer<>(this, Items.EXPERIENCE_BOTTLE, entityCrashDetails));
        this.entityRenderers.put(EggEntity.class, new ItemStackRenderer<>(this, Items.SNOWBALL, entityCrashDetails));
        this.entityRenderers.put(ThrownPotion.class, new ThrownItemRenderer(this, entityCrashDetails));
        this.entityRenderers.put(ThrownExpBottle.class, new ItemStackRenderer<>(this, Items.fireCharge, entityCrashDetails));
        this.entityRenderers.put(FireworkRocketEntity.class, new ItemStackRenderer<>(this, Items.painting, entityCrashDetails));
        this.entityRenderers.put(ThrownExplosive.class, new RenderSprite(this, 2.0f));
        this.entityRenderers.put(PickupEntity.class, new RenderSprite(this, 0.5f));
        this.entityRenderers.put(TippedArrow.class, new BoatRenderer(this));
        this.entityRenderers.put(DroppedItemEntity.class, new StackedItemRenderer(this, entityCrashDetails));
        this.entityRenderers.put(ExperienceOrb.class, new ExperienceOrbRenderer(this));
        this.entityRenderers.put(TntPrimed.class, new HoverTextRenderer(this));
        this.entityRenderers.put(FallingBlockEntity.class, new BlockItemEntityRenderer(this));
        this.entityRenderers.put(ItemFrameEntity2.class, new LeashKnotRenderer(this));
        this.entityRenderers.put(MinecartD.class, new ItemCountRenderer(this));
        this.entityRenderers.put(ProxyEntity.class, new ItemHeldRenderer(this));
        this.entityRenderers.put(AbstractMinecart.class, new MobRenderer<>(this));
        this.entityRenderers.put(BoatEntity.class, new ArrowRenderer(this));
        this.entityRenderers.put(FishingHook.class, new RenderFishingLine(this));
        this.entityRenderers.put(PackMount.class, new RenderSkinnedMob(this, new WolfModel(), 0.75f));
        this.entityRenderers.put(FangSpell.class, new PlayerBodyRenderer(this));
        // The same instance is also registered under one name in renderersByName, so that skin
        // type and unknown ones share it.
        this.defaultRenderer = new PlayerRenderer(this);
        this.renderersByName.put(StringTableQ.strings[273], this.defaultRenderer);
        this.renderersByName.put(StringTableQ.strings[272], new PlayerRenderer(this, true));
        // wrapRenderers receives the name map only after both player renderers are in it.
        EntityRendererWrapper.wrapRenderers(this.renderersByName);
    }

    public void setShadowsEnabled(final boolean shadowsEnabled) {
        this.shadowsEnabled = shadowsEnabled;
    }

    /**
     * Example: a Sheep subclass with no entry resolves to Sheep's CreatureRenderer, which is then
     * stored under the subclass so later lookups hit directly.
     */
    public EntityRendererBase getRendererForClass(final Class clazz) {
        EntityRendererBase superclass = (EntityRendererBase)this.entityRenderers.get(clazz);
        // fall back to the nearest superclass's renderer and cache it for this class
        if (superclass == null && clazz != Entity.class) {
            superclass = this.getRendererForClass(clazz.getSuperclass());
            this.entityRenderers.put(clazz, superclass);
        }
        return superclass;
    }

    /**
     * Takes coordinates already relative to the camera and skips renderEntity's interpolation,
     * first-tick snap and brightness setup; debug boxes stay allowed.
     */
    public boolean renderEntityInView(final Entity entity, final double n, final double n2, final double n3, final float n4, final float n5) {
        return this.doRenderEntity(entity, n, n2, n3, n4, n5, false);
    }

    /**
     * Returns the live map, including fallback entries cached by getRendererForClass, so changes
     * by the caller affect lookups.
     */
    public Map getEntityRenderers() {
        return this.entityRenderers;
    }

    /**
     * Read-only view over the live name map: it reflects later changes but cannot be used to make
     * them.
     */
    public Map<String, PlayerRenderer> getRenderersByName() {
        return Collections.unmodifiableMap((Map<? extends String, ? extends PlayerRenderer>)this.renderersByName);
    }

    /**
     * Replaces the lookup map wholesale; lookups then depend on the new map holding an
     * Entity.class entry to stop the superclass walk, and fallbacks cached in the old map are
     * lost.
     */
    public void setEntityRenderers(final Map entityRenderers) {
        this.entityRenderers = entityRenderers;
    }

    public void setViewYaw(final float viewYaw) {
        this.viewYaw = viewYaw;
    }

    /**
     * Returns the FontRenderer stored by prepare, which is null until prepare runs.
     */
    public FontRenderer getCamera() {
        return this.camera;
    }
}
