/*
 * Dispenses nothing and hands back the given stack unchanged as the remainder.
 */
package unnamed;

final class NoopDispenseBehavior implements DispenseBehavior
{
    public ItemStack dispense(DispenseSource source, ItemStack stack)
    {
        return stack;
    }
}
