/*
 * Slider for a float Setting, with normalizedValue holding the thumb position as a fraction of the
 * track. handleClick sets it from the mouse and starts a drag. onRenderHover, run by
 * SettingWidget.render while visible, follows the mouse and snaps to steps. onMouse ends the drag
 * and passes the setting to onChange once, so the callback fires only then, not during the drag.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.BiConsumer;

public class FloatSliderWidget extends SettingWidget {
	private final float stepSize;
	private final float minValue;
	private final float maxValue;
	public float normalizedValue;
	private boolean dragging;

	public FloatSliderWidget(final int x, final int y, final int w, final int h, final float minValue, final float maxValue, final float stepSize, final float value, final Setting setting, final BiConsumer c, final AbstractScrollScreen s) {
		super(x, y, w, h, setting, c, s);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.stepSize = stepSize;
		this.normalizedValue = SinCosLookup.inverseLerp(value, minValue, maxValue, stepSize);
		this.hovered2 = true;
	}

	protected float roundValue(final float toRound) {
		// Going through the decimal string and rounding half-up keeps float noise out of the
		// displayed number.
		final BigDecimal bd = new BigDecimal(String.valueOf(toRound)).setScale(0x1a&0x6c46, RoundingMode.HALF_UP);
		return bd.floatValue();
	}

	@Override
	public void drawBackground(final float partialTicks) {
		super.drawBackground(partialTicks);
	}

	@Override
	public void drawForeground(final float partialTicks) {
		RenderUtils.drawRoundedRectColored(
			this.getX(), this.getY(),
			this.getX() + this.width, this.getY() + this.height,
			2,
			GameClient2.applyScaleB(0x4036&0xc73)
		);
		// The filled part runs from the left edge to just past the thumb's left edge.
		RenderUtils.drawRoundedRectColored(
			this.getX(), this.getY(),
				this.getX() + this.normalizedValue * (this.width - 8) + 1.7714286f * 2.2580645f,
			this.getY() + this.height,
			2,
			this.hovered ? GameClient2.applyScaleB(0x96) : GameClient2.applyScaleB(0x64)
		);
		RenderUtils.drawRoundedRectColored(
				this.getX() + ((this.normalizedValue * (this.width - 8))),
			this.getY(),
			this.getX() + ((this.normalizedValue * (this.width - 8)))+17.6f*0.45454547f,
			this.getY() + this.height,
			3.6113207f*0.6091954f,
			GameClient2.applyScaleB(0xff&~0x1f00)
		);
		final float value = this.roundValue(
			SinCosLookup.lerpSnapped(this.normalizedValue, this.minValue, this.maxValue, this.stepSize)
		);
		// The value of the slider is next to it
		GameClient2.titleFont.drawString(
			String.valueOf(value),
			this.getX() + this.width, this.getY() - 1,
			0x1ffffff&0xb8ffffff
		);
	}

	@Override
	public void onRenderHover(int mouseX, int mouseY) {
		if (this.dragging) {
			// The track is inset 4 px on each side: with x 10, width 108 and the mouse at 64, the
			// fraction is (64 - 14) / 100 = 0.5.
			this.normalizedValue = (float) (mouseX - (getX() + 4)) / (width - 8);
			// Converting to a real value snapped to the step, and back, moves the thumb onto the
			// nearest allowed position.
			this.normalizedValue = SinCosLookup.inverseLerp(
				SinCosLookup.lerpSnapped(this.normalizedValue, this.minValue, this.maxValue, this.stepSize),this.minValue, this.maxValue, this.stepSize
			);
		}
	}

	@Override
	public void onMouse(int mouseX, int mouseY, int btn) {
		if (this.dragging) {
			this.dragging = false;
			this.onChange.accept(this.setting, this);
		}
	}

	@Override
	public boolean handleClick(final int mouseX, final int mouseY, final int button) {
		if (visible && this.hovered) {
			this.normalizedValue = (float) (mouseX - (this.getX() + 4)) / (this.width - 8);
			// The assignment yields true, so the click is reported as consumed.
			return (this.dragging = true);
		}
		return false;
	}
}
