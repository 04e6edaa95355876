/*
 * Runs an anvil-style repair window. The constructor lays out the three work slots and the
 * player's 36 slots, and it adds a listener to the two-slot input inventory that calls
 * updateRepairOutput on each reported change; setItemName triggers the same recomputation. Taking
 * the result goes through the output slot's onTake into takeResult, which consumes the inputs and
 * may wear down the block at pos. detectAndSendChanges pushes maximumCost to listeners whenever it
 * differs from the last value sent, and updateProgressBar writes it back on the receiving side.
 */
package unnamed;

import java.util.Map;

/**
 * An anvil's window. Slot 0 holds the item worked on, slot 1 the material, a second item of the
 * same kind or an enchanted book, and slot 2 the result; 3-29 are the main player rows and 30-38
 * the hotbar. The level cost (maximumCost) travels as window property 0; the item name arrives
 * from the client through setItemName.
 */
public class ContainerAnvil extends Container {
    /** A cost of this many levels or more is refused, outside creative mode. */
    private static final int TOO_EXPENSIVE = 40;
    /**
     * Holds the worked item and the material; changes it reports rerun updateRepairOutput through
     * the listener added in the constructor.
     */
    private final SimpleInventory inputs = new SimpleInventory(ShaderStrings.strings[0x271], true, 2);
    /**
     * Holds only the computed result; onContainerClosed drops the two inputs but not this, since
     * it is rebuilt from them.
     */
    private final Inventory output = new SingleSlotInventory();
    private final World world;
    private final BlockPos pos;
    private final PlayerEntity player;
    /**
     * Level price of the current result; it can stay at or above TOO_EXPENSIVE, or hold just
     * baseCost, while the result slot is empty. updateProgressBar overwrites it so the receiving
     * side shows the sender's value.
     */
    public int maximumCost;
    /**
     * Last cost sent to listeners; -1 differs from the cost 0 a fresh window starts with, so the
     * first detectAndSendChanges sends it.
     */
    private int sentCost = -1;
    /** How many items of slot 1 the result uses up; 0 takes the whole stack. */
    private int materialCost;
    /**
     * Name typed by the client; null or blank means the result carries no custom name.
     */
    private String itemName;

