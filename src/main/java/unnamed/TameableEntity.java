/*
 * Mob base class that bundles AI plumbing, equipment, despawning, persistence and a leash-style
 * owner link. The constructor builds the target and goal schedulers, the look, move, jump and body
 * controllers, the navigator and the sight cache, and updateAITasks drives them in a fixed order
 * every AI tick. A five-slot inventory (held item, then four armour pieces) pairs index for index
 * with dropChances, which drive random loot, pickup replacement and bonus experience. The sitting
 * flag and owner are set by setOwner and cleared by clearSitting; on load the owner is kept as a
 * tag and resolved later by restoreOwner, from onUpdate on the server. The tamed flag lives in
 * data-watcher slot 15 and blocks canRunLogic.
 */
package unnamed;

import java.util.UUID;

public abstract class TameableEntity extends LivingEntity {

    private Entity owner;
    protected AbstractNavigator pathNavigator;

    private boolean pickupEnabled;


    /**
     * Owner data read from NBT, held until restoreOwner can look it up among loaded entities, then
     * set back to null.
     */
    private CompoundTag ownerTag;

    private LivingEntity attackTarget;

    protected JumpControl jumpController;
    public BlockPos homePos;
    public int idleTime;

    /**
     * Index 0 is the held item and 1 to 4 are armour; getArmorInSlot(i) reads index i + 1, and
     * dropChances uses the same indices.
     */
    private final ItemStack[] inventory = new ItemStack[5];

    /**
     * Set when the mob picks up an item or markDirty is called; while it is set, updateIdleTime
     * holds aggroTicks at 0 and never despawns the mob.
     */
    private boolean dirty;

    private final SightCache targetSelector;

    private final BodyRotationHelper bodyController;

    /**
     * Values up to 1.0 are random drop odds. Values above 1.0 (tryPickUpItem stores 2.0) make
     * dropLoot always drop that slot undamaged, and make getExperiencePoints give no bonus for it.
     */
    protected float[] dropChances = new float[5];
    private final LookController lookController;
    public Biome combatTracker;


    /**
     * True while linked to owner through setOwner; clearSitting resets it and also nulls owner.
     */
    private boolean sitting;

    protected final TaskScheduler goalSelector;
    protected final TaskScheduler targetGoalSelector;

    protected int extraXp;
    protected MoveHelper moveController;

    public int uniqueSeed = 0;

    public void clearState() {

    }

    public boolean isNotColliding() {
        // True only when no entity overlaps the box, no block boxes collide with it and it touches
        // no liquid.
        return world.checkNoEntityCollision(getBoundingBox(), this) && world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty() && !world.isAnyLiquid(getBoundingBox());
    }

    protected boolean canDespawn() {
        return true;
    }

    /**
     * Whether the spot it stands on lets it spawn; any spot does unless a kind of mob says otherwise.
     */
    public boolean isSpawnValid() {
        return true;
    }

    /**
     * How many of this kind a spawn pack may put into one chunk.
     */
    public int getMaxSpawnedInChunk() {
        return 4;
    }

    public MoveHelper getMoveController() {
        return moveController;
    }

    @Override
    public boolean canRunLogic() {
        // A tamed mob does not run the inherited logic.
        return super.canRunLogic() && !isTamed();
    }

    public int getMaxPitchChange() {
        return 40;
    }

    protected void updateOwnerState() {
        // restoreOwner runs first, so an owner it could not find leaves owner null. The check
        // below then releases the link in the same call, with a lead drop and a packet.
        if(ownerTag != null) {
            restoreOwner();
        }
        if (sitting) {
            if (!isAlive()) {
                clearSitting(true, true);
            }
            if (owner == null || owner.isDead) {
                clearSitting(true, true);
            }
        }
    }

    protected void dropEquipment(MoonPhaseFactor moonPhaseFactor) {
        // Example: a factor of 1.0 gives the held item a 25% chance of being enchanted at level 5
        // to 22; a factor of 0.5 halves both the chance and the random part of the level.
        float factor = moonPhaseFactor.getNightFactor();
        if (getHeldItem() != null && rand.nextFloat() < 0.25F * factor) {
            EnchantmentHelper.enchantItem(rand, getHeldItem(), (int) (5.0F + factor * rand.nextInt(18)));
        }

        // Indices 0 to 3 here map to inventory 1 to 4 through getArmorInSlot.
        for (int i = 0; i < 4; ++i) {
            ItemStack stack = getArmorInSlot(i);

            if (stack != null && rand.nextFloat() < 0.5F * factor) {
                EnchantmentHelper.enchantItem(rand, stack, (int) (5.0F + factor * rand.nextInt(18)));
            }
        }
    }

    protected boolean canPickUpItem(ItemStack stack) {
        return true;
    }

    public LookController getLookController() {
        return lookController;
    }

    public void setAttackTarget(LivingEntity attackTarget) {
        this.attackTarget = attackTarget;
    }

