package unnamed;

/**
 * Which part of the world border a WorldBorderPacket carries. INITIALIZE carries all of it.
 */
public enum WorldBorderAction {
   SET_SIZE,
   LERP_SIZE,
   SET_CENTER,
   INITIALIZE,
   SET_WARNING_TIME,
   SET_WARNING_DISTANCE;
}
