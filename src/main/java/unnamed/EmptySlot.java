/*
 * Placeholder slot that reports itself unavailable, draws nothing and ignores clicks;
 * HotbarManager.EMPTY is an instance of it.
 */
package unnamed;

final class EmptySlot implements Tab {

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public void drawTab( float partialTicks , int alpha ) {
	}

	@Override
	public TextComponent getTitle() {
		return new TextNode( StringTableQ.strings[ 0xc10 & 0x4210 ] );
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
	}

}
