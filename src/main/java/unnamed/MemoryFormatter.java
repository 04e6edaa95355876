package unnamed;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public final class MemoryFormatter {
    public static String formatPhysicalMemory() {
        long totalMemory = ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize();
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is mapped to Long.MAX_VALUE.
        long absTotalMemory = (totalMemory == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(totalMemory));
        if (absTotalMemory < 1024L) {
             return totalMemory + AbilityKeys.strings[440];
        }

        String unit = AbilityKeys.strings[441];
        long scaledMemory = absTotalMemory;
        CharacterIterator ci = new StringCharacterIterator(unit);

        // Each step divides the value by 1024 and advances to the next unit character
        for (int shift = 40; shift >= 0 && absTotalMemory > 0xfffccccccccccccL >> shift; shift -= 10) {
            scaledMemory >>= 10;
            ci.next();
        }

        // Multiply by the sign of the original value to reinstate the correct sign
        long convertedMemory = scaledMemory * Long.signum(totalMemory);
        return String.format(AbilityKeys.strings[442], (convertedMemory) / 1024.0, ci.current());
    }
}
