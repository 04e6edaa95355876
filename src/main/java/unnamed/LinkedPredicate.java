package unnamed;

import com.google.common.base.Predicate;

/**
 * Predicate that checks whether a living entity could take the given item stack into its
 * still-empty equipment slot.
 */
public class LinkedPredicate implements Predicate<Entity> {
    /**
     * The item stack associated with this predicate.
     */
    private final ItemStack stack;

    /**
     * Constructor for the LinkedPredicate class.
     *
     * @param stack The item stack associated with this predicate.
     */
    public LinkedPredicate(ItemStack stack) {
        this.stack = stack;
    }

    /**
     * Evaluates the predicate for the given entity.
     *
     * @param o The entity to check.
     * @return True if the entity matches, otherwise false.
     */
    @Override
    public boolean apply(Entity o) {
        Entity entity = o;
        return matches(entity);
    }

    /**
     * Checks whether the entity is alive and living, has nothing in the slot for the item stack,
     * and is either able to pick items up or is an armor stand or a player.
     *
     * @param x The entity to check.
     * @return True if the entity matches, otherwise false.
     */
    public boolean matches(Entity x) {
        if (!x.isAlive()) {
            return false;
        }
        if (!(x instanceof LivingEntity)) {
            return false;
        }
        LivingEntity entity = (LivingEntity) x;
        return entity.getEquipmentInSlot(TameableEntity.getArmourSlotIndex(this.stack)) == null
                && (entity instanceof TameableEntity
                ? ((TameableEntity) entity).isPickupEnabled()
                : entity instanceof ArmorStand
                || entity instanceof PlayerEntity);
    }
}
