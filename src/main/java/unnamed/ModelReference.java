/*
 * Holds one sprite's animation frames, its place in an atlas and its per-tick upload logic. Each
 * frame is an array of mip levels of ARGB ints. setImages or loadImage cuts a vertical strip of
 * square tiles into frames. uploadMipmaps then builds the mip chains, setViewport works out the UV
 * bounds, and advance uploads the next frame or a blend. A linked companion, made when
 * multisampling is on, follows the resets, frame lists and sizes. With shaders, setImages also
 * loads secondary and tertiary layers as derived instances. create picks a subclass when the path
 * equals one of two static type strings.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ModelReference {
    protected boolean flipped;
    /**
     * -1 means no texture has been made yet. bind allocates one on first use, and releaseTexture
     * deletes it and sets -1 again so the next bind makes a new one.
     */
    public int textureId;
    /**
     * The smaller of left/right and of top/bottom, which toAtlasU and toAtlasV treat as the
     * sprite's UV origin.
     */
    public float minU;
    public float minV;
    /**
     * Used by toAtlasU and toAtlasV as the size that one frame's width and height scale onto.
     */
    public int atlasWidth;
    public int atlasHeight;
    /**
     * Size of one frame at mip level 0. Once animation metadata applies, frameHeight is forced
     * equal to frameWidth because tiles are square.
     */
    protected int frameWidth;
    protected int frameHeight;
    /**
     * UV bounds of this sprite in the atlas, each pulled 0.01 texel inward by setViewport.
     */
    private float left;
    private float right;
    private float top;
    private float bottom;
    protected int offsetX;
    protected int offsetY;
    /**
     * Position in the animation sequence. animation.getIndex turns it into an index in frames, but
     * the subclasses use it directly as a frame list index.
     */
    protected int frameIndex;
    /**
     * Ticks spent on the current sequence position; advance resets it when it moves on.
     */
    protected int frameTick;
    private TextureMetadataSection animation;
    /**
     * Holds int[][] entries, one array of mip levels per frame. Slots can be null when metadata
     * names only some tile indices.
     */
    protected List frames;
    private final String basePath;
    private int layer;
    /**
     * The two path strings that make create build an OscillatingTexture or a DirectionalTexture.
     * They must not be null, because create calls equals on them.
     */
    private static String oscillatingType;
    private static String directionalType;
    /**
     * Scratch output for blendFrames, kept between calls and replaced only when the level count
     * changes.
     */
    protected int[][] blendedPixels;
    /**
     * A companion built with reversed set to true. Frame and size changes are forwarded to it, and
     * its viewport always sits at origin 0,0 at its own frame size.
     */
    public ModelReference linked;
    /**
     * Passed as the last flag of each upload in advance.
     */
    public boolean reversed;
    /**
     * Mip level count taken from the texture map in loadVariants; bind allocates storage for this
     * many levels.
     */
    public int mipLevel;
    public ModelReference secondaryLayer;
    public ModelReference tertiaryLayer;
    /**
     * Marks secondary and tertiary layers. setImages skips variant loading, opaque averaging and
     * the linked call for them.
     */
    public boolean derived;

    public float getTop() {
        return this.top;
    }

    /**
     * Image i is mip level i and must be exactly (w>>i) by (h>>i). For a 16x64 base, level 1 must
     * be 8x32, or a RuntimeException is thrown. Null levels are skipped and stay null. reset runs
     * first so no frames from an earlier load remain.
     */
    public void setImages(BufferedImage[] bufferedImages, TextureMetadataSection animation) {
        this.reset();
        int w = bufferedImages[0].getWidth();
        int h = bufferedImages[0].getHeight();
        this.frameWidth = w;
        this.frameHeight = h;
        int[][] mipmaps = new int[bufferedImages.length][];
        int i = 0;
        while (i < bufferedImages.length) {
            BufferedImage img = bufferedImages[i];
            if (img != null) {
                if (i > 0 && (img.getWidth() != w >> i || img.getHeight() != h >> i)) {
                    throw new RuntimeException(String.format(AbilityKeys.strings[244], i, img.getWidth(), img.getHeight(), w >> i, h >> i));
                }
                mipmaps[i] = new int[img.getWidth() * img.getHeight()];
                img.getRGB(0, 0, img.getWidth(), img.getHeight(), mipmaps[i], 0, img.getWidth());
            }
            ++i;
        }
        if (animation == null) {
            // Without animation metadata the image is one frame and must be square.
            if (h != w) {
                throw new RuntimeException(AbilityKeys.strings[245]);
            }
            this.frames.add((Object)mipmaps);
        } else {
            // Integer division, so a 16x72 strip gives 4 tiles and ignores the last 8 rows.
            int hCount = h / w;
            int tileWidth = w;
            int tileHeight = w;
            this.frameHeight = this.frameWidth;
            // When metadata lists indices, only those tiles are extracted, each into the slot of
            // the same number. Skipped slots stay null, and an index at or past the tile count
            // throws.
            if (animation.getFrameCount() > 0) {
                for (int index : animation.getIndices()) {
                    if (index >= hCount) {
                        throw new RuntimeException(AbilityKeys.strings[246] + index);
                    }
                    this.ensureFrameSlot(index);
                    this.frames.set(index, ModelReference.extractFrame(mipmaps, tileWidth, tileHeight, index));
                }
                this.animation = animation;
            } else {
                // With no listed indices, every tile becomes a frame. Metadata is rebuilt with
                // IndexPair(frame, -1) for each tile, keeping the default value and the
                // interpolation flag.
                ArrayList<IndexPair> indices = Lists.newArrayList();
                int frame = 0;
                while (true) {
                    if (frame >= hCount) {
                        this.animation = new TextureMetadataSection(indices, this.frameWidth, this.frameHeight, animation.getDefaultValue(), animation.isInterpolated());
                        break;
                    }
                    this.frames.add((Object)ModelReference.extractFrame(mipmaps, tileWidth, tileHeight, frame));
                    indices.add(new IndexPair(frame, -1));
                    ++frame;
                }
            }
        }
        if (!this.derived) {
            if (DisplayHelper.isShaders()) {
                this.loadVariants();
            }
            int frame = 0;
            while (frame < this.frames.size()) {
                int[][] levels = (int[][])this.frames.get(frame);
                // Paths beginning with the string in that table entry keep their transparent
                // pixels as loaded.
                if (levels != null && !this.basePath.startsWith(AbilityKeys.strings[247])) {
                    int level = 0;
                    while (level < levels.length) {
                        this.averageOpaque(levels[level]);
                        ++level;
                    }
                }
                ++frame;
            }
            if (this.linked != null) {
                // The linked companion decodes the same images and metadata; its own reset gives
                // it a separate frame list.
                this.linked.setImages(bufferedImages, animation);
            }
        }
    }

    public boolean hasAnimation() {
        return this.animation != null;
    }

    public float toAtlasU(float u) {
        return (u - this.minU) * ((float)this.atlasWidth / this.frameWidth);
    }

    /**
     * Copies tile frameIndex out of each level. Tiles sit one under another in row-major order, so
     * at level i tile k starts at k·(width>>i)·(height>>i). Example with 16x16 tiles: frame 2
     * starts at 512 on level 0 and at 128 on level 1. Null source levels stay null.
     */
    private static int[][] extractFrame(int[][] sourceMetadata, int width, int height, int frameIndex) {
        int[][] metadata = new int[sourceMetadata.length][];
        int i = 0;
        while (i < sourceMetadata.length) {
            int[] source = sourceMetadata[i];
            if (source != null) {
                metadata[i] = new int[(width >> i) * (height >> i)];
                System.arraycopy((Object)source, frameIndex * metadata[i].length, (Object)metadata[i], 0, metadata[i].length);
            }
            ++i;
        }
        return metadata;
    }

    private void reset() {
        this.animation = null;
        // Goes through setFrames so the linked companion points at the same new list. linked.reset
        // then gives it a fresh list of its own.
        this.setFrames(Lists.newArrayList());
        this.frameIndex = 0;
        this.frameTick = 0;
        if (this.linked != null) {
            this.linked.reset();
        }
    }

    /**
     * Maps a local coordinate from 0 to 16 onto left..right. With left 0.25 and right 0.5, localX
     * 8 gives 0.375. uFraction is its inverse.
     */
    public float uAt(double localX) {
        float width = this.right - this.left;
        return this.left + width * (float)localX / 16.0f;
    }

    public void setAnimation(TextureMetadataSection animation) {
        this.animation = animation;
    }

    /**
     * Matches the whole location string against the two type strings. Any other path gets a plain
     * ModelReference.
     */
    protected static ModelReference create(ResourceLocation resourceLocation) {
        String path = resourceLocation.toString();
        if (oscillatingType.equals(path)) {
            return new OscillatingTexture(path);
        }
        if (directionalType.equals(path)) {
            return new DirectionalTexture(path);
        }
        return new ModelReference(path);
    }

    public static void setOscillatingType(String oscillatingType) {
        ModelReference.oscillatingType = oscillatingType;
    }

    public void setFrameHeight(int frameHeight) {
        // Forwarded to linked so the companion's uploads use the same size.
        this.frameHeight = frameHeight;
        if (this.linked != null) {
            this.linked.setFrameHeight(this.frameHeight);
        }
    }

    public void releaseTexture() {
        if (this.textureId >= 0) {
            GlStateManager.deleteTexture(this.textureId);
            this.textureId = -1;
        }
    }

    public int getLayer() {
        return this.layer;
    }

    public int getFrameWidth() {
        return this.frameWidth;
    }

    /**
     * Pads the list with nulls up to and including frameIndex. For example, size 2 and index 4
     * adds three nulls, giving size 5. The linked companion is padded as well, so later set calls
     * on either list stay in range.
     */
    private void ensureFrameSlot(int frameIndex) {
        if (this.frames.size() <= frameIndex) {
            int i = this.frames.size();
            while (i <= frameIndex) {
                this.frames.add(null);
                ++i;
            }
        }
        if (this.linked != null) {
            this.linked.ensureFrameSlot(frameIndex);
        }
    }

    public int getFrameHeight() {
        return this.frameHeight;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    /**
     * Null slots left by sparse metadata are counted too.
     */
    public int getFrameCount() {
        return this.frames.size();
    }

    /**
     * The public constructor makes a linked companion when multisampling is on. The private
     * constructor below never makes one, so the chain stops at one level.
     */
    protected ModelReference(String location) {
        this.frames = Lists.newArrayList();
        this.textureId = -1;
        this.linked = null;
        this.layer = -1;
        this.reversed = false;
        this.mipLevel = 0;
        this.secondaryLayer = null;
        this.tertiaryLayer = null;
        this.derived = false;
        this.basePath = location;
        if (DisplayHelper.isMultisampled()) {
            this.linked = new ModelReference(this);
        }
    }

    /**
     * Builds the linked companion: same basePath, reversed set to true, and no companion of its
     * own.
     */
    private ModelReference(ModelReference reference) {
        this.frames = Lists.newArrayList();
        this.textureId = -1;
        this.linked = null;
        this.layer = -1;
        this.reversed = false;
        this.mipLevel = 0;
        this.secondaryLayer = null;
        this.tertiaryLayer = null;
        this.derived = false;
        this.basePath = reference.basePath;
        this.reversed = true;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void clearFrames() {
        // Clears the list in place, so any other holder of the same list object sees it empty.
        this.frames.clear();
        if (this.linked != null) {
            this.linked.clearFrames();
        }
    }

    /**
     * Copies only geometry and UV bounds, not frames or animation; loadVariants uses it to place
     * layers where this sprite sits.
     */
    public void copyStateFrom(ModelReference source) {
        this.offsetX = source.offsetX;
        this.offsetY = source.offsetY;
        this.frameWidth = source.frameWidth;
        this.frameHeight = source.frameHeight;
        this.flipped = source.flipped;
        this.left = source.left;
        this.right = source.right;
        this.top = source.top;
        this.bottom = source.bottom;
        if (this.linked != null) {
            this.linked.setViewport(this.frameWidth, this.frameHeight, 0, 0, false);
        }
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
        if (this.linked != null) {
            this.linked.setFrameWidth(this.frameWidth);
        }
    }

    public float getBottom() {
        return this.bottom;
    }

    static {
        // Default type strings. setOscillatingType and setDirectionalType can replace them before
        // create runs.
        oscillatingType = AttributeKeys.strings[776];
        directionalType = AttributeKeys.strings[775];
    }

    public static void setDirectionalType(String directionalType) {
        ModelReference.directionalType = directionalType;
    }

    public String getBasePath() {
        return this.basePath;
    }

    /**
     * For each enabled option, the suffixed path is resolved to its frame-0 location and tried
     * only if such a resource exists. The layer gets this sprite's geometry, then its image is
     * loaded with mipLevel+1 level slots and mipmapped to mipLevel. An IOException only logs two
     * warnings and leaves that layer null.
     */
    private void loadVariants() {
        this.mipLevel = DisplayHelper.getTextureMap().getMipmapLevel();
        if (Constants.primaryTextures) {
            String secondaryKey = this.basePath + AbilityKeys.strings[261];
            ResourceLocation secondaryLocation = new ResourceLocation(secondaryKey);
            ResourceLocation resolved = DisplayHelper.getTextureMap().frameLocation(secondaryLocation, 0);
            if (DisplayHelper.hasAnyResource(resolved)) {
                try {
                    ModelReference secondary = new ModelReference(secondaryKey);
                    secondary.derived = true;
                    secondary.copyStateFrom(this);
                    secondary.loadImage(resolved, this.mipLevel + 1);
                    secondary.uploadMipmaps(this.mipLevel);
                    this.secondaryLayer = secondary;
                }
                catch (IOException e) {
                    DisplayHelper.logWarning(AbilityKeys.strings[262] + secondaryKey);
                    DisplayHelper.logWarning(e.getClass().getName() + AttributeKeys.strings[426] + e.getMessage());
                }
            }
        }
        if (Constants.secondaryTextures) {
            String tertiaryKey = this.basePath + AbilityKeys.strings[263];
            ResourceLocation tertiaryLocation = new ResourceLocation(tertiaryKey);
            ResourceLocation resolved = DisplayHelper.getTextureMap().frameLocation(tertiaryLocation, 0);
            if (DisplayHelper.hasAnyResource(resolved)) {
                try {
                    ModelReference tertiary = new ModelReference(tertiaryKey);
                    tertiary.derived = true;
                    tertiary.copyStateFrom(this);
                    tertiary.loadImage(resolved, this.mipLevel + 1);
                    tertiary.uploadMipmaps(this.mipLevel);
                    this.tertiaryLayer = tertiary;
                }
                catch (IOException e) {
                    DisplayHelper.logWarning(AbilityKeys.strings[264] + tertiaryKey);
                    DisplayHelper.logWarning(e.getClass().getName() + AttributeKeys.strings[426] + e.getMessage());
                }
            }
        }
    }

    public float getRight() {
        return this.right;
    }

    // Interpolates the colour channels of the current frame towards the next one and uploads the result.
    private void blendFrames() {
        // Weight of the current frame. With a frame time of 10 and tick 3 it is 0.7, so the next
        // frame gets 0.3 and takes over more as ticks pass.
        double frameProgress = 1.0 - (double)this.frameTick / (double)this.animation.getFrameTime(this.frameIndex);
        int baseIndex = this.animation.getIndex(this.frameIndex);
        // Metadata with no frame count wraps over the whole frame list instead.
        int wrappedFrameCount = this.animation.getFrameCount() == 0 ? this.frames.size() : this.animation.getFrameCount();
        int overlayIndex = this.animation.getIndex((this.frameIndex + 1) % wrappedFrameCount);
        // Nothing is blended or uploaded when the next frame is the same tile or falls outside the
        // list.
        if (baseIndex != overlayIndex && overlayIndex >= 0 && overlayIndex < this.frames.size()) {
            int[][] baseMetadata = (int[][])this.frames.get(baseIndex);
            int[][] overlayMetadata = (int[][])this.frames.get(overlayIndex);
            if (this.blendedPixels == null || this.blendedPixels.length != baseMetadata.length) {
                this.blendedPixels = new int[baseMetadata.length][];
            }
            int i = 0;
            levels : while (true) {
                if (i >= baseMetadata.length) {
                    TextureUtil.uploadMipmaps(this.blendedPixels, this.frameWidth, this.frameHeight, this.offsetX, this.offsetY, false, false);
                    return;
                }
                if (this.blendedPixels[i] == null) {
                    this.blendedPixels[i] = new int[baseMetadata[i].length];
                }
                // A level that the overlay lacks, or that has a different length, is not rewritten
                // and uploads whatever the scratch buffer already holds.
                if (i < overlayMetadata.length && overlayMetadata[i].length == baseMetadata[i].length) {
                    int j = 0;
                    while (true) {
                        if (j >= baseMetadata[i].length) {
                            ++i;
                            continue levels;
                        }
                        // Alpha comes from the base pixel alone. Each colour channel is mixed
                        // linearly and truncated, so red 200 with 100 at weight 0.7 gives 140 + 30
                        // = 170.
                        int blended = baseMetadata[i][j] & -16777216 | (int)((double)((baseMetadata[i][j] & 16711680) >> 16) * frameProgress + (double)((overlayMetadata[i][j] & 16711680) >> 16) * (1.0 - frameProgress)) << 16 | (int)((double)((baseMetadata[i][j] & 65280) >> 8) * frameProgress + (double)((overlayMetadata[i][j] & 65280) >> 8) * (1.0 - frameProgress)) << 8 | (int)((double)(baseMetadata[i][j] & 255) * frameProgress + (double)(overlayMetadata[i][j] & 255) * (1.0 - frameProgress));
                        this.blendedPixels[i][j] = blended;
                        ++j;
                    }
                }
                ++i;
            }
        }
    }

    /**
     * displayWidth and displayHeight are the atlas size. Example: atlas 256 wide, offsetX 32 and
     * frameWidth 16 give left = 0.125 + 0.01/256 and right = 0.1875 - 0.01/256. The inset keeps
     * edge sampling inside this sprite's texels.
     */
    public void setViewport(int displayWidth, int displayHeight, int offsetX, int offsetY, boolean flipped) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.flipped = flipped;
        double inset = 0.01f;
        float u0 = (float)(inset / (double)displayWidth);
        float v0 = (float)(inset / (double)displayHeight);
        this.left = (float)offsetX / (float)displayWidth + u0;
        this.right = (float)(offsetX + this.frameWidth) / (float)displayWidth - u0;
        this.top = (float)offsetY / (float)displayHeight + v0;
        this.bottom = (float)(offsetY + this.frameHeight) / (float)displayHeight - v0;
        this.minU = Math.min(this.left, this.right);
        this.minV = Math.min(this.top, this.bottom);
        if (this.linked != null) {
            // The companion covers its own frame-sized area from the origin, so its bounds run
            // from just above 0 to just below 1.
            this.linked.setViewport(this.frameWidth, this.frameHeight, 0, 0, false);
        }
        if (this.secondaryLayer != null) {
            // Layers share the atlas placement, so their UVs match this sprite's.
            this.secondaryLayer.setViewport(displayWidth, displayHeight, offsetX, offsetY, flipped);
        }
        if (this.tertiaryLayer != null) {
            this.tertiaryLayer.setViewport(displayWidth, displayHeight, offsetX, offsetY, flipped);
        }
    }

    public int[][] getFrame(int imageIndex) {
        return (int[][])this.frames.get(imageIndex);
    }

    /**
     * Loads one image for a derived layer. A width that differs from frameWidth is rescaled first.
     * Only level 0 is filled; the other mipLevels-1 slots stay null for uploadMipmaps to build.
     * Frames are appended to the current list with no reset.
     */
    public void loadImage(ResourceLocation location, int mipLevels) throws IOException {
        Resource resource = DisplayHelper.findStream(location);
        BufferedImage img = TextureUtil.readImage(resource.getInputStream());
        if (this.frameWidth != img.getWidth()) {
            img = RenderSetup.scaleToWidth(img, this.frameWidth);
        }
        TextureMetadataSection metadata = (TextureMetadataSection)resource.getMetadata(DialogMessages.strings[730]);
        int[][] mipmaps = new int[mipLevels][];
        mipmaps[0] = new int[img.getWidth() * img.getHeight()];
        img.getRGB(0, 0, img.getWidth(), img.getHeight(), mipmaps[0], 0, img.getWidth());
        // Without metadata the whole image is one frame and, unlike setImages, need not be square.
        if (metadata == null) {
            this.frames.add((Object)mipmaps);
        } else {
            // Tiles are frameWidth square, so a 16-wide, 64-high image gives 4 frames.
            int count = img.getHeight() / this.frameWidth;
            if (metadata.getFrameCount() > 0) {
                for (int offset : metadata.getIndices()) {
                    if (offset >= count) {
                        throw new RuntimeException(AbilityKeys.strings[246] + offset);
                    }
                    this.ensureFrameSlot(offset);
                    this.frames.set(offset, ModelReference.extractFrame(mipmaps, this.frameWidth, this.frameWidth, offset));
                }
                this.animation = metadata;
            } else {
                ArrayList<IndexPair> frameList = Lists.newArrayList();
                int frame = 0;
                while (true) {
                    if (frame >= count) {
                        this.animation = new TextureMetadataSection(frameList, this.frameWidth, this.frameHeight, metadata.getDefaultValue(), metadata.isInterpolated());
                        break;
                    }
                    this.frames.add((Object)ModelReference.extractFrame(mipmaps, this.frameWidth, this.frameWidth, frame));
                    frameList.add(new IndexPair(frame, -1));
                    ++frame;
                }
            }
        }
    }

    public float toAtlasV(float v) {
        return (v - this.minV) * ((float)this.atlasHeight / this.frameHeight);
    }

    public TextureMetadataSection getAnimation() {
        return this.animation;
    }

    public boolean allowsPreload(ResourceManager manager, ResourceLocation location) {
        return true;
    }

    /**
     * Each call is one tick. When frameTick reaches the current frame time, the position moves on
     * (wrapping), the tick resets, and the new frame is uploaded only when its list index differs
     * and is in range. On other ticks, interpolated animations blend instead. Example with frame
     * time 2: tick 1 blends, tick 2 switches.
     */
    public void advance() {
        if (this.animation != null) {
            ++this.frameTick;
            if (this.frameTick >= this.animation.getFrameTime(this.frameIndex)) {
                int oldIndex = this.animation.getIndex(this.frameIndex);
                int wrappedFrameCount = this.animation.getFrameCount() == 0 ? this.frames.size() : this.animation.getFrameCount();
                this.frameIndex = (this.frameIndex + 1) % wrappedFrameCount;
                this.frameTick = 0;
                int newIndex = this.animation.getIndex(this.frameIndex);
                boolean shouldBlur = false;
                boolean shouldClamp = this.reversed;
                if (oldIndex != newIndex && newIndex >= 0 && newIndex < this.frames.size()) {
                    TextureUtil.uploadMipmaps((int[][])this.frames.get(newIndex), this.frameWidth, this.frameHeight, this.offsetX, this.offsetY, shouldBlur, shouldClamp);
                }
            } else if (this.animation.isInterpolated()) {
                this.blendFrames();
            }
        }
    }

    /**
     * A new list holding the same frame arrays, so adding to or removing from it leaves this
     * sprite's list alone, but writing pixels does not.
     */
    public List<int[][]> copyFrames() {
        ArrayList<int[][]> frames = Lists.newArrayList();
        frames.addAll(this.frames);
        return frames;
    }

    public boolean blocksPreload(ResourceManager manager, ResourceLocation location) {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels from the string table alternate with basePath, frame count, flip flag, offsets,
        // sizes and UV bounds.
        sb.append(AbilityKeys.strings[252]);
        sb.append(this.basePath);
        sb.append('\'');
        sb.append(AbilityKeys.strings[253]);
        sb.append(this.frames.size());
        sb.append(AbilityKeys.strings[254]);
        sb.append(this.flipped);
        sb.append(AbilityKeys.strings[255]);
        sb.append(this.offsetX);
        sb.append(AbilityKeys.strings[256]);
        sb.append(this.offsetY);
        sb.append(DialogMessages.strings[619]);
        sb.append(this.frameHeight);
        sb.append(DialogMessages.strings[618]);
        sb.append(this.frameWidth);
        sb.append(AbilityKeys.strings[257]);
        sb.append(this.left);
        sb.append(AbilityKeys.strings[258]);
        sb.append(this.right);
        sb.append(AbilityKeys.strings[259]);
        sb.append(this.top);
        sb.append(AbilityKeys.strings[260]);
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Gives the same list object to linked, so later add and set calls on it show in both.
     */
    public void setFrames(List frames) {
        this.frames = frames;
        if (this.linked != null) {
            this.linked.setFrames(this.frames);
        }
    }

    /**
     * Inverse of uAt: with left 0.25 and right 0.5, an f of 0.375 gives 8.
     */
    public double uFraction(float f) {
        float width = this.right - this.left;
        return (f - this.left) / width * 16.0f;
    }

    public float getLeft() {
        return this.left;
    }

    // Replaces nearly transparent pixels with the average colour of the visible ones.
    private void averageOpaque(int[] pixels) {
        if (pixels != null) {
            long opaqueCount = 0L;
            long redSum = 0L;
            long greenSum = 0L;
            long blueSum = 0L;
            int i = 0;
            while (i < pixels.length) {
                int pixel = pixels[i];
                if ((pixel >> 24 & 255) >= 16) {
                    int r = pixel >> 16 & 255;
                    int g = pixel >> 8 & 255;
                    int b = pixel & 255;
                    redSum += (long)r;
                    greenSum += (long)g;
                    blueSum += (long)b;
                    ++opaqueCount;
                }
                ++i;
            }
            if (opaqueCount > 0L) {
                int average = (int)(redSum / opaqueCount) << 16 | (int)(greenSum / opaqueCount) << 8 | (int)(blueSum / opaqueCount);
                int j = 0;
                while (j < pixels.length) {
                    if ((pixels[j] >> 24 & 255) <= 16) {
                        pixels[j] = average;
                    }
                    ++j;
                }
            }
        }
    }

    /**
     * Builds a new list holding the generated mip chain of each non-null frame, so null slots are
     * not carried over. A failure becomes a crash report with the frame index and the length of
     * each level. Through setFrames the companion gets the new list, and then runs the same step
     * itself.
     */
    public void uploadMipmaps(int mipLevels) {
        ArrayList processedFrames = Lists.newArrayList();
        int frameIndex = 0;
        while (frameIndex < this.frames.size()) {
            int[][] frame = (int[][])this.frames.get(frameIndex);
            if (frame != null) {
                try {
                    processedFrames.add(TextureUtil.generateMipmaps(mipLevels, this.frameWidth, frame));
                }
                catch (Throwable e) {
                    CrashReport report = CrashReport.wrap(e, AbilityKeys.strings[248]);
                    CrashReportCategory category = report.addCategory(AbilityKeys.strings[249]);
                    category.addEntry(AbilityKeys.strings[250], frameIndex);
                    category.addSection(AbilityKeys.strings[251], new SizeSummaryTask(this, frame));
                    throw new ErrorWrapperException(report);
                }
            }
            ++frameIndex;
        }
        this.setFrames(processedFrames);
        if (this.linked != null) {
            this.linked.uploadMipmaps(mipLevels);
        }
    }

    /**
     * Maps a local coordinate from 0 to 16 onto top..bottom, the same way as uAt; vFraction is its
     * inverse.
     */
    public float vAt(double localV) {
        float height = this.bottom - this.top;
        return this.top + height * ((float)localV / 16.0f);
    }

    /**
     * The texture, its mip storage sized by mipLevel and frame size, and anisotropic filtering are
     * set up only on the first call. State is applied on every call.
     */
    public void bind() {
        if (this.textureId < 0) {
            this.textureId = GlStateManager.genTexture();
            TextureUtil.allocateMipmapStorage(this.textureId, this.mipLevel, this.frameWidth, this.frameHeight);
            RenderSetup.applyAnisotropicFiltering();
        }
        RenderSetup.applyState(this.textureId);
    }

    public double vFraction(float v) {
        float height = this.bottom - this.top;
        return (v - this.top) / height * 16.0f;
    }

}
