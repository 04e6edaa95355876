/*
 * Subtype of Iterable that adds no methods.
 */
package unnamed;

public interface TypedIterable<T> extends Iterable<T> {

}
