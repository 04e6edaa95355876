/*
 * Sorts Integer indices by the float stored at each index in a shared key array. sortQuads in
 * VertexBuilder builds one over the squared quad distances and passes it to Arrays.sort.
 */
package unnamed;

import com.google.common.primitives.Floats;

import java.util.Comparator;

		// orders indices by descending key
		class FloatKeyComparator implements Comparator {
			final float[] keys;
			final VertexBuilder owner;

			FloatKeyComparator(VertexBuilder vertexBuilder, float[] afloat) {
				this.owner = vertexBuilder;
				this.keys = afloat;
			}

			public int compareKeys(Integer key1, Integer key2) {
				// Passing key2's value first inverts the order: with keys [1.0, 5.0], compare(0,
				// 1) yields 1, so index 1 sorts before index 0.
				return Floats.compare(this.keys[key2.intValue()],
						this.keys[key1.intValue()]);
			}

			@Override
			public int compare(Object one, Object two) {
				return this.compareKeys((Integer) one, (Integer) two);
			}
		}
