/*
 * Slot for one scoreboard team. It resolves the members' names to player infos in the integrated
 * world, dropping names it cannot find. It picks a random resolved member's skin as its icon, or
 * the default skin when none resolved. It is available only when at least one member resolved, and
 * activating it opens an ItemTab over those members.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

class SavedHotbarSlot implements Tab {

	private final ScoreTeam config;
	private final List<PlayerInfo> items;
	private final ResourceLocation icon;

	public SavedHotbarSlot( ScoreTeam config ) {
		this.config = config;
		this.items = Lists.newArrayList();

		for ( String s : config.getMembers() ) {
			PlayerInfo networkplayerinfo = GameClient.getInstance().getIntegratedWorld().getPlayerInfoByName( s );
			if ( networkplayerinfo != null ) {
				this.items.add( networkplayerinfo );
			}
		}

		if ( !this.items.isEmpty() ) {
			// The icon is chosen randomly each time a slot is built, so rebuilding can show a
			// different member.
			String s1 = this.items.get( new Random().nextInt( this.items.size() ) ).getProfile().getName();
			this.icon = AbstractClientPlayer.getSkinForName( s1 );
			AbstractClientPlayer.cacheSkin( this.icon , s1 );
		} else {
			this.icon = SkinSelector.getDefaultSkin();
		}

	}

	@Override
	public void drawTab( float partialTicks , int alpha ) {
		int i = -1;
		String s = FontRenderer.getLastColorCodes( this.config.getPrefix() );
		// The color code is read from the second character of the prefix's last formatting codes;
		// -1 means no tint square is drawn.
		if ( s.length() >= 2 ) {
			i = GameClient.getInstance().fontRenderer.getColorCode( s.charAt( 1 ) );
		}

		if ( i >= 0 ) {
			// partialTicks scales each channel, so 1.0 keeps the color and 0.5 halves it; alpha is
			// shifted into the top byte.
			DrawUtils.drawRect( 1 , 1 , 15 , 15 , MathHelper.rgb( (float) (i >> 16 & 255) / 255.0F * partialTicks , (float) (i >> 8 & 255) / 255.0F * partialTicks , (float) ( i & 255) / 255.0F * partialTicks ) | alpha << 24 );
		}

		GameClient.getInstance().getRenderManager().bindTexture( this.icon );
		GlStateManager.color( partialTicks , partialTicks , partialTicks , (float) alpha / 255.0F );
		// Two 8x8 regions of the 64x64 skin are drawn at 12x12; the one at u 40 is drawn over the
		// one at u 8.
		DrawUtils.drawScaledTexturedRect( 2 , 2 , 8.0F , 8.0F , 8 , 8 , 12 , 12 , 64.0F , 64.0F );
		DrawUtils.drawScaledTexturedRect( 2 , 2 , 40.0F , 8.0F , 8 , 8 , 12 , 12 , 64.0F , 64.0F );
	}

	@Override
	public TextComponent getTitle() {
		return new TextNode( this.config.getDisplayName() );
	}

	@Override
	public boolean isAvailable() {
		return !this.items.isEmpty();
	}

	@Override
	public void handleClick( HotbarManager hotbar ) {
		hotbar.setTab( new ItemTab( this.items ) );
	}
}
