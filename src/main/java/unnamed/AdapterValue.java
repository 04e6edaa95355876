package unnamed;

/**
 * A section of a resource's metadata (an animation, a palette), read from JSON by the adapter a
 * JsonRegistry holds for its name.
 */
public interface AdapterValue {
}
