package unnamed;

import java.util.Comparator;

import org.lwjgl.opengl.DisplayMode;

/**
 * Orders display modes ascending by width, then height, then bits per pixel, then refresh rate,
 * so the last of a sorted array is the largest and best.
 */
public class DisplayModeComparator implements Comparator<DisplayMode> {
	@Override
	public int compare(DisplayMode first, DisplayMode second) {
		if (first.getWidth() != second.getWidth()) {
			return first.getWidth() - second.getWidth();
		} else if (first.getHeight() != second.getHeight()) {
			return first.getHeight() - second.getHeight();
		} else if (first.getBitsPerPixel() != second.getBitsPerPixel()) {
			return first.getBitsPerPixel() - second.getBitsPerPixel();
		} else {
			return first.getFrequency() - second.getFrequency();
		}
	}
}
