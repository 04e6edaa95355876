/*
 * A slider button that maps a horizontal mouse position to a value from 0 to 1, writes it to the
 * game settings under its option, and relabels itself through the owning screen's formatValue. A
 * press starts a drag, renderExtra keeps updating the value while dragging is set, and
 * mouseReleased saves settings, plays a sound and clears the flag. The integer read from
 * narratorButton picks the style: 1 gives the animated lines in render, 0 a textured knob and 2
 * rounded outlines in renderExtra.
 */
package unnamed;

class OptionSlider2 extends Button
{	
	/** the option this slider represents **/
	private final ItemIcons option;
	/**
	 * Fraction of the track, held between 0 and 1 by the clamp wherever it is set from the mouse.
	 */
	public float sliderValue;
	public boolean dragging;
	/** translated option name shown before the value **/
	private final String baseLabel;

	final ModeSelectScreen owner;
	
	@Override
	public void render(GameClient game, int mouseX, int mouseY) {
		// Any other value falls through to the base button rendering.
		if (game.serviceContainer.componentManager.gameState.narratorButton.getInt() == 1) {
			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			
			hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width
					&& mouseY < this.y + this.height;
			
			// Eases the hover amount toward 1 while hovered and toward 0 otherwise; getCurrent
			// then scales the line widths below.
			hoverAnimation.startAnimation(hovered ? 1D : 0D, 0.2D, Easings.easeLinear, true);
			hoverAnimation.update();

			int i = 14737632;

			renderExtra(game, mouseX, mouseY);

			super.drawCenteredString(game.fontRenderer, this.label, this.x + this.width / 2, this.y + 5, i);

			if (this.enabled && hovered) {
				// The top and bottom lines grow out from the centre as the hover amount rises,
				// each spanning hover times width. The next two lines draw an 8-pixel knob at
				// sliderValue along that span, so at hover 1, width 150 and value 0.5 the knob
				// starts 71 pixels from the left edge.
				ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0, this.y, this.x + this.width / 2 + hoverAnimation.getCurrent() * this.width / 2.0, this.y, 1.0F, -8355712);
				ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0, this.y + this.height, this.x + this.width / 2 + hoverAnimation.getCurrent() * this.width / 2.0, this.y + this.height, 1.0F, -8355712);
				ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int) (this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)), this.y, this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int) (this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)) + 8.0, this.y, 1.0F, 14737632);
				ShapeRenderer.drawLine(this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int) (this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)), this.y + this.height, this.x + this.width / 2 - hoverAnimation.getCurrent() * this.width / 2.0 + (int) (this.sliderValue * (hoverAnimation.getCurrent() * this.width - 8.0)) + 8.0, this.y + this.height, 1.0F, 14737632);
			}

			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		} else super.render(game, mouseX, mouseY);
	}

	public OptionSlider2(ModeSelectScreen parent, int id, int x, int y, ItemIcons item, boolean par7)
	{
		// Width is 310 for the wide form and 150 otherwise, which sets the track length used by
		// the value mapping.
		super(id, x, y, par7 ? 310: 150, 20, StringTableQ.strings[0x10]);
		this.owner = parent;
		this.option = item;
		this.baseLabel = TextUtil.translate(StringTable.strings[0x252] + item.getName());
		label = baseLabel + StringTableQ.strings[0x1aa] + parent.formatValue(item);
		// The start position comes from the owner's weights, while drags and presses write to the
		// game settings.
		this.sliderValue = parent.weights.getWeight(item);
	}

	@Override
	public void mouseReleased(int par1, int par2)
	{
		if (dragging)
		{
			this.owner.minecraft.gameSettings.saveOptions();
			if (option != ItemIcons.MASTER) {
				owner.weights.getWeight(option);
			}
			
			owner.minecraft.getSoundHandler().playSound(Sprite.createWithAlpha(new ResourceLocation(DialogMessages.strings[0x2f5]), 1.0F));
		}

		dragging = false;
	}

	/**
	 * Returns 0 if the button is disabled, 1 if the mouse is NOT hovering over
	 * this button and 2 if it IS hovering over this button.
	 */
	@Override
	protected int getHoverState(boolean par1)
	{
		return 0;
	}

	/**
	 * Updates the value while dragging and draws the slider knob.
	 */
	@Override
	protected void renderExtra(GameClient game, int par2, int par3)
	{
		if (this.visible)
		{
			if (dragging)
			{
				// The track leaves 4 pixels at each end so the knob centre follows the mouse. With
				// x 0 and width 150, mouse x 75 gives 71 / 142 = 0.5, and positions past either
				// end clamp to 0 or 1.
				sliderValue = (float) (par2 - (x + 4)) / (float) (width - 8);
				sliderValue = MathHelper.clamp(sliderValue, 0.0F, 1.0F);
				game.gameSettings.setOptionFloat(option, sliderValue);
				label = baseLabel + StringTableQ.strings[0x1aa] + owner.formatValue(option);
			}

			int mode = game.serviceContainer.componentManager.gameState.narratorButton.getInt();
			if (mode == 0) {
				game.getRenderManager().bindTexture(buttonTexture);
				GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
				// The knob is drawn as two 4-pixel halves taken from different texture columns, so
				// it stays 8 pixels wide at any slider width.
				this.drawTexturedModalRect(x + (int) (sliderValue * (width - 8)), y, 0, 66, 4, 20);
				this.drawTexturedModalRect(x + (int) (sliderValue * (width - 8)) + 4, y, 196, 66, 4, 20);
			} else if (mode == 2){
				// Fills from the left edge to the knob's right side, then outlines that span and
				// the 8-pixel knob itself.
				RenderUtils.drawRoundedRectColored(x, y, x + 8 + (int) (sliderValue * (width - 8)), y + 20, 2.0F, GameClient2.applyScaleB(40));
				RenderUtils.drawRoundedBorderColored(x, y, x + 8 + (int) (sliderValue * (width - 8)), y + 20, 2.0F, 2.0F, GameClient2.applyScaleB(255));
				RenderUtils.drawRoundedBorderColored(x + (int) (sliderValue * (width - 8)), y, x + 8 + (int) (sliderValue * (width - 8)), y + 20, 2.0F, 2.0F, GameClient2.applyScaleB(255));
			}
		}
	}

	/**
	 * Fires when the mouse button is pressed. Equivalent of
	 * MouseListener.mousePressed(MouseEvent e).
	 */
	@Override
	public boolean mousePressed(GameClient game, int mouseX, int mouseY)
	{
		if (super.mousePressed(game, mouseX, mouseY))
		{
			// Same mapping as in renderExtra, but a press also saves the settings at once, before
			// dragging begins.
			sliderValue = (float) (mouseX - (x + 4)) / (float) (width - 8);
			sliderValue = MathHelper.clamp(sliderValue, 0.0F, 1.0F);
			game.gameSettings.setOptionFloat(option, sliderValue);
			game.gameSettings.saveOptions();
			label = baseLabel + StringTableQ.strings[0x1aa] + owner.formatValue(option);
			dragging = true;
			return true;
		} else return false;
	}

	/**
	 * Left empty so a click plays no press sound; mouseReleased plays its own sound when a drag
	 * ends.
	 */
	@Override
	public void playPressSound(ModelManager soundManager)
	{
	}
}
