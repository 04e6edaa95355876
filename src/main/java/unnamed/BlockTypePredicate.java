package unnamed;

import com.google.common.base.Predicate;

/**
 * Accepts only two specific blocks.
 */
final class BlockTypePredicate implements Predicate<BlockState2>
{
    @Override
    public boolean apply(final BlockState2 object)
    { return this.isFallingOrSpecial(object); }

    public boolean isFallingOrSpecial(final BlockState2 state) {
        // A null state is false. Only blockGlass and blockLitPumpkin match, in any of their
        // states.
        return state != null && (state.getBlock() == Registry.blockGlass || state.getBlock() == Registry.blockLitPumpkin);
    }
}
