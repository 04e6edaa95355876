/*
 * Paging slot where a negative delta means previous and a positive one means next, choosing both
 * its title and its icon. handleClick adds delta to the manager's page. Availability comes only
 * from the selectable flag, so select never activates the disabled next-page slot.
 */
package unnamed;

class PageSlot implements Tab {

	private final int delta;
	private final boolean selectable;

	public PageSlot( int delta , boolean selectable ) {
		this.delta = delta;
		this.selectable = selectable;
	}

	@Override
	public boolean isAvailable() {
		return this.selectable;
	}

	@Override
	public TextComponent getTitle() {
		return this.delta < 0 ? new TextNode( StringTableQ.strings[ 0x216a & 0x5144 ] ) : new TextNode( StringTableQ.strings[ 0x2545 & 0x359 ] );
	}

	@Override
	public void drawTab( float partialTicks , int alpha ) {
		GameClient.getInstance().getRenderManager().bindTexture( HotbarHud.iconsTexture );
		if ( this.delta < 0 ) {
			DrawUtils.drawTexturedRectUV( 0 , 0 , 144.0F , 0.0F , 16 , 16 , 256.0F , 256.0F );
		} else {
			DrawUtils.drawTexturedRectUV( 0 , 0 , 160.0F , 0.0F , 16 , 16 , 256.0F , 256.0F );
		}
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
		hotbar.page += this.delta;
	}
}
