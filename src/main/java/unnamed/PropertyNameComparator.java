/*
 * Orders property keys by their names in natural String order. StateDefinition uses it to sort its
 * properties.
 */
package unnamed;

import java.util.Comparator;

class PropertyNameComparator implements Comparator
{
	final StateDefinition definition;
	
	PropertyNameComparator(StateDefinition definition){
		this.definition = definition;
	}
	
	public int compareNames(PropertyKey key1, PropertyKey key2) {
		return key1.getName().compareTo(key2.getName());
	}
	
	public int compare(Object key1, Object key2){
		// Throws ClassCastException for any argument that is not a PropertyKey.
		return this.compareNames((PropertyKey) key1, (PropertyKey) key2);
	}
}
