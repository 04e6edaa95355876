/*
 * Slider not bound to a Setting. It holds a label, a range and a step, and reports to a callback
 * that gets the widget and normalizedValue, the 0-to-1 track fraction, not the real value.
 * handleClick sets the fraction and starts a drag, onRenderHover snaps and reports it while
 * dragging, and onMouse ends the drag and reports again. getValue turns the fraction into the
 * snapped value within the range.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.BiConsumer;

public class ValueSliderWidget extends Widget2 {
	private final BiConsumer<ValueSliderWidget, Float> onChange;
	private final float stepSize;
	private final float minValue;
	private final float maxValue;
	private boolean dragging;
	public float normalizedValue;
	private final String label;

	public ValueSliderWidget(final int x, final int y, final int w, final int h, final float minValue, final float maxValue, final float stepSize, final float value, final String label, final BiConsumer<ValueSliderWidget, Float> c, final AbstractScrollScreen s) {
		super(x, y, w, h, true, null, s);
		this.label = label;
		this.onChange = c;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.stepSize = stepSize;
		this.normalizedValue = SinCosLookup.inverseLerp(value, minValue, maxValue, stepSize);
	}

	protected float roundValue(final float toRound) {
		// Rounds half-up to two decimals via the decimal string, so 0.125 shows as 0.13.
		return new BigDecimal(String.valueOf(toRound)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	@Override
	public void drawBackground(final float partialTicks) {
		super.drawBackground(partialTicks);
	}

	@Override
	public void drawForeground(final float partialTicks) {
		RenderUtils.drawRoundedRectColored(
			this.getX(), this.getY() + 2,
			this.getX() + this.width, this.getY() + this.height + 2,
			2, GameClient2.applyScaleB(0x32)
		);
		RenderUtils.drawRoundedRectColored(
			this.getX(), this.getY() + 2,
			this.getX() + this.normalizedValue * (this.width - 8) + 1.317647f * 3.0357144f,
			this.getY() + this.height + 2,
			2,
			this.hovered ? GameClient2.applyScaleB(0x96) : GameClient2.applyScaleB(0x64)
		);
		RenderUtils.drawRoundedRectColored(
			this.getX() + ((this.normalizedValue * (this.width - 8))),
			this.getY() + 2,
			this.getX() + ((this.normalizedValue * (this.width - 8))) + 1.1313131f * 7.071429f,
			this.getY() + this.height + 2,
			1.2142857f * 1.8117647f,
			GameClient2.applyScaleB(0xff)
		);
		final float value = this.roundValue(
			SinCosLookup.lerpSnapped(this.normalizedValue, this.minValue, this.maxValue, this.stepSize)
		);
		// Draws the label to the left of the button
		GameClient2.titleFont.drawString(
			this.label,
			this.getX() - this.width - 5, this.getY() - 1,
			0xffffff
		);
		// Draws the value to the right of the button
		GameClient2.titleFont.drawString(
			String.valueOf(value),
			this.getX() + this.width, this.getY() - 1,
			0xffffff
		);
	}

	@Override
	public void onRenderHover(int mouseX, int mouseY) {
		if (this.dragging) {
			this.normalizedValue = (float) (mouseX - (getX() + 4)) / (width - 8);
			// Mapping to a snapped value and back keeps the thumb on an allowed step, so the
			// callback sees the snapped fraction.
			float lerped = SinCosLookup.lerpSnapped(this.normalizedValue, this.minValue, this.maxValue, this.stepSize);
			this.normalizedValue = SinCosLookup.inverseLerp(lerped, this.minValue, this.maxValue, this.stepSize);
			if (this.onChange != null) this.onChange.accept(this, this.normalizedValue);
		}
	}

	@Override
	public void onMouse(int mouseX, int mouseY, int btn) {
		// Unlike FloatSliderWidget, this clears the drag and fires the callback on every onMouse
		// call, even when no drag was active.
		this.dragging = false;
		if (this.onChange != null) this.onChange.accept(this, this.normalizedValue);
	}

	@Override
	public boolean handleClick(int mouseX, int mouseY, int button) {
		if (!visible || !this.hovered) return false;
		// Uses the same 4-px inset as the drawing: x 0, width 58 and the mouse at 29 give (29 - 4)
		// / 50 = 0.5. No callback fires here; the first report comes from onRenderHover.
		this.normalizedValue = (float) (mouseX - (this.getX() + 4)) / (width - 8);
		return (this.dragging = true);
	}

	public float getValue() {
		return SinCosLookup.lerpSnapped(this.normalizedValue, this.minValue, this.maxValue, this.stepSize);
	}
}
