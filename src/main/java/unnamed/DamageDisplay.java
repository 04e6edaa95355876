/*
 * Shows a distance reading that appears and then clears, driven by events. Each ContainerEvent
 * received while the widget is enabled stores the distance from the current focus's eye position
 * to the event's container, and stamps the time. getText shows that value only until a fixed
 * timeout has passed. After the timeout it falls back to zero. decorateText can wrap the text in a
 * pair of glyphs and appends the chosen label option, so the setting fields shape every frame's
 * output.
 */
package unnamed;

public class DamageDisplay extends AbstractTextWidget {
    private final Setting countWidget;
    private final Setting labelWidget;
    private long lastHitTime;
    private double displayedDamage;
    
    public DamageDisplay() {
        super(MessageKeys.strings[0x31fa & 0x28fb & (0x63fe & 0x1be)], 0x181e & 0x28f);
        new Setting(this, MessageKeys.strings[~0x1844 & ~0x6e04 & (~0x4f40 & 0x67fb)]);
        this.countWidget = new Setting(this, AbilityKeys.strings[0x2e40 & 0x3658 & (0x165d & 0x1257)]).setNumber(0x6003 & ~0x7cdd).setIntTriple(0x2040 & 0x82, 0x200c & ~0x6bd7, 0x1e0b & ~0x7fde);
        final Setting modeSetting = new Setting(this, AbilityKeys.strings[0x665b & ~0x1cb2 & (~0x7db4 & ~0x58b8)]).setNumber(0x844 & 0x4182);
        final String[] options3 = new String[0x1026 & 0x2813];
        options3[~0x47de & 0x4490] = StringTable4.strings[0x47b8 & 0x4738 & (0x3beb & ~0x2891)];
        options3[0x5311 & 0x2485] = StringTable.strings[0x1377 & ~0x7c08 & (~0x5499 & ~0x5c9a)];
        this.labelWidget = modeSetting.setStrings(options3);
        // Registering here subscribes each new instance to the bus through a method reference
        // bound to that instance, so onHit runs for every ContainerEvent from construction onward.
        this.client.serviceContainer.getEventBus().register(ContainerEvent.class, this::onHit);
    }
    
    public void onHit(final ContainerEvent event) {
        if (!this.isEnabled()) {
            return;
        }
        // The eye position is taken with a partial-tick argument of 1.0, and the raw distance is
        // stored without rounding. Rounding happens later, in the format pattern.
        this.displayedDamage = event.getContainer().position.distanceTo(this.client.getCurrentFocus().getPositionEyes(1.0f));
        this.lastHitTime = System.currentTimeMillis();
    }
    
    @Override
    public Object getText() {
        // clear the value once the timeout has passed
        if (System.currentTimeMillis() - this.lastHitTime > (0xdc88b3b080c02ff3L & 0x23774c4f002007d8L)) {
            this.displayedDamage = 0.0;
        }
        // The pattern is built each call by splicing countWidget's integer between two table
        // strings. Math.min caps the shown distance at a fixed ceiling, so a far hit never prints
        // beyond it.
        return String.format(AbilityKeys.strings[0x1b74 & 0x3f74 & (0xede & 0x2cc)] + this.countWidget.getInt() + StringTable.strings[0xd59 & 0x291b & (~0x446 & ~0x80c)], Math.min(3.391304347826087 * 0.8846153846153846, this.displayedDamage));
    }
    
    @Override
    public String decorateText(final String text) {
        final StringBuilder builder = new StringBuilder();
        final int mode = this.suffixText.getInt();
        // flag depends only on whether mode is zero. When flag is nonzero, mode minus an offset
        // selects the glyph row, so that row must exist in glyphTable.
        final int flag = (mode != 0) ? (0x2c43 & 0x5001) : (0x204 & 0x1051);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (0x103 & 0x2039)][~0x5fda & 0x5148]);
        }
        // The label is looked up in labelWidget's value list at its selected integer plus an
        // offset. That index must stay within the list's size.
        builder.append(text).append(StringTableQ.strings[~0x2100 & ~0x3504 & (~0x5ea0 & 0x11de)]).append(this.labelWidget.getValues().get(this.labelWidget.getInt() + (~0x7bfc & 0x8d)));
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (0xeb1 & 0x6149)][0x291 & 0x5]);
        }
        return builder.toString();
    }
}
