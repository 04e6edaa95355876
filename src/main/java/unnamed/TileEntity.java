/*
 * Base type for data attached to a block: it keeps the world, the position, a removed flag and two
 * lazily cached block lookups, plus a static two-way registry between string ids and subclasses
 * filled in the static block. create takes the id from a tag, instantiates the registered class
 * reflectively and then calls load; saveToNbt writes that registered id with x, y and z so create
 * can read the tag back. getBlockState and getHash cache world lookups until clearCache resets
 * them, and markDirty refreshes the state id. addCrashInfo attaches callables that compute report
 * text when called.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class TileEntity
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Both maps are filled together by register; create reads nameToClass, while saveToNbt and the
     * crash-report name read classToName.
     */
    private static final Map<String, Class<? extends TileEntity>> nameToClass = Maps.newHashMap();
    static final Map<Class<? extends TileEntity>, String> classToName = Maps.newHashMap();
    protected World world;
    protected PackedVec3 pos;
    protected boolean removed;
    /**
     * -1 marks a state id that getHash has not computed yet.
     */
    private int cachedHash;
    /**
     * Block looked up at pos; null until getBlockState runs, and again after clearCache.
     */
    protected Block blockState;


    public TileEntity()
    {
        this.pos = PackedVec3.ZERO2;
        this.cachedHash = -1;
    }

    private static void register(Class<? extends TileEntity> tileEntityClass, String id)
    {
        // Only ids are checked for duplicates; registering one class under two ids would leave
        // classToName holding the later id.
        if (nameToClass.containsKey(id))
        {
            throw new IllegalArgumentException(AbilityKeys.strings[0x4a0e & 0x121d] + id);
        }
        else
        {
            TileEntity.nameToClass.put(id, tileEntityClass);
            TileEntity.classToName.put(tileEntityClass, id);
        }
    }

    /**
     * Creates a new tile entity and loads its data from the specified NBT.
     */
    public static TileEntity create(CompoundTag tag)
    {
        TileEntity tileEntity = null;

        try
        {
            // An unknown id gives a null class and no instance; newInstance needs an accessible
            // no-argument constructor, and any exception is printed and treated as no instance.
            Class tileClass = (Class)TileEntity.nameToClass.get(tag.getString(StringTableQ.strings[0xf8 & 0x48e6]));

            if (tileClass != null)
            {
                tileEntity = (TileEntity)tileClass.newInstance();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // load runs only on a created instance; otherwise a warning with the tag's id is logged
        // and null is returned.
        if (tileEntity != null)
        {
            tileEntity.load(tag);
        }
        else
        {
            TileEntity.LOGGER.warn(AbilityKeys.strings[0x71e & ~0x7590] + tag.getString(StringTableQ.strings[0x10ec & 0x2e0]));
        }

        return tileEntity;
    }

    public void load(CompoundTag tag)
    {
        // Only the position is read here; subclasses call super.load before their own fields, as
        // BannerTileEntity does.
        this.pos = new PackedVec3(tag.getInt(StringTableQ.strings[0x1be & ~0x4963]), tag.getInt(StringTableQ.strings[0x4ade & 0x109f]), tag.getInt(StringTableQ.strings[~0x6f59 & 0x64b0]));
    }

    public void saveToNbt(CompoundTag tag)
    {
        String id = TileEntity.classToName.get(this.getClass());

        // A subclass missing from the static registration cannot be saved and throws instead of
        // writing a tag create couldn't read back.
        if (id == null)
        {
            throw new RuntimeException(this.getClass() + AbilityKeys.strings[0xe0d & 0x39d]);
        }
        else
        {
            tag.putString(StringTableQ.strings[0x41e8 & ~0x691b], id);
            tag.putInt(StringTableQ.strings[0x2dc & 0xbc], this.pos.getX());
            tag.putInt(StringTableQ.strings[0xf9e & 0x9e], this.pos.getY());
            tag.putInt(StringTableQ.strings[0x68e5 & ~0x6d4d], this.pos.getZ());
        }
    }

    /**
     * Returns the square of the distance between this entity and the passed in coordinates.
     */
    public double distanceSq(double x, double y, double z)
    {
        // Distance is taken from the block centre; with pos (0, 0, 0) and point (3.5, 4.5, 0.5)
        // the deltas are -3, -4 and 0, giving 25.
        double dx = this.pos.getX() + 0.5D - x;
        double dy = this.pos.getY() + 0.5D - y;
        double dz = this.pos.getZ() + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Returns the maximum distance that this tile should render.
     */
    public double getMaxRenderDistance()
    {
        return 4096.0D;
    }

    public PackedVec3 getPos()
    {
        return this.pos;
    }

    /**
     * Gets the block type at the location of this tile entity.
     */
    public Block getBlockState()
    {
        // The world must be set the first time; later calls reuse the cached block until
        // clearCache.
        if (this.blockState == null)
        {
            this.blockState = this.world.getBlockState(this.pos).getBlock();
        }

        return this.blockState;
    }

    /**
     * Returns the TileEntity metadata
     */
    public int getHash()
    {
        // If the real state id is -1 it is never cached, and the world is queried on every call.
        if (this.cachedHash == -1)
        {
            BlockState2 state = this.world.getBlockState(this.pos);
            this.cachedHash = state.getBlock().getStateId(state);
        }

        return this.cachedHash;
    }

    public void markDirty()
    {
        if (this.world != null)
        {
            // Refreshes the cached state id but keeps the cached block from getBlockState.
            BlockState2 state = this.world.getBlockState(this.pos);
            this.cachedHash = state.getBlock().getStateId(state);
            this.world.markBlockDirty(this.pos);

            // Comparator output is updated only when the block here isn't Registry.blockAir.
            if (this.getBlockState() != Registry.blockAir)
            {
                this.world.updateComparatorOutputLevel(this.pos, this.getBlockState());
            }
        }
    }

    /**
     * Returns the packet that syncs this tile entity, or null if there is none.
     */
    public Packet2 getUpdatePacket()
    {
        return null;
    }

    public boolean isRemoved()
    {
        return this.removed;
    }

    public boolean receiveEvent(int id, int type)
    {
        return false;
    }

    /**
     * invalidates a tile entity
     */
    public void markRemoved()
    {
        this.removed = true;
    }

    /**
     * validates a tile entity
     */
    public void clearRemoved()
    {
        this.removed = false;
    }

    public void addCrashInfo(CrashReportCategory category)
    {
        category.addSection(StringTableQ.strings[0x2329 & 0x1e19], new TileEntityNameCallable(this));

        // The position, block and metadata sections read the world, so they are added only when
        // one is set.
        if (this.world != null)
        {
            CrashReportCategory.addClassSection(category, this.pos, this.getBlockState(), this.getHash());
            category.addSection(AbilityKeys.strings[~0x3960 & 0xb2f], new BlockStateCallable(this));
            category.addSection(AbilityKeys.strings[~0x3def & 0x2256], new MetadataCallable(this));
        }
    }

    public void setWorld(World world)
    {
        this.world = world;
    }

    public World getWorld()
    {
        return this.world;
    }

    public boolean hasWorld()
    {
        return this.world != null;
    }

    public void setPos(BlockPos pos)
    {
        this.pos = new PackedVec3(pos);
    }

    public boolean canUpdate()
    {
        return false;
    }

    public void clearCache()
    {
        // Resetting both caches makes getBlockState and getHash query the world again.
        this.blockState = null;
        this.cachedHash = -1;
    }

    static
    {
        // Every id here must be distinct, or register throws while the class initializes.
        register(FurnaceTile.class, AbilityKeys.strings[0x221b & 0x5631]);
        register(ChestTileEntity.class, StringTableQ.strings[0x9a5 & 0x26a7]);
        register(ViewedLidTile.class, AbilityKeys.strings[0x521b & ~0x78c9]);
        register(TileEntityCauldron.class, AbilityKeys.strings[0x373 & 0x213]);
        register(TileEntityDispenser.class, AbilityKeys.strings[0x121c & 0x214]);
        register(TileEntityDropper.class, AbilityKeys.strings[0x1635 & ~0x7468]);
        register(SignTileEntity.class, DialogMessages.strings[0x7b2 & 0x23a]);
        register(SpawnerTileEntity.class, AbilityKeys.strings[0xb17 & 0x42d6]);
        register(TileEntityNote.class, AbilityKeys.strings[~0x7d28 & 0x3e17]);
        register(PistonTileEntity.class, AbilityKeys.strings[0x421d & 0x277a]);
        register(TileEntityPanel.class, AbilityKeys.strings[0x2e99 & 0x319]);
        register(SwimmingMob.class, AbilityKeys.strings[0x225a & 0xf3e]);
        register(SimpleMob.class, AbilityKeys.strings[0x127b & 0xe1f]);
        register(CommandTileEntity.class, AbilityKeys.strings[0x26dc & 0xa1c]);
        register(BeaconBlockEntity.class, AbilityKeys.strings[~0x7d62 & 0x75d]);
        register(SkullBlockEntity.class, AbilityKeys.strings[~0x25a0 & 0x69e]);
        register(DaylightSensorTileEntity.class, AbilityKeys.strings[~0x6ce0 & 0x6a3f]);
        register(TileEntityTrapDoor.class, AbilityKeys.strings[0x221 & ~0x38df]);
        register(ComparatorTileEntity.class, AbilityKeys.strings[0xa33 & 0x1369]);
        register(PotionCloud.class, AbilityKeys.strings[0x1ea3 & 0x627e]);
        register(BannerTileEntity.class, AbilityKeys.strings[0x1223 & 0x6ab]);
    }
}
