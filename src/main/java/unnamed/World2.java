package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector3f;
import org.lwjgl.util.vector.Vector4f;

public class World2 implements EffectSink, ReloadListener {
  /**
   * Camera position at the last grid recentre; together with lastChunkX/Y/Z it decides in
   * setupTerrain whether the camera crossed a chunk or moved more than 4 blocks since then.
   */
  private double lastUpdateX;
  private double lastPlayerY;
  /**
   * Forces the next non-shadow setupTerrain to redo its visibility search. That search is the one
   * place it is cleared; events, movement, pending chunks, dispatcher drains and requestUpdate set
   * it.
   */
  public boolean needsUpdate;
  /**
   * Chunk drawing back end, chosen together with chunkFactory: VertexListRenderer with
   * DefaultRenderChunkFactory when VBOs are used, DisplayListRenderer with
   * ExtendedRenderChunkFactory otherwise. renderBlockLayer feeds it chunks and renderLayer makes
   * it draw them.
   */
  private CameraRelativeRenderer chunkRenderer;
  /**
   * Storage behind renderList in normal passes, like chunksWithEntitiesBase and
   * chunksWithTileEntitiesBase for the other two lists; the Alt lists play the same role in the
   * shadow pass, so the two passes do not overwrite each other's results.
   */
  private final List chunkListBase;
  private int starsListId;
  /**
   * When non-null the terrain search is frozen: setupTerrain no longer refills the lists and culls
   * with a camera built from this frustum at cameraOffset.
   */
  private Frustum capturedFrustum;
  private final List chunkListAlt;
  private VertexBuffer voidVbo;
  private final TextureManager textureManager;
  private double lastPlayerPitch;
  private double lastSortY;
  private List chunksWithEntities;
  private final EntityRenderManager entityRenderManager;
  /**
   * One-shot request: the next setupTerrain captures the current frustum into capturedFrustum and
   * then clears this flag.
   */
  private boolean captureFrustum;
  RenderChunkFactory chunkFactory;
  /**
   * Number of renderEntities calls still to skip; the constructor and requestUpdate set it to 2.
   */
  private int lastCullCount;
  private int lastChunkZ;
  /**
   * Counts tick calls; it stamps blockDamage entries for pruning and drives the cloud drift.
   */
  private int tickCounter;
  /**
   * Crack sprites indexed by damage stage; playLevelEvent only stores stages 0 to 9, matching the
   * ten slots.
   */
  private final ModelReference[] destroyStages;
  private static final ResourceLocation BORDER_TEXTURE;
  private int totalEntities;
  private static final ResourceLocation VOID_TEXTURE;
  private List chunksWithTileEntities;
  private UiScene uiScene;
  private ClientWorld clientWorld;
  private static final ResourceLocation CLOUDS_TEXTURE;
  private final VertexFormat vertexFormat;
  /**
   * Breadth-first queue of the visibility search, kept as a field and cleared at the start of each
   * search.
   */
  private final Deque chunkQueue;
  /**
   * Cloud geometry cache used by both cloud paths: needsRebuild, beginRebuild and endRebuild
   * bracket regeneration, and render draws what it holds.
   */
  private final CachedViewList viewList;
  /**
   * Dirty chunks away from the camera, in the order the search met them; updateChunkQueues hands
   * out a budgeted number per call. setupTerrain replaces this set with a new one rather than
   * clearing it, so the reference must not be kept elsewhere.
   */
  private Set pendingChunks = Sets.newLinkedHashSet();
  /**
   * Up to 15 chunks that draw the translucent layer, taken in search order and refilled when the
   * camera moves more than a block; updateChunkQueues offers one of them per call to
   * scheduleLater.
   */
  public Set priorityChunks;
  /**
   * renderDistance in blocks, e.g. 12 chunks gives 192; renderDistanceBlocksSq, 36864 in that
   * case, is the circular limit used by findNeighborChunk.
   */
  private int renderDistanceBlocks;
  private double lastSortZ;
  /**
   * Record sound playing at each block position, kept so playSoundAt can stop it when the record
   * changes or is removed.
   */
  private final Map soundMarkers;
  private double lastUpdateY;
  private double lastUpdateZ;
  private ScaleController scaleController;
  private VertexBuffer skyVbo;
  private final RenderDispatcher renderDispatcher;
  private int lastChunkX;
  private int culledEntitiesCount;
  private int skyListId;
  private ChunkGrid chunkGrid;
  /**
   * Tile entities drawn on top of those from compiled chunks; every access shown here synchronises
   * on the set itself.
   */
  private final Set extraTileEntities;
  private int renderDistance;
  /**
   * Breaking progress by breaker id: playLevelEvent writes it, tick prunes entries not updated for
   * over 400 ticks, and drawBlockDamage and renderEntities draw it.
   */
  public final Map blockDamage;
  private final List chunksWithTileEntitiesAlt;
  /**
   * World-space corners of the captured frustum filled by captureFrustum: slots 0 to 3 come from
   * the NDC face at z = -1, slots 4 to 7 from the face at z = 1.
   */
  private final Vector4f[] frustumCorners;
  public final GameClient gameClient;
  private Framebuffer fbo;
  private int voidList;
  private double lastPlayerYaw;
  private int lastChunkY;
  private BlockOutlineRenderer outlineRenderer;
  /**
   * Dirty chunks next to the camera that are not player updates; updateChunkQueues schedules them
   * ahead of all other sets until the dispatcher refuses one.
   */
  public Set uploadQueue;
  private static final ResourceLocation SUN_TEXTURE;
  private double lastSortX;
  private double lastPlayerZ;
  private boolean vboEnabled;
  /**
   * Every Direction value in an unmodifiable set; the search start reads it as its set of open
   * faces.
   */
  private static final Set FRONTIER_DIRECTIONS;
  private static final ResourceLocation MOON_TEXTURE;
  /**
   * Entity currently drawn by renderEntities from the chunk lists, null between draws.
   */
  public Entity renderingEntity;
  private final List chunksWithEntitiesAlt;
  private final List chunksWithTileEntitiesBase;
  private VertexBuffer starsVbo;
  private double lastPlayerX;
  private int renderDistanceBlocksSq;
  private int renderedEntitiesCount;
  private final List chunksWithEntitiesBase;
  /**
   * After the first setupTerrain this points at chunkListBase or chunkListAlt; the initial list is
   * only what renderBlockLayer or getDebugInfo would see before that.
   */
  private List renderList = Lists.newArrayListWithCapacity(69696);
  private static final Logger LOGGER = LogManager.getLogger();
  /**
   * Camera position recorded when the frustum was captured; the frozen culling camera is placed
   * here.
   */
  private final CameraOffset cameraOffset;

