package unnamed;

/**
 * Steps of a player's login on the server side. AUTHENTICATED means the profile is settled and
 * the player waits for the next tick to be let in.
 */
enum LoginState {
    HELLO,
    KEY,
    AUTHENTICATING,
    AUTHENTICATED,
    ACCEPTED
}
