/*
 * Blends four packed ARGB colours in two rounds: the first two are blended, the last two are
 * blended, then the two results are blended. Each channel is weighted by the colour's alpha, and
 * the output alpha is the average of the input alphas.
 */
package unnamed;

public class ColorBlender {
	/**
	 * Averages two ARGB colours, weighting each channel by the colour's alpha.
	 */
	private static int blendColors(int color1, int color2) {
		int alpha1 = (color1 & 0xFF000000) >> 24 & 0xFF;
		int alpha2 = (color2 & 0xFF000000) >> 24 & 0xFF;
		int alpha = (alpha1 + alpha2) / 2;

		// If both colours are fully transparent, weights of 1 keep the division below from
		// dividing by zero. If only one is transparent, the other colour is used for both and the
		// alpha is halved again: alphas 0 and 200 give an average of 100, then 50.
		if (alpha1 == 0 && alpha2 == 0) {
			alpha1 = 1;
			alpha2 = 1;
		} else {
			if (alpha1 == 0) {
				color1 = color2;
				alpha /= 2;
			}

			if (alpha2 == 0) {
				color2 = color1;
				alpha /= 2;
			}
		}

		int r = (color1 >> 16 & 0xFF) * alpha1 + (color2 >> 16 & 0xFF) * alpha2;
		int g = (color1 >> 8 & 0xFF) * alpha1 + (color2 >> 8 & 0xFF) * alpha2;
		int b = (color1 & 0xFF) * alpha1 + (color2 & 0xFF) * alpha2;

		r /= alpha1 + alpha2;
		g /= alpha1 + alpha2;
		b /= alpha1 + alpha2;


		return alpha << 24 | r << 16 | g << 8 | b;
	}
	
	public static int blendFourColors(int c0, int c1, int c2, int c3){
		return blendColors(blendColors(c0, c1), blendColors(c2, c3));
	}
}
