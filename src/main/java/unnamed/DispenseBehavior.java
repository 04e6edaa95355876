package unnamed;

public interface DispenseBehavior
{
    /**
     * Shared instance that hands the stack back unchanged.
     */
    DispenseBehavior NOOP = new NoopDispenseBehavior();

    /**
     * Dispenses the given stack and returns the stack left over.
     */
    ItemStack dispense(DispenseSource source, ItemStack stack);
}
