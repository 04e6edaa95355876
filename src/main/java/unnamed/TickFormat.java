package unnamed;

/**
 * Time in game ticks (20 a second) as a clock text.
 */
public class TickFormat {

	/**
	 * Whole minutes and two-digit seconds, e.g. 1:05 for 1300 ticks; the partial second is dropped.
	 */
	public static String formatTicks(int ticks) {
		int seconds = ticks / 20;
		int minutes = seconds / 60;
		seconds = seconds % 60;
		return seconds < 10 ? minutes + ShaderStrings.strings[0x1b8] + seconds : minutes + ":" + seconds;
	}
}
