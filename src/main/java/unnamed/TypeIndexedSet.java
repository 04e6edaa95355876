/*
 * A set that also keeps one list per class, so ofType returns members of a class without scanning
 * everything. The base-type bucket is the same list as items, so size and iterator read it
 * directly, while add and remove update every bucket whose class the element is assignable to.
 * Other buckets are made lazily: querying a class registers it, fills its bucket from current
 * items, and records it in a static set so sets built later register it too.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TypeIndexedSet<T> extends AbstractSet<T> {
    private final Class<T> baseType;
    final Map<Class<?>, List<T>> itemsByType = Maps.newHashMap();
    private final Set<Class<?>> knownTypes = Sets.newIdentityHashSet();
    /**
     * Shared by all instances, and it only grows.
     */
    private static final Set<Class<?>> registeredTypes = Sets.newConcurrentHashSet();
    private final List<T> items;

    @Override
    public boolean add(T item) {
        // Duplicates are kept: each add appends, and the result is always true.
        for (Class<?> type : knownTypes) {
            if (type.isAssignableFrom(item.getClass())) {
                addToBucket(item, type);
            }
        }
        return true;
    }

    @Override
    public boolean remove(Object element) {
        Object item = element;
        boolean modified = false;
        for (Class<?> type : knownTypes) {
            if (type.isAssignableFrom(item.getClass())) {
                List<T> bucket = itemsByType.get(type);
                if (bucket != null && bucket.remove(item)) {
                    modified = true;
                }
            }
        }
        return modified;
    }

    protected Class<?> acceptType(Class<?> type) {
        if (baseType.isAssignableFrom(type)) {
            if (!knownTypes.contains(type)) {
                register(type);
            }
            return type;
        }
        throw new IllegalArgumentException(MessageKeys.strings[0x26c6 & ~0x6e78] + type);
    }

    private void addToBucket(T item, Class<?> type) {
        List<T> bucket = itemsByType.get(type);
        if (bucket == null) {
            itemsByType.put(type, Lists.newArrayList(item));
        } else {
            bucket.add(item);
        }
    }

    @Override
    public boolean contains(Object object) {
        // Going through ofType registers the argument's class, so a class outside the base type
        // throws IllegalArgumentException instead of returning false.
        return Iterators.contains(ofType(object.getClass()).iterator(), object);
    }

    @Override
    public Iterator<T> iterator() {
        return items.isEmpty() ? Iterators.emptyIterator() : Iterators.unmodifiableIterator(items.iterator());
    }

    @Override
    public int size() {
        return items.size();
    }

    public <S> Iterable<S> ofType(Class<S> type) {
        return new TypedView<>(this, type);
    }

    protected void register(Class<?> type) {
        registeredTypes.add(type);
        for (T item : items) {
            if (type.isAssignableFrom(item.getClass())) {
                addToBucket(item, type);
            }
        }
        // Marked known only after its bucket is filled.
        knownTypes.add(type);
    }

    public TypeIndexedSet(Class<T> baseType) {
        this.items = Lists.newArrayList();
        this.baseType = baseType;
        this.knownTypes.add(baseType);
        // This is the same list object, so bucket updates in add and remove also change items.
        this.itemsByType.put(baseType, this.items);
        for (Class<?> aClass : registeredTypes) {
            register(aClass);
        }
    }
}
