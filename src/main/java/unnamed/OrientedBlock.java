/*
 * Multi-texture item for a block, built with three name keys; getBurnTime multiplies the index by
 * four, so index 2 gives 8.
 */
package unnamed;

public class OrientedBlock extends MultiTextureItem {
    public OrientedBlock(Block block) {
        super(block, block, new String[]{AbilityKeys.strings[0x2250 & ~0x3c80], AbilityKeys.strings[0x4A51 & 0x1251], AbilityKeys.strings[0xbd3 & 0x3252]});
    }

    @Override
    public int getBurnTime(int index) {
        return index << 2;
    }
}
