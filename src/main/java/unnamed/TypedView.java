/*
 * Lazy view over one bucket of a TypeIndexedSet. Each iterator call looks the bucket up again,
 * registering the class or throwing for a class outside the base type, and yields nothing when no
 * element matches.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;
import java.util.List;

class TypedView<T, S> implements Iterable<S> {
    final Class<S> type;
    final TypeIndexedSet<T> owner;

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<S> iterator() {
        List<S> list = (List<S>) this.owner.itemsByType.get(this.owner.acceptType(this.type));
        if (list == null) {
            return Iterators.emptyIterator();
        }
        return Iterators.filter(list.iterator(), type);
    }

    TypedView(TypeIndexedSet<T> owner, Class<S> type) {
        this.owner = owner;
        this.type = type;
    }
}
