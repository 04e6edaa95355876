package unnamed;

import com.google.common.base.Predicate;

final class GolemPatternPredicate implements Predicate<BlockInfo>
{
    @Override
    public boolean apply(final BlockInfo object)
    { return this.matchesHeadPattern(object); }

    /**
     * Matches only Registry.blockSkull with a SkullBlockEntity of skull type 1. A null state
     * fails.
     */
    public boolean matchesHeadPattern(final BlockInfo object) {
        return object.getBlockState() != null && object.getBlockState().getBlock() == Registry.blockSkull && object.getTileEntity() instanceof SkullBlockEntity && ((SkullBlockEntity)object.getTileEntity()).getSkullType() == 1;
    }
}
