/*
 * Defines a Cow variant that breeds on mycelium and adds two interactions for adults. A bowl is
 * turned into mushroom stew. Shears kill this entity and, on the server, spawn a plain Cow in its
 * place plus five dropped items. Any case that neither branch handles falls to Cow.canInteract.
 * Both child factories return a new MushroomCow.
 */
package unnamed;

public class MushroomCow extends Cow {

    public MushroomCow newChild(Creature x) {
        return new MushroomCow(this.world);
    }

    public MushroomCow(World world) {
        super(world);
        this.setSize(0.9F, 1.3F);
        // Replaces the block used by the inherited breeding logic.
        this.breedBlock = Registry.blockMycelium;
    }

    @Override
    public Creature createProjectile(Creature x) {
        return this.newChild(x);
    }

    @Override
    public boolean canInteract(PlayerEntity player) {
        ItemStack stack = player.inventory.getCurrentItem();

        // Only adults, those with growing age 0 or more, give stew.
        if (stack != null && stack.getItem() == Items.bowl && this.getGrowingAge() >= 0) {
            // A single bowl is swapped for the stew in place, so no free slot is needed.
            if (stack.stackSize == 1) {
                player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.mushroomStew));

                return true;
            }

            // With more bowls, the stew must fit into the inventory first. A creative player, or a
            // full inventory, skips the return and drops through to the shears check and then the
            // superclass.
            if (player.inventory.addItemStackToInventory(new ItemStack(Items.mushroomStew)) && !player.abilities.isCreativeMode) {
                player.inventory.decrStackSize(player.inventory.currentItem, 1);

                return true;
            }
        }

        if (stack != null && stack.getItem() == Items.SHEARS && this.getGrowingAge() >= 0) {
            // The entity is killed and the particle spawned on both client and server. The
            // replacement is created only on the server.
            this.setDead();
            this.world.spawnParticle(ParticleType.EXPLOSION_LARGE, this.posX, this.posY + (this.height / 2.0F), this.posZ, 0.0, 0.0, 0.0, new int[0]);

            if (!this.world.isRemote) {
                // The new Cow copies position, rotation, health, body yaw and any custom name, so
                // it takes the old entity's place.
                Cow cow = new Cow(this.world);
                cow.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
                cow.setHealth(this.getHealth());
                cow.renderYawOffset = this.renderYawOffset;

                if (this.hasCustomName()) {
                    cow.setCustomNameTag(this.getCustomNameTag());
                }

                this.world.spawnEntity(cow);

                for (int i = 0; i < 5; ++i) {
                    // Each of the five entities holds one item and appears at the top of the old
                    // bounding box.
                    this.world.spawnEntity(new DroppedItemEntity(this.world, this.posX, this.posY + this.height, this.posZ, new ItemStack(Registry.itemElytra)));
                }

                // Shears take 1 damage per use.
                stack.damageItem(1, player);
                this.playSound(ShaderStrings.strings[0x343 & 0x4f62], 1.0F, 1.0F);
            }

            // Returns true on both sides, so the superclass never handles a shearing.
            return true;
        } else {
            return super.canInteract(player);
        }
    }

    @Override
    public Cow createChild(Creature x) {
        // Delegates to newChild, so this path also yields a MushroomCow.
        return this.newChild(x);
    }
}
