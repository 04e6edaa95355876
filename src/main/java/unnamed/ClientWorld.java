/*
 * Client-side world that mirrors entities and blocks arriving through a PlayPacketHandler.
 * Entities are tracked in loadedEntities2 and, whenever one fails to spawn or is removed while
 * still alive, it waits in pendingEntities. Each tickWorld advances the clock, retries up to 10
 * pending entities and ticks up to 10 active chunks that have not yet had a turn in the current
 * round. Chunk loading and unloading go through the ClientChunkProvider that createChunkSource
 * stores during construction, so doPreChunk and tickWorld depend on the constructor having
 * finished.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

public class ClientWorld extends World
{
    /**
     * Used only by disconnect to reach the network connection.
     */
    private final PlayPacketHandler netHandler;
    /**
     * Reused by randomTickArea for every sampled position, so its contents change each iteration
     * and should not be kept by callers.
     */
    private final PositionedBlockPos mutablePos;
    /** The hash set of entities handled by this client world. */
    final Set              loadedEntities2 = Sets.newHashSet();
    /** Chunks already ticked in updateChunksAndSpawns since the set was last cleared. */
    private final Set  updatedChunks;
    /** Entities waiting to be added to the world again. */
    final Set               pendingEntities = Sets.newHashSet();

    /**
     * Client instance taken once in the constructor; it supplies the focus entity, sounds,
     * particles, settings and the player controller.
     */
    final GameClient game;
    
    private ClientChunkProvider        globalRenderer;
    /**
     * True only while setBlockState is inside its super call and hasLocalServer returned true;
     * isReady exposes it.
     */
    private boolean        processingTick;

    @Override
    public void playSound(double x, double y, double z, String soundName, float volume, float pitch, boolean distanceDelay)
    {
        // Squared distance from the current focus entity to the sound source.
        double d0 = this.game.getCurrentFocus().getDistanceSq(x, y, z);
        Sprite sound = new Sprite(new ResourceLocation(soundName), volume, pitch, (float)x, (float)y, (float)z);

        // The delay applies only beyond 10 blocks (squared 100) and works out to half the
        // distance: a sound 40 blocks away gives d1 = 1.0 and a delay of 20.
        if (distanceDelay && d0 > 100.0D)
        {
            double d1 = Math.sqrt(d0) / 40.0D;
            this.game.getSoundHandler().delaySound(sound, (int)(d1 * 20.0D));
        }
        else
        {
            this.game.getSoundHandler().playSound(sound);
        }
    }

    @Override
    public void spawnFireworks(double x, double y, double z, double accX, double accY, double accZ, CompoundTag tag)
    {
        this.game.particleManager.addParticle(new FireworkRocket(this, x, y, z, accX, accY, accZ, this.game.particleManager, tag));
    }

    @Override
    public int getLightValue(BlockPos pos, int sky)
    {
        int i = super.getLightValue(pos, sky);

        // The base light level is passed through the dynamic light cache only when dynamic lights
        // are enabled.
        if (DisplayHelper.isDynamicLights())
        {
            i = SpawnLightCache.applyPositionLight(pos, i);
        }

        return i;
    }

    @Override
    public void removeEntity(Entity entityIn)
    {
        super.removeEntity(entityIn);
        // Once the entity is out of loadedEntities2, later calls to this class's
        // notifyEntityRemoved no longer queue it in pendingEntities.
        this.loadedEntities2.remove(entityIn);
    }

    public void setScoreboard(Scoreboard worldInfoIn)
    {
        this.scoreboard = worldInfoIn;
    }

    @Override
    public CrashReportCategory addWorldInfoToCrashReport(CrashReport report)
    {
        CrashReportCategory category = super.addWorldInfoToCrashReport(report);
        // Each section is backed by a Callable that holds this world, so its text is built from
        // the world's state when it is called.
        category.addSection(StringTable2.strings[0xde&0x7cde], new LoadedEntitiesDebug(this));
        category.addSection(StringTable2.strings[0x1df&0x24ff], new PendingEntitiesDebug(this));
        category.addSection(StringTable2.strings[0x15e2&0x8f4], new PlayerDebugInfo(this));
        category.addSection(StringTable2.strings[0x14f1&0x63e1], new StatusCallable(this));
        return category;
    }

    /**
     * Removes the entities queued for unloading, then scans the remaining entities, breaking stale
     * riding links and removing dead ones.
     */
    public void clearEntities()
    {
        // The bulk removal runs first, so the scan below over loadedEntities no longer sees the
        // entities being unloaded.
        this.loadedEntities.removeAll(this.entitiesToUnload);
        int i;
        int k;

        // Unload in two passes: detach every entity from its chunk first, then notify.
        for (i = 0; i < this.entitiesToUnload.size(); ++i)
        {
            Entity entity = this.entitiesToUnload.get(i);
            int j = entity.chunkCoordX;
            k = entity.chunkCoordZ;

            // An entity is detached from its chunk only when its isCollided flag is set and that
            // chunk is loaded.
            if (entity.isCollided && this.isChunkLoaded(j, k, true))
            {
                this.getChunkAt(j, k).removeEntity(entity);
            }
        }

        for (i = 0; i < this.entitiesToUnload.size(); ++i)
        {
            this.notifyEntityRemoved(this.entitiesToUnload.get(i));
        }

        // The list is cleared only after both passes, because each pass reads it by index.
        this.entitiesToUnload.clear();

        for (i = 0; i < this.loadedEntities.size(); ++i)
        {
            Entity entity1 = this.loadedEntities.get(i);

            // An entity whose mount is alive and still names it as rider is skipped entirely,
            // including the dead check below; otherwise the link is cut on both sides.
            if (entity1.ridingEntity != null)
            {
                if (!entity1.ridingEntity.isDead && entity1.ridingEntity.riderEntity == entity1)
                {
                    continue;
                }

                entity1.ridingEntity.riderEntity = null;
                entity1.ridingEntity = null;
            }

            if (entity1.isDead)
            {
                k = entity1.chunkCoordX;
                int l = entity1.chunkCoordZ;

                if (entity1.isCollided && this.isChunkLoaded(k, l, true))
                {
                    this.getChunkAt(k, l).removeEntity(entity1);
                }

                // The i-- undoes the shift caused by removal, so after index 3 is removed the
                // element that moved into index 3 is visited next.
                this.loadedEntities.remove(i--);
                this.notifyEntityRemoved(entity1);
            }
        }
    }

    @Override
    public void setWorldTime(long time)
    {
        // The sign only selects which of two values a game rule receives; the magnitude is always
        // passed on, so -6000 is stored as 6000.
        if (time < 0L)
        {
            time = -time;
            this.getGameRules().setValue((StringTable.strings[~0x702f&0x40c2] ), (StringTable.strings[0x530&~0x2e4f] ));
        }
        else {
			this.getGameRules()
			.setValue((StringTable.strings[0x7be6&0xc9] ),
			(StringTable.strings[0xd34&0x117d] ));
		}

        super.setWorldTime(time);
    }

    /**
     * Add an ID to Entity mapping
     */
    public void addEntityToWorld(int entityID, Entity entityToSpawn)
    {
        // An entity already registered under this ID is removed first, so the ID ends up mapped to
        // the new entity whether or not it spawns.
        Entity entity = this.getEntityById(entityID);

        if (entity != null)
        {
            this.removeEntity(entity);
        }

        this.loadedEntities2.add(entityToSpawn);
        entityToSpawn.setEntityId(entityID);

        // This calls the Entity overload, which already queues the entity on failure; adding it
        // again has no effect on the Set.
        if (!this.addEntityToWorld(entityToSpawn))
        {
            this.pendingEntities.add(entityToSpawn);
        }

        this.entityById.put(entityID, entityToSpawn);
    }

    @Override
    public boolean setBlockState(BlockPos pos, BlockState2 newState, int flags)
    {
        // processingTick stays true only for the duration of the super call and is reset straight
        // afterwards.
        this.processingTick = this.hasLocalServer();
        boolean boolean1 = super.setBlockState(pos, newState, flags);
        this.processingTick = false;
        return boolean1;
    }

    /**
     * The body is empty, so the inherited weather update does not run for this world.
     */
    @Override
    protected void updateWeather()
    {
    }

    @Override
    protected int getUpdateRadius()
    {
        return this.game.gameSettings.renderDistance;
    }

    @Override
    public Entity getEntityById(int id)
    {
        // The ID of the entity held in game.world resolves to that object instead of going through
        // the ID lookup.
        return id == this.game.world.getEntityId() ? this.game.world : super.getEntityById(id);
    }

    /**
     * Marks the block dirty and sets its state with flags 3.
     */
    public boolean invalidateRegionAndSetBlock(BlockPos pos, BlockState2 state)
    {
        int i = pos.getX();
        int j = pos.getY();
        int k = pos.getZ();
        // invalidateBlockReceiveRegion has an empty body in this class, so only the state change below takes
        // effect.
        this.invalidateBlockReceiveRegion(i, j, k, i, j, k);
        return super.setBlockState(pos, state, 3);
    }

    @Override
    public boolean addEntityToWorld(Entity entityToSpawn)
    {
        // The entity is recorded in loadedEntities2 whether or not it spawns; on failure tickWorld
        // retries it from pendingEntities, and on success a minecart also gets a sound that
        // follows its motion.
        boolean spawned = super.spawnEntity(entityToSpawn);
        this.loadedEntities2.add(entityToSpawn);

        if(!spawned)
        {
            this.pendingEntities.add(entityToSpawn);
        }
        else if (entityToSpawn instanceof AbstractMinecart)
        {
            this.game.getSoundHandler().playSound(new MotionTrackerEntity((AbstractMinecart)entityToSpawn));
        }

        return spawned;
    }

    public void invalidateBlockReceiveRegion(int x1, int y1, int z1, int x2, int y2, int z2)
    {
    }

    /**
     * Samples random blocks around the given point and lets each one run its display tick; each
     * axis offset is nextInt(16) - nextInt(16), ranging from -15 to 15 and most often near 0 (for
     * example 3 - 10 = -7).
     */
    public void randomTickArea(int x, int y, int z)
    {
        int i = 16;
        // A fresh Random goes to randomDisplayTick, while the offsets are drawn from the world's
        // own random.
        Random random = new Random();
        ItemStack itemstack = this.game.world.getHeldItem();
        // Barrier markers are shown only in creative mode while the held item's block is the
        // barrier.
        boolean flag = this.game.playerController.getGameMode() == GameMode2.CREATIVE && itemstack != null && Block.getBlockFromItem(itemstack.getItem()) == Registry.blockBarrier;
        PositionedBlockPos pos = this.mutablePos;

        // The toggle selects the sample count: 100 when it is true, 1000 when it is false.
        int j = this.game.serviceContainer.componentManager.gameState.viewBobbingToggle.getBoolean() ? 100 : 1000;

        for (int k = 0; k < j; ++k)
        {
            int l = x + this.random.nextInt(i) - this.random.nextInt(i);
            int i1 = y + this.random.nextInt(i) - this.random.nextInt(i);
            int j1 = z + this.random.nextInt(i) - this.random.nextInt(i);
            pos.setPosition(l, i1, j1);
            BlockState2 iblockstate = this.getBlockStateAt(pos);
            iblockstate.getBlock().randomDisplayTick(this, pos, iblockstate, random);

            // Only in creative while holding the barrier block: each sampled barrier gets
            // a marker at its block centre.
            if (flag && iblockstate.getBlock() == Registry.blockBarrier)
            {
                this.spawnParticle(ParticleType.BLOCK_MARKER, (double)(l + 0.5F), (double)(i1 + 0.5F), (double)(j1 + 0.5F), 0.0D, 0.0D, 0.0D, new int[0]);
            }
        }
    }

    /**
     * True only when the player controller is the GuardedRenderer that the constructor installs
     * and it reports isRendering.
     */
    private boolean hasLocalServer()
    {
        if (this.game.playerController instanceof GuardedRenderer)
        {
            return ((GuardedRenderer)this.game.playerController).isRendering();
        }

        return false;
    }

    public boolean isReady()
    {
        return this.processingTick;
    }

    /**
     * The ID mapping is removed first; for an unknown ID the result is null and nothing else
     * changes.
     */
    public Entity removeEntityFromWorld(int id)
    {
        Entity entity = this.entityById.remove(id);

        if (entity != null)
        {
            this.loadedEntities2.remove(entity);
            this.removeEntity(entity);
        }

        return entity;
    }

    @Override
    protected ChunkGenerator createChunkSource()
    {
        // Kept in globalRenderer because doPreChunk and tickWeather call it directly.
        this.globalRenderer = new ClientChunkProvider(this);
        return this.globalRenderer;
    }

    @Override
    protected void notifyEntityAdded(Entity entityIn)
    {
        super.notifyEntityAdded(entityIn);
        // Once the entity has actually been added, it leaves the retry queue.
        this.pendingEntities.remove(entityIn);
    }

    @Override
    protected void notifyEntityRemoved(Entity entityIn)
    {
        super.notifyEntityRemoved(entityIn);

        // Tracked entities that are still alive are queued for re-adding, tracked dead ones are
        // forgotten, and untracked ones are ignored.
        if (this.loadedEntities2.contains(entityIn))
        {
            if (entityIn.isAlive())
            {
                this.pendingEntities.add(entityIn);
            }
            else
            {
                this.loadedEntities2.remove(entityIn);
            }
        }
    }

    /**
     * Ticks at most 10 active chunks that were not ticked since the set was last cleared.
     */
    @Override
    protected void updateChunksAndSpawns()
    {
        super.updateChunksAndSpawns();
        // Chunks that are no longer active leave the set, so the size check below compares only
        // active chunks.
        this.updatedChunks.retainAll(this.activeChunkCoords);

        // When every active chunk has had its turn, a new round starts. With 25 active chunks,
        // successive calls tick 10, 10 and 5 chunks, and the fourth call clears the set and ticks
        // 10 again.
        if (this.updatedChunks.size() == this.activeChunkCoords.size())
        {
            this.updatedChunks.clear();
        }

        int i = 0;

        for (ChunkPos chunkcoordintpair : this.activeChunkCoords)
        {
            if (!this.updatedChunks.contains(chunkcoordintpair))
            {
                // Chunk coordinates times 16 give the chunk's block origin.
                int j = chunkcoordintpair.chunkX * 16;
                int k = chunkcoordintpair.chunkZ * 16;
                this.profiler.beginSection((StringTable3.strings[0x38e&~0x3871]));
                this.tickChunk(j, k, this.getChunkAt(chunkcoordintpair.chunkX, chunkcoordintpair.chunkZ));
                this.profiler.endSection();
                this.updatedChunks.add(chunkcoordintpair);
                ++i;

                // At most 10 chunks are ticked per call.
                if (i >= 10)
                {
                    return;
                }
            }
        }
    }

    public void playSoundAt(BlockPos pos, String soundName, float volume, float pitch, boolean distanceDelay)
    {
        // Offsets by 0.5 so the sound plays from the block's centre.
        this.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, soundName, volume, pitch, distanceDelay);
    }

    /**
     * Creates a new world
     */
    public ClientWorld(PlayPacketHandler handler, ItemProperties properties, int dimensionId, Difficulty accountInfo, Profiler gameMode)
    {
        super(new NullFileStorage(), new SaveState(properties, (StringTable2.strings[~0x3e24&0x20da] )), WorldProvider.createProvider(dimensionId), gameMode, true);
        // updatedChunks is created here, before any tick can read it.
        this.updatedChunks = Sets.newHashSet();
        this.mutablePos = new PositionedBlockPos(0, 0, 0, 3);
        this.processingTick = false;
        this.game = GameClient.getInstance();
        this.netHandler = handler;
        this.getWorldInfo().setDifficulty(accountInfo);
        this.dimension.initWorld(this);
        this.setSpawnPoint(new BlockPos(8, 64, 8));
        // createChunkSource also sets globalRenderer, so it must run before doPreChunk or
        // tickWorld are called.
        this.chunkSource = this.createChunkSource();
        this.mapStorage = new MapStorage(null);
        this.updateSkylightSubtracted();
        this.calculateInitialWeather();

        // The comparison uses exact class equality, so subclasses and a controller that is already
        // a GuardedRenderer are left as they are.
        if (this.game.playerController != null && this.game.playerController.getClass() == PlayerController.class)
        {
            this.game.playerController = new GuardedRenderer(this.game, handler);
        }
    }

    /**
     * true loads the chunk column and false unloads it; only an unload marks the column's blocks
     * as changed.
     */
    public void doPreChunk(int x, int z, boolean loadOrUnload)
    {
        if (loadOrUnload)
        {
            this.globalRenderer.loadChunk(x, z);
        }
        else
        {
            this.globalRenderer.unloadChunk(x, z);
        }

        if (!loadOrUnload)
        {
            // Covers the whole 16x16 column from height 0 to 256; for x = 2 and z = -1 that is
            // blocks 32..47 by -16..-1.
            this.notifyBlockRangeChanged(x * 16, 0, z * 16, x * 16 + 15, 256, z * 16 + 15);
        }
    }

    public void disconnect()
    {
        this.netHandler.getConnection().disconnect(new TextNode((StringTable2.strings[0x6ff&~0x7722] )));
    }
    
    @Override
    public void tickWorld()
    {
        super.tickWorld();
        // Total world time always advances, while the day time advances only when the game rule is
        // true.
        this.setTotalWorldTime(this.getTotalWorldTime() + 1L);

        if (this.getGameRules().getBoolean((StringTable.strings[~0x6e0a&0x4aca] )))
        {
            this.setWorldTime(this.getWorldTime() + 1L);
        }

        this.profiler.beginSection((StringTable2.strings[0x1db&0x1edb] ));

        // At most 10 pending entities are retried per tick; each is taken out of the set first,
        // any that fail are queued again by addEntityToWorld, and any already in loadedEntities
        // are simply dropped.
        for (int i = 0; i < 10 && !this.pendingEntities.isEmpty(); ++i)
        {
            Entity iterator = (Entity)this.pendingEntities.iterator().next();
            this.pendingEntities.remove(iterator);

            if (!this.loadedEntities.contains(iterator))
            {
                this.addEntityToWorld(iterator);
            }
        }

        this.profiler.endStartSection((StringTable2.strings[~0x4f23&0x40dd] ));
        this.globalRenderer.isLoading();
        this.profiler.endStartSection((StringTable4.strings[~0x5cd5&0xf38] ));
        this.updateChunksAndSpawns();
        this.profiler.endSection();
    }
}
