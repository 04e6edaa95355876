/*
 * Holds a world and position and, when asked, builds a ContainerAnvil for that spot and a player;
 * its display name, key and type text come from fixed table entries.
 */
package unnamed;

public class ContainerProvider implements Spawnable {
    
    private final World world;
    private final BlockPos pos;
    
    public ContainerProvider(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }
    
    @Override
    public String getDisplayName() {
        return StringTable.strings[0x167 & 0x974];
    }
    
    @Override
    public boolean isEnabled() {
        return false;
    }
    
    @Override
    public TextComponent getType() {
        return new FormatComponent(Registry.blockRedMushroom.getDescriptionId() + StringTableQ.strings[~0x6e05 & 0x68d6]);
    }
    
    @Override
    public String getKey() {
        return StringTable.strings[0x4965 & 0x216c];
    }
    
    /**
     * The world and position given at construction are passed straight through, so the container
     * uses the block that opened it.
     */
    @Override
    public Container createInventory(PlayerInventory entityPlayer, PlayerEntity player) {
        return new ContainerAnvil(entityPlayer, world, pos, player);
    }
}
