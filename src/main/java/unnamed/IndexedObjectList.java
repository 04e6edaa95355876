package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Numbers objects by identity, with lookup both ways: the block states by their packed id.
 */
public class IndexedObjectList {
	private final IdentityHashMap<Object, Integer> ids = new IdentityHashMap<Object, Integer>(512);
	/**
	 * Indexed by id; ids never given hold null.
	 */
	private final List<Object> values = new ArrayList<Object>();

	public void put(Object value, int id) {
		this.ids.put(value, id);
		while (this.values.size() <= id) {
			this.values.add(null);
		}
		this.values.set(id, value);
	}

	/**
	 * The id of value, or -1 when it was never put.
	 */
	public int getId(Object value) {
		Integer id = this.ids.get(value);
		return id == null ? -1 : id;
	}

	/**
	 * The object put under id, or null for an id outside the list or never given.
	 */
	public Object getById(int id) {
		return id >= 0 && id < this.values.size() ? this.values.get(id) : null;
	}

	/**
	 * The live list indexed by id.
	 */
	public List<Object> getValues() {
		return this.values;
	}
}
