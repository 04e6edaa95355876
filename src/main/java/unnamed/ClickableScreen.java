/*
 * Extends the base screen so that a press with mouse button 1 on a visible, enabled button plays
 * its press sound and calls the overridable onButtonClicked hook.
 */
package unnamed;

import java.util.List;

public class ClickableScreen extends GuiScreenBase {
	
	protected void onButtonClicked(Button button) {}
	
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		super.mouseClicked(mouseX, mouseY, mouseButton);
		
		// Only button code 1 gets this handling; every press still reaches the base class through
		// the call above.
		if(mouseButton == 1) {
			Button button = getButtonAt(buttons, mouseX, mouseY);
			
			if(button != null && button.enabled) {
				button.playPressSound(minecraft.getSoundHandler());
				onButtonClicked(button);
			}
			
		}
	}
	
	protected static Button getButtonAt(List<Button> buttons, int mouseX, int mouseY) {
		for(Button button : buttons) {
			if(button.visible) {
				int width = MainMenuScreen2.getX(button);
				int height = MainMenuScreen2.getY(button);
				
				// The hit test is half-open, so a point on the right or bottom edge is outside.
				// The values from MainMenuScreen2.getX and getY serve as width and height, and the
				// first visible match in list order wins, or null if none matches.
				if(mouseX >= button.x && mouseY >= button.y && mouseX < button.x + width && mouseY < button.y + height) {
					return button;
				}
			}
		}
		
		return null;
	}
}
