package unnamed;

/**
 * The local player's side of the game-mode rules: digging, placing, using items, hitting and
 * using entities and inventory clicks. Each action is done on the client at once and sent to the
 * server, which checks it again. Digging counts up the block's per-tick hardness while the attack
 * key stays on the same block; reaching 1 breaks it.
 */
public class PlayerController {
    private final GameClient game;
    private final PlayPacketHandler connection;
    private BlockPos currentBlock = new BlockPos(-1, -1, -1);
    private ItemStack currentItemHittingBlock;
    private float curBlockDamage;
    // ticks of digging, for the step sound every four
    private float stepSoundTickCounter;
    // ticks to wait after a block broke before digging the next one
    private int blockHitDelay;
    private boolean isHittingBlock;
    private GameMode2 gameMode = GameMode2.SURVIVAL;
    // the hotbar slot last told to the server
    private int currentPlayerItem;

    public PlayerController(GameClient game, PlayPacketHandler connection) {
        this.game = game;
        this.connection = connection;
    }

    public void setGameType(GameMode2 mode) {
        this.gameMode = mode;
        this.gameMode.applyAbilities(this.game.world.abilities);
    }

    public GameMode2 getGameMode() {
        return this.gameMode;
    }

    public boolean isCreative() {
        return this.gameMode.isCreative();
    }

    public boolean isSpectator() {
        return this.gameMode == GameMode2.SPECTATOR;
    }

    public boolean shouldDrawHealth() {
        return this.gameMode.isSurvivalLike();
    }

    public boolean shouldDrawExperience() {
        return this.gameMode.isSurvivalLike();
    }

    /**
     * Creative players reach half a block further.
     */
    public float getBlockReachDistance() {
        return this.isCreative() ? 5.0F : 4.5F;
    }

    public boolean isRidingHorse() {
        return this.game.world.isRiding() && this.game.world.ridingEntity instanceof PackMount;
    }

    public boolean isHittingBlock() {
        return this.isHittingBlock;
    }

    public ClientPlayer createPlayer(ClientWorld world, StatTracker stats) {
        return new ClientPlayer(this.game, world, this.connection, stats);
    }

    /**
     * A new player starts facing north.
     */
    public void initPlayer(PlayerEntity player) {
        player.rotationYaw = -180.0F;
    }

    public void spawnPlayer(PlayerEntity player) {
        this.gameMode.applyAbilities(player.abilities);
    }

    /**
     * Every tick: keeps the server's idea of the held slot current and reads the server's packets.
     */
    public void updateController() {
        this.syncCurrentPlayItem();
        if (this.connection.getConnection().isChannelOpen()) {
            this.connection.getConnection().flushChannel();
        } else {
            this.connection.getConnection().checkDisconnected();
        }
    }

    private void syncCurrentPlayItem() {
        int slot = this.game.world.inventory.currentItem;
        if (slot != this.currentPlayerItem) {
            this.currentPlayerItem = slot;
            this.connection.sendPacket(new ShortPacket(this.currentPlayerItem));
        }
    }

    private boolean isHittingPosition(BlockPos pos) {
        ItemStack held = this.game.world.getHeldItem();
        boolean sameItem = this.currentItemHittingBlock == null && held == null;
        if (this.currentItemHittingBlock != null && held != null) {
            sameItem = held.getItem() == this.currentItemHittingBlock.getItem() && ItemStack.areTagsEqual(held, this.currentItemHittingBlock) && (held.isDamageable() || held.getItemDamage() == this.currentItemHittingBlock.getItemDamage());
        }
        return pos.equals(this.currentBlock) && sameItem;
    }

    /**
     * Whether the game mode lets the player break blocks with what is in hand: adventure needs a
     * tool fit for the block, spectators never break.
     */
    private boolean mayBreak(Block block) {
        if (!this.gameMode.restrictsBreaking()) {
            return true;
        }
        if (this.gameMode == GameMode2.SPECTATOR) {
            return false;
        }
        ItemStack held = this.game.world.getHeldItem();
        return held != null && held.canHarvestWithCache(block);
    }

