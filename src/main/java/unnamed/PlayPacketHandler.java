/*
 * Applies packets from a game server to the client. Each visit overload takes one packet type,
 * decodes its fields and updates the client world held in level, the local player reached through
 * minecraft.world, the HUD, the scoreboard, inventories or the open screen. The join handler
 * (WindowOpen) and the dimension-change handler (WindowOpenPacket) build the ClientWorld that most
 * other handlers read, so those handlers expect level to be set, and clearLevel drops it.
 * playerInfoMap is filled and pruned by PlayerListPacket and read by SpawnPlayerPacket and the
 * public lookups. Replies go back through the shared connection, and most handlers first pass the
 * packet to PacketThreadUtil.checkThread before touching any state.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.commons.lang3.StringUtils;

public class PlayPacketHandler implements PacketVisitor {
   private static final Logger logger = LogManager.getLogger();
   /**
    * Player-list entries keyed by profile UUID. Only PlayerListPacket adds or removes entries; the
    * other methods only read them.
    */
   private final Map<UUID, PlayerInfo> playerInfoMap = Maps.newHashMap();
   private final ScalePanel serverSettings;
   /**
    * False until the first StatisticsPacket has been handled. While it is false, achievements in a
    * packet are recorded without popups, and the tutorial warning may be shown instead.
    */
   private boolean statsReceived;
   GameClient minecraft;
   private final GameProfile gameProfile;
   private final GuiScreenBase fallbackScreen;
   /**
    * World built by the join or dimension-change handler. Handlers that call level methods need it
    * to be non-null, so they can only run after one of those packets.
    */
   private ClientWorld level;
   final Connection connection;
   /**
    * Cleared on a dimension change and set by the next PlayerStats packet. That first position
    * packet after a world load also copies prev positions and closes the current screen.
    */
   private boolean positionSynced;
   /**
    * Starts at 20 and is replaced by the join packet's tick rate.
    */
   public int tickRate = 20;
   /**
    * Shared source for particle scatter and pickup-sound pitch, so those effects vary from call to
    * call.
    */
   private final Random random = new Random();

   public PlayPacketHandler(GameClient minecraft, GuiScreenBase fallbackScreen, Connection connection,
         GameProfile profile) {
      this.statsReceived = false;
      this.minecraft = minecraft;
      this.fallbackScreen = fallbackScreen;
      this.connection = connection;
      this.gameProfile = profile;
      // Fetched once here; LongPair reads its enabled flag and scaleSetting on every time update.
      this.serverSettings = minecraft.serviceContainer.getService(ScalePanel.class);
   }

   @Override
   public void visit(SpawnPlayerPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // positions arrive as fixed-point values scaled by 32
      double d = packet.getX() / 32.0D;
      double d1 = packet.getY() / 32.0D;
      double d2 = packet.getZ() / 32.0D;
      // Angles arrive as 256 steps per full turn, so a raw yaw of 64 becomes 64 * 360 / 256 = 90.0
      // degrees.
      float f = packet.getYaw() * 360 / 256.0F;
      float f1 = packet.getPitch() * 360 / 256.0F;
      // A spawn for a UUID missing from the player list is dropped without creating an entity, so
      // the list entry must arrive before the spawn.
      PlayerInfo info = this.getPlayerInfo(packet.getPlayerId());
      if (info == null) {
         return;
      }

      ClientPlayer2 remotePlayer = new ClientPlayer2(this.minecraft.currentWorld, info.getProfile());
      // serverPos fields keep the raw fixed-point values; relative moves in EntityPacket add onto
      // them and divide by 32 again.
      remotePlayer.prevPosX = remotePlayer.lastTickPosX = remotePlayer.serverPosX = packet.getX();
      remotePlayer.prevPosY = remotePlayer.lastTickPosY = remotePlayer.serverPosY = packet.getY();
      remotePlayer.prevPosZ = remotePlayer.lastTickPosZ = remotePlayer.serverPosZ = packet.getZ();
      // Item id 0 empties the held slot; any other id is looked up through Item.getById and held
      // as a single item with damage 0.
      int i = packet.getCurrentItem();
      if (i == 0) {
         remotePlayer.inventory.mainInventory[remotePlayer.inventory.currentItem] = null;
      } else {
         remotePlayer.inventory.mainInventory[remotePlayer.inventory.currentItem] = new ItemStack(Item.getById(i), 1, 0);
      }

      remotePlayer.setPositionAndRotation(d, d1, d2, f, f1);
      // The entity is registered under the server's id so that later packets can find it with
      // getEntityById.
      this.level.addEntityToWorld(packet.getEntityId(), remotePlayer);
      // Metadata is applied after the entity joins the world, and a null list leaves the defaults
      // in place.
      List list = packet.getMetadata();
      if (list != null) {
         remotePlayer.getDataWatcher().updateWatchedObjects(list);
      }

   }

   @Override
   public void visit(KickPacket packet) {
      // Runs without the thread check and only asks the connection to close with the server's
      // reason.
      this.connection.disconnect(packet.getReason());
   }

   @Override
   public void visit(UpdateHealthPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Health, food level and saturation are copied onto the local player, with no range check
      // here.
      this.minecraft.world.setHealth(packet.getHealth());
      this.minecraft.world.getFoodStats().setFoodLevel(packet.getFoodLevel());
      this.minecraft.world.getFoodStats().setSaturationLevel(packet.getSaturation());
   }

   @Override
   public void visit(EntityLocation packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      double d = packet.getX() / 32.0D;
      double d1 = packet.getY() / 32.0D;
      double d2 = packet.getZ() / 32.0D;
      Entity entity = null;
      // Only player flag 1 yields an entity (a FangSpell at the decoded position); for any other
      // value entity stays null and the packet changes nothing.
      if (packet.getPlayerFlag() == 1) {
         entity = new FangSpell(this.level, d, d1, d2);
      }

      if (entity != null) {
         entity.serverPosX = packet.getX();
         entity.serverPosY = packet.getY();
         entity.serverPosZ = packet.getZ();
         // Rotation is zeroed, and the entity goes through addWeatherEffect rather than
         // addEntityToWorld.
         entity.rotationYaw = 0.0F;
         entity.rotationPitch = 0.0F;
         entity.setEntityId(packet.getId());
         this.level.addWeatherEffect(entity);
      }

   }

   @Override
   public void visit(PlayerStats packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      PlayerEntity entityplayer = this.minecraft.world;
      double d = packet.getX();
      double d1 = packet.getY();
      double d2 = packet.getZ();
      float f = packet.getYaw();
      float f1 = packet.getPitch();
      // flagged components are relative to the current position and rotation
      if (packet.getFlags().contains(EntityRotationFlag.X)) {
         d += entityplayer.posX;
      } else {
         entityplayer.motionX = 0.0D;
      }

      if (packet.getFlags().contains(EntityRotationFlag.Y)) {
         d1 += entityplayer.posY;
      } else {
         entityplayer.motionY = 0.0D;
      }

      if (packet.getFlags().contains(EntityRotationFlag.Z)) {
         d2 += entityplayer.posZ;
      } else {
         entityplayer.motionZ = 0.0D;
      }

      // Flagged pitch and yaw are offsets from the current rotation; rotation flags never touch
      // motion.
      if (packet.getFlags().contains(EntityRotationFlag.PITCH)) {
         f1 += entityplayer.rotationPitch;
      }

      if (packet.getFlags().contains(EntityRotationFlag.YAW)) {
         f += entityplayer.rotationYaw;
      }

      entityplayer.setPositionAndRotation(d, d1, d2, f, f1);
      // Sends the resulting position back at once; it uses the bounding box's minY rather than
      // posY, with a false flag.
      this.connection
            .sendPacketQueued(new CapsuleShape(entityplayer.posX, entityplayer.getBoundingBox().minY,
                  entityplayer.posZ, entityplayer.rotationYaw, entityplayer.rotationPitch, false));
      // Only the first position after a world load snaps prev positions to the current ones and
      // closes any screen (a null screen). Later position packets skip this until a dimension
      // change clears positionSynced.
      if (!this.positionSynced) {
         this.minecraft.world.prevPosX = this.minecraft.world.posX;
         this.minecraft.world.prevPosY = this.minecraft.world.posY;
         this.minecraft.world.prevPosZ = this.minecraft.world.posZ;
         this.positionSynced = true;
         this.minecraft.displayGuiScreen((GuiScreenBase) null);
      }

   }

   public void clearLevel() {
      // After this, any handler that uses level needs a new join or dimension-change packet before
      // it can run.
      this.level = null;
   }

   @Override
   public void visit(WindowOpenPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // A new world is built only when the dimension differs; a packet for the same dimension
      // still updates dimension state and game type below.
      if (packet.getDimension() != this.minecraft.world.dimension) {
         // Clearing this makes the next PlayerStats packet re-sync prev positions and close the
         // screen.
         this.positionSynced = false;
         // The old scoreboard is moved onto the new world so teams and objectives survive the
         // change. The hardcore flag comes from the current world info and the seed is fixed at 0.
         Scoreboard scoreboard = this.level.getScoreboard();
         this.level = new ClientWorld(this, new ItemProperties(0L, packet.getGameType(), false,
               this.minecraft.currentWorld.getWorldInfo().isHardcore(), packet.getWorldType()), packet.getDimension(),
               packet.getDifficulty(), this.minecraft.profiler);
         this.level.setScoreboard(scoreboard);
         this.minecraft.loadWorld(this.level);
         this.minecraft.world.dimension = packet.getDimension();
         if (this.minecraft.serviceContainer.componentManager.gameState.smoothLightingToggle.getBoolean()) {
            this.minecraft.displayGuiScreen(new TimedRedirectScreen(this));
         }
      }

      this.minecraft.changeDimension(packet.getDimension());
      this.minecraft.playerController.setGameType(packet.getGameType());
   }

   @Override
   public void visit(SlotStack packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      PlayerEntity entityplayer = this.minecraft.world;
      // Slot field -1 targets the item held on the cursor; otherwise the slot field is a window id
      // and getDataValue is the slot index inside that window.
      if (packet.getSlot() == -1) {
         entityplayer.inventory.setCursorItem(packet.getStack());
      } else {
         boolean flag = false;
         // flag is true only while the creative inventory is open on a tab other than
         // Category.TWELFTH; it then blocks window-0 updates through the open-container branch.
         if (this.minecraft.currentScreen instanceof CreativeInventoryScreen) {
            CreativeInventoryScreen guicontainercreative = (CreativeInventoryScreen) this.minecraft.currentScreen;
            flag = guicontainercreative.getSelectedTab() != Category.TWELFTH.getIndex();
         }

         // Window 0 with index 36 to 44 (nine slots) goes straight to the player's own container.
         // A stack that is new, or larger than the existing one, gets cooldown 5. Example: 3 items
         // replaced by 5 sets the cooldown; 5 replaced by 3 does not.
         if (packet.getSlot() == 0 && packet.getDataValue() >= 36 && packet.getDataValue() < 45) {
            ItemStack itemstack = entityplayer.inventoryContainer.getSlot(packet.getDataValue()).getStack();
            if (packet.getStack() != null && (itemstack == null || itemstack.stackSize < packet.getStack().stackSize)) {
               packet.getStack().cooldown = 5;
            }

            entityplayer.inventoryContainer.putStackInSlot(packet.getDataValue(), packet.getStack());
         } else if (packet.getSlot() == entityplayer.openContainer.windowId
               && (packet.getSlot() != 0 || !flag)) {
            entityplayer.openContainer.putStackInSlot(packet.getDataValue(), packet.getStack());
         }
      }

   }

   @Override
   public void visit(EntityStatusPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The event is posted before the entity lookup, so listeners see the status even when the
      // entity is unknown.
      this.minecraft.serviceContainer.getEventBus().post(new EntityStatusEvent(packet));
      Entity entity = packet.getEntity(this.level);
      if (entity != null) {
         // Status 21 casts the entity to WingedMob to start a sound; every other status is
         // narrowed to a byte for the entity's own handler.
         if (packet.getStatus() == 21) {
            this.minecraft.getSoundHandler().playSound(new PlayerTrackerEntity((WingedMob) entity));
         } else {
            entity.handleStatusUpdate((byte) packet.getStatus());
         }
      }

   }

   @Override
   public void visit(PowerSource packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      this.minecraft.currentWorld.addBlockEvent(packet.getPos(), packet.getKind(), packet.getPower(), packet.getDelay());
   }

   @Override
   public void visit(SPacketMultiBlockChange packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Each record unpacks its own position; every block goes through the same invalidate-and-set
      // call as a single block change.
      for (BlockRecord update : packet.getRecords()) {
         this.level.invalidateRegionAndSetBlock(update.unpackPos(), update.getState());
      }

   }

   @Override
   public void visit(ActiveEffectPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      // Effects for missing or non-living entities are ignored. The ambient argument is always
      // false, and the splash flag mirrors isMaxDuration.
      if (entity instanceof LivingEntity) {
         EffectInstance effectinstance = new EffectInstance(packet.getEffectId(), packet.getDuration(),
               packet.getAmplifier(), false, packet.isShowIcon());
         effectinstance.setSplash(packet.isMaxDuration());
         ((LivingEntity) entity).addPotionEffect(effectinstance);
      }

   }

   @Override
   public void visit(CustomPayloadPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The channel name selects one of three handlers; payloads on any other channel are ignored.
      if (ExtraStringTable.strings[~0x7e1b & 0x18b4].equals(packet.getChannel())) {
         PacketBuffer packetbuffer = packet.getData();

         try {
            // The leading int is a window id; the path is read only if a BookPageGui is open and
            // the id matches the player's open container.
            int i = packetbuffer.readInt();
            GuiScreenBase guiscreen = this.minecraft.currentScreen;
            if (guiscreen instanceof BookPageGui && i == this.minecraft.world.openContainer.windowId) {
               ((BookPageGui) guiscreen).getBook().setPath(DoorList.read(packetbuffer));
            }
         } catch (RuntimeException exception) {
            // A RuntimeException while reading is logged and swallowed so that one malformed
            // payload does not stop packet handling.
            logger.error(ExtraStringTable.strings[~0x6416 & 0x6ed], exception);
         } finally {
            // Released in finally so the buffer is freed on success, on a logged failure and on a
            // window-id mismatch alike.
            packetbuffer.release();
         }
      } else if (ExtraStringTable.strings[0x12cd & ~0x5928].equals(packet.getChannel())) {
         // Brand strings are read with a 32767-character cap.
         this.minecraft.world.setServerBrand(packet.getData().readString(32767));
      } else if (ExtraStringTable.strings[0x3b5 & 0x50a5].equals(packet.getChannel())) {
         ItemStack itemstack = this.minecraft.world.getHeldItem();
         // The book screen opens only while a WRITTEN_BOOK is held, and its false argument is
         // passed through unchanged.
         if (itemstack != null && itemstack.getItem() == Items.WRITTEN_BOOK) {
            this.minecraft.displayGuiScreen(new BookEditScreen(this.minecraft.world, itemstack, false));
         }
      }

   }

   @Override
   public void visit(EntityHolder packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The same position is stored on the player (with a true flag) and in the world info.
      this.minecraft.world.setSpawnPoint(packet.getSpawnPos(), true);
      this.minecraft.currentWorld.getWorldInfo().setSpawnPoint(packet.getSpawnPos());
   }

   @Override
   public void visit(SetCompressionPacket packet) {
      // Local channels never change their threshold; network connections apply it without the
      // thread check.
      if (!this.connection.isLocalChannel()) {
         this.connection.setCompressionThreshold(packet.getThreshold());
      }

   }

   @Override
   public void visit(TitlePacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      TitleType titleType = packet.getType();
      String s = null;
      String s1 = null;
      // A null message falls back to a fixed table string; for other action types this text is
      // unused.
      String s2 = packet.getMessage() != null ? packet.getMessage().getText() : StringTableQ.strings[0x8d4 & 0x30];
      // TITLE fills only the title and SUBTITLE only the subtitle. Any other non-reset type leaves
      // both null, so setTitles gets only the fade-in, stay and fade-out timings.
      switch (titleType) {
         case TITLE:
            s = s2;
            break;
         case SUBTITLE:
            s1 = s2;
            break;
         case RESET:
            // RESET writes two table strings with timings of -1, resets the times and returns
            // before the general setTitles call.
            this.minecraft.hudController.setTitles(StringTableQ.strings[0x1890 & ~0x1bc5],
                  StringTableQ.strings[~0x7bed & 0x4390], -1, -1, -1);
            this.minecraft.hudController.resetTitleTimes();
            return;
         default:
            break;
      }

      this.minecraft.hudController.setTitles(s, s1, packet.getFadeIn(), packet.getStay(), packet.getFadeOut());
   }

   @Override
   public void visit(ScorePacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Scoreboard scoreboard = this.level.getScoreboard();
      // The objective is looked up once and may be null when its name is unknown.
      LevelKey scoreobjective = scoreboard.getObjective(packet.getObjectiveName());
      if (packet.getAction() == ScoreAction.CHANGE) {
         scoreboard.getOrCreateScore(packet.getPlayerName(), scoreobjective).setScorePoints(packet.getValue());
      } else if (packet.getAction() == ScoreAction.REMOVE) {
         // StringUtils.isEmpty counts both null and "" as empty, and such a name removes the score
         // with a null objective. A named but unknown objective removes nothing.
         if (StringUtils.isEmpty(packet.getObjectiveName())) {
            scoreboard.removeScore(packet.getPlayerName(), null);
         } else if (scoreobjective != null) {
            scoreboard.removeScore(packet.getPlayerName(), scoreobjective);
         }
      }

   }

   @Override
   public void visit(ChatPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Type 2 goes to the HUD overlay with a false flag; every other type is posted to the chat
      // HUD.
      if (packet.getType() == 2) {
         this.minecraft.hudController.setOverlayComponent(packet.getMessage(), false);
      } else {
         this.minecraft.hudController.getChatHud().postChatMessage(packet.getMessage());
      }

   }

   @Override
   public void visit(IntArrayPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);

      // Each id is removed in array order, and an empty array removes nothing.
      for (int i = 0; i < packet.getValues().length; ++i) {
         this.level.removeEntityFromWorld(packet.getValues()[i]);
      }

   }

   @Override
   public void visit(ChunkSectionBuilder packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      if (packet.isFullChunk()) {
         // A full chunk with an empty section mask only calls doPreChunk with false and returns
         // before any data is read.
         if (packet.getMask() == 0) {
            this.level.doPreChunk(packet.getChunkX(), packet.getChunkZ(), false);
            return;
         }

         this.level.doPreChunk(packet.getChunkX(), packet.getChunkZ(), true);
      }

      // Chunk x is turned into block coordinates by a shift of 4. Example: chunk 3 covers x 48 to
      // 63, over heights 0 to 256. The region is invalidated before the data is filled and
      // announced as changed afterwards.
      this.level.invalidateBlockReceiveRegion(packet.getChunkX() << 4, 0, packet.getChunkZ() << 4,
            (packet.getChunkX() << 4) + 15, 256, (packet.getChunkZ() << 4) + 15);
      Chunk chunk = this.level.getChunkAt(packet.getChunkX(), packet.getChunkZ());
      chunk.fillChunk(packet.getData(), packet.getMask(), packet.isFullChunk());
      this.level.notifyBlockRangeChanged(packet.getChunkX() << 4, 0, packet.getChunkZ() << 4,
            (packet.getChunkX() << 4) + 15, 256, (packet.getChunkZ() << 4) + 15);
      // Partial updates, and full chunks outside an OverworldProvider dimension, reset the chunk's
      // relight checks; full overworld chunks keep them.
      if (!packet.isFullChunk() || !(this.level.dimension instanceof OverworldProvider)) {
         chunk.resetRelightChecks();
      }

   }

   @Override
   public void visit(PlayerListHeaderFooterPacket packet) {
      // An empty header or footer text is stored as null. Both components are read without a null
      // check, so the packet must carry them.
      this.minecraft.hudController.getTabList()
            .setHeader(packet.getHeader().getText().length() == 0 ? null : packet.getHeader());
      this.minecraft.hudController.getTabList()
            .setFooter(packet.getFooter().getText().length() == 0 ? null : packet.getFooter());
   }

   @Override
   public void visit(TeleportPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      if (entity != null) {
         // Teleport coordinates are absolute and replace the raw serverPos values before decoding.
         entity.serverPosX = packet.getX();
         entity.serverPosY = packet.getY();
         entity.serverPosZ = packet.getZ();
         double d = entity.serverPosX / 32.0D;
         double d1 = entity.serverPosY / 32.0D;
         double d2 = entity.serverPosZ / 32.0D;
         float f = packet.getYaw() * 360 / 256.0F;
         float f1 = packet.getPitch() * 360 / 256.0F;
         // Moves below 1/32 block on x or z and 1/64 on y keep the current position and update
         // only rotation. Example: posX 10.0 with raw x 321 (10.03125) differs by exactly 0.03125,
         // which is not below the limit, so the entity moves.
         if (Math.abs(entity.posX - d) < 0.03125D && Math.abs(entity.posY - d1) < 0.015625D
               && Math.abs(entity.posZ - d2) < 0.03125D) {
            // Both branches pass 3 and true to the direct setter; only the target position
            // differs.
            entity.setPositionAndRotationDirect(entity.posX, entity.posY, entity.posZ, f, f1, 3, true);
         } else {
            entity.setPositionAndRotationDirect(d, d1, d2, f, f1, 3, true);
         }

         entity.onGround = packet.isOnGround();
      }

   }

   public PlayerInfo getPlayerInfo(UUID uniqueId) {
      // Returns null for a UUID that has no list entry.
      return this.playerInfoMap.get(uniqueId);
   }

   @Override
   public void visit(SlotStacks packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      PlayerEntity entityplayer = this.minecraft.world;
      // Window 0 replaces all slots of the player's own container; a matching open window replaces
      // its slots, and any other id is ignored.
      if (packet.getSlot() == 0) {
         entityplayer.inventoryContainer.setAll(packet.getStacks());
      } else if (packet.getSlot() == entityplayer.openContainer.windowId) {
         entityplayer.openContainer.setAll(packet.getStacks());
      }

   }

   @Override
   public void visit(ResourcePackSendPacket packet) {
      String s = packet.getUrl();
      String s1 = packet.getHash();
      // URLs starting with a given table prefix name a local file. The file name is the rest of
      // the URL after skipping as many characters as another table string has, resolved inside a
      // folder under gameDir.
      if (s.startsWith(StringTable.strings[0xb5 & 0x55ac])) {
         String s2 = s.substring(StringTable.strings[0x20a4 & ~0x7d48].length());
         File file1 = new File(this.minecraft.gameDir, StringTable3.strings[0x67b & 0x273]);
         File file2 = new File(file1, s2);
         // The file must exist as a regular file, and its normalized path must stay under the
         // normalized folder. A name such as one climbing out with parent steps fails this and
         // reports FAILED_DOWNLOAD.
         if (file2.isFile() && file2.toPath().normalize().startsWith(file1.toPath().normalize())) {
            // ACCEPTED is sent before loading starts; the callback receives the hash to report the
            // outcome.
            this.connection.sendPacketQueued(new NamedPacket(s1, Unused.ACCEPTED));
            Futures.addCallback(this.minecraft.getResourcePackRepository().useFile(file2),
                  new FirstStatusCallback(this, s1));
         } else {
            this.connection.sendPacketQueued(new NamedPacket(s1, Unused.FAILED_DOWNLOAD));
         }
      } else if (this.minecraft.getCurrentServer() != null
            && this.minecraft.getCurrentServer().getResourceMode() == ResourcePackMode.ENABLED) {
         this.connection.sendPacketQueued(new NamedPacket(s1, Unused.ACCEPTED));
         Futures.addCallback(this.minecraft.getResourcePackRepository().download(s, s1),
               new SecondStatusCallback(this, s1));
      } else if (this.minecraft.getCurrentServer() != null
            && this.minecraft.getCurrentServer().getResourceMode() != ResourcePackMode.PROMPT) {
         this.connection.sendPacketQueued(new NamedPacket(s1, Unused.DECLINED));
      } else {
         this.minecraft.submit(new ConnectRunnable(this, s1, s));
      }

   }

   @Override
   public void visit(SignEditorOpenPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // An existing sign is reused; otherwise a detached SignTileEntity with this world and
      // position is made so the editor always receives a sign.
      TileEntity tileentity = this.level.getTileEntity(packet.getPos());
      if (!(tileentity instanceof SignTileEntity)) {
         tileentity = new SignTileEntity();
         tileentity.setWorld(this.level);
         tileentity.setPos(packet.getPos());
      }

      this.minecraft.world.openSignEditor((SignTileEntity) tileentity);
   }

   @Override
   public void visit(ExperienceDataPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The three experience values are passed through in packet order.
      this.minecraft.world.setExperience(packet.getValue0(), packet.getValue1(), packet.getValue2());
   }

   @Override
   public void visit(UpdatePacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Packets for unloaded positions are dropped before any tile lookup.
      if (this.minecraft.currentWorld.isLoaded(packet.getPos())) {
         TileEntity tileentity = this.minecraft.currentWorld.getTileEntity(packet.getPos());
         int i = packet.getAction();
         // Each action code from 1 to 6 is accepted only for its one tile-entity type. Example:
         // action 3 loads into a BeaconBlockEntity, but action 3 aimed at a banner is ignored.
         boolean flag = i == 1 && tileentity instanceof SpawnerTileEntity
               || i == 2 && tileentity instanceof CommandTileEntity
               || i == 3 && tileentity instanceof BeaconBlockEntity
               || i == 4 && tileentity instanceof SkullBlockEntity
               || i == 5 && tileentity instanceof PotionCloud
               || i == 6 && tileentity instanceof BannerTileEntity;
         if (flag) {
            tileentity.load(packet.getTag());
         }
      }

   }

   @Override
   public void visit(ItemEntry packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      ClientPlayer entityplayersp = this.minecraft.world;
      // The GUI id is compared with three table strings; unmatched ids fall to the generic slot or
      // no-slot windows.
      if (ShaderStrings.strings[0x1368 & 0x47ea].equals(packet.getGuiId())) {
         entityplayersp.openContainer(new SimpleInventory(packet.getTitle(), packet.getSlotCount()));
         // Every branch that opens a window then stores the server's window id, which later slot
         // packets must match.
         entityplayersp.openContainer.windowId = packet.getWindowId();
      } else if (ExtraStringTable.strings[~0x5c58 & 0x10ab].equals(packet.getGuiId())) {
         entityplayersp.displayVillagerTrades(new BasicTrackerEntry(entityplayersp, packet.getTitle()));
         entityplayersp.openContainer.windowId = packet.getWindowId();
      } else if (StringTable3.strings[0x4af & ~0x3550].equals(packet.getGuiId())) {
         // This kind resolves its inventory owner by entity id; when the entity is not a
         // PackMount, no window opens and the window id is left as it was.
         Entity entity = this.level.getEntityById(packet.getEntityId());
         if (entity instanceof PackMount) {
            entityplayersp.displayGUIChest((PackMount) entity,
                  new SimpleInventory(packet.getTitle(), packet.getSlotCount()));
            entityplayersp.openContainer.windowId = packet.getWindowId();
         }
      } else if (!packet.hasSlots()) {
         entityplayersp.displayGui(new LocalInteraction(packet.getGuiId(), packet.getTitle()));
         entityplayersp.openContainer.windowId = packet.getWindowId();
      } else {
         entityplayersp.openContainer((Inventory) new LocalContainer(packet.getGuiId(), packet.getTitle(),
               packet.getSlotCount()));
         entityplayersp.openContainer.windowId = packet.getWindowId();
      }

   }

   @Override
   public void visit(ServerDifficultyPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Difficulty and its lock flag both go to the current world's info.
      this.minecraft.currentWorld.getWorldInfo().setDifficulty(packet.getDifficulty());
      this.minecraft.currentWorld.getWorldInfo().setDifficultyLocked(packet.isDifficultyLocked());
   }

   @Override
   public void visit(EntityMountPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The resolved entity is used directly, with no null check before trySleep.
      packet.resolveEntity(this.level).trySleep(packet.getData());
   }

   @Override
   public void visit(CameraPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = packet.getEntity(this.level);
      // An unresolved entity leaves the client unchanged.
      if (entity != null) {
         this.minecraft.setHeldItem(entity);
      }

   }

   @Override
   public void visit(LongPair packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Total world time always follows the server.
      this.minecraft.currentWorld.setTotalWorldTime(packet.getTotalWorldTime());
      // When the ScalePanel setting is enabled and its value is non-zero, world time is forced to
      // the negated setting instead of the server value. Example: a setting of 6000 stores -6000;
      // a setting of 0 keeps the packet time.
      int gameRuleSetting = this.serverSettings.isEnabled() ? this.serverSettings.scaleSetting.getInt() : 0;
      this.minecraft.currentWorld.setWorldTime(gameRuleSetting != 0 ? -gameRuleSetting : packet.getWorldTime());
   }

   @Override
   public void visit(MapDataPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Map data is loaded by id before the packet fields are written into it, and the item
      // renderer is refreshed with the result.
      ItemInteractor mapdata = MapItem.loadMapData(packet.getMapId(), this.minecraft.currentWorld);
      packet.applyTo(mapdata);
      this.minecraft.gameRenderer.getItemRenderer().update(mapdata);
   }

   @Override
   public void visit(CombatEventPacket packet) {
      // Only the thread check runs; the combat event has no further effect here.
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
   }

   @Override
   public void visit(WindowOpen packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // A fresh PlayerController is installed first, because setGameType further down is called on
      // it.
      this.minecraft.playerController = new PlayerController(this.minecraft, this);
      // The world uses seed 0 and a false flag, with game type, hardcore flag, world type,
      // dimension and difficulty from the join packet.
      this.level = new ClientWorld(this, new ItemProperties(0L, packet.getGameType(), false,
            packet.isHardcore(), packet.getWorldType()), packet.getDimension(), packet.getDifficulty(),
            this.minecraft.profiler);
      this.minecraft.gameSettings.difficulty = packet.getDifficulty();
      // Dimension, entity id and the reduced-debug flag are written to minecraft.world only after
      // loadWorld has run.
      this.minecraft.loadWorld(this.level);
      this.minecraft.world.dimension = packet.getDimension();
      if (this.minecraft.serviceContainer.componentManager.gameState.smoothLightingToggle.getBoolean()) {
         this.minecraft.displayGuiScreen(new TimedRedirectScreen(this));
      }

      this.minecraft.world.setEntityId(packet.getEntityId());
      // Replaces the default of 20 for the rest of this session.
      this.tickRate = packet.getTickRate();
      this.minecraft.world.setReducedDebug(packet.hasReducedDebug());
      this.minecraft.playerController.setGameType(packet.getGameType());
      this.minecraft.gameSettings.applyJoinSettings();
      // Announces the client brand on a table channel. The current server entry is passed only
      // when no integrated server is running, and null otherwise.
      this.connection.sendPacketQueued(new ByteBufPacket(ExtraStringTable.strings[0x43c5 & 0x2f7],
            new PacketBuffer(Unpooled.buffer()).writeString(this.minecraft.serviceContainer.getClientBrand(
                  this.minecraft.isIntegratedRunning() ? null : this.minecraft.getCurrentServer()))));
      // The event is posted last, after world, player and settings are all in place.
      this.minecraft.serviceContainer.getEventBus().post(new EntityEvent(packet));
   }

   public void sendPacket(Packet2 packet) {
      // Queues the packet on the shared connection; the slot-damage and keep-alive handlers reply
      // through here.
      this.connection.sendPacketQueued(packet);
   }

   @Override
   public void visit(StatisticsPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      boolean flag = false;

      for (Map.Entry entry : packet.getStats().entrySet()) {
         Stat statbase = (Stat) entry.getKey();
         int i = (Integer) entry.getValue();
         // Only achievements with a positive value count toward flag; plain stats are just stored.
         if (statbase.isAchievement() && i > 0) {
            // A popup appears only after the first stats packet, and only when the tracker still
            // holds 0 for that achievement. This check reads the old value before setValue below
            // overwrites it.
            if (this.statsReceived && this.minecraft.world.getStatTracker().getValue(statbase) == 0) {
               Achievement achievement = (Achievement) statbase;
               this.minecraft.statsManager.show(achievement);
               // Earning the root achievement turns the tutorial off and saves the options at
               // once.
               if (statbase == Achievements.achievementRoot) {
                  this.minecraft.gameSettings.tutorialEnabled = false;
                  this.minecraft.gameSettings.saveOptions();
               }
            }

            flag = true;
         }

         // Every stat, achievement or not, is written to the tracker.
         this.minecraft.world.getStatTracker().setValue(this.minecraft.world, statbase, i);
      }

      // A first stats packet with no earned achievement shows the root-achievement warning while
      // the tutorial is enabled.
      if (!this.statsReceived && !flag && this.minecraft.gameSettings.tutorialEnabled) {
         this.minecraft.statsManager.showWarning(Achievements.achievementRoot);
      }

      this.statsReceived = true;
      // An open ScreenListener is told the stats changed.
      if (this.minecraft.currentScreen instanceof ScreenListener) {
         ((ScreenListener) this.minecraft.currentScreen).onTipsChanged();
      }

   }

   @Override
   public void visit(SPacketBlockChange packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Invalidates the block's region and sets the new state in one call, the same path
      // multi-block changes use.
      this.level.invalidateRegionAndSetBlock(packet.getPos(), packet.getState());
   }

   @Override
   public void visit(EntityNbtPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = packet.getEntity(this.level);
      if (entity != null) {
         // Entities the packet cannot resolve are skipped.
         entity.updateFromNBT(packet.getTag());
      }

   }

   @Override
   public void visit(Blueprint packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The explosion has no exploder, and its block offsets come from the packet.
      // doExplosion(true) runs the client-side effects.
      Explosion explosion = new Explosion(this.minecraft.currentWorld, null, packet.getOriginX(),
            packet.getOriginY(), packet.getOriginZ(), packet.getScale(), packet.getOffsets());
      explosion.doExplosion(true);
      // Each extent is added to the local player's current motion instead of replacing it.
      this.minecraft.world.motionX += (double) packet.getExtentX();
      this.minecraft.world.motionY += (double) packet.getExtentY();
      this.minecraft.world.motionZ += (double) packet.getExtentZ();
   }

   @Override
   public void visit(HeadRotationPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = packet.findEntity(this.level);
      if (entity != null) {
         // Head yaw uses the same 256-step scale as other angles; for example, 128 gives 180.0
         // degrees.
         entity.setRotationYawHead(packet.getStatus() * 360 / 256.0F);
      }

   }

   @Override
   public void visit(EntityLinkPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      Entity entity1 = this.level.getEntityById(packet.getTargetId());
      // Layer 0 mounts or dismounts; layer 1 sets or clears ownership on a TameableEntity; other
      // layers change nothing.
      if (packet.getLayer() == 0) {
         boolean flag = false;
         // When the rider is the local player, the player object itself is used and a target boat
         // is marked not empty. For any other rider, a target boat is marked empty.
         if (packet.getEntityId() == this.minecraft.world.getEntityId()) {
            entity = this.minecraft.world;
            if (entity1 instanceof BoatEntity) {
               ((BoatEntity) entity1).setEmpty(false);
            }

            // The message shows only when the player was not riding and a target exists, so
            // switching between mounts stays silent.
            flag = entity.ridingEntity == null && entity1 != null;
         } else if (entity1 instanceof BoatEntity) {
            ((BoatEntity) entity1).setEmpty(true);
         }

         // An unknown rider that is not the local player ends handling here.
         if (entity == null) {
            return;
         }

         // A null target is passed on unchanged to mountEntity.
         entity.mountEntity(entity1);
         if (flag) {
            OptionsStore gamesettings = this.minecraft.gameSettings;
            // The overlay text is a translated table string that includes the sneak key's display
            // name.
            this.minecraft.hudController.setOverlayMessage(TextUtil.translate(ExtraStringTable.strings[~0x6c0a & 0x62e7],
                  OptionsStore.getKeyDisplayName(gamesettings.keySneak.getKeyCode())), false);
         }
      } else if (packet.getLayer() == 1 && entity instanceof TameableEntity) {
         // A known target becomes the owner; a missing one calls clearSitting with both flags
         // false.
         if (entity1 != null) {
            ((TameableEntity) entity).setOwner(entity1, false);
         } else {
            ((TameableEntity) entity).clearSitting(false, false);
         }
      }

   }

   public PlayerInfo getPlayerInfoByName(String playerName) {
      // Linear scan with case-sensitive equals; returns the first match, or null when no entry has
      // that name.
      for (PlayerInfo networkplayerinfo : this.playerInfoMap.values()) {
         if (networkplayerinfo.getProfile().getName().equals(playerName)) {
            return networkplayerinfo;
         }
      }

      return null;
   }

   @Override
   public void visit(EntityMetadataPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      // Needs both a known entity and a non-null metadata list.
      if (entity != null && packet.getMetadata() != null) {
         entity.getDataWatcher().updateWatchedObjects(packet.getMetadata());
      }

   }

   @Override
   public void visit(PlayerAbilitiesPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      PlayerEntity entityplayer = this.minecraft.world;
      // Each ability flag and both speeds are copied from the server, overwriting local values.
      entityplayer.abilities.disableDamage = packet.isInvulnerable();
      entityplayer.abilities.isFlying = packet.isFlying();
      entityplayer.abilities.allowFlying = packet.isAllowFlying();
      entityplayer.abilities.isCreativeMode = packet.isCreativeMode();
      entityplayer.abilities.setFlySpeed(packet.getFlySpeed());
      entityplayer.abilities.setWalkSpeed(packet.getWalkSpeed());
   }

   @Override
   public void handleDisconnect(TextComponent reason) {
      // The world is unloaded before the disconnect screen appears.
      this.minecraft.loadWorld((ClientWorld) null);
      // The disconnected screen returns to the screen given at construction; when that is null, it
      // returns to a BookBrowserGui built on a new TitleScreen.
      if (this.fallbackScreen != null) {
         this.minecraft.displayGuiScreen(new DisconnectedScreen(this.fallbackScreen,
               ExtraStringTable.strings[0x43ed & ~0x7119], reason));
      } else {
         this.minecraft.displayGuiScreen(new DisconnectedScreen(new BookBrowserGui(new TitleScreen()),
               ExtraStringTable.strings[0x2be5 & ~0x391b], reason));
      }

      // Listeners are told after the screen switch.
      this.minecraft.serviceContainer.getEventBus().post(new DisconnectEvent());
   }

   @Override
   public void visit(SpawnExperienceOrbPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Position is decoded from the raw fixed-point values, while serverPos keeps them raw.
      // Rotation is zero and the xp value goes to the orb.
      Entity entity = new ExperienceOrb(this.level, packet.getX() / 32.0D,
            packet.getY() / 32.0D, packet.getZ() / 32.0D, packet.getXpValue());
      entity.serverPosX = packet.getX();
      entity.serverPosY = packet.getY();
      entity.serverPosZ = packet.getZ();
      entity.rotationYaw = 0.0F;
      entity.rotationPitch = 0.0F;
      entity.setEntityId(packet.getEntityId());
      this.level.addEntityToWorld(packet.getEntityId(), entity);
   }

   public Connection getConnection() {
      // Returns the connection passed to the constructor.
      return this.connection;
   }

   @Override
   public void visit(TeamPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Scoreboard scoreboard = this.level.getScoreboard();
      ScoreTeam scoreplayerteam;
      // Action 0 creates the team; every other action looks up an existing team by name.
      if (packet.getAction() == 0) {
         scoreplayerteam = scoreboard.addTeam(packet.getName());
      } else {
         scoreplayerteam = scoreboard.getTeam(packet.getName());
      }

      // Actions 0 and 2 set display name, prefix, suffix, name-tag visibility and friendly flags.
      // The color changes only when its index maps to a ChatColor.
      if (packet.getAction() == 0 || packet.getAction() == 2) {
         scoreplayerteam.setDisplayName(packet.getDisplayName());
         scoreplayerteam.setPrefix(packet.getPrefix());
         scoreplayerteam.setSuffix(packet.getSuffix());
         scoreplayerteam.setNameTagVisibility(DeathMessageVisibility.getByName(packet.getNameTagVisibility()));
         scoreplayerteam.setFriendlyFlags(packet.getFriendlyFlags());
         ChatColor color = ChatColor.getByColorIndex(packet.getColor());
         if (color != null) {
            scoreplayerteam.setColor(color);
         }
      }

      // Actions 0 and 3 add the listed players by team name; action 4 removes them from the
      // looked-up team.
      if (packet.getAction() == 0 || packet.getAction() == 3) {
         for (String s : packet.getPlayers()) {
            scoreboard.addPlayerToTeam(s, packet.getName());
         }
      }

      if (packet.getAction() == 4) {
         for (String s : packet.getPlayers()) {
            scoreboard.removePlayerFromTeam(s, scoreplayerteam);
         }
      }

      // Action 1 removes the team itself.
      if (packet.getAction() == 1) {
         scoreboard.removeTeam(scoreplayerteam);
      }

   }

   @Override
   public void visit(NamedBox packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The packet's values are forwarded in the order playSound takes them, with a false final
      // flag.
      this.minecraft.currentWorld.playSound(packet.getHeight(), packet.getWidth(), packet.getDepth(),
            packet.getName(), packet.getVolume(), packet.getBrightness(), false);
   }

   @Override
   public void visit(SpawnMobPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      double d = packet.getX() / 32.0D;
      double d1 = packet.getY() / 32.0D;
      double d2 = packet.getZ() / 32.0D;
      float f = packet.getYaw() * 360 / 256.0F;
      float f1 = packet.getPitch() * 360 / 256.0F;
      // The entity is created from its type id and cast to LivingEntity.
      LivingEntity living = (LivingEntity) EntityRegistry.createById(packet.getEntityType(), this.minecraft.currentWorld);
      living.serverPosX = packet.getX();
      living.serverPosY = packet.getY();
      living.serverPosZ = packet.getZ();
      // Head yaw and body yaw offset both come from the head value, on the same 256-step angle
      // scale.
      living.renderYawOffset = living.rotationYawHead = packet.getHeadPitch() * 360 / 256.0F;
      Entity[] parts = living.getParts();
      if (parts != null) {
         // shift the ids of the parts along with the main entity's id
         int i = packet.getEntityId() - living.getEntityId();

         for (int j = 0; j < parts.length; ++j) {
            parts[j].setEntityId(parts[j].getEntityId() + i);
         }
      }

      living.setEntityId(packet.getEntityId());
      living.setPositionAndRotation(d, d1, d2, f, f1);
      // Velocity arrives in units of 1/8000 block per tick, so a raw 8000 becomes 1.0.
      living.motionX = packet.getVelocityX() / 8000.0F;
      living.motionY = packet.getVelocityY() / 8000.0F;
      living.motionZ = packet.getVelocityZ() / 8000.0F;
      this.level.addEntityToWorld(packet.getEntityId(), living);
      // Metadata is applied after the mob is in the world, and a null list is skipped.
      List list = packet.getMetadata();
      if (list != null) {
         living.getDataWatcher().updateWatchedObjects(list);
      }

   }

   @Override
   public void visit(SlotHolder packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Delegates to the local player's disposePlayer.
      this.minecraft.world.disposePlayer();
   }

   @Override
   public void visit(FogEffect packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // A count of 0 spawns one particle at the exact position, with speed times each offset as
      // its velocity. Example: speed 0.5 and offsetX 2 give a velocity of 1.0 on x.
      if (packet.getCount() == 0) {
         double d0 = packet.getSpeed() * packet.getOffsetX();
         double d1 = packet.getSpeed() * packet.getOffsetY();
         double d2 = packet.getSpeed() * packet.getOffsetZ();

         try {
            this.level.spawnParticle(packet.getParticleType(), packet.isLongDistance(), packet.getX(), packet.getY(),
                  packet.getZ(), d0, d1, d2, packet.getArguments());
         } catch (Throwable throwable) {
            // A failed spawn is logged with the particle type and does not end packet handling.
            logger.warn(ExtraStringTable.strings[0x2fe & 0x1aeb] + packet.getParticleType());
         }
      } else {
         // A positive count scatters that many particles. Each position offset is a Gaussian
         // sample times the matching offset, and each velocity a Gaussian sample times the speed.
         for (int i = 0; i < packet.getCount(); ++i) {
            double d3 = this.random.nextGaussian() * packet.getOffsetX();
            double d4 = this.random.nextGaussian() * packet.getOffsetY();
            double d5 = this.random.nextGaussian() * packet.getOffsetZ();
            double d6 = this.random.nextGaussian() * packet.getSpeed();
            double d7 = this.random.nextGaussian() * packet.getSpeed();
            double d8 = this.random.nextGaussian() * packet.getSpeed();

            try {
               this.level.spawnParticle(packet.getParticleType(), packet.isLongDistance(), packet.getX() + d3,
                     packet.getY() + d4, packet.getZ() + d5, d6, d7, d8, packet.getArguments());
            } catch (Throwable throwable) {
               logger.warn(ExtraStringTable.strings[0xbfa & 0x2ea] + packet.getParticleType());
               // The first failure in a batch logs once and returns, which skips the remaining
               // particles.
               return;
            }
         }
      }

   }

   @Override
   public void visit(AttachEntityPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getAttachedEntityId());
      // The vehicle id is cast to LivingEntity; when no entity has that id, the local player is
      // used as the collector.
      LivingEntity collector = (LivingEntity) this.level.getEntityById(packet.getVehicleId());
      if (collector == null) {
         collector = this.minecraft.world;
      }

      if (entity != null) {
         if (entity instanceof ExperienceOrb) {
            // Orbs and other entities use different sound names. The pitch is ((a - b) * 0.7 + 1)
            // * 2 with a and b in [0, 1), which keeps it between 0.6 and 3.4, at volume 0.2.
            this.level.playSoundAtEntity(entity, DialogMessages.strings[0x2372 & 0x135a],
                  0.2F, ((this.random.nextFloat() - this.random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
         } else {
            this.level.playSoundAtEntity(entity, StringTable.strings[0x11ed & ~0x5282],
                  0.2F, ((this.random.nextFloat() - this.random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
         }

         // The particle is added before the entity is removed, so it starts from the entity's last
         // position.
         this.minecraft.particleManager.addParticle(new TrackingFrameParticle(this.level, entity, collector, 0.5F));
         this.level.removeEntityFromWorld(packet.getAttachedEntityId());
      }

   }

   @Override
   public void visit(LocatedCount packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The progress value is forwarded with the breaker id and position.
      this.minecraft.currentWorld.sendBlockBreakProgress(packet.getId(), packet.getPos(),
            packet.getCount());
   }

   @Override
   public void visit(QuadFaces packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      boolean flag = false;
      // flag becomes true whenever a sign is found at a loaded position, even one that cannot be
      // edited. Only editable signs receive the four lines and are marked dirty.
      if (this.minecraft.currentWorld.isLoaded(packet.getPos())) {
         TileEntity tileentity = this.minecraft.currentWorld.getTileEntity(packet.getPos());
         if (tileentity instanceof SignTileEntity) {
            SignTileEntity sign = (SignTileEntity) tileentity;
            if (sign.isEditable()) {
               System.arraycopy(packet.getFaces(), 0, sign.signText, 0, 4);
               sign.markDirty();
            }

            flag = true;
         }
      }

      // When no sign was found and a player exists, a chat message built from table strings and
      // the x, y and z coordinates reports the position.
      if (!flag && this.minecraft.world != null) {
         this.minecraft.world.addChatMessage(new TextNode(ExtraStringTable.strings[~0x7511 & 0x42e6]
               + packet.getPos().getX() + StringTableQ.strings[0x50e5 & 0x8ed] + packet.getPos().getY()
               + StringTableQ.strings[0xf5 & 0x5e5] + packet.getPos().getZ()));
      }

   }

   @Override
   public void visit(EntityAttributesPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getId());
      if (entity != null) {
         // Attribute updates for a known entity that is not living throw IllegalStateException
         // instead of being skipped.
         if (!(entity instanceof LivingEntity)) {
            throw new IllegalStateException(ExtraStringTable.strings[0x6eb & 0x1afb] + entity
                  + StringTableQ.strings[0x12f8 & ~0x33a3]);
         }

         AttributeMap baseattributemap = ((LivingEntity) entity).getAttributeMap();

         for (PlayerListEntry snapshot : packet.getEntries()) {
            // An unknown attribute name is registered on the spot as a BoundedStat with default 0.
            // Its range runs from the smallest normal positive double to Double.MAX_VALUE.
            AttributeInstance iattributeinstance = baseattributemap.getInstanceByName(snapshot.getName());
            if (iattributeinstance == null) {
               iattributeinstance = baseattributemap.registerAttribute(new BoundedStat(null, snapshot.getName(), 0.0D,
                     2.2250738585072014E-308D, Double.MAX_VALUE));
            }

            // Base value is set and old modifiers cleared, so the instance ends up with exactly
            // the modifiers listed in the packet.
            iattributeinstance.setBaseValue(snapshot.getValue());
            iattributeinstance.clearModifiers();

            for (AttributeModifier attributemodifier : snapshot.getProperties()) {
               iattributeinstance.applyModifier(attributemodifier);
            }
         }
      }

   }

   @Override
   public void visit(ChunkColumns packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);

      // Each column is treated as a full chunk. doPreChunk is always called with true, and the
      // same invalidate, fill and notify order as single chunks is used.
      for (int i = 0; i < packet.getCount(); ++i) {
         int j = packet.getChunkX(i);
         int k = packet.getChunkZ(i);
         this.level.doPreChunk(j, k, true);
         this.level.invalidateBlockReceiveRegion(j << 4, 0, k << 4, (j << 4) + 15, 256, (k << 4) + 15);
         Chunk chunk = this.level.getChunkAt(j, k);
         chunk.fillChunk(packet.getSectionBytes(i), packet.getSectionMask(i), true);
         this.level.notifyBlockRangeChanged(j << 4, 0, k << 4, (j << 4) + 15, 256, (k << 4) + 15);
         // Columns outside an OverworldProvider dimension reset their relight checks.
         if (!(this.level.dimension instanceof OverworldProvider)) {
            chunk.resetRelightChecks();
         }
      }

   }

   @Override
   public void visit(WorldBorderPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // The packet writes its own changes into this world's border.
      packet.apply(this.level.getWorldBorder());
   }

   @Override
   public void visit(SpawnEntityPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      double d = packet.getX() / 32.0D;
      double d1 = packet.getY() / 32.0D;
      double d2 = packet.getZ() / 32.0D;
      Entity entity = null;
      // The type code picks the entity class. Types that consume the data field set it to 0
      // afterwards, which also skips the velocity step further down.
      if (packet.getType() == 10) {
         entity = AbstractMinecart.create(this.level, d, d1, d2, ButtonKind.fromId(packet.getData()));
      } else if (packet.getType() == 90) {
         // For type 90 the data field is the owner's entity id; the hook is created only when the
         // owner is a PlayerEntity, and the field is cleared either way.
         Entity owner = this.level.getEntityById(packet.getData());
         if (owner instanceof PlayerEntity) {
            entity = new FishingHook(this.level, d, d1, d2, (PlayerEntity) owner);
         }

         packet.setData(0);
      } else if (packet.getType() == 60) {
         entity = new ArrowEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 61) {
         entity = new BurstEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 71) {
         entity = new ItemFrameEntity(this.level, new PackedVec3(MathHelper.floor(d), MathHelper.floor(d1),
               MathHelper.floor(d2)), Direction.fromHorizontal(packet.getData()));
         packet.setData(0);
      } else if (packet.getType() == 77) {
         entity = new ItemFrameEntity2(this.level, new PackedVec3(MathHelper.floor(d), MathHelper.floor(d1),
               MathHelper.floor(d2)));
         packet.setData(0);
      } else if (packet.getType() == 65) {
         entity = new EnderPearlEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 72) {
         entity = new EnderEyeEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 76) {
         entity = new FireworkRocketEntity(this.level, d, d1, d2, null);
      } else if (packet.getType() == 63) {
         // Types 63, 64 and 66 receive their velocity in the constructor, at 1/8000 block per
         // tick.
         entity = new ThrownExplosive(this.level, d, d1, d2, packet.getSpeedX() / 8000.0D,
               packet.getSpeedY() / 8000.0D, packet.getSpeedZ() / 8000.0D);
         packet.setData(0);
      } else if (packet.getType() == 64) {
         entity = new PickupEntity(this.level, d, d1, d2, packet.getSpeedX() / 8000.0D,
               packet.getSpeedY() / 8000.0D, packet.getSpeedZ() / 8000.0D);
         packet.setData(0);
      } else if (packet.getType() == 66) {
         entity = new TippedArrow(this.level, d, d1, d2, packet.getSpeedX() / 8000.0D,
               packet.getSpeedY() / 8000.0D, packet.getSpeedZ() / 8000.0D);
         packet.setData(0);
      } else if (packet.getType() == 62) {
         entity = new EggEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 73) {
         entity = new ThrownPotion(this.level, d, d1, d2, packet.getData());
         packet.setData(0);
      } else if (packet.getType() == 75) {
         entity = new ThrownExpBottle(this.level, d, d1, d2);
         packet.setData(0);
      } else if (packet.getType() == 1) {
         entity = new BoatEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 50) {
         entity = new TntPrimed(this.level, d, d1, d2, null);
      } else if (packet.getType() == 78) {
         entity = new ArmorStand(this.level, d, d1, d2);
      } else if (packet.getType() == 51) {
         entity = new EnderCrystal(this.level, d, d1, d2);
      } else if (packet.getType() == 2) {
         entity = new DroppedItemEntity(this.level, d, d1, d2);
      } else if (packet.getType() == 70) {
         // Only the low 16 bits of data form the block state id. Example: 0x10005 & 0xffff gives
         // state 5.
         entity = new FallingBlockEntity(this.level, d, d1, d2, Block.getStateById(packet.getData() & 0xffff));
         packet.setData(0);
      }

      if (entity != null) {
         entity.serverPosX = packet.getX();
         entity.serverPosY = packet.getY();
         entity.serverPosZ = packet.getZ();
         // Pitch and yaw are decoded on the 256-step scale; serverPos keeps the raw position
         // values.
         entity.rotationPitch = packet.getPitch() * 360 / 256.0F;
         entity.rotationYaw = packet.getYaw() * 360 / 256.0F;
         Entity[] parts = entity.getParts();
         if (parts != null) {
            // As in mob spawns, part ids shift by the gap between the packet id and the entity's
            // current id before the main id changes.
            int i = packet.getEntityId() - entity.getEntityId();

            for (int j = 0; j < parts.length; ++j) {
               parts[j].setEntityId(parts[j].getEntityId() + i);
            }
         }

         entity.setEntityId(packet.getEntityId());
         // An unknown type code leaves entity null, and nothing is added.
         this.level.addEntityToWorld(packet.getEntityId(), entity);
         // A positive data value that was not cleared means the packet also carries a velocity.
         // For an arrow (type 60), the data is also the shooter's id, linked only when that
         // shooter is a living entity.
         if (packet.getData() > 0) {
            if (packet.getType() == 60) {
               Entity entity1 = this.level.getEntityById(packet.getData());
               if (entity1 instanceof LivingEntity && entity instanceof ArrowEntity) {
                  ((ArrowEntity) entity).shootingEntity = entity1;
               }
            }

            entity.setVelocity(packet.getSpeedX() / 8000.0D, packet.getSpeedY() / 8000.0D,
                  packet.getSpeedZ() / 8000.0D);
         }
      }

   }

   @Override
   public void visit(SlotDamage packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Container container = null;
      PlayerEntity entityplayer = this.minecraft.world;
      // Window 0 is the player's own container; otherwise the id must match the open container, or
      // nothing is sent.
      if (packet.getSlot() == 0) {
         container = entityplayer.inventoryContainer;
      } else if (packet.getSlot() == entityplayer.openContainer.windowId) {
         container = entityplayer.openContainer;
      }

      if (container != null && !packet.isBroken()) {
         // Replies only for a known window when isBroken is false, echoing the window id and
         // damage value with true.
         this.sendPacket(new TransactionReplyPacket(packet.getSlot(), packet.getDamage(), true));
      }

   }

   @Override
   public void visit(EntityEquipmentPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      if (entity != null) {
         // Unknown entity ids are ignored.
         entity.setCurrentItemOrArmor(packet.getSlot(), packet.getStack());
      }

   }

   @Override
   public void visit(TabCompletePacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      String[] astring = packet.getMatches();
      // Suggestions are dropped when no chat screen is open.
      if (this.minecraft.currentScreen instanceof ChatScreen) {
         ((ChatScreen) this.minecraft.currentScreen).setSuggestions(astring);
      }

   }

   @Override
   public void visit(ObjectivePacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Scoreboard scoreboard = this.level.getScoreboard();
      // Mode 0 adds the objective with DUMMY criteria and sets its display name and render type.
      // Mode 1 removes it, and mode 2 updates those two fields on the existing objective.
      if (packet.getMode() == 0) {
         LevelKey scoreobjective = scoreboard.addObjective(packet.getName(), ObjectiveCriteria.DUMMY);
         scoreobjective.setDisplayName(packet.getDisplayName());
         scoreobjective.setRenderType(packet.getRenderType());
      } else {
         LevelKey scoreobjective = scoreboard.getObjective(packet.getName());
         if (packet.getMode() == 1) {
            scoreboard.removeObjective(scoreobjective);
         } else if (packet.getMode() == 2) {
            scoreobjective.setDisplayName(packet.getDisplayName());
            scoreobjective.setRenderType(packet.getRenderType());
         }
      }

   }

   @Override
   public void visit(EntityMotionPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      if (entity != null) {
         // Each raw velocity component is divided by 8000, so a raw 4000 becomes 0.5.
         entity.setVelocity(packet.getVelocityX() / 8000.0D, packet.getVelocityY() / 8000.0D,
               packet.getVelocityZ() / 8000.0D);
      }

   }

   public GameProfile getGameProfile() {
      // Returns the profile passed to the constructor.
      return this.gameProfile;
   }

   @Override
   public void visit(DisplaySlotPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Scoreboard scoreboard = this.level.getScoreboard();
      // An empty objective name clears the display slot; any other name is looked up and may
      // resolve to null.
      if (packet.getObjectiveName().length() == 0) {
         scoreboard.setObjectiveInSlot(packet.getPosition(), null);
      } else {
         LevelKey scoreobjective = scoreboard.getObjective(packet.getObjectiveName());
         scoreboard.setObjectiveInSlot(packet.getPosition(), scoreobjective);
      }

   }

   @Override
   public void visit(PlayerListPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      for (ProfileEntry entry : packet.getEntries()) {
         // REMOVE_PLAYER deletes by profile id and skips the switch; an unknown id removes
         // nothing.
         if (packet.getAction() == PlayerListAction.REMOVE_PLAYER) {
            this.playerInfoMap.remove(entry.getProfile().getId());
            continue;
         }

         PlayerInfo networkplayerinfo = this.playerInfoMap.get(entry.getProfile().getId());
         // ADD_PLAYER always builds a fresh entry, replacing any existing entry with the same
         // UUID.
         if (packet.getAction() == PlayerListAction.ADD_PLAYER) {
            networkplayerinfo = new PlayerInfo(entry);
            this.playerInfoMap.put(networkplayerinfo.getProfile().getId(), networkplayerinfo);
         }

         // Update actions change only existing entries; an update for an unknown UUID is ignored.
         if (networkplayerinfo != null) {
            switch (packet.getAction()) {
               case ADD_PLAYER:
                  networkplayerinfo.setTracker(entry.getGameType());
                  networkplayerinfo.setLatency(entry.getPing());
                  continue;
               case UPDATE_GAME_MODE:
                  networkplayerinfo.setTracker(entry.getGameType());
                  continue;
               case UPDATE_LATENCY:
                  networkplayerinfo.setLatency(entry.getPing());
                  continue;
               case UPDATE_DISPLAY_NAME:
                  networkplayerinfo.setWorld(entry.getItem());
                  continue;
               default:
                  continue;
            }
         }
      }

   }

   @Override
   public void visit(ByteValuePacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Values outside 0 to hotbar size minus one are ignored, so the selected slot stays valid.
      if (packet.getValue() >= 0 && packet.getValue() < PlayerInventory.getHotbarSize()) {
         this.minecraft.world.inventory.currentItem = packet.getValue();
      }

   }

   public Collection<PlayerInfo> getPlayerInfos() {
      // HashMap.values is a live view, so later list packets show through the returned collection.
      return this.playerInfoMap.values();
   }

   @Override
   public void visit(EntityPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = packet.findEntity(this.level);
      if (entity != null) {
         // Relative moves add raw deltas to serverPos and decode the sum. Example: serverPosX 320
         // plus a delta of 16 gives 336, which is 10.5 blocks.
         entity.serverPosX += packet.getX();
         entity.serverPosY += packet.getY();
         entity.serverPosZ += packet.getZ();
         // Rotation changes only when isFixed is set; otherwise the current yaw and pitch are
         // passed back unchanged.
         entity.setPositionAndRotationDirect(entity.serverPosX / 32.0D, entity.serverPosY / 32.0D,
               entity.serverPosZ / 32.0D, packet.isFixed() ? packet.getYaw() * 360 / 256.0F : entity.rotationYaw,
               packet.isFixed() ? packet.getPitch() * 360 / 256.0F : entity.rotationPitch, 3, false);
         entity.onGround = packet.isOnGround();
      }

   }

   @Override
   public void visit(IntPacket packet) {
      // The keep-alive reply echoes the id at once, without the thread check.
      this.sendPacket(new KeepAlivePacket(packet.getId()));
   }

   @Override
   public void visit(RemoveEffectPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      // Only living entities can lose an effect; other ids are ignored.
      if (entity instanceof LivingEntity) {
         ((LivingEntity) entity).removePotionEffect(packet.getEffectId());
      }

   }

   @Override
   public void visit(SpawnPaintingPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // A RemotePlayer built from position, facing and title is added under the packet's entity
      // id.
      RemotePlayer painting = new RemotePlayer(this.level, packet.getPosition(), packet.getFacing(), packet.getTitle());
      this.level.addEntityToWorld(packet.getEntityId(), painting);
   }

   @Override
   public void visit(AnimationPacket packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      Entity entity = this.level.getEntityById(packet.getEntityId());
      if (entity != null) {
         // Types 0 and 2 cast the entity, to LivingEntity and PlayerEntity respectively. Types 4
         // and 5 add crit and magic-crit effects, and any other type does nothing.
         if (packet.getAnimationType() == 0) {
            ((LivingEntity) entity).swingItem();
         } else if (packet.getAnimationType() == 1) {
            entity.performHurtAnimation();
         } else if (packet.getAnimationType() == 2) {
            ((PlayerEntity) entity).wakeUpPlayer(false, false, false);
         } else if (packet.getAnimationType() == 4) {
            this.minecraft.particleManager.addEffect(entity, ParticleType.CRIT);
         } else if (packet.getAnimationType() == 5) {
            this.minecraft.particleManager.addEffect(entity, ParticleType.MAGIC_CRIT);
         }
      }

   }

   @Override
   public void visit(SlotOffset packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      PlayerEntity entityplayer = this.minecraft.world;
      // The progress bar updates only when a container is open and its window id matches.
      if (entityplayer.openContainer != null
            && entityplayer.openContainer.windowId == packet.getSlot()) {
         entityplayer.openContainer.updateProgressBar(packet.getOffsetX(), packet.getOffsetY());
      }

   }

   @Override
   public void visit(PacketEvent packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      PlayerEntity entityplayer = this.minecraft.world;
      int i = packet.getIndex();
      float f = packet.getWeight();
      // Weight is rounded to the nearest int. Example: 1.4 gives floorFloat(1.9) = 1, while 1.5
      // gives 2; game-mode changes use this rounded id.
      int j = MathHelper.floorFloat(f + 0.5F);
      // A message is sent only for an index inside the labels array whose label is not null.
      if (i >= 0 && i < PacketEvent.labels.length && PacketEvent.labels[i] != null) {
         entityplayer.sendMessage(new FormatComponent(PacketEvent.labels[i]));
      }

      // Index 1 sets raining to true with strength 0, and index 2 sets it to false with strength
      // 1.
      if (i == 1) {
         this.level.getWorldInfo().setRaining(true);
         this.level.setRainStrength(0.0F);
      } else if (i == 2) {
         this.level.getWorldInfo().setRaining(false);
         this.level.setRainStrength(1.0F);
      } else if (i == 3) {
         this.minecraft.playerController.setGameType(GameMode2.getById(j));
      } else if (i == 4) {
         this.minecraft.displayGuiScreen(new CreditsScreen());
      } else if (i == 6) {
         // The sound plays at eye height with volume 0.18 and pitch 0.45.
         this.level.playSound(entityplayer.posX, entityplayer.posY + entityplayer.getEyeHeight(),
               entityplayer.posZ, ExtraStringTable.strings[0x3e7 & ~0x2d10], 0.18F, 0.45F, false);
      } else if (i == 7) {
         // Indexes 7 and 8 use the raw weight, not the rounded value, as rain and thunder
         // strength.
         this.level.setRainStrength(f);
      } else if (i == 8) {
         this.level.setThunderStrength(f);
      } else if (i == 10) {
         // Index 10 spawns one MOB_APPEARANCE particle at the player with no velocity, then plays
         // a table sound at full volume and pitch.
         this.level.spawnParticle(ParticleType.MOB_APPEARANCE, entityplayer.posX, entityplayer.posY, entityplayer.posZ,
               0.0D, 0.0D, 0.0D, new int[0]);
         this.level.playSound(entityplayer.posX, entityplayer.posY, entityplayer.posZ,
               ExtraStringTable.strings[~0x4d13 & 0xafa], 1.0F, 1.0F, false);
      }

   }

   @Override
   public void visit(ScheduledTick packet) {
      PacketThreadUtil.checkThread(packet, this, this.minecraft);
      // Active packets are broadcast, and inactive ones play as a local world event, both with the
      // same duration, position and priority arguments.
      if (packet.isActive()) {
         this.minecraft.currentWorld.broadcastSound(packet.getDuration(), packet.getPos(), packet.getPriority());
      } else {
         this.minecraft.currentWorld.playEvent(packet.getDuration(), packet.getPos(), packet.getPriority());
      }

   }
}
