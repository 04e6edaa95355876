package unnamed;

/**
 * The item of the piston and the sticky piston. The state it places always has metadata 7; the
 * block turns it toward the placer when it is placed.
 */
public class FrameBlockItem extends BlockWrapper {
    public FrameBlockItem(Block block) {
        super(block);
    }

    /**
     * The placed state's metadata, whatever the damage value.
     */
    @Override
    public int getBurnTime(int damage) {
        return 7;
    }
}
