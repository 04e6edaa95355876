package unnamed;

/**
 * A value paired with an int index; nothing here ties the two together.
 */
public interface IndexedValue<T>
{
    T getValue();

    /**
     * Get the index.
     */
    int getIndex();
}
