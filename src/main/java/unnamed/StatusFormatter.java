/*
 * A Callable whose call builds a status line from a resolution scaler's width, height and scale
 * and the game's display width and height.
 */
package unnamed;

import java.util.concurrent.Callable;

class StatusFormatter implements Callable {
	final ResolutionScaler stats;
	final GameRenderer owner;

	@Override
	public Object call() {
		return this.formatStatus();
	}

	public String formatStatus() {
		// The format pattern comes from a string table, and the arguments are given in this order:
		// scaled width, scaled height, display width, display height, scale.
		return String.format(MessageKeys.strings[0x8f7 & ~0x7e0d],
				new Object[] { Integer.valueOf(this.stats.getWidth()),
						Integer.valueOf(this.stats.getHeight()),
						Integer.valueOf(this.owner.minecraft.displayWidth),
						Integer.valueOf(this.owner.minecraft.displayHeight),
						Integer.valueOf(this.stats.getScale()) });
	}

	StatusFormatter(GameRenderer gamerenderer, ResolutionScaler scaledResolution) {
		this.owner = gamerenderer;
		this.stats = scaledResolution;
	}
}
