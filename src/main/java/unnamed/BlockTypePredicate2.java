/*
 * Matches block states whose block is exactly the given block, compared by reference. Null states
 * never match. Instances come only from forBlock.
 */
package unnamed;

import com.google.common.base.Predicate;

public class BlockTypePredicate2 implements Predicate<BlockState2>
{
    private final Block block;

    private BlockTypePredicate2(Block blockIn)
    {
        this.block = blockIn;
    }

    public static BlockTypePredicate2 forBlock(Block blockIn)
    {
        return new BlockTypePredicate2(blockIn);
    }

	public boolean matches(BlockState2 state) {
        return state != null && state.getBlock() == this.block;
    }

    public boolean apply(BlockState2 obj)
    {
        return this.matches(obj);
    }
}
