/*
 * Maps a fixed set of entity classes to an EntityCategory through a static table that is filled
 * once when the class loads. Callers then look up categories by exact class. Most listed classes
 * map to STANDARD, and Squid and WingedMob map to UNGROUNDED. The map is private and is written
 * only in the static block, so lookups do not depend on any order of calls.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.HashMap;

public class EntityCategories {

    /**
     * Keyed by the exact Class object. Any class can be passed to getCategory, but only the
     * classes put below yield a non-null value.
     */
    private static final HashMap<Class, EntityCategory> categoryByClass = Maps.newHashMap();

    static {
        // Each put replaces any earlier value for the same key, so if a class were listed twice,
        // only its last category would count.
        categoryByClass.put(Bat.class, EntityCategory.STANDARD);
        categoryByClass.put(Chicken.class, EntityCategory.STANDARD);
        categoryByClass.put(Cow.class, EntityCategory.STANDARD);
        categoryByClass.put(PackMount.class, EntityCategory.STANDARD);
        categoryByClass.put(MushroomCow.class, EntityCategory.STANDARD);
        categoryByClass.put(Cat.class, EntityCategory.STANDARD);
        categoryByClass.put(Cow2.class, EntityCategory.STANDARD);
        categoryByClass.put(Rabbit.class, EntityCategory.STANDARD);
        categoryByClass.put(Sheep.class, EntityCategory.STANDARD);
        categoryByClass.put(FrostSkeleton.class, EntityCategory.STANDARD);
        // Squid is one of two entries set to UNGROUNDED; the other is WingedMob further down.
        categoryByClass.put(Squid.class, EntityCategory.UNGROUNDED);
        categoryByClass.put(VillagerLikeMob.class, EntityCategory.STANDARD);
        categoryByClass.put(EntityTNT.class, EntityCategory.STANDARD);
        categoryByClass.put(Villager.class, EntityCategory.STANDARD);
        categoryByClass.put(DragonBoss.class, EntityCategory.STANDARD);
        categoryByClass.put(WitherBoss.class, EntityCategory.STANDARD);
        categoryByClass.put(Wisp.class, EntityCategory.STANDARD);
        categoryByClass.put(Spitter.class, EntityCategory.STANDARD);
        categoryByClass.put(Brewer.class, EntityCategory.STANDARD);
        categoryByClass.put(TeleportingMonster.class, EntityCategory.STANDARD);
        categoryByClass.put(TimedMonster.class, EntityCategory.STANDARD);
        categoryByClass.put(ArcherMob.class, EntityCategory.STANDARD);
        categoryByClass.put(FloatingMob.class, EntityCategory.STANDARD);
        categoryByClass.put(WingedMob.class, EntityCategory.UNGROUNDED);
        categoryByClass.put(Slime.class, EntityCategory.STANDARD);
        categoryByClass.put(AngerableMob.class, EntityCategory.STANDARD);
        categoryByClass.put(BlockShedder.class, EntityCategory.STANDARD);
        categoryByClass.put(VariantAnimal.class, EntityCategory.STANDARD);
        categoryByClass.put(Slime2.class, EntityCategory.STANDARD);
        categoryByClass.put(PredatorAnimal.class, EntityCategory.STANDARD);
        categoryByClass.put(PotionThrowingMob.class, EntityCategory.STANDARD);
        categoryByClass.put(SiegeZombie.class, EntityCategory.STANDARD);
    }

    /**
     * A plain HashMap.get on the exact class, so inheritance is not followed. A class extending
     * Cow that is not itself listed returns null, and so does a null argument, since no null key
     * is ever put.
     */
    public static EntityCategory getCategory(Class c) {
        return categoryByClass.get(c);
    }

}
