/*
 * Counts main-inventory slots whose stack has either of two item ids, and shows that count with a
 * fixed suffix plus optional glyph brackets.
 */
package unnamed;

import java.util.stream.Stream;

public class EntityCountText extends AbstractTextWidget {
    public EntityCountText() {
        super(DialogMessages.strings[0x47ba & ~0x2860 & (0xdc & ~0x5e05)], 0xd12 & 0x30d3);
    }
    
    @Override
    public String decorateText(final String text) {
        final StringBuilder builder = new StringBuilder();
        final int mode = this.suffixText.getInt();
        final int flag = (mode != 0) ? (0x303 & 0x82d) : (~0x5ff6 & 0x1e0);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (0x721 & 0x801)][~0x7bfa & 0x204a]);
        }
        builder.append(text).append(DialogMessages.strings[0x1db9 & 0xef9 & (~0x4d20 & 0x24df)]);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (0x1ec3 & 0x21)][0x4033 & 0x2009]);
        }
        return builder.toString();
    }
    
    @Override
    public Object getText() {
        // Null slots are skipped, and each matching slot counts once whatever its stack size. The
        // stream's long count is narrowed to int.
        return (int)Stream.of(this.client.world.inventory.mainInventory).filter(stack -> stack != null && (stack.getItemId() == (0x7045 & 0x4355) || stack.getItemId() == (0x5225 & 0x4035)) ? ((0x1429 & 0x2007) != 0) : ((0x4100 & ~0x5dd7) != 0)).count();
    }
}
