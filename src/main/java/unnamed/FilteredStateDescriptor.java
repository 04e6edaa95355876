/*
 * Builds a key from the block's registry name and its properties, removing age unless fruit is UP,
 * so for any other fruit value all ages share one model.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

class FilteredStateDescriptor extends AbstractStateMapper {
	final BlockModelRegistry parent;

	FilteredStateDescriptor(BlockModelRegistry parent) {
		this.parent = parent;
	}

	@Override
	protected ItemKey buildResult(BlockState2 state) {
		// A copy is edited so the state's own value map is untouched.
		Map properties = Maps.newLinkedHashMap(state.getValues());
		if (state.getValue(StemBlock.fruit) != Direction.UP) {
			properties.remove(StemBlock.age);
		}

		return new ItemKey(Block.REGISTRY.getKey(state.getBlock()), this.formatProperties(properties));
	}
}
