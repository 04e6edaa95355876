package unnamed;

/**
 * The operating system the game runs on, as SystemUtil.detectOs reads it from the os.name
 * property: Windows, macOS, Solaris and Linux or other Unix, in that order, then anything else.
 */
public enum OsFamily {
	PRIMARY,
	SECONDARY,
	TERTIARY,
	QUATERNARY,
	OTHER;
}
