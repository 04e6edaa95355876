package unnamed;

import java.util.Random;

/**
 * A name generator that provides methods for producing multi-part names.
 */
public class NameGenerator {
    private final String[] words;
    private static final NameGenerator INSTANCE = new NameGenerator();
    private final Random random = new Random();

    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    public String generateName() {
        int wordCount = this.random.nextInt(2) + 3;
        String name = StringTableQ.strings[0x24b0 & 0x5814];
        int i = 0;
        while (i < wordCount) {
            if (i > 0) {
                name += StringTableQ.strings[0x17a & 0x485f];
            }
            name += this.words[this.random.nextInt(this.words.length)];
            ++i;
        }
        return name;
    }

    /**
     * Returns the singleton instance of NameGenerator.
     *
     * @return the singleton instance of NameGenerator
     */
    public static NameGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Constructs a new NameGenerator instance and initializes it with a predefined set of words.
     */
    public NameGenerator() {
        this.words = AbilityKeys.strings[0xa64 & ~0x7c5b].split(StringTableQ.strings[0x215b & ~0x7f81]);
    }
}
