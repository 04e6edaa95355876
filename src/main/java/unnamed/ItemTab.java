/*
 * Tab and slot provider whose slots are PlayerSlot entries built from player infos sorted by
 * profile id, skipping any whose tracker is GameMode2.HIDDEN. The no-arg constructor takes the
 * player list from the integrated world. Activating it makes it the hotbar's current provider. It
 * counts as available only when at least one slot was built.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.List;

public class ItemTab implements Tab, SlotProvider {

	private static final Ordering<PlayerInfo> ITEM_ORDERING = Ordering.from( new ItemIdComparator() );
	private final List<Tab> slots;

	@Override
	public TextComponent getTitle() {
		return new TextNode( MessageKeys.strings[ ~0x5f06 & 0x50b9 ] );

	}

	@Override
	public TextComponent getTabIcon() {
		return new TextNode( MessageKeys.strings[ 0x14b9 & 0x42b8 ] );
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
		hotbar.setTab( this );
	}

	@Override
	public void drawTab( float partialTicks , int alpha ) {
		GameClient.getInstance().getRenderManager().bindTexture( HotbarHud.iconsTexture );
		DrawUtils.drawTexturedRectUV( 0 , 0 , 0.0F , 0.0F , 16 , 16 , 256.0F , 256.0F );
	}

	public ItemTab() {
		this( ITEM_ORDERING.sortedCopy( GameClient.getInstance().getIntegratedWorld().getPlayerInfos() ) );
	}

	@Override
	public List<Tab> getSlots() {
		return this.slots;
	}

	@Override
	public boolean isAvailable() {
		return !this.slots.isEmpty();
	}

	public ItemTab( Collection<PlayerInfo> players ) {
		this.slots = Lists.newArrayList();
		players = ITEM_ORDERING.sortedCopy( players );

		// Slots follow the id ordering, so the same set of players always lands in the same
		// positions.
		for ( PlayerInfo networkplayerinfo : players ) {
			if ( networkplayerinfo.getTracker() != GameMode2.HIDDEN ) {
				this.slots.add( new PlayerSlot( networkplayerinfo.getProfile() ) );
			}
		}

	}
}
