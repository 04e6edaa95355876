/*
 * Shows how long it has been since the service container's startTime, as hours and minutes, or
 * with a third field added when the toggle is on. getText derives the numbers by repeated division
 * and modulo of the elapsed milliseconds. decorateText optionally brackets the result with a glyph
 * pair chosen by the suffix mode.
 */
package unnamed;

public class ElapsedTimeText extends AbstractTextWidget {
    private final Setting showHoursToggle;
    
    public ElapsedTimeText() {
        super(AbilityKeys.strings[0x51ce & ~0x2a00 & (~0x5020 & 0x39de)], ~0x7bf0 & 0x21de);
        new Setting(this, AbilityKeys.strings[~0xc20 & ~0xe20 & (0x4bef & 0x5ef)]);
        this.showHoursToggle = new Setting(this, DialogMessages.strings[0x13fd & 0x63fc & (0x17dc & ~0x5821)]).setBoolean((0xa1 & ~0x6ff6) != 0);
    }
    
    @Override
    public String decorateText(final String text) {
        final StringBuilder builder = new StringBuilder();
        final int mode = this.suffixText.getInt();
        // Whether glyphs are added depends only on whether mode is zero. The glyph row is mode
        // minus an offset, so mode must index an existing row.
        final int flag = (mode != 0) ? (0x11f & 0x3c41) : (0x245 & ~0x77f);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (~0x7f6a & 0x5001)][0x4012 & 0x2840]);
        }
        builder.append(text);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (~0x3bf6 & 0x1341)][0x401 & 0x1041]);
        }
        return builder.toString();
    }
    
    @Override
    public Object getText() {
        // Every call measures afresh from the wall clock, so a change to the system time shifts
        // the shown value.
        final long totalMillis = System.currentTimeMillis() - this.client.serviceContainer.startTime;
        final long hours = totalMillis / (0x43ffef80L & 0x836eeb4L);
        // Each stage keeps the remainder of the previous division, so the smaller units never
        // repeat what the larger unit already counted.
        final long remainder = totalMillis % (0x96870023ca37eea8L & 0x103efe80L);
        final long minutes = remainder / (0x6904ee70L & 0x394a7596044afb60L);
        final long rest = remainder % (0x410fa60L & 0x42a9eee5L);
        // Switching this on adds a third field computed from rest. The stored values themselves
        // stay the same.
        if (this.showHoursToggle.getBoolean()) {
            final long seconds = rest / (0x202007fdL & 0x371c3d52db06cbeaL);
            return String.format(AbilityKeys.strings[~0x3026 & 0x4fd2 & (0x63dd & 0x29df)], hours, minutes, seconds);
        }
        return String.format(AbilityKeys.strings[0x5d7 & 0x61f7 & (0x7d1 & ~0x7e20)], hours, minutes);
    }
}
