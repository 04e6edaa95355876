/*
 * Describes one selectable language by code, region, display name and text direction. Equality,
 * hashing and ordering use the code alone, so two entries with the same code but different names
 * count as one language and sort together.
 */
package unnamed;

public class LanguageInfo implements Comparable {
    private final String code;
    private final boolean rightToLeft;
    private final String name;
    private final String region;

    public LanguageInfo(String code, String region, String name, boolean rightToLeft) {
        this.code = code;
        this.region = region;
        this.name = name;
        this.rightToLeft = rightToLeft;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // Formats name, then region, through a string-table format string.
        return String.format(DialogMessages.strings[~0x7c86 & 0x4e7b], this.name, this.region);
    }

    @Override
    public boolean equals(Object o) {
        return this == o ? true : (!(o instanceof LanguageInfo) ? false : this.code.equals(((LanguageInfo)o).code));
    }

    public boolean isRightToLeft() {
        return this.rightToLeft;
    }

    public int compareByCode(LanguageInfo other) {
        return this.code.compareTo(other.code);
    }

    @Override
    public int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // A non-LanguageInfo argument throws ClassCastException.
        return this.compareByCode((LanguageInfo)o);
    }
}
