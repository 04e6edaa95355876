package unnamed;

/**
 * What a player-list packet does with each of its entries on the client.
 */
public enum PlayerListAction {
   ADD_PLAYER,
   UPDATE_GAME_MODE,
   UPDATE_LATENCY,
   UPDATE_DISPLAY_NAME,
   REMOVE_PLAYER;
}