    /**
     * The attack key went down on a block: creative breaks it at once, otherwise digging starts
     * (or restarts when it is another block or another tool).
     */
    public boolean clickBlock(BlockPos pos, Direction side) {
        ClientWorld world = this.game.currentWorld;
        if (!this.mayBreak(world.getBlockState(pos).getBlock())) {
            return false;
        }
        if (!world.getWorldBorder().contains(pos)) {
            return false;
        }
        if (this.isCreative()) {
            this.connection.sendPacket(new TileUpdate(TileUpdateType.START_DESTROY_BLOCK, pos, side));
            world.extinguishFire(this.game.world, pos, side);
            this.onPlayerDestroyBlock(pos);
            this.blockHitDelay = 5;
        } else if (!this.isHittingBlock || !this.isHittingPosition(pos)) {
            if (this.isHittingBlock) {
                this.connection.sendPacket(new TileUpdate(TileUpdateType.ABORT_DESTROY_BLOCK, this.currentBlock, side));
            }
            this.connection.sendPacket(new TileUpdate(TileUpdateType.START_DESTROY_BLOCK, pos, side));
            Block block = world.getBlockState(pos).getBlock();
            boolean solid = block.getMaterial() != Material.AIR;
            if (solid && this.curBlockDamage == 0.0F) {
                block.onBlockClicked(world, pos, this.game.world);
            }
            if (solid && block.getPlayerHardness(this.game.world, world, pos) >= 1.0F) {
                this.onPlayerDestroyBlock(pos);
            } else {
                this.isHittingBlock = true;
                this.currentBlock = pos;
                this.currentItemHittingBlock = this.game.world.getHeldItem();
                this.curBlockDamage = 0.0F;
                this.stepSoundTickCounter = 0.0F;
                world.sendBlockBreakProgress(this.game.world.getEntityId(), this.currentBlock, (int) (this.curBlockDamage * 10.0F) - 1);
            }
        }
        return true;
    }

    /**
     * The attack key is held on a block: digging goes on, and the block breaks once the damage
     * reaches 1. Returns whether the player is digging.
     */
    public boolean canClickBlock(BlockPos pos, Direction side) {
        this.syncCurrentPlayItem();
        if (this.blockHitDelay > 0) {
            --this.blockHitDelay;
            return true;
        }
        ClientWorld world = this.game.currentWorld;
        if (this.isCreative() && world.getWorldBorder().contains(pos)) {
            this.blockHitDelay = 5;
            this.connection.sendPacket(new TileUpdate(TileUpdateType.START_DESTROY_BLOCK, pos, side));
            world.extinguishFire(this.game.world, pos, side);
            this.onPlayerDestroyBlock(pos);
            return true;
        }
        if (!this.isHittingPosition(pos)) {
            return this.clickBlock(pos, side);
        }
        Block block = world.getBlockState(pos).getBlock();
        if (block.getMaterial() == Material.AIR) {
            this.isHittingBlock = false;
            return false;
        }
        this.curBlockDamage += block.getPlayerHardness(this.game.world, world, pos);
        ++this.stepSoundTickCounter;
        if (this.curBlockDamage >= 1.0F) {
            this.isHittingBlock = false;
            this.connection.sendPacket(new TileUpdate(TileUpdateType.STOP_DESTROY_BLOCK, pos, side));
            this.onPlayerDestroyBlock(pos);
            this.curBlockDamage = 0.0F;
            this.stepSoundTickCounter = 0.0F;
            this.blockHitDelay = 5;
        }
        world.sendBlockBreakProgress(this.game.world.getEntityId(), this.currentBlock, (int) (this.curBlockDamage * 10.0F) - 1);
        return true;
    }

    /**
     * The attack key was let go: digging stops and the crack overlay goes.
     */
    public void updateBlockBreaking() {
        if (this.isHittingBlock) {
            this.connection.sendPacket(new TileUpdate(TileUpdateType.ABORT_DESTROY_BLOCK, this.currentBlock, Direction.DOWN));
            this.isHittingBlock = false;
            this.curBlockDamage = 0.0F;
            this.game.currentWorld.sendBlockBreakProgress(this.game.world.getEntityId(), this.currentBlock, -1);
        }
    }

    /**
     * Removes the block on the client; the server's answer confirms or restores it.
     */
    private boolean onPlayerDestroyBlock(BlockPos pos) {
        ClientWorld world = this.game.currentWorld;
        ItemStack held = this.game.world.getHeldItem();
        if (this.isCreative() && held != null && held.getItem() instanceof ItemPotion) {
            return false;
        }
        BlockState2 state = world.getBlockState(pos);
        Block block = state.getBlock();
        if (block.getMaterial() == Material.AIR) {
            return false;
        }
        world.playEvent(2001, pos, Block.getStateId(state));
        boolean removed = world.setBlockToAir(pos);
        if (removed) {
            block.onBlockDestroyed(world, pos, state);
        }
        this.currentBlock = new BlockPos(this.currentBlock.getX(), -1, this.currentBlock.getZ());
        if (!this.isCreative() && held != null) {
            held.onBlockUse(world, block, pos, this.game.world);
            if (held.stackSize == 0) {
                this.game.world.removeHeldItem();
            }
        }
        return removed;
    }

