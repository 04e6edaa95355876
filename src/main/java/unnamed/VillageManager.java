/*
 * Finds doors in the world and groups them into villages. Positions queued by addVillageSpace are
 * scanned one per tick. Each door block found either refreshes a known door's activity or, when
 * its two sides hold different amounts of air, becomes a pending door. After every village is
 * ticked and doorless villages are dropped, pending doors join the nearest village in range or
 * start a new one. onTick restores the tick counter and villages from a tag and onEvent writes
 * them back; villages loaded this way have no world until setWorld is called.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class VillageManager extends NamedTask {
    /**
     * The name is a fixed prefix plus the provider's save folder, so each save folder gets its own
     * name.
     */
    public static String getDataName(WorldProvider provider) {
        return StringTable2.strings[~0x7c85 & 0x3fb] + provider.getSaveFolder();
    }

    private World world;
    private int tickCount;
    /**
     * Doors found by the current tick's scan, waiting for assignPendingDoors to place them;
     * cleared every tick.
     */
    private final List<VillageDoor> pendingDoors;
    private final List<Village> villages;
    /**
     * First-in, first-out queue of positions to scan, capped by addVillageSpace and drained one
     * entry per tick.
     */
    private final List<BlockPos> recentPositions;

    public VillageManager(World world) {
        super(getDataName(world.dimension));
        this.recentPositions = Lists.newArrayList();
        this.pendingDoors = Lists.newArrayList();
        this.villages = Lists.newArrayList();
        this.world = world;
        this.finish();
    }

    /**
     * Leaves world null; setWorld must follow before tick, and it also hands the world to every
     * loaded village.
     */
    public VillageManager(String string) {
        super(string);
        this.recentPositions = Lists.newArrayList();
        this.pendingDoors = Lists.newArrayList();
        this.villages = Lists.newArrayList();
    }

    public void setWorld(World world) {
        this.world = world;
        Iterator iterator = this.villages.iterator();

        while(iterator.hasNext()) {
            Village village = (Village)iterator.next();
            village.setWorld(world);
        }

    }

    public List<Village> getVillageList() {
        return this.villages;
    }

    /**
     * A village qualifies when its center lies within range plus its radius: range 32 and radius
     * 32 accept centers up to 64 blocks away (4096 squared). Among the villages that qualify, the
     * closest center wins; returns null if none does.
     */
    public Village getNearestVillage(BlockPos pos, int range) {
        Village village = null;
        double closestDistance = Float.MAX_VALUE;
        Iterator iterator = this.villages.iterator();

        while(iterator.hasNext()) {
            Village candidate = (Village)iterator.next();
            double distance = candidate.getCenter().squaredDistanceTo(pos);
            if (distance < closestDistance) {
                float maxDistance = range + candidate.getRadius();
                if (distance <= maxDistance * maxDistance) {
                    village = candidate;
                    closestDistance = distance;
                }
            }
        }

        return village;
    }

    /**
     * finish is called once for each village removed.
     */
    private void removeEmptyVillages() {
        Iterator iterator = this.villages.iterator();

        while(iterator.hasNext()) {
            Village village = (Village)iterator.next();
            if (village.hasNoDoors()) {
                iterator.remove();
                this.finish();
            }
        }

    }

    public void tick() {
        ++this.tickCount;
        // Every village receives the manager's counter, so village timestamps and door activity
        // set here share one clock.
        Iterator iterator = this.villages.iterator();

        while(iterator.hasNext()) {
            Village village = (Village)iterator.next();
            village.tick(this.tickCount);
        }

        // Runs after the village ticks, so villages whose last doors went this tick are dropped at
        // once. One queued area is then scanned and the doors it found are assigned in the same
        // tick.
        this.removeEmptyVillages();
        this.scanNextPosition();
        this.assignPendingDoors();
        if (this.tickCount % 400 == 0) {
            this.finish();
        }

    }

    private void scanNextPosition() {
        if (!this.recentPositions.isEmpty()) {
            this.scanArea(this.recentPositions.remove(0));
        }

    }

    private void assignPendingDoors() {
        for(int i = 0; i < this.pendingDoors.size(); ++i) {
            VillageDoor door = this.pendingDoors.get(i);
            // A new village is created when none is near. Since addDoor sets its bounds, later
            // pending doors in this loop can join it.
            Village village = this.getNearestVillage(door.getPos(), 32);
            if (village == null) {
                village = new Village(this.world);
                this.villages.add(village);
                this.finish();
            }

            village.addDoor(door);
        }

        this.pendingDoors.clear();
    }

    private boolean isDoorBlock(BlockPos pos) {
        Block block = this.world.getBlockStateAt(pos).getBlock();
        return block instanceof RedstoneComparatorBlock && block.getMaterial() == Material.WOOD;
    }

    /**
     * Checks a 32x8x32 region, with offsets -16..15 horizontally and -4..3 vertically. A door
     * already pending or in a village gets its last activity set to now, which keeps it from
     * expiring.
     */
    private void scanArea(BlockPos origin) {
        int rangeX = 16;
        int rangeY = 4;
        int rangeZ = 16;

        for (int x = -rangeX; x < rangeX; ++x) {
            for (int y = -rangeY; y < rangeY; ++y) {
                for (int z = -rangeZ; z < rangeZ; ++z) {
                    BlockPos candidate = origin.offset(x, y, z);
                    if (this.isDoorBlock(candidate)) {
                        VillageDoor door = this.findPendingDoor(candidate);
                        if (door == null) {
                            this.tryAddDoor(candidate);
                        } else {
                            door.setLastActivity(this.tickCount);
                        }
                    }
                }
            }
        }

    }

    /**
     * Matches on equal X and Z with Y within 1. Pending doors are checked first, then each
     * village's findDoorAt, which also requires the position to be within that village's radius.
     */
    private VillageDoor findPendingDoor(BlockPos pos) {
        Iterator iterator = this.pendingDoors.iterator();

        VillageDoor door;
        while(iterator.hasNext()) {
            door = (VillageDoor)iterator.next();
            if (door.getPos().getX() == pos.getX() && door.getPos().getZ() == pos.getZ() && Math.abs(door.getPos().getY() - pos.getY()) <= 1) {
                return door;
            }
        }

        iterator = this.villages.iterator();

        do {
            if (!iterator.hasNext()) {
                return null;
            }

            Village village = (Village)iterator.next();
            door = village.findDoorAt(pos);
        } while(door == null);

        return door;
    }

    /**
     * Counts air on the facing side and on the opposite side. Equal counts add no door. Otherwise
     * the side with less air becomes the door's facing; for example, counts of 1 and 2 choose
     * facing.
     */
    private void tryAddDoor(BlockPos pos) {
        Direction facing = RedstoneComparatorBlock.getFacingAt((WorldView) this.world, pos);
        Direction rotated = facing.rotateY().rotateY();
        int firstCount = this.countNearbyAir(pos, facing, 5);
        // The second count is capped at one more than the first, which is enough to tell which
        // side has more air; a first count of 2 stops the second at 3.
        int secondCount = this.countNearbyAir(pos, rotated, firstCount + 1);
        if (firstCount != secondCount) {
            this.pendingDoors.add(new VillageDoor(pos, firstCount < secondCount ? facing : rotated, this.tickCount));
        }

    }

    /**
     * Counts air blocks at distances 1 to 5 along direction, gaps allowed, and returns early once
     * the count reaches limit.
     */
    private int countNearbyAir(BlockPos pos, Direction direction, int limit) {
        int count = 0;

        for(int distance = 1; distance <= 5; ++distance) {
            if (this.world.isAirBlock(pos.scaledOffset(direction, distance)) && ++count >= limit) {
                return count;
            }
        }

        return count;
    }

    public void addVillageSpace(BlockPos pos) {
        // Accepts while the queue holds 64 or fewer entries, so it can reach 65. Positions already
        // queued are ignored, but a position already scanned may be queued again.
        if (this.recentPositions.size() <= 64 && !this.isRecentPosition(pos)) {
            this.recentPositions.add(pos);
        }

    }

    private boolean isRecentPosition(BlockPos pos) {
        Iterator iterator = this.recentPositions.iterator();

        BlockPos recentPosition;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            recentPosition = (BlockPos)iterator.next();
        } while(!recentPosition.equals(pos));

        return true;
    }

    @Override
    public void onTick(CompoundTag tag) {
        // Loaded villages are appended to the existing list and built without a world.
        this.tickCount = tag.getInt(StringTable3.strings[0x45af & 0x118d]);
        ListTag list = tag.getList(StringTable2.strings[0x637b & 0x1779], 10);

        for(int i = 0; i < list.size(); ++i) {
            CompoundTag villageTag = list.get(i);
            Village village = new Village();
            village.read(villageTag);
            this.villages.add(village);
        }

    }

    @Override
    public void onEvent(CompoundTag tag) {
        // Saves the tick counter and one compound per village, filled by Village.write.
        tag.putInt(StringTable3.strings[0xded & 0x19d], this.tickCount);
        ListTag list = new ListTag();
        Iterator iterator = this.villages.iterator();

        while(iterator.hasNext()) {
            Village village = (Village)iterator.next();
            CompoundTag villageTag = new CompoundTag();
            village.write(villageTag);
            list.add(villageTag);
        }

        tag.put(StringTable2.strings[0xbf9 & 0x1379], list);
    }
}
