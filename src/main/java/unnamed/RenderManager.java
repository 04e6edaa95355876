/*
 * Dispatches tile entity drawing to a renderer picked by the tile's class. The private constructor
 * registers one renderer per class and gives each this manager, from which they read the texture
 * manager, world and font renderer. prepare has to run before drawing to set those and the
 * viewer's interpolated position; renderIfVisible then checks distance, sets the lightmap and
 * passes camera-relative coordinates to renderEntityAt, which turns renderer failures into a crash
 * report.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class RenderManager {

    /**
     * Keyed by class; lookups for unregistered subclasses add entries here.
     */
    private final Map<Class<? extends TileEntity>, TileEntityRenderer<? extends TileEntity>> renderers;
    private FontRenderer fontRenderer;
    public TextureManager textureManager;
    public World world;
    public Entity interpolatedState;
    /**
     * Built when the class loads; as the constructor calls setDispatcher, SkullRenderer.instance
     * is set by then too.
     */
    public static RenderManager instance = new RenderManager();
    public float interpPitch;
    public float interpYaw;
    /**
     * Camera origin subtracted from block positions in renderIfVisible.
     */
    public static double renderPosX;
    public static double renderPosY;
    public static double renderPosZ;
    public double interpX;
    public double interpY;
    public double interpZ;
    /**
     * Each value is lerped as prev + (cur - prev) * partialTicks; e.g. prevPosX 10, posX 12 and
     * partialTicks 0.25 give interpX 10.5.
     */
    public void prepare(World worldIn, TextureManager textureManagerIn, FontRenderer fontRendererIn, Entity entity, float partialTicks){
        if(this.world != worldIn){
            setWorld(worldIn);
        }
        this.textureManager = textureManagerIn;
        this.interpolatedState = entity;
        this.fontRenderer = fontRendererIn;
        this.interpYaw = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
        this.interpPitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
        this.interpX = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
        this.interpY = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks;
        this.interpZ = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
    }

    private RenderManager(){
        this.renderers = Maps.newHashMap();
        this.renderers.put(SignTileEntity.class, new SignRenderer2());
        this.renderers.put(SpawnerTileEntity.class, new HeldItemRenderer());
        this.renderers.put(PistonTileEntity.class, new BlockOverlayRenderer());
        this.renderers.put(ChestTileEntity.class, new ChestRenderer2());
        this.renderers.put(ViewedLidTile.class, new ChestItemRenderer());
        this.renderers.put(SwimmingMob.class, new BookRenderer());
        this.renderers.put(SimpleMob.class, new EndPortalRenderer());
        this.renderers.put(BeaconBlockEntity.class, new TrailRenderer());
        this.renderers.put(SkullBlockEntity.class, new SkullRenderer());
        this.renderers.put(BannerTileEntity.class, new ChestRenderer());

        // Every renderer needs the dispatcher before drawing, because bindTexture, getWorld and
        // getFontRenderer read it.
        for(TileEntityRenderer tileentityspecialrenderer : this.renderers.values()) {
            tileentityspecialrenderer.setDispatcher(this);
        }
    }

    public void renderEntity(TileEntity tileEntity, double x, double y, double z, float partialTicks){
        // Destroy stage -1 means no crack overlay.
        renderEntityAt(tileEntity, x, y, z, partialTicks, -1);
    }

    public void setWorld(World world){
        this.world = world;
    }
    public void renderIfVisible(TileEntity tileEntity, float partialTicks, int destroyStage){
        // Tiles whose distance from the viewer's interpolated position reaches the tile's own
        // limit are skipped.
        if(tileEntity.distanceSq(this.interpX, this.interpY, this.interpZ) < tileEntity.getMaxRenderDistance()){
            LightingSetup.setupLighting();
            // The packed light splits into low and high 16 bits for the lightmap; e.g. 15728880
            // gives j 240 and k 240.
            int i = this.world.getLightValue(tileEntity.getPos(), 0);
            int j = i % 65536;
            int k = i / 65536;
            GlCompat.multiTexCoord2f(GlCompat.textureUnit1, (float) j / 1.0F, (float) k / 1.0F);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            PackedVec3 vec3i = tileEntity.getPos();
            // Subtracting the render position turns block coordinates into camera-relative ones.
            this.renderEntityAt(tileEntity, (double) vec3i.getX() - renderPosX, (double) vec3i.getY() - renderPosY, (double) vec3i.getZ() - renderPosZ, partialTicks, destroyStage);
        }
    }

    public void renderEntityAt(TileEntity tileEntity, double x, double y, double z, float partialTicks, int destroyStage){
        TileEntityRenderer renderer = this.getRenderer(tileEntity);

        // A tile with no renderer anywhere in its class chain draws nothing.
        if (renderer != null) {
            try {
                renderer.render(tileEntity, x, y, z, partialTicks, destroyStage);
            } catch (Throwable throwable) {
                CrashReport crashreport = CrashReport.wrap(throwable, StringTable3.strings[(0x27bf&0x13b7)]);
                tileEntity.addCrashInfo(crashreport.addCategory(StringTable3.strings[(0x4fb8&0x13fa)]));
                throw new ErrorWrapperException(crashreport);
            }
        }
    }

    public <T extends TileEntity> TileEntityRenderer<T> getRenderer(TileEntity tileEntity) {
        return tileEntity == null ? null : this.<T>getRendererByClass(tileEntity.getClass());
    }

    public FontRenderer getFontRenderer() {
        return this.fontRenderer;
    }

    /**
     * Climbs superclasses until one has a renderer or TileEntity is reached, then stores the
     * result under the class asked for; e.g. an unregistered subclass of ChestTileEntity would get
     * ChestRenderer2 and find it directly next time.
     */
    public <T extends TileEntity> TileEntityRenderer<T> getRendererByClass(Class<? extends TileEntity> c) {
        TileEntityRenderer renderer = this.renderers.get(c);
        if (renderer == null && c != TileEntity.class) {
            renderer = this.getRendererByClass((Class<? extends TileEntity>)c.getSuperclass());
            this.renderers.put(c, renderer);
        }
        return renderer;
    }
}
