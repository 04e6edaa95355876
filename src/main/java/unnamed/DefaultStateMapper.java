/*
 * Maps a block state to an ItemKey made of the block's registry key and its formatted property
 * values.
 */
package unnamed;

public class DefaultStateMapper extends AbstractStateMapper {

    @Override
    protected ItemKey buildResult(final BlockState2 state) {
        return new ItemKey(Block.REGISTRY.getKey(state.getBlock()), this.formatProperties(state.getValues()));
    }
}
