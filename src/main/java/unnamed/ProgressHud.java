/*
 * HUD element that draws a progress bar and an optional centered label from the static LoadStatus
 * fields. render draws only while LoadStatus has a label and a positive maxProgress, and it
 * subtracts a fixed step from maxProgress on each call. Inside the drag editor, render draws a
 * preview through onHover instead. onHover drives a CosineFade timer and writes its progress back
 * into LoadStatus.progress. One setting decides whether the label is drawn, and the other is
 * passed as the style flag to drawCenteredString.
 */
package unnamed;

public class ProgressHud extends AbstractElement {

	private final Setting labelStyle;
	private final CosineFade timer;;
	private final Setting labelVisible = new Setting(this, StringTable4.strings[0x400e & 0x69ac & (0x66fe & 0x23ee)]).setBoolean((0xc2b & 0x1185) != 0);
	@Override
	public void onHover(float mouseX, float mouseY) {
		if(!this.timer.isDone()) {
			this.timer.reset();
			this.timer.start();
		}
		String s = StringTable4.strings[0x203f & ~0x7e60 & (0x2e3f & 0x626d)];
		// Writing into the shared LoadStatus.progress means the preview also sets the fill that
		// render later uses for a real load.
		LoadStatus.progress = this.timer.getProgress();
		int width = 0x1f6 & ~0x5f49;
		// The filled width is the progress times the bar width plus a constant, truncated to int.
		// When that is zero or less, the second rectangle is skipped.
		int optionX = (int)(LoadStatus.progress * (float)(width + (~0x7e72 & 0x6241)));
		// The colour is reset to opaque white so an earlier tint does not change the texture.
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		this.client.getRenderManager().bindTexture(DrawUtils.borderTexture);
		this.client.hudController.drawTexturedRect(mouseX, mouseY + 0.35714287F * 33.6F, 0x7001 & 0x3a0, 0x31eb & 0xc4a, width, 0x2d05 & 0x10a5);
		if (optionX > 0) {
			this.client.hudController.drawTexturedRect(mouseX, mouseY + 1.4705882F * 8.16F, 0x4045 & ~0x575d, ~0x7730 & 0x144f, optionX, 0x1355 & ~0x1bf8);
		}

		if (labelVisible.getBoolean()) {
			RenderUtils.drawCenteredString(s, mouseX + width / 2.0F, mouseY + 2.0F, 0x80ffffff & 0x5ffffff, this.labelStyle.getBoolean());
		}

	}

	@Override
	public void render(float mouseX, float mouseY) {
		String s = LoadStatus.label;
		int maxProgress = LoadStatus.maxProgress;
		// Needs both a label and a positive count. The count drops by a fixed step on each drawn
		// frame, so the loader has to keep raising it for the bar to stay on screen.
		if (s != null && maxProgress > 0) {
			LoadStatus.maxProgress -= 0x1281 & ~0x36a8;
			int width = ~0x7748 & 0x13f6;
			int optionX = (int)(LoadStatus.progress * (float)(width + (0x6461 & 0x20f)));
			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			this.client.getRenderManager().bindTexture(DrawUtils.borderTexture);
			this.client.hudController.drawTexturedRect(mouseX, mouseY + 4.071429F * 2.9473684F, 0x2a2 & 0xd14, 0x84a & ~0x79b4, width, 0x415 & ~0x57f2);
			if (optionX > 0) {
				this.client.hudController.drawTexturedRect(mouseX, mouseY + 1.9411764F * 6.1818185F, 0x1021 & 0x104, 0xef & 0x655f, optionX, 0x10a5 & 0xd);
			}

			if (labelVisible.getBoolean()) {
				RenderUtils.drawCenteredString(s, mouseX + width / 2.0F, mouseY + 2.0F, 0x10ffffff & 0x4affffff, this.labelStyle.getBoolean());
			}
		} else if(this.client.currentScreen instanceof DragEditorScreen) {
			onHover(mouseX, mouseY);
		}

	}
	@Override
	public int getHeight2() {
		return 0x21b3 & 0x1812;
	}
	@Override
	public int getWidth() {
		return 0x30f6 & ~0x7e41;
	}

	/**
	 * The element is anchored at the center with a vertical offset of 47 × 0.5319149, about 25,
	 * and the fade timer gets a fixed duration.
	 */
	public ProgressHud() {
		super(StringTable4.strings[0x58f & 0x4c0b & (~0x2790 & ~0x43b4)], ~0x7631 & 0x600e);
		labelStyle = new Setting(this, 
			DialogMessages.strings[0xc5 & ~0x3b3c & (0x79e1 & ~0x463c)]). setBoolean((0x5205 & 0x1d9)
				!= 0);
		setEnabled((~0x5ef6 & 0x283) != 0);
		setLook(new LookState(Anchor.CENTER, 0.0F, 47.0F * 0.5319149F));
		this.timer = new CosineFade(0x70004661f8110fa0L & 0x5005ff5L);
	}

}
