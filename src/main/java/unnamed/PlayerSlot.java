package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * One player in the spectator menu: shows the player's face and name, and clicking it asks the
 * server to move the spectator to that player.
 */
class PlayerSlot implements Tab {
	private final GameProfile profile;
	private final ResourceLocation icon;

	public PlayerSlot( GameProfile profile ) {
		this.profile = profile;
		this.icon = AbstractClientPlayer.getSkinForName( profile.getName() );
		AbstractClientPlayer.cacheSkin( this.icon , profile.getName() );
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
		GameClient.getInstance().getIntegratedWorld().sendPacket( new SpectatePacket( this.profile.getId() ) );
	}

	@Override
	public TextComponent getTitle() {
		return new TextNode( this.profile.getName() );
	}

	@Override
	public void drawTab( float partialTicks , int alpha ) {
		GameClient.getInstance().getRenderManager().bindTexture( this.icon );
		GlStateManager.color( 1.0F , 1.0F , 1.0F , alpha / 255.0F );
		// The face and then the hat layer of the skin, scaled from 8x8 to 12x12.
		DrawUtils.drawScaledTexturedRect( 2 , 2 , 8.0F , 8.0F , 8 , 8 , 12 , 12 , 64.0F , 64.0F );
		DrawUtils.drawScaledTexturedRect( 2 , 2 , 40.0F , 8.0F , 8 , 8 , 12 , 12 , 64.0F , 64.0F );
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
}
