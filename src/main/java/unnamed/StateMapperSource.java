/*
 * Source of the block-state-to-ItemKey map for one block; AbstractStateMapper implements it and
 * ModelLocationMapper consumes it.
 */
package unnamed;

import java.util.Map;

public interface StateMapperSource {
    Map<BlockState2, ItemKey> mapStates(final Block block);
}
