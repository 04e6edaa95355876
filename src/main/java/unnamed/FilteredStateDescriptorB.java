/*
 * Builds a key from the registry name and the properties, keeping age only while fruit is UP;
 * otherwise every age maps to the same model.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

class FilteredStateDescriptorB extends AbstractStateMapper {
	final BlockModelRegistry parent;

	@Override
	protected ItemKey buildResult(BlockState2 state) {
		// Removals act on a copy of the state's values.
		Map properties = Maps.newLinkedHashMap(state.getValues());
		if (state.getValue(StemBlock.fruit) != Direction.UP) {
			properties.remove(StemBlock.age);
		}

		return new ItemKey(Block.REGISTRY.getKey(state.getBlock()), this.formatProperties(properties));
	}

	FilteredStateDescriptorB(BlockModelRegistry parent) {
		this.parent = parent;
	}
}
