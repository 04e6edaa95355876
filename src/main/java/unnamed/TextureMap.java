/*
 * Builds one GL texture atlas out of many named sprites and serves lookups and animation updates
 * on it. Sprites are registered by name in a map, usually by the callback that stitch runs after
 * clearing that map. Stitching then settles the mip level and resizes the shared missing sprite.
 * It loads each sprite's image and optional pre-made mip images through a ResourceManager, packs
 * everything with a TextureStitcher and uploads frame 0 into freshly allocated GL storage. After
 * that, resolve finds placed sprites by name with the missing sprite as fallback, and
 * uploadSprites advances animated sprites on each call. With shaders it also advances their extra
 * layers, and in multisampled mode their linked sprites.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureMap extends AbstractTexture implements ReloadableTexture {
    /**
     * Fraction of the atlas height covered by one grid row (1/gridRows); set by buildSpriteGrid
     * and read by getSpriteAt.
     */
    private double cellHeight;
    private int gridRows;
    /**
     * Every registered sprite keyed by its name string; stitch clears it and the callback refills
     * it.
     */
    private final Map sprites;
    private static final Logger logger = LogManager.getLogger();
    /**
     * Placed sprites that report an animation; rebuilt by stitchSprites and walked by
     * uploadSprites.
     */
    private final List animatedSprites;
    private final String atlasName;
    /**
     * Sprites the stitcher actually placed, keyed by base path; anything absent here resolves to
     * missingSprite.
     */
    private final Map stitchedSprites;
    private final ModelReference missingSprite;
    private boolean debugMode = false;
    public int uploadCount;
    /**
     * Requested mip level; stitch may replace it with a size-based estimate and stitchSprites may
     * lower it so every sprite side can be halved that many times.
     */
    private int mipmapLevel;
    private int gridWidth;
    /**
     * Grid cell size in pixels; buildSpriteGrid builds no grid while this is not positive.
     */
    private final int tileSize;
    public int revision;
    /**
     * Row-major table of the sprite covering each grid cell; null until a grid is built.
     */
    private ModelReference[] spriteGrid = null;
    public static final ResourceLocation blocksLocation;
    /**
     * Next layer number to hand out; reset by stitch and taken by newly registered layerless
     * sprites and by the missing sprite.
     */
    private int spriteIndex;
    private double cellWidth;
    /**
     * Registers sprites during stitch; loadTexture stitches nothing while this is null.
     */
    private final TextureCallback2 callback;
    public static final ResourceLocation itemsLocation;
    private static final boolean debugStitching;

    static {
        blocksLocation = new ResourceLocation(ExtraStringTable.strings[0x47e2 & 0x3fa]);
        itemsLocation = new ResourceLocation(StringTable4.strings[0x1c7 & 0xff6]);
        // parseBoolean yields true only for the text "true" in any case, so any other property
        // value or default leaves stitching debug off.
        debugStitching = Boolean.parseBoolean(System.getProperty(StringTable4.strings[0x5cd & ~0x143a], StringTable.strings[~0x6eca & 0x974]));
    }

    /**
     * Sizes the missing sprite to a square of getTargetSize() pixels, gives it a checkerboard base
     * level and the next layer number. Because stitch runs it after the callback, the missing
     * sprite's layer follows those of the freshly registered sprites.
     */
    private void initMissingSprite() {
        int targetSize = this.getTargetSize();

        missingSprite.setFrameWidth(targetSize);
        missingSprite.setFrameHeight(targetSize);
        int[] pixels = this.createMissingImage(targetSize);
        // One slot per mip level plus the base; only slot 0 is filled here and the rest stay null.
        int[][] frames = new int[mipmapLevel + 1][];
        frames[0] = pixels;
        missingSprite.setFrames(Lists.newArrayList(new int[][][]{frames}));
        missingSprite.setLayer(spriteIndex++);
    }

    /**
     * Adds a sprite under a label only if the label is free; otherwise the existing entry is kept
     * and false is returned. A sprite with a negative layer gets the next spriteIndex, while one
     * that already has a layer keeps it.
     */
    public boolean registerSprite(String label, ModelReference sprite) {
        if (!sprites.containsKey(label)) {
            sprites.put(label, sprite);
            if (sprite.getLayer() < 0) {
                sprite.setLayer(spriteIndex++);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the sprite keyed by location.toString(), creating and registering one on the first
     * request, so repeated calls with the same location return the same instance. A null location
     * throws IllegalArgumentException.
     */
    public ModelReference getOrCreateSprite(ResourceLocation location) {
        if (location == null) {
            throw new IllegalArgumentException(StringTable4.strings[~0x3a3e & 0x1be3]);
        }
        ModelReference sprite = (ModelReference) sprites.get(location.toString());
        if (sprite == null) {
            sprite = ModelReference.create(location);
            sprites.put(location.toString(), sprite);
            if (sprite.getLayer() < 0) {
                sprite.setLayer(spriteIndex++);
            }
        }
        return sprite;
    }

    /**
     * Grid fields start at -1 and counters at 0; the missing sprite is created once here and
     * reused by every stitch.
     */
    public TextureMap(String atlasName, TextureCallback2 callback, boolean debugMode) {
        this.tileSize = -1;
        this.gridWidth = -1;
        this.gridRows = -1;
        this.cellWidth = -1.0;
        this.cellHeight = -1.0;
        this.spriteIndex = 0;
        this.revision = 0;
        this.uploadCount = 0;
        this.animatedSprites = Lists.newArrayList();
        this.sprites = Maps.newHashMap();
        this.stitchedSprites = Maps.newHashMap();
        this.missingSprite = new ModelReference(ExtraStringTable.strings[0x3f2 & ~0x641c]);
        this.atlasName = atlasName;
        this.callback = callback;
        // Debug output needs both the caller's flag and the system property.
        this.debugMode = debugMode && debugStitching;
    }

    /**
     * True when the path, lowercased, starts with either of two table prefixes; frameLocation then
     * reads such sprites from their own path instead of the atlas-formatted one.
     */
    private boolean isSpecialSprite(String path) {
        String lowerPath = path.toLowerCase();
        return lowerPath.startsWith(ExtraStringTable.strings[0xc9 & 0x42dc]) || lowerPath.startsWith(DialogMessages.strings[0x79d & 0x43d1]);
    }

    // Returns the sprite width below which the given percentage of all sprites fall (at least 16)
    private int findBestSize(Map sprites, ResourceManager resourceManager, int percent) {
        // Maps a power-of-two width to the number of sprites with that width.
        HashMap histogram = new HashMap();
        for (Object entry : sprites.entrySet()) {
            ModelReference sprite = (ModelReference) ((java.util.Map.Entry) entry).getValue();
            ResourceLocation spriteId = new ResourceLocation(sprite.getBasePath());
            ResourceLocation frameId = this.frameLocation(spriteId, 0);

            // Sprites for which blocksPreload is true are left out, matching stitchSprites, which
            // does not read their images either.
            if (sprite.blocksPreload(resourceManager, spriteId)) continue;
            try {
                Resource resource = resourceManager.getResource(frameId);
                if (resource == null) continue;

                InputStream stream = resource.getInputStream();
                if (stream == null) continue;

                Dimension dimension;
                try {
                    // The finally block closes the stream even when reading the dimensions throws;
                    // any failure for a sprite just leaves it out of the histogram.
                    dimension = RenderSetup.readDimensions(stream, StringTable.strings[0xdda & ~0x6fa1]);
                } finally {
                    stream.close();
                }
                if (dimension == null) continue;

                // Widths are bucketed by MathHelper.roundUpToPowerOfTwo before counting.
                int size = MathHelper.roundUpToPowerOfTwo(dimension.width);
                if (!histogram.containsKey(size)) {
                    histogram.put(size, 1);
                    continue;
                }

                int count = (Integer) histogram.get(size);
                histogram.put(size, count + 1);
            } catch (Exception exception) {}
        }

        int total = 0;
        Set keySet = histogram.keySet();
        TreeSet<Integer> sortedKeys = new TreeSet<Integer>(keySet);
        for (Integer integer : sortedKeys) {
            total += (Integer) histogram.get(integer);
        }

        // Walks buckets from the smallest width and returns the first width at which the running
        // count exceeds percent of the total, never below 16. E.g. buckets {16:5, 32:3, 64:2} at
        // 20%: threshold 10*20/100 = 2, and after bucket 16 the count 5 > 2, so 16 is returned. An
        // empty histogram skips the loop and gives 16.
        int best = 16;
        int accumulated = 0;
        // Integer division truncates: a total of 7 at 20% gives threshold 1.
        int threshold = total * percent / 100;
        for (Integer key : sortedKeys) {
            accumulated += (Integer) histogram.get(key);
            if (key > best) {
                best = key;
            }
            if (accumulated > threshold) {
                return best;
            }
        }

        return best;
    }

    /**
     * True when this atlas's GL texture is the one currently bound.
     */
    public boolean isDefaultMipmap() {
        return GlStateManager.getBoundTexture() == this.getGlTextureId();
    }

    /**
     * Draws the 16x16 checkerboard into an ARGB image (type 2), scales it to size by size and
     * returns its pixels row by row.
     */
    private int[] createMissingImage(int size) {
        BufferedImage image = new BufferedImage(16, 16, 2);
        image.setRGB(0, 0, 16, 16, TextureUtil.checkerboardPixels, 0, 16);
        BufferedImage scaled = RenderSetup.scaleToPowerOfTwo(image, size);
        int[] pixels = new int[size * size];
        scaled.getRGB(0, 0, size, size, pixels, 0, size);
        return pixels;
    }

    public TextureMap(String atlasName, boolean debugMode) {
        this(atlasName, null, debugMode);
    }

    /**
     * Advances every animated sprite whose option is enabled on the atlas texture. It then repeats
     * the pass for linked sprites when multisampled, and for secondary and tertiary layers when
     * shaders are active.
     */
    public void uploadSprites() {
        // Set to 1 when any enabled animated sprite has that layer, so the layer textures are
        // bound only when something needs them.
        int lumiAlpha = 0;
        int alpha = 0;

        if (DisplayHelper.isShaders()) {
            // Published globally for the duration of the upload and set back to null at the end.
            TextureState.textureData = this.getTextureData();
        }

        TextureUtil.bindTextureId(this.getGlTextureId());

        for (Object sprite : animatedSprites) {
            if (!shouldUpload((ModelReference) sprite)) continue;
            ((ModelReference) sprite).advance();
            if (((ModelReference) sprite).secondaryLayer != null) {
                lumiAlpha = 1;
            }
            if (((ModelReference) sprite).tertiaryLayer != null) {
                alpha = 1;
            }
        }

        if (DisplayHelper.isMultisampled()) {
            for (Object sprite : animatedSprites) {
                if (!shouldUpload((ModelReference) sprite)) continue;
                ModelReference linked = ((ModelReference) sprite).linked;
                if (linked == null) continue;
                // Clock and compass pass their current frame index to the linked sprite so both
                // show the same frame.
                if (sprite == RenderSetup.clockSprite || sprite == RenderSetup.compassSprite) {
                    linked.frameIndex = ((ModelReference) sprite).frameIndex;
                }
                ((ModelReference) sprite).bind();
                linked.advance();
            }

            // Restores the atlas binding after the bind() calls in the loop.
            TextureUtil.bindTextureId(this.getGlTextureId());
        }

        if (DisplayHelper.isShaders()) {
            if (lumiAlpha != 0) {
                TextureUtil.bindTextureId(this.getTextureData().secondaryTextureId);
                for (Object sprite : animatedSprites) {
                    ModelReference layerSprite;
                    // The assignment inside the condition runs only when a secondary layer exists;
                    // that sprite is then checked against the options.
                    if (((ModelReference) sprite).secondaryLayer == null || !shouldUpload(layerSprite = (ModelReference) sprite)) continue;
                    if (sprite == RenderSetup.clockSprite || sprite == RenderSetup.compassSprite) {
                        layerSprite.secondaryLayer.frameIndex = layerSprite.frameIndex;
                    }
                    layerSprite.secondaryLayer.advance();
                }
            }
            if (alpha != 0) {
                TextureUtil.bindTextureId(this.getTextureData().tertiaryTextureId);
                for (Object sprite : animatedSprites) {
                    ModelReference layerSprite;
                    if (((ModelReference) sprite).tertiaryLayer == null || !shouldUpload(layerSprite = (ModelReference) sprite)) continue;
                    if (sprite == RenderSetup.clockSprite || sprite == RenderSetup.compassSprite) {
                        layerSprite.tertiaryLayer.frameIndex = layerSprite.frameIndex;
                    }
                    layerSprite.tertiaryLayer.advance();
                }
            }
            // The atlas is rebound only when a layer texture was bound above.
            if (lumiAlpha != 0 || alpha != 0) {
                TextureUtil.bindTextureId(this.getGlTextureId());
            }
        }

        if (DisplayHelper.isShaders()) {
            TextureState.textureData = null;
        }
    }

    public TextureMap(String atlasName, TextureCallback2 callback) {
        this(atlasName, callback, false);
    }

    /**
     * Parses the name into a ResourceLocation and uses its toString() as the key, matching how
     * getOrCreateSprite stores entries; returns null for unregistered names.
     */
    public ModelReference getSprite(String name) {
        ResourceLocation location = new ResourceLocation(name);
        return (ModelReference) sprites.get(location.toString());
    }

    /**
     * A level of 4 or more makes the next stitch replace it with an estimate from sprite widths.
     */
    public void setMipmapLevel(int level) {
        mipmapLevel = level;
    }

    /**
     * Same lookup as getSprite.
     */
    public ModelReference lookupSprite(String name) {
        ResourceLocation resourceLocation = new ResourceLocation(name);
        return (ModelReference) sprites.get(resourceLocation.toString());
    }

    private boolean isSpecialLocation(ResourceLocation resourceLocation) {
        return this.isSpecialSprite(resourceLocation.getPath());
    }

    public TextureMap(String atlasName) {
        this(atlasName, null);
    }

    public ModelReference getMissingSprite() {
        return this.missingSprite;
    }

    // Whether the animation of the sprite is enabled in the options
    private boolean shouldUpload(ModelReference sprite) {
        if (sprite == RenderSetup.waterStillSprite || sprite == RenderSetup.waterFlowSprite) {
            return DisplayHelper.isAnimatedWater();
        }
        if (sprite == RenderSetup.lavaStillSprite || sprite == RenderSetup.lavaFlowSprite) {
            return DisplayHelper.isAnimatedLava();
        }
        if (sprite == RenderSetup.fireLayer0Sprite || sprite == RenderSetup.fireLayer1Sprite) {
            return DisplayHelper.isAnimatedFire();
        }
        if (sprite == RenderSetup.portalSprite) {
            return DisplayHelper.isAnimatedPortal();
        }
        // Clock and compass update regardless of the animation options.
        if (sprite == RenderSetup.clockSprite) return true;
        if (sprite == RenderSetup.compassSprite) return true;
        // Any other sprite follows the general animated-terrain option.
        return DisplayHelper.isAnimatedTerrain();
    }

    /**
     * Builds the resource to read for one frame of a sprite. Special paths keep their own path
     * plus a suffix, with the index inserted for frames after 0. Other paths are formatted from a
     * template with the atlas name, path, optional index and a suffix. Frame 0 carries no index in
     * either form.
     */
    public ResourceLocation frameLocation(ResourceLocation resourceLocation, int frameIndex) {
        return this.isSpecialLocation(resourceLocation) ? (frameIndex == 0 ? new ResourceLocation(resourceLocation.getNamespace(), resourceLocation.getPath() + ExtraStringTable.strings[0x259c & ~0x6e53]) : new ResourceLocation(resourceLocation.getNamespace(), resourceLocation.getPath() + StringTable4.strings[0xbbe & ~0x7e41] + frameIndex + ExtraStringTable.strings[~0x3e43 & 0x38e]))
                : (frameIndex == 0 ? new ResourceLocation(resourceLocation.getNamespace(), String.format(StringTable4.strings[0x1bf & ~0x1c40], this.atlasName, resourceLocation.getPath(), ExtraStringTable.strings[0x1cc & 0x499f])) : new ResourceLocation(resourceLocation.getNamespace(), String.format(StringTable4.strings[~0x7a3f & 0x21e2], this.atlasName, resourceLocation.getPath(), frameIndex, ExtraStringTable.strings[0x58f & 0x9ec])));
    }

    public String getAtlasName() {
        return this.atlasName;
    }

    /**
     * Takes the width reached by the smallest 20% of sprites, rounds it to a power of two and
     * returns its log2, never below 4. E.g. a best size of 64 gives level 6, and anything up to 16
     * gives 4.
     */
    private int computeMipLevel(Map<String, ModelReference> sprites, ResourceManager resourceManager) {
        int bestSize = this.findBestSize(sprites, resourceManager, 20);

        if (bestSize < 16) {
            bestSize = 16;
        }

        int powerSize = MathHelper.roundUpToPowerOfTwo(bestSize);
        if (powerSize > 16) {
            DisplayHelper.logDebug(StringTable4.strings[0x5c2 & ~0x640d] + powerSize);
        }

        int level = MathHelper.log2(powerSize);
        if (level < 4) {
            level = 4;
        }
        return level;
    }

    /**
     * Registers under the sprite's own base path; returns false when that path is already taken.
     */
    public boolean addSprite(ModelReference sprite) {
        return this.registerSprite(sprite.getBasePath(), sprite);
    }

    /**
     * Maps atlas coordinates in 0..1 to a grid cell, since each cell spans 1/gridWidth by
     * 1/gridRows. E.g. on a 4x4 grid, (0.6, 0.3) gives column 2, row 1 and cell 1*4+2 = 6. Returns
     * null before a grid exists or when the index falls outside the table.
     */
    public ModelReference getSpriteAt(double x, double y) {
        if (spriteGrid == null) {
            return null;
        }

        int col = (int) (x / this.cellWidth);
        int row = (int) (y / this.cellHeight);
        int cellIndex = row * this.gridWidth + col;

        if (cellIndex >= 0 && cellIndex < this.spriteGrid.length) {
            return this.spriteGrid[cellIndex];
        }

        return null;
    }

    /**
     * Returns the placed sprite for a base path, or the missing sprite when that name was never
     * placed, so callers never get null.
     */
    public ModelReference resolve(String name) {
        ModelReference sprite = (ModelReference) stitchedSprites.get(name);
        if (sprite == null) {
            sprite = this.missingSprite;
        }

        return sprite;
    }

    /**
     * Rebuilds the cell-to-sprite table for an atlas of width by height pixels, letting each
     * placed sprite claim every cell its UV rectangle touches. The old grid is cleared first, so
     * with a non-positive tileSize the map keeps no grid at all.
     */
    private void buildSpriteGrid(int width, int height) {
        this.gridWidth = -1;
        this.gridRows = -1;
        this.spriteGrid = null;

        if (this.tileSize <= 0) {
            return;
        }

        this.gridWidth = width / this.tileSize;
        this.gridRows = height / this.tileSize;
        this.spriteGrid = new ModelReference[this.gridWidth * this.gridRows];
        this.cellWidth = 1.0 / this.gridWidth;
        this.cellHeight = 1.0 / this.gridRows;

        for (ModelReference sprite : (Collection<ModelReference>) stitchedSprites.values()) {
            // Moving each edge half a pixel inward stops a sprite whose edge sits exactly on a
            // cell boundary from also claiming the next cell. E.g. with width 256 and 16 cells, u
            // 0.0625..0.125 becomes about 0.0645..0.1230. That covers only column 1, where the raw
            // right edge would reach column 2.
            double offsetX = 0.5 / width;
            double offsetY = 0.5 / height;
            // min and max allow for u or v coordinates stored in reverse order.
            double left = Math.min(sprite.getLeft(), sprite.getRight()) + offsetX;
            double top = Math.min(sprite.getTop(), sprite.getBottom()) + offsetY;
            double right = Math.max(sprite.getLeft(), sprite.getRight()) - offsetX;
            double bottom = Math.max(sprite.getTop(), sprite.getBottom()) - offsetY;

            int startCol = (int) (left / this.cellWidth);
            int startRow = (int) (top / this.cellHeight);
            int endCol = (int) (right / this.cellWidth);
            int endRow = (int) (bottom / this.cellHeight);

            for (int col = startCol; col <= endCol; ++col) {
                // Out-of-range cells are logged with the sprite's name and skipped instead of
                // failing the build.
                if (col < 0 || col >= this.gridWidth) {
                    DisplayHelper.logWarning(StringTable4.strings[0x41dc & 0x1bc4] + col + StringTable.strings[0x3e2b & 0x23f] + sprite.getBasePath());
                    continue;
                }

                for (int row = startRow; row <= endRow; ++row) {
                    if (row < 0 || row >= this.gridRows) {
                        DisplayHelper.logWarning(StringTable4.strings[0x29e7 & 0x55d3] + row + StringTable.strings[0x422f & ~0x50d4] + sprite.getBasePath());
                        continue;
                    }

                    int cellIndex = row * this.gridWidth + col;
                    // Where sprites share a cell the one iterated later wins, and HashMap
                    // iteration order is unspecified.
                    this.spriteGrid[cellIndex] = sprite;
                }
            }
        }
    }

    /**
     * Counts layer numbers handed out since the last reset, which can differ from the map size
     * because sprites that already had a layer do not advance it.
     */
    public int getSpriteCount() {
        return spriteIndex;
    }

    /**
     * Edge length for scaled sprites and the missing sprite: 2^mipmapLevel, at least 8. E.g. level
     * 4 gives 16 and level 2 gives 8.
     */
    private int getTargetSize() {
        int size = 1 << this.mipmapLevel;

        if (size < 8) {
            size = 8;
        }

        return size;
    }

    @Override
    public void reload() {
        this.uploadSprites();
    }

    /**
     * Full rebuild, in a fixed order. The registry is cleared and the counter reset, then the
     * callback re-registers sprites and the mip level may be re-estimated from them. Next the
     * missing sprite is resized for that level and the old GL texture deleted, and only then are
     * sprites loaded and packed.
     */
    public void stitch(ResourceManager resourceManager, TextureCallback2 callback) {
        sprites.clear();
        this.spriteIndex = 0;
        callback.accept(this);

        // Only a requested level of 4 or more is replaced, and the estimate is itself at least 4.
        if (mipmapLevel >= 4) {
            mipmapLevel = this.computeMipLevel(this.sprites, resourceManager);
            DisplayHelper.logDebug(StringTable4.strings[~0x3614 & 0x11a9] + mipmapLevel);
        }

        this.initMissingSprite();
        this.deleteGlTexture();
        this.stitchSprites(resourceManager);
    }

    public int getMipmapLevel() {
        return mipmapLevel;
    }

    /**
     * Loads and queues every registered sprite and packs them within the maximum GL texture size.
     * It lowers the mip level to what the smallest sprite allows, builds mipmaps, allocates the
     * atlas and uploads frame 0 of each placed sprite. Sprites that failed to load or were not
     * placed copy the missing sprite's state.
     */
    public void stitchSprites(ResourceManager resourceManager) {
        DisplayHelper.logInfo(StringTable4.strings[0x1aa & 0x19af] + DisplayHelper.isMultisampled());
        if (DisplayHelper.isMultisampled()) {
            // Previously placed sprites are released while stitchedSprites still lists them,
            // before it is cleared below.
            for (Object sprite : stitchedSprites.values()) {
                ((ModelReference) sprite).releaseTexture();
            }
        }

        ConnectedTextureRegistry.loadRules(this);
        int maxSize = GameClient.getMaxTextureSize();
        TextureStitcher stitcher = new TextureStitcher(maxSize, maxSize, true, 0, mipmapLevel);
        this.stitchedSprites.clear();
        this.animatedSprites.clear();

        int [][] frameData;
        // Smallest frame side seen; stays at MAX_VALUE if nothing is queued, in which case the
        // power bound below decides.
        int minFrameDim = Integer.MAX_VALUE;
        int targetSize = this.getTargetSize();
        // Largest power of two that divides every frame side seen so far, starting at
        // 2^mipmapLevel.
        int minPowerSize = 1 << mipmapLevel;

        for (Object entry : sprites.entrySet()) {
            ModelReference sprite = (ModelReference)((java.util.Map.Entry) entry).getValue();
            ResourceLocation spriteId = new ResourceLocation(sprite.getBasePath());
            ResourceLocation frameId = this.frameLocation(spriteId, 0);

            // Sprites for which blocksPreload is true are not read here; those for which
            // allowsPreload is also false are still queued with their current frame size.
            if (sprite.blocksPreload(resourceManager, spriteId)) {
                if (!sprite.allowsPreload(resourceManager, spriteId)) {
                    minFrameDim = Math.min(minFrameDim, Math.min(sprite.getFrameWidth(), sprite.getFrameHeight()));
                    stitcher.addSprite(sprite);
                }
                continue;
            }

            try {
                Resource resource = resourceManager.getResource(frameId);
                // Slot 0 holds the base image and slots 1..mipmapLevel optional pre-made mip
                // images.
                BufferedImage[] images = new BufferedImage[1 + mipmapLevel];
                images[0] = TextureUtil.readImage(resource.getInputStream());
                if (mipmapLevel > 0 && images != null) {
                    int origWidth = images[0].getWidth();
                    // With mipmaps on, the base is scaled with scaleToPowerOfTwo toward
                    // targetSize; a non-power-of-two original width is logged with the old and new
                    // widths.
                    images[0] = RenderSetup.scaleToPowerOfTwo(images[0], targetSize);
                    int scaledSize = images[0].getWidth();
                    if (!RenderSetup.isPowerOfTwo(origWidth)) {
                        DisplayHelper.logDebug(StringTable4.strings[0x41ab & 0x3ab] + sprite.getBasePath() + ExtraStringTable.strings[0x1e5 & 0x48e5] + origWidth + ExtraStringTable.strings[0x7f7 & ~0x3408] + scaledSize);
                    }
                }

                // Lists frame indices whose pre-made mip images should be read; a non-empty list
                // requires power-of-two sides on the base image.
                SlotConfig config = (SlotConfig) resource.getMetadata(ExtraStringTable.strings[0xad & 0x382c]);
                if (config != null) {
                    List values = config.getValues();
                    if (!values.isEmpty()) {
                        int baseWidth = images[0].getWidth();
                        int baseHeight = images[0].getHeight();

                        if (MathHelper.roundUpToPowerOfTwo(baseWidth) != baseWidth || MathHelper.roundUpToPowerOfTwo(baseHeight) != baseHeight) {
                            // Caught by the RuntimeException handler below, which logs it and
                            // leaves the sprite out of the stitcher.
                            throw new RuntimeException(StringTable4.strings[0x3ac & 0x5fc]);
                        }
                    }

                    for (Object obj : values) {
                        int frameIndex = (Integer)obj;
                        // Accepts indices 1..images.length-2, i.e. up to mipmapLevel-1 (1..3 at
                        // level 4), and skips an index whose slot is already filled, so duplicates
                        // are read once.
                        if (frameIndex <= 0 || frameIndex >= images.length - 1 || images[frameIndex] != null) continue;

                        ResourceLocation frameLoc = this.frameLocation(spriteId, frameIndex);
                        try {
                            images[frameIndex] = TextureUtil.readImage(resourceManager.getResource(frameLoc).getInputStream());
                        } catch (Exception exception) {
                            // A failed mip image is logged and its slot left null; the sprite
                            // still loads.
                            logger.error(StringTable4.strings[0x1ad & ~0x6840], new Object[]{frameIndex, frameLoc, exception});
                        }
                    }
                }

                TextureMetadataSection animation = (TextureMetadataSection) resource.getMetadata(DialogMessages.strings[0x22db & 0x5ada]);
                sprite.setImages(images, animation);
            } catch (RuntimeException exception) {
                // Runtime failures are logged with the stack trace and others only with the
                // exception class; either way the sprite is skipped.
                logger.error(StringTable4.strings[~0x7e40 & 0x21ae] + frameId, exception);
                continue;
            } catch (Exception exception) {
                logger.error(StringTable4.strings[0x47af & 0x21af] + frameId + ExtraStringTable.strings[0x5e5 & 0xaf5] + exception.getClass().getName());
                continue;
            }

            minFrameDim = Math.min(minFrameDim, Math.min(sprite.getFrameWidth(), sprite.getFrameHeight()));
            // lowestOneBit gives the largest power of two dividing each side: a 48x32 frame gives
            // min(16, 32) = 16.
            int powerOfTwoSize = Math.min(Integer.lowestOneBit(sprite.getFrameWidth()), Integer.lowestOneBit(sprite.getFrameHeight()));

            // A sprite whose sides cannot be halved mipmapLevel times lowers the bound, and the
            // old and new levels are logged.
            if (powerOfTwoSize < minPowerSize) {
                logger.warn(StringTable4.strings[~0x2e4f & 0x21f3], new Object[]{frameId, sprite.getFrameWidth(), sprite.getFrameHeight(), MathHelper.log2(minPowerSize), MathHelper.log2(powerOfTwoSize)});
                minPowerSize = powerOfTwoSize;
            }

            stitcher.addSprite(sprite);
        }

        // The level becomes log2 of the smaller of the smallest side and the power bound, never
        // negative, and it only ever decreases. E.g. at level 4 a 48x48 frame keeps the bound at
        // 16 and the level at 4, while a 24x24 frame gives a bound of 8 and drops the level to 3.
        minFrameDim = Math.min(minFrameDim, minPowerSize);
        int mipmapLevel2 = MathHelper.log2(minFrameDim);
        if (mipmapLevel2 < 0) {
            mipmapLevel2 = 0;
        }

        if (mipmapLevel2 < this.mipmapLevel) {
            logger.info(StringTable4.strings[0x5b3 & ~0x764e], new Object[]{atlasName, mipmapLevel, mipmapLevel2, minFrameDim});
            mipmapLevel = mipmapLevel2;
        }

        // Mipmaps are built for every registered sprite at the final level. A failure becomes a
        // crash report whose name, size and frame-count sections are filled in lazily by the
        // detail classes.
        for (Object sprite : sprites.values()) {
            try {
                ((ModelReference) sprite).uploadMipmaps(mipmapLevel);
            } catch (Throwable exception) {
                CrashReport crashReport = CrashReport.wrap(exception, StringTable4.strings[~0x6a4d & 0x61f6]);
                CrashReportCategory crashReport2 = crashReport.addCategory(StringTable4.strings[~0x564c & 0x41b7]);
                crashReport2.addSection(StringTable4.strings[0x3db5 & 0x43fc], new SpriteNameDetail(this, (ModelReference) sprite));
                crashReport2.addSection(StringTable4.strings[~0x5e4a & 0x3f5], new SpriteSizeDetail(this, (ModelReference) sprite));
                crashReport2.addSection(StringTable4.strings[0x49b6 & 0x21f6], new SpriteFrameDetail(this, (ModelReference) sprite));
                crashReport2.addEntry(StringTable4.strings[0x7f7 & 0x49b7], mipmapLevel);
                throw new ErrorWrapperException(crashReport);
            }
        }

        // The missing sprite gets its mipmaps at the final level and is queued after all the
        // others.
        this.missingSprite.uploadMipmaps(mipmapLevel);
        stitcher.addSprite(this.missingSprite);

        try {
            stitcher.stitch();
        } catch (ResourceException exception) {
            throw exception;
        }

        logger.info(StringTable4.strings[0x21b8 & 0x9b9], new Object[]{stitcher.getCurrentWidth(), stitcher.getCurrentHeight(), atlasName});
        // GL storage is sized to the packed atlas with one level per mip step.
        TextureUtil.allocateMipmapStorage(this.getGlTextureId(), this.mipmapLevel, stitcher.getCurrentWidth(), stitcher.getCurrentHeight());
        // Starts as a copy of every registered sprite; each placed one is removed, so what remains
        // was never placed.
        Map unusedSprites = Maps.newHashMap(sprites);

        for (Object sprite : stitcher.getStitchedSprites()) {
            String name = ((ModelReference) sprite).getBasePath();
            unusedSprites.remove(name);
            this.stitchedSprites.put(name, sprite);

            try {
                frameData = ((ModelReference) sprite).getFrame(0);
                // Frame 0 of each placed sprite is written at its atlas offset; a failure becomes
                // a crash report naming the atlas and the sprite.
                TextureUtil.uploadMipmaps(frameData, ((ModelReference) sprite).getFrameWidth(), ((ModelReference) sprite).getFrameHeight(), ((ModelReference) sprite).getOffsetX(), ((ModelReference) sprite).getOffsetY(), false, false);
            } catch (Throwable exception) {
                CrashReport crashReport = CrashReport.wrap(exception, StringTable4.strings[~0x7246 & 0x41b9]);
                CrashReportCategory crashReport2 = crashReport.addCategory(StringTable4.strings[0x29fa & ~0x6c44]);
                crashReport2.addEntry(StringTable4.strings[~0x7644 & 0x53ff], atlasName);
                crashReport2.addEntry(StringTable4.strings[0x5bc & 0x3bd], sprite);
                throw new ErrorWrapperException(crashReport);
            }

            // Only sprites reporting an animation are advanced later by uploadSprites.
            if (!((ModelReference) sprite).hasAnimation()) continue;
            animatedSprites.add((ModelReference) sprite);
        }

        for (Object sprite : unusedSprites.values()) {
            ((ModelReference) sprite).copyStateFrom(this.missingSprite);
        }

        // In multisampled mode each placed sprite and its linked sprite receive the atlas size and
        // mip level. The linked sprite's frame 0 is uploaded after bind(), and the items texture
        // is bound at the end.
        if (DisplayHelper.isMultisampled()) {
            int width = stitcher.getCurrentWidth();
            int height = stitcher.getCurrentHeight();

            for (Object sprite : stitcher.getStitchedSprites()) {
                ((ModelReference) sprite).atlasWidth = width;
                ((ModelReference) sprite).atlasHeight = height;
                ((ModelReference) sprite).mipLevel = mipmapLevel;
                ModelReference linked = ((ModelReference) sprite).linked;
                if (linked == null) continue;
                linked.atlasWidth = width;
                linked.atlasHeight = height;
                linked.mipLevel = mipmapLevel;
                ((ModelReference) sprite).bind();
                frameData = linked.getFrame(0);
                TextureUtil.uploadMipmaps(frameData, linked.getFrameWidth(), linked.getFrameHeight(), linked.getOffsetX(), linked.getOffsetY(), false, true);
            }

            DisplayHelper.getGame().getRenderManager().bindTexture(itemsLocation);
        }

        // When a system property equals a table string, every mip level of the atlas is saved
        // under a name derived from atlasName by a regex replacement.
        if (DisplayHelper.isEqual(System.getProperty(StringTable4.strings[0x41bf & 0x1fd]), StringTable.strings[0x7b4 & 0x113e])) {
            String fileName = atlasName.replaceAll(ExtraStringTable.strings[~0x3fe1 & 0x107], StringTable.strings[~0x3f2f & 0x1073]);
            TextureUtil.saveTextureLevels(fileName, this.getGlTextureId(), mipmapLevel, stitcher.getCurrentWidth(), stitcher.getCurrentHeight());
        }
    }

    @Override
    public void loadTexture(ResourceManager resourceManager) {
        // Published globally before any stitching; without a callback nothing is stitched.
        TextureState.resourceManager = resourceManager;
        if (callback != null) {
            this.stitch(resourceManager, callback);
        }
    }
}
