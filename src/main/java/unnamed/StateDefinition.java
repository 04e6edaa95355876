/*
 * Declares a block's properties and builds every state of the block up front. The constructor
 * sorts the keys by name. It then creates one BlockStateImpl for each value list from
 * ArrayIterables.cartesianProductLists over the keys' value lists. Once all states exist, it links
 * each state to its neighbours. The states list keeps creation order, and its first entry is the
 * default state.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class StateDefinition {
	private static final Joiner joiner = Joiner.on(StringTableQ.strings[~0x771a & 0x50e5]);
    private final ImmutableList<PropertyKey> properties;
    private final ImmutableList<BlockState2> states;
    private static final Function<PropertyKey, String> nameFunction = new PropertyNameFunction();
    private final Block block;

	public ImmutableList<BlockState2> getStates() {
		return this.states;
	}

	public Collection<PropertyKey> getProperties() {
		return this.properties;
	}

	public Block getBlock() {
		return this.block;
	}

	public StateDefinition(Block block, PropertyKey... propertyKeys) {
		this.block = block;

		// Sorts the caller's array in place, so property order follows names.
		Arrays.sort(propertyKeys, new PropertyNameComparator(this));
		
		this.properties = ImmutableList.copyOf(propertyKeys);
		
		Map<Map<PropertyKey, Comparable>, BlockStateImpl> blockMap = Maps.newLinkedHashMap();
		
		List<BlockStateImpl> stateList = Lists.newArrayList();
		
		for(List<Comparable> valueList : ArrayIterables.cartesianProductLists(this.getValueLists())){
			Map<PropertyKey, Comparable> valueMap = ListMaps.zip(this.properties, valueList);
			BlockStateImpl state = new BlockStateImpl(block, ImmutableMap.copyOf(valueMap));
			// blockMap lets linkNeighbors find a state from its value map. Linking waits until
			// every state is in the map, because a state's neighbours may be created after it.
			blockMap.put(valueMap, state);
			stateList.add(state);
		}
		
		for(BlockStateImpl neighbor : stateList){
			neighbor.linkNeighbors(blockMap);
		}
		
		this.states = ImmutableList.copyOf(stateList);
	}

    public String toString()
    {
        return Objects.toStringHelper(this).add(StringTable.strings[0x1079 & 0x5ff], Block.REGISTRY.getKey(this.block)).add(StringTable.strings[~0x2e85 & 0xa7a], Iterables.transform(this.properties, nameFunction)).toString();
    }

    public BlockState2 getDefaultState()
    {
        // The default is the first state built. An empty states list makes get throw
        // IndexOutOfBoundsException.
        return this.states.get(0);
    }

	private List<Iterable<Comparable>> getValueLists() {
		List<Iterable<Comparable>> valueList = Lists.newArrayList();
		// Value lists follow the sorted property order, the same order ListMaps.zip pairs with
		// this.properties.
		for(int i = 0; i < this.properties.size(); i++){
			valueList.add(this.properties.get(i).getValues());
		}
		return valueList;
	}
}