  static {
    // Texture locations are read from the shared string tables once, at class load.
    MOON_TEXTURE = new ResourceLocation(StringTable4.strings[0x337f & ~0x7c14]);
    SUN_TEXTURE = new ResourceLocation(StringTable4.strings[0x436c & 0x236c]);
    CLOUDS_TEXTURE = new ResourceLocation(StringTable4.strings[0x276d & 0x1b6d]);
    VOID_TEXTURE = new ResourceLocation(ShaderStrings.strings[0x134d & ~0x5ca2]);
    BORDER_TEXTURE = new ResourceLocation(StringTable4.strings[0x3ee & 0x236f]);
    FRONTIER_DIRECTIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Direction.VALUES)));
  }

  /**
   * Undoes prepareDamageRender: clears the polygon offset, restores depth writes and pops the
   * matrix pushed there, so the two have to be called as a pair.
   */
  private void resetRenderState() {
    GlStateManager.disableAlpha();
    GlStateManager.setPolygonOffset(0.0F, 0.0F);
    GlStateManager.disablePolygonOffsetFill();
    GlStateManager.enableAlpha();
    GlStateManager.depthMask(true);
    GlStateManager.popMatrix();
    if (DisplayHelper.isShaders()) {
      Constants.endBlockDamage();
    }
  }

  /**
   * Grid lookup of the chunk across the given face; unlike findNeighborChunk it applies no height
   * or distance limit, and a null chunk gives null.
   */
  public RenderChunk getAdjacentChunk(RenderChunk chunk, Direction side) {
    if (chunk == null) {
      return null;
    }
    BlockPos pos = chunk.getNeighborPosition(side);
    return chunkGrid.getChunkAt(pos);
  }

  /**
   * Builds the star field as quads (mode 7). The fixed seed makes every rebuild produce the same
   * sky. Of 1500 random points in the cube from -1 to 1, only those inside the unit sphere are
   * kept, which spreads directions evenly; each is pushed out to radius 100 and becomes a square
   * of half-size 0.15 to 0.25, turned to face the centre and spun by a random angle. For example
   * (0.5, 0, 0) has squared length 0.25, is kept and lands at (100, 0, 0).
   */
  private void buildStars(VertexBuilder builder) {
    Random random = new Random(10842L);
    builder.begin(7, VertexFormats.POSITION);
    for (int i = 0; i < 1500; i++) {
      double d = random.nextFloat() * 2.0F - 1.0F;
      double d1 = random.nextFloat() * 2.0F - 1.0F;
      double d2 = random.nextFloat() * 2.0F - 1.0F;
      double d3 = 0.15F + random.nextFloat() * 0.1F;
      double d4 = d * d + d1 * d1 + d2 * d2;
      // The lower bound 0.01 keeps the 1/sqrt below from blowing up for points close to the
      // centre.
      if (d4 < 1.0 && d4 > 0.01) {
        double d5 = 1.0 / Math.sqrt(d4);
        double d6 = d * d5;
        double d7 = d1 * d5;
        double d8 = d2 * d5;
        double d9 = d6 * 100.0;
        double d10 = d7 * 100.0;
        double d11 = d8 * 100.0;
        // The angle around the vertical axis and the angle from it, with their sines and cosines,
        // rotate the flat square so its normal points at the centre.
        double atan2 = Math.atan2(d6, d8);
        double sin = Math.sin(atan2);
        double cos = Math.cos(atan2);
        double atan21 = Math.atan2(Math.sqrt(d6 * d6 + d8 * d8), d7);
        double sin1 = Math.sin(atan21);
        double cos1 = Math.cos(atan21);
        // Random spin of the square about its own axis.
        double d12 = random.nextDouble() * Math.PI * 2.0;
        double sin2 = Math.sin(d12);
        double cos2 = Math.cos(d12);
        // The bit tests walk the square's corners in order: j = 0 to 3 gives (-s,-s), (-s,s),
        // (s,s), (s,-s), with s the half-size d3.
        for (int j = 0; j < 4; j++) {
          double d13 = ((j & 2) - 1) * d3;
          double d14 = ((j + 1 & 2) - 1) * d3;
          double d15 = d13 * cos2 - d14 * sin2;
          double d16 = d14 * cos2 + d13 * sin2;
          double d17 = d15 * sin1 + 0.0 * cos1;
          double d18 = 0.0 * sin1 - d15 * cos1;
          builder.addVertex(d9 + (d18 * sin - d16 * cos), d10 + d17, d11 + (d16 * sin + d18 * cos)).nextVertex();
        }
      }
    }
  }

  /**
   * Drops breaking entries whose last update is more than 400 ticks older than tickCounter: at
   * tickCounter 1000 an entry stamped 599 is removed and one stamped 600 stays.
   */
  private void pruneOldEntries(Iterator iterator) {
    while (iterator.hasNext()) {
      int tickCount = ((ChunkEntry) iterator.next()).getTickCount();
      if (tickCounter - tickCount > 400) {
        iterator.remove();
      }
    }
  }

  /**
   * Outlines the block under the cursor; hits of other kinds draw nothing. When the outline
   * service is enabled it draws instead and no GL state is touched here; otherwise the box is
   * drawn as 2-pixel black lines at 40% alpha with texturing and depth writes off, and each of
   * those changes is reverted afterwards.
   */
  public void drawSelectionBox(PlayerEntity player, Projectile hit, float partialTicks) {
    if (hit.projectileType == PhaseKind.BLOCK) {
      if (outlineRenderer.isEnabled()) {
        outlineRenderer.render(hit, player, clientWorld, partialTicks);
        return;
      }
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      GlStateManager.color(0.0F, 0.0F, 0.0F, 0.4F);
      GL11.glLineWidth(2.0F);
      GlStateManager.disableTexture2D();
      if (DisplayHelper.isShaders()) {
        Constants.disableTexture2D();
      }
      GlStateManager.depthMask(false);
      PackedVec3 pos = hit.getBlockPos();
      Block block = clientWorld.getBlockState(pos).getBlock();
      // Air and blocks outside the world border get no box, but the state changes around it still
      // happen.
      if (block.getMaterial() != Material.AIR && clientWorld.getWorldBorder().contains(pos)) {
        block.setBlockBoundsBasedOnState((WorldView) clientWorld, pos);
        // The interpolated player position moves the world-space box into camera-relative space.
        double d = player.lastTickPosX + (player.posX - player.lastTickPosX) * partialTicks;
        double d1 = player.lastTickPosY + (player.posY - player.lastTickPosY) * partialTicks;
        double d2 = player.lastTickPosZ + (player.posZ - player.lastTickPosZ) * partialTicks;
        // Growing the box by 0.002 on each side keeps the lines just outside the block faces so
        // the depth test does not cut them.
        drawBox(block.getSelectedBoundingBox(clientWorld, pos)
            .expand(0.0020000000949949026, 0.0020000000949949026, 0.0020000000949949026)
            .offset(-d, -d1, -d2));
      }
      GlStateManager.depthMask(true);
      GlStateManager.enableTexture2D();
      if (DisplayHelper.isShaders()) {
        Constants.enableTexture2D();
      }
      GlStateManager.disableBlend();
    }
  }

  /**
   * Draws the 12 edges of a box in one colour: a closed line strip (mode 3) of five vertices for
   * the bottom, the same for the top, then four separate segments (mode 1) for the vertical edges.
   * Each batch is flushed before the next begin because the mode changes.
   */
  public static void drawColoredBox(AxisBox aabb, int red, int green, int blue, int alpha) {
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    buffer.begin(3, VertexFormats.POSITION_COLOR);
    buffer.addVertex(aabb.minX, aabb.minY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.minY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.minY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    bufferHolder.flushBuffer();
    buffer.begin(3, VertexFormats.POSITION_COLOR);
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    bufferHolder.flushBuffer();
    buffer.begin(1, VertexFormats.POSITION_COLOR);
    buffer.addVertex(aabb.minX, aabb.minY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.minZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.minY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.maxZ).setColorBytes(red, green, blue, alpha).nextVertex();
    bufferHolder.flushBuffer();
  }

  /**
   * Hands queued chunk rebuilds to the dispatcher in a fixed order: finished uploads are drained
   * first, then near chunks from uploadQueue, then at most one translucent chunk from
   * priorityChunks via scheduleLater, then pendingChunks up to the per-frame count. Each hand-off
   * loop stops at the first refusal and leaves the rest in its set for the next call; accepted
   * chunks lose their update flag.
   */
  public void updateChunkQueues(long finishTimeNano) {
    // The drain deadline is finishTimeNano plus 1E08 nanoseconds, a tenth of a second; its boolean
    // result is OR-ed into needsUpdate so the next search runs.
    needsUpdate |= renderDispatcher.drainUploads((long) (finishTimeNano + 1E08));
    if (!uploadQueue.isEmpty()) {
      Iterator iterator = uploadQueue.iterator();
      while (iterator.hasNext()) {
        RenderChunk chunk = (RenderChunk) iterator.next();
        if (!renderDispatcher.scheduleTask(chunk)) {
          break;
        }
        // A chunk scheduled from uploadQueue also leaves pendingChunks and priorityChunks, so it
        // is not handed out a second time from another set.
        chunk.setNeedsUpdate(false);
        iterator.remove();
        pendingChunks.remove(chunk);
        priorityChunks.remove(chunk);
      }
    }
    // Only the first element is tried, and it stays in the set when scheduleLater refuses it.
    if (!priorityChunks.isEmpty()) {
      Iterator iterator = priorityChunks.iterator();
      if (iterator.hasNext()) {
        RenderChunk chunk = (RenderChunk) iterator.next();
        if (renderDispatcher.scheduleLater(chunk)) {
          iterator.remove();
        }
      }
    }
    // Budget example with getUpdatesPerFrame 2 (cap 4): two empty chunks raise the budget to 3 and
    // then 4, so a third, non-empty chunk and a fourth are still taken before i reaches 4 and the
    // loop stops.
    int i = 0;
    int updatesPerFrame = DisplayHelper.getUpdatesPerFrame();
    int maxUpdates = updatesPerFrame * 2;
    Iterator iterator = pendingChunks.iterator();
    while (iterator.hasNext()) {
      RenderChunk chunk = (RenderChunk) iterator.next();
      if (!renderDispatcher.scheduleTask(chunk)) {
        break;
      }
      chunk.setNeedsUpdate(false);
      iterator.remove();
      // empty chunks are cheap, so allow more of them per frame
      if (chunk.getCompiledChunk().isEmpty() && updatesPerFrame < maxUpdates) {
        updatesPerFrame++;
      }
      if (++i >= updatesPerFrame) {
        break;
      }
    }
  }

  /**
   * Draws the sky box used for dimension id 1: six 200-unit quads at y = -100, each rotated onto a
   * cube face, textured with VOID_TEXTURE repeated 16 times per side and tinted dark grey (40 of
   * 255). Depth writes are off so the box never hides terrain, and nothing is drawn when the sky
   * option is off.
   */
  private void buildVoidSky() {
    if (DisplayHelper.isSkyEnabled()) {
      GlStateManager.disableFog();
      GlStateManager.disableAlpha();
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      LightingSetup.disableLighting();
      GlStateManager.depthMask(false);
      textureManager.bindTexture(VOID_TEXTURE);
      VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
      VertexBuilder buffer = bufferHolder.getBuffer();
      // i = 0 is the floor, 3 (180° about X) the ceiling, and 1, 2, 4 and 5 turn it a quarter turn
      // about X or Z onto the four sides.
      for (int i = 0; i < 6; i++) {
        GlStateManager.pushMatrix();
        if (i == 1) {
          GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        }
        if (i == 2) {
          GlStateManager.rotate(-90.0F, 1.0F, 0.0F, 0.0F);
        }
        if (i == 3) {
          GlStateManager.rotate(180.0F, 1.0F, 0.0F, 0.0F);
        }
        if (i == 4) {
          GlStateManager.rotate(90.0F, 0.0F, 0.0F, 1.0F);
        }
        if (i == 5) {
          GlStateManager.rotate(-90.0F, 0.0F, 0.0F, 1.0F);
        }
        buffer.begin(7, VertexFormats.POSITION_TEX_COLOR);
        buffer.addVertex(-100.0, -100.0, -100.0).setTexCoord(0.0, 0.0).setColorBytes(40, 40, 40, 255).nextVertex();
        buffer.addVertex(-100.0, -100.0, 100.0).setTexCoord(0.0, 16.0).setColorBytes(40, 40, 40, 255).nextVertex();
        buffer.addVertex(100.0, -100.0, 100.0).setTexCoord(16.0, 16.0).setColorBytes(40, 40, 40, 255).nextVertex();
        buffer.addVertex(100.0, -100.0, -100.0).setTexCoord(16.0, 0.0).setColorBytes(40, 40, 40, 255).nextVertex();
        bufferHolder.flushBuffer();
        GlStateManager.popMatrix();
      }
      GlStateManager.depthMask(true);
      GlStateManager.enableTexture2D();
      GlStateManager.enableAlpha();
    }
  }

  /**
   * Emits a flat grid of 64-block quads (mode 7) at height y. x and z start at -384, -320 and so
   * on up to 384, 13 values each, so 169 quads cover -384 to 448 on both axes. reverse swaps the
   * two x edges of each quad, which flips its winding; buildGroundList uses it so the lower plane
   * faces the opposite way from the upper one.
   */
  private void buildSkyPlane(VertexBuilder builder, float y, boolean reverse) {
    builder.begin(7, VertexFormats.POSITION);
    int size = 384;
    for (int x = -size; x <= size; x += 64) {
      for (int z = -size; z <= size; z += 64) {
        float f1 = x;
        float f2 = x + 64;
        if (reverse) {
          f2 = x;
          f1 = x + 64;
        }
        builder.addVertex(f1, y, z).nextVertex();
        builder.addVertex(f2, y, z).nextVertex();
        builder.addVertex(f2, y, z + 64).nextVertex();
        builder.addVertex(f1, y, z + 64).nextVertex();
      }
    }
  }

  /**
   * True when the chunk's position is within 16 blocks of the given position on every axis. With
   * both aligned to 16, differences of 0 or 16 pass and 32 fails, so the camera's chunk and the
   * chunks around it, diagonals included, qualify.
   */
  private boolean isNearChunk(PackedVec3 playerPosition, RenderChunk chunk) {
    BlockPos blockPos = chunk.getPosition();
    return MathHelper.abs(playerPosition.getX() - blockPos.getX()) <= 16
        && MathHelper.abs(playerPosition.getY() - blockPos.getY()) <= 16
        && MathHelper.abs(playerPosition.getZ() - blockPos.getZ()) <= 16;
  }

  /**
   * Draws volumetric clouds: a slab 4 units thick, scaled 12 times horizontally, made of 8 by 8
   * tiles of 8 cells with top, bottom and per-cell side walls. pass selects which colour channels
   * are written, pass 2 writing all of them. The geometry lives in viewList and is regenerated
   * only when it reports a rebuild, after the frame's two draws.
   */
  private void renderCloudsFancy(float partialTicks, int pass) {
    viewList.update(true, tickCounter, partialTicks);
    // The interpolation factor is fixed at 0, so every interpolated position below is the
    // previous-tick value.
    float f1 = 0.0F;
    GlStateManager.disableCull();
    float f2 = (float) (gameClient.getCurrentFocus().lastTickPosY
        + (gameClient.getCurrentFocus().posY - gameClient.getCurrentFocus().lastTickPosY) * f1);
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    double d = tickCounter + f1;
    // Cloud-space X is the camera X plus a drift of 0.03 blocks per tick, divided by 12 to undo
    // the horizontal scale applied further down; Z gets no drift but a 0.33 offset.
    double d1 = (gameClient.getCurrentFocus().prevPosX
        + (gameClient.getCurrentFocus().posX - gameClient.getCurrentFocus().prevPosX) * f1
        + d * 0.029999999329447746) / 12.0;
    double d2 = (gameClient.getCurrentFocus().prevPosZ
        + (gameClient.getCurrentFocus().posZ - gameClient.getCurrentFocus().prevPosZ) * f1) / 12.0
        + 0.33000001311302185;
    // Height of the cloud bottom relative to the camera, plus 0.33 and gammaLevel times 128.
    float f3 = clientWorld.dimension.getCloudHeight() - f2 + 0.33F + gameClient.gameSettings.gammaLevel * 128.0F;
    // Both coordinates are wrapped into [0, 2048) to keep float values small; e.g. 5000 becomes
    // 5000 - 2 × 2048 = 904.
    int offsetX = MathHelper.floor(d1 / 2048.0);
    int offsetZ = MathHelper.floor(d2 / 2048.0);
    double d3 = d1 - offsetX * 2048;
    double d4 = d2 - offsetZ * 2048;
    textureManager.bindTexture(CLOUDS_TEXTURE);
    GlStateManager.enableBlend();
    GlStateManager.blendFunc(770, 771, 1, 0);
    Vec3 color = clientWorld.getCloudColor(f1);
    float f4 = (float) color.x;
    float f5 = (float) color.y;
    float f6 = (float) color.z;
    // For passes other than 2 the colour is remixed: red becomes the 30/59/11 weighted mix, green
    // the 30/70 mix of red and green, blue the 30/70 mix of red and blue. White stays white; pure
    // red (1, 0, 0) becomes (0.3, 0.3, 0.3).
    if (pass != 2) {
      float f7 = (f4 * 30.0F + f5 * 59.0F + f6 * 11.0F) / 100.0F;
      float f8 = (f4 * 30.0F + f5 * 70.0F) / 100.0F;
      float f9 = (f4 * 30.0F + f6 * 70.0F) / 100.0F;
      f4 = f7;
      f5 = f8;
      f6 = f9;
    }
    // Shades per face: walls facing X get 0.9, bottoms 0.7, walls facing Z 0.8; tops keep the full
    // colour.
    float f7 = f4 * 0.9F;
    float f8 = f5 * 0.9F;
    float f9 = f6 * 0.9F;
    float f10 = f4 * 0.7F;
    float f11 = f5 * 0.7F;
    float f12 = f6 * 0.7F;
    float f13 = f4 * 0.8F;
    float f14 = f5 * 0.8F;
    float f15 = f6 * 0.8F;
    // Whole-cell part of the wrapped position in texture units, 1/256 per cell; the fractional
    // parts f18 and f19 are subtracted from vertex positions instead, so the slab slides smoothly
    // while the texture moves in whole-cell steps.
    float f16 = MathHelper.floor(d3) * 0.00390625F;
    float f17 = MathHelper.floor(d4) * 0.00390625F;
    float f18 = (float) (d3 - MathHelper.floor(d3));
    float f19 = (float) (d4 - MathHelper.floor(d4));
    GlStateManager.scaleFloat(12.0F, 1.0F, 12.0F);
    // first pass fills depth only, second pass writes the colour channels for this pass
    for (int k = 0; k < 2; k++) {
      if (k == 0) {
        GlStateManager.colorMask(false, false, false, false);
      } else {
        switch (pass) {
          case 0:
            GlStateManager.colorMask(false, true, true, true);
            break;
          case 1:
            GlStateManager.colorMask(true, false, false, true);
            break;
          case 2:
            GlStateManager.colorMask(true, true, true, true);
            break;
          default:
            break;
        }
      }
      viewList.render();
    }
    if (viewList.needsRebuild()) {
      viewList.beginRebuild();
      // l and m run from -3 to 4, eight tiles of 8 cells on each axis around the camera.
      for (int l = -3; l <= 4; l++) {
        for (int m = -3; m <= 4; m++) {
          buffer.begin(7, VertexFormats.POSITION_TEX_COLOR_NORMAL);
          float f20 = l * 8;
          float f21 = m * 8;
          float f22 = f20 - f18;
          float f23 = f21 - f19;
          // The bottom face is emitted only while the cloud bottom is at most 5 units below the
          // camera, the top face only while it is at most 5 units above it; the top sits 1/1024
          // under the slab's 4-unit height.
          if (f3 > -5.0F) {
            buffer.addVertex(f22 + 0.0F, f3 + 0.0F, f23 + 8.0F)
                .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                .setColor(f10, f11, f12, 0.8F).setNormal(0.0F, -1.0F, 0.0F).nextVertex();
            buffer.addVertex(f22 + 8.0F, f3 + 0.0F, f23 + 8.0F)
                .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                .setColor(f10, f11, f12, 0.8F).setNormal(0.0F, -1.0F, 0.0F).nextVertex();
            buffer.addVertex(f22 + 8.0F, f3 + 0.0F, f23 + 0.0F)
                .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                .setColor(f10, f11, f12, 0.8F).setNormal(0.0F, -1.0F, 0.0F).nextVertex();
            buffer.addVertex(f22 + 0.0F, f3 + 0.0F, f23 + 0.0F)
                .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                .setColor(f10, f11, f12, 0.8F).setNormal(0.0F, -1.0F, 0.0F).nextVertex();
          }
          if (f3 <= 5.0F) {
            buffer.addVertex(f22 + 0.0F, f3 + 4.0F - 0.0009765625F, f23 + 8.0F)
                .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                .setColor(f4, f5, f6, 0.8F).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
            buffer.addVertex(f22 + 8.0F, f3 + 4.0F - 0.0009765625F, f23 + 8.0F)
                .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                .setColor(f4, f5, f6, 0.8F).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
            buffer.addVertex(f22 + 8.0F, f3 + 4.0F - 0.0009765625F, f23 + 0.0F)
                .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                .setColor(f4, f5, f6, 0.8F).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
            buffer.addVertex(f22 + 0.0F, f3 + 4.0F - 0.0009765625F, f23 + 0.0F)
                .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                .setColor(f4, f5, f6, 0.8F).setNormal(0.0F, 1.0F, 0.0F).nextVertex();
          }
          // Walls facing -X are emitted for tiles with l > -1 and walls facing +X for l <= 1, one
          // at each cell boundary; each wall samples the texture at the cell centre (+0.5) so it
          // takes that cell's colour.
          if (l > -1) {
            for (int n = 0; n < 8; n++) {
              buffer.addVertex(f22 + n + 0.0F, f3 + 0.0F, f23 + 8.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(-1.0F, 0.0F, 0.0F).nextVertex();
              buffer.addVertex(f22 + n + 0.0F, f3 + 4.0F, f23 + 8.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(-1.0F, 0.0F, 0.0F).nextVertex();
              buffer.addVertex(f22 + n + 0.0F, f3 + 4.0F, f23 + 0.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(-1.0F, 0.0F, 0.0F).nextVertex();
              buffer.addVertex(f22 + n + 0.0F, f3 + 0.0F, f23 + 0.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(-1.0F, 0.0F, 0.0F).nextVertex();
            }
          }
          if (l <= 1) {
            for (int n = 0; n < 8; n++) {
              buffer.addVertex(f22 + n + 1.0F - 0.0009765625F, f3 + 0.0F, f23 + 8.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
              buffer.addVertex(f22 + n + 1.0F - 0.0009765625F, f3 + 4.0F, f23 + 8.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 8.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
              buffer.addVertex(f22 + n + 1.0F - 0.0009765625F, f3 + 4.0F, f23 + 0.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
              buffer.addVertex(f22 + n + 1.0F - 0.0009765625F, f3 + 0.0F, f23 + 0.0F)
                  .setTexCoord((f20 + n + 0.5F) * 0.00390625F + f16, (f21 + 0.0F) * 0.00390625F + f17)
                  .setColor(f7, f8, f9, 0.8F).setNormal(1.0F, 0.0F, 0.0F).nextVertex();
            }
          }
          // The same along Z: tiles with m > -1 get walls with normal -Z, tiles with m <= 1 walls
          // with normal +Z.
          if (m > -1) {
            for (int n = 0; n < 8; n++) {
              buffer.addVertex(f22 + 0.0F, f3 + 4.0F, f23 + n + 0.0F)
                  .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, -1.0F).nextVertex();
              buffer.addVertex(f22 + 8.0F, f3 + 4.0F, f23 + n + 0.0F)
                  .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, -1.0F).nextVertex();
              buffer.addVertex(f22 + 8.0F, f3 + 0.0F, f23 + n + 0.0F)
                  .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, -1.0F).nextVertex();
              buffer.addVertex(f22 + 0.0F, f3 + 0.0F, f23 + n + 0.0F)
                  .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, -1.0F).nextVertex();
            }
          }
          if (m <= 1) {
            for (int n = 0; n < 8; n++) {
              buffer.addVertex(f22 + 0.0F, f3 + 4.0F, f23 + n + 1.0F - 0.0009765625F)
                  .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
              buffer.addVertex(f22 + 8.0F, f3 + 4.0F, f23 + n + 1.0F - 0.0009765625F)
                  .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
              buffer.addVertex(f22 + 8.0F, f3 + 0.0F, f23 + n + 1.0F - 0.0009765625F)
                  .setTexCoord((f20 + 8.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
              buffer.addVertex(f22 + 0.0F, f3 + 0.0F, f23 + n + 1.0F - 0.0009765625F)
                  .setTexCoord((f20 + 0.0F) * 0.00390625F + f16, (f21 + n + 0.5F) * 0.00390625F + f17)
                  .setColor(f13, f14, f15, 0.8F).setNormal(0.0F, 0.0F, 1.0F).nextVertex();
            }
          }
          bufferHolder.flushBuffer();
        }
      }
      viewList.endRebuild();
    }
    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
    GlStateManager.disableBlend();
    GlStateManager.enableCull();
  }

  /**
   * Outlines a box in the current GL colour: closed line strips for bottom and top, then four
   * vertical segments, flushing between batches because the mode changes.
   */
  public static void drawBox(AxisBox aabb) {
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    buffer.begin(3, VertexFormats.POSITION);
    buffer.addVertex(aabb.minX, aabb.minY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.minY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.minY, aabb.minZ).nextVertex();
    bufferHolder.flushBuffer();
    buffer.begin(3, VertexFormats.POSITION);
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.minZ).nextVertex();
    bufferHolder.flushBuffer();
    buffer.begin(1, VertexFormats.POSITION);
    buffer.addVertex(aabb.minX, aabb.minY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.minZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.minY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.maxX, aabb.maxY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.minY, aabb.maxZ).nextVertex();
    buffer.addVertex(aabb.minX, aabb.maxY, aabb.maxZ).nextVertex();
    bufferHolder.flushBuffer();
  }

  /**
   * Creates the particle through createParticle and discards the result. Any Throwable is turned
   * into a crash report naming the particle id, its arguments when present and a section
   * describing the position, then thrown as ErrorWrapperException.
   */
  @Override
  public void spawnParticle(int particleId, boolean ignoreRange, double xCoord, double yCoord, double zCoord,
      double xSpeed, double ySpeed, double zSpeed, int... args) {
    try {
      createParticle(particleId, ignoreRange, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed, args);
      return;
    } catch (Throwable throwable) {
      CrashReport crashReport = CrashReport.wrap(throwable, StringTable4.strings[0x135f & ~0x3ca8]);
      CrashReportCategory category = crashReport.addCategory(StringTable4.strings[0x13da & 0x475c]);
      category.addEntry(StringTable4.strings[0x435f & ~0x74a6], Integer.valueOf(particleId));
      if (args != null) {
        category.addEntry(StringTable4.strings[0x37a & ~0x4ca1], args);
      }
      category.addSection(StringTableQ.strings[0x7d4 & ~0x662b], new ColorStringTask(this, xCoord, yCoord, zCoord));
      throw new ErrorWrapperException(crashReport);
    }
  }

  /**
   * Resets chunk rendering for the current settings and does nothing while no world is set. It
   * sets the graphics level of Registry.blockFrostedIce and blockLeaves2 from the fancy-trees
   * option, clears caches, recomputes the render distance in blocks, swaps renderer and chunk
   * factory when VBO use changed, drops queued work and extra tile entities, and builds a new
   * ChunkGrid centred on the focused entity.
   */
  public void requestUpdate() {
    if (clientWorld != null) {
      needsUpdate = true;
      ((DecayingBlock)Registry.blockFrostedIce).setGraphicsLevel(DisplayHelper.isTreesFancy());
      ((DecayingBlock)Registry.blockLeaves2).setGraphicsLevel(DisplayHelper.isTreesFancy());
      RenderCaches.clear();
      if (DisplayHelper.isDynamicLights()) {
        SpawnLightCache.clear();
      }
      // Example: renderDistance 8 gives 128 blocks and a squared limit of 16384.
      renderDistance = gameClient.gameSettings.renderDistance;
      renderDistanceBlocks = renderDistance * 16;
      renderDistanceBlocksSq = renderDistanceBlocks * renderDistanceBlocks;
      // Renderer, factory and sky geometry change only when the VBO choice flips; the sky builders
      // are rerun then because renderSky chooses between VBOs and display lists by vboEnabled.
      boolean wasVboEnabled = this.vboEnabled;
      this.vboEnabled = GlCompat.shouldUseVbo();
      if (wasVboEnabled && !this.vboEnabled) {
        chunkRenderer = new DisplayListRenderer();
        chunkFactory = new ExtendedRenderChunkFactory();
      } else if (!wasVboEnabled && this.vboEnabled) {
        chunkRenderer = new VertexListRenderer();
        chunkFactory = new DefaultRenderChunkFactory();
      }
      if (wasVboEnabled != this.vboEnabled) {
        rebuildStars();
        buildSkyList();
        buildGroundList();
      }
      // The old grid gets rebuildAll before it is replaced below.
      if (chunkGrid != null) {
        chunkGrid.rebuildAll();
      }
      clearChunkState();
      synchronized (extraTileEntities) {
        extraTileEntities.clear();
      }
      // The new grid takes the render distance straight from the settings; recentring on the
      // focused entity's X and Z places it before the next search.
      chunkGrid = new ChunkGrid(clientWorld, gameClient.gameSettings.renderDistance, this, chunkFactory);
      if (clientWorld != null) {
        Entity entity = gameClient.getCurrentFocus();
        if (entity != null) {
          chunkGrid.recenter(entity.posX, entity.posZ);
        }
      }
      lastCullCount = 2;
    }
  }

  @Override
  public void addBlockEvent(Entity entity) {}

  public RenderChunk getChunkAt(PackedVec3 pos) {
    return chunkGrid.getChunkAt(pos);
  }

  @Override
  public void playSoundAt(String recordName, BlockPos pos) {
    EntityDescriptor sound = (EntityDescriptor) soundMarkers.get(pos);
    if (sound != null) {
      gameClient.getSoundHandler().stopSound(sound);
      soundMarkers.remove(pos);
    }
    if (recordName != null) {
      RegisteredItem record = RegisteredItem.getByName(recordName);
      if (record != null) {
        gameClient.hudController.setRecordPlayingMessage(record.getDescription());
      }
      Sprite positionedSound = Sprite.createWithOffsets(new ResourceLocation(recordName), pos.getX(),
          pos.getY(), pos.getZ());
      soundMarkers.put(pos, positionedSound);
      gameClient.getSoundHandler().playSound(positionedSound);
    }
  }

  /**
   * Builds this frame's visible chunk lists and queues dirty chunks. The grid is recentred when
   * the camera crosses a chunk or moves more than 4 blocks; the breadth-first search runs only
   * when needsUpdate is set and no frustum is captured, walking from the camera chunk through
   * faces the compiled data marks as connected. A shadow pass fills the Alt lists from ShadowUtils
   * instead. Outside the shadow pass each listed dirty or pending chunk is then built now, put in
   * uploadQueue or kept in pendingChunks.
   */
  public void setupTerrain(Entity viewEntity, double partialTicks, Culler camera, int frameCount,
      boolean playerSpectator) {
    if (gameClient.gameSettings.renderDistance != renderDistance) {
      requestUpdate();
    }
    clientWorld.profiler.startSection(StringTable4.strings[0x47d8 & 0x3374]);
    double d1 = viewEntity.posX - lastUpdateX;
    double d2 = viewEntity.posY - lastUpdateY;
    double d3 = viewEntity.posZ - lastUpdateZ;
    // 16 is a squared distance: moving 3 blocks on X and 3 on Z (18) recentres, 2 and 2 (8) does
    // not.
    if (lastChunkX != viewEntity.chunkCoordX || lastChunkY != viewEntity.chunkCoordY
        || lastChunkZ != viewEntity.chunkCoordZ || d1 * d1 + d2 * d2 + d3 * d3 > 16.0) {
      lastUpdateX = viewEntity.posX;
      lastUpdateY = viewEntity.posY;
      lastUpdateZ = viewEntity.posZ;
      lastChunkX = viewEntity.chunkCoordX;
      lastChunkY = viewEntity.chunkCoordY;
      lastChunkZ = viewEntity.chunkCoordZ;
      chunkGrid.recenter(viewEntity.posX, viewEntity.posZ);
    }
    if (DisplayHelper.isDynamicLights()) {
      SpawnLightCache.tick(this);
    }
    clientWorld.profiler.endStartSection(StringTable4.strings[0xbd3 & ~0x7ca6]);
    // Camera position interpolated between ticks; it is the render origin and the basis for the
    // eye chunk lookup and the neighbourhood test.
    double d4 = viewEntity.lastTickPosX + (viewEntity.posX - viewEntity.lastTickPosX) * partialTicks;
    double d5 = viewEntity.lastTickPosY + (viewEntity.posY - viewEntity.lastTickPosY) * partialTicks;
    double d6 = viewEntity.lastTickPosZ + (viewEntity.posZ - viewEntity.lastTickPosZ) * partialTicks;
    chunkRenderer.setOrigin(d4, d5, d6);
    clientWorld.profiler.endStartSection(AbilityKeys.strings[0x1578 & 0x1da]);
    // With a frozen frustum the culler is replaced by one built from it at the capture position,
    // so culling keeps using the old view.
    if (capturedFrustum != null) {
      FrustumCamera frustum = new FrustumCamera(capturedFrustum);
      frustum.setPosition(cameraOffset.x, cameraOffset.y, cameraOffset.z);
      camera = frustum;
    }
    gameClient.profiler.endStartSection(StringTable4.strings[0x1b52 & ~0x7c84]);
    PackedVec3 eyePos = new PackedVec3(d4, d5 + viewEntity.getEyeHeight(), d6);
    RenderChunk eyeChunk = chunkGrid.getChunkAt(eyePos);
    // Camera position floored to multiples of 16: x = -5.2 gives floor(-0.325) × 16 = -16.
    PackedVec3 chunkOrigin = new PackedVec3(MathHelper.floor(d4 / 16.0) * 16, MathHelper.floor(d5 / 16.0) * 16,
        MathHelper.floor(d6 / 16.0) * 16);
    // Any movement or rotation since the last call, or pending work, sets needsUpdate, so a still
    // camera with nothing queued skips the search.
    needsUpdate = needsUpdate || !this.pendingChunks.isEmpty() || viewEntity.posX != lastPlayerX
        || viewEntity.posY != lastPlayerY || viewEntity.posZ != lastPlayerZ
        || viewEntity.rotationPitch != lastPlayerPitch || viewEntity.rotationYaw != lastPlayerYaw;
    lastPlayerX = viewEntity.posX;
    lastPlayerY = viewEntity.posY;
    lastPlayerZ = viewEntity.posZ;
    lastPlayerPitch = viewEntity.rotationPitch;
    lastPlayerYaw = viewEntity.rotationYaw;
    boolean frustumCaptured = capturedFrustum != null;
    // Shadow pass: the lists point at the Alt storage and are refilled from the shadow iterator;
    // needsUpdate is left set, so the next normal pass still searches.
    if (Constants.isShadowPass) {
      renderList = chunkListAlt;
      chunksWithEntities = chunksWithEntitiesAlt;
      chunksWithTileEntities = chunksWithTileEntitiesAlt;
      if (!frustumCaptured && needsUpdate) {
        renderList.clear();
        chunksWithEntities.clear();
        chunksWithTileEntities.clear();
        PoseState lazyInfo = new PoseState();
        Iterator iterator = ShadowUtils.makeShadowChunkIterator(clientWorld, partialTicks, viewEntity,
            renderDistance, chunkGrid);
        while (iterator.hasNext()) {
          RenderChunk chunk = (RenderChunk) iterator.next();
          if (chunk != null) {
            lazyInfo.setModel(chunk);
            if (!chunk.compiledChunk.isEmpty() || chunk.isNeedsUpdate()) {
              renderList.add(lazyInfo.getRenderInfo());
            }
            BlockPos chunkPos = chunk.getPosition();
            if (ChunkUtils.hasEntities(clientWorld.getChunkFromBlockCoords(chunkPos))) {
              chunksWithEntities.add(lazyInfo.getRenderInfo());
            }
            if (!chunk.getCompiledChunk().getTileEntities().isEmpty()) {
              chunksWithTileEntities.add(lazyInfo.getRenderInfo());
            }
          }
        }
      }
    } else {
      renderList = chunkListBase;
      chunksWithEntities = chunksWithEntitiesBase;
      chunksWithTileEntities = chunksWithTileEntitiesBase;
    }
    // The normal-pass search. renderChunksMany turns on the face-connectivity checks; with it
    // false every face of every reached chunk is followed.
    if (!frustumCaptured && needsUpdate && !Constants.isShadowPass) {
      needsUpdate = false;
      renderList.clear();
      chunksWithEntities.clear();
      chunksWithTileEntities.clear();
      this.chunkQueue.clear();
      Deque queue = this.chunkQueue;
      boolean renderChunksMany = gameClient.renderChunksMany;
      // Inside the grid the search starts at the camera chunk. It is listed directly, without
      // searching, only when the open-face set is empty and the player is not spectating;
      // otherwise it is marked for this frame and queued.
      if (eyeChunk != null) {
        boolean allFacingsOpen = false;
        RenderSettings startInfo = new RenderSettings(eyeChunk, null, 0);
        Set facings = World2.FRONTIER_DIRECTIONS;
        if (facings.size() == 1) {
          Vector3f look = getLookVector(viewEntity, partialTicks);
          facings.remove(Direction.getFacingFromVector(look.x, look.y, look.z).getOpposite());
        }
        if (facings.isEmpty()) {
          allFacingsOpen = true;
        }
        if (allFacingsOpen && !playerSpectator) {
          renderList.add(startInfo);
        } else {
          // A spectator whose eye is inside a visible block gets the connectivity checks turned
          // off for this search, so every face is followed.
          if (playerSpectator && clientWorld.getBlockState(eyePos).getBlock().isVisible()) {
            renderChunksMany = false;
          }
          eyeChunk.setFrameIndex(frameCount);
          queue.add(startInfo);
        }
      } else {
        // With no camera chunk the search is seeded with every column's top layer (y 248) when the
        // eye is above 0, or its bottom layer (y 8) otherwise, keeping only chunks the culler
        // accepts.
        int startY = eyePos.getY() > 0 ? 248 : 8;
        for (int x = -renderDistance; x <= renderDistance; x++) {
          for (int z = -renderDistance; z <= renderDistance; z++) {
            RenderChunk chunk = chunkGrid.getChunkAt(new PackedVec3((x << 4) + 8, startY, (z << 4) + 8));
            if (chunk != null && camera.isVisible(chunk.boundingBox)) {
              chunk.setFrameIndex(frameCount);
              queue.add(new RenderSettings(chunk, null, 0));
            }
          }
        }
      }
      Direction[] directions = Direction.VALUES;
      int length = directions.length;
      // flood fill outward through visible chunk faces
      while (!queue.isEmpty()) {
        RenderSettings info = (RenderSettings) queue.poll();
        RenderChunk chunk = info.holder;
        Direction facing = info.kind;
        BlockPos chunkPos = chunk.getPosition();
        // A chunk is listed when its compiled data has content or it is still flagged, so a chunk
        // waiting for its first build is listed and the dirty-chunk pass below finds it.
        if (!chunk.compiledChunk.isEmpty() || chunk.isNeedsUpdate()) {
          renderList.add(info);
        }
        if (ChunkUtils.hasEntities(clientWorld.getChunkFromBlockCoords(chunkPos))) {
          chunksWithEntities.add(info);
        }
        if (!chunk.getCompiledChunk().getTileEntities().isEmpty()) {
          chunksWithTileEntities.add(info);
        }
        for (int k = 0; k < length; k++) {
          Direction side = directions[k];
          // With connectivity checks on, a face is skipped when its opposite is already among the
          // faces travelled on this path, which stops the search turning back, and the exit face
          // has to be connected to the face the chunk was entered by. The start has no entry face,
          // so all its faces pass the second test.
          if ((!renderChunksMany || !info.visitedFacings.contains(side.getOpposite()))
              && (!renderChunksMany || facing == null
                  || chunk.getCompiledChunk().isVisibleBetween(facing.getOpposite(), side))) {
            // findNeighborChunk rejects chunks outside the height range or render distance;
            // setFrameIndex's result then gates queueing together with the culler test.
            RenderChunk neighbor = findNeighborChunk(eyePos, chunk, side);
            if (neighbor != null && neighbor.setFrameIndex(frameCount) && camera.isVisible(neighbor.boundingBox)) {
              // The new entry records the face it came through, carries the path's faces forward
              // and is one step further than its parent.
              RenderSettings next = new RenderSettings(neighbor, side, info.priority + 1);
              next.visitedFacings.addAll(info.visitedFacings);
              next.visitedFacings.add(side);
              queue.add(next);
            }
          }
        }
      }
    }
    if (captureFrustum) {
      captureFrustum(d4, d5, d6);
      captureFrustum = false;
    }
    if (Constants.isShadowPass) {
      Constants.finishShadowTerrain();
    } else {
      // Tasks no worker has taken yet are dropped here and their chunks flagged again, after this
      // search left them out as neither compiled nor flagged; the next search takes them back.
      needsUpdate |= !renderDispatcher.sortQueue.isEmpty();
      renderDispatcher.clearQueue();
      Set oldPending = this.pendingChunks;
      this.pendingChunks = Sets.newLinkedHashSet();
      for (RenderSettings info : (List<RenderSettings>) renderList) {
        RenderChunk chunk = info.holder;
        // Only flagged chunks and chunks pending from before go on; each of them sets needsUpdate
        // again, so the search repeats while a dirty chunk remains in view.
        if (!chunk.isNeedsUpdate() && !oldPending.contains(chunk)) {
          continue;
        }
        needsUpdate = true;
        // Near chunks that are not player updates wait in uploadQueue for updateChunkQueues; near
        // player updates are built synchronously here and unflagged at once.
        if (isNearChunk(chunkOrigin, info.holder)) {
          if (!chunk.isPlayerUpdate()) {
            uploadQueue.add(chunk);
            continue;
          }
          gameClient.profiler.startSection(StringTable4.strings[0x135b & 0x4353]);
          renderDispatcher.buildNow(chunk);
          chunk.setNeedsUpdate(false);
          gameClient.profiler.endSection();
          continue;
        }
        this.pendingChunks.add(chunk);
      }
      // Old pending chunks that were not in view are appended after the listed ones; the
      // LinkedHashSet keeps the first insertion, so chunks in view stay ahead in search order.
      this.pendingChunks.addAll(oldPending);
      gameClient.profiler.endSection();
    }
  }

  /**
   * Queues and draws one block layer from renderList and returns how many chunks have content in
   * it; with none, nothing is drawn. Translucent chunks are walked from the end of the list
   * backwards and other layers from the start, so translucent geometry goes in the reverse of
   * search order.
   */
  public int renderBlockLayer(BlockRenderType layer, double partialTicks, int pass, Entity entity) {
    LightingSetup.disableLighting();
    if (layer == BlockRenderType.TRANSLUCENT) {
      gameClient.profiler.startSection(StringTable4.strings[0x374 & ~0x74ab]);
      double d1 = entity.posX - lastSortX;
      double d2 = entity.posY - lastSortY;
      double d3 = entity.posZ - lastSortZ;
      // The translucent priority set is refilled only after the camera moves more than one block
      // from where it was last refilled.
      if (d1 * d1 + d2 * d2 + d3 * d3 > 1.0) {
        lastSortX = entity.posX;
        lastSortY = entity.posY;
        lastSortZ = entity.posZ;
        int k = 0;
        Iterator iterator = renderList.iterator();
        priorityChunks.clear();
        while (iterator.hasNext()) {
          RenderSettings info = (RenderSettings) iterator.next();
          // The && short-circuits, so k counts only chunks that draw this layer and the first 15
          // of those in search order are taken.
          if (info.holder.compiledChunk.isLayerDrawn(layer) && k++ < 15) {
            priorityChunks.add(info.holder);
          }
        }
      }
      gameClient.profiler.endSection();
    }
    gameClient.profiler.startSection(StringTable4.strings[0x275d & ~0x7caa]);
    int count = 0;
    boolean reverse = layer == BlockRenderType.TRANSLUCENT;
    int start = reverse ? renderList.size() - 1 : 0;
    int end = reverse ? -1 : renderList.size();
    int step = reverse ? -1 : 1;
    for (int l = start; l != end; l += step) {
      RenderChunk chunk = ((RenderSettings) renderList.get(l)).holder;
      if (!chunk.getCompiledChunk().isLayerEmpty(layer)) {
        count++;
        chunkRenderer.addToRenderList(chunk, layer);
      }
    }
    if (count == 0) {
      gameClient.profiler.endSection();
      return count;
    }
    // With fog switched off in the options and the default fog in use, fog is disabled for this
    // layer.
    if (DisplayHelper.isFogOff() && gameClient.gameRenderer.usingDefaultFog) {
      GlStateManager.disableFog();
    }
    gameClient.profiler.endStartSection(StringTable4.strings[~0x7c28 & 0x235e] + layer);
    renderLayer(layer);
    gameClient.profiler.endSection();
    return count;
  }

  /**
   * Per-tick upkeep. With shaders enabled, holding F3 and R (LWJGL key codes 61 and 19) reloads
   * the shader pack on every tick they stay down. Every 20th tick old breaking entries are pruned.
   */
  public void tick() {
    if (DisplayHelper.isShaders() && Keyboard.isKeyDown(61) && Keyboard.isKeyDown(19)) {
      Constants.uninit();
      Constants.loadShaderPack();
    }
    tickCounter++;
    if (tickCounter % 20 == 0) {
      pruneOldEntries(blockDamage.values().iterator());
    }
  }

  /**
   * Freezes the current view frustum. The clipping and model-view matrices are copied into
   * FloatMatrix4 and transposed, their product is inverted, and the eight corners of the
   * normalised cube, each coordinate -1 or 1, are carried back through it into world space and
   * divided by w.
   */
  private void captureFrustum(double x, double y, double z) {
    capturedFrustum = new CapturedFrustum();
    ((CapturedFrustum) capturedFrustum).init();
    FloatMatrix4 projection = new FloatMatrix4(capturedFrustum.clippingMatrix);
    projection.transpose();
    FloatMatrix4 modelView = new FloatMatrix4(capturedFrustum.modelViewMatrix);
    modelView.transpose();
    FloatMatrix4 inverse = new FloatMatrix4();
    FloatMatrix4.mul(modelView, projection, inverse);
    inverse.invert();
    cameraOffset.x = x;
    cameraOffset.y = y;
    cameraOffset.z = z;
    frustumCorners[0] = new Vector4f(-1.0F, -1.0F, -1.0F, 1.0F);
    frustumCorners[1] = new Vector4f(1.0F, -1.0F, -1.0F, 1.0F);
    frustumCorners[2] = new Vector4f(1.0F, 1.0F, -1.0F, 1.0F);
    frustumCorners[3] = new Vector4f(-1.0F, 1.0F, -1.0F, 1.0F);
    frustumCorners[4] = new Vector4f(-1.0F, -1.0F, 1.0F, 1.0F);
    frustumCorners[5] = new Vector4f(1.0F, -1.0F, 1.0F, 1.0F);
    frustumCorners[6] = new Vector4f(1.0F, 1.0F, 1.0F, 1.0F);
    frustumCorners[7] = new Vector4f(-1.0F, 1.0F, 1.0F, 1.0F);
    for (int i = 0; i < 8; i++) {
      FloatMatrix4.transform(inverse, frustumCorners[i], frustumCorners[i]);
      frustumCorners[i].x /= frustumCorners[i].w;
      frustumCorners[i].y /= frustumCorners[i].w;
      frustumCorners[i].z /= frustumCorners[i].w;
      frustumCorners[i].w = 1.0F;
    }
  }

  /**
   * Marks a 3 by 3 by 3 block box around pos dirty so chunks sharing a face with the block are
   * rebuilt too: pos (16, 64, 0) covers x 15 to 17 and z -1 to 1, crossing the chunk edges at x =
   * 16 and z = 0.
   */
  @Override
  public void markBlockDirty(BlockPos pos) {
    int x = pos.getX();
    int y = pos.getY();
    int z = pos.getZ();
    markRegionDirty(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
  }

  @Override
  public void spawnNameTag(PlayerEntity except, String soundName, double x, double y, double z, float volume,
      float pitch) {}

  /**
   * Moves the listener registration from the old world to the new one and resets the recentre
   * markers, so the next setupTerrain recentres the grid. Only a non-null world leads to
   * requestUpdate; with null the old grid and lists stay as they are.
   */
  public void setWorld(ClientWorld world) {
    if (clientWorld != null) {
      clientWorld.removeWorldListener(this);
    }
    lastUpdateX = Double.MIN_VALUE;
    lastUpdateY = Double.MIN_VALUE;
    lastUpdateZ = Double.MIN_VALUE;
    lastChunkX = Integer.MIN_VALUE;
    lastChunkY = Integer.MIN_VALUE;
    lastChunkZ = Integer.MIN_VALUE;
    entityRenderManager.setWorld(world);
    clientWorld = world;
    if (DisplayHelper.isDynamicLights()) {
      SpawnLightCache.clear();
    }
    if (world != null) {
      world.addWorldListener(this);
      requestUpdate();
    }
  }

  @Override
  public void broadcastEvent(int eventId, BlockPos pos, int data) {
    switch (eventId) {
      case 1013:
      case 1018:
        if (gameClient.getCurrentFocus() != null) {
          double d = pos.getX() - gameClient.getCurrentFocus().posX;
          double d1 = pos.getY() - gameClient.getCurrentFocus().posY;
          double d2 = pos.getZ() - gameClient.getCurrentFocus().posZ;
          double distance = Math.sqrt(d * d + d1 * d1 + d2 * d2);
          double x = gameClient.getCurrentFocus().posX;
          double y = gameClient.getCurrentFocus().posY;
          double z = gameClient.getCurrentFocus().posZ;
          if (distance > 0.0) {
            x += d / distance * 2.0;
            y += d1 / distance * 2.0;
            z += d2 / distance * 2.0;
          }
          if (eventId == 1013) {
            clientWorld.playSound(x, y, z, StringTable4.strings[0x35b & 0x77f], 1.0F, 1.0F, false);
            break;
          }
          clientWorld.playSound(x, y, z, StringTable4.strings[~0x6c83 & 0x235e], 5.0F, 1.0F, false);
        }
        break;
      default:
        break;
    }
  }

  /**
   * True only when fast render, shaders and multisampling are off, the outline framebuffer and
   * scene exist, gameClient.world is set and reports isSpectator, and the spectator outline key is
   * held.
   */
  protected boolean hasPostProcessing() {
    return !DisplayHelper.isFastRender() && !DisplayHelper.isShaders() && !DisplayHelper.hasMultisample()
        && fbo != null && uiScene != null && gameClient.world != null && gameClient.world.isSpectator()
        && gameClient.gameSettings.keySpectatorOutlines.isKeyDown();
  }

  public void invalidateViews() {
    viewList.invalidate();
  }

  /**
   * Counts listed chunks with real, non-empty compiled data and formats that with the grid's chunk
   * count, the renderChunksMany state, the render distance and the dispatcher status.
   */
  public String getDebugInfo() {
    int length = chunkGrid.chunks.length;
    int i = 0;
    for (RenderSettings info : (List<RenderSettings>) renderList) {
      CompiledChunk compiledChunk = info.holder.compiledChunk;
      if (compiledChunk != CompiledChunk.EMPTY && !compiledChunk.isEmpty()) {
        i++;
      }
    }
    return String.format(StringTable4.strings[0x34f & 0xb4b], Integer.valueOf(i), Integer.valueOf(length),
        gameClient.renderChunksMany ? StringTable4.strings[~0x74b3 & 0x34c] : StringTableQ.strings[0x10 & 0x854], Integer.valueOf(renderDistance),
        renderDispatcher.getStatusString());
  }

  /**
   * Draws the world border's walls when the entity is within the render distance of any edge. Each
   * near edge gets a wall from y 0 to 256 in 1-block strips, limited to the render distance around
   * the camera and to the border's extent, drawn additively in the border status colour with a
   * scrolling texture.
   */
  public void renderWorldBorder(Entity entity, float partialTicks) {
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    WorldBorder border = clientWorld.getWorldBorder();
    double d = gameClient.gameSettings.renderDistance * 16;
    if (entity.posX >= border.getMaxX() - d || entity.posX <= border.getMinX() + d
        || entity.posZ >= border.getMaxZ() - d || entity.posZ <= border.getMinZ() + d) {
      // Fades with distance: alpha = (1 - closest / d)^4, so with d = 128 a distance of 64 gives
      // 0.0625 and touching the border gives 1.
      double pow = Math.pow(1.0 - border.getClosestDistance(entity) / d, 4.0);
      double d1 = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
      double d2 = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
      double d3 = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 1, 1, 0);
      textureManager.bindTexture(BORDER_TEXTURE);
      GlStateManager.depthMask(false);
      GlStateManager.pushMatrix();
      int color = border.getStatus().getColor();
      GlStateManager.color((color >> 16 & 0xff) / 255.0F, (color >> 8 & 0xff) / 255.0F, (color & 0xff) / 255.0F,
          (float) pow);
      // A negative polygon offset pulls the wall towards the camera so it is drawn over terrain at
      // the same depth.
      GlStateManager.setPolygonOffset(-3.0F, -3.0F);
      GlStateManager.enablePolygonOffsetFill();
      GlStateManager.alphaFunc(516, 0.1F);
      GlStateManager.enableAlpha();
      GlStateManager.disableCull();
      // Texture scroll phase in [0, 1), repeating every 3000 ms of system time.
      float f1 = GameClient.getSystemTime() % 3000L / 3000.0F;
      buffer.begin(7, VertexFormats.POSITION_TEX);
      buffer.setOffset(-d1, -d2, -d3);
      // Strip range along Z, clamped to the border; camera z 10.5 with d 128 gives floor(-117.5) =
      // -118 to ceil(138.5) = 139.
      double max = Math.max(MathHelper.floor(d3 - d), border.getMinZ());
      double min = Math.min(MathHelper.ceil(d3 + d), border.getMaxZ());
      if (d1 > border.getMaxX() - d) {
        float f2 = 0.0F;
        double d4 = max;
        while (d4 < min) {
          // The last strip is cut to what remains: a range from 10 to 12.5 yields strips at 10 and
          // 11 of width 1 and one at 12 of width 0.5. Texture u advances 0.5 per strip and v runs
          // 0 to 128 over the height.
          double min1 = Math.min(1.0, min - d4);
          float f3 = (float) min1 * 0.5F;
          buffer.addVertex(border.getMaxX(), 256.0, d4).setTexCoord(f1 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(border.getMaxX(), 256.0, d4 + min1).setTexCoord(f1 + f3 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(border.getMaxX(), 0.0, d4 + min1).setTexCoord(f1 + f3 + f2, f1 + 128.0F).nextVertex();
          buffer.addVertex(border.getMaxX(), 0.0, d4).setTexCoord(f1 + f2, f1 + 128.0F).nextVertex();
          d4 += 1.0;
          f2 += 0.5F;
        }
      }
      if (d1 < border.getMinX() + d) {
        float f2 = 0.0F;
        double d4 = max;
        while (d4 < min) {
          double min1 = Math.min(1.0, min - d4);
          float f3 = (float) min1 * 0.5F;
          buffer.addVertex(border.getMinX(), 256.0, d4).setTexCoord(f1 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(border.getMinX(), 256.0, d4 + min1).setTexCoord(f1 + f3 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(border.getMinX(), 0.0, d4 + min1).setTexCoord(f1 + f3 + f2, f1 + 128.0F).nextVertex();
          buffer.addVertex(border.getMinX(), 0.0, d4).setTexCoord(f1 + f2, f1 + 128.0F).nextVertex();
          d4 += 1.0;
          f2 += 0.5F;
        }
      }
      // The same clamped range along X, for the walls at the Z edges.
      double max1 = Math.max(MathHelper.floor(d1 - d), border.getMinX());
      double min1 = Math.min(MathHelper.ceil(d1 + d), border.getMaxX());
      if (d3 > border.getMaxZ() - d) {
        float f2 = 0.0F;
        double d4 = max1;
        while (d4 < min1) {
          double min2 = Math.min(1.0, min1 - d4);
          float f3 = (float) min2 * 0.5F;
          buffer.addVertex(d4, 256.0, border.getMaxZ()).setTexCoord(f1 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(d4 + min2, 256.0, border.getMaxZ()).setTexCoord(f1 + f3 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(d4 + min2, 0.0, border.getMaxZ()).setTexCoord(f1 + f3 + f2, f1 + 128.0F).nextVertex();
          buffer.addVertex(d4, 0.0, border.getMaxZ()).setTexCoord(f1 + f2, f1 + 128.0F).nextVertex();
          d4 += 1.0;
          f2 += 0.5F;
        }
      }
      if (d3 < border.getMinZ() + d) {
        float f2 = 0.0F;
        double d4 = max1;
        while (d4 < min1) {
          double min2 = Math.min(1.0, min1 - d4);
          float f3 = (float) min2 * 0.5F;
          buffer.addVertex(d4, 256.0, border.getMinZ()).setTexCoord(f1 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(d4 + min2, 256.0, border.getMinZ()).setTexCoord(f1 + f3 + f2, f1 + 0.0F).nextVertex();
          buffer.addVertex(d4 + min2, 0.0, border.getMinZ()).setTexCoord(f1 + f3 + f2, f1 + 128.0F).nextVertex();
          buffer.addVertex(d4, 0.0, border.getMinZ()).setTexCoord(f1 + f2, f1 + 128.0F).nextVertex();
          d4 += 1.0;
          f2 += 0.5F;
        }
      }
      bufferHolder.flushBuffer();
      buffer.setOffset(0.0, 0.0, 0.0);
      GlStateManager.enableCull();
      GlStateManager.disableAlpha();
      GlStateManager.setPolygonOffset(0.0F, 0.0F);
      GlStateManager.disablePolygonOffsetFill();
      GlStateManager.enableAlpha();
      GlStateManager.disableBlend();
      GlStateManager.popMatrix();
      GlStateManager.depthMask(true);
    }
  }

  @Override
  public void playSound(String soundName, double x, double y, double z, float volume, float pitch) {}

  @Override
  public void reload(ResourceManager resourceManager) {
    loadTextures();
  }

  /**
   * Draws what chunkRenderer collected for this layer. In VBO mode the vertex, texture-coordinate
   * (units 0 and 1) and colour client arrays are enabled first and disabled afterwards by walking
   * the block vertex format's elements, leaving texture unit 0 active; shader hooks bracket the
   * draw.
   */
  private void renderLayer(BlockRenderType layer) {
    gameClient.gameRenderer.setupLightmapCoords();
    if (GlCompat.shouldUseVbo()) {
      GL11.glEnableClientState(32884);
      GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
      GL11.glEnableClientState(32888);
      GlCompat.setClientActiveTexture(GlCompat.textureUnit1);
      GL11.glEnableClientState(32888);
      GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
      GL11.glEnableClientState(32886);
    }
    if (DisplayHelper.isShaders()) {
      Constants.beginLayer(layer);
    }
    chunkRenderer.buildRenderList(layer);
    if (DisplayHelper.isShaders()) {
      Constants.endLayer(layer);
    }
    if (GlCompat.shouldUseVbo()) {
      for (VertexElement element : VertexFormats.blockFormat.getElements()) {
        VertexElementType usage = element.getType();
        int index = element.getIndex();
        switch (usage) {
          case POSITION:
            GL11.glDisableClientState(32884);
            continue;
          case UV:
            GlCompat.setClientActiveTexture(GlCompat.textureUnit0 + index);
            GL11.glDisableClientState(32888);
            GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
            continue;
          case COLOR:
            GL11.glDisableClientState(32886);
            GlStateManager.resetColor();
            continue;
          default:
            continue;
        }
      }
    }
    gameClient.gameRenderer.resetTextureState();
  }

  /**
   * Creates a particle unless a filter drops it, returning null then. Types whose animation option
   * is off are dropped; ignoreRange skips the remaining checks; otherwise the source has to be
   * within 16 blocks of the focused entity (196 for CRIT) and the particle setting at most 1. Some
   * types are tinted after creation.
   */
  private Particle2 createParticle(int particleId, boolean ignoreRange, double xCoord, double yCoord, double zCoord,
      double xSpeed, double ySpeed, double zSpeed, int... args) {
    if (gameClient != null && gameClient.getCurrentFocus() != null && gameClient.particleManager != null) {
      // The setting is read from chatColorIndex; a value of 1 is raised to 2 one time in three,
      // which drops the particle unless ignoreRange is set.
      int particleSetting = gameClient.gameSettings.chatColorIndex;
      if (particleSetting == 1 && clientWorld.random.nextInt(3) == 0) {
        particleSetting = 2;
      }
      double d0 = gameClient.getCurrentFocus().posX - xCoord;
      double d1 = gameClient.getCurrentFocus().posY - yCoord;
      double d2 = gameClient.getCurrentFocus().posZ - zCoord;
      if (particleId == ParticleType.EXPLOSION_HUGE.getId() && !DisplayHelper.isAnimatedExplosion()) {
        return null;
      }
      if (particleId == ParticleType.EXPLOSION_LARGE.getId() && !DisplayHelper.isAnimatedExplosion()) {
        return null;
      }
      if (particleId == ParticleType.EXPLOSION_NORMAL.getId() && !DisplayHelper.isAnimatedExplosion()) {
        return null;
      }
      if (particleId == ParticleType.SUSPENDED.getId() && !DisplayHelper.isAnimatedWater()) {
        return null;
      }
      if (particleId == ParticleType.SUSPENDED_DEPTH.getId() && !DisplayHelper.isAnimatedVoid()) {
        return null;
      }
      if (particleId == ParticleType.SMOKE_NORMAL.getId() && !DisplayHelper.isAnimatedSmoke()) {
        return null;
      }
      if (particleId == ParticleType.SMOKE_LARGE.getId() && !DisplayHelper.isAnimatedSmoke()) {
        return null;
      }
      if (particleId == ParticleType.SPELL_MOB.getId() && !DisplayHelper.isAnimatedSpell()) {
        return null;
      }
      if (particleId == ParticleType.SPELL_MOB_AMBIENT.getId() && !DisplayHelper.isAnimatedSpell()) {
        return null;
      }
      if (particleId == ParticleType.SPELL.getId() && !DisplayHelper.isAnimatedSpell()) {
        return null;
      }
      if (particleId == ParticleType.SPELL_INSTANT.getId() && !DisplayHelper.isAnimatedSpell()) {
        return null;
      }
      if (particleId == ParticleType.SPELL_WITCH.getId() && !DisplayHelper.isAnimatedSpell()) {
        return null;
      }
      if (particleId == ParticleType.PORTAL.getId() && !DisplayHelper.isAnimatedPortal()) {
        return null;
      }
      if (particleId == ParticleType.FLAME.getId() && !DisplayHelper.isAnimatedFlame()) {
        return null;
      }
      if (particleId == ParticleType.REDSTONE.getId() && !DisplayHelper.isAnimatedRedstone()) {
        return null;
      }
      if (particleId == ParticleType.DRIP_WATER.getId() && !DisplayHelper.isDrippingWaterLava()) {
        return null;
      }
      if (particleId == ParticleType.DRIP_LAVA.getId() && !DisplayHelper.isDrippingWaterLava()) {
        return null;
      }
      if (particleId == ParticleType.FIREWORKS_SPARK.getId() && !DisplayHelper.isAnimatedFireworks()) {
        return null;
      }
      if (ignoreRange) {
        return gameClient.particleManager.createParticle(particleId, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed,
            args);
      }
      double maxDistanceSq = 256.0;
      if (particleId == ParticleType.CRIT.getId()) {
        maxDistanceSq = 38416.0;
      }
      if (d0 * d0 + d1 * d1 + d2 * d2 > maxDistanceSq) {
        return null;
      }
      if (particleSetting > 1) {
        return null;
      }
      Particle2 particle = gameClient.particleManager.createParticle(particleId, xCoord, yCoord, zCoord, xSpeed,
          ySpeed, zSpeed, args);
      // Tints by type on the created particle: water bubble, splash and drop take a block tint at
      // the source position, town aura and portal a sky colour, redstone a grass tint.
      if (particleId == ParticleType.WATER_BUBBLE.getId()) {
        BiomeColorMaps.applyBlockParticleTint(particle, clientWorld, xCoord, yCoord, zCoord);
      }
      if (particleId == ParticleType.WATER_SPLASH.getId()) {
        BiomeColorMaps.applyBlockParticleTint(particle, clientWorld, xCoord, yCoord, zCoord);
      }
      if (particleId == ParticleType.WATER_DROP.getId()) {
        BiomeColorMaps.applyBlockParticleTint(particle, clientWorld, xCoord, yCoord, zCoord);
      }
      if (particleId == ParticleType.TOWN_AURA.getId()) {
        BiomeColorMaps.applyConfiguredSky(particle);
      }
      if (particleId == ParticleType.PORTAL.getId()) {
        BiomeColorMaps.applySkyColor(particle);
      }
      if (particleId == ParticleType.REDSTONE.getId()) {
        BiomeColorMaps.tintParticleGrass(particle, clientWorld, xCoord, yCoord, zCoord);
      }
      return particle;
    }
    return null;
  }

  @Override
  public void playEntityEvent(PlayerEntity player, int eventId, BlockPos pos, int data) {
    Random random = clientWorld.random;
    switch (eventId) {
      case 1000:
        clientWorld.playSoundAt(pos, ShaderStrings.strings[~0x6c06 & 0x379], 1.0F, 1.0F, false);
        break;
      case 1001:
        clientWorld.playSoundAt(pos, ShaderStrings.strings[0x437f & 0x2b79], 1.0F, 1.2F, false);
        break;
      case 1002:
        clientWorld.playSoundAt(pos, StringTableQ.strings[0x137f & 0x429e], 1.0F, 1.2F, false);
        break;
      case 1003:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x35f & 0xf5d], 1.0F, clientWorld.random.nextFloat() * 0.1F + 0.9F, false);
        break;
      case 1004:
        clientWorld.playSoundAt(pos, DialogMessages.strings[0x73ef & 0xb4f], 0.5F,
            2.6F + (random.nextFloat() - random.nextFloat()) * 0.8F, false);
        break;
      case 1005:
        // The record name is a fixed prefix plus the item's registry name; a data value that is
        // not a registered item stops the record at pos.
        if (Item.getById(data) instanceof RegisteredItem) {
          clientWorld.playRecord(pos, DialogMessages.strings[0x7b6 & 0x3f6] + ((RegisteredItem) Item.getById(data)).registryName);
          break;
        }
        clientWorld.playRecord(pos, (String) null);
        break;
      case 1006:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x575e & 0xb5e], 1.0F, clientWorld.random.nextFloat() * 0.1F + 0.9F, false);
        break;
      case 1007:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x235f & 0x7ff], 10.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1008:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x7ff & 0x1b60], 10.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1009:
        clientWorld.playSoundAt(pos, StringTable4.strings[~0x7c99 & 0x23e8], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1010:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x3365 & 0x371], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1011:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x776 & 0x2363], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1012:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x5b6b & ~0x5c98], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1014:
        clientWorld.playSoundAt(pos, StringTable4.strings[~0x5c99 & 0xbe4], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1015:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x5fe5 & ~0x5c9a], 0.05F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1016:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x366 & ~0x4810], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1017:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x3e7 & ~0x5c90], 2.0F,
            (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F, false);
        break;
      case 1020:
        clientWorld.playSoundAt(pos, StringTable4.strings[0xbfa & 0x7368], 1.0F, clientWorld.random.nextFloat() * 0.1F + 0.9F, false);
        break;
      case 1021:
        clientWorld.playSoundAt(pos, StringTable4.strings[0x17fb & 0x2b69], 1.0F, clientWorld.random.nextFloat() * 0.1F + 0.9F, false);
        break;
      case 1022:
        clientWorld.playSoundAt(pos, StringTable3.strings[~0x7004 & 0x3c9], 0.3F, clientWorld.random.nextFloat() * 0.1F + 0.9F, false);
        break;
      case 2000: {
        // data encodes a direction on a 3 by 3 grid: k = data % 3 - 1 and l = data / 3 % 3 - 1.
        // For data 5, k = 1 and l = 0, so the smoke starts 0.6 along +X from the block centre and
        // drifts along +X.
        int k = data % 3 - 1;
        int l = data / 3 % 3 - 1;
        double d0 = pos.getX() + k * 0.6 + 0.5;
        double d1 = pos.getY() + 0.5;
        double d2 = pos.getZ() + l * 0.6 + 0.5;
        for (int i = 0; i < 10; i++) {
          double d3 = random.nextDouble() * 0.2 + 0.01;
          double d4 = d0 + k * 0.01 + (random.nextDouble() - 0.5) * l * 0.5;
          double d5 = d1 + (random.nextDouble() - 0.5) * 0.5;
          double d6 = d2 + l * 0.01 + (random.nextDouble() - 0.5) * k * 0.5;
          double d7 = k * d3 + random.nextGaussian() * 0.01;
          double d8 = -0.03 + random.nextGaussian() * 0.01;
          double d9 = l * d3 + random.nextGaussian() * 0.01;
          spawnTypedParticle(ParticleType.SMOKE_NORMAL, d4, d5, d6, d7, d8, d9);
        }
        return;
      }
      case 2001: {
        // The low 12 bits of data hold the block id and bits 12 to 19 the metadata used for the
        // debris. The sound uses (width + 1) / 2 as volume and height × 0.8 as pitch from the
        // block's sound type; debris is spawned only while the game state's autoJumpToggle is
        // true.
        Block block = Block.getById(data & 0xfff);
        if (block.getMaterial() != Material.AIR) {
          gameClient.getSoundHandler().playSound(new Sprite(
              new ResourceLocation(block.soundType.getNameKey()), (block.soundType.getWidth() + 1.0F) / 2.0F,
              block.soundType.getHeight() * 0.8F, pos.getX() + 0.5F, pos.getY() + 0.5F, pos.getZ() + 0.5F));
        }
        if (gameClient.serviceContainer.componentManager.gameState.autoJumpToggle.getBoolean()) {
          gameClient.particleManager.addBlockDestroyEffects(pos, block.getStateFromMeta(data >> 12 & 0xff));
        }
        break;
      }
      case 2002: {
        double d0 = pos.getX();
        double d1 = pos.getY();
        double d2 = pos.getZ();
        for (int i = 0; i < 8; i++) {
          spawnTypedParticle(ParticleType.ITEM_CRACK, d0, d1, d2, random.nextGaussian() * 0.15,
              random.nextDouble() * 0.2, random.nextGaussian() * 0.15, Item.getIdFromItem(Items.POTION), data);
        }
        // Splash colour from the data value, unpacked from its three 8-bit fields into 0 to 1;
        // each of the 100 spell particles is scaled by a brightness of 0.75 to 1.0 and its
        // velocity by its own random radius.
        int color = Items.POTION.getEnchantValue(data);
        float f = (color >> 16 & 0xff) / 255.0F;
        float f1 = (color >> 8 & 0xff) / 255.0F;
        float f2 = (color & 0xff) / 255.0F;
        ParticleType type = ParticleType.SPELL;
        if (EnchantedBookItem.isEnchantedFlag(data)) {
          type = ParticleType.SPELL_INSTANT;
        }
        for (int i = 0; i < 100; i++) {
          double d3 = random.nextDouble() * 4.0;
          double d4 = random.nextDouble() * Math.PI * 2.0;
          double d5 = Math.cos(d4) * d3;
          double d6 = 0.01 + random.nextDouble() * 0.5;
          double d7 = Math.sin(d4) * d3;
          Particle2 particle = createParticle(type.getId(), type.shouldIgnoreRange(), d0 + d5 * 0.1, d1 + 0.3,
              d2 + d7 * 0.1, d5, d6, d7);
          if (particle != null) {
            float f3 = 0.75F + random.nextFloat() * 0.25F;
            particle.setColor(f * f3, f1 * f3, f2 * f3);
            particle.scaleVelocity((float) d3);
          }
        }
        clientWorld.playSoundAt(pos, StringTable4.strings[0xb6a & 0x436a], 1.0F, clientWorld.random.nextFloat() * 0.1F + 0.9F, false);
        break;
      }
      case 2003: {
        double d0 = pos.getX() + 0.5;
        double d1 = pos.getY();
        double d2 = pos.getZ() + 0.5;
        for (int i = 0; i < 8; i++) {
          spawnTypedParticle(ParticleType.ITEM_CRACK, d0, d1, d2, random.nextGaussian() * 0.15,
              random.nextDouble() * 0.2, random.nextGaussian() * 0.15, Item.getIdFromItem(Items.enderEye));
        }
        // Steps of π/20 give 40 points on a circle of radius 5, each with two portal particles
        // aimed at the centre, at speeds 5 and 7.
        for (double angle = 0.0; angle < 6.283185307179586; angle += 0.15707963267948966) {
          spawnTypedParticle(ParticleType.PORTAL, d0 + Math.cos(angle) * 5.0, d1 - 0.4, d2 + Math.sin(angle) * 5.0,
              Math.cos(angle) * -5.0, 0.0, Math.sin(angle) * -5.0);
          spawnTypedParticle(ParticleType.PORTAL, d0 + Math.cos(angle) * 5.0, d1 - 0.4, d2 + Math.sin(angle) * 5.0,
              Math.cos(angle) * -7.0, 0.0, Math.sin(angle) * -7.0);
        }
        return;
      }
      // 20 points within 1 block of the block centre on each axis, each getting a smoke and a
      // flame particle spawned through the world rather than through this class's filters.
      case 2004:
        for (int i = 0; i < 20; i++) {
          double d0 = pos.getX() + 0.5 + (clientWorld.random.nextFloat() - 0.5) * 2.0;
          double d1 = pos.getY() + 0.5 + (clientWorld.random.nextFloat() - 0.5) * 2.0;
          double d2 = pos.getZ() + 0.5 + (clientWorld.random.nextFloat() - 0.5) * 2.0;
          clientWorld.spawnParticle(ParticleType.SMOKE_NORMAL, d0, d1, d2, 0.0, 0.0, 0.0, new int[0]);
          clientWorld.spawnParticle(ParticleType.FLAME, d0, d1, d2, 0.0, 0.0, 0.0, new int[0]);
        }
        return;
      case 2005:
        BonemealEffect.spawn(clientWorld, pos, data);
        break;
      default:
        break;
    }
  }

  @Override
  public void addEffect(Entity entity) {
    if (DisplayHelper.isDynamicLights()) {
      SpawnLightCache.tick(this);
    }
  }

  /**
   * Runs through the event bus registration made in the constructor; drawSelectionBox reads
   * outlineRenderer and renderEntities reads scaleController.
   */
  private void onGameEvent(GameEvent event) {
    outlineRenderer = event.getGame().getService(BlockOutlineRenderer.class);
    scaleController = event.getGame().getService(ScaleController.class);
  }

  /**
   * Interpolated look direction as a unit vector; degrees become radians through 0.017453292, and
   * third-person view setting 2 adds 180° to pitch. Yaw 0 and pitch 0 give cos(-π) = -1 and
   * sin(-π) ≈ 0, so the result is (0, 0, 1).
   */
  protected Vector3f getLookVector(Entity entity, double partialTicks) {
    float pitch = (float) (entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks);
    float yaw = (float) (entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks);
    if (GameClient.getInstance().gameSettings.thirdPersonView == 2) {
      pitch += 180.0F;
    }
    float cosYaw = MathHelper.cos(-yaw * 0.017453292F - 3.1415927F);
    float sinYaw = MathHelper.sin(-yaw * 0.017453292F - 3.1415927F);
    float f2 = -MathHelper.cos(-pitch * 0.017453292F);
    float sinPitch = MathHelper.sin(-pitch * 0.017453292F);
    return new Vector3f(sinYaw * f2, sinPitch, cosYaw * f2);
  }

  /**
   * One crack sprite per slot, looked up by a fixed name prefix followed by the stage index.
   */
  private void loadTextures() {
    TextureMap textureMap = gameClient.getTextureMap();
    for (int i = 0; i < destroyStages.length; i++) {
      destroyStages[i] = textureMap.getSprite(StringTable4.strings[~0x7cb0 & 0x765] + i);
    }
  }

  /**
   * Order matters here: the texture manager has to be set before the border texture is bound and
   * given repeat wrapping, and vboEnabled before the sky, star and ground geometry is built,
   * because those builders branch on it.
   */
  public World2(GameClient gameClient) {
    extraTileEntities = Sets.newHashSet();
    starsListId = -1;
    skyListId = -1;
    voidList = -1;
    blockDamage = Maps.newHashMap();
    soundMarkers = Maps.newHashMap();
    destroyStages = new ModelReference[10];
    lastUpdateX = Double.MIN_VALUE;
    lastUpdateY = Double.MIN_VALUE;
    lastUpdateZ = Double.MIN_VALUE;
    lastChunkX = Integer.MIN_VALUE;
    lastChunkY = Integer.MIN_VALUE;
    lastChunkZ = Integer.MIN_VALUE;
    lastPlayerX = Double.MIN_VALUE;
    lastPlayerY = Double.MIN_VALUE;
    lastPlayerZ = Double.MIN_VALUE;
    lastPlayerPitch = Double.MIN_VALUE;
    lastPlayerYaw = Double.MIN_VALUE;
    renderDispatcher = new RenderDispatcher();
    renderDistance = -1;
    lastCullCount = 2;
    captureFrustum = false;
    frustumCorners = new Vector4f[8];
    cameraOffset = new CameraOffset();
    needsUpdate = true;
    priorityChunks = new LinkedHashSet<>();
    uploadQueue = new LinkedHashSet<>();
    chunkQueue = new ArrayDeque<>();
    chunksWithEntities = new ArrayList<>(1024);
    chunksWithTileEntities = new ArrayList<>(1024);
    chunkListBase = new ArrayList<>(1024);
    chunksWithEntitiesBase = new ArrayList<>(1024);
    chunksWithTileEntitiesBase = new ArrayList<>(1024);
    chunkListAlt = new ArrayList<>(1024);
    chunksWithEntitiesAlt = new ArrayList<>(1024);
    chunksWithTileEntitiesAlt = new ArrayList<>(1024);
    renderDistanceBlocks = 0;
    renderDistanceBlocksSq = 0;
    viewList = new CachedViewList(gameClient);
    this.gameClient = gameClient;
    entityRenderManager = gameClient.getEntityRenderManager();
    textureManager = gameClient.getRenderManager();
    textureManager.bindTexture(BORDER_TEXTURE);
    // GL_TEXTURE_2D wrap on S and T set to GL_REPEAT (3553, 10242 and 10243, 10497), so border
    // strips whose u runs past 1 keep tiling; texture 0 is bound again afterwards.
    GL11.glTexParameteri(3553, 10242, 10497);
    GL11.glTexParameteri(3553, 10243, 10497);
    GlStateManager.bindTexture(0);
    loadTextures();
    vboEnabled = GlCompat.shouldUseVbo();
    if (vboEnabled) {
      chunkRenderer = new VertexListRenderer();
      chunkFactory = new DefaultRenderChunkFactory();
    } else {
      chunkRenderer = new DisplayListRenderer();
      chunkFactory = new ExtendedRenderChunkFactory();
    }
    // One element of three floats, 12 bytes per vertex, matching the glVertexPointer(3, GL_FLOAT,
    // 12, 0) calls in renderSky.
    vertexFormat = new VertexFormat();
    vertexFormat.addElement(new VertexElement(0, VertexElementUsage.FLOAT, VertexElementType.POSITION, 3));
    rebuildStars();
    buildSkyList();
    buildGroundList();
    // The event handler fills outlineRenderer and scaleController, which stay null until that
    // event arrives.
    this.gameClient.serviceContainer.getEventBus().register(GameEvent.class, this::onGameEvent);
  }

  public void markNeedsUpdate() {
    needsUpdate = true;
  }

  /**
   * Draws the sky for the current dimension. Dimension id 1 gets the void box; surface worlds get,
   * in order, the upper plane in sky colour with fog, the sunrise fan, sun and moon, stars, the
   * lower plane and black column while the eye is below the horizon, and a tinted lower plane;
   * other dimensions draw nothing. Depth writes are off during the surface sky and switched back
   * on at its end.
   */
  public void renderSky(float partialTicks, int pass) {
    if (gameClient.currentWorld.dimension.getDimensionId() == 1) {
      buildVoidSky();
    } else if (gameClient.currentWorld.dimension.isSurfaceWorld()) {
      GlStateManager.disableTexture2D();
      boolean shaders = DisplayHelper.isShaders();
      if (shaders) {
        Constants.disableTexture2D();
      }
      // Sky colour at the focused entity, adjusted by the fog tint one block above it; the shader
      // path is given it as well.
      Vec3 skyColor = BiomeColorMaps.applyFogTint(clientWorld.getSkyColor(gameClient.getCurrentFocus(), partialTicks),
          gameClient.currentWorld, gameClient.getCurrentFocus().posX, gameClient.getCurrentFocus().posY + 1.0,
          gameClient.getCurrentFocus().posZ);
      if (shaders) {
        Constants.setSkyColor(skyColor);
      }
      float f1 = (float) skyColor.x;
      float f2 = (float) skyColor.y;
      float f3 = (float) skyColor.z;
      // The same channel remix as for clouds when pass is not 2.
      if (pass != 2) {
        float f4 = (f1 * 30.0F + f2 * 59.0F + f3 * 11.0F) / 100.0F;
        float f5 = (f1 * 30.0F + f2 * 70.0F) / 100.0F;
        float f6 = (f1 * 30.0F + f3 * 70.0F) / 100.0F;
        f1 = f4;
        f2 = f5;
        f3 = f6;
      }
      GlStateManager.color(f1, f2, f3);
      VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
      VertexBuilder buffer = bufferHolder.getBuffer();
      GlStateManager.depthMask(false);
      GlStateManager.enableFog();
      if (shaders) {
        Constants.enableFog();
      }
      GlStateManager.color(f1, f2, f3);
      if (shaders) {
        Constants.preSkyList();
      }
      if (DisplayHelper.isSkyEnabled()) {
        if (vboEnabled) {
          skyVbo.bind();
          GL11.glEnableClientState(32884);
          GL11.glVertexPointer(3, 5126, 12, 0L);
          skyVbo.draw(7);
          skyVbo.unbind();
          GL11.glDisableClientState(32884);
        } else {
          GlStateManager.callList(skyListId);
        }
      }
      GlStateManager.disableFog();
      if (shaders) {
        Constants.disableFog();
      }
      GlStateManager.disableAlpha();
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 1, 0);
      LightingSetup.disableLighting();
      // Sunrise colours, when returned, draw a triangle fan (mode 6): a centre at height 100 in
      // the remixed colour and 17 transparent rim points 120 out that close the circle, bulging by
      // 40 times the sunrise alpha. The fan is turned 180° when the sine of the celestial angle is
      // negative.
      float[] sunriseColors = clientWorld.dimension.getSunriseColor(clientWorld.getCelestialAngle(partialTicks),
          partialTicks);
      if (sunriseColors != null && DisplayHelper.isSkyEnabled()) {
        GlStateManager.disableTexture2D();
        if (shaders) {
          Constants.disableTexture2D();
        }
        GlStateManager.shadeModel(7425);
        GlStateManager.pushMatrix();
        GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.rotate(MathHelper.sin(clientWorld.getCelestialAngleRadians(partialTicks)) < 0.0F ? 180.0F : 0.0F,
            0.0F, 0.0F, 1.0F);
        GlStateManager.rotate(90.0F, 0.0F, 0.0F, 1.0F);
        float f4 = sunriseColors[0];
        float f5 = sunriseColors[1];
        float f6 = sunriseColors[2];
        if (pass != 2) {
          float f7 = (f4 * 30.0F + f5 * 59.0F + f6 * 11.0F) / 100.0F;
          float f8 = (f4 * 30.0F + f5 * 70.0F) / 100.0F;
          float f9 = (f4 * 30.0F + f6 * 70.0F) / 100.0F;
          f4 = f7;
          f5 = f8;
          f6 = f9;
        }
        buffer.begin(6, VertexFormats.POSITION_COLOR);
        buffer.addVertex(0.0, 100.0, 0.0).setColor(f4, f5, f6, sunriseColors[3]).nextVertex();
        for (int i = 0; i <= 16; i++) {
          float f7 = i * 3.1415927F * 2.0F / 16.0F;
          float sin = MathHelper.sin(f7);
          float cos = MathHelper.cos(f7);
          buffer.addVertex(sin * 120.0F, cos * 120.0F, -cos * 40.0F * sunriseColors[3])
              .setColor(sunriseColors[0], sunriseColors[1], sunriseColors[2], 0.0F).nextVertex();
        }
        bufferHolder.flushBuffer();
        GlStateManager.popMatrix();
        GlStateManager.shadeModel(7424);
      }
      GlStateManager.enableTexture2D();
      if (shaders) {
        Constants.enableTexture2D();
      }
      GlStateManager.blendFunc(770, 1, 1, 0);
      GlStateManager.pushMatrix();
      // Rain dims sun, moon and stars: at rain strength 0.25 they are drawn at alpha 0.75, and
      // star brightness is multiplied by the same factor.
      float celestialBrightness = 1.0F - clientWorld.getRainStrength(partialTicks);
      GlStateManager.color(1.0F, 1.0F, 1.0F, celestialBrightness);
      GlStateManager.rotate(-90.0F, 0.0F, 1.0F, 0.0F);
      CacheManager.applyEffects(clientWorld, clientWorld.getCelestialAngle(partialTicks), celestialBrightness);
      if (shaders) {
        Constants.preCelestialRotate();
      }
      GlStateManager.rotate(clientWorld.getCelestialAngle(partialTicks) * 360.0F, 1.0F, 0.0F, 0.0F);
      if (shaders) {
        Constants.postCelestialRotate();
      }
      // The sun is a 60-unit square 100 above and the moon a 40-unit square 100 below, both turned
      // with the celestial angle.
      float sunSize = 30.0F;
      if (DisplayHelper.isSunMoonEnabled()) {
        textureManager.bindTexture(SUN_TEXTURE);
        buffer.begin(7, VertexFormats.POSITION_TEX);
        buffer.addVertex(-sunSize, 100.0, -sunSize).setTexCoord(0.0, 0.0).nextVertex();
        buffer.addVertex(sunSize, 100.0, -sunSize).setTexCoord(1.0, 0.0).nextVertex();
        buffer.addVertex(sunSize, 100.0, sunSize).setTexCoord(1.0, 1.0).nextVertex();
        buffer.addVertex(-sunSize, 100.0, sunSize).setTexCoord(0.0, 1.0).nextVertex();
        bufferHolder.flushBuffer();
      }
      float moonSize = 20.0F;
      if (DisplayHelper.isSunMoonEnabled()) {
        textureManager.bindTexture(MOON_TEXTURE);
        // Moon phases come from a 4 by 2 sheet: phase 5 gives column 1 and row 1, so u 0.25 to 0.5
        // and v 0.5 to 1.0, with u running from the right edge to the left in vertex order.
        int moonPhase = clientWorld.getMoonPhase();
        int column = moonPhase % 4;
        int row = moonPhase / 4 % 2;
        float f7 = column / 4.0F;
        float f8 = row / 2.0F;
        float f9 = (column + 1) / 4.0F;
        float f10 = (row + 1) / 2.0F;
        buffer.begin(7, VertexFormats.POSITION_TEX);
        buffer.addVertex(-moonSize, -100.0, moonSize).setTexCoord(f9, f10).nextVertex();
        buffer.addVertex(moonSize, -100.0, moonSize).setTexCoord(f7, f10).nextVertex();
        buffer.addVertex(moonSize, -100.0, -moonSize).setTexCoord(f7, f8).nextVertex();
        buffer.addVertex(-moonSize, -100.0, -moonSize).setTexCoord(f9, f8).nextVertex();
        bufferHolder.flushBuffer();
      }
      GlStateManager.disableTexture2D();
      if (shaders) {
        Constants.disableTexture2D();
      }
      float starBrightness = clientWorld.getStarBrightness(partialTicks) * celestialBrightness;
      if (starBrightness > 0.0F && DisplayHelper.isStarsEnabled() && !CacheManager.hasEffects(clientWorld)) {
        GlStateManager.color(starBrightness, starBrightness, starBrightness, starBrightness);
        if (vboEnabled) {
          starsVbo.bind();
          GL11.glEnableClientState(32884);
          GL11.glVertexPointer(3, 5126, 12, 0L);
          starsVbo.draw(7);
          starsVbo.unbind();
          GL11.glDisableClientState(32884);
        } else {
          GlStateManager.callList(starsListId);
        }
      }
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.disableBlend();
      GlStateManager.enableAlpha();
      GlStateManager.enableFog();
      if (shaders) {
        Constants.enableFog();
      }
      GlStateManager.popMatrix();
      GlStateManager.disableTexture2D();
      if (shaders) {
        Constants.disableTexture2D();
      }
      GlStateManager.color(0.0F, 0.0F, 0.0F);
      // Eye height above the horizon; negative means the eye is below it.
      double d = gameClient.world.getPositionEyes(partialTicks).y - clientWorld.getHorizon();
      if (d < 0.0) {
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0F, 12.0F, 0.0F);
        if (vboEnabled) {
          voidVbo.bind();
          GL11.glEnableClientState(32884);
          GL11.glVertexPointer(3, 5126, 12, 0L);
          voidVbo.draw(7);
          voidVbo.unbind();
          GL11.glDisableClientState(32884);
        } else {
          GlStateManager.callList(voidList);
        }
        GlStateManager.popMatrix();
        // Five opaque black quads of a 2-unit-wide column: four sides between y = f8 and y = -1
        // and a cap at y = -1, where f8 = -(d + 65), e.g. -55 for d = -10.
        float f8 = -(float) (d + 65.0);
        buffer.begin(7, VertexFormats.POSITION_COLOR);
        buffer.addVertex(-1.0, f8, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, f8, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, -1.0, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, -1.0, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, -1.0, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, -1.0, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, f8, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, f8, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, -1.0, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, -1.0, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, f8, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, f8, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, f8, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, f8, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, -1.0, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, -1.0, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, -1.0, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(-1.0, -1.0, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, -1.0, 1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        buffer.addVertex(1.0, -1.0, -1.0).setColorBytes(0, 0, 0, 255).nextVertex();
        bufferHolder.flushBuffer();
      }
      // Tint for the lower plane: in surface worlds a darkened sky colour lifted towards blue
      // (0.2r + 0.04, 0.2g + 0.04, 0.6b + 0.1); at render distance 4 or less the fog colour
      // replaces it.
      if (clientWorld.dimension.isSurfaceWorld()) {
        GlStateManager.color(f1 * 0.2F + 0.04F, f2 * 0.2F + 0.04F, f3 * 0.6F + 0.1F);
      } else {
        GlStateManager.color(f1, f2, f3);
      }
      if (gameClient.gameSettings.renderDistance <= 4) {
        GlStateManager.color(gameClient.gameRenderer.fogRed, gameClient.gameRenderer.fogGreen,
            gameClient.gameRenderer.fogBlue);
      }
      GlStateManager.pushMatrix();
      // The plane built at y = -16 is shifted by 16 - d, which puts it at -d, the horizon's height
      // relative to the eye.
      GlStateManager.translate(0.0F, -(float) (d - 16.0), 0.0F);
      if (DisplayHelper.isSkyEnabled()) {
        if (vboEnabled) {
          voidVbo.bind();
          GL11.glEnableClientState(32884);
          GL11.glVertexPointer(3, 5126, 12, 0L);
          voidVbo.draw(7);
          voidVbo.unbind();
          GL11.glDisableClientState(32884);
        } else {
          GlStateManager.callList(voidList);
        }
      }
      GlStateManager.popMatrix();
      GlStateManager.enableTexture2D();
      if (shaders) {
        Constants.enableTexture2D();
      }
      GlStateManager.depthMask(true);
    }
  }

  /**
   * Returns false for every input.
   */
  public boolean hasEntityOutline(double x, double y, double z, float partialTicks) {
    return false;
  }

  /**
   * Composites the outline framebuffer over the screen with alpha blending that keeps the
   * destination alpha (alpha factors 0 and 1), only while hasPostProcessing holds.
   */
  public void renderPostProcess() {
    if (hasPostProcessing()) {
      GlStateManager.enableBlend();
      GlStateManager.blendFunc(770, 771, 0, 1);
      fbo.drawFramebufferQuad(gameClient.displayWidth, gameClient.displayHeight, false);
      GlStateManager.disableBlend();
    }
  }

  /**
   * Grows the region by one block on every side and, unlike markDirty, also sets needsUpdate.
   */
  @Override
  public void fillRect(int x1, int y1, int z1, int x2, int y2, int z2) {
    markRegionDirty(x1 - 1, y1 - 1, z1 - 1, x2 + 1, y2 + 1, z2 + 1);
    needsUpdate = true;
  }

  /**
   * Removals run before additions, so an element in both collections ends up present.
   */
  public void updateExtraTileEntities(Collection tileEntitiesToRemove, Collection tileEntitiesToAdd) {
    synchronized (extraTileEntities) {
      extraTileEntities.removeAll(tileEntitiesToRemove);
      extraTileEntities.addAll(tileEntitiesToAdd);
    }
  }

  /**
   * Entity counts from the last renderEntities run: rendered, total loaded, culled, and total
   * minus culled minus rendered.
   */
  public String getRenderStats() {
    return StringTable4.strings[~0x38b2 & 0xbfd] + renderedEntitiesCount + StringTableQ.strings[0x484f & 0x406] + totalEntities
        + StringTable4.strings[~0x5491 & 0x74e] + culledEntitiesCount + StringTable4.strings[0x34f & ~0x28b0]
        + (totalEntities - culledEntitiesCount - renderedEntitiesCount) + StringTableQ.strings[~0x771a & 0x60f5]
        + DisplayHelper.getVersionDebug();
  }

  public ClientWorld getWorld() {
    return clientWorld;
  }

  /**
   * Recreates the lower sky plane at y = -16 with reversed winding. The old VBO and display list
   * are freed first; then with VBOs the builder is finished and its bytes uploaded, otherwise the
   * plane is compiled into a new display list (4864 is GL_COMPILE).
   */
  private void buildGroundList() {
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    if (voidVbo != null) {
      voidVbo.delete();
    }
    if (voidList >= 0) {
      BufferUtil.deleteDisplayList(voidList);
      voidList = -1;
    }
    if (vboEnabled) {
      voidVbo = new VertexBuffer(vertexFormat);
      buildSkyPlane(buffer, -16.0F, true);
      buffer.end();
      buffer.reset();
      voidVbo.upload(buffer.getByteBuffer());
    } else {
      voidList = BufferUtil.genDisplayLists(1);
      GL11.glNewList(voidList, 4864);
      buildSkyPlane(buffer, -16.0F, true);
      bufferHolder.flushBuffer();
      GL11.glEndList();
    }
  }

  /**
   * Draws crack overlays for breaking blocks without a tile-entity renderer; those are drawn in
   * renderEntities instead. Entries farther than 32 blocks (squared 1024) from the camera are
   * removed from blockDamage for good. Geometry goes into the shared builder with a camera offset
   * and is drawn in one flush between prepareDamageRender and resetRenderState.
   */
  public void drawBlockDamage(VertexBufferHolder bufferHolder, VertexBuilder buffer, Entity entity, float partialTicks) {
    double d = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
    double d1 = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
    double d2 = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
    if (!blockDamage.isEmpty()) {
      textureManager.bindTexture(TextureMap.itemsLocation);
      prepareDamageRender();
      buffer.begin(7, VertexFormats.blockFormat);
      buffer.setOffset(-d, -d1, -d2);
      buffer.discard();
      Iterator iterator = blockDamage.values().iterator();
      while (iterator.hasNext()) {
        ChunkEntry progress = (ChunkEntry) iterator.next();
        BlockPos pos = progress.getPosition();
        double d3 = pos.getX() - d;
        double d4 = pos.getY() - d1;
        double d5 = pos.getZ() - d2;
        Block block = clientWorld.getBlockState(pos).getBlock();
        boolean hasTileRenderer = block instanceof ChestBlock || block instanceof LecternBlock
            || block instanceof SpecialTileBlock || block instanceof GolemSpawnBlock;
        if (!hasTileRenderer) {
          if (d3 * d3 + d4 * d4 + d5 * d5 > 1024.0) {
            iterator.remove();
            continue;
          }
          BlockState2 state = clientWorld.getBlockState(pos);
          if (state.getBlock().getMaterial() != Material.AIR) {
            int stage = progress.getDamageStage();
            ModelReference sprite = destroyStages[stage];
            gameClient.getEffectRenderer().renderTessellated(state, pos, sprite, clientWorld);
          }
        }
      }
      bufferHolder.flushBuffer();
      buffer.setOffset(0.0, 0.0, 0.0);
      resetRenderState();
    }
  }

  /**
   * Drops pendingChunks and queued dispatcher tasks; uploadQueue and priorityChunks are left as
   * they are.
   */
  protected void clearChunkState() {
    pendingChunks.clear();
    renderDispatcher.clearQueue();
  }

  @Override
  public void markDirty(BlockPos pos) {
    int x = pos.getX();
    int y = pos.getY();
    int z = pos.getZ();
    markRegionDirty(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
  }

  /**
   * Forwards to spawnParticle with the type's id and its own ignore-range flag.
   */
  private void spawnTypedParticle(ParticleType type, double xCoord, double yCoord, double zCoord, double xSpeed,
      double ySpeed, double zSpeed, int... args) {
    spawnParticle(type.getId(), type.shouldIgnoreRange(), xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed, args);
  }

  /**
   * Sets up crack rendering: blend factors 774 and 768 (destination colour, source colour) mix the
   * crack with what is already drawn, a -3 polygon offset lifts it off the block faces, and the
   * alpha test keeps fragments above 0.1. It pushes a matrix that resetRenderState pops.
   */
  private void prepareDamageRender() {
    GlStateManager.blendFunc(774, 768, 1, 0);
    GlStateManager.enableBlend();
    GlStateManager.color(1.0F, 1.0F, 1.0F, 0.5F);
    GlStateManager.setPolygonOffset(-3.0F, -3.0F);
    GlStateManager.enablePolygonOffsetFill();
    GlStateManager.alphaFunc(516, 0.1F);
    GlStateManager.enableAlpha();
    GlStateManager.pushMatrix();
    if (DisplayHelper.isShaders()) {
      Constants.beginBlockDamage();
    }
  }

  @Override
  public void playLevelEvent(int breakerId, BlockPos pos, int progress) {
    if (progress >= 0 && progress < 10) {
      ChunkEntry entry = (ChunkEntry) blockDamage.get(breakerId);
      if (entry == null || entry.getPosition().getX() != pos.getX() || entry.getPosition().getY() != pos.getY()
          || entry.getPosition().getZ() != pos.getZ()) {
        entry = new ChunkEntry(breakerId, pos);
        blockDamage.put(breakerId, entry);
      }
      entry.setDamageStage(progress);
      entry.setTickCount(tickCounter);
    } else {
      blockDamage.remove(Integer.valueOf(breakerId));
    }
  }

  /**
   * Resizes only when FBO and shader support exist and a scene was loaded.
   */
  public void resizeOutlineShader(int width, int height) {
    if (GlCompat.supportsFboAndShaders && uiScene != null) {
      uiScene.onResize(width, height);
    }
  }

  /**
   * Loads the entity outline post-processing scene and takes its framebuffer. A load failing with
   * an I/O or JSON error logs a warning and leaves both fields null, which keeps hasPostProcessing
   * false; without FBO and shader support both are null as well.
   */
  public void loadOutlineShader() {
    if (GlCompat.supportsFboAndShaders) {
      if (GraphicsState.getInstance() == null) {
        GraphicsState.init();
      }
      ResourceLocation location = new ResourceLocation(StringTable4.strings[0x1346 & 0xbc6]);
      try {
        if (false) {
          throw (IOException) null;
        }
        uiScene = new UiScene(gameClient.getRenderManager(), gameClient.getResourceManager(),
            gameClient.getFramebuffer(), location);
        uiScene.onResize(gameClient.displayWidth, gameClient.displayHeight);
        fbo = uiScene.getBuffer(ShaderStrings.strings[0xdab & 0x1109]);
      } catch (IOException | JsonSyntaxException e) {
        LOGGER.warn(StringTable4.strings[0x4b47 & 0x33d7] + location, e);
        uiScene = null;
        fbo = null;
      }
    } else {
      uiScene = null;
      fbo = null;
    }
  }

  /**
   * Recreates the upper sky plane at y = 16 with normal winding, freeing the old VBO and display
   * list first.
   */
  private void buildSkyList() {
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    if (skyVbo != null) {
      skyVbo.delete();
    }
    if (skyListId >= 0) {
      BufferUtil.deleteDisplayList(skyListId);
      skyListId = -1;
    }
    if (vboEnabled) {
      skyVbo = new VertexBuffer(vertexFormat);
      buildSkyPlane(buffer, 16.0F, false);
      buffer.end();
      buffer.reset();
      skyVbo.upload(buffer.getByteBuffer());
    } else {
      skyListId = BufferUtil.genDisplayLists(1);
      GL11.glNewList(skyListId, 4864);
      buildSkyPlane(buffer, 16.0F, false);
      bufferHolder.flushBuffer();
      GL11.glEndList();
    }
  }

  /**
   * Recreates the star geometry the same way; in display-list mode a matrix push and pop bracket
   * the compile.
   */
  private void rebuildStars() {
    VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
    VertexBuilder buffer = bufferHolder.getBuffer();
    if (starsVbo != null) {
      starsVbo.delete();
    }
    if (starsListId >= 0) {
      BufferUtil.deleteDisplayList(starsListId);
      starsListId = -1;
    }
    if (vboEnabled) {
      starsVbo = new VertexBuffer(vertexFormat);
      buildStars(buffer);
      buffer.end();
      buffer.reset();
      starsVbo.upload(buffer.getByteBuffer());
    } else {
      starsListId = BufferUtil.genDisplayLists(1);
      GlStateManager.pushMatrix();
      GL11.glNewList(starsListId, 4864);
      buildStars(buffer);
      bufferHolder.flushBuffer();
      GL11.glEndList();
      GlStateManager.popMatrix();
    }
  }

  /**
   * Draws entities and tile entities for this frame. Range checks use positions interpolated from
   * prevPos, the render origin uses lastTickPos. Order: tickables, spectator outlines into the
   * framebuffer, entities in chunks the search listed, compiled and extra tile entities, then
   * crack overlays on tile-entity blocks.
   */
  public void renderEntities(Entity viewEntity, Frustum camera, float partialTicks) {
    int i = 0;
    // Entity rendering is skipped entirely while lastCullCount counts down. requestUpdate sets it to
    // 2, so the first two calls after a reset draw nothing here.
    if (lastCullCount > 0) {
      lastCullCount--;
    } else {
      double d = viewEntity.prevPosX + (viewEntity.posX - viewEntity.prevPosX) * partialTicks;
      double d1 = viewEntity.prevPosY + (viewEntity.posY - viewEntity.prevPosY) * partialTicks;
      double d2 = viewEntity.prevPosZ + (viewEntity.posZ - viewEntity.prevPosZ) * partialTicks;
      clientWorld.profiler.startSection(StringTable4.strings[0x1768 & 0x6348]);
      RenderManager.instance.prepare(clientWorld, gameClient.getRenderManager(), gameClient.fontRenderer,
          gameClient.getCurrentFocus(), partialTicks);
      entityRenderManager.prepare(clientWorld, gameClient.fontRenderer, gameClient.getCurrentFocus(),
          gameClient.pointedEntity, gameClient.gameSettings, partialTicks);
      totalEntities = 0;
      renderedEntitiesCount = 0;
      culledEntitiesCount = 0;
      Entity focus = gameClient.getCurrentFocus();
      double d3 = focus.lastTickPosX + (focus.posX - focus.lastTickPosX) * partialTicks;
      double d4 = focus.lastTickPosY + (focus.posY - focus.lastTickPosY) * partialTicks;
      double d5 = focus.lastTickPosZ + (focus.posZ - focus.lastTickPosZ) * partialTicks;
      RenderManager.renderPosX = d3;
      RenderManager.renderPosY = d4;
      RenderManager.renderPosZ = d5;
      entityRenderManager.setRenderPos(d3, d4, d5);
      gameClient.gameRenderer.setupLightmapCoords();
      clientWorld.profiler.endStartSection(StringTable3.strings[~0x5af4 & 0x107]);
      List entities = clientWorld.getLoadedEntities();
      totalEntities = entities.size();
      if (DisplayHelper.isFogOff() && gameClient.gameRenderer.usingDefaultFog) {
        GlStateManager.disableFog();
      }
      // Each tickable counts as rendered, whether or not it is in range to be drawn.
      for (int j = 0; j < clientWorld.tickables.size(); j++) {
        Entity effect = clientWorld.tickables.get(j);
        renderedEntitiesCount++;
        if (effect.isInRangeToRender3d(d, d1, d2)) {
          entityRenderManager.renderEntityDefault(effect, partialTicks);
        }
      }
      // Outline pass: players in range that are in view, ignore the frustum or have
      // gameClient.world as riderEntity are drawn into the outline framebuffer with the depth test
      // set to always (519), the focused entity in first person only while sleeping; then the
      // scene updates and state returns to the main framebuffer with depth test less-or-equal
      // (515).
      if (hasPostProcessing()) {
        GlStateManager.depthFunc(519);
        GlStateManager.disableFog();
        fbo.clearFramebuffer();
        fbo.bindFramebuffer(false);
        clientWorld.profiler.endStartSection(StringTable4.strings[0x43c9 & 0x336b]);
        LightingSetup.disableLighting();
        entityRenderManager.setRenderOutlines(true);
        for (int j = 0; j < entities.size(); j++) {
          Entity entity = (Entity) entities.get(j);
          boolean sleeping = gameClient.getCurrentFocus() instanceof LivingEntity
              && ((LivingEntity) gameClient.getCurrentFocus()).isSleeping();
          boolean visible = entity.isInRangeToRender3d(d, d1, d2)
              && (entity.ignoreFrustumCheck || camera.isVisible(entity.getBoundingBox())
                  || entity.riderEntity == gameClient.world)
              && entity instanceof PlayerEntity;
          if ((entity != gameClient.getCurrentFocus() || gameClient.gameSettings.thirdPersonView != 0 || sleeping)
              && visible) {
            entityRenderManager.renderEntityDefault(entity, partialTicks);
          }
        }
        entityRenderManager.setRenderOutlines(false);
        LightingSetup.setupLighting();
        GlStateManager.depthMask(false);
        uiScene.update(partialTicks);
        GlStateManager.enableLighting();
        GlStateManager.depthMask(true);
        gameClient.getFramebuffer().bindFramebuffer(false);
        GlStateManager.enableFog();
        GlStateManager.enableBlend();
        GlStateManager.enableColorMaterial();
        GlStateManager.depthFunc(515);
        GlStateManager.enableDepth();
        GlStateManager.enableAlpha();
      }
      clientWorld.profiler.endStartSection(StringTable3.strings[0x3542 & 0x98a]);
      boolean shaders = DisplayHelper.isShaders();
      if (shaders) {
        Constants.beginEntities();
      }
      Iterator iterator = chunksWithEntities.iterator();
      boolean fancyGraphics = gameClient.gameSettings.fancyGraphics;
      // Dropped items follow their own fancy option: the global setting is swapped for this loop
      // and restored after it.
      gameClient.gameSettings.fancyGraphics = DisplayHelper.isDroppedItemsFancy();
      while (iterator.hasNext()) {
        RenderSettings info = (RenderSettings) iterator.next();
        // The chunk's entity list for the listed section, picked by Y / 16; a section at y 64 uses
        // list 4.
        TypeIndexedSet entityList = clientWorld.getChunkFromBlockCoords(info.holder.getPosition())
            .getEntityLists()[info.holder.getPosition().getY() / 16];
        if (!entityList.isEmpty()) {
          for (Entity entity : (TypeIndexedSet<Entity>) entityList) {
            boolean shouldRender = entityRenderManager.isEntityInFrustum(entity, camera, d, d1, d2)
                || entity.riderEntity == gameClient.world;
            if (shouldRender) {
              boolean sleeping = gameClient.getCurrentFocus() instanceof LivingEntity
                  && ((LivingEntity) gameClient.getCurrentFocus()).isSleeping();
              // Skipped here: the focused entity in first person unless sleeping, and entities
              // with Y in [0, 256) whose position is not loaded. Item frames get render distance
              // weight 0.06 before drawing.
              if (entity == gameClient.getCurrentFocus() && gameClient.gameSettings.thirdPersonView == 0 && !sleeping
                  || !(entity.posY < 0.0) && !(entity.posY >= 256.0)
                      && !clientWorld.isLoaded(new PackedVec3(entity))) {
                continue;
              }
              renderedEntitiesCount++;
              if (entity.getClass() == ItemFrameEntity.class) {
                entity.renderDistanceWeight = 0.06;
              }
              renderingEntity = entity;
              if (shaders) {
                Constants.nextEntity(entity);
              }
              entityRenderManager.renderEntityDefault(entity, partialTicks);
              renderingEntity = null;
            }
            // Tipped arrows that fail the visibility test are still drawn, through the client's
            // entity render manager.
            if (!shouldRender && entity instanceof TippedArrow) {
              if (shaders) {
                Constants.nextEntity(entity);
              }
              gameClient.getEntityRenderManager().renderEntityDefault(entity, partialTicks);
            }
          }
        }
      }
      gameClient.gameSettings.fancyGraphics = fancyGraphics;
      FontRenderer fontRenderer = RenderManager.instance.getFontRenderer();
      if (shaders) {
        Constants.endEntities();
        Constants.beginBlockEntities();
      }
      clientWorld.profiler.endStartSection(StringTable4.strings[0x34a & ~0x7cb1]);
      LightingSetup.setupLighting();
      // Beacons farther than 16 blocks (squared 256) from the player are drawn with the font
      // renderer off unless the scale controller is active; the font renderer is switched back on
      // after every tile entity.
      for (RenderSettings info : (List<RenderSettings>) chunksWithTileEntities) {
        List tileEntities = info.holder.getCompiledChunk().getTileEntities();
        if (!tileEntities.isEmpty()) {
          for (TileEntity tileEntity : (List<TileEntity>) tileEntities) {
            // far beacons are drawn without their label text
            if (tileEntity.getClass() == BeaconBlockEntity.class && !scaleController.active) {
              PlayerEntity player = gameClient.world;
              if (tileEntity.distanceSq(player.posX, player.posY, player.posZ) > 256.0) {
                fontRenderer.enabled = false;
              }
            }
            if (shaders) {
              Constants.beginEntityRendering(tileEntity);
            }
            RenderManager.instance.renderIfVisible(tileEntity, partialTicks, -1);
            fontRenderer.enabled = true;
          }
        }
      }
      synchronized (extraTileEntities) {
        for (Object o : extraTileEntities) {
          if (o.getClass() == BeaconBlockEntity.class && !scaleController.active) {
            PlayerEntity player = gameClient.world;
            if (((TileEntity) o).distanceSq(player.posX, player.posY, player.posZ) > 256.0) {
              fontRenderer.enabled = false;
            }
          }
          if (shaders) {
            Constants.beginEntityRendering((TileEntity) o);
          }
          RenderManager.instance.renderIfVisible((TileEntity) o, partialTicks, -1);
          fontRenderer.enabled = true;
        }
      }
      // Crack overlays for tile-entity blocks, which drawBlockDamage skips: a chest with a
      // neighbour is redirected to the tile entity west or north of it, and the renderer gets the
      // damage stage instead of -1.
      prepareDamageRender();
      for (Object o : blockDamage.values()) {
        BlockPos pos = ((ChunkEntry) o).getPosition();
        TileEntity tileEntity = clientWorld.getBlockEntityAt(pos);
        if (tileEntity instanceof ChestTileEntity) {
          ChestTileEntity chest = (ChestTileEntity) tileEntity;
          if (chest.neighbourA != null) {
            pos = pos.step(Direction.WEST);
            tileEntity = clientWorld.getBlockEntityAt(pos);
          } else if (chest.neighbourB != null) {
            pos = pos.step(Direction.NORTH);
            tileEntity = clientWorld.getBlockEntityAt(pos);
          }
        }
        Block block = clientWorld.getBlockState(pos).getBlock();
        if (tileEntity != null && (block instanceof ChestBlock || block instanceof LecternBlock
            || block instanceof SpecialTileBlock || block instanceof GolemSpawnBlock)) {
          if (shaders) {
            Constants.beginEntityRendering(tileEntity);
          }
          RenderManager.instance.renderIfVisible(tileEntity, partialTicks, ((ChunkEntry) o).getDamageStage());
        }
      }
      // Pairs with the prepareDamageRender above.
      resetRenderState();
      gameClient.gameRenderer.resetTextureState();
      gameClient.profiler.endSection();
    }
  }

  private void markRegionDirty(int x1, int y1, int z1, int x2, int y2, int z2) {
    chunkGrid.markDirtyRegion(x1, y1, z1, x2, y2, z2);
  }

  /**
   * Draws clouds unless they are off or the dimension is not a surface world. The fast path builds
   * one flat layer of 32-block quads from -256 to 256 around the camera at cloud height, with the
   * texture scaled 1/2048 per block and drifting 0.03 blocks per tick on X; it is regenerated only
   * when viewList asks and drawn once.
   */
  public void renderClouds(float partialTicks, int pass) {
    if (!DisplayHelper.isCloudsOff() && gameClient.currentWorld.dimension.isSurfaceWorld()) {
      if (DisplayHelper.isShaders()) {
        Constants.beginClouds();
      }
      if (DisplayHelper.isCloudsFancy()) {
        renderCloudsFancy(partialTicks, pass);
      } else {
        viewList.update(false, tickCounter, partialTicks);
        float f1 = 0.0F;
        GlStateManager.disableCull();
        float f2 = (float) (gameClient.getCurrentFocus().lastTickPosY
            + (gameClient.getCurrentFocus().posY - gameClient.getCurrentFocus().lastTickPosY) * f1);
        VertexBufferHolder bufferHolder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = bufferHolder.getBuffer();
        textureManager.bindTexture(CLOUDS_TEXTURE);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        if (viewList.needsRebuild()) {
          viewList.beginRebuild();
          Vec3 color = clientWorld.getCloudColor(f1);
          float f3 = (float) color.x;
          float f4 = (float) color.y;
          float f5 = (float) color.z;
          if (pass != 2) {
            float f6 = (f3 * 30.0F + f4 * 59.0F + f5 * 11.0F) / 100.0F;
            float f7 = (f3 * 30.0F + f4 * 70.0F) / 100.0F;
            float f8 = (f3 * 30.0F + f5 * 70.0F) / 100.0F;
            f3 = f6;
            f4 = f7;
            f5 = f8;
          }
          // The same previous-tick positions and drift as the fancy path, without the division by
          // 12, wrapped into [0, 2048).
          double d = tickCounter + f1;
          double d1 = gameClient.getCurrentFocus().prevPosX
              + (gameClient.getCurrentFocus().posX - gameClient.getCurrentFocus().prevPosX) * f1
              + d * 0.029999999329447746;
          double d2 = gameClient.getCurrentFocus().prevPosZ
              + (gameClient.getCurrentFocus().posZ - gameClient.getCurrentFocus().prevPosZ) * f1;
          int offsetX = MathHelper.floor(d1 / 2048.0);
          int offsetZ = MathHelper.floor(d2 / 2048.0);
          double d3 = d1 - offsetX * 2048;
          double d4 = d2 - offsetZ * 2048;
          float f6 = clientWorld.dimension.getCloudHeight() - f2 + 0.33F
              + gameClient.gameSettings.gammaLevel * 128.0F;
          float f7 = (float) (d3 * 0.00048828125);
          float f8 = (float) (d4 * 0.00048828125);
          buffer.begin(7, VertexFormats.POSITION_TEX_COLOR);
          // 16 by 16 quads of 32 blocks; each vertex's texture coordinate is its offset over 2048
          // plus the wrapped camera position over 2048.
          for (int x = -256; x < 256; x += 32) {
            for (int z = -256; z < 256; z += 32) {
              buffer.addVertex(x, f6, z + 32).setTexCoord(x * 0.00048828125F + f7, (z + 32) * 0.00048828125F + f8)
                  .setColor(f3, f4, f5, 0.8F).nextVertex();
              buffer.addVertex(x + 32, f6, z + 32)
                  .setTexCoord((x + 32) * 0.00048828125F + f7, (z + 32) * 0.00048828125F + f8)
                  .setColor(f3, f4, f5, 0.8F).nextVertex();
              buffer.addVertex(x + 32, f6, z).setTexCoord((x + 32) * 0.00048828125F + f7, z * 0.00048828125F + f8)
                  .setColor(f3, f4, f5, 0.8F).nextVertex();
              buffer.addVertex(x, f6, z).setTexCoord(x * 0.00048828125F + f7, z * 0.00048828125F + f8)
                  .setColor(f3, f4, f5, 0.8F).nextVertex();
            }
          }
          bufferHolder.flushBuffer();
          viewList.endRebuild();
        }
        viewList.render();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.disableBlend();
        GlStateManager.enableCull();
      }
      if (DisplayHelper.isShaders()) {
        Constants.endClouds();
      }
    }
  }

  /**
   * Neighbour of a chunk for the visibility search, or null when it lies outside heights 0 to 255
   * or beyond the render distance from the camera. With fog off the limit is a square, each axis
   * at most renderDistanceBlocks; otherwise a circle. At 128 blocks, offsets (100, 100) give 20000
   * > 16384 and are rejected by the circle but kept by the square.
   */
  private RenderChunk findNeighborChunk(PackedVec3 playerPosition, RenderChunk chunk, Direction side) {
    BlockPos blockPos = chunk.getNeighborPosition(side);
    if (blockPos.getY() >= 0 && blockPos.getY() < 256) {
      int distX = MathHelper.abs(playerPosition.getX() - blockPos.getX());
      int distZ = MathHelper.abs(playerPosition.getZ() - blockPos.getZ());
      if (DisplayHelper.isFogOff()) {
        if (distX > renderDistanceBlocks || distZ > renderDistanceBlocks) {
          return null;
        }
      } else if (distX * distX + distZ * distZ > renderDistanceBlocksSq) {
        return null;
      }
      return chunkGrid.getChunkAt(blockPos);
    }
    return null;
  }
}
