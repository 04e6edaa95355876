package unnamed;

/**
 * The maker of the graphics driver, as InputUtil.detectPlatform reads it from the start of the
 * GL vendor string; UNKNOWN when the vendor is not known yet or matches none.
 */
public enum OperatingSystem {
    LINUX,
    MAC_OS,
    SOLARIS,
    WINDOWS,
    OTHER,
    UNKNOWN;
}
