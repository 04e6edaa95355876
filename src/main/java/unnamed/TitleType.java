package unnamed;

/**
 * What a TitlePacket does: set the title or subtitle text, set the fade and stay times, hide the
 * title, or hide it and restore the default times.
 */
public enum TitleType {
   TITLE,
   SUBTITLE,
   TIMES,
   CLEAR,
   RESET;
}
