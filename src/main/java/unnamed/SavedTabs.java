/*
 * Tab and provider that lists one SavedHotbarSlot per team on the current world's scoreboard,
 * built once when constructed. It is available when any of its team slots is. Activating it makes
 * it the hotbar's provider, so its team slots fill the pages.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class SavedTabs implements Tab, SlotProvider {

	private final List<Tab> entries = Lists.newArrayList();

	public SavedTabs() {
		for ( ScoreTeam team : GameClient.getInstance().currentWorld.getScoreboard().getTeams() ) {
			this.entries.add( new SavedHotbarSlot( team ) );
		}

	}

	@Override
	public boolean isAvailable() {
		// An empty team list, or teams with no resolvable members, leaves this tab unavailable.
		for ( Tab tab : this.entries ) {
			if ( tab.isAvailable() ) {
				return true;
			}
		}

		return false;
	}

	@Override
	public List<Tab> getSlots() {
		return this.entries;
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
		hotbar.setTab( this );
	}

	@Override
	public void drawTab( float partialTicks , int alpha ) {
		GameClient.getInstance().getRenderManager().bindTexture( HotbarHud.iconsTexture );
		DrawUtils.drawTexturedRectUV( 0 , 0 , 16.0F , 0.0F , 16 , 16 , 256.0F , 256.0F );
	}

	@Override
	public TextComponent getTitle() {
		return new TextNode( ExtraStringTable.strings[ 0x4255 & ~0x682c ] );
	}

	@Override
	public TextComponent getTabIcon() {
		return new TextNode( ExtraStringTable.strings[ 0x252 & ~0x5cae ] );
	}
}
