/*
 * Server-side player entity that mirrors one player's state to its client through `connection`.
 * The constructor picks a randomized spawn position. `onUpdate` runs each tick: it ticks the game
 * mode manager and cooldowns, syncs and validates the open container, sends queued entity removals
 * and up to ten ready chunks, and makes a spectator follow its camera entity. `updatePosition`
 * runs the base entity update, then sends health, food, experience and map data only when they
 * differ from the `lastSent*` caches; setting a cache to a sentinel forces a resend. Every
 * window-opening method advances `windowId`, installs `openContainer` and registers this player as
 * its listener, so the `ContainerListener` callbacks turn container changes into packets.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EntityPlayerMP extends PlayerEntity implements ContainerListener {
	/**
	 * Not final and assigned after construction. `wakeUpPlayer` and `sendAbilities` tolerate it
	 * being null; most other methods dereference it directly.
	 */
	public ServerPlayNetHandler connection;
	public final AbstractServer server;
	public final BlockBreakManager gameModeManager;
	/**
	 * Null entries are dropped. Chunks that are unloaded or not fully ready stay queued for a
	 * later tick.
	 */
	public final List<ChunkPos> pendingChunks = Lists.newLinkedList();
	/**
	 * Ids of non-player entities queued by `trackEntity`; `onUpdate` sends them all as one array,
	 * and `copyFrom` carries them over to a replacement player.
	 */
	private final List<Integer> pendingEntityIds = Lists.newLinkedList();
	private final ProgressTracker advancements;
	/**
	 * Holds health plus absorption, not max health. It is only compared in `updatePosition` to
	 * decide when to refresh HEALTH scoreboard objectives.
	 */
	private float lastSentMaxHealth = Float.MIN_VALUE;
	/**
	 * The start values here and below are sentinels chosen to differ from real values, so the
	 * first `updatePosition` sends everything.
	 */
	private float lastSentHealth = -1.0E8F;
	private int lastSentFoodLevel = -99999999;
	/**
	 * Only whether saturation was zero is remembered, so a saturation change between two nonzero
	 * values does not trigger a health packet by itself.
	 */
	private boolean lastSentSaturationEmpty = true;
	private int lastSentExperience = -99999999;
	/**
	 * Decremented once per `onUpdate`. While it is positive, `attackFrom` rejects damage except
	 * from `TrackerCategory.unlimited` or the `ignoresCooldown` case, so a new player is protected
	 * for 60 ticks.
	 */
	private int teleportCooldown = 60;
	private long sessionStartTime = System.currentTimeMillis();
	/**
	 * Null means the player views through itself; `getCameraEntity` maps null to `this`.
	 */
	private Entity cameraEntity = null;
	/**
	 * While true, `sendSlot` and `sendInventoryIfUnlocked` send nothing.
	 */
	public boolean inventoryLocked;
	public double fallDistance;
	public double lastSentDistance;
	public boolean seenCredits;
	/**
	 * Null until the first `handleClientSettings` call.
	 */
	private ChatVisibility clientSettings;
	/**
	 * Id of the most recently opened window, cycles through 1..100.
	 */
	private int windowId;
	public int pingCounter;

	/**
	 * `gameModeManager.player` is set before anything else, so the manager refers back to this
	 * player.
	 */
	public EntityPlayerMP(AbstractServer server, ServerWorld world, GameProfile name, BlockBreakManager gameModeManager) {
		super(world, name);
		gameModeManager.player = this;
		this.gameModeManager = gameModeManager;
		BlockPos pos = world.getSpawnPoint();
		// Randomization is skipped in dimensions with no sky and in ADVENTURE worlds; there the
		// exact world spawn point is used.
		if (!world.dimension.hasNoSky() && world.getWorldInfo().getGameType() != GameMode2.ADVENTURE) {
			// Example: a spawn protection size of 16 gives 10, and a border distance of 4 lowers
			// it to 4. The offsets then come from `rand.nextInt(8) - 4`, i.e. -4..3 on each axis.
			int spawnRadius = Math.max(5, server.getSpawnProtectionSize() - 6);
			int borderDistance = MathHelper.floor(world.getWorldBorder().calculateDistanceToEdge(pos.getX(), pos.getZ()));
			if (borderDistance < spawnRadius) {
				spawnRadius = borderDistance;
			}
			// A border distance of 1 or less, including negative values, forces a radius of 1, so
			// `nextInt(spawnRadius * 2)` always gets a positive bound and offsets lie in -1..0.
			if (borderDistance <= 1) {
				spawnRadius = 1;
			}
			pos = world.getTopSolid(pos.offset(this.rand.nextInt(spawnRadius * 2) - spawnRadius, 0, this.rand.nextInt(spawnRadius * 2) - spawnRadius));
		}
		this.server = server;
		// Uses the `server` parameter, so the tracker lookup does not depend on field assignment
		// order.
		this.advancements = server.getPlayerList().getProgressTracker(this);

		this.stepHeight = 0F;
		// Placement starts at the chosen block; the loop below then raises the player a block at a
		// time, stopping at y 255 even if collisions remain.
		this.setLocationAndAnglesBlock(new PackedVec3(pos), 0.0F, 0.0F);
		// move up until the player no longer collides with anything
		while (!world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() && this.posY < 255.0D) {
			this.setPosition(this.posX, this.posY + 1.0D, this.posZ);
		}
	}

	@Override
	protected void updatePotionMetadata() {
		// Spectators get data watcher slots 8 and 7 zeroed and are made invisible. In both
		// branches the entity tracker then re-evaluates who can see this player.
		if (this.isSpectator()) {
			this.dataWatcher.updateObject(8, Byte.valueOf((byte)0));
			this.dataWatcher.updateObject(7, Integer.valueOf(0));
			this.setInvisible(true);
		} else {
			super.updatePotionMetadata();
		}
		this.getServerWorld().getEntityTracker().updateVisibility(this);
	}

	public long getSessionStartTime() {
		return sessionStartTime;
	}

	public void resetSessionStartTime() {
		// The initial value comes from `System.currentTimeMillis`, while a reset uses
		// `AbstractServer.currentTime`.
		this.sessionStartTime = AbstractServer.currentTime();
	}

	@Override
	public void changeDimension(int i) {
		// Three cases. From dimension 1 to 1, the player is removed from the world, `seenCredits`
		// is set and `PacketEvent` 4 is sent, with no transfer. From 0 to 1, the client is first
		// moved to the target world's spawn coordinate if one exists. Any other move only records
		// a stat before transferring.
		if (this.dimension == 1 && i == 1) {
			this.addStat(Achievements.coalOreAchievement);
			this.world.removeEntity(this);
			this.seenCredits = true;
			this.connection.sendPacket(new PacketEvent(4, 0.0F));
		} else {
			if (this.dimension == 0 && i == 1) {
				this.addStat(Achievements.achievementAtX3Y10);
				BlockPos spawnPos = this.server.getWorld(i).getSpawnCoordinate();
				if (spawnPos != null) {
					this.connection.resetPosition(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ(), 0.0F, 0.0F);
				}
				i = 1;
			} else {
				this.addStat(Achievements.farmlandAchievement);
			}
			this.server.getPlayerList().transferPlayerToDimension(this, i);
			// After a transfer the caches are set to -1 so the next `updatePosition` resends
			// experience, health and food.
			this.lastSentExperience = -1;
			this.lastSentHealth = -1.0F;
			this.lastSentFoodLevel = -1;
		}
	}

	@Override
	public void copyFrom(PlayerEntity oldPlayer, boolean keepEverything) {
		super.copyFrom(oldPlayer, keepEverything);
		this.lastSentExperience = -1;
		this.lastSentHealth = -1.0F;
		this.lastSentFoodLevel = -1;

		// Casts unconditionally, so `oldPlayer` must be an `EntityPlayerMP`; pending removals
		// queued for the old player still reach the client.
		this.pendingEntityIds.addAll(((EntityPlayerMP) oldPlayer).pendingEntityIds);
	}

	@Override
	public void startTracking() {
		super.startTracking();
		this.connection.sendPacket(new CombatEventPacket(this.getCombatTracker(), CombatEventType.ENTER_COMBAT));
	}

	public void joinGame() {
		// The constructor registers with no container, so this must be called once the player
		// enters the game for inventory changes to reach the client.
		this.openContainer.addListener(this);
	}

	@Override
	public void addExhaustion(int levels) {
		super.addExhaustion(levels);
		// Clearing the experience cache makes the next `updatePosition` send an
		// `ExperienceDataPacket`.
		this.lastSentExperience = -1;
	}

	@Override
	public void attackTargetEntityWithCurrentItem(Entity target) {
		// A spectator's attack switches its view to the target instead of dealing damage.
		if (this.gameModeManager.getGameMode() == GameMode2.SPECTATOR) {
			this.setCameraEntity(target);
		} else {
			super.attackTargetEntityWithCurrentItem(target);
		}
	}

	/** A player in spectator mode. */
	@Override
	public boolean isSpectator() {
		return this.gameModeManager.getGameMode() == GameMode2.SPECTATOR;
	}

	@Override
	public boolean attackFrom(TrackerCategory damageSource, float amount) {
		if (this.isInvulnerableTo(damageSource)) {
			return false;
		} else {
			// The cooldown bypass applies only on a dedicated server with PvP enabled, and only
			// for a damage source whose name equals one specific string-table entry.
			boolean ignoresCooldown = this.server.isDedicatedServer() && this.canPlayersAttack() && StringTable3.strings[0x2159 & 0xe7d].equals(damageSource.name);
			// freshly spawned players are protected for a few ticks
			if (!ignoresCooldown && this.teleportCooldown > 0 && damageSource != TrackerCategory.unlimited) {
				return false;
			} else {
				// For entity-caused damage, both a player attacker and an arrow shot by a player
				// must pass `canAttackPlayer`, which fails whenever PvP is disabled on the server.
				if (damageSource instanceof TargetKind) {
					Entity attacker = damageSource.getSource();
					if (attacker instanceof PlayerEntity && !this.canAttackPlayer((PlayerEntity) attacker)) {
						return false;
					}
					if (attacker instanceof ArrowEntity) {
						ArrowEntity projectile = (ArrowEntity) attacker;
						if (projectile.shootingEntity instanceof PlayerEntity && !this.canAttackPlayer((PlayerEntity) projectile.shootingEntity)) {
							return false;
						}
					}
				}
				return super.attackFrom(damageSource, amount);
			}
		}
	}

	@Override
	public boolean canAttackPlayer(PlayerEntity player) {
		return this.canPlayersAttack() && super.canAttackPlayer(player);
	}

	private boolean canPlayersAttack() {
		return this.server.isPvpEnabled();
	}

	@Override
	public void onPickUp(Entity entity, int i) {
		super.onPickUp(entity, i);
		// Resynchronizes the open container so the picked-up stack shows in the client's window at
		// once.
		this.openContainer.detectAndSendChanges();
	}

	@Override
	public SleepResult trySleep(BlockPos pos) {
		SleepResult bedResult = super.trySleep(pos);
		if (bedResult == SleepResult.OK) {
			// The same packet goes first to everyone tracking this player and, after the client
			// position is reset, to the player itself.
			EntityMountPacket useBedPacket = new EntityMountPacket(this, new PackedVec3(pos));
			this.getServerWorld().getEntityTracker().sendToTracking(this, useBedPacket);
			this.connection.resetPosition(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
			this.connection.sendPacket(useBedPacket);
		}
		return bedResult;
	}

	@Override
	public void mountEntity(Entity entity) {
		Entity previousRidingEntity = this.ridingEntity;
		super.mountEntity(entity);
		// Compares the argument with the previous mount, but the link packet carries
		// `ridingEntity` as it stands after `super.mountEntity`.
		if (entity != previousRidingEntity) {
			this.connection.sendPacket(new EntityLinkPacket(0, this, this.ridingEntity));
			this.connection.resetPosition(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
		}
	}

	/**
	 * Applies the movement input sent by the client while riding; values
	 * outside -1..1 are ignored.
	 */
	public void setVehicleInput(float strafe, float forward, boolean jumping, boolean sneaking) {
		if (this.ridingEntity != null) {
			// Example: strafe 1.5 with forward 0.5 leaves `moveStrafing` unchanged but still
			// applies `moveForward`. Jumping and sneaking are applied without checks.
			if (strafe >= -1.0F && strafe <= 1.0F) {
				this.moveStrafing = strafe;
			}
			if (forward >= -1.0F && forward <= 1.0F) {
				this.moveForward = forward;
			}
			this.isJumping = jumping;
			this.setSneaking(sneaking);
		}
	}

	@Override
	public void addExperienceLevel(int levels) {
		super.addExperienceLevel(levels);
		this.lastSentExperience = -1;
	}

	@Override
	public void openSignEditor(SignTileEntity sign) {
		// The sign is bound to this player before the client is told to open the editor.
		sign.setPlayer(this);
		this.connection.sendPacket(new SignEditorOpenPacket(sign.getPos()));
	}

	@Override
	protected void updateFallState(double distance, boolean onGround, Block block, BlockPos pos) {
	}

	private void sendTileEntityUpdate(TileEntity tileEntity) {
		// Null tile entities and tile entities without an update packet are skipped.
		if (tileEntity != null) {
			Packet2 packet = tileEntity.getUpdatePacket();
			if (packet != null) {
				this.connection.sendPacket(packet);
			}
		}
	}

	public void checkSpectateAndRide() {
		// Calls `mountEntity(this)` on the rider, then wakes a sleeping player immediately without
		// updating the world or the spawn point.
		if (this.riderEntity != null) {
			this.riderEntity.mountEntity(this);
		}
		if (this.sleeping) {
			this.wakeUpPlayer(true, false, false);
		}
	}

	@Override
	public void stopTracking() {
		super.stopTracking();
		this.connection.sendPacket(new CombatEventPacket(this.getCombatTracker(), CombatEventType.END_COMBAT));
	}

	public void handleClientSettings(ServerInfo settingsPacket) {
		this.clientSettings = settingsPacket.getClientSettings();
		// The cast keeps only the low 8 bits of the model-part mask for data watcher slot 10.
		this.getDataWatcher().updateObject(10, (byte) settingsPacket.getModelParts());
	}

	public ChatVisibility getClientSettings() {
		return this.clientSettings;
	}

	public Entity getCameraEntity() {
		// Never returns null.
		return this.cameraEntity == null ? this : this.cameraEntity;
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		// Game mode is stored by numeric id so `readEntityFromNBT` can restore it through
		// `GameMode2.getById`.
		tag.putInt(StringPool.strings[~0x7f00 & 0x3b9f], this.gameModeManager.getGameMode().getId());
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		// Nothing changes unless the key passes `typeMatches` with 99. When the server forces game
		// mode, the server's setting replaces the saved id.
		if (tag.typeMatches(StringPool.strings[0x20bf & 0x4c9f], 99)) {
			if (AbstractServer.getInstance().getForceGamemode()) {
				this.gameModeManager.setGameType(AbstractServer.getInstance().createWorldSettings());
			} else {
				this.gameModeManager.setGameType(GameMode2.getById(tag.getInt(StringPool.strings[0x4bf & 0x48df])));
			}
		}
	}

	@Override
	public void setItemInUse(ItemStack stack, int duration) {
		super.setItemInUse(stack, duration);
		// Only stacks whose use action is EAT broadcast animation 3; null stacks or items are
		// skipped.
		if (stack != null && stack.getItem() != null && stack.getItem().getUseAction(stack) == ItemUseAction.EAT) {
			this.getServerWorld().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(this, 3));
		}
	}

	@Override
	public void wakeUpPlayer(boolean immediately, boolean updateWorld, boolean setSpawn) {
		// The wake animation is sent only if the player was sleeping before `super.wakeUpPlayer`
		// changes that state.
		if (this.isSleeping()) {
			this.getServerWorld().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(this, 2));
		}
		super.wakeUpPlayer(immediately, updateWorld, setSpawn);

		// Guarded because this can run before a connection is attached.
		if (this.connection != null) {
			this.connection.resetPosition(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
		}
	}

	@Override
	public boolean isSpectatedBy(PlayerEntity player) {
		// A spectating viewer counts as spectating this player only while this player views
		// through itself. A spectator is never spectated by a non-spectator. Otherwise the base
		// rule decides.
		return player.isSpectator() ? this.getCameraEntity() == this : (this.isSpectator() ? false : super.isSpectatedBy(player));
	}

	@Override
	public void onDeath(TrackerCategory damageSource) {
		// Death messages depend on a game rule. Without a team, or with ALWAYS visibility,
		// everyone gets the report; HIDE_FOR_OTHER_TEAMS sends it only to teammates,
		// HIDE_FOR_OWN_TEAM only to other teams, and any other visibility sends nothing.
		if (this.world.getGameRules().getBoolean(ShaderStrings.strings[0x327f & 0x63f])) {
			TeamBase team = this.getTeam();
			if (team != null && team.getDeathMessageVisibility() != DeathMessageVisibility.ALWAYS) {
				if (team.getDeathMessageVisibility() == DeathMessageVisibility.HIDE_FOR_OTHER_TEAMS) {
					this.server.getPlayerList().sendToTeamMembers(this, this.getCombatTracker().buildReport());
				} else if (team.getDeathMessageVisibility() == DeathMessageVisibility.HIDE_FOR_OWN_TEAM) {
					this.server.getPlayerList().sendToOtherTeams(this, this.getCombatTracker().buildReport());
				}
			} else {
				this.server.getPlayerList().sendAll(this.getCombatTracker().buildReport());
			}
		}
		// Items are dropped only when this second game rule is false.
		if (!this.world.getGameRules().getBoolean(ShaderStrings.strings[0x63f & 0x27a])) {
			this.inventory.dropAllItems();
		}
		for (LevelKey objective : this.world.getScoreboard().getObjectivesByCriteria(ObjectiveCriteria.DEATH_COUNT)) {
			this.getWorldScoreboard().getOrCreateScore(this.getName(), objective).increaseScore();
		}
		LivingEntity attacker = this.getAttackingEntity();
		if (attacker != null) {
			// The killer's registry id selects spawn egg data; only killer types with an entry
			// award its stat.
			SpawnEggData eggInfo = EntityRegistry.spawnEggs.get(
					EntityRegistry.getIdOf(attacker));
			if (eggInfo != null) {
				this.addStat(eggInfo.eggModelTop);
			}
			attacker.onKilledEntity(this, this.getScoreValue());
		}
		this.addStat(MappingRegistry.stat04);
		this.revoke(MappingRegistry.stat42);
		// Flushed last, after every `buildReport` call above has used the combat history.
		this.getCombatTracker().flush();
	}

	@Override
	public void onCriticalHit(Entity entity) {
		// The animation names the hit entity but is sent to those tracking this player and to the
		// player itself; enchantment criticals use animation 5.
		this.getServerWorld().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(entity, 4));
	}

	@Override
	public void onEnchantmentCritical(Entity entity) {
		this.getServerWorld().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(entity, 5));
	}

	protected void checkAchievementProgress() {
		// The biome is sampled at the floored x and z with y fixed at 0.
		String biomeName = this.world.getBiome(new BlockPos(MathHelper.floor(this.posX), 0, MathHelper.floor(this.posZ))).biomeName;
		StringSet exploredBiomes = (StringSet) this.getAdvancementTracker().getData((Stat) Achievements.exploreAllBiomes);
		if (exploredBiomes == null) {
			// The visited set is created lazily on the first check and kept in the advancement
			// tracker.
			exploredBiomes = this.getAdvancementTracker().setData(Achievements.exploreAllBiomes, new StringSet());
		}
		exploredBiomes.add(biomeName);
		// The size test is only a cheap filter: the visited set may hold names outside the
		// exploration list, so names are matched below. Example: 3 required biomes and visits {A,
		// B, D, C} pass the filter, and removing A, B and C leaves nothing, so the stat is
		// awarded.
		if (this.getAdvancementTracker().prerequisitesMet(Achievements.exploreAllBiomes) && exploredBiomes.size() >= Biome.explorationBiomes.size()) {
			// remove every visited biome; whatever is left has not been explored yet
			Set remainingBiomes = Sets.newHashSet(Biome.explorationBiomes);
			for (Iterator exploredIterator = exploredBiomes.iterator(); exploredIterator.hasNext();) {
				String exploredName = (String) exploredIterator.next();
				Iterator it = remainingBiomes.iterator();
				while (it.hasNext()) {
					if (((Biome) it.next()).biomeName.equals(exploredName)) {
						it.remove();
					}
				}
				if (remainingBiomes.isEmpty()) {
					break;
				}
			}
			if (remainingBiomes.isEmpty()) {
				this.addStat(Achievements.exploreAllBiomes);
			}
		}
	}

	@Override
	protected void onEffectRemoved(EffectInstance effect) {
		super.onEffectRemoved(effect);
		// The base class updates effect state first, then the client is told; `onEffectAdded` and
		// `onEffectChanged` follow the same order.
		this.connection.sendPacket(new RemoveEffectPacket(this.getEntityId(), effect));
	}

	@Override
	protected void onEffectAdded(EffectInstance effect) {
		super.onEffectAdded(effect);
		this.connection.sendPacket(new ActiveEffectPacket(this.getEntityId(), effect));
	}

	@Override
	public void revoke(Stat stat) {
		if (stat != null) {
			// Null stats are ignored. The tracker value and every scoreboard objective tied to the
			// stat's view are zeroed, and the client is updated only when the tracker reports
			// changes.
			this.advancements.setValue(this, stat, 0);
			for (LevelKey objective : this.getWorldScoreboard()
					.getObjectivesByCriteria(stat.getStatView())) {
				this.getWorldScoreboard()
						.getOrCreateScore(this.getName(), objective).setScorePoints(0);
			}
			if (this.advancements.isDirty()) {
				this.advancements.sendChanges(this);
			}
		}
	}

	@Override
	public void awardStat(Stat stat, int amount) {
		if (stat != null) {
			// Same flow as `revoke`, except it adds `amount` to both the tracker and matching
			// scores.
			this.advancements.increment(this, stat, amount);
			for (LevelKey objective : this.getWorldScoreboard()
					.getObjectivesByCriteria(stat.getStatView())) {
				this.getWorldScoreboard()
						.getOrCreateScore(this.getName(), objective).increaseScore(amount);
			}
			if (this.advancements.isDirty()) {
				this.advancements.sendChanges(this);
			}
		}
	}

	public void resetLastHealth() {
		// Restores the initial sentinel so the next `updatePosition` resends health.
		this.lastSentHealth = -1.0E8F;
	}

	@Override
	public void addChatMessage(TextComponent message) {
		this.connection.sendPacket(new ChatPacket(message));
	}

	@Override
	public void sendMessage(TextComponent message) {
		this.connection.sendPacket(new ChatPacket(message));
	}

	@Override
	protected void onEffectChanged(EffectInstance effect, boolean reapply) {
		super.onEffectChanged(effect, reapply);
		this.connection.sendPacket(new ActiveEffectPacket(this.getEntityId(), effect));
	}

	@Override
	public void closeContainer() {
		// The close packet must carry the window id before `closeCurrentContainer` swaps in
		// `inventoryContainer`.
		this.connection.sendPacket(new SlotHolder(this.openContainer.windowId));
		this.closeCurrentContainer();
	}

	private void nextWindowId() {
		// Example: 99 becomes 100, 100 becomes 1, and the initial 0 becomes 1, so an id is never
		// 0.
		this.windowId = this.windowId % 100 + 1;
	}

	@Override
	public void onPickupItem(ItemStack stack) {
		if (stack.getItem() == Items.WRITTEN_BOOK) {
			// A written book triggers a custom payload with an empty buffer.
			this.connection.sendPacket(new CustomPayloadPacket(StringPool.strings[~0x7d5a & 0x14a7], new PacketBuffer(Unpooled.buffer())));
		}
	}

	@Override
	public void openContainer(Inventory chestInventory) {
		// Any non-inventory window is closed before a new one opens.
		if (this.openContainer != this.inventoryContainer) {
			this.closeContainer();
		}
		// A described inventory that the held item's name does not match refuses a non-spectator:
		// a chat message of type 2 and a `NamedBox` at the player's position are sent, and no
		// window opens or id is consumed.
		if (chestInventory instanceof Configurable && ((Configurable) chestInventory).hasDescription()
				&& !this.matchesHeldItemName(((Configurable) chestInventory).getDescription()) && !this.isSpectator()) {
			this.connection.sendPacket(
					new ChatPacket(new FormatComponent(StringPool.strings[0xa6 & ~0x754d], chestInventory.getType()),
							(byte) 2));
			this.connection.sendPacket(new NamedBox(
					StringTable4.strings[0x375e & 0x35e], this.posX,
					this.posY, this.posZ, 1.0F, 1.0F));
		} else {
			this.nextWindowId();
			// `Spawnable` inventories build their own container; all others are wrapped in a
			// `ContainerChest`.
			if (chestInventory instanceof Spawnable) {
				this.connection.sendPacket(new ItemEntry(this.windowId,
						((Spawnable) chestInventory).getDisplayName(), chestInventory.getType(),
						chestInventory.getSize()));
				this.openContainer = ((Spawnable) chestInventory).createInventory(this.inventory, this);
			} else {
				this.connection.sendPacket(
						new ItemEntry(this.windowId,
								ShaderStrings.strings[0xf68 & 0x368], chestInventory.getType(),
								chestInventory.getSize()));
				this.openContainer = new ContainerChest(this.inventory, chestInventory, this);
			}
			this.openContainer.windowId = this.windowId;
			this.openContainer.addListener(this);
		}
	}

	public void sendTitle(String var1, String var2) {
		// The subtitle is sent before the title.
		this.connection.sendPacket(new TitlePacket(TitleType.SUBTITLE, new TextNode(var2)));
		this.connection.sendPacket(new TitlePacket(TitleType.TITLE, new TextNode(var1)));
	}

	@Override
	public void displayGui(Spawnable interactionObject) {
		// The open-window packet here carries no slot count.
		this.nextWindowId();
		this.connection.sendPacket(new ItemEntry(this.windowId,
				interactionObject.getDisplayName(), interactionObject.getType()));
		this.openContainer = interactionObject.createInventory(this.inventory, this);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener(this);
	}

	@Override
	public void displayVillagerTrades(RecipeSource merchant) {
		this.nextWindowId();
		// The container is built before the packet because the slot count comes from its merchant
		// inventory.
		this.openContainer = new MerchantContainer(this.inventory, merchant, this.world);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener(this);
		Inventory merchantInventory = ((MerchantContainer) this.openContainer).getMerchantInventory();
		TextComponent displayName = merchant.getDisplayText();
		this.connection.sendPacket(new ItemEntry(this.windowId, StringPool.strings[0x4aab & 0x4e3], displayName,
				merchantInventory.getSize()));
		DoorList recipes = merchant.getPath(this);
		if (recipes != null) {
			// The recipe payload starts with the window id followed by the recipes; nothing is
			// sent when the merchant returns no list.
			PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
			buffer.writeInt(this.windowId);
			recipes.write(buffer);
			this.connection.sendPacket(new CustomPayloadPacket(StringPool.strings[0x4ca4 & ~0x7e0b], buffer));
		}
	}

	@Override
	public void displayGUIChest(PackMount horse, Inventory horseInventory) {
		if (this.openContainer != this.inventoryContainer) {
			this.closeContainer();
		}
		this.nextWindowId();
		// Unlike the other windows, this packet also carries the mount's entity id.
		this.connection.sendPacket(new ItemEntry(this.windowId,
				StringTable3.strings[0x10af & 0x45ff],
				horseInventory.getType(), horseInventory.getSize(), horse.getEntityId()));
		this.openContainer = new PackMountContainer(this.inventory, horseInventory, horse, this);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener(this);
	}

	public void sendContainerUpdate(Container container) {
		this.sendContents(container, container.getInventory());
	}

	@Override
	public void sendContents(Container container, List<ItemStack> items) {
		this.connection.sendPacket(new SlotStacks(container.windowId, items));
		// Slot -1 in window -1 carries the stack held on the cursor, sent after every full
		// contents update.
		this.connection.sendPacket(new SlotStack(-1, -1, this.inventory.getItemStack()));
	}

	@Override
	public void sendSlot(Container container, int slot, ItemStack stack) {
		// Crafting result slots are never sent individually.
		if (!(container.getSlot(slot) instanceof CraftingResultSlot) && !this.inventoryLocked) {
			this.connection.sendPacket(new SlotStack(container.windowId, slot, stack));
		}
	}

	@Override
	public void sendProgress(Container container, int var2, int var3) {
		// Forwards a container property index and value unchanged.
		this.connection.sendPacket(new SlotOffset(container.windowId, var2, var3));
	}

	@Override
	public void sendInventory(Container container, Inventory inventory) {
		// One packet per inventory field, in index order.
		for (int field = 0; field < inventory.getFieldCount(); field++) {
			this.connection.sendPacket(new SlotOffset(container.windowId, field, inventory.getField(field)));
		}
	}

	/**
	 * Sends the stack held on the cursor unless the inventory is locked.
	 */
	public void sendInventoryIfUnlocked() {
		if (!this.inventoryLocked) {
			this.connection.sendPacket(new SlotStack(-1, -1, this.inventory.getItemStack()));
		}
	}

	@Override
	public void sendAbilities() {
		if (this.connection != null) {
			this.connection.sendPacket(new PlayerAbilitiesPacket(this.abilities));
			// Reapplies spectator invisibility after the abilities change.
			this.updatePotionMetadata();
		}
	}

	@Override
	protected void onItemUseComplete() {
		// Status 9 reaches the client before the base class finishes the item use.
		this.connection.sendPacket(new EntityStatusPacket(this, (byte) 9));
		super.onItemUseComplete();
	}

	/**
	 * Other players are removed right away, every other entity is queued and
	 * removed in a batch on the next tick.
	 */
	public void trackEntity(Entity entity) {
		if (entity instanceof PlayerEntity) {
			// A player's removal is sent alone in a single-element array.
			this.connection.sendPacket(new IntArrayPacket(entity.getEntityId()));
		} else {
			this.pendingEntityIds.add(Integer.valueOf(entity.getEntityId()));
		}
	}

	/**
	 * Sets the player's game mode and sends it to them.
	 */
	@Override
	public void setGameMode(GameMode2 gameType) {
		// The new mode is applied and announced first. Spectators are then dismounted, and other
		// modes get their view reset to themselves before abilities and visibility are refreshed.
		this.gameModeManager.setGameType(gameType);
		this.connection.sendPacket(new PacketEvent(3, gameType.getId()));
		if (gameType == GameMode2.SPECTATOR) {
			this.mountEntity(null);
		} else {
			this.setCameraEntity(this);
		}
		this.sendAbilities();
		this.updatePotionMetadata();
	}

	@Override
	public boolean canUseCommand(int level, String command) {
		// One command is always allowed on a non-dedicated server.
		if (StringTableQ.strings[0x42e9 & ~0x7c12].equals(command) && !this.server.isDedicatedServer()) {
			return true;
		}
		// Four specific commands are always allowed. Any other command needs `canSendCommands`,
		// then the op entry's permission level, or `getMaxPlayers` when there is no entry.
		// Example: an op at level 2 asking for level 3 is refused.
		if (!StringPool.strings[0x10a6 & 0x4ab6].equals(command) && !StringPool.strings[~0x6c50 & 0xca7].equals(command)
				&& !StringTableQ.strings[0x49ca & 0x35fa].equals(command)
				&& !StringTableQ.strings[0x4ab3 & 0x6bb].equals(command)) {
			if (this.server.getPlayerList().canSendCommands(this.getGameProfile())) {
				OpEntry opEntry = this.server.getPlayerList().getOppedPlayers().getEntry(this.getGameProfile());
				return opEntry != null ? opEntry.getPermissionLevel() >= level : this.server.getMaxPlayers() >= level;
			}
			return false;
		}
		return true;
	}

	public String getIpAddress() {
		String saddress = this.connection.networkManager.getRemoteAddress().toString();
		// Keeps the text after the first separator, or the whole string when that separator is
		// absent. The next step cuts at the second separator; if that one is absent, `indexOf`
		// returns -1 and `substring` throws.
		saddress = saddress.substring(saddress.indexOf(StringTableQ.strings[~0x77b1 & 0x7596]) + 1);
		saddress = saddress.substring(0, saddress.indexOf(StringTableQ.strings[0x22c & ~0x454b]));
		return saddress;
	}

	@Override
	public BlockPos getPosition() {
		// Raised half a block, e.g. posY 64.7 gives a y of 65.2 before conversion.
		return new BlockPos(this.posX, this.posY + 0.5D, this.posZ);
	}

	public ServerWorld getServerWorld() {
		// Throws `ClassCastException` if the world is not a `ServerWorld`.
		return (ServerWorld) this.world;
	}

	public TextComponent getTabListDisplayName() {
		return null;
	}

	public void closeCurrentContainer() {
		// Notifies the container but sends no packet; `closeContainer` adds the packet.
		this.openContainer.onContainerClosed(this);
		this.openContainer = this.inventoryContainer;
	}

	public ProgressTracker getAdvancementTracker() {
		return this.advancements;
	}

	/**
	 * Uses the block below the feet for fall handling when the player stands
	 * on top of a fence, wall or fence gate.
	 */
	public void handleFalling(double distance, boolean onGround) {
		int blockX = MathHelper.floor(this.posX);
		// Example: posY 65.0 probes y 64. If that block is air and y 63 holds a fence, pane or
		// gate, position 63 and its block are used instead.
		int blockY = MathHelper.floor(this.posY - 0.20000000298023224D);
		int blockZ = MathHelper.floor(this.posZ);
		BlockPos pos = new BlockPos(blockX, blockY, blockZ);
		Block block = this.world.getBlockState(pos)
				.getBlock();
		if (block.getMaterial() == Material.AIR) {
			Block blockBelow = this.world.getBlockState(pos.down())
					.getBlock();
			if (blockBelow instanceof FenceBlock || blockBelow instanceof BlockConnectingPane
					|| blockBelow instanceof FenceGateBlock) {
				pos = pos.down();
				block = this.world
						.getBlockState(pos).getBlock();
			}
		}
		super.updateFallState(distance, onGround, block, pos);
	}

	public void setCameraEntity(Entity entity) {
		Entity previousCamera = this.getCameraEntity();
		// Null means the player itself. Only an actual change sends a `CameraPacket` and moves the
		// client to the camera's position.
		this.cameraEntity = entity == null ? this : entity;
		if (previousCamera != this.cameraEntity) {
			this.connection.sendPacket(new CameraPacket(this.cameraEntity));
			this.setPositionAndUpdate(this.cameraEntity.posX,
					this.cameraEntity.posY, this.cameraEntity.posZ);
		}
	}

	@Override
	public void setPositionAndUpdate(double x, double y, double z) {
		// Only the client is repositioned through `resetPosition`; the server-side coordinates are
		// left to the connection.
		this.connection.resetPosition(x, y, z, this.rotationYaw, this.rotationPitch);
	}

	public void updatePosition() {
		try {
			super.onUpdate();
			for (int slot = 0; slot < this.inventory.getSize(); slot++) {
				ItemStack stack = this.inventory.getStackInSlot(slot);
				// Every map stack in the inventory may produce an update packet each call; the
				// item is cast to `MapItem`.
				if (stack != null && stack.getItem().isMap()) {
					Packet2 mapPacket = ((MapItem) stack.getItem()).createUpdatePacket(stack, this.world, this);
					if (mapPacket != null) {
						this.connection.sendPacket(mapPacket);
					}
				}
			}
			// Health packets are sent when health, food level, or whether saturation is zero
			// changes since the last send.
			if (this.getHealth() != this.lastSentHealth || this.lastSentFoodLevel != this.foodStats.getFoodLevel()
					|| this.foodStats.getSaturationLevel() == 0.0F != this.lastSentSaturationEmpty) {
				this.connection.sendPacket(new UpdateHealthPacket(this.getHealth(), this.foodStats.getFoodLevel(),
						this.foodStats.getSaturationLevel()));
				this.lastSentHealth = this.getHealth();
				this.lastSentFoodLevel = this.foodStats.getFoodLevel();
				this.lastSentSaturationEmpty = this.foodStats.getSaturationLevel() == 0.0F;
			}
			// The sum of health and absorption drives HEALTH objectives, refreshed only when it
			// changes.
			if (this.getHealth() + this.getAbsorptionAmount() != this.lastSentMaxHealth) {
				this.lastSentMaxHealth = this.getHealth() + this.getAbsorptionAmount();
				for (LevelKey objective : this.getWorldScoreboard().getObjectivesByCriteria(ObjectiveCriteria.HEALTH)) {
					this.getWorldScoreboard().getOrCreateScore(this.getName(), objective)
							.updateFromPlayers(Arrays.asList(new PlayerEntity[] { this }));
				}
			}
			if (this.totalExperience != this.lastSentExperience) {
				this.lastSentExperience = this.totalExperience;
				this.connection.sendPacket(new ExperienceDataPacket(this.experienceProgress, this.totalExperience, this.experienceLevel));
			}
			// Evaluates as `(ticksExisted % 20) * 5`, so the biome check runs on multiples of 20
			// ticks until the stat is held.
			if (this.ticksExisted % 20 * 5 == 0 && !this.getAdvancementTracker().hasValue(Achievements.exploreAllBiomes)) {
				this.checkAchievementProgress();
			}
		} catch (Throwable throwable) {
			// Any failure is wrapped in a crash report with this entity's details and rethrown.
			CrashReport crashReport = CrashReport.wrap(throwable, StringPool.strings[0x62a0 & ~0x6658]);
			this.addEntityCrashInfo(crashReport.addCategory(StringPool.strings[0x40af & 0x17a1]));
			throw new ErrorWrapperException(crashReport);
		}
	}

	@Override
	public void onUpdate() {
		this.gameModeManager.tick();
		this.teleportCooldown--;
		if (this.hurtResistantTime > 0) {
			this.hurtResistantTime--;
		}
		// Changes are pushed before the reachability check, so the client sees the last state
		// before a forced close.
		this.openContainer.detectAndSendChanges();
		if (!this.world.isRemote && !this.openContainer.canInteractWith(this)) {
			this.closeContainer();
			this.openContainer = this.inventoryContainer;
		}
		while (!this.pendingEntityIds.isEmpty()) {
			// The count equals the queue size, so one pass empties the list and all ids go out in
			// a single packet.
			int count = Math.min(this.pendingEntityIds.size(), Integer.MAX_VALUE);
			int[] entityIds = new int[count];
			Iterator iterator = this.pendingEntityIds.iterator();
			int index = 0;
			while (iterator.hasNext() && index < count) {
				entityIds[index++] = (Integer) iterator.next();
				iterator.remove();
			}
			this.connection.sendPacket(new IntArrayPacket(entityIds));
		}
		// at most ten loaded and populated chunks are sent per tick
		if (!this.pendingChunks.isEmpty()) {
			List chunks = Lists.newArrayList();
			Iterator iterator = this.pendingChunks.iterator();
			List tileEntities = Lists.newArrayList();
			while (iterator.hasNext() && chunks.size() < 10) {
				ChunkPos chunkPos = (ChunkPos) iterator.next();
				if (chunkPos != null) {
					// Chunk coordinates are shifted by 4 to get the block position of the chunk
					// corner for the load check.
					if (this.world.isLoaded(new BlockPos(chunkPos.chunkX << 4, 0, chunkPos.chunkZ << 4))) {
						Chunk chunk = this.world.getChunkAt(chunkPos.chunkX, chunkPos.chunkZ);
						if (chunk.isFullyReady()) {
							chunks.add(chunk);
							// Example: chunk (2, -1) covers x 32..48 and z -16..0 across y 0..256.
							tileEntities.addAll(((ServerWorld) this.world)
									.getTileEntitiesIn(chunkPos.chunkX * 16, 0, chunkPos.chunkZ * 16, chunkPos.chunkX * 16 + 16, 256, chunkPos.chunkZ * 16 + 16));
							iterator.remove();
						}
					}
					// Chunks that are unloaded or not ready are kept and skipped; only null
					// entries fall through to removal.
					continue;
				}
				iterator.remove();
			}
			if (!chunks.isEmpty()) {
				if (chunks.size() == 1) {
					// A single chunk goes as a full column with all 16 low bits of the mask set;
					// several chunks share one packet.
					this.connection.sendPacket(new ChunkSectionBuilder((Chunk) chunks.get(0), true, 65535));
				} else {
					this.connection.sendPacket(new ChunkColumns(chunks));
				}
				// Tile entities and entities are sent after the chunk data they belong to.
				for (TileEntity tileEntity : (List<TileEntity>) tileEntities) {
					this.sendTileEntityUpdate(tileEntity);
				}
				for (Chunk chunk : (List<Chunk>) chunks) {
					this.getServerWorld().getEntityTracker().sendChunkEntities(this, chunk);
				}
			}
		}
		// a spectating player follows its camera entity
		Entity camera = this.getCameraEntity();
		if (camera != this) {
			// A dead camera returns the view to the player itself.
			if (!camera.isAlive()) {
				this.setCameraEntity(this);
			} else {
				this.setPositionAndRotation(camera.posX, camera.posY, camera.posZ, camera.rotationYaw, camera.rotationPitch);
				this.server.getPlayerList().tickPlayer(this);
				// Sneaking is how a spectator leaves the camera entity.
				if (this.isSneaking()) {
					this.setCameraEntity(this);
				}
			}
		}
	}
}
