/*
 * Tracks one village as a set of doors, plus per-player reputation and a short-lived list of
 * aggressors. The summed door positions give the village's center, and the farthest door sets its
 * radius. A manager drives tick with a shared tick counter. Each tick drops stale doors and
 * expired aggressors, refreshes villager and golem counts at fixed intervals, and may spawn a
 * golem near the center. addDoor and removeDeadDoors keep doorPosSum equal to the sum of door
 * positions and recompute center and radius through updateBounds, while read and write persist
 * this state to a CompoundTag, storing reputations by player UUID and turning them back into names
 * on load.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public class Village {
    private World world;
    /**
     * Running sum of the door positions; updateBounds divides it by the door count to get the
     * center, so it must change whenever a door is added or removed.
     */
    private BlockPos doorPosSum;
    private BlockPos center;
    /**
     * Horizontal reach from the center, at least 32 whenever doors exist; used for the entity
     * searches, findDoorAt and isWithinRadius.
     */
    private int radius;
    /**
     * Latest tick value passed to tick; door, aggressor and golem timestamps are compared against
     * it.
     */
    private int tickCount;
    private int population;
    private int golemCount;
    private int lastAddDoorTime;
    private int lastGolemTime;
    /**
     * Reputation per player name, clamped to -30..10 by changeReputation; a name that is absent
     * counts as 0.
     */
    private final TreeMap<String, Integer> reputations;
    private final List<VillageDoor> doors;
    /**
     * Entities recorded by addAggressor, each with the tick of its latest record;
     * removeOldAggressors prunes them every tick.
     */
    private final List<AggressorRecord> aggressors;

    /**
     * Leaves world null; setWorld must be called before tick or any method that reads the world.
     */
    public Village() {
        this.doors = Lists.newArrayList();
        this.doorPosSum = BlockPos.ZERO2;
        this.center = BlockPos.ZERO2;
        this.reputations = new TreeMap();
        this.aggressors = Lists.newArrayList();
    }

    public Village(World world) {
        this.doors = Lists.newArrayList();
        this.doorPosSum = BlockPos.ZERO2;
        this.center = BlockPos.ZERO2;
        this.reputations = new TreeMap();
        this.aggressors = Lists.newArrayList();
        this.world = world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void tick(int ticks) {
        this.tickCount = ticks;
        // Stale doors go first, so the center and radius used by the entity searches below already
        // reflect them.
        this.removeDeadDoors();
        this.removeOldAggressors();
        if (ticks % 20 == 0) {
            this.updatePopulation();
        }

        if (ticks % 30 == 0) {
            this.updateGolemCount();
        }

        // A golem may spawn only with fewer than one golem per ten villagers, more than 20 doors
        // and a successful 1-in-7000 roll; 35 villagers allow 3 golems. The count is raised at
        // once so that ticks before the next recount see it.
        int maxGolems = this.population / 10;
        if (this.golemCount < maxGolems && this.doors.size() > 20 && this.world.random.nextInt(7000) == 0) {
            Vec3 spawnPos = this.findGolemSpawn(this.center, 2, 4, 2);
            if (spawnPos != null) {
                VillagerLikeMob golem = new VillagerLikeMob(this.world);
                golem.setPosition(spawnPos.x, spawnPos.y, spawnPos.z);
                this.world.spawnEntity(golem);
                ++this.golemCount;
            }
        }

    }

    private void updateGolemCount() {
        // The search box spans radius blocks each way in X and Z and 4 blocks above and below the
        // center.
        List golems = this.world.getEntitiesWithinAABB(VillagerLikeMob.class, new AxisBox(this.center.getX() - this.radius, this.center.getY() - 4, this.center.getZ() - this.radius, this.center.getX() + this.radius, this.center.getY() + 4, this.center.getZ() + this.radius));
        this.golemCount = golems.size();
    }

    private void updatePopulation() {
        List villagers = this.world.getEntitiesWithinAABB(Villager.class, new AxisBox(this.center.getX() - this.radius, this.center.getY() - 4, this.center.getZ() - this.radius, this.center.getX() + this.radius, this.center.getY() + 4, this.center.getZ() + this.radius));
        this.population = villagers.size();
        // With no villagers left in range, all reputations are forgotten.
        if (this.population == 0) {
            this.reputations.clear();
        }

    }

    public BlockPos getCenter() {
        return this.center;
    }

    public int getRadius() {
        return this.radius;
    }

    public int getPopulation() {
        return this.population;
    }

    public int getDoorCount() {
        return this.doors.size();
    }

    /**
     * lastAddDoorTime comes from the last activity of the most recently added door, not from the
     * tick it was added.
     */
    public int getTimeSinceLastDoorAdded() {
        return this.tickCount - this.lastAddDoorTime;
    }

    /**
     * Linear scan by squared distance; with no doors it returns null, and on equal distances the
     * earlier door wins.
     */
    public VillageDoor findClosestDoor(BlockPos pos) {
        VillageDoor closest = null;
        int closestDistance = Integer.MAX_VALUE;
        Iterator iterator = this.doors.iterator();

        while(iterator.hasNext()) {
            VillageDoor door = (VillageDoor)iterator.next();
            int distance = door.getDistanceSqTo(pos);
            if (distance < closestDistance) {
                closest = door;
                closestDistance = distance;
            }
        }

        return closest;
    }

    /**
     * The lowest score wins, so among nearby doors the least-opened one is chosen. A door 17
     * blocks away (289 squared) scores 289000 and loses to any nearby door opened fewer times.
     * Returns null with no doors.
     */
    public VillageDoor findBestDoor(BlockPos pos) {
        VillageDoor best = null;
        int bestScore = Integer.MAX_VALUE;
        Iterator iterator = this.doors.iterator();

        while(iterator.hasNext()) {
            VillageDoor door = (VillageDoor)iterator.next();
            int distance = door.getDistanceSqTo(pos);
            int score;
            // doors farther than 16 blocks are scored by distance, nearer ones by how often they were used
            if (distance > 256) {
                score = distance * 1000;
            } else {
                score = door.getOpenCount();
            }

            if (score < bestScore) {
                best = door;
                bestScore = score;
            }
        }

        return best;
    }

    public VillageDoor findDoorAt(BlockPos pos) {
        // Positions beyond the radius are rejected before the scan. Otherwise a door matches on
        // equal X and Z with Y differing by at most 1, so a position one block above a stored door
        // still finds it.
        if (this.center.squaredDistanceTo(pos) > this.radius * this.radius) {
            return null;
        } else {
            Iterator iterator = this.doors.iterator();

            VillageDoor door;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                door = (VillageDoor)iterator.next();
            } while(door.getPos().getX() != pos.getX() || door.getPos().getZ() != pos.getZ() || Math.abs(door.getPos().getY() - pos.getY()) > 1);

            return door;
        }
    }

    /**
     * Adding a door updates doorPosSum and then center and radius at once. A village created for a
     * single door is therefore centered on that door and can take further doors in the same pass.
     */
    public void addDoor(VillageDoor door) {
        this.doors.add(door);
        this.doorPosSum = this.doorPosSum.add2(door.getPos());
        this.updateBounds();
        this.lastAddDoorTime = door.getLastActivity();
    }

    public boolean hasNoDoors() {
        return this.doors.isEmpty();
    }

    /**
     * Entities are compared by reference. A repeat aggressor only has its timestamp refreshed, so
     * each entity appears at most once.
     */
    public void addAggressor(LivingEntity entity) {
        Iterator iterator = this.aggressors.iterator();

        AggressorRecord record;
        do {
            if (!iterator.hasNext()) {
                this.aggressors.add(new AggressorRecord(entity, this.tickCount));
                return;
            }

            record = (AggressorRecord)iterator.next();
        } while(record.entity != entity);

        record.time = this.tickCount;
    }

    /**
     * Because the test is <=, the later record wins on equal distances; returns null when no
     * aggressors are recorded.
     */
    public LivingEntity getNearestAggressor(LivingEntity entity) {
        double closestDistance = Double.MAX_VALUE;
        AggressorRecord closest = null;

        LivingEntity result;
        for(int i = 0; i < this.aggressors.size(); ++i) {
            AggressorRecord record = this.aggressors.get(i);
            double distance = record.entity.getDistanceToEntity(entity);
            if (distance <= closestDistance) {
                closest = record;
                closestDistance = distance;
            }
        }

        if (closest != null) {
            result = closest.entity;
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Only players with a reputation of -15 or lower who can be found by name in the world are
     * considered; returns the closest one, or null.
     */
    public PlayerEntity findNearestHostile(LivingEntity entity) {
        double closestDistance = Double.MAX_VALUE;
        PlayerEntity playerEntity = null;
        Iterator iterator = this.reputations.keySet().iterator();

        while(iterator.hasNext()) {
            String name = (String)iterator.next();
            if (this.isHostile(name)) {
                PlayerEntity player = this.world.getPlayerByName(name);
                if (player != null) {
                    double distance = player.getDistanceToEntity(entity);
                    if (distance <= closestDistance) {
                        playerEntity = player;
                        closestDistance = distance;
                    }
                }
            }
        }

        return playerEntity;
    }

    public int getReputation(String name) {
        Integer integer = this.reputations.get(name);
        return integer != null ? integer : 0;
    }

    public int changeReputation(String name, int amount) {
        int reputation = this.getReputation(name);
        // A reputation of -25 changed by -10 becomes -30, not -35, and 8 plus 5 becomes 10.
        int clamped = MathHelper.clamp(reputation + amount, -30, 10);
        this.reputations.put(name, clamped);
        return clamped;
    }

    public boolean isHostile(String name) {
        return this.getReputation(name) <= -15;
    }

    /**
     * Every key already exists, so the put inside changeReputation only replaces a value and
     * leaves the key set being iterated unchanged.
     */
    public void updateAllReputations(int amount) {
        Iterator iterator = this.reputations.keySet().iterator();

        while(iterator.hasNext()) {
            String name = (String)iterator.next();
            this.changeReputation(name, amount);
        }

    }

    /**
     * Takes center and radius straight from the tag instead of recomputing them. Doors are
     * appended without touching doorPosSum, which is read separately, so it expects a freshly
     * constructed village.
     */
    public void read(CompoundTag tag) {
        this.population = tag.getInt(StringTable3.strings[0x41eb & 0x219d]);
        this.radius = tag.getInt(StringTable3.strings[~0x7c65 & 0x65ea]);
        this.golemCount = tag.getInt(StringTable3.strings[0x418b & 0x358b]);
        this.lastAddDoorTime = tag.getInt(StringTable3.strings[0x79e & ~0x3e72]);
        this.tickCount = tag.getInt(StringTable3.strings[0x98f & 0x27ad]);
        this.lastGolemTime = tag.getInt(StringTable3.strings[0x18f & ~0x7c41]);
        this.center = new BlockPos(tag.getInt(StringTable3.strings[0x98f & 0x258f]), tag.getInt(StringTable3.strings[~0x2c6b & 0x2991]), tag.getInt(StringTable3.strings[0x1193 & 0x21f9]));
        this.doorPosSum = new BlockPos(tag.getInt(StringTable3.strings[~0x722c & 0x41be]), tag.getInt(StringTable3.strings[0x197 & ~0x7c2c]), tag.getInt(StringTable3.strings[0x4594 & ~0x5669]));
        ListTag list = tag.getList(StringTable3.strings[~0x5e4a & 0x1197], 10);

        int i;
        for(i = 0; i < list.size(); ++i) {
            CompoundTag doorTag = list.get(i);
            // Each door is rebuilt from its position, the two span values that encode its facing,
            // and its last activity.
            VillageDoor door = new VillageDoor(new BlockPos(doorTag.getInt(ExtraStringTable.strings[0x409b & 0x49f]), doorTag.getInt(ExtraStringTable.strings[0x109d & 0x4c9f]), doorTag.getInt(ExtraStringTable.strings[~0x6f20 & 0x24bf])), doorTag.getInt(StringTable3.strings[0x2196 & 0x9d7]), doorTag.getInt(StringTable3.strings[0x29b7 & 0x39f]), doorTag.getInt(StringTable3.strings[0x4998 & 0x11dc]));
            this.doors.add(door);
        }

        list = tag.getList(ExtraStringTable.strings[0x4257 & 0x33a], 10);

        for(i = 0; i < list.size(); ++i) {
            CompoundTag reputationTag = list.get(i);
            // Entries that carry a UUID are resolved to the player's current name through the
            // server's profile lookup, and are dropped when no profile is found. Entries without a
            // UUID are read by name. A malformed UUID string makes UUID.fromString throw.
            if (reputationTag.containsKey(StringTable.strings[0x1f8 & ~0x3e4f])) {
                GameProfile gameProfile = AbstractServer.getInstance().getWorldStorage().getProfileByUUID(UUID.fromString(reputationTag.getString(StringTable.strings[0x11b4 & 0x41f0])));
                if (gameProfile != null) {
                    this.reputations.put(gameProfile.getName(), reputationTag.getInt(ShaderStrings.strings[0x131b & 0x4bfa]));
                }
            } else {
                this.reputations.put(reputationTag.getString(ExtraStringTable.strings[0x2e9 & ~0x6de6]), reputationTag.getInt(ShaderStrings.strings[0x31a & 0x471f]));
            }
        }

    }

    /**
     * Writes center, radius and doorPosSum along with the counters, so read can restore the bounds
     * without recomputing them.
     */
    public void write(CompoundTag tag) {
        tag.putInt(StringTable3.strings[0x259b & 0x189], this.population);
        tag.putInt(StringTable3.strings[0x1aa & ~0x5675], this.radius);
        tag.putInt(StringTable3.strings[0x41ab & ~0x4e70], this.golemCount);
        tag.putInt(StringTable3.strings[0x598d & ~0x5e61], this.lastAddDoorTime);
        tag.putInt(StringTable3.strings[0x619f & 0x118d], this.tickCount);
        tag.putInt(StringTable3.strings[0x1ce & 0x1bf], this.lastGolemTime);
        tag.putInt(StringTable3.strings[0x18f & 0x29ef], this.center.getX());
        tag.putInt(StringTable3.strings[0x1598 & 0x61d5], this.center.getY());
        tag.putInt(StringTable3.strings[0x53b9 & ~0x726c], this.center.getZ());
        tag.putInt(StringTable3.strings[0x6392 & 0x9ba], this.doorPosSum.getX());
        tag.putInt(StringTable3.strings[0x5b3 & 0x3193], this.doorPosSum.getY());
        tag.putInt(StringTable3.strings[0x2194 & 0xb9e], this.doorPosSum.getZ());
        ListTag list = new ListTag();
        Iterator iterator = this.doors.iterator();

        VillageDoor door;
        while(iterator.hasNext()) {
            door = (VillageDoor)iterator.next();
            CompoundTag doorTag = new CompoundTag();
            doorTag.putInt(ExtraStringTable.strings[~0x7664 & 0x60bf], door.getPos().getX());
            doorTag.putInt(ExtraStringTable.strings[0x9d & 0x59f], door.getPos().getY());
            doorTag.putInt(ExtraStringTable.strings[0x10df & 0x9f], door.getPos().getZ());
            doorTag.putInt(StringTable3.strings[~0x7249 & 0x4196], door.getSpanX());
            doorTag.putInt(StringTable3.strings[0x2197 & 0x159f], door.getSpanZ());
            doorTag.putInt(StringTable3.strings[0x5198 & 0x1b9], door.getLastActivity());
            list.add(doorTag);
        }

        tag.put(StringTable3.strings[0x2195 & 0x15b5], list);
        list = new ListTag();
        iterator = this.reputations.keySet().iterator();

        while(iterator.hasNext()) {
            String name = (String)iterator.next();
            CompoundTag reputationTag = new CompoundTag();
            // Only names that resolve to a profile are saved, keyed by UUID; other reputations are
            // left out of the tag.
            GameProfile gameProfile = AbstractServer.getInstance().getWorldStorage().getProfileByName(name);
            if (gameProfile != null) {
                reputationTag.putString(StringTable.strings[0x1f0 & 0x1bb0], gameProfile.getId().toString());
                reputationTag.putInt(ShaderStrings.strings[~0x7ca5 & 0x6f9f], this.reputations.get(name));
                list.add(reputationTag);
            }
        }

        tag.put(ExtraStringTable.strings[0x4612 & 0x396], list);
    }

    /**
     * A door here is a RedstoneComparatorBlock made of wood; the manager's scan uses the same
     * test.
     */
    private boolean isDoorBlock(BlockPos pos) {
        Block block = this.world.getBlockStateAt(pos).getBlock();
        return block instanceof RedstoneComparatorBlock && block.getMaterial() == Material.WOOD;
    }

    /**
     * Once per call, a 1-in-50 roll resets every door's open count, which bounds how long
     * findBestDoor's usage scores build up. A door is removed when its block is no longer a door
     * or it has not been seen for more than 1200 ticks. Its position is then subtracted from
     * doorPosSum and it is flagged through setRemoved. Bounds are recomputed once at the end, and
     * only if a door went.
     */
    private void removeDeadDoors() {
        boolean removedAny = false;
        boolean resetCounts = this.world.random.nextInt(50) == 0;
        Iterator iterator = this.doors.iterator();

        while(true) {
            VillageDoor door;
            do {
                if (!iterator.hasNext()) {
                    if (removedAny) {
                        this.updateBounds();
                    }

                    return;
                }

                door = (VillageDoor)iterator.next();
                if (resetCounts) {
                    door.resetOpenCount();
                }
            } while(this.isDoorBlock(door.getPos()) && Math.abs(this.tickCount - door.getLastActivity()) <= 1200);

            this.doorPosSum = this.doorPosSum.subtract(door.getPos());
            removedAny = true;
            door.setRemoved(true);
            iterator.remove();
        }
    }

    private void removeOldAggressors() {
        Iterator iterator = this.aggressors.iterator();

        while(iterator.hasNext()) {
            AggressorRecord record = (AggressorRecord)iterator.next();
            // A record expires when its entity is dead or was last recorded more than 300 ticks
            // ago.
            if (!record.entity.isAlive() || Math.abs(this.tickCount - record.time) > 300) {
                iterator.remove();
            }
        }

    }

    private void updateBounds() {
        int doorCount = this.doors.size();
        if (doorCount == 0) {
            this.center = new BlockPos(0, 0, 0);
            this.radius = 0;
        } else {
            // Integer division truncates toward zero: doors at x 0 and 10 sum to 10 and give
            // center x 5.
            this.center = new BlockPos(this.doorPosSum.getX() / doorCount, this.doorPosSum.getY() / doorCount, this.doorPosSum.getZ() / doorCount);
            int maxDistance = 0;

            VillageDoor door;
            for(Iterator iterator = this.doors.iterator(); iterator.hasNext(); maxDistance = Math.max(door.getDistanceSqTo(this.center), maxDistance)) {
                door = (VillageDoor)iterator.next();
            }

            // The radius is one more than the farthest door's truncated distance, with a floor of
            // 32. Doors at x 0 and 100 give center 50, distance 50 and radius 51. Doors at 0 and
            // 10 give 6, which is raised to 32.
            this.radius = Math.max(32, (int)Math.sqrt(maxDistance) + 1);
        }

    }

    private Vec3 findGolemSpawn(BlockPos origin, int sizeX, int sizeY, int sizeZ) {
        for(int attempt = 0; attempt < 10; ++attempt) {
            // Tries up to 10 random candidates within -8..7 in X and Z and -3..2 in Y of the
            // origin. A candidate must lie inside the radius and have room, otherwise the method
            // returns null.
            BlockPos candidate = origin.offset(this.world.random.nextInt(16) - 8, this.world.random.nextInt(6) - 3, this.world.random.nextInt(16) - 8);
            if (this.isWithinRadius(candidate) && this.isSpawnSpaceClear(new BlockPos(sizeX, sizeY, sizeZ), candidate)) {
                return new Vec3(candidate.getX(), candidate.getY(), candidate.getZ());
            }
        }

        return null;
    }

    /**
     * Needs a supporting block beneath pos and no normal-cube block in a box of the given size,
     * centered on pos in X and Z and rising from pos. For the 2x4x2 golem box at x 10, the X range
     * is 9..10.
     */
    private boolean isSpawnSpaceClear(BlockPos size, BlockPos pos) {
        if (!World.canBlockBeSupported(this.world, pos.down())) {
            return false;
        } else {
            int startX = pos.getX() - size.getX() / 2;
            int startZ = pos.getZ() - size.getZ() / 2;

            for(int x = startX; x < startX + size.getX(); ++x) {
                for(int y = pos.getY(); y < pos.getY() + size.getY(); ++y) {
                    for(int z = startZ; z < startZ + size.getZ(); ++z) {
                        if (this.world.getBlockStateAt(new BlockPos(x, y, z)).getBlock().isBlockNormalCube()) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
    }

    /**
     * Strictly inside: a position exactly radius away is outside here, while findDoorAt accepts
     * it.
     */
    public boolean isWithinRadius(BlockPos pos) {
        return this.center.squaredDistanceTo(pos) < this.radius * this.radius;
    }

    public List<VillageDoor> getDoors() {
        return this.doors;
    }

    /**
     * A lastGolemTime of 0 counts as ready; otherwise 3600 ticks must have passed since
     * setLastGolemTime.
     */
    public boolean isReadyForGolem() {
        return this.lastGolemTime == 0 || this.tickCount - this.lastGolemTime >= 3600;
    }

    public void setLastGolemTime() {
        this.lastGolemTime = this.tickCount;
    }
}
