/*
 * A minecart that carries command-block logic in a BaseCommand tracker. It mirrors the tracker's
 * command name and result into data-watcher slots 23 and 24 so that they are synced. Loading NBT
 * fills the tracker first and then pushes both values into the watcher, and a watcher change on
 * either slot is copied back into the tracker. Powered rail activation runs the command, throttled
 * by tick count, and player interaction is handed to the tracker.
 */
package unnamed;

public class MinecartCommandBlock extends AbstractMinecart {

    /**
     * The tracker is built with this minecart so that it can report the cart's position, world and
     * id.
     */
    private final BaseCommand tracker = new MinecartCommandLogic(this);
    /**
     * Holds the ticksExisted value of the last powered run; it starts at 0.
     */
    private int lastSyncTick = 0;

    public MinecartCommandBlock(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public MinecartCommandBlock(World world) {
        super(world);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Slots 23 and 24 must be registered here before readEntityFromNBT, the tracker's refresh
        // or notifyDataManagerChange update or read them.
        getDataWatcher().addObject(23, StringTableQ.strings[0x491 & ~0x2eed]);
        getDataWatcher().addObject(24, StringTableQ.strings[0x110 & ~0x79a9]);
    }

    @Override
    public ButtonKind getType2() {
        return ButtonKind.COMMAND_BLOCK;
    }

    @Override
    public BlockState2 getDefaultDisplayBlock() {
        return Registry.blockCommandBlock.getDefaultState();
    }

    @Override
    protected void readEntityFromNBT(CompoundTag nbt) {
        super.readEntityFromNBT(nbt);
        tracker.readNbt(nbt);
        // Runs after tracker.readNbt so that the slots carry the loaded name and the loaded result
        // serialized to JSON.
        getDataWatcher().updateObject(23, getTracker().getCommandName());
        getDataWatcher().updateObject(24, ComponentSerializer.toJson(getTracker().getResult()));
    }

    @Override
    protected void writeEntityToNBT(CompoundTag nbt) {
        super.writeEntityToNBT(nbt);
        tracker.writeNbt(nbt);
    }

    public BaseCommand getTracker() {
        return tracker;
    }

    @Override
    public void onRailActivated(int x, int y, int z, boolean powered) {
        // While powered, run the command at most once every 4 ticks
        if(powered && this.ticksExisted - lastSyncTick >= 4) {
            getTracker().execute(world);
            // Recording the tick of this run sets the throttle window. For example, after a run at
            // tick 10, the next powered activation runs at tick 14 or later.
            lastSyncTick = this.ticksExisted;
        }

    }

    @Override
    public boolean interact(PlayerEntity player) {
        tracker.runForPlayer(player);
        return false;
    }

    @Override
    public void notifyDataManagerChange(int key) {
        super.notifyDataManagerChange(key);
        if(key == 24) {
            try {
                // If the JSON in slot 24 fails to parse, any Throwable is swallowed and the
                // tracker keeps its previous result.
                tracker.setResult(ComponentSerializer.fromJson(getDataWatcher().getString(24)));
            } catch (Throwable ex) {
            }
        } else if(key == 23) {
            tracker.setName(getDataWatcher().getString(23));
        }
    }
}
