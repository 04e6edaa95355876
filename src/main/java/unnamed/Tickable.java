/*
 * Anything advanced by a repeated tick call.
 */
package unnamed;

public interface Tickable
{
    void tick();
}
