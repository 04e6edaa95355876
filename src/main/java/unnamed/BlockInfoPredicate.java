/*
 * Adapts a predicate over block states into a predicate over BlockInfo; BlockInfo.matching creates
 * these.
 */
package unnamed;

import com.google.common.base.Predicate;

final class BlockInfoPredicate implements Predicate<BlockInfo> {
	final Predicate predicate;

	public boolean apply(BlockInfo entry) {
		return this.matchesInfo(entry);
	}

	BlockInfoPredicate(Predicate predIn) {
		this.predicate = predIn;
	}

	public boolean matchesInfo(BlockInfo input) {
		// A null entry fails. A BlockInfo at an unloaded position passes null to the wrapped
		// predicate.
		return input != null && this.predicate.apply(input.getBlockState());
	}
}
