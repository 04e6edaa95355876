/*
 * Stores one combination of property values for a block and moves to the state that differs in a
 * single property. StateDefinition creates every combination first, then calls linkNeighbors on
 * each one. linkNeighbors fills an immutable table from (property, other value) to the matching
 * state, and withProperty answers from that table without creating objects. Equality is by
 * identity, so each combination is expected to exist as a single object.
 */
package unnamed;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Maps;
import com.google.common.collect.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

class BlockStateImpl extends AbstractBlockState {
	private ImmutableTable<PropertyKey, Comparable, BlockState2> neighbors;
	private final Block block;
	private final ImmutableMap<PropertyKey, Comparable> values;

	@Override
	public ImmutableMap<PropertyKey, Comparable> getValues() {
		return this.values;
	}

	@Override
	public Collection<PropertyKey> getPropertyKeys() {
		return Collections.unmodifiableCollection(this.values.keySet());
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	@Override
	public Block getBlock() {
		return this.block;
	}

	BlockStateImpl(Block block, ImmutableMap<PropertyKey, Comparable> values) {
		this.block = block;
		this.values = values;
	}

	@SuppressWarnings({"unchecked" })
	public <T extends Comparable<T>, V extends T> BlockState2 withProperty(PropertyKey<T> key, V value) {
		if(! this.values.containsKey(key)) {
			throw new IllegalArgumentException(StringTable3.strings[0x1a2 & ~0x7e90] + key + StringTable3.strings[0x1131 & 0xde1] + this.block.getMapColor());
		}
		// Values outside key.getValues() are rejected before the table is read.
		if(! key.getValues().contains(value)) {
			throw new IllegalArgumentException(StringTable3.strings[0x92a & 0x322] + key + StringTable3.strings[~0x7ed4 & 0x367] + value
					+ StringTable3.strings[0x3934 & 0x524] + Block.REGISTRY.getKey(this.block) + StringTable3.strings[~0x6c8a & 0x412d]);
		}
		// Returns this when value is the current one, compared by reference. Otherwise it reads
		// the neighbor table, which is null until linkNeighbors has run.
		return this.values.get(key) == value ? this : this.neighbors.get(key, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Comparable<T>> T getValue(PropertyKey<T> key) {
		if(! this.values.containsKey(key)) {
			throw new IllegalArgumentException(StringTable3.strings[0x4324 & 0x11e2] + key + StringTable3.strings[0x23eb & ~0x76de] + this.block.getMapColor());
		}
		// The cast through getValueClass throws ClassCastException here if the stored value has
		// another type.
		return key.getValueClass().cast(this.values.get(key));
	}

	public void linkNeighbors(Map<Map<PropertyKey, Comparable>, BlockStateImpl> blockMap) {
		// May run only once; a second call throws IllegalStateException.
		if(this.neighbors != null) {
			throw new IllegalStateException();
		}
		Table<PropertyKey, Comparable, BlockState2> neighborTable = HashBasedTable.create();
		for(Iterator<PropertyKey> propertyIter = this.values.keySet().iterator(); propertyIter.hasNext();) {
			PropertyKey key = propertyIter.next();
			for(Iterator<Comparable> valueIter = key.getValues().iterator(); valueIter.hasNext();) {
				Comparable value = valueIter.next();
				// The current value is skipped, so a property with n values adds n - 1 entries.
				// For values a, b, c with current value b, it maps a and c to their states.
				if(value != this.values.get(key)) {
					// copyWith returns a HashMap, yet it still finds the LinkedHashMap key in
					// blockMap, because map equality depends only on the entries.
					neighborTable.put(key, value, blockMap.get(this.copyWith(key, value)));
				}
			}
		}
		this.neighbors = ImmutableTable.copyOf(neighborTable);
	}

	@SuppressWarnings({ "unchecked" })
	private Map<PropertyKey, Comparable> copyWith(PropertyKey key, Comparable value) {
		Map<PropertyKey, Comparable> temp = Maps.newHashMap(this.values);
		temp.put(key, value);
		return temp;
	}

	@Override
	public int hashCode() {
		// The hash depends on the value map only, which stays consistent with identity equals.
		return this.values.hashCode();
	}
}
