/*
 * Keeps the server's roster of connected players in two structures, an ordered list and a
 * UUID-keyed map, and runs the join, respawn, dimension-change and leave sequences against them.
 * initPlayerConnection loads saved data, sends the opening packets and then calls addPlayer, which
 * fills both collections and announces the player; respawnPlayer and removePlayer undo and redo
 * that bookkeeping. checkJoinAllowed decides admission from the profile ban list, whitelist, IP
 * ban list and player cap, all held here. Broadcast helpers walk the list to reach everyone, one
 * dimension, a radius or a team. Player data storage stays null until setWorlds runs, so loading
 * and saving depend on that call coming first.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class PlayerList {

	/**
	 * Ordered roster walked by every broadcast; addPlayer, respawnPlayer and removePlayer keep it
	 * in step with playersByUuid.
	 */
	private final List<EntityPlayerMP> players;
	/**
	 * One instance per UUID; removePlayer drops an entry only while it still points at the leaving
	 * instance, so a newer instance under the same UUID survives.
	 */
	private final Map<UUID, EntityPlayerMP> playersByUuid;
	private final ProfileBanList bannedPlayers;
	private final IpBanList bannedIps;
	private final OpList ops;
	private final ProfileWhitelist whitelist;
	/**
	 * Progress trackers per UUID, created lazily by getProgressTracker, saved by savePlayerData
	 * and dropped by removePlayer.
	 */
	private final Map<UUID, ProgressTracker> playerDataFiles;
	private final AbstractServer server;
	private static final SimpleDateFormat dateFormat;
	/**
	 * When true, canSendCommands (and so isOp) grants command rights to every profile.
	 */
	private boolean bypassChecks;
	private static final Logger logger;
	/**
	 * Cap enforced by checkJoinAllowed; the constructor sets 8, and subclasses may change it since
	 * it is protected.
	 */
	protected int maxPlayers;
	private int viewDistance;
	/**
	 * Game mode given to a joining player by setRespawnPosition when there is no earlier instance
	 * to copy from; null leaves the player's mode unchanged.
	 */
	private GameMode2 spawnPoint;
	/**
	 * While false, isWhitelisted admits every profile.
	 */
	private boolean whitelistEnabled;
	/**
	 * Counts sendPeriodicUpdate calls since the last latency broadcast.
	 */
	private int tickCounter;
	/**
	 * Player data storage taken from the first world in setWorlds.
	 */
	private SaveStorage playerDataManager;
	public static final File bannedPlayersFile;
	public static final File bannedIpsFile;
	public static final File opsFile;
	public static final File whitelistFile;

	static {
		// The four list file locations and the ban-expiry date format are built once, at class
		// load, from shared string tables.
		bannedPlayersFile = new File(AttributeKeys.strings[~0xc2c & 0x6fb]);
		bannedIpsFile = new File(AttributeKeys.strings[~0x5d03 & 0x56d6]);
		opsFile = new File(AttributeKeys.strings[~0x3d21 & 0x33f7]);
		whitelistFile = new File(AttributeKeys.strings[0x13fd & 0x2d7]);
		logger = LogManager.getLogger();
		dateFormat = new SimpleDateFormat(
				AttributeKeys.strings[~0x5528 & 0x42df]);
	}

	/**
	 * Starts with empty collections and a cap of 8; both ban lists are disabled here, while the
	 * whitelist and op list get no such call.
	 */
	public PlayerList(final AbstractServer serverIn) {
		this.players = Lists.newArrayList();
		this.playersByUuid = Maps.newHashMap();
		this.bannedPlayers = new ProfileBanList(PlayerList.bannedPlayersFile);
		this.bannedIps = new IpBanList(PlayerList.bannedIpsFile);
		this.whitelist = new ProfileWhitelist(PlayerList.whitelistFile);
		this.ops = new OpList(PlayerList.opsFile);
		this.playerDataFiles = Maps.newHashMap();
		this.server = serverIn;
		this.bannedPlayers.setEnabled(false);
		this.bannedIps.setEnabled(false);
		this.maxPlayers = 8;
	}

	/**
	 * Sends every team with mode 0, then walks display slots 0 to 18 and sends the start packets
	 * of each objective shown there; the set ensures an objective shown in slots 0 and 1 is sent
	 * only once.
	 */
	protected void sendMapData(final ServerScoreboard serverScoreboardIn,
			final EntityPlayerMP playerIn) {
		final Set<LevelKey> set = Sets.newHashSet();

		for (final ScoreTeam scorePlayerTeam : serverScoreboardIn.getTeams()) {
			playerIn.connection.sendPacket(new TeamPacket(scorePlayerTeam, 0));
		}

		for (int i = 0; i < 19; ++i) {
			final LevelKey ScoreObjective = serverScoreboardIn
					.getObjectiveInSlot(i);

			if ((ScoreObjective != null) && !set.contains(ScoreObjective)) {
				for (final Packet2 packet : serverScoreboardIn
						.createStartPackets(ScoreObjective)) {
					playerIn.connection.sendPacket(packet);
				}

				set.add(ScoreObjective);
			}
		}
	}

	public void setBypassChecks(final boolean bypass) {
		this.bypassChecks = bypass;
	}

	/**
	 * Matches on the player's dimension field, so a player counts for whatever dimension number
	 * that field holds.
	 */
	public void sendPacketToDimension(final Packet2 packet, final int dimension) {
		for (int i = 0; i < this.players.size(); ++i) {
			EntityPlayerMP entityplayermp = this.players.get(i);

			if (entityplayermp.dimension == dimension) {
				entityplayermp.connection.sendPacket(packet);
			}
		}
	}

	public int getViewDistance() {
		return this.viewDistance;
	}

	/**
	 * Adds the profile to the whitelist.
	 */
	public void addToWhitelist(final GameProfile profile) {
		this.whitelist.add(new WhitelistEntry(profile));
	}

	public void onTick() {
	}

	/**
	 * The player is already in the list when ADD_PLAYER goes out, so it receives its own entry;
	 * the loop then sends it one entry per listed player, itself included again. The entity is
	 * spawned before switchWorld, which with null skips any removal and just registers the player
	 * with its current world's manager and loads its chunk.
	 */
	public void addPlayer(final EntityPlayerMP playerIn) {
		this.players.add(playerIn);
		this.playersByUuid.put(playerIn.getUniqueID(), playerIn);
		this.sendToAllPlayers(new PlayerListPacket(PlayerListAction.ADD_PLAYER,
				playerIn));
		final ServerWorld worldserver = this.server
				.getWorld(playerIn.dimension);
		worldserver.spawnEntity(playerIn);
		this.switchWorld(playerIn, (ServerWorld) null);

		for (int i = 0; i < this.players.size(); ++i) {
			final EntityPlayerMP entityplayermp = this.players.get(i);
			playerIn.connection.sendPacket(new PlayerListPacket(
					PlayerListAction.ADD_PLAYER, entityplayermp));
		}
	}

	/**
	 * Always false here, so checkJoinAllowed enforces the cap on every profile unless a subclass
	 * overrides this.
	 */
	public boolean canBypassLimit(final GameProfile profile) {
		return false;
	}

	public void sendToAllPlayers(final Packet2 packet) {
		for (int i = 0; i < this.players.size(); ++i) {
			this.players.get(i).connection.sendPacket(packet);
		}
	}

	public String[] getOpNames() {
		return this.ops.getEntries();
	}

	/**
	 * Sets game modes only: copies the old instance's mode when one is given, else the stored
	 * spawnPoint mode when set, else leaves it; the default game type always comes from the
	 * world's info.
	 */
	private void setRespawnPosition(final EntityPlayerMP player,
			final EntityPlayerMP playerInWorld, final World worldIn) {
		if (playerInWorld != null) {
			player.gameModeManager.setGameType(playerInWorld.gameModeManager
					.getGameMode());
		} else if (this.spawnPoint != null) {
			player.gameModeManager.setGameType(this.spawnPoint);
		}

		player.gameModeManager.setDefaultGameType(worldIn.getWorldInfo()
				.getGameType());
	}

	/**
	 * Only element 0 is used: its storage serves player data, and the listener pushes its border
	 * changes to all players.
	 */
	public void setWorlds(final ServerWorld[] worlds) {
		this.playerDataManager = worlds[0].getSaveFormat()
				.getStorage();
		worlds[0].getWorldBorder().addListener(new PlayerListWorldListener(
				this));
	}

	/**
	 * Profiles come out in roster order; an empty roster gives an empty array.
	 */
	public GameProfile[] getAllProfiles() {
		final GameProfile[] dynamicArrayObject = new GameProfile[this.players
				.size()];

		for (int i = 0; i < this.players.size(); ++i) {
			dynamicArrayObject[i] = this.players.get(i).getGameProfile();
		}

		return dynamicArrayObject;
	}

	/**
	 * Join sequence. Saved data is loaded before the world is looked up by player.dimension, so
	 * the world chosen follows whatever dimension the load leaves on the player. The join message
	 * goes out before addPlayer, so the joiner is not yet in the list and does not receive it.
	 */
	public void initPlayerConnection(final Connection connection,
			final EntityPlayerMP player) {
		final GameProfile gameprofile = player.getGameProfile();
		final UserCache usercache = this.server.getWorldStorage();
		final GameProfile gameprofile1 = usercache
				.getProfileByUUID(gameprofile.getId());
		// Name the cache held for this UUID before the add below updates it; on a first join there
		// is no entry, so the current name is used and the names match.
		final String s = gameprofile1 == null ? gameprofile.getName()
				: gameprofile1.getName();
		usercache.add(gameprofile);
		final CompoundTag nbttagcompound = this.loadPlayerData(player);
		player.setWorld(this.server.getWorld(player.dimension));
		player.gameModeManager.setWorld((ServerWorld) player.world);
		// Fallback text logged when the connection reports no remote address.
		String s1 = AttributeKeys.strings[0x26d2 & 0x4ae2];

		if (connection.getRemoteAddress() != null) {
			s1 = connection.getRemoteAddress().toString();
		}

		PlayerList.logger.info(player.getName() + StringTableQ.strings[0xa1a
				& 0x335b] + s1 + AttributeKeys.strings[~0x5d3c & 0x5aeb]
				+ player.getEntityId() + AttributeKeys.strings[0x53d4 & ~0x793b]
				+ player.posX + StringTableQ.strings[0x10ed & ~0x3f1a]
				+ player.posY + StringTableQ.strings[0x11e5 & ~0x7f00]
				+ player.posZ + StringTableQ.strings[0x58 & ~0x7627]);
		final ServerWorld worldserver = this.server.getWorld(player.dimension);
		final SaveState worldinfo = worldserver.getWorldInfo();
		final BlockPos blockpos = worldserver.getSpawnPoint();
		// No earlier instance, so the game mode comes from spawnPoint or stays as loaded.
		this.setRespawnPosition(player, (EntityPlayerMP) null, worldserver);
		final ServerPlayNetHandler netHandler = new ServerPlayNetHandler(
				this.server, connection, player);
		// Login packet carrying entity id, game mode, hardcore flag, dimension, difficulty, player
		// cap, terrain type and a game-rule flag.
		netHandler.sendPacket(new WindowOpen(player.getEntityId(),
				player.gameModeManager.getGameMode(), worldinfo.isHardcore(),
				worldserver.dimension.getDimensionId(), worldserver
						.getDifficulty(), getMaxPlayers(), worldinfo
						.getTerrainType(), worldserver.getGameRules()
						.getBoolean(ShaderStrings.strings[0x243 & 0xa42])));
		// Custom payload whose body is the server implementation name written as a string.
		netHandler.sendPacket(new CustomPayloadPacket(
				AttributeKeys.strings[0x6ee5 & 0x2c5], (new PacketBuffer(
						Unpooled.buffer())).writeString(this.getServer()
						.getImplementationName())));
		netHandler.sendPacket(new ServerDifficultyPacket(worldinfo.getDifficulty(),
				worldinfo.isDifficultyLocked()));
		netHandler.sendPacket(new EntityHolder(blockpos));
		netHandler.sendPacket(new PlayerAbilitiesPacket(player.abilities));
		netHandler.sendPacket(new ByteValuePacket(player.inventory.currentItem));
		player.getAdvancementTracker().markAllKeysChanged();
		player.getAdvancementTracker().sendFullSnapshot(player);
		this.sendMapData((ServerScoreboard) worldserver.getScoreboard(), player);
		this.server.resetTickTimer();
		FormatComponent textcomponentstring;

		// Case-insensitive, so a rename that only changes case gets the one-argument message; any
		// other rename uses the two-argument form that also names the old name.
		if (!player.getName().equalsIgnoreCase(s)) {
			textcomponentstring = new FormatComponent(
					AttributeKeys.strings[0x13ce & 0x26e6],
					new Object[] { player.getDisplayName(), s });
		} else {
			textcomponentstring = new FormatComponent(
					AttributeKeys.strings[0x2ad7 & 0x3e7],
					new Object[] { player.getDisplayName() });
		}

		textcomponentstring.getStyle().setColor(ChatColor.JOIN_COLOR);
		this.sendAll(textcomponentstring);
		this.addPlayer(player);
		netHandler.resetPosition(player.posX, player.posY, player.posZ,
				player.rotationYaw, player.rotationPitch);
		this.sendWorldInfo(player, worldserver);

		// A title is sent only when the brand string is non-empty.
		if (this.server.getBrand().length() > 0) {
			player.sendTitle(this.server.getBrand(), this.server.getVersion());
		}

		for (final EffectInstance PotionEffectInstance : player.getActivePotionEffects()) {
			netHandler.sendPacket(new ActiveEffectPacket(player
					.getEntityId(), PotionEffectInstance));
		}

		player.joinGame();

		// A ridden entity is restored only when the saved data holds an entry of type 10 under
		// that key.
		if ((nbttagcompound != null)
				&& nbttagcompound.typeMatches(
						StringTableQ.strings[0x28e6 & ~0x3905], 10)) {
			Entity entity = null;

			entity = EntityRegistry.loadEntity(nbttagcompound
					.getCompound(StringTableQ.strings[0x1f6 & 0x16e2]),
					worldserver);

			// forceSpawn is set just around spawnEntity and then cleared, and mounting happens
			// after the entity is in the world.
			if (entity != null) {
				entity.forceSpawn = true;
				worldserver.spawnEntity(entity);
				player.mountEntity(entity);
				entity.forceSpawn = false;
			}
		}
	}

	public void saveAllPlayers() {
		for (int i = 0; i < this.players.size(); ++i) {
			this.savePlayerData(this.players.get(i));
		}
	}

	/**
	 * Exact, case-sensitive match that can return several players, and an empty list when none
	 * match; getPlayerByName instead matches case-insensitively and returns the first.
	 */
	public List<EntityPlayerMP> findPlayersByName(final String username) {
		final List<EntityPlayerMP> list = Lists.newArrayList();

		for (final EntityPlayerMP entityplayermp : this.players) {
			if (entityplayermp.getName().equals(username)) {
				list.add(entityplayermp);
			}
		}

		return list;
	}

	public void setSpawnPoint(final GameMode2 spawnPoint) {
		this.spawnPoint = spawnPoint;
	}

	/**
	 * A source with no team broadcasts to everyone; otherwise every player whose team is a
	 * different object receives it, including players with no team, and the source's own team is
	 * skipped.
	 */
	public void sendToOtherTeams(final PlayerEntity source,
			final TextComponent message) {
		final TeamBase team = source.getTeam();

		if (team == null) {
			this.sendAll(message);
		} else {
			for (int i = 0; i < this.players.size(); ++i) {
				final EntityPlayerMP entityplayermp = this.players.get(i);

				if (entityplayermp.getTeam() != team) {
					entityplayermp.sendMessage(message);
				}
			}
		}
	}

	/**
	 * The message is handed to the server first, then sent as a chat packet whose type byte is 1
	 * when notifyAdmins is set and 0 otherwise.
	 */
	public void broadcastPacket(final TextComponent message,
			final boolean notifyAdmins) {
		this.server.setPosition(message);
		final byte b0 = (byte) (notifyAdmins ? 1 : 0);
		this.sendToAllPlayers(new ChatPacket(message, b0));
	}

	public void sendPeriodicUpdate() {
		// Pre-increment: the counter reaches 601 before the check passes, then resets to 0, so
		// latency goes out once every 601 calls.
		if (++this.tickCounter > 600) {
			this.sendToAllPlayers(new PlayerListPacket(
					PlayerListAction.UPDATE_LATENCY, this.players));
			this.tickCounter = 0;
		}
	}

	public EntityPlayerMP getPlayerByUuid(final UUID playerUUID) {
		return this.playersByUuid.get(playerUUID);
	}

	/**
	 * The old world is fetched before the dimension field changes and the new one after. The
	 * player is removed from the old world and isDead is reset before transferEntity, which only
	 * places the entity in the new world when isAlive() holds.
	 */
	public void transferPlayerToDimension(final EntityPlayerMP player, final int dimension) {
		final int i = player.dimension;
		final ServerWorld worldserver = this.server
				.getWorld(player.dimension);
		player.dimension = dimension;
		final ServerWorld worldserver1 = this.server
				.getWorld(player.dimension);
		player.connection.sendPacket(new WindowOpenPacket(
				player.dimension, player.world.getDifficulty(), player.world
						.getWorldInfo().getTerrainType(),
				player.gameModeManager.getGameMode()));
		worldserver.removeEntity(player);
		player.isDead = false;
		this.transferEntity(player, i, worldserver, worldserver1);
		// transferEntity has already set the new world, so this removes the player from the old
		// world's manager and adds it to the new one.
		this.switchWorld(player, worldserver);
		player.connection.resetPosition(player.posX, player.posY, player.posZ,
				player.rotationYaw, player.rotationPitch);
		player.gameModeManager.setWorld(worldserver1);
		this.sendWorldInfo(player, worldserver1);
		this.resetPlayerState(player);

		for (final EffectInstance PotionEffectInstance : player.getActivePotionEffects()) {
			player.connection.sendPacket(new ActiveEffectPacket(player
					.getEntityId(), PotionEffectInstance));
		}
	}

	/**
	 * Returns the cached tracker for the UUID or builds one: the file is named from the UUID in a
	 * folder under world 0's directory, and a file under the player's name is renamed to it when
	 * no UUID file exists. The new tracker is loaded before it is cached.
	 */
	public ProgressTracker getProgressTracker(final PlayerEntity player) {
		final UUID uuid = player.getUniqueID();
		ProgressTracker tracker = uuid == null ? null : this.playerDataFiles
				.get(uuid);

		if (tracker == null) {
			final File file = new File(this.server.getWorld(0)
					.getSaveFormat().getWorldDirectory(),
					AttributeKeys.strings[0xa9f & 0x279f]);
			final File file1 = new File(file, uuid.toString()
					+ StringTableQ.strings[0x1f93 & 0x6327]);

			// Migrate a file stored under the player's name to the UUID-based one
			if (!file1.exists()) {
				final File file2 = new File(file, player.getName()
						+ StringTableQ.strings[0x317 & ~0x601c]);

				if (file2.exists() && file2.isFile()) {
					file2.renameTo(file1);
				}
			}

			tracker = new ProgressTracker(this.server, file1);
			tracker.load();
			this.playerDataFiles.put(uuid, tracker);
		}

		return tracker;
	}

	/**
	 * Stores the distance and pushes it to every non-null world's manager; when the worlds array
	 * is null it is only stored.
	 */
	public void setViewDistance(final int distance) {
		this.viewDistance = distance;

		if (this.server.worlds != null) {
			for (final ServerWorld worldserver : this.server.worlds) {
				if (worldserver != null) {
					worldserver.getRaidManager().setViewDistance(distance);
				}
			}
		}
	}

	public void tickPlayer(final EntityPlayerMP player) {
		player.getServerWorld().getRaidManager().movePlayer(player);
	}

	public ProfileWhitelist getWhitelist() {
		return this.whitelist;
	}

	/**
	 * Reads the whitelist file again, so entries edited in it while the server runs take effect.
	 */
	public void reloadWhitelist() {
		// The existing whitelist object is kept and only its entries are swapped, so references
		// handed out by getWhitelist see the reloaded contents.
		final ProfileWhitelist reread = new ProfileWhitelist(PlayerList.whitelistFile);
		this.whitelist.entries.clear();
		this.whitelist.entries.putAll(reread.entries);
	}

	public int getMaxPlayers() {
		return this.maxPlayers;
	}

	public boolean isWhitelisted(final GameProfile profile) {
		// Ops pass even when they are not on the whitelist.
		return !this.whitelistEnabled || this.whitelist.contains(profile)
				|| this.ops.contains(profile);
	}

	public int getPlayerCount() {
		return this.players.size();
	}

	public CompoundTag getPlayerData() {
		// Always null here.
		return null;
	}

	/**
	 * Granted to ops, to the local host name (case-insensitive) when world 0 allows commands, or
	 * to everyone while bypassChecks is set.
	 */
	public boolean canSendCommands(final GameProfile profile) {
		return (this.ops.contains(profile))
				|| ((this.server.hasLocalHost())
						&& this.server.worlds[0].getWorldInfo()
								.areCommandsAllowed() && this.server
							.getLocalHost().equalsIgnoreCase(profile.getName()))
				|| this.bypassChecks;
	}

	public void sendToNearbyPlayers(final double x, final double y,
			final double z, final double radius, final int dimension,
			final Packet2 packet) {
		// A null exception skips no one.
		this.sendToNearbyExcept((PlayerEntity) null, x, y, z, radius, dimension,
				packet);
	}

	public List<EntityPlayerMP> getPlayers() {
		// Returns the live list, so callers' changes affect the roster directly.
		return this.players;
	}

	public ProfileBanList getProfileList() {
		return this.bannedPlayers;
	}

	public void sendToTeamMembers(final PlayerEntity playerIn,
			final TextComponent message) {
		final TeamBase team = playerIn.getTeam();

		if (team != null) {
			for (final String s : team.getMembers()) {
				final EntityPlayerMP entityplayermp = this
						.getPlayerByName(s);

				if ((entityplayermp != null) && (entityplayermp != playerIn)) {
					entityplayermp.sendMessage(message);
				}
			}
		}
	}

	public AbstractServer getServer() {
		return this.server;
	}

	/**
	 * Replaces the player with a new instance: the old one leaves the trackers, the manager, the
	 * list and its world, and its spawn position and forced flag are read before the dimension
	 * changes. The new instance reuses the connection and entity id, copies data from the old one,
	 * and replaces it in playersByUuid by put.
	 */
	public EntityPlayerMP respawnPlayer(final EntityPlayerMP playerIn,
			final int dimension, final boolean conqueredEnd) {
		playerIn.getServerWorld().getEntityTracker().untrackEntity(playerIn);
		playerIn.getServerWorld().getEntityTracker()
				.removePlayerFromTrackers(playerIn);
		playerIn.getServerWorld().getRaidManager().removePlayer(playerIn);
		this.players.remove(playerIn);
		this.server.getWorld(playerIn.dimension).removeEntity(playerIn);
		final BlockPos blockpos = playerIn.getSpawnPosition();
		final boolean flag = playerIn.isSpawnForced();
		playerIn.dimension = dimension;
		final BlockBreakManager playerinteractmanager = new BlockBreakManager(
				this.server.getWorld(playerIn.dimension));
		final EntityPlayerMP entityplayermp = new EntityPlayerMP(
				this.server, this.server.getWorld(playerIn.dimension),
				playerIn.getGameProfile(), playerinteractmanager);
		entityplayermp.connection = playerIn.connection;
		entityplayermp.copyFrom(playerIn, conqueredEnd);
		entityplayermp.setEntityId(playerIn.getEntityId());
		entityplayermp.copyRespawnData(playerIn);
		final ServerWorld worldserver = this.server
				.getWorld(playerIn.dimension);
		this.setRespawnPosition(entityplayermp, playerIn, worldserver);

		// With a stored spawn, a valid bed location moves the player there and keeps the spawn;
		// otherwise the player keeps its position and the client gets an event with code 0.
		if (blockpos != null) {
			final BlockPos blockpos1 = PlayerEntity.getBedSpawnLocation(
					this.server.getWorld(playerIn.dimension), blockpos, flag);

			if (blockpos1 != null) {
				// Centres on the block and lifts slightly: a bed at (10, 64, -3) gives (10.5,
				// 64.1, -2.5).
				entityplayermp.setLocationAndAngles((blockpos1.getX() + 0.5F),
						(blockpos1.getY() + 0.1F),
						(blockpos1.getZ() + 0.5F), 0.0F, 0.0F);
				entityplayermp.setSpawnPoint(blockpos, flag);
			} else {
				entityplayermp.connection.sendPacket(new PacketEvent(
						0, 0.0F));
			}
		}

		// Loads the chunk holding the position: x = 37.5 truncates to 37 and 37 >> 4 = 2, while x
		// = -2.5 truncates to -2 and -2 >> 4 = -1.
		worldserver.chunkProvider.loadChunk(
				(int) entityplayermp.posX >> 4, (int) entityplayermp.posZ >> 4);

		// Raises the player one block at a time until nothing collides, stopping once Y reaches
		// 256 even if still blocked.
		while (!worldserver.getCollidingBoundingBoxes(entityplayermp,
				entityplayermp.getBoundingBox()).isEmpty()) {
			if (entityplayermp.posY >= 256.0D) {
				break;
			}

			entityplayermp.setPosition(entityplayermp.posX,
					entityplayermp.posY + 1.0D, entityplayermp.posZ);
		}

		entityplayermp.connection.sendPacket(new WindowOpenPacket(
				entityplayermp.dimension, entityplayermp.world.getDifficulty(),
				entityplayermp.world.getWorldInfo().getTerrainType(),
				entityplayermp.gameModeManager.getGameMode()));
		final BlockPos blockpos2 = worldserver.getSpawnPoint();
		entityplayermp.connection.resetPosition(entityplayermp.posX,
				entityplayermp.posY, entityplayermp.posZ,
				entityplayermp.rotationYaw, entityplayermp.rotationPitch);
		entityplayermp.connection.sendPacket(new EntityHolder(
				blockpos2));
		entityplayermp.connection
				.sendPacket(new ExperienceDataPacket(
						entityplayermp.experienceProgress,
						entityplayermp.totalExperience, entityplayermp.experienceLevel));
		this.sendWorldInfo(entityplayermp, worldserver);
		worldserver.getRaidManager().addPlayer(entityplayermp);
		worldserver.spawnEntity(entityplayermp);
		// The new instance joins the list and takes over the UUID entry.
		this.players.add(entityplayermp);
		this.playersByUuid.put(entityplayermp.getUniqueID(), entityplayermp);
		entityplayermp.joinGame();
		entityplayermp.setHealth(entityplayermp.getHealth());
		return entityplayermp;
	}

	/**
	 * The stat and save run before any removal. A ridden entity is removed with the player, and
	 * the UUID entry and tracker are cleared only when they belong to this exact instance.
	 */
	public void removePlayer(final EntityPlayerMP playerIn) {
		playerIn.addStat(MappingRegistry.stat45);
		this.savePlayerData(playerIn);
		final ServerWorld worldserver = playerIn.getServerWorld();

		if (playerIn.ridingEntity != null) {
			worldserver.removeEntity(playerIn.ridingEntity);
			PlayerList.logger
					.debug(AttributeKeys.strings[0x1adb & 0x63c9]);
		}

		worldserver.removePlayerEntityDangerously(playerIn);
		worldserver.getRaidManager().removePlayer(playerIn);
		this.players.remove(playerIn);
		final UUID uuid = playerIn.getUniqueID();
		final EntityPlayerMP entityplayermp = this.playersByUuid.get(uuid);

		if (entityplayermp == playerIn) {
			this.playersByUuid.remove(uuid);
			this.playerDataFiles.remove(uuid);
		}

		this.sendToAllPlayers(new PlayerListPacket(
				PlayerListAction.REMOVE_PLAYER, playerIn));
	}

	public void sendToNearbyExcept(final PlayerEntity except, final double x,
			final double y, final double z, final double radius,
			final int dimension, final Packet2 packet) {
		for (int i = 0; i < this.players.size(); ++i) {
			final EntityPlayerMP entityplayermp = this.players.get(i);

			// The excepted player and players in other dimensions are skipped.
			if ((entityplayermp != except)
					&& (entityplayermp.dimension == dimension)) {
				final double d0 = x - entityplayermp.posX;
				final double d1 = y - entityplayermp.posY;
				final double d2 = z - entityplayermp.posZ;

				// Compares squared distances, so no square root is taken; the test is strict, so
				// with radius 16 a player exactly 16 blocks away gets nothing.
				if (((d0 * d0) + (d1 * d1) + (d2 * d2)) < (radius * radius)) {
					entityplayermp.connection.sendPacket(packet);
				}
			}
		}
	}

	public String[] getPlayerNames() {
		final String[] astring = new String[this.players.size()];

		for (int i = 0; i < this.players.size(); ++i) {
			astring[i] = this.players.get(i).getName();
		}

		return astring;
	}

	/**
	 * For the local host, when world 0 holds custom player data, that data is read into the player
	 * and returned; everyone else loads from the storage set by setWorlds.
	 */
	public CompoundTag loadPlayerData(final EntityPlayerMP player) {
		final CompoundTag nbttagcompound = this.server.worlds[0]
				.getWorldInfo().getCustomData();
		final CompoundTag nbttagcompound1;

		if ((player.getName()
				.equals(this.server.getLocalHost())) && (nbttagcompound != null)) {
			player.readFromNBT(nbttagcompound);
			nbttagcompound1 = nbttagcompound;
			PlayerList.logger
					.debug(AttributeKeys.strings[0x52cc & 0x3c8]);
		} else {
			nbttagcompound1 = this.playerDataManager.loadChunk(player);
		}

		return nbttagcompound1;
	}

	/**
	 * Resends the inventory container and the selected hotbar slot, and resets the last health
	 * value.
	 */
	public void resetPlayerState(final EntityPlayerMP player) {
		player.sendContainerUpdate(player.inventoryContainer);
		player.resetLastHealth();
		player.connection.sendPacket(new ByteValuePacket(
				player.inventory.currentItem));
	}

	/**
	 * Walks a copy of the roster, putting a separator before every name but the first and wrapping
	 * each UUID in two table strings when includeUuids is set.
	 */
	public String listPlayerNames(final boolean includeUuids) {
		String s = StringTableQ.strings[~0x67e7 & 0x112];
		final List<EntityPlayerMP> list = Lists.newArrayList(this.players);

		for (int i = 0; i < list.size(); ++i) {
			if (i > 0) {
				s = s + StringTableQ.strings[~0x330a & 0x12ed];
			}

			s = s + list.get(i).getName();

			if (includeUuids) {
				s = s + StringTableQ.strings[0x28c7 & 0x1027]
						+ list.get(i).getUniqueID().toString()
						+ StringTableQ.strings[0x297a & 0x25c];
			}
		}

		return s;
	}

	/**
	 * Callers set entity.dimension to the destination first, so the branches below pick by
	 * destination while lastDimension is the origin.
	 */
	public void transferEntity(final Entity entity, final int lastDimension,
			final ServerWorld oldWorld, final ServerWorld newWorld) {
		final double posX = entity.posX;
		final double posZ = entity.posZ;
		final double scale = 8.0D;
		final float rotationYaw = entity.rotationYaw;
		oldWorld.profiler.startSection(AttributeKeys.strings[~0x7d29 & 0x12d0]);
		double x;
		double z;

		// Dimension -1 divides the horizontal coordinates by the scale,
		// dimension 0 multiplies them; both are kept inside the border
		if (entity.dimension == -1) {
			// The scale is 8 and the result is kept 16 blocks inside the border: x = 800 entering
			// dimension -1 becomes 100, and x = 100 entering dimension 0 becomes 800.
			x = MathHelper.clamp(posX / scale,
					newWorld.getWorldBorder().getMinX() + 16.0D, newWorld
							.getWorldBorder().getMaxX() - 16.0D);
			z = MathHelper.clamp(posZ / scale,
					newWorld.getWorldBorder().getMinZ() + 16.0D, newWorld
							.getWorldBorder().getMaxZ() - 16.0D);
			entity.setLocationAndAngles(x, entity.posY, z,
					entity.rotationYaw, entity.rotationPitch);

			if (entity.isAlive()) {
				oldWorld.updateEntityPosition(entity, false);
			}
		} else if (entity.dimension == 0) {
			x = MathHelper.clamp(posX * scale,
					newWorld.getWorldBorder().getMinX() + 16.0D, newWorld
							.getWorldBorder().getMaxX() - 16.0D);
			z = MathHelper.clamp(posZ * scale,
					newWorld.getWorldBorder().getMinZ() + 16.0D, newWorld
							.getWorldBorder().getMaxZ() - 16.0D);
			entity.setLocationAndAngles(x, entity.posY, z,
					entity.rotationYaw, entity.rotationPitch);

			if (entity.isAlive()) {
				oldWorld.updateEntityPosition(entity, false);
			}
		} else {
			final BlockPos blockpos;

			// Any other destination goes to a fixed point: the world spawn when coming from
			// dimension 1, otherwise the spawn coordinate, with yaw 90.
			if (lastDimension == 1) {
				blockpos = newWorld.getSpawnPoint();
			} else {
				blockpos = newWorld.getSpawnCoordinate();
			}

			x = blockpos.getX();
			entity.posY = blockpos.getY();
			z = blockpos.getZ();
			entity.setLocationAndAngles(x, entity.posY, z, 90.0F, 0.0F);

			if (entity.isAlive()) {
				oldWorld.updateEntityPosition(entity, false);
			}
		}

		oldWorld.profiler.endSection();

		// Coming from dimension 1 this phase is skipped, so the entity is not spawned into the new
		// world here; otherwise coordinates are truncated to int, clamped to ±29999872, placed by
		// the teleporter with the original yaw and spawned.
		if (lastDimension != 1) {
			oldWorld.profiler.startSection(AttributeKeys.strings[0x13d9 & ~0x712c]);
			final double clampedX = MathHelper.clampInt((int) x, -29999872,
					29999872);
			final double clampedZ = MathHelper.clampInt((int) z, -29999872,
					29999872);

			if (entity.isAlive()) {
				entity.setLocationAndAngles(clampedX, entity.posY, clampedZ,
						entity.rotationYaw, entity.rotationPitch);
				newWorld.getDefaultTeleporter().placeEntity(entity,
						rotationYaw);
				newWorld.spawnEntity(entity);
				newWorld.updateEntityPosition(entity, false);
			}

			oldWorld.profiler.endSection();
		}

		// The entity's world is switched in every case.
		entity.setWorld(newWorld);
	}

	public void kickAll() {
		for (int i = this.players.size() - 1; i >= 0; --i) {
			this.players.get(i).connection
					.disconnect(AttributeKeys.strings[0x3ad2 & 0x2d2]);
		}
	}

	public IpBanList getAddressList() {
		return this.bannedIps;
	}

	/**
	 * Returns null to admit, or a message to refuse. Checks run in a fixed order: profile ban,
	 * whitelist, IP ban, then capacity, so a banned profile gets the ban text even when the server
	 * is full. Expiry text is appended only when the entry has an expiry date.
	 */
	public String checkJoinAllowed(final SocketAddress address,
			final GameProfile profile) {
		if (this.bannedPlayers.contains(profile)) {
			final ProfileBanEntry userlistbansentry = this.bannedPlayers
					.getEntry(profile);
			String s1 = AttributeKeys.strings[0x6de & 0x13eb]
					+ userlistbansentry.getReason();

			if (userlistbansentry.getExpiryDate() != null) {
				s1 = s1
						+ AttributeKeys.strings[0xadf & ~0x1d14]
						+ PlayerList.dateFormat.format(userlistbansentry
								.getExpiryDate());
			}

			return s1;
		} else if (!this.isWhitelisted(profile)) {
			return AttributeKeys.strings[0xacc & ~0x6920];
		} else if (this.bannedIps.isBanned(address)) {
			final IpBanEntry ipbanentry = this.bannedIps.getBanEntry(address);
			String s = AttributeKeys.strings[0x22ed & ~0x3022]
					+ ipbanentry.getReason();

			if (ipbanentry.getExpiryDate() != null) {
				s = s
						+ AttributeKeys.strings[0xacb & ~0x7d04]
						+ PlayerList.dateFormat.format(ipbanentry
								.getExpiryDate());
			}

			return s;
		} else {
			// With a cap of 8 and 8 online, the next profile is refused unless canBypassLimit
			// returns true.
			return this.players.size() >= this.maxPlayers
					&& !this.canBypassLimit(profile) ? AttributeKeys.strings[~0x7431 & 0x76ee]
					: null;
		}
	}

	/**
	 * Disconnects every listed player whose UUID equals the one derived from the profile, plus the
	 * map entry under the profile's own id when it is not already collected, then builds a fresh
	 * instance in world 0.
	 */
	public EntityPlayerMP createOfflinePlayer(final GameProfile profile) {
		final UUID uuid = PlayerEntity.getUuidFromProfile(profile);
		final List<EntityPlayerMP> list = Lists.newArrayList();

		for (int i = 0; i < this.players.size(); ++i) {
			final EntityPlayerMP entityplayermp = this.players.get(i);

			if (entityplayermp.getUniqueID().equals(uuid)) {
				list.add(entityplayermp);
			}
		}

		final EntityPlayerMP entityplayermp2 = this.playersByUuid
				.get(profile.getId());

		if ((entityplayermp2 != null) && !list.contains(entityplayermp2)) {
			list.add(entityplayermp2);
		}

		final Iterator<EntityPlayerMP> iterator = list.iterator();

		while (iterator.hasNext()) {
			final EntityPlayerMP entityplayermp1 = iterator.next();
			entityplayermp1.connection
					.disconnect(AttributeKeys.strings[~0x6520 & 0x2cf]);
		}

		final BlockBreakManager playerinteractmanager = new BlockBreakManager(
				this.server.getWorld(0));
		return new EntityPlayerMP(this.server, this.server.getWorld(0), profile,
				playerinteractmanager);
	}

	/**
	 * A null previous world skips removal; the player is always added to its current world's
	 * manager and the chunk at its position is loaded.
	 */
	public void switchWorld(final EntityPlayerMP player,
			final ServerWorld worldIn) {
		final ServerWorld worldserver = player.getServerWorld();

		if (worldIn != null) {
			worldIn.getRaidManager().removePlayer(player);
		}

		worldserver.getRaidManager().addPlayer(player);
		worldserver.chunkProvider.loadChunk((int) player.posX >> 4,
				(int) player.posZ >> 4);
	}

	public void addOp(final GameProfile profile) {
		this.ops.add(new OpEntry(profile));
	}

	/**
	 * Keys come from world 0's storage.
	 */
	public String[] getWorldNames() {
		return this.server.worlds[0].getSaveFormat().getStorage()
				.listKeys();
	}

	public void removeOp(final GameProfile profile) {
		this.ops.remove(profile);
	}

	public void setWhitelistEnabled(final boolean whitelistEnabled) {
		this.whitelistEnabled = whitelistEnabled;
	}

	/**
	 * Writes the player through storage, then saves its progress tracker when one was created.
	 */
	protected void savePlayerData(final EntityPlayerMP playerIn) {
		this.playerDataManager.saveChunk(playerIn);
		final ProgressTracker Memory = this.playerDataFiles.get(playerIn
				.getUniqueID());

		if (Memory != null) {
			Memory.save();
		}
	}

	/**
	 * Border data always comes from world 0, while time and weather come from the given world; the
	 * three weather events are sent only while it rains.
	 */
	public void sendWorldInfo(final EntityPlayerMP playerIn,
			final ServerWorld worldIn) {
		final WorldBorder worldborder = this.server.worlds[0]
				.getWorldBorder();
		playerIn.connection
				.sendPacket(new WorldBorderPacket(worldborder,
						WorldBorderAction.INITIALIZE));
		playerIn.connection.sendPacket(new LongPair(worldIn
				.getTotalWorldTime(), worldIn.getWorldTime(), worldIn
				.getGameRules().getBoolean(
						StringTable.strings[0x21cb & ~0x793f])));

		if (worldIn.isRaining()) {
			playerIn.connection.sendPacket(new PacketEvent(
					1, 0.0F));
			playerIn.connection.sendPacket(new PacketEvent(
					7, worldIn.getRainStrength(1.0F)));
			playerIn.connection.sendPacket(new PacketEvent(
					8, worldIn.getThunderStrength(1.0F)));
		}
	}

	public int getEntityBroadcastRange() {
		return PlayerChunkMap.chunkToBlockCoord(getViewDistance());
	}

	/**
	 * First case-insensitive match in roster order, or null when none.
	 */
	public EntityPlayerMP getPlayerByName(final String username) {
		for (final EntityPlayerMP entityplayermp : this.players) {
			if (entityplayermp.getName().equalsIgnoreCase(username)) {
				return entityplayermp;
			}
		}

		return null;
	}

	public String[] getWhitelistedNames() {
		return this.whitelist.getEntries();
	}

	public void removeFromWhitelist(final GameProfile profile) {
		this.whitelist.remove(profile);
	}

	public void sendAll(final TextComponent message) {
		this.broadcastPacket(message, true);
	}

	public OpList getOppedPlayers() {
		return this.ops;
	}

	/**
	 * sendToAll and sendPacketToAll are plain aliases of sendToAllPlayers.
	 */
	public void sendToAll(final Packet2 packet) {
		this.sendToAllPlayers(packet);
	}

	public void sendPacketToAll(final Packet2 packet) {
		this.sendToAllPlayers(packet);
	}

	/**
	 * sendMessage, broadcastMessage and sendAll all end in broadcastPacket with notifyAdmins true.
	 */
	public void sendMessage(final TextComponent message) {
		this.sendAll(message);
	}

	public void broadcastMessage(final TextComponent message) {
		this.sendAll(message);
	}

	/**
	 * Goes through canSendCommands, so the local host and bypassChecks count as op as well as the
	 * op list.
	 */
	public boolean isOp(final GameProfile profile) {
		return this.canSendCommands(profile);
	}

	public EntityPlayerMP findPlayerByUuid(final UUID playerUUID) {
		return this.getPlayerByUuid(playerUUID);
	}

	public EntityPlayerMP findPlayerByName(final String username) {
		return this.getPlayerByName(username);
	}
}
