/*
 * Hotbar slot that draws a 16x16 icon from the shared icons sheet and, when activated, asks the
 * hotbar manager to go back.
 */
package unnamed;

class BackSlot implements Tab {

	@Override
	public void drawTab( float partialTicks , int alpha ) {
		GameClient.getInstance().getRenderManager().bindTexture( HotbarHud.iconsTexture );
		DrawUtils.drawTexturedRectUV( 0 , 0 , 128.0F , 0.0F , 16 , 16 , 256.0F , 256.0F );
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public TextComponent getTitle() {
		return new TextNode( MessageKeys.strings[ 0x43d1 & 0x1f88 ] );
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
		hotbar.goBack();
	}
}
