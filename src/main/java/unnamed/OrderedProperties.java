/*
 * Properties whose keySet and keys return keys in first-insertion order. put records each key in a
 * LinkedHashSet, and putAll goes through put so its keys are recorded too. keySet trims recorded
 * keys no longer in the table before returning a read-only view.
 */
package unnamed;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class OrderedProperties extends Properties {
	  private final Set<Object> orderedKeys =
	      new LinkedHashSet<Object>();

	
	@Override
	public Set<Object> keySet() {
		Set<Object> keys = super.keySet();
	    // Example: put a, b and c, then remove b; the ordered set still holds b until this call
	    // trims it to a, c.
	    orderedKeys.retainAll(keys);
	    return Collections.unmodifiableSet(orderedKeys);
	}
	
	@Override
	  public synchronized Enumeration<Object> keys() {
	    return Collections.enumeration(keySet());
	  }
	
	@Override
	  public synchronized Object put(Object key, Object value) {
	    orderedKeys.add(key);
	    return super.put(key, value);
	  }
	
	@Override
	  public synchronized void putAll(Map<?, ?> t) {
	    for (Map.Entry<?, ?> e : t.entrySet()) {
	      put(e.getKey(), e.getValue());
	    }
	  }

}