    /**
     * Right click on a block: the block is activated unless the player sneaks with something in
     * hand, otherwise the held item is used on it. The click goes to the server either way.
     */
    public boolean useItemOnBlock(ClientPlayer player, ClientWorld world, ItemStack stack, BlockPos pos, Direction side, Vec3 hit) {
        this.syncCurrentPlayItem();
        float hitX = (float) (hit.x - pos.getX());
        float hitY = (float) (hit.y - pos.getY());
        float hitZ = (float) (hit.z - pos.getZ());
        boolean used = false;
        if (!world.getWorldBorder().contains(pos)) {
            return false;
        }
        if (this.gameMode != GameMode2.SPECTATOR) {
            BlockState2 state = world.getBlockState(pos);
            if ((!player.isSneaking() || player.getHeldItem() == null) && state.getBlock().onBlockActivated(world, pos, state, player, side, hitX, hitY, hitZ)) {
                used = true;
            }
        }
        this.connection.sendPacket(new ItemSlot(pos, side.getIndex(), player.inventory.getCurrentItem(), hitX, hitY, hitZ));
        if (used || this.gameMode == GameMode2.SPECTATOR) {
            return used;
        }
        if (stack == null) {
            return false;
        }
        if (this.isCreative()) {
            // creative keeps the stack as it was
            int damage = stack.getItemDamage();
            int size = stack.stackSize;
            boolean result = stack.onUseOnBlock(player, world, pos, side, hitX, hitY, hitZ);
            stack.setItemDamage(damage);
            stack.stackSize = size;
            return result;
        }
        return stack.onUseOnBlock(player, world, pos, side, hitX, hitY, hitZ);
    }

    /**
     * Right click in the air with an item.
     */
    public boolean useItem(PlayerEntity player, World world, ItemStack stack) {
        if (this.gameMode == GameMode2.SPECTATOR) {
            return false;
        }
        this.syncCurrentPlayItem();
        this.connection.sendPacket(new ItemSlot(player.inventory.getCurrentItem()));
        int size = stack.stackSize;
        ItemStack result = stack.onFinishUsing(world, player);
        if (result == stack && result.stackSize == size) {
            return false;
        }
        player.inventory.mainInventory[player.inventory.currentItem] = result;
        if (result.stackSize == 0) {
            player.inventory.mainInventory[player.inventory.currentItem] = null;
        }
        return true;
    }

    /**
     * The player stopped using an item (a bow let go, food put away).
     */
    public void resetBlockRemoving(PlayerEntity player) {
        this.syncCurrentPlayItem();
        this.connection.sendPacket(new TileUpdate(TileUpdateType.RELEASE_USE_ITEM, new BlockPos(0, 0, 0), Direction.DOWN));
        player.stopUsingItem();
    }

    public void attackEntity(PlayerEntity player, Entity target) {
        this.syncCurrentPlayItem();
        this.connection.sendPacket(new SourcedPacket(target, SourceKind.ATTACK));
        if (this.gameMode != GameMode2.SPECTATOR) {
            player.attackTargetEntityWithCurrentItem(target);
        }
    }

    public boolean interactWithEntity(PlayerEntity player, Entity target) {
        this.syncCurrentPlayItem();
        this.connection.sendPacket(new SourcedPacket(target, SourceKind.INTERACT));
        return this.gameMode != GameMode2.SPECTATOR && player.useItemOnEntity(target);
    }

    /**
     * Right click at a point on an entity (an armour stand's slot).
     */
    public boolean interactAtEntity(PlayerEntity player, Entity target, Projectile hit) {
        this.syncCurrentPlayItem();
        Vec3 at = new Vec3(hit.position.x - target.posX, hit.position.y - target.posY, hit.position.z - target.posZ);
        this.connection.sendPacket(new SourcedPacket(target, at));
        return this.gameMode != GameMode2.SPECTATOR && target.interactAt(player, at);
    }

    /**
     * A click in an open container: done on the client and sent with a transaction number the
     * server confirms.
     */
    public ItemStack windowClick(int windowId, int slotId, int button, int mode, PlayerEntity player) {
        short transaction = player.openContainer.getNextTransactionID(player.inventory);
        ItemStack result = player.openContainer.slotClick(slotId, button, mode, player);
        this.connection.sendPacket(new SlotUpdate(windowId, slotId, button, mode, result, transaction));
        return result;
    }

    /**
     * Creative players set inventory slots directly.
     */
    public void updateSlot(ItemStack stack, int slotId) {
        if (this.isCreative()) {
            this.connection.sendPacket(new CreativeInventoryAction(slotId, stack));
        }
    }

    /**
     * A creative pick from the hotbar: the stack put into this slot of the player's container (36 to 44, the hotbar).
     */
    public void onCreativeSlot(ItemStack stack, int hotbarSlot) {
        this.updateSlot(stack, hotbarSlot);
    }
}
