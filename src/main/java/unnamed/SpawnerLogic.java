/*
 * Runs a spawner's countdown and spawning, with subclasses supplying the world, position and event
 * broadcast. A tick does nothing unless a player is within requiredPlayerRange; a remote world
 * only emits particles and advances the spin angle, while the other side counts spawnDelay down
 * and then makes up to spawnCount placement attempts. resetDelay rolls the next delay and, when
 * spawnPotentials has entries, a weighted new spawnData, then broadcasts event 1 for triggerEvent
 * on the remote side. spawnWithPassengers merges spawnData's tag into a fresh entity and its
 * stacked passengers, both for real spawns and for the display entity cached by
 * findOrCreateEntity; load and save carry the settings through NBT.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public abstract class SpawnerLogic
{
    /**
     * Ticks until the next spawn attempt; a value of -1 makes the next non-remote tick call
     * resetDelay first.
     */
    private int spawnDelay;
    /**
     * Weighted choices for spawnData; the list is final, so load empties and refills it in place.
     */
    private final List<SpawnerEntry> spawnPotentials;
    private SpawnerEntry spawnData;
    /**
     * Display spin angle in degrees, kept below 360 by the modulo in tick; prevSpinning holds the
     * previous tick's angle.
     */
    private double spinning;
    private double prevSpinning;
    private int minSpawnDelay;
    private int maxSpawnDelay;
    private int spawnCount;
    /**
     * Display entity built with the spawn flag false; load clears it when a world is present.
     */
    private Entity cachedEntity;
    private int maxNearbyEntities;
    private int requiredPlayerRange;
    private int spawnRange;

    private String entityType;

    public SpawnerLogic()
    {
        this.entityType = StringTableQ.strings[0x6167 & 0x1f6f];
        // Defaults: first attempt after 20 ticks, later delays from 200 to 799, up to 4 attempts
        // per cycle, at most 6 nearby entities, a player range of 16 and a spread of 4.
        this.spawnDelay = 20;
        this.spawnPotentials = Lists.<SpawnerEntry>newArrayList();
        this.minSpawnDelay = 200;
        this.maxSpawnDelay = 800;
        this.spawnCount = 4;
        this.maxNearbyEntities = 6;
        this.requiredPlayerRange = 16;
        this.spawnRange = 4;
    }

    private String getEntityId()
    {
        // With spawnData present its id wins; otherwise entityType is returned, and one specific
        // stored value is first rewritten to another string, changing the field as a side effect.
        return this.getSpawnData() == null ? (this.entityType != null && this.entityType.equals(StringTable.strings[0x2f6 & 0x6e6]) ? (this.entityType = DialogMessages.strings[0x6e9f & ~0x6c60]) : this.entityType) : this.getSpawnData().entityId;
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    private boolean isPlayerNearby()
    {
        PackedVec3 pos = this.getPos();
        // Distance is measured from the block centre, hence the 0.5 offsets.
        return this.getWorld().isAnyPlayerWithinRange(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, (double)this.requiredPlayerRange);
    }

    public void tick()
    {
        if (this.isPlayerNearby())
        {
            PackedVec3 pos = this.getPos();

            if (this.getWorld().isRemote)
            {
                // Each coordinate is the block corner plus a random float in [0, 1), so particles
                // appear inside the spawner's block.
                double particleX = (double)((float)pos.getX() + this.getWorld().random.nextFloat());
                double particleY = (double)((float)pos.getY() + this.getWorld().random.nextFloat());
                double particleZ = (double)((float)pos.getZ() + this.getWorld().random.nextFloat());
                this.getWorld().spawnParticle(ParticleType.PORTAL, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D, new int[0]);
                this.getWorld().spawnParticle(ParticleType.SMOKE, particleX, particleY, particleZ, 0.0D, 0.0D, 0.0D, new int[0]);

                if (this.spawnDelay > 0)
                {
                    --this.spawnDelay;
                }

                // The displayed entity spins faster as the next spawn comes closer
                this.prevSpinning = this.spinning;
                // With spawnDelay 0 this adds 1000 / 200 = 5 degrees per tick; at 800 it adds 1000
                // / 1000 = 1 degree.
                this.spinning = (this.spinning + (double)(1000.0F / ((float)this.spawnDelay + 200.0F))) % 360.0D;
            }
            else
            {
                // -1 means no delay has been rolled yet, so one is chosen before the countdown.
                if (this.spawnDelay == -1)
                {
                    this.resetDelay();
                }

                if (this.spawnDelay > 0)
                {
                    // Spawning only happens on a tick where the delay is already 0.
                    --this.spawnDelay;
                    return;
                }

                boolean spawned = false;

                for (int attempt = 0; attempt < this.spawnCount; ++attempt)
                {
                    Entity entity = EntityRegistry.createByName(this.getEntityId(), this.getWorld());

                    if (entity == null)
                    {
                        // Returning here skips resetDelay, so the delay stays 0 and the next tick
                        // tries again.
                        return;
                    }

                    // Counts entities of the same class in the spawner's one-block box expanded by
                    // spawnRange; reaching maxNearbyEntities resets the delay and ends the cycle
                    // even if earlier attempts spawned.
                    int nearbyCount = this.getWorld().getEntitiesWithinAABB(entity.getClass(), (new AxisBox((double)pos.getX(), (double)pos.getY(), (double)pos.getZ(), (double)(pos.getX() + 1), (double)(pos.getY() + 1), (double)(pos.getZ() + 1))).expand((double)this.spawnRange, (double)this.spawnRange, (double)this.spawnRange)).size();
                    if (nearbyCount >= this.maxNearbyEntities)
                    {
                        this.resetDelay();
                        return;
                    }

                    // The difference of two random doubles lies in (-1, 1), so with spawnRange 4 x
                    // lies between pos.getX() - 3.5 and pos.getX() + 4.5, and likewise z; y is one
                    // below, level with or one above the spawner.
                    double spawnX = (double)pos.getX() + (this.getWorld().random.nextDouble() - this.getWorld().random.nextDouble()) * (double)this.spawnRange + 0.5D;
                    double spawnY = (double)(pos.getY() + this.getWorld().random.nextInt(3) - 1);
                    double spawnZ = (double)pos.getZ() + (this.getWorld().random.nextDouble() - this.getWorld().random.nextDouble()) * (double)this.spawnRange + 0.5D;
                    TameableEntity tameable = entity instanceof TameableEntity ? (TameableEntity)entity : null;
                    entity.setLocationAndAngles(spawnX, spawnY, spawnZ, this.getWorld().random.nextFloat() * 360.0F, 0.0F);

                    // && binds tighter than ||, so an entity that isn't a TameableEntity is always
                    // spawned, while a tameable one needs both isLeashable and isSpawnValid.
                    if (tameable == null || tameable.isLeashable() && tameable.isSpawnValid())
                    {
                        this.spawnWithPassengers(entity, true);
                        this.getWorld().playEvent(2004, pos, 0);

                        if (tameable != null)
                        {
                            tameable.spawnParticles();
                        }

                        spawned = true;
                    }
                }

                // If no attempt succeeded the delay stays 0, so attempts repeat on the next tick.
                if (spawned)
                {
                    this.resetDelay();
                }
            }
        }
    }

    /**
     * With spawnData, the entity's own NBT is written first and every key of spawnData's tag is
     * copied over it before reading it back, so the stored data overrides the defaults key by key.
     * The spawn flag and a non-null world decide whether each entity is added to the world;
     * findOrCreateEntity passes false.
     */
    private Entity spawnWithPassengers(Entity entity, boolean spawn)
    {
        if (this.getSpawnData() != null)
        {
            CompoundTag entityTag = new CompoundTag();
            entity.writeToNBT(entityTag);
            Iterator keys = this.getSpawnData().entityData.keySet().iterator();

            while (keys.hasNext())
            {
                String key = (String)keys.next();
                entityTag.put(key, this.getSpawnData().entityData.get(key).copy());
            }

            entity.readFromNBT(entityTag);

            if (entity.world != null && spawn)
            {
                entity.world.spawnEntity(entity);
            }

            Entity current = entity;

            // Each nested tag describes one more entity stacked on top of the previous one
            CompoundTag passengerTag;
            // Each passenger is built and merged the same way, placed at the position and rotation
            // of the entity below it, spawned, then mounted on it, and becomes the base for the
            // next level.
            for (; entityTag.typeMatches(StringTableQ.strings[0x2ce2 & 0x12ff], 10); entityTag = passengerTag)
            {
                passengerTag = entityTag.getCompound(StringTableQ.strings[0x12ea & 0x2ce2]);
                Entity passenger = EntityRegistry.createByName(passengerTag.getString(StringTableQ.strings[0x20f1 & ~0x2f1f]), entity.world);

                if (passenger != null)
                {
                    CompoundTag passengerData = new CompoundTag();
                    passenger.writeToNBT(passengerData);
                    Iterator passengerKeys = passengerTag.keySet().iterator();

                    while (passengerKeys.hasNext())
                    {
                        String key = (String)passengerKeys.next();
                        passengerData.put(key, passengerTag.get(key).copy());
                    }

                    passenger.readFromNBT(passengerData);
                    passenger.setLocationAndAngles(current.posX, current.posY, current.posZ, current.rotationYaw, current.rotationPitch);

                    if (entity.world != null && spawn)
                    {
                        entity.world.spawnEntity(passenger);
                    }

                    passenger.mountEntity(current);
                }

                current = passenger;
            }
        }
        else if (entity instanceof LivingEntity && entity.world != null && spawn)
        {
            // Without spawnData only a LivingEntity is spawned here, and only a TameableEntity
            // gets onInitialSpawn; other entities are returned without being added to the world.
            if (entity instanceof TameableEntity)
            {
                ((TameableEntity)entity).onInitialSpawn(entity.world.getDifficultyForLocation(new PackedVec3(entity)), (IEntityLivingData)null);
            }

            entity.world.spawnEntity(entity);
        }

        return entity;
    }

    private void resetDelay()
    {
        // When the range is empty or inverted the delay is exactly minSpawnDelay, which also keeps
        // nextInt from getting a bound of zero or less.
        if (this.maxSpawnDelay <= this.minSpawnDelay)
        {
            this.spawnDelay = this.minSpawnDelay;
        }
        else
        {
            int range = this.maxSpawnDelay - this.minSpawnDelay;
            // With the defaults 200 and 800, nextInt(600) returns 0 to 599, giving a delay of 200
            // to 799.
            this.spawnDelay = this.minSpawnDelay + this.getWorld().random.nextInt(range);
        }

        if (!this.spawnPotentials.isEmpty())
        {
            this.setSpawnData(WeightedRandom.selectWeightedRandom(this.getWorld().random, this.spawnPotentials));
        }

        // Event 1 lets the remote side reset its own countdown through triggerEvent.
        this.broadcastEvent(1);
    }

    /**
     * Sets the delay to minDelay if parameter given is 1, else return false.
     */
    public boolean triggerEvent(int id)
    {
        // The remote side learns only that a reset happened, not the rolled value, so it uses
        // minSpawnDelay to drive its spin speed.
        if (id == 1 && this.getWorld().isRemote)
        {
            this.spawnDelay = this.minSpawnDelay;
            return true;
        }
        else
        {
            return false;
        }
    }

    public Entity findOrCreateEntity(World world)
    {
        // The entity is built once; if creation returns null nothing is cached and the next call
        // tries again.
        if (this.cachedEntity == null)
        {
            Entity entity = EntityRegistry.createByName(this.getEntityId(), world);

            if (entity != null)
            {
                entity = this.spawnWithPassengers(entity, false);
                this.cachedEntity = entity;
            }
        }

        return this.cachedEntity;
    }

    public void load(CompoundTag tag)
    {
        // entityType is read before spawnData is built below, because that SpawnerEntry takes it
        // as its id.
        this.entityType = tag.getString(AbilityKeys.strings[0x41de & 0x1596]);
        this.spawnDelay = tag.getShort(AbilityKeys.strings[~0x3e68 & 0x11d7]);
        // Old potentials are dropped even when the tag has no list, leaving the list empty.
        this.spawnPotentials.clear();

        ListTag potentials;

        if (tag.typeMatches(DialogMessages.strings[~0x7c88 & 0x22ff], 9))
        {
            potentials = tag.getList(DialogMessages.strings[0x77f & 0xa77], 10);

            for (int index = 0; index < potentials.size(); ++index)
            {
                this.spawnPotentials.add(new SpawnerEntry(potentials.get(index)));
            }
        }

        if (tag.typeMatches(AbilityKeys.strings[~0x7063 & 0x41f8], 10))
        {
            this.setSpawnData(new SpawnerEntry(tag.getCompound(AbilityKeys.strings[~0x7265 & 0x61f9]), this.entityType));
        }
        else
        {
            this.setSpawnData((SpawnerEntry)null);
        }

        // Each optional group of settings is read only when its key is present; otherwise the
        // current values, initially the constructor defaults, remain.
        if (tag.typeMatches(AbilityKeys.strings[0x199 & 0x1799], 99))
        {
            this.minSpawnDelay = tag.getShort(AbilityKeys.strings[~0x7e60 & 0x29b9]);
            this.maxSpawnDelay = tag.getShort(AbilityKeys.strings[0x139a & 0x219b]);
            this.spawnCount = tag.getShort(AbilityKeys.strings[0x259b & 0x5b9b]);
        }

        if (tag.typeMatches(AbilityKeys.strings[0x99d & ~0x7e63], 99))
        {
            this.maxNearbyEntities = tag.getShort(AbilityKeys.strings[0x59d & 0x619c]);
            this.requiredPlayerRange = tag.getShort(AbilityKeys.strings[0x1dd & 0x119d]);
        }

        if (tag.typeMatches(AbilityKeys.strings[0x2d9e & 0x13be], 99))
        {
            this.spawnRange = tag.getShort(AbilityKeys.strings[~0x2600 & 0x19e]);
        }

        // Clearing the display entity makes findOrCreateEntity rebuild it from the new data.
        if (this.getWorld() != null)
        {
            this.cachedEntity = null;
        }
    }

    public void save(CompoundTag tag)
    {
        String entityId = this.getEntityId();

        // StringUtils.isEmpty is true for a null or empty id, in which case nothing at all is
        // written.
        if (!StringUtils.isEmpty(entityId))
        {
            tag.putString(AbilityKeys.strings[0x997 & 0x1196], entityId);
            // Values are stored as shorts, so anything above 32767 wraps; a delay of 40000 would
            // be saved as -25536.
            tag.putShort(AbilityKeys.strings[~0x2608 & 0x197], (short)this.spawnDelay);
            tag.putShort(AbilityKeys.strings[~0x7266 & 0x71d9], (short)this.minSpawnDelay);
            tag.putShort(AbilityKeys.strings[0xdba & 0x1da], (short)this.maxSpawnDelay);
            tag.putShort(AbilityKeys.strings[~0x7e64 & 0x41bb], (short)this.spawnCount);
            tag.putShort(AbilityKeys.strings[~0x2a41 & 0x19c], (short)this.maxNearbyEntities);
            tag.putShort(AbilityKeys.strings[0x7dd & 0x399d], (short)this.requiredPlayerRange);
            tag.putShort(AbilityKeys.strings[~0x6660 & 0x59e], (short)this.spawnRange);

            if (this.getSpawnData() != null)
            {
                tag.put(AbilityKeys.strings[~0x5066 & 0x1bc], this.getSpawnData().entityData.copy());
            }

            if (this.getSpawnData() != null || !this.spawnPotentials.isEmpty())
            {
                ListTag potentialList = new ListTag();

                // With no potentials the current spawnData is saved as the only entry, so the
                // written list holds at least one entry.
                if (!this.spawnPotentials.isEmpty())
                {
                    Iterator entries = this.spawnPotentials.iterator();

                    while (entries.hasNext())
                    {
                        SpawnerEntry entry = (SpawnerEntry)entries.next();
                        potentialList.add(entry.toNbt());
                    }
                }
                else
                {
                    potentialList.add(this.getSpawnData().toNbt());
                }

                tag.put(DialogMessages.strings[0x3ff & 0x677], potentialList);
            }
        }
    }

    private SpawnerEntry getSpawnData()
    {
        return this.spawnData;
    }

    public void setSpawnData(SpawnerEntry spawnData)
    {
        this.spawnData = spawnData;
    }

    public abstract void broadcastEvent(int id);

    public abstract World getWorld();

    public abstract PackedVec3 getPos();

    public double getSpinning()
    {
        return this.spinning;
    }

    public double getPrevSpinning()
    {
        return this.prevSpinning;
    }
}
