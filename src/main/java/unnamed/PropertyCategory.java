package unnamed;

/**
 * The kind of value a game rule holds. Rules set at start-up are DEFAULT (true or false) or
 * ALTERNATE (a number); a rule created by setting an unknown name is ANY. Asking with ANY
 * matches a rule of every kind.
 */
public enum PropertyCategory {
	ANY,
	DEFAULT,
	ALTERNATE;
}
