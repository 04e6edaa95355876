/*
 * Orders PlayerInfo entries by profile id through Guava's ComparisonChain; the raw compare casts
 * both arguments, so any other type throws ClassCastException.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

final class ItemIdComparator implements Comparator {

	@Override
	public int compare( Object first , Object second ) {
		return this.compareById( (PlayerInfo) first , (PlayerInfo) second );
	}

	public int compareById( PlayerInfo first , PlayerInfo second ) {
		return ComparisonChain.start().compare( first.getProfile().getId() , second.getProfile().getId() ).result();
	}
}
