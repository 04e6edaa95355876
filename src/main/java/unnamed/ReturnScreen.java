/*
 * Screen with one 150-wide centered button near the bottom and one line of centered text; pressing
 * the button returns to the parent screen.
 */
package unnamed;

public class ReturnScreen extends GuiScreenBase {

	private final GuiScreenBase parentScreen;

	@Override
	protected void actionPerformed( Button button ) {
		this.minecraft.displayGuiScreen( this.parentScreen );
	}

	public ReturnScreen( GuiScreenBase parent ) {
		this.parentScreen = parent;
	}

	@Override
	public void initGui() {
		this.buttons.add( new Button( 0 , this.width / 2 - 75 , this.height - 50 , 150 , 20 , I18n2.translate( StringTableQ.strings[ 0x2e6 & 0x1066 ] ) ) );
	}

	@Override
	public void drawScreen( int mouseX , int mouseY , float partialTicks ) {
		this.renderBackground();
		// The text base sits at 42.5% of the height, less half a font line, and is never below 50;
		// the text is drawn two lines above it. For example, height 240 and font height 9 give 97,
		// drawn at y 79.
		int i = (int) (this.height * 0.85D / 2.0D - this.fontRenderer.fontHeight / 2.0D);
		i = Math.max( i , 50 );
		this.drawCenteredString( this.fontRenderer , I18n2.translate( DialogMessages.strings[ 0x1377 & 0xa67 ] ) , this.width / 2 , i - this.fontRenderer.fontHeight * 2 , 16777215 );
		super.drawScreen( mouseX , mouseY , partialTicks );
	}
}
