/*
 * Anything that exposes a name string.
 */
package unnamed;

public interface Nameable
{
    String getName();
}
