/*
 * Models a posable armor stand entity that holds five equipment stacks and six limb rotations, and
 * reacts to player clicks and to damage. The rotations and a flag byte live in data-watcher
 * entries 10 to 16 and are mirrored in local pose fields. Each setter writes both, and onUpdate
 * copies watcher values back into the fields when they differ. Saving and loading go through
 * writeEntityToNBT and readEntityFromNBT: writePoses stores only non-default rotations and
 * readPoses restores defaults for the rest. interactAt picks a slot from the held item or the
 * click height, then exchangeWithPlayer moves stacks, subject to the lock bits in slotFlags.
 */
package unnamed;

import java.util.List;

public class ArmorStand
extends LivingEntity {
    /**
     * Slot 0 is the held item and slots 1 to 4 are armor; getArmorInSlot adds one to its index to
     * map onto this layout.
     */
    private final ItemStack[] equipment = new ItemStack[5];
    private static final Vec32 defaultRightLeg;
    private Vec32 leftLegPose;
    private static final Vec32 defaultRightArm;
    /**
     * World time of the last hit that did not break the stand, compared in attackFrom; it starts
     * at 0.
     */
    private long lastHitTime;
    private Vec32 bodyPose;
    /**
     * When set, attackFrom ignores every hit that gets past the unlimited-source check; it is
     * loaded from NBT and re-applied by updatePotionMetadata.
     */
    private boolean silent;
    private static final Vec32 defaultLeftLeg;
    /**
     * Bits 0 to 4 mark slots as disabled for click routing in interactAt; the higher bit groups
     * are the per-slot locks read by exchangeWithPlayer.
     */
    private int slotFlags;
    private Vec32 rightArmPose;
    private static final Vec32 defaultBody;
    private Vec32 leftArmPose;
    private static final Vec32 defaultHead;
    private Vec32 headPose = defaultHead;
    private Vec32 rightLegPose;
    /**
     * Tracks the marker flag as last applied by onUpdate's resize logic. readEntityFromNBT seeds
     * it with the inverse of the marker flag, so the first tick after loading always resizes.
     */
    private boolean wasSmall;
    private static final Vec32 defaultLeftArm;

    static {
        // Default rotations are shared by reference: pose fields start out pointing at them, and
        // writePoses compares against them to skip unchanged parts.
        defaultHead = new Vec32(0.0f, 0.0f, 0.0f);
        defaultBody = new Vec32(0.0f, 0.0f, 0.0f);
        defaultLeftArm = new Vec32(-10.0f, 0.0f, -10.0f);
        defaultRightArm = new Vec32(-15.0f, 0.0f, 10.0f);
        defaultLeftLeg = new Vec32(-1.0f, 0.0f, -1.0f);
        defaultRightLeg = new Vec32(1.0f, 0.0f, 1.0f);
    }

    @Override
    public boolean interactWithItem(int inventorySlot, ItemStack itemStack) {
        int slot;
        // Inventory slot 99 maps to the held slot, and 100 and up map by subtracting 99, so 100 is
        // equipment[1] and 103 is equipment[4]; anything outside 0 to 4 is refused.
        if (inventorySlot == 99) {
            slot = 0;
        } else {
            slot = inventorySlot - 100 + 1;
            if (slot < 0 || slot >= this.equipment.length) {
                return false;
            }
        }
        // A non-null stack must belong to the target slot according to getArmourSlotIndex, except
        // that any BlockWrapper item is also accepted in slot 4. A null stack always passes and
        // clears the slot.
        if (itemStack != null && TameableEntity.getArmourSlotIndex(itemStack) != slot && (slot != 4 || !(itemStack.getItem() instanceof BlockWrapper))) {
            return false;
        }
        this.setCurrentItemOrArmor(slot, itemStack);
        return true;
    }

    @Override
    public void writeEntityToNBT(CompoundTag compoundTag) {
        super.writeEntityToNBT(compoundTag);
        ListTag listTag = new ListTag();
        // Every slot is written, with an empty tag for a null slot, so the list always has five
        // entries and readEntityFromNBT can load by index.
        for (int i = 0; i < this.equipment.length; ++i) {
            CompoundTag itemTag = new CompoundTag();
            if (this.equipment[i] != null) {
                this.equipment[i].writeToNBT(itemTag);
            }
            listTag.add(itemTag);
        }
        compoundTag.put(StringTable3.strings[0xaf1 & 0x1030], listTag);
        // The name-visible flag is written only when it is on and the custom name is null or
        // empty.
        if (this.isCustomNameVisible() && (this.getCustomNameTag() == null || this.getCustomNameTag().length() == 0)) {
            compoundTag.putBoolean(StringTable.strings[0x9AC & 0x21BD], this.isCustomNameVisible());
        }
        compoundTag.putBoolean(StringTable3.strings[0x1835 & ~0x398c], this.isInvisible());
        compoundTag.putBoolean(StringTable3.strings[0x6832 & ~0x7d85], this.isSmall());
        compoundTag.putBoolean(StringTable3.strings[~0x7fcc & 0x4a7b], this.showsArms());
        compoundTag.putInt(StringTable3.strings[0x44F6 & 0x234], this.slotFlags);
        compoundTag.putBoolean(StringTable3.strings[0x4435 & ~0x5f0a], this.isNoGravity());
        compoundTag.putBoolean(StringTable3.strings[~0x3d40 & 0xd76], this.hasNoBasePlate());
        // The marker flag is stored only when it is set.
        if (this.isMarker()) {
            compoundTag.putBoolean(StringTable3.strings[~0x7e40 & 0x477], this.isMarker());
        }
        compoundTag.put(StringTable3.strings[0x10B8 & 0x403C], this.writePoses());
    }

    public ArmorStand(World world, double x, double y, double z) {
        // Delegates to the world-only constructor, then places the stand at the given coordinates.
        this(world);
        this.setPosition(x, y, z);
    }

    public void setBodyPose(Vec32 pose) {
        this.bodyPose = pose;
        // Watcher entry 12 carries the body rotation, and onUpdate reads it back from there.
        this.dataWatcher.updateObject(12, pose);
    }

    private void readPoses(CompoundTag compoundTag) {
        // Each of the six parts is read on its own. A non-empty list builds a Vec32 from it, and
        // an empty list falls back to that part's default, which matches writePoses omitting
        // default values.
        ListTag listTag = compoundTag.getList(StringTable3.strings[0x507d & ~0x7ac4], 5);
        if (listTag.size() > 0) {
            this.setHeadPose(new Vec32(listTag));
        } else {
            this.setHeadPose(defaultHead);
        }
        listTag = compoundTag.getList(StringTable3.strings[0x743e & ~0x7f85], 5);
        if (listTag.size() > 0) {
            this.setBodyPose(new Vec32(listTag));
        } else {
            this.setBodyPose(defaultBody);
        }
        listTag = compoundTag.getList(StringTable3.strings[0x20FB & 0x43B], 5);
        if (listTag.size() > 0) {
            this.setLeftArmPose(new Vec32(listTag));
        } else {
            this.setLeftArmPose(defaultLeftArm);
        }
        listTag = compoundTag.getList(StringTable3.strings[0x257c & ~0x7dc3], 5);
        if (listTag.size() > 0) {
            this.setRightArmPose(new Vec32(listTag));
        } else {
            this.setRightArmPose(defaultRightArm);
        }
        listTag = compoundTag.getList(StringTable3.strings[0x243D & 0x27D], 5);
        if (listTag.size() > 0) {
            this.setLeftLegPose(new Vec32(listTag));
        } else {
            this.setLeftLegPose(defaultLeftLeg);
        }
        listTag = compoundTag.getList(StringTable3.strings[0x307F & 0x403E], 5);
        if (listTag.size() > 0) {
            this.setRightLegPose(new Vec32(listTag));
        } else {
            this.setRightLegPose(defaultRightLeg);
        }
    }

    public Vec32 getRightArmPose() {
        return this.rightArmPose;
    }

    // watcher entry 10 holds the stand's flag bits
    public boolean isSmall() {
        // Bit 1 of the flag byte, set and cleared by setSmall.
        return (this.dataWatcher.getByte(10) & 1) != 0;
    }

    @Override
    public boolean isBaby() {
        // Small stands report as babies, which makes getEyeHeight use half the height.
        return this.isSmall();
    }

    private void exchangeWithPlayer(PlayerEntity player, int slot) {
        ItemStack current = this.equipment[slot];
        // bit slot+8 locks taking from a filled slot, bit slot+16 locks putting into an empty one
        if (current != null && (this.slotFlags & 1 << slot + 8) != 0) {
            return;
        }
        if (current == null && (this.slotFlags & 1 << slot + 16) != 0) {
            return;
        }
        // Works only on the player's currently selected inventory slot.
        int heldSlot = player.inventory.currentItem;
        ItemStack held = player.inventory.getStackInSlot(heldSlot);
        // In creative mode with an empty or air slot, a one-item copy is placed and the player's
        // stack is left untouched.
        if (player.abilities.isCreativeMode && (current == null || current.getItem() == Item.getByKey(Registry.blockAir)) && held != null) {
            ItemStack single = held.copy();
            single.stackSize = 1;
            this.setCurrentItemOrArmor(slot, single);
        } else if (held != null && held.stackSize > 1) {
            if (current == null) {
                ItemStack single = held.copy();
                single.stackSize = 1;
                this.setCurrentItemOrArmor(slot, single);
                --held.stackSize;
            }
        } else {
            // Otherwise the held stack (null or a single item) and the slot's contents swap
            // places, which also lets an empty hand take the item.
            this.setCurrentItemOrArmor(slot, held);
            player.inventory.setInventorySlotContents(heldSlot, current);
        }
    }

    @Override
    public void moveEntityWithHeading(float strafe, float forward) {
        // With the no-gravity flag set, the stand does not move on its own at all.
        if (!this.isNoGravity()) {
            super.moveEntityWithHeading(strafe, forward);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Watcher entries 11 to 16 can change without going through the setters, so each tick
        // refreshes the local pose fields from them; the equals check avoids rewriting unchanged
        // values.
        Vec32 head = this.dataWatcher.getRotations(11);
        if (!this.headPose.equals(head)) {
            this.setHeadPose(head);
        }
        Vec32 body = this.dataWatcher.getRotations(12);
        if (!this.bodyPose.equals(body)) {
            this.setBodyPose(body);
        }
        Vec32 leftArm = this.dataWatcher.getRotations(13);
        if (!this.leftArmPose.equals(leftArm)) {
            this.setLeftArmPose(leftArm);
        }
        Vec32 rightArm = this.dataWatcher.getRotations(14);
        if (!this.rightArmPose.equals(rightArm)) {
            this.setRightArmPose(rightArm);
        }
        Vec32 leftLeg = this.dataWatcher.getRotations(15);
        if (!this.leftLegPose.equals(leftLeg)) {
            this.setLeftLegPose(leftLeg);
        }
        Vec32 rightLeg = this.dataWatcher.getRotations(16);
        if (!this.rightLegPose.equals(rightLeg)) {
            this.setRightLegPose(rightLeg);
        }
        // Marker on with wasSmall false shrinks the box to zero, and marker off with wasSmall true
        // restores full size. In every other case the method returns before updating wasSmall,
        // which then already equals the marker flag.
        boolean marker = this.isMarker();
        if (!this.wasSmall && marker) {
            this.resize(false);
        } else {
            if (!(this.wasSmall && !marker)) return;
            this.resize(true);
        }
        this.wasSmall = marker;
    }

    public void setLeftLegPose(Vec32 pose) {
        this.leftLegPose = pose;
        this.dataWatcher.updateObject(15, pose);
    }

    public void setRightArmPose(Vec32 pose) {
        this.rightArmPose = pose;
        this.dataWatcher.updateObject(14, pose);
    }

    @Override
    public boolean canBePushed() {
        // Stands with the no-gravity flag set cannot be pushed.
        return super.canBePushed() && !this.isNoGravity();
    }

    @Override
    public ItemStack getHeldItem() {
        return this.equipment[0];
    }

    @Override
    public ItemStack[] getInventory() {
        return this.equipment;
    }

    private void dropContents() {
        // Null and non-positive stacks are skipped and stay in place. Each dropped stack is
        // spawned at the position one block east, and its slot is cleared.
        for (int i = 0; i < this.equipment.length; ++i) {
            if (this.equipment[i] == null || this.equipment[i].stackSize <= 0) continue;
            if (this.equipment[i] != null) {
                Block.spawnAsEntity(this.world, new PackedVec3(this).east(), this.equipment[i]);
            }
            this.equipment[i] = null;
        }
    }

    public Vec32 getBodyPose() {
        return this.bodyPose;
    }

    /**
     * Only parts that differ from their default are stored, so a stand in the default pose saves
     * an empty compound.
     */
    private CompoundTag writePoses() {
        CompoundTag compoundTag = new CompoundTag();
        if (!defaultHead.equals(this.headPose)) {
            compoundTag.put(StringTable3.strings[0x879 & 0xBD], this.headPose.write());
        }
        if (!defaultBody.equals(this.bodyPose)) {
            compoundTag.put(StringTable3.strings[0x30bb & ~0x3b81], this.bodyPose.write());
        }
        if (!defaultLeftArm.equals(this.leftArmPose)) {
            compoundTag.put(StringTable3.strings[~0x69c4 & 0x83b], this.leftArmPose.write());
        }
        if (!defaultRightArm.equals(this.rightArmPose)) {
            compoundTag.put(StringTable3.strings[0x12BE & 0x3C], this.rightArmPose.write());
        }
        if (!defaultLeftLeg.equals(this.leftLegPose)) {
            compoundTag.put(StringTable3.strings[~0x2b42 & 0x227d], this.leftLegPose.write());
        }
        if (!defaultRightLeg.equals(this.rightLegPose)) {
            compoundTag.put(StringTable3.strings[~0x7f41 & 0x5e7f], this.rightLegPose.write());
        }
        return compoundTag;
    }

    public boolean isNoGravity() {
        // Bit 2 of the flag byte.
        return (this.dataWatcher.getByte(10) & 2) != 0;
    }

    @Override
    public void setSilent(boolean silent) {
        // The local copy lets updatePotionMetadata re-apply the flag and lets attackFrom test it.
        this.silent = silent;
        super.setSilent(silent);
    }

    @Override
    public void onKillCommand() {
        // The kill command removes the stand directly, with no drops.
        this.setDead();
    }

    @Override
    public ItemStack getEquipmentInSlot(int slot) {
        // There is no bounds check, so valid slots are 0 to 4.
        return this.equipment[slot];
    }

    @Override
    public ItemStack getArmorInSlot(int slot) {
        return this.equipment[slot + 1];
    }

    /**
     * Full size is 0.5 wide and 1.975 tall, the same as in the constructor; otherwise both become
     * zero. The position is captured first and re-applied after setSize, so the stand keeps its
     * coordinates.
     */
    private void resize(boolean full) {
        double x = this.posX;
        double y = this.posY;
        double z = this.posZ;
        float standWidth = 0.5f;
        float standHeight = 1.975f;
        if (full) {
            this.setSize(standWidth, standHeight);
        } else {
            this.setSize(0.0f, 0.0f);
        }
        this.setPosition(x, y, z);
    }

    public Vec32 getLeftArmPose() {
        return this.leftArmPose;
    }

    public boolean hasNoBasePlate() {
        // Bit 8 of the flag byte.
        return (this.dataWatcher.getByte(10) & 8) != 0;
    }

    public Vec32 getHeadPose() {
        return this.headPose;
    }

    @Override
    protected float adjustBodyYaw(float yawOffset, float distance) {
        // Pins both the current and the previous body yaw to the facing yaw, so the body never
        // lags behind the rotation.
        this.renderYawOffset = this.rotationYaw;
        this.prevRenderYawOffset = this.rotationYaw;
        return 0.0f;
    }

    public Vec32 getRightLegPose() {
        return this.rightLegPose;
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Watcher entries must be registered here before any getter or setter touches them. Entry
        // 10 starts as a cleared flag byte, and entries 11 to 16 hold the default rotations.
        this.dataWatcher.addObject(10, (byte)0);
        this.dataWatcher.addObject(11, defaultHead);
        this.dataWatcher.addObject(12, defaultBody);
        this.dataWatcher.addObject(13, defaultLeftArm);
        this.dataWatcher.addObject(14, defaultRightArm);
        this.dataWatcher.addObject(15, defaultLeftLeg);
        this.dataWatcher.addObject(16, defaultRightLeg);
    }

    @Override
    public boolean interactAt(PlayerEntity player, Vec3 hitVec) {
        // Markers never respond to clicks.
        if (this.isMarker()) {
            return false;
        }
        // Only the server, and only for non-spectators, changes equipment; the client still
        // returns true.
        if (!this.world.isRemote && !player.isSpectator()) {
            int armorSlot = 0;
            ItemStack itemStack = player.getHeldItemStack();
            boolean holding = itemStack != null;
            // Leveled items map their level onto armor slots in reverse order: level 3 goes to
            // slot 1 and level 0 to slot 4. Any other level leaves armorSlot at 0, the held slot.
            if (holding && itemStack.getItem() instanceof LeveledTierItem) {
                LeveledTierItem leveledTierItem = (LeveledTierItem)itemStack.getItem();
                if (leveledTierItem.level == 3) {
                    armorSlot = 1;
                } else if (leveledTierItem.level == 2) {
                    armorSlot = 2;
                } else if (leveledTierItem.level == 1) {
                    armorSlot = 3;
                } else if (leveledTierItem.level == 0) {
                    armorSlot = 4;
                }
            }
            // Skulls and the glass block always go to slot 4, overriding the level mapping.
            if (holding && (itemStack.getItem() == Items.SKULL || itemStack.getItem() == Item.getByKey(Registry.blockGlass))) {
                armorSlot = 4;
            }
            boolean small = this.isSmall();
            int clickedSlot = 0;
            // For small stands the hit height is doubled, so the same thresholds cover half the
            // height. Example: on a normal stand, hitY 0.3 lies in the first band (0.1 to 0.55),
            // so a filled slot 1 is chosen.
            double hitY = small ? hitVec.y * 2.0 : hitVec.y;
            if (hitY >= 0.1 && hitY < 0.1 + (small ? 0.8 : 0.45) && this.equipment[1] != null) {
                clickedSlot = 1;
            } else if (hitY >= 0.9 + (small ? 0.3 : 0.0) && hitY < 0.9 + (small ? 1.0 : 0.7) && this.equipment[3] != null) {
                clickedSlot = 3;
            } else if (hitY >= 0.4 && hitY < 0.4 + (small ? 1.0 : 0.8) && this.equipment[2] != null) {
                clickedSlot = 2;
            } else if (hitY >= 1.6 && this.equipment[4] != null) {
                clickedSlot = 4;
            }
            // Recorded before the disabled-slot redirect below, so it reflects the slot under the
            // cursor.
            boolean clickedFilled = this.equipment[clickedSlot] != null;
            // If either slot is disabled in bits 0 to 4, the target becomes armorSlot. If
            // armorSlot itself is disabled, the fallback is slot 0, and if that is disabled too,
            // the click is consumed with no change.
            if ((this.slotFlags & 1 << clickedSlot) != 0 || (this.slotFlags & 1 << armorSlot) != 0) {
                clickedSlot = armorSlot;
                if ((this.slotFlags & 1 << armorSlot) != 0) {
                    if ((this.slotFlags & 1) != 0) {
                        return true;
                    }
                    clickedSlot = 0;
                }
            }
            // A stand without arms refuses items meant for the held slot.
            if (holding && armorSlot == 0 && !this.showsArms()) {
                return true;
            }
            // A held item always goes to armorSlot, never to clickedSlot; an empty hand takes from
            // the clicked slot only if that slot was filled.
            if (holding) {
                this.exchangeWithPlayer(player, armorSlot);
            } else if (clickedFilled) {
                this.exchangeWithPlayer(player, clickedSlot);
            }
        }
        return true;
    }

    @Override
    public boolean isInRangeToRenderDist(double distanceSq) {
        // Marker stands have a zero-sized box, so a zero or NaN range falls back to 4. Example: a
        // range of 4 becomes 256 after the multiply, so rendering needs distanceSq below 65536.
        double range = this.getBoundingBox().getSize() * 4.0;
        if (Double.isNaN(range) || range == 0.0) {
            range = 4.0;
        }
        return distanceSq < (range *= 64.0) * range;
    }

    @Override
    public boolean isPushedByWater() {
        return false;
    }

    private void setShowArms(boolean showArms) {
        // Each flag setter reads the whole byte, changes one bit and writes it back; this one uses
        // bit 4, cleared with mask 0xFFFFFFFB.
        byte flags = this.dataWatcher.getByte(10);
        if (showArms) {
            flags = (byte)(flags | 4);
        } else {
            flags = (byte)(flags & 0xFFFFFFFB);
        }
        this.dataWatcher.updateObject(10, flags);
    }

    private void setSmall(boolean small) {
        byte flags = this.dataWatcher.getByte(10);
        if (small) {
            flags = (byte)(flags | 1);
        } else {
            flags = (byte)(flags & 0xFFFFFFFE);
        }
        this.dataWatcher.updateObject(10, flags);
    }

    @Override
    protected void collideWithNearbyEntities() {
        // Only rideable minecarts within 0.2 of the stand are pushed by it; every other
        // overlapping entity is ignored.
        List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox());
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); ++i) {
                Entity entity = list.get(i);
                if (!(entity instanceof AbstractMinecart) || ((AbstractMinecart)entity).getType2() != ButtonKind.RIDEABLE || !(this.getDistanceToEntity(entity) <= 0.2)) continue;
                entity.applyEntityCollision(this);
            }
        }
    }

    @Override
    public boolean attackFrom(TrackerCategory source, float amount) {
        // Every path returns false; hits take effect by removing the stand, setting it on fire or
        // lowering its health directly.
        if (this.world.isRemote) {
            return false;
        }
        // The unlimited source removes the stand without dropping anything, and it is checked
        // before invulnerability.
        if (TrackerCategory.unlimited.equals(source)) {
            this.setDead();
            return false;
        }
        if (this.isInvulnerableTo(source) || this.silent || this.isMarker()) {
            return false;
        }
        // isRelaxed sources drop the equipment and remove the stand, but drop no armor stand item.
        if (source.isRelaxed()) {
            this.dropContents();
            this.setDead();
            return false;
        }
        // The any source first sets the stand on fire for 5; once it is burning, each hit costs
        // 0.15 health.
        if (TrackerCategory.any.equals(source)) {
            if (!this.isBurning()) {
                this.setFire(5);
            } else {
                this.damageAndBreak(0.15f);
            }
            return false;
        }
        // The hidden source costs 4 health per hit while health is above 0.5.
        if (TrackerCategory.hidden.equals(source) && this.getHealth() > 0.5f) {
            this.damageAndBreak(4.0f);
            return false;
        }
        // Only two source names get past this point, and one of them breaks the stand on the first
        // hit.
        boolean instantBreak = StringTable3.strings[~0x3bc0 & 0x27f].equals(source.getName());
        if (!(StringTable3.strings[0x260 & 0x2052].equals(source.getName()) || instantBreak)) {
            return false;
        }
        // An arrow that caused the hit is removed.
        if (source.getSourceInfo() instanceof ArrowEntity) {
            source.getSourceInfo().setDead();
        }
        // Players without edit permission cannot damage the stand.
        if (source.getSource() instanceof PlayerEntity && !((PlayerEntity)source.getSource()).abilities.allowEdit) {
            return false;
        }
        // isCaptive sources remove the stand with particles but drop nothing.
        if (source.isCaptive()) {
            this.spawnBreakParticles();
            this.setDead();
            return false;
        }
        long now = this.world.getTotalWorldTime();
        // a second hit within 5 ticks breaks the stand
        if (now - this.lastHitTime <= 5L || instantBreak) {
            // breakStand drops the stand item and the equipment before the stand is removed.
            this.breakStand();
            this.spawnBreakParticles();
            this.setDead();
        } else {
            this.lastHitTime = now;
        }
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        // Markers cannot be collided with.
        return super.canBeCollidedWith() && !this.isMarker();
    }

    public void setHeadPose(Vec32 pose) {
        this.headPose = pose;
        this.dataWatcher.updateObject(11, pose);
    }

    public ArmorStand(World world) {
        super(world);
        // headPose gets its default in its declaration; the other five poses are set here.
        this.bodyPose = defaultBody;
        this.leftArmPose = defaultLeftArm;
        this.rightArmPose = defaultRightArm;
        this.leftLegPose = defaultLeftLeg;
        this.rightLegPose = defaultRightLeg;
        // Reads the no-gravity flag; readEntityFromNBT sets noClip again after the flags are
        // loaded.
        this.noClip = this.isNoGravity();
        this.setSize(0.5f, 1.975f);
    }

    private void setMarker(boolean marker) {
        byte flags = this.dataWatcher.getByte(10);
        if (marker) {
            // Bit 0x10 of the flag byte is the marker flag.
            flags = (byte)(flags | 0x10);
        } else {
            flags = (byte)(flags & 0xFFFFFFEF);
        }
        this.dataWatcher.updateObject(10, flags);
    }

    /**
     * Overridden with an empty body, so touching other entities does nothing here;
     * collideWithNearbyEntities handles minecarts instead.
     */
    @Override
    protected void collideWithEntity(Entity entity) {
    }

    public void setRightLegPose(Vec32 pose) {
        this.rightLegPose = pose;
        this.dataWatcher.updateObject(16, pose);
    }

    private void damageAndBreak(float damage) {
        // The breaking threshold is 0.5, not 0. Example: health 0.6 minus 0.15 leaves 0.45, so the
        // equipment drops and the stand is removed.
        float remaining = this.getHealth() - damage;
        if (remaining <= 0.5f) {
            this.dropContents();
            this.setDead();
        } else {
            this.setHealth(remaining);
        }
    }

    public void setLeftArmPose(Vec32 pose) {
        this.leftArmPose = pose;
        this.dataWatcher.updateObject(13, pose);
    }

    @Override
    public void setCurrentItemOrArmor(int slot, ItemStack itemStack) {
        // Stores the reference as given, without copying it or checking the slot index.
        this.equipment[slot] = itemStack;
    }

    @Override
    public void readEntityFromNBT(CompoundTag compoundTag) {
        super.readEntityFromNBT(compoundTag);
        // Equipment is loaded only when the key holds a list, and each of the five entries is read
        // by index.
        if (compoundTag.typeMatches(StringTable3.strings[0x4030 & 0x1537], 9)) {
            ListTag listTag = compoundTag.getList(StringTable3.strings[0x835 & 0x71B2], 10);
            for (int i = 0; i < this.equipment.length; ++i) {
                this.equipment[i] = ItemStack.loadFromNBT(listTag.get(i));
            }
        }
        // The silent flag goes through setSilent, so both the local copy and the parent receive
        // it.
        this.setSilent(compoundTag.getBoolean(StringTable3.strings[0x74B5 & 0x839]));
        this.setSmall(compoundTag.getBoolean(StringTable3.strings[0x1232 & 0x4033]));
        this.setShowArms(compoundTag.getBoolean(StringTable3.strings[~0x4fcc & 0x533]));
        this.slotFlags = compoundTag.getInt(StringTable3.strings[0x13c & ~0x338b]);
        this.setNoGravity(compoundTag.getBoolean(StringTable3.strings[~0x5eca & 0x407d]));
        this.setNoBasePlate(compoundTag.getBoolean(StringTable3.strings[~0x7e41 & 0x1836]));
        this.setMarker(compoundTag.getBoolean(StringTable3.strings[~0x6f48 & 0x603f]));
        // The marker flag is set before wasSmall is seeded from it, and no-gravity is set before
        // noClip reads it.
        this.wasSmall = !this.isMarker();
        this.noClip = this.isNoGravity();
        this.readPoses(compoundTag.getCompound(StringTable3.strings[0x1478 & 0x2AB9]));
    }

    private void setNoBasePlate(boolean noBasePlate) {
        byte flags = this.dataWatcher.getByte(10);
        if (noBasePlate) {
            flags = (byte)(flags | 8);
        } else {
            flags = (byte)(flags & 0xFFFFFFF7);
        }
        this.dataWatcher.updateObject(10, flags);
    }

    private void setNoGravity(boolean noGravity) {
        byte flags = this.dataWatcher.getByte(10);
        if (noGravity) {
            flags = (byte)(flags | 2);
        } else {
            flags = (byte)(flags & 0xFFFFFFFD);
        }
        this.dataWatcher.updateObject(10, flags);
    }

    public Vec32 getLeftLegPose() {
        return this.leftLegPose;
    }

    @Override
    protected void updatePotionMetadata() {
        // Re-applies the stored silent flag in place of the parent's behavior.
        this.setSilent(this.silent);
    }

    @Override
    public float getEyeHeight() {
        // Example: a height of 1.975 gives an eye height of about 1.78 normally and about 0.99
        // when small.
        return this.isBaby() ? this.height * 0.5f : this.height * 0.9f;
    }

    private void breakStand() {
        // Drops an armor stand item at the stand's block, then drops the equipment.
        Block.spawnAsEntity(this.world, new PackedVec3(this), new ItemStack(Items.armorStand));
        this.dropContents();
    }

    private void spawnBreakParticles() {
        // Only a server world spawns particles: 10 debris particles above the stand's base, spread
        // over a quarter of its width and height.
        if (this.world instanceof ServerWorld) {
            ((ServerWorld)this.world).spawnParticles(ParticleType.BLOCK_DEBRIS, this.posX, this.posY + this.height / 1.5, this.posZ, 10, this.width / 4.0f, this.height / 4.0f, this.width / 4.0f, 0.05, Block.getStateId(Registry.planks.getDefaultState()));
        }
    }

    @Override
    public boolean isImmuneToExplosions() {
        // Invisible stands ignore explosions.
        return this.isInvisible();
    }

    public boolean isMarker() {
        return (this.dataWatcher.getByte(10) & 0x10) != 0;
    }

    public boolean showsArms() {
        return (this.dataWatcher.getByte(10) & 4) != 0;
    }
}