    public ContainerAnvil(PlayerInventory playerInventory, World world, BlockPos pos, PlayerEntity player) {
        this.world = world;
        this.pos = pos;
        this.player = player;
        // Any change the inputs report reruns updateRepairOutput through onInventoryChanged.
        this.inputs.addListener(inventory -> this.onInventoryChanged(inventory));
        this.addSlot(new Slot(this.inputs, 0, 27, 47));
        this.addSlot(new Slot(this.inputs, 1, 76, 47));
        // Result slot: items can be taken from it but never placed into it.
        this.addSlot(new Slot(this.output, 0, 134, 47) {
            @Override
            public boolean isItemValid(ItemStack stack) {
                return false;
            }

            @Override
            public boolean canTakeItems(PlayerEntity taker) {
                // Taking needs a positive cost and a stack, plus enough levels outside creative
                // mode; e.g. a cost of 5 needs experienceLevel 5 or more.
                return (taker.abilities.isCreativeMode || taker.experienceLevel >= ContainerAnvil.this.maximumCost)
                        && ContainerAnvil.this.maximumCost > 0 && this.hasStack();
            }

            @Override
            public void onTake(PlayerEntity taker, ItemStack stack) {
                // The result is paid for before the base slot's own take handling runs.
                ContainerAnvil.this.takeResult(taker);
                super.onTake(taker, stack);
            }
        });

        // Player inventory indices 9-35 are the three main rows; row 1, column 4 maps to 4 + 9 + 9
        // = 22, drawn 18 pixels apart per step.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        // Indices 0-8 are the hotbar, drawn in one row below the main rows.
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public void onInventoryChanged(Inventory inventory) {
        super.onInventoryChanged(inventory);
        if (inventory == this.inputs) {
            this.updateRepairOutput();
        }
    }

    /**
     * Pays for the result: the levels (outside creative mode), the inputs, and now and then a step
     * of the anvil's wear, which breaks it after the last step.
     */
    private void takeResult(PlayerEntity taker) {
        if (!taker.abilities.isCreativeMode) {
            taker.addExhaustion(this.maximumCost);
        }
        // The worked item is consumed whole.
        this.inputs.setStack(0, null);
        ItemStack material = this.inputs.getStack(1);
        // The material shrinks only when materialCost is set and smaller than the stack, e.g. 2
        // used from 5 leaves 3; a materialCost of 0, or one covering the whole stack, empties the
        // slot.
        if (this.materialCost > 0 && material != null && material.stackSize > this.materialCost) {
            material.stackSize -= this.materialCost;
            this.inputs.setStack(1, material);
        } else {
            this.inputs.setStack(1, null);
        }
        // With the cost at 0, canTakeItems refuses until updateRepairOutput sets a new cost.
        this.maximumCost = 0;
        // Block wear and the world events happen only where world.isRemote is false; the other
        // side stops after clearing the inputs.
        if (this.world.isRemote) {
            return;
        }
        BlockState2 state = this.world.getBlockState(this.pos);
        // Wear is rolled only for non-creative takers while the block at pos is still
        // Registry.blockRedMushroom, with a 12 % chance per take.
        if (!taker.abilities.isCreativeMode && state.getBlock() == Registry.blockRedMushroom && this.world.random.nextFloat() < 0.12F) {
            // LEVEL counts wear steps: a take moves 0 to 1 and 1 to 2, and a take at 2 gives 3,
            // which removes the block instead of being stored.
            int wear = state.getValue(DirectionalLevelBlock.LEVEL) + 1;
            if (wear > 2) {
                this.world.setBlockToAir(this.pos);
                this.world.playEvent(1020, this.pos, 0);
            } else {
                this.world.setBlockState(this.pos, state.withProperty(DirectionalLevelBlock.LEVEL, wear), 2);
                this.world.playEvent(1021, this.pos, 0);
            }
        } else {
            this.world.playEvent(1021, this.pos, 0);
        }
    }

    /**
     * Works out the result of the two inputs and its level cost: a rename costs one level,
     * repairing with the item's material one level per quarter of durability, joining two items
     * two levels plus the joined enchantments by their rarity and level. Earlier work on either
     * input (its repair cost) is added to the price.
     */
    public void updateRepairOutput() {
        ItemStack left = this.inputs.getStack(0);
        ItemStack right = this.inputs.getStack(1);
        // Both costs are reset first, so every early return below leaves a zero cost and no
        // material use.
        this.maximumCost = 0;
        this.materialCost = 0;
        // An empty first slot means no result, whatever the second holds.
        if (left == null) {
            this.output.setStack(0, null);
            return;
        }
        // Changes go to a copy; the inputs stay untouched until the result is taken.
        ItemStack result = left.copy();
        // Starts from the worked item's enchantments; the material's are merged in below, and the
        // map is written onto the result at the end.
        Map<Integer, Integer> enchantments = EnchantmentHelper.getEnchantmentLevels(result);
        int cost = 0;
        // Earlier work on both inputs is charged again, e.g. repair costs 3 and 1 add 4 levels
        // before any work done here.
        int baseCost = left.getRepairCost() + (right == null ? 0 : right.getRepairCost());
        if (right != null) {
            // A book counts only when it actually carries enchantments.
            boolean book = right.getItem() == Items.ENCHANTED_BOOK && !EnchantmentHelper.getEnchantmentLevels(right).isEmpty();
            if (result.isDamageable() && result.getItem().canRepair(left, right)) {
                // Each unit of material restores a quarter of the full durability, or whatever
                // damage remains if that is less.
                int step = Math.min(result.getItemDamage(), result.getMaxDamage() / 4);
                // An undamaged item, or one whose full durability is under 4 so a quarter rounds
                // to 0, gets no result.
                if (step <= 0) {
                    this.output.setStack(0, null);
                    return;
                }
                int used = 0;
                // Full durability 100, damage 70, two units: damage goes 70 to 45 to 20, costing 2
                // levels with materialCost 2; a third unit would reach 0, and step 0 would end the
                // loop.
                while (step > 0 && used < right.stackSize) {
                    result.setItemDamage(result.getItemDamage() - step);
                    ++cost;
                    ++used;
                    step = Math.min(result.getItemDamage(), result.getMaxDamage() / 4);
                }
                this.materialCost = used;
            } else {
                // Outside repair, the material must be a book or the same damageable item;
                // otherwise there is no result.
                if (!book && (result.getItem() != right.getItem() || !result.isDamageable())) {
                    this.output.setStack(0, null);
                    return;
                }
                if (result.isDamageable() && !book) {
                    // The durability left on both, plus a bonus of 12 % of the full durability.
                    int max = result.getMaxDamage();
                    int left1 = max - left.getItemDamage();
                    int left2 = max - right.getItemDamage();
                    // Full durability 100 with damages 50 and 60: remaining 50 + 40 + bonus 12 =
                    // 102, so damage clamps to 0 and, being below 50, costs 2 levels.
                    int damage = Math.max(0, max - (left1 + left2 + max * 12 / 100));
                    if (damage < result.getItemDamage()) {
                        result.setItemDamage(damage);
                        cost += 2;
                    }
                }
                for (Map.Entry<Integer, Integer> entry : EnchantmentHelper.getEnchantmentLevels(right).entrySet()) {
                    Enchantment enchantment = Enchantment.byId(entry.getKey());
                    // Ids with no registered enchantment are skipped.
                    if (enchantment == null) {
                        continue;
                    }
                    int current = enchantments.containsKey(entry.getKey()) ? enchantments.get(entry.getKey()) : 0;
                    int level = entry.getValue();
                    // Equal levels step up by one (2 and 2 give 3); unequal levels keep the higher
                    // (1 and 3 give 3).
                    level = current == level ? level + 1 : Math.max(current, level);
                    // The enchantment must suit the worked item, unless the player is in creative
                    // mode or the worked item is itself an enchanted book.
                    boolean applies = enchantment.canApplyTo(left) || this.player.abilities.isCreativeMode || left.getItem() == Items.ENCHANTED_BOOK;
                    // Each enchantment already present that conflicts with this one blocks it and
                    // still adds a level to the cost.
                    for (int other : enchantments.keySet()) {
                        Enchantment otherEnchantment = Enchantment.byId(other);
                        if (other != entry.getKey() && otherEnchantment != null && !enchantment.isCompatible(otherEnchantment)) {
                            applies = false;
                            ++cost;
                        }
                    }
                    if (!applies) {
                        continue;
                    }
                    // Capped at the enchantment's maximum, so merging two copies of the top level
                    // stays at the top level.
                    level = Math.min(level, enchantment.getMaxLevel());
                    enchantments.put(entry.getKey(), level);
                    int weight = enchantment.getRarityWeight();
                    // Rarer enchantments cost more per level: weight 10 or more costs 1, 5-9 costs
                    // 2, 2-4 costs 4 and below 2 costs 8; level 3 at weight 2 adds 12.
                    int price = weight >= 10 ? 1 : weight >= 5 ? 2 : weight >= 2 ? 4 : 8;
                    if (book) {
                        // Books halve the price with a floor of 1, so 8 becomes 4 and 1 stays 1.
                        price = Math.max(1, price / 2);
                    }
                    cost += price * level;
                }
            }
        }
        int renameCost = 0;
        // A blank or missing name strips an existing custom name for 1 level; a name that differs
        // from the current display name is set for 1 level.
        if (this.itemName == null || this.itemName.trim().isEmpty()) {
            if (left.hasDisplayName()) {
                renameCost = 1;
                result.removeDisplayName();
            }
        } else if (!this.itemName.equals(left.getDisplayName())) {
            renameCost = 1;
            result.setDisplayName(this.itemName);
        }
        cost += renameCost;
        // The stored cost includes baseCost even when the result is dropped below.
        this.maximumCost = baseCost + cost;
        // With no work at all, no result is offered, though maximumCost may still hold baseCost.
        if (cost <= 0) {
            result = null;
        }
        // A plain rename is never too expensive.
        if (renameCost == cost && renameCost > 0 && this.maximumCost >= TOO_EXPENSIVE) {
            this.maximumCost = TOO_EXPENSIVE - 1;
        }
        // Creative players are offered results at any cost.
        if (this.maximumCost >= TOO_EXPENSIVE && !this.player.abilities.isCreativeMode) {
            result = null;
        }
        if (result != null) {
            // The new repair cost starts from the larger of the result's and the material's and,
            // when more than a rename happened, doubles plus one, giving 0, 1, 3, 7, 15 over
            // repeated work.
            int repairCost = Math.max(result.getRepairCost(), right == null ? 0 : right.getRepairCost());
            if (renameCost != cost) {
                repairCost = repairCost * 2 + 1;
            }
            result.setRepairCost(repairCost);
            // The merged enchantment map is written onto the result only when there is one.
            EnchantmentHelper.applyEnchantments(enchantments, result);
        }
        this.output.setStack(0, result);
        // Sends the new cost to listeners at once if it changed.
        this.detectAndSendChanges();
    }

    /**
     * Each name change recomputes the result and its price immediately.
     */
    public void setItemName(String name) {
        this.itemName = name;
        this.updateRepairOutput();
    }

    @Override
    public void addListener(ContainerListener listener) {
        super.addListener(listener);
        // A newly added listener receives the current cost at once, because detectAndSendChanges
        // sends only changes.
        listener.sendProgress(this, 0, this.maximumCost);
    }

    @Override
    public void detectAndSendChanges() {
        super.detectAndSendChanges();
        // Sends only when the cost changed since the last send, then remembers the sent value.
        if (this.sentCost != this.maximumCost) {
            for (ContainerListener listener : this.listeners) {
                listener.sendProgress(this, 0, this.maximumCost);
            }
            this.sentCost = this.maximumCost;
        }
    }

    @Override
    public void updateProgressBar(int id, int data) {
        // Property 0 carries the cost; other ids are ignored.
        if (id == 0) {
            this.maximumCost = data;
        }
    }

    @Override
    public void onContainerClosed(PlayerEntity closer) {
        super.onContainerClosed(closer);
        // The two inputs are dropped to the closing player only where world.isRemote is false.
        if (!this.world.isRemote) {
            for (int i = 0; i < 2; ++i) {
                ItemStack stack = this.inputs.removeStackFromSlot(i);
                if (stack != null) {
                    closer.dropItem(stack, false);
                }
            }
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity user) {
        // Usable while the block at pos is still Registry.blockRedMushroom and the user is within
        // 8 blocks of its centre (64 is 8 squared).
        return this.world.getBlockState(this.pos).getBlock() == Registry.blockRedMushroom
                && user.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
    }

    /**
     * Shift-click: the result and the inputs go to the player's slots, the player's items to the
     * inputs.
     */
    @Override
    public ItemStack transferStackInSlot(PlayerEntity user, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasStack()) {
            return null;
        }
        ItemStack stack = slot.getStack();
        ItemStack copy = stack.copy();
        // The result is merged into player slots 3-38, starting from slot 38 and working down.
        if (index == 2) {
            if (!this.mergeItemStack(stack, 3, 39, true)) {
                return null;
            }
            // mergeStacks receives the moved stack together with the copy taken before the move.
            slot.mergeStacks(stack, copy);
        } else if (index < 2) {
            if (!this.mergeItemStack(stack, 3, 39, false)) {
                return null;
            }
        } else if (!this.mergeItemStack(stack, 0, 2, false)) {
            return null;
        }
        // An emptied source slot is cleared; otherwise it is marked as changed so its new size
        // takes effect.
        if (stack.stackSize == 0) {
            slot.putStack(null);
        } else {
            slot.onSlotChanged();
        }
        // If nothing moved, no take is recorded.
        if (stack.stackSize == copy.stackSize) {
            return null;
        }
        // For the result slot this runs takeResult, so shift-clicking the result pays for it like
        // a normal take.
        slot.onTake(user, stack);
        return copy;
    }
}
