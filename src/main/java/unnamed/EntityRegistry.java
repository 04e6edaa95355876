/*
 * Keeps a two-way mapping between entity classes, string names and integer ids, filled once by the
 * static block when the class is first initialized, and builds entities from a name, an id or a
 * saved compound by reflectively calling the class's public one-argument World constructor. The
 * five private maps are written together by the three-argument register, so a name, its class and
 * its id resolve to one another once registered. spawnEggs records which ids also have egg data,
 * in registration order. Lookups return null or a default id rather than throwing when a key is
 * absent, and init exists only to force the static registrations to run.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityRegistry
{
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * These lookup maps are written only inside register, one entry each per successful call, and
     * are read by every lookup method below.
     */
    private static final Map<String, Class<? extends Entity>> nameToClass = Maps.<String, Class<? extends Entity>>newHashMap();
    private static final Map<Class<? extends Entity>, String> classToName = Maps.<Class<? extends Entity>, String>newHashMap();
    private static final Map<Integer, Class<? extends Entity>> idToClass = Maps.<Integer, Class<? extends Entity>>newHashMap();
    private static final Map<Class<? extends Entity>, Integer> classToId = Maps.<Class<? extends Entity>, Integer>newHashMap();
    private static final Map<String, Integer> nameToId = Maps.<String, Integer>newHashMap();
    /**
     * A linked map, so iteration follows the order of the five-argument register calls in the
     * static block rather than id order.
     */
    public static final Map<Integer, SpawnEggData> spawnEggs = Maps.<Integer, SpawnEggData>newLinkedHashMap();

    /**
     * All four checks run before any map is written, so a rejected call leaves the registry
     * unchanged. Id 0 is refused because getIdOf uses 0 to mean unregistered. A class registered
     * twice is not checked here.
     */
    private static void register(Class <? extends Entity > clazz, String name, int id)
    {
        if (nameToClass.containsKey(name))
        {
            throw new IllegalArgumentException(StringTable3.strings[0xfff & ~0x6ec0] + name);
        }
        else if (idToClass.containsKey(Integer.valueOf(id)))
        {
            throw new IllegalArgumentException(StringTable3.strings[0x213f & 0x1bf] + id);
        }
        else if (id == 0)
        {
            throw new IllegalArgumentException(StringTable3.strings[0x257c & ~0x3e3e] + id);
        }
        else if (clazz == null)
        {
            throw new IllegalArgumentException(StringTable3.strings[0x456f & 0xbc1] + id);
        }
        else
        {
            nameToClass.put(name, clazz);
            classToName.put(clazz, name);
            idToClass.put(Integer.valueOf(id), clazz);
            classToId.put(clazz, Integer.valueOf(id));
            nameToId.put(name, Integer.valueOf(id));
        }
    }
    
   
    /**
     * Looks up the exact runtime class, so a subclass of a registered class that is not registered
     * itself yields null.
     */
    public static String getNameOf(Entity currentEntity)
    {
        return classToName.get(currentEntity.getClass());
    }

    /**
     * Return if the name between the Entity and the String is the same
     */
    public static boolean isNamed(Entity entity, String name)
    {
    	// Players and FangSpell instances are not registered by the static block, so they get
    	// fixed fallback names. Any other unregistered entity keeps null, and name.equals(null) is
    	// false.
    	String entityName = EntityRegistry.getNameOf(entity);
    	
    	if(entityName == null)
    	{
    		if(entity instanceof PlayerEntity)
    		{
    			entityName = StringTable3.strings[0x454b & ~0x7ebc];
    		}
    		else if(entity instanceof FangSpell)
    		{
    			entityName = StringTableQ.strings[~0x5f22 & 0x12fd];
    		}
    	}


        return name.equals(entityName);
    }

    /**
     * Create a new instance of an entity from the name stored in the compound and read its data.
     */
    public static Entity loadEntity(CompoundTag compound, World world)
    {
        Entity entity = null;
        
        // Replaces a stored numeric kind with its key before the lookup
        if(StringTable.strings[0x2ee & ~0x7818].equals(compound.getString(StringTableQ.strings[0x22e8 & 0x55e4])))
        {
        	// The stored int is mapped through ButtonKind.fromId and its key is written under the
        	// same key the class lookup below reads. The numeric entry is then removed, so the
        	// name that gets looked up is one of the ButtonKind keys registered in the static
        	// block.
        	compound.putString(StringTableQ.strings[0xde0 & 0xe4], ButtonKind.fromId(compound.getInt(StringTableQ.strings[0x621b & 0x67f])).getKey());
        	compound.remove(StringTableQ.strings[0x61b & ~0x25a4]);
        }

        // Reflection failures, such as a missing World constructor, an abstract class or a
        // throwing constructor, are caught and printed, leaving entity null instead of
        // propagating.
        try
        {
            Class <? extends Entity > clazz = (Class)nameToClass.get(compound.getString(StringTableQ.strings[0x14e4 & ~0x3f15]));

            if (clazz != null)
            {
                entity = (Entity)clazz.getConstructor(World.class).newInstance(world);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // Saved data is applied only after a successful construction. On failure the warning
        // includes the stored name and the caller receives null.
        if (entity != null)
        {
            entity.readFromNBT(compound);
        }
        else
        {
            LOGGER.warn(StringTable3.strings[0x4162 & 0x115f] + compound.getString(StringTableQ.strings[0x6e2 & 0x20f5]));
        }

        return entity;
    }

    /**
     * Returns the registered id of the entity's class, or 0 if it is not registered.
     */
    public static int getIdOf(Entity entityIn)
    {
        Integer integer = classToId.get(entityIn.getClass());
        return integer == null ? 0 : integer.intValue();
    }

    /**
     * Builds the same way as loadEntity but keyed by id and without reading any data. Unlike
     * createByName, a failure here also logs a warning.
     */
    public static Entity createById(int entityId, World worldIn)
    {
        Entity entity = null;

        try
        {
            Class <? extends Entity > clazz = getClassById(entityId);

            if (clazz != null)
            {
                entity = clazz.getConstructor(World.class).newInstance(worldIn);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        if (entity == null)
        {
            LOGGER.warn(StringTable3.strings[0x696a & ~0x7ca9] + entityId);
        }

        return entity;
    }

    /**
     * Spawns the creature of a spawn egg id at x, y, z, facing a random way. An id without an egg,
     * or one whose entity is not living, spawns nothing and returns null.
     */
    public static Entity create(World world, int id, double x, double y, double z)
    {
        // The egg check comes first, so ids without egg data are never constructed at all.
        if (!spawnEggs.containsKey(Integer.valueOf(id)))
        {
            return null;
        }

        Entity entity = createById(id, world);

        if (!(entity instanceof LivingEntity))
        {
            return null;
        }

        LivingEntity living = (LivingEntity)entity;
        // Yaw is a random value in [0, 360) and pitch is 0. Head yaw and body offset are copied
        // from it so head and body start aligned with that yaw.
        living.setLocationAndAngles(x, y, z, world.random.nextFloat() * 360.0F, 0.0F);
        living.rotationYawHead = living.rotationYaw;
        living.renderYawOffset = living.rotationYaw;
        world.spawnEntity(living);
        return living;
    }

    /**
     * Returns null for an id that was never registered.
     */
    public static Class<? extends Entity> getClassById(int id)
    {
        return (Class)idToClass.get(Integer.valueOf(id));
    }

    public static Entity createByName(String entityName, World worldIn)
    {
        Entity entity = null;

        try
        {
            Class <? extends Entity > clazz = (Class)nameToClass.get(entityName);

            if (clazz != null)
            {
                entity = (Entity)clazz.getConstructor(World.class).newInstance(worldIn);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return entity;
    }

    /**
     * An unknown id gives a null class. Looking up null returns null here because register never
     * stores a null class.
     */
    public static String getNameById(int id)
    {
        return classToName.get(getClassById(id));
    }

    public static int getIdByName(String name)
    {
        Integer integer = nameToId.get(name);
        // An unknown name yields 90, which is also the id the static block registers for Cow2.
        return integer == null ? 90 : integer.intValue();
    }

    /**
     * Accepts one fixed extra name or anything getSpawnableNames returns. That list is rebuilt on
     * every call, so the cost grows with the registry size.
     */
    public static boolean isKnownName(String name)
    {
        return StringTable3.strings[0x61d3 & 0x56b].equals(name) || EntityRegistry.getSpawnableNames().contains(name);
    }
    
    /**
     * Empty on purpose: the first call initializes the class, which runs the static block once.
     */
    public static void init() { }

    /**
     * The base register runs first, so if it throws, no egg entry is added. Every id in spawnEggs
     * is therefore also in the lookup maps.
     */
    private static void register(Class <? extends Entity > clazz, String name, int id, int primaryColor, int secondaryColor)
    {
        EntityRegistry.register(clazz, name, id);
        spawnEggs.put(Integer.valueOf(id), new SpawnEggData(id, primaryColor, secondaryColor));
    }
    
    /**
     * A duplicate name or id here throws during class initialization, which leaves EntityRegistry
     * unusable. Ids need not be ascending (40 follows 47). Only entries given the two extra ints
     * get egg data, so only those ids work with create.
     */
    static
    {
        register(DroppedItemEntity.class, StringTable.strings[~0x4b45 & 0x409e], 1);
        register(ExperienceOrb.class, StringTable3.strings[0x344 & 0x16f], 2);
        register(EggEntity.class, StringTable3.strings[0x4145 & ~0x7688], 7);
        register(ItemFrameEntity2.class, StringTable3.strings[0x156 & ~0x5899], 8);
        register(RemotePlayer.class, StringTable3.strings[0x294f & ~0x7ca8], 9);
        register(ArrowEntity.class, StringTable3.strings[0x33cc & 0x15b], 10);
        register(BurstEntity.class, StringTable3.strings[0x214d & 0x749], 11);
        register(ThrownExplosive.class, StringTable3.strings[0x54b & ~0x4635], 12);
        register(PickupEntity.class, StringTable3.strings[0x614b & 0x1db], 13);
        register(EnderPearlEntity.class, StringTable3.strings[0x54c & 0x23ed], 14);
        register(EnderEyeEntity.class, StringTable3.strings[0x55d & 0x416d], 15);
        register(ThrownPotion.class, StringTable3.strings[0x14e & 0x414e], 16);
        register(ThrownExpBottle.class, StringTable3.strings[0x96f & 0x155f], 17);
        register(ItemFrameEntity.class, StringTable3.strings[0x1550 & ~0x7688], 18);
        register(TippedArrow.class, StringTable3.strings[0x49d7 & 0x2151], 19);
        register(TntPrimed.class, StringTable3.strings[0x41f7 & 0x55a], 20);
        register(FallingBlockEntity.class, StringTable3.strings[0x4957 & ~0x5a2c], 21);
        register(FireworkRocketEntity.class, StringTable3.strings[0x5357 & 0x174], 22);
        register(ArmorStand.class, StringTable3.strings[~0x7aa8 & 0x41f5], 30);
        register(BoatEntity.class, StringTable3.strings[~0x14a9 & 0x156], 41);
        // These entries use ButtonKind keys as names, which are the same keys loadEntity
        // substitutes for a stored numeric kind.
        register(MinecartA.class, ButtonKind.RIDEABLE.getKey(), 42);
        register(MinecartB.class, ButtonKind.CHEST.getKey(), 43);
        register(MinecartC.class, ButtonKind.FURNACE.getKey(), 44);
        register(MinecartD.class, ButtonKind.TNT.getKey(), 45);
        register(MinecartF.class, ButtonKind.HOPPER.getKey(), 46);
        register(ProxyEntity.class, ButtonKind.SPAWNER.getKey(), 47);
        register(MinecartCommandBlock.class, ButtonKind.COMMAND_BLOCK.getKey(), 40);
        register(TameableEntity.class, StringTable3.strings[0x4957 & 0x1177], 48);
        register(HostileMob.class, StringTable3.strings[0x2159 & 0x4bdc], 49);
        register(Brewer.class, StringTable3.strings[~0x3ea6 & 0x1dfb], 50, 894731, 0);
        register(VariantAnimal.class, StringTable.strings[~0x7a78 & 0x2117], 51, 12698049, 4802889);
        register(PredatorAnimal.class, StringTable.strings[0x3f29 & ~0x7ee0], 52, 3419431, 11013646);
        register(FloatingMob.class, StringTable3.strings[0x5da & ~0x1c84], 53);
        register(SiegeZombie.class, StringTable.strings[0x4909 & 0x168], 54, 44975, 7969893);
        register(Slime2.class, StringTable3.strings[0x35b & 0x65db], 55, 5349438, 8306542);
        register(ArcherMob.class, StringTable3.strings[0x655e & 0x3dc], 56, 16382457, 12369084);
        register(AngerableMob.class, StringTable3.strings[0x257d & ~0x7ca0], 57, 15373203, 5009705);
        register(TeleportingMonster.class, StringTable3.strings[0x197e & 0x435e], 58, 1447446, 0);
        register(Spitter.class, DialogMessages.strings[0x46b4 & ~0x7d44], 59, 803406, 11013646);
        register(BlockShedder.class, StringTable3.strings[0x495f & 0x57f], 60, 7237230, 3158064);
        register(Wisp.class, StringTable3.strings[0x960 & ~0x5e1e], 61, 16167425, 16775294);
        register(Slime.class, StringTable3.strings[0x9e1 & 0x1363], 62, 3407872, 16579584);
        register(DragonBoss.class, StringTable3.strings[0x162 & 0x2b77], 63);
        register(WitherBoss.class, StringTable3.strings[0x256b & ~0x669c], 64);
        register(Bat.class, StringTable3.strings[0x17e6 & ~0x768b], 65, 4996656, 986895);
        register(PotionThrowingMob.class, StringTable.strings[0x1379 & ~0x7182], 66, 3407872, 5349438);
        register(TimedMonster.class, StringTable3.strings[~0x5e9a & 0x5365], 67, 1447446, 7237230);
        register(WingedMob.class, StringTable3.strings[~0x5e99 & 0x5166], 68, 5931634, 15826224);
        register(Cow2.class, StringTable3.strings[~0x7e90 & 0x2577], 90, 15771042, 14377823);
        register(Sheep.class, StringTable3.strings[~0x3e95 & 0x3168], 91, 15198183, 16758197);
        register(Cow.class, StringTable3.strings[0x31e9 & 0x569], 92, 4470310, 10592673);
        register(Chicken.class, StringTable3.strings[0x636a & 0xd6a], 93, 10592673, 16711680);
        register(Squid.class, StringTable3.strings[0x416b & 0x2f7f], 94, 2243405, 7375001);
        register(EntityTNT.class, StringTable3.strings[0x3ec & 0x756f], 95, 14144467, 13545366);
        register(MushroomCow.class, StringTable3.strings[0x36d & ~0xe90], 96, 10489616, 12040119);
        register(FrostSkeleton.class, StringTable3.strings[~0x5e91 & 0x197e], 97);
        register(Cat.class, StringTable3.strings[0x43ef & 0x16f], 98, 15720061, 5653556);
        register(VillagerLikeMob.class, StringTable3.strings[~0x168f & 0x5f4], 99);
        register(PackMount.class, StringTable3.strings[0x1af & ~0x3d50], 100, 12623485, 15656192);
        register(Rabbit.class, StringTable3.strings[~0x728e & 0x3f1], 101, 10051392, 7555121);
        register(Villager.class, StringTable3.strings[0x77b & ~0x7e8d], 120, 5651507, 12422002);
        register(EnderCrystal.class, StringTable3.strings[0x173 & 0x2373], 200);
    }
    
    /**
     * Builds a fresh list on each call. Its order follows HashMap iteration, so it is unspecified.
     */
    public static List<String> getSpawnableNames()
    {
        Set<String> set = nameToClass.keySet();
        List<String> list = Lists.<String>newArrayList();

        for (String s : set)
        {
            // 1024 is Modifier.ABSTRACT, so abstract classes, which the create methods cannot
            // instantiate, are left out.
            if ((((Class)nameToClass.get(s)).getModifiers() & 1024) != 1024)
            {
                list.add(s);
            }
        }

        // One fixed name that the maps do not hold is appended after the registered ones.
        list.add(StringTableQ.strings[0x7ff & 0x60dd]);
        return list;
    }
}
