/*
 * Contract for objects that rebuild their state when reload is called.
 */
package unnamed;

public interface Reloadable
{
    void reload();
}