    public IEntityLivingData onInitialSpawn(MoonPhaseFactor moonPhaseFactor, IEntityLivingData livingData) {
        // Adds an operation-1 modifier drawn from a Gaussian with standard deviation 0.05 to the
        // follow range attribute, so mobs of one kind spawn with slightly different values.
        this.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).applyModifier(new AttributeModifier(StringTable3.strings[0x2475 & ~0x2702], rand.nextGaussian() * 0.05, 1));
        return livingData;
    }

    @Override
    public ItemStack[] getInventory() {
        return inventory;
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        super.readEntityFromNBT(compound);

        // The pickup flag is only overwritten when its key is present with type 1; otherwise the
        // current value stays.
        if (compound.typeMatches(StringTable2.strings[0x42ed & 0x18e8], 1)) {
            setPickupEnabled(compound.getBoolean(StringTable2.strings[~0x4d07 & 0x8e9]));
        }

        this.dirty = compound.getBoolean(StringTable2.strings[0x6ae9 & 0x4e9]);

        if (compound.typeMatches(StringTable3.strings[0x34 & 0xc38], 9)) {
            ListTag list = compound.getList(StringTable3.strings[0x2bc & 0x1872], 10);

            // Reads exactly inventory.length entries by index. This matches writeEntityToNBT,
            // which writes one compound tag per slot, including empty ones for null slots.
            for (int i = 0; i < inventory.length; ++i) {
                inventory[i] = ItemStack.loadFromNBT(list.get(i));
            }
        }

        if (compound.typeMatches(StringTable2.strings[0x1fa & 0x16ea], 9)) {
            ListTag list = compound.getList(StringTable2.strings[0x8ea & 0x20ea], 5);

            for (int i = 0; i < list.size(); ++i) {
                dropChances[i] = list.getFloat(i);
            }
        }

        this.sitting = compound.getBoolean(StringTable2.strings[0x42fb & 0x20eb]);

        // The owner tag is kept only when the saved sitting flag is true, and it is resolved later
        // rather than here.
        if (this.sitting && compound.typeMatches(StringTable2.strings[0xee & ~0x7b12], 10)) {
            this.ownerTag = compound.getCompound(StringTable2.strings[0x40ee & ~0x7b13]);
        }

        setTamed(compound.getBoolean(StringTable2.strings[0x41fd & 0x2ed]));
    }

    public void markDirty() {
        this.dirty = true;
    }

    @Override
    public int getMaxFallHeight() {
        // Without an attack target the mob accepts a fall of 3. With one, it adds the health above
        // a third of max health, minus 4 for each difficulty step below id 3, floored at 0.
        // Example: health 20 of 20 at id 2 gives (int)(20 - 6.6) - 4 = 9, so the result is 12.
        if(getAttackTarget() == null) {
            return 3;
        }
        int i = ((int) (this.getHealth() - getMaxHealth() * 0.33F)) - (3 - world.getDifficulty().getDifficultyId()) * 4;

        if(i < 0){
            i = 0;
        }
        return i + 3;
    }

    public boolean canBeCommanded() {
        // Linked mobs and IMonster instances cannot be led with a lead.
        return !this.isSitting() && !(this instanceof IMonster);
    }

    public Entity getOwner() {
        return this.owner;
    }

    @Override
    public void onEntityUpdate() {
        super.onEntityUpdate();
        world.profiler.startSection(StringTable2.strings[0x48e7 & 0x2ef]);

        // idleTime rises by one per tick, and a sound plays when a roll in 0..999 falls below it.
        // Resetting it to -getLeashRange(), which is -80, means at least 80 ticks pass before the
        // next sound; after that the chance grows by 0.1% per tick.
        if (this.isAlive() && this.rand.nextInt(1000) < this.idleTime++ ) {
            this.idleTime = - this.getLeashRange();
            this.playLivingSound();
        }

        world.profiler.endSection();
    }

    @Override
    public void handleStatusUpdate(byte status) {
        // Status 20 is the one spawnParticles sends from the server, so clients play the puff
        // here.
        if (status == 20) {
            this.spawnParticles();
        } else {
            super.handleStatusUpdate(status);
        }
    }


    protected void updateIdleTime() {

        // A dirty mob never despawns through this path; its aggroTicks is just held at 0.
        if (this.dirty) {
            this.aggroTicks = 0;
        } else {
            Entity nearest = this.world.getNearestPlayer(this, -1.0D);

            if (nearest != null) {
                double dx = nearest.posX - this.posX;
                double dy = nearest.posY - this.posY;
                double dz = nearest.posZ - this.posZ;
                double distSq = dx * dx + dy * dy + dz * dz;

                // 16384 is 128 squared: a despawnable mob more than 128 blocks from the nearest
                // player is removed at once.
                if(canDespawn() && distSq > 16384) {
                    this.setDead();
                }

                // Between 32 and 128 blocks (1024 is 32 squared), a mob idle for over 600 ticks
                // has a 1 in 800 chance per call of being removed. Coming within 32 blocks resets
                // its idle count.
                if (aggroTicks > 600 && rand.nextInt(800) == 0 && distSq > 1024 && canDespawn()) {
                    this.setDead();
                } else if (distSq < 1024) {
                    aggroTicks = 0;
                }
            }
        }
    }

    @Override
    public boolean isInsideOpaqueBlock() {
        if (this.noClip) {
            return false;
        } else {
            PositionedBlockPos mutablePos = new PositionedBlockPos(0, 0, 0);

            // Bits 0, 1 and 2 of i pick the sign of the x, y and z offsets, giving eight points
            // around eye height. For example, i = 5 (binary 101) tests x + 0.4 * width, y - 0.05
            // and z + 0.4 * width.
            for (int i = 0; i < 8; ++i) {
                double x = posX + ((i >> 0) % 2 - 0.5F) * width * 0.8F;
                double y = posY + ((i >> 1) % 2 - 0.5F) * 0.1F;
                double z = posZ + ((i >> 2) % 2 - 0.5F) * width * 0.8F;
                mutablePos.setPositionD(x, y + getEyeHeight(), z);

                if (world.getBlockState(mutablePos).getBlock().isTickingAllowed()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Moves current toward target the shorter way round, by at most maxIncrease degrees. Example:
     * current 170 and target -170 wrap to a difference of 20; a maxIncrease of 10 clamps that to
     * 10, giving 180.
     */
    private float rotateTowards(float current, float target, float maxIncrease) {
        float diff = MathHelper.wrapDegrees(target - current);

        if (diff > maxIncrease) {
            diff = maxIncrease;
        }

        if (diff < -maxIncrease) {
            diff = -maxIncrease;
        }

        return current + diff;
    }

    public void faceEntity(Entity entity, float maxYaw, float maxPitch) {
        double dx = entity.posX - this.posX;
        double dz = entity.posZ - this.posZ;
        double dy;

        // Living targets are aimed at their eye height; other entities at the vertical middle of
        // their bounding box.
        if (entity instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) entity;
            dy = livingTarget.posY + livingTarget.getEyeHeight() - (this.posY + this.getEyeHeight());
        } else {
            dy = (entity.getBoundingBox().minY + entity.getBoundingBox().maxY) / 2.0D - (this.posY + this.getEyeHeight());
        }

        double horizontal = MathHelper.sqrt(dx * dx + dz * dz);
        // atan2 gives the angle from the x axis; subtracting 90 converts it to this yaw
        // convention, where a target straight along positive z yields 0.
        float yaw = (float) (MathHelper.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(MathHelper.atan2(dy, horizontal) * 180.0D / Math.PI);
        this.rotationPitch = this.rotateTowards(this.rotationPitch, pitch, maxPitch);
        this.rotationYaw = this.rotateTowards(this.rotationYaw, yaw, maxYaw);
    }

    public boolean isAngry() {
        return false;
    }

    public float getDamageScale() {
        return 1;
    }

    private void tickIdle() {
            // Called from onUpdate instead of the full update. A HostileMob in brightness above
            // 0.5 gains three ticks per call instead of one, so it ages toward despawn faster.
            this.aggroTicks++;

            if (this instanceof HostileMob && this.getBrightness(1.0F) > 0.5F) {
                this.aggroTicks += 2;
            }

            updateIdleTime();
    }

    @Override
    protected void dropLoot(boolean playerKill, int lootingLevel) {
        for (int slot = 0; slot < getInventory().length; ++slot) {
            ItemStack stack = getEquipmentInSlot(slot);
            int guaranteed = dropChances[slot] > 1.0F ? 1 : 0;

            // A slot drops only if it holds a stack and either a player made the kill or the drop
            // is guaranteed. Looting lowers the roll by 0.01 per level, so a chance of 0.085 with
            // looting 3 passes when the roll is below 0.115.
            if (stack != null && (playerKill || guaranteed != 0) && rand.nextFloat() - lootingLevel * 0.01F < dropChances[slot]) {

                // Example: a max damage of 100 caps damage at 75. The damage is 100 -
                // nextInt(nextInt(75) + 1), and results above 75 are clamped to 75, so the item
                // always drops worn.
                if (guaranteed == 0 && stack.isDamageable()) {
                    int maxDamage = Math.max(stack.getMaxDamage() - 25, 1);
                    int damage = stack.getMaxDamage() - rand.nextInt(rand.nextInt(maxDamage) + 1);

                    if (damage > maxDamage) {
                        damage = maxDamage;
                    }

                    if (damage < 1) {
                        damage = 1;
                    }

                    stack.setItemDamage(damage);
                }

                entityDropItem(stack, 0.0F);
            }
        }
    }

    public boolean isLeashable() {
        return true;
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getAttributeMap().registerAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(16);
    }


    public boolean isPickupEnabled() {
        return pickupEnabled;
    }

    public TameableEntity(World worldIn) {
        super(worldIn);
        this.combatTracker = null;
        homePos = null;
        // Each scheduler gets the world profiler, or null when there is no world or profiler.
        this.targetGoalSelector = new TaskScheduler(worldIn != null && worldIn.profiler != null ? worldIn.profiler : null);
        this.goalSelector = new TaskScheduler(worldIn != null && worldIn.profiler != null ? worldIn.profiler : null);
        this.lookController = new LookController(this);
        this.moveController = new MoveHelper(this);
        this.jumpController = new JumpControl(this);
        this.bodyController = new BodyRotationHelper(this);
        this.pathNavigator = this.createNavigator(worldIn);
        this.targetSelector = new SightCache(this);
        // Every slot starts with drop odds of 8.5%.
        for (int i = 0; i < dropChances.length; ++i) {
            dropChances[i] = 0.085F;
        }
        // Keeps the low 31 bits of the least significant half of the UUID, so the seed is never
        // negative.
        uniqueSeed = ((int) (getUniqueID().getLeastSignificantBits() & 0x7FFFFFFFL));
    }

    public int getLeashRange() {
        return 80;
    }

    public JumpControl getJumpController() {
        return this.jumpController;
    }

    protected void equipRandomArmor(MoonPhaseFactor moonPhaseFactor) {
        // Runs only with chance 0.15 times the night factor. The tier starts at 0 or 1, and each
        // of three 9.5% rolls adds one, so it ranges from 0 to 4.
        if (this.rand.nextFloat() < 0.15F * moonPhaseFactor.getNightFactor()) {
            int nextInt = this.rand.nextInt(2);
            float f = world.getDifficulty() == Difficulty.HARD ? 0.1F : 0.25F;

            if (this.rand.nextFloat() < 0.095F) {
                ++nextInt;
            }

            if (this.rand.nextFloat() < 0.095F) {
                ++nextInt;
            }

            if (this.rand.nextFloat() < 0.095F) {
                ++nextInt;
            }

            // Walks from inventory slot 4 down to slot 1. After the first slot, each further slot
            // may stop the loop (10% chance on hard, 25% otherwise), so slots later in the loop
            // are filled less often. Existing armour is never replaced.
            for (int i = 3; i >= 0; --i) {
                ItemStack stack = this.getArmorInSlot(i);

                if (i < 3 && rand.nextFloat() < f) {
                    break;
                }

                if (stack == null) {
                    // i + 1 converts the getArmorInSlot index into the inventory slot that
                    // getArmourItem and setCurrentItemOrArmor expect.
                    Item item = getArmourItem(i + 1, nextInt);

                    if (item != null) {
                        setCurrentItemOrArmor(i + 1, new ItemStack(item));
                    }
                }
            }
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound) {
        super.writeEntityToNBT(compound);
        compound.putBoolean(StringTable2.strings[0x8e8 & 0x70ea], isPickupEnabled());
        compound.putBoolean(StringTable2.strings[0xeb & 0x40ed], dirty);

        // One compound tag per slot, left empty for a null slot, so the list always has
        // inventory.length entries in slot order.
        ListTag list = new ListTag();

        for (int i = 0; i < inventory.length; ++i) {
            CompoundTag itemTag = new CompoundTag();

            if (inventory[i] != null) {
                inventory[i].writeToNBT(itemTag);
            }

            list.add(itemTag);
        }

        compound.put(StringTable3.strings[0xb2 & 0x4238], list);
        ListTag floats = new ListTag();

        for (int i = 0; i < dropChances.length; ++i) {
            floats.add(new FloatTag(dropChances[i]));
        }

        compound.put(StringTable2.strings[0xeb & 0x43ea], floats);
        compound.putBoolean(StringTable2.strings[~0x7404 & 0x54ef], sitting);

        // A living owner is saved as the two halves of its UUID and a hanging one as its block
        // position; any other owner type writes an empty tag.
        if (owner != null) {
            CompoundTag ownerData = new CompoundTag();
            if (owner instanceof LivingEntity) {
                ownerData.putLong(DialogMessages.strings[0x3c73 & 0x131], owner.getUniqueID().getMostSignificantBits());
                ownerData.putLong(DialogMessages.strings[~0x7fcd & 0x4e33], owner.getUniqueID().getLeastSignificantBits());
            } else if (owner instanceof HangingEntity) {
                BlockPos pos = ((HangingEntity) owner).getPos();
                ownerData.putInt(StringTableQ.strings[~0x1e64 & 0xdb], pos.getX());
                ownerData.putInt(StringTableQ.strings[0x34bd & 0x9d], pos.getY());
                ownerData.putInt(StringTableQ.strings[0x209f & 0x199f], pos.getZ());
            }

            compound.put(StringTable2.strings[0x8fc & ~0x5b13], ownerData);
        }

        // The tamed key is written only when it is true.
        if (isTamed()) {
            compound.putBoolean(StringTable2.strings[0x40ed & 0x28fd], isTamed());
        }
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveForward = moveSpeed;
    }

    @Override
    public void onUpdate() {
        // With reduced ticking on and shouldTeleportToOwner true, the whole update is replaced by
        // tickIdle, which only ages the mob and checks for despawning.
        if(DisplayHelper.isReducedTickingEnabled() && shouldTeleportToOwner()) {
            tickIdle();
        } else {
            super.onUpdate();

            if (!world.isRemote) {
                // Owner resolution and release run only on the server.
                updateOwnerState();
            }
        }
    }

    public static int getArmourSlotIndex(ItemStack stack) {
        // The glass block item and the skull go to slot 4. A LeveledTierItem maps level 0 to slot
        // 4, down to level 3 to slot 1, matching getArmourItem. Every other item, and any other
        // level, returns 0, the held slot.
        if (stack.getItem() != Item.getByKey(Registry.blockGlass) && stack.getItem() != Items.SKULL) {
            if (stack.getItem() instanceof LeveledTierItem) {
                switch (((LeveledTierItem) stack.getItem()).level) {
                    case 0:
                        return 4;

                    case 1:
                        return 3;

                    case 2:
                        return 2;

                    case 3:
                        return 1;
                }
            }

            return 0;
        } else {
            return 4;
        }
    }

    private void restoreOwner() {
        if(this.sitting && this.ownerTag != null) {
            // A tag holding both UUID keys is matched against living entities within 10 blocks of
            // this mob's box. If none matches, owner stays null, and updateOwnerState then clears
            // the link.
            if(this.ownerTag.typeMatches(DialogMessages.strings[~0x3d4e & 0x471], 4) && this.ownerTag.typeMatches(DialogMessages.strings[0x17e & 0x72b2], 4)) {
                UUID uuid = new UUID(ownerTag.getLong(DialogMessages.strings[~0x55ce & 0x51b7]), ownerTag.getLong(DialogMessages.strings[0x40b2 & 0x1537]));
                for (LivingEntity entity
                        : world.getEntitiesWithinAABB(LivingEntity.class, this.getBoundingBox().expand(10, 10, 10))) {
                    if(entity.getUniqueID().equals(uuid)) {
                        owner = entity;
                        break;
                    }
                }
            } else if(this.ownerTag.typeMatches(StringTableQ.strings[0x22db & 0x489f], 99) && this.ownerTag.typeMatches(StringTableQ.strings[~0x6e20 & 0x8bd], 99) && this.ownerTag.typeMatches(StringTableQ.strings[0x40df & 0xabf], 99)) {
                // A tag holding all three position keys binds the mob to the ItemFrameEntity2 at
                // that position, creating one if none exists there.
                PackedVec3 pos = new PackedVec3(this.ownerTag.getInt(StringTableQ.strings[0x44bf & ~0x6e64]), this.ownerTag.getInt(StringTableQ.strings[0x589d & 0x219d]), this.ownerTag.getInt(StringTableQ.strings[0x9f & 0x8bf]));
                ItemFrameEntity2 armorStand = ItemFrameEntity2.findAt(world, pos);
                if(armorStand == null)
                {
                    armorStand = ItemFrameEntity2.create(world, pos);
                }

                this.owner = armorStand;
            } else {
                // A tag in neither form releases the link with a lead drop but no packet.
                this.clearSitting(false, true);
            }
        }

        // Cleared in every case, so a loaded tag is resolved only once.
        this.ownerTag = null;
    }

    public AbstractNavigator getPathNavigator() {
        return this.pathNavigator;
    }

    public void clearSitting(boolean sendPacket, boolean dropLead) {
        // Does nothing unless sitting. The lead drop and the link packet with a null target happen
        // only on the server, and the packet is sent only when sendPacket is set and the world is
        // a ServerWorld.
        if (sitting) {
            this.sitting = false;
            this.owner = null;

            if (!world.isRemote && dropLead) {
                dropItem(Items.LEAD, 1);
            }

            if(!world.isRemote && sendPacket &&  world instanceof ServerWorld) {
                ((ServerWorld) world).getEntityTracker().sendToTracking(this, new EntityLinkPacket(1, this, null));
            }
        }
    }

    protected void tryPickUpItem(DroppedItemEntity item) {
        ItemStack stack = item.getItem();
        int slot = getArmourSlotIndex(stack);

        if (slot > -1) {
            boolean flag = true;
            ItemStack existing = getEquipmentInSlot(slot);

            if (existing != null) {
                // For the held slot, an ItemPotion replaces any other kind of item. Between two of
                // them, the higher getAttackDamage wins; on a tie, the new one wins if it has more
                // item damage, or a tag where the old one has none. Two BlockPlacingItem stacks
                // swap only for the tag reason, and any other pairing keeps the old item.
                if (slot == 0) {
                    if (stack.getItem() instanceof ItemPotion && !(existing.getItem() instanceof ItemPotion)) {
                        flag = true;
                    } else if (stack.getItem() instanceof ItemPotion && existing.getItem() instanceof ItemPotion) {
                        ItemPotion potion = (ItemPotion) stack.getItem();
                        ItemPotion existingPotion = (ItemPotion) existing.getItem();

                        if (potion.getAttackDamage() != existingPotion.getAttackDamage()) {
                            flag = potion.getAttackDamage() > existingPotion.getAttackDamage();
                        } else {
                            flag = stack.getItemDamage() > existing.getItemDamage() || stack.hasTagCompound() && !existing.hasTagCompound();
                        }
                    } else if (stack.getItem() instanceof BlockPlacingItem && existing.getItem() instanceof BlockPlacingItem) {
                        flag = stack.hasTagCompound() && !existing.hasTagCompound();
                    } else {
                        flag = false;
                    }
                } else if (stack.getItem() instanceof LeveledTierItem && !(existing.getItem() instanceof LeveledTierItem)) {
                    flag = true;
                } else if (stack.getItem() instanceof LeveledTierItem && existing.getItem() instanceof LeveledTierItem) {
                    LeveledTierItem armor = (LeveledTierItem) stack.getItem();
                    LeveledTierItem existingArmor = (LeveledTierItem) existing.getItem();

                    if (armor.maxLevel != existingArmor.maxLevel) {
                        flag = armor.maxLevel > existingArmor.maxLevel;
                    } else {
                        flag = stack.getItemDamage() > existing.getItemDamage() || stack.hasTagCompound() && !existing.hasTagCompound();
                    }
                } else {
                    flag = false;
                }
            }

            if (flag && canPickUpItem(stack)) {
                // The displaced item drops when the roll minus 0.1 is below its drop chance, which
                // raises the chance by 0.1; an item picked up earlier (stored as 2.0) always
                // drops.
                if (existing != null && rand.nextFloat() - 0.1F < dropChances[slot]) {
                    entityDropItem(existing, 0.0F);
                }

                if (stack.getItem() == Items.bjf && item.getThrower() != null) {
                    PlayerEntity player = world.getPlayerByName(item.getThrower());

                    if (player != null) {
                        player.addStat(Achievements.achievementAtXMinus1Y2);
                    }
                }

                setCurrentItemOrArmor(slot, stack);
                // Marks the new item as a guaranteed drop and the mob as dirty, so it no longer
                // despawns through updateIdleTime.
                this.dropChances[slot] = 2.0F;
                this.dirty = true;
                onPickUp(item, 1);
                item.setDead();
            }
        }
    }

    @Override
    protected void updateAITasks() {
        // aggroTicks counts AI ticks for the despawn rules in updateIdleTime. Each tick then runs,
        // in a fixed order and each in its own profiler section: the despawn check, sight cache
        // reset, target tasks, goal tasks, navigator, onSpawnExtra, and finally the move, look and
        // jump controllers.
        aggroTicks++;
        world.profiler.startSection(StringTable2.strings[~0x7f11 & 0x6ee]);
        updateIdleTime();
        world.profiler.endSection();
        world.profiler.startSection(StringTable2.strings[~0x6d10 & 0x41ef]);
        targetSelector.reset();
        world.profiler.endSection();
        world.profiler.startSection(StringTable2.strings[0x41f0 & 0x8f2]);
        this.targetGoalSelector.updateTasks();
        world.profiler.endSection();
        world.profiler.startSection(StringTable2.strings[0xf1 & 0x4f1]);
        this.goalSelector.updateTasks();
        world.profiler.endSection();
        world.profiler.startSection(StringTable2.strings[~0x6b0c & 0xf2]);
        this.pathNavigator.tick();
        world.profiler.endSection();
        world.profiler.startSection(StringTable2.strings[0x2f7 & 0x24fb]);
        this.onSpawnExtra();
        world.profiler.endSection();
        world.profiler.startSection(StringTable2.strings[0x10f4 & 0x63f5]);
        world.profiler.startSection(StringTable.strings[0x218e & 0xdcb]);
        this.moveController.update();
        world.profiler.endStartSection(StringTable2.strings[0xcf7 & ~0x1f0a]);
        this.lookController.updateLook();
        world.profiler.endStartSection(StringTable2.strings[0x55fe & 0xf7]);
        this.jumpController.doJump();
        world.profiler.endSection();
        world.profiler.endSection();
    }

    public void playLivingSound() {
        String sound = getLivingSound();

        if (sound != null) {
            this.playSound(sound, getSoundVolume(), this.getSoundPitch());
        }
    }

    @Override
    public ItemStack getEquipmentInSlot(int slot) {
        return inventory[slot];
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Slot 15 holds the tamed flag as a byte, with 0 meaning not tamed; setTamed writes it and
        // isTamed reads it.
        this.dataWatcher.addObject(15, (byte) 0);
    }

    public boolean isTamed() {
        return this.dataWatcher.getByte(15) != 0;
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        world.profiler.startSection(StringTable4.strings[0x13bf & 0x21da]);

        // Runs only on the server, when pickup is enabled, the mob is alive and a game rule allows
        // it. It scans items within 1 block horizontally of the box, skipping dead, empty or
        // still-delayed ones.
        if (!world.isRemote && isPickupEnabled() && !this.dead && world.getGameRules().getBoolean(DialogMessages.strings[0x475 & ~0x6cc2])) {

            for (DroppedItemEntity item : world.getEntitiesWithinAABB(DroppedItemEntity.class, getBoundingBox().expand(1, 0, 1))) {

                if (!item.isDead && item.getItem() != null && !item.hasPickupDelay()) {
                    tryPickUpItem(item);
                }
            }
        }

        world.profiler.endSection();
    }

    public boolean isSitting() {
        return this.sitting;
    }

    public LivingEntity getAttackTarget() {
        return attackTarget;
    }

    public SightCache getTargetSelector() {
        return this.targetSelector;
    }

    @Override
    public ItemStack getHeldItem() {
        return inventory[0];
    }

    @Override
    public void setCurrentItemOrArmor(int slot, ItemStack stack) {
        inventory[slot] = stack;
    }


    public void setDropChance(int slot, float chance) {
        dropChances[slot] = chance;
    }

    protected void onSpawnExtra() {

    }

    @Override
    public final boolean interact(PlayerEntity player) {
        // The owner using this mob while it is linked releases it, dropping a lead unless that
        // player is in creative mode.
        if (isSitting() && getOwner() == player) {
            clearSitting(true, !player.abilities.isCreativeMode);
            return true;
        } else {
            ItemStack stack = player.inventory.getCurrentItem();

            // A held lead links the mob to the player and uses up one lead, provided
            // canBeCommanded holds. An OwnableCreature whose isTamed3 is true accepts only a
            // player for whom isOwner holds.
            if (stack != null && stack.getItem() == Items.LEAD && canBeCommanded()) {
                if (this instanceof OwnableCreature) {
                    if (((OwnableCreature) this).isTamed3()) {
                        if (((OwnableCreature) this).isOwner(player)) {
                            this.setOwner(player, true);
                            --stack.stackSize;
                            return true;
                        }
                    } else {
                        setOwner(player, true);
                        --stack.stackSize;
                        return true;
                    }
                } else {
                    this.setOwner(player, true);
                    --stack.stackSize;
                    return true;
                }
            }
            return canInteract(player) ? true : super.interact(player);
        }
    }

    @Override
    public ItemStack getArmorInSlot(int slot) {
        return inventory[slot + 1];
    }


    @Override
    public boolean interactWithItem(int slot, ItemStack stack) {
        int equipSlot;

        // Slot 99 is the held item, and 100 to 103 map to inventory 1 to 4, so 102 gives 3. Any
        // other value falls outside 0..4 and is refused.
        if (slot == 99) {
            equipSlot = 0;
        } else {
            equipSlot = slot - 100 + 1;

            if (equipSlot < 0 || equipSlot >= inventory.length) {
                return false;
            }
        }

        // A non-null stack must belong to that slot by getArmourSlotIndex, except that any
        // BlockWrapper item may go in slot 4; a null stack clears the slot.
        if (stack != null && getArmourSlotIndex(stack) != equipSlot && (equipSlot != 4 || !(stack.getItem() instanceof BlockWrapper))) {
            return false;
        } else {
            setCurrentItemOrArmor(equipSlot, stack);
            return true;
        }
    }


    protected AbstractNavigator createNavigator(World worldIn) {
        return new GroundNavigator(this, worldIn);
    }

    // True when the single tracked entity is too far away on X/Z (beyond a 16 block margin) for this one to be in range.
    private boolean shouldTeleportToOwner() {
        // Never while riding, hurt or in the first 20 ticks, and only when the world has exactly
        // one loaded entity.
        if(isRiding()) {
            return false;
        } else if(hurtTime > 0) {
            return false;
        }else if(this.ticksExisted < 20) {
            return false;
        } else {
            World currentWorld = this.getWorld();
            if(currentWorld == null) {
                return false;
            } else if(currentWorld.loadedEntities.size() != 1) {
                return false;
            } else {
                Entity target = currentWorld.loadedEntities.get(0);
                // Each horizontal axis ignores the first 16 blocks: dx 40 and dz 10 give 24 and 0,
                // so a squared distance of 576 is checked against render range.
                double maxX = Math.max(Math.abs(this.posX - target.posX) - 16, 0);
                double maxZ = Math.max(Math.abs(this.posZ - target.posZ) - 16, 0);

                return !isInRangeToRenderDist(maxX * maxX + maxZ * maxZ);
            }
        }
    }

    public void setOwner(Entity owner, boolean sendPacket) {
        this.sitting = true;
        this.owner = owner;

        // Sitting is set first, so the link holds even when no packet goes out; the link packet is
        // sent only from a server-side ServerWorld when sendPacket is set.
        if(!world.isRemote && sendPacket &&  world instanceof ServerWorld) {
            ((ServerWorld) world).getEntityTracker().sendToTracking(this, new EntityLinkPacket(1, this, this.owner));
        }
    }

    public void setTamed(boolean tamed) {
        this.dataWatcher.updateObject(15, (byte) (tamed ? 1 : 0));
    }

    @Override
    protected int getExperiencePoints(PlayerEntity player) {
        // With positive extraXp, each item whose drop chance is at most 1.0 adds 1 to 3 points,
        // and picked-up items add nothing. Zero or negative extraXp is returned unchanged.
        if (this.extraXp > 0) {
            int xp = this.extraXp;
            ItemStack[] items = getInventory();

            for (int i = 0; i < items.length; ++i) {
                if (items[i] != null && dropChances[i] <= 1.0F) {
                    xp += 1 + this.rand.nextInt(3);
                }
            }

            return xp;
        } else {
            return this.extraXp;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    protected String getLivingSound() {
        return null;
    }

    public static Item getArmourItem(int slot, int tier) {
        // Slot 4 is helmet, 3 chest, 2 legs and 1 boots, and tier 0 to 4 picks the material. Any
        // slot outside 1..4, or tier outside 0..4, gives null.
        switch (slot) {
            case 4:
                if (tier == 0) return Items.HELMET_TIER_0;
                if (tier == 1) return Items.HELMET_TIER_1;
                if (tier == 2) return Items.CHAINMAIL_HELMET;
                if (tier == 3) return Items.HELMET_TIER_3;
                if (tier == 4) return Items.HELMET_TIER_4;

            case 3:
                if (tier == 0) return Items.CHEST_TIER_0;
                if (tier == 1) return Items.CHEST_TIER_1;
                if (tier == 2) return Items.CHEST_TIER_2;
                if (tier == 3) return Items.CHEST_TIER_3;
                if (tier == 4) return Items.CHEST_TIER_4;

            case 2:
                if (tier == 0) return Items.LEGS_TIER_0;
                if (tier == 1) return Items.LEGS_TIER_1;
                if (tier == 2) return Items.LEGS_TIER_2;
                if (tier == 3) return Items.LEGS_TIER_3;
                if (tier == 4) return Items.LEGS_TIER_4;

            case 1:
                if (tier == 0) return Items.BOOTS_TIER_0;
                if (tier == 1) return Items.BOOTS_TIER_1;
                if (tier == 2) return Items.BOOTS_TIER_2;
                if (tier == 3) return Items.BOOTS_TIER_3;
                if (tier == 4) return Items.BOOTS_TIER_4;
        }

        return null;
    }

    @Override
    public void setAIMoveSpeed(float speed) {
        super.setAIMoveSpeed(speed);
        // Mirrors the AI speed into moveForward.
        setMoveSpeed(speed);
    }

    protected Item getDropItem() {
        return null;
    }

    public void setPickupEnabled(boolean pickupEnabled) {
        this.pickupEnabled = pickupEnabled;
    }

    @Override
    protected float adjustBodyYaw(float yaw, float pitch) {
        // Hands body turning to the body controller and returns pitch unchanged.
        this.bodyController.updateRotation();
        return pitch;
    }

    public boolean canTarget(Class c) {
        return c != ArcherMob.class;
    }

    public void spawnParticles() {
        // On the client, spawns 20 puffs spread over the box. On the server, it sends status 20
        // instead, so clients run this same branch through handleStatusUpdate.
        if (world.isRemote) {
            for (int i = 0; i < 20; ++i) {
                double motionX = rand.nextGaussian() * 0.02D;
                double motionY = rand.nextGaussian() * 0.02D;
                double motionZ = rand.nextGaussian() * 0.02D;
                double scale = 10.0D;
                world.spawnParticle(ParticleType.EXPLOSION_NORMAL, posX + rand.nextFloat() * width * 2.0F - width - motionX * scale, posY + rand.nextFloat() * height - motionY * scale, posZ + rand.nextFloat() * width * 2.0F - width - motionZ * scale, motionX, motionY, motionZ, new int[0]);
            }
        } else {
            world.setEntityState(this, (byte) 20);
        }
    }

    @Override
    protected void dropFewItems(boolean playerKill, int lootingLevel) {
        Item item = getDropItem();

        if (item != null) {
            // Drops 0 to 2 items, plus 0 to lootingLevel more with looting, so looting 2 gives 0
            // to 4.
            int count = rand.nextInt(3);

            if (lootingLevel > 0) {
                count += rand.nextInt(lootingLevel + 1);
            }

            for (int n = 0; n < count; ++n) {
                this.dropItem(item, 1);
            }
        }
    }

    protected boolean canInteract(PlayerEntity player) {
        return false;
    }

}
