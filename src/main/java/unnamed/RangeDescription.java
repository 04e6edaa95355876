/*
 * A Callable that builds the text for a crash-report section from a number. call() returns the
 * same string as getRangeDescription.
 */
package unnamed;

import java.util.concurrent.Callable;

class RangeDescription implements Callable {

    final int trackingRange;
    final Tracker tracker;

    @Override
    public Object call() {
        return getRangeDescription();

    }

    public String getRangeDescription() {
        // The number is concatenated as decimal text between two table strings; for a value of 3,
        // the text "3" sits between them.
        String description = AbilityKeys.strings[0x467b & 0x333f] + trackingRange + AbilityKeys.strings[~0x3dc3 & 0x137c];

        // Integer.MAX_VALUE gets extra text around it. trackEntity passes that value for hanging
        // entities and EnderCrystal.
        if (trackingRange == Integer.MAX_VALUE)
            description = AbilityKeys.strings[0x33d & 0x427d] + description + StringTableQ.strings[~0x7ea2 & 0x685a];

        return description;
    }

    RangeDescription(Tracker tracker, int trackingRange) {
        this.tracker = tracker;
        this.trackingRange = trackingRange;
    }
}
