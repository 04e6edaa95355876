/*
 * Slider button that edits one OptionKey value. The constructor normalizes the stored setting into
 * sliderValue (0 to 1); mousePressed, and renderExtra while dragging is set, turn the mouse x into
 * a new sliderValue, write the denormalized value to gameSettings and refresh the label, until
 * mouseReleased clears dragging. The narratorButton setting picks the look: mode 1 draws a custom
 * label with hover-animated lines and calls renderExtra itself, other modes use Button.render, and
 * renderExtra draws a knob for modes 0 and 2.
 */
package unnamed;

public class OptionSlider3 extends Button {
	private final OptionKey option;
	/**+
	 * Whether the slider knob is currently being dragged.
	 */
	public boolean dragging;

	/**
	 * Knob position in 0 to 1; the 1.0 start is replaced in the constructor by the normalized
	 * setting.
	 */
	private float sliderValue = 1.0F;

	public OptionSlider3(int buttonId, int x, int y, OptionKey option) {
		this(buttonId, x, y, option, 0.0F, 1.0F);
	}

	@Override
	protected int getHoverState(boolean mouseOver) {
		return 0;
	}

	@Override
	public void render(GameClient client, int mouseX, int mouseY) 
	{
		if(client.serviceContainer.componentManager.gameState.narratorButton.getInt() == 1) 
			{
				GlStateManager.color(1, 1, 1, 1);

				hovered = mouseX >= x && mouseY >= y && mouseX < x + this.width
						&& mouseY < y + this.height;
				hoverAnimation.startAnimation(hovered ? 1 : 0, 0.2, Easings.easeLinear, true);
				hoverAnimation.update();

				int i = 0xE0E0E0;

				this.renderExtra(client, mouseX, mouseY);

				super.drawCenteredString(client.fontRenderer, this.label, this.x + this.width / 2, this.y + 5, i);

				if(enabled && this.hovered) 
				{
					// The top and bottom lines grow from the centre with half-length getCurrent()
					// * width / 2: for width 150 at current 0.5, each runs 37.5 px to either side
					// of x + 75.
					ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0, this.y, this.x + this.width / 2 + hoverAnimation.getCurrent() * this.width / 2.0, this.y, 1, -8355712);
					ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0, this.y + this.height, this.x + this.width / 2 + hoverAnimation.getCurrent() * this.width / 2.0, this.y + this.height, 1, -8355712);
					// The 8 px knob marks sit on the animated line at offset sliderValue *
					// (current * width - 8) from its left end: fully animated, with width 150 and
					// sliderValue 0.5, this gives (int) 71, so the mark spans x + 71 to x + 79.
					ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int)(this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)), this.y, this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int)(this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)) + 8.0, this.y, 1, 0xE0E0E0);
					ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int)(this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)), this.y + this.height, this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int)(this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)) + 8.0, this.y + this.height, 1, 0xE0E0E0);
				}

				GlStateManager.color(1, 1, 1, 1);
			}
		else
		{
			super.render(client, mouseX, mouseY);
		}
	}

	public OptionSlider3(int buttonId, int x, int y, OptionKey option, float min, float max) 
	{
		super(buttonId, x, y, 150, 20, StringTableQ.strings[0x214 & ~0x5f65]);
		this.option = option;
		GameClient minecraft = GameClient.getInstance();
		this.sliderValue = option.normalize(minecraft.gameSettings.getValue(option));
		this.label = minecraft.gameSettings.getDisplayString(option);
	}

	@Override
	public void mouseReleased(int mouseX, int mouseY) {
		this.dragging = false;
	}

	@Override
	public boolean mousePressed(GameClient mc, int mouseX, int mouseY) {
		if(super.mousePressed(mc, mouseX, mouseY)) 
		{
			// Maps mouse x to 0 to 1 across the width minus a 4 px margin on each side: width 150
			// leaves 142, so mouseX = x + 75 gives 71 / 142 = 0.5, and presses left of x + 4 clamp
			// to 0.
			this.sliderValue = (float) (mouseX - (this.x + 4)) / (float) (this.width - 8);
			this.sliderValue = MathHelper.clamp(this.sliderValue, 0.0F, 1.0F);
			mc.gameSettings.setValue(this.option, this.option.denormalize(this.sliderValue));
			this.label = mc.gameSettings.getDisplayString(this.option);
			this.dragging = true;
			return true;
		} else 
		{
			return false;
		}
	}

	/**+
	 * Updates the value while dragging and draws the slider knob.
	 */
	@Override
	protected void renderExtra(GameClient minecraft, int i, int j) 
	{
		if(this.visible) 
		{
			if(this.dragging) 
			{
				this.sliderValue = (float) (i - (this.x + 4)) / (float) (this.width - 8);
				this.sliderValue = MathHelper.clamp(this.sliderValue, 0.0F, 1.0F);
				float f = this.option.denormalize(this.sliderValue);
				minecraft.gameSettings.setValue(this.option, f);
				// The knob is set from f run back through normalize, so it can land away from the
				// raw mouse position when denormalize and normalize are not exact inverses.
				this.sliderValue = this.option.normalize(f);
				this.label = minecraft.gameSettings.getDisplayString(this.option);
			}

			int slider_mode = minecraft.serviceContainer.componentManager.gameState.narratorButton.getInt();
			if(slider_mode == 0)
			{
				minecraft.getRenderManager().bindTexture(buttonTexture);
				GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
				// Mode 0 draws the knob as two 4 px texture slices starting at x + sliderValue *
				// (width - 8), so at 1.0 it spans x + 142 to x + 150 and stays inside the button.
				this.drawTexturedModalRect(this.x + (int) (this.sliderValue * (float) (this.width - 8)), this.y, 0, 66,
						4, 20);
				this.drawTexturedModalRect(this.x + (int) (this.sliderValue * (float) (this.width - 8)) + 4, this.y, 196, 66,
						4, 20);
			}
			else if(slider_mode == 2)
			{
				//Border
				RenderUtils.drawRoundedRectColored(x, y, x + (int) (this.sliderValue * (float) (this.width - 8)) + 8, this.y + 20, 2f, 
						GameClient2.applyScaleB(40));
				
				// The outline is drawn over the fill just above, from x to the knob's right edge,
				// so the filled width follows sliderValue: 0.5 with width 150 reaches x + 79.
				RenderUtils.drawRoundedBorderColored(x, y, x + (int) (this.sliderValue * (float) (this.width - 8)) + 8, this.y + 20, 2f, 2,
						GameClient2.applyScaleB(255));
				
				//Slider
				RenderUtils.drawRoundedBorderColored(x + (int) (this.sliderValue * (float) (this.width - 8)), this.y, 
						x + (int) (this.sliderValue * (float) (this.width - 8)) + 8, this.y + 20,
						2f, 2,
						GameClient2.applyScaleB(255));
			}
		}
	}
}
