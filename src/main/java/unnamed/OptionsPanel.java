package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The Keystrokes HUD element: the movement keys in a cross (forward above left, back and right),
 * then, when shown, the sneak key and the space bar across the full width. Each key is a Widget
 * that lights up while its binding is held; this panel holds the box colour they share and lays
 * them out with a 2 pixel gap.
 */
public class OptionsPanel extends AbstractElement {
    private static final float GAP = 2.0F;
    public final Setting colorBackground;
    private final Setting showSneak;
    private final Setting showSpace;
    private final Widget forward;
    private final Widget left;
    private final Widget back;
    private final Widget right;
    private final Widget sneak;
    private final Widget jump;
    private int height;

    public OptionsPanel() {
        super(LabelStrings.strings[0x249]);
        new Setting(this, LabelStrings.strings[0x24a]);
        this.colorBackground = new Setting(this, LabelStrings.strings[0x24b]).setRange(0xFF000000, 0);
        this.showSneak = new Setting(this, LabelStrings.strings[0x24c]).setBoolean(true);
        this.showSpace = new Setting(this, LabelStrings.strings[0x24d]).setBoolean(true);
        OptionsStore keys = this.client.gameSettings;
        this.forward = new Key(this.client, keys.keyForward, this);
        this.left = new Key(this.client, keys.keyLeft, this);
        this.back = new Key(this.client, keys.keyBack, this);
        this.right = new Key(this.client, keys.keyRight, this);
        this.sneak = new KeyNameButton(this.client, keys.keySneak, this);
        this.jump = new ColoredBar(this.client, keys.keyJump, this);
    }

    @Override
    public int getWidth() {
        return (int)this.forward.getWidth() * 3 + (int)GAP * 2;
    }

    @Override
    public int getHeight2() {
        return this.height;
    }

    @Override
    public void render(float x, float y) {
        float step = this.forward.getWidth() + GAP;
        this.drawAt(this.forward, x + step, y);
        this.drawAt(this.left, x, y + step);
        this.drawAt(this.back, x + step, y + step);
        this.drawAt(this.right, x + step * 2.0F, y + step);
        float rowY = y + step * 2.0F;
        if (this.showSneak.getBoolean()) {
            this.drawAt(this.sneak, x, rowY);
            rowY += this.sneak.getHeight() + GAP;
        }
        if (this.showSpace.getBoolean()) {
            this.drawAt(this.jump, x, rowY);
            rowY += this.jump.getHeight() + GAP;
        }
        this.height = (int)(rowY - GAP - y);
    }

    private void drawAt(Widget widget, float x, float y) {
        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 0.0F);
        widget.draw();
        GL11.glPopMatrix();
    }

    /** A plain key: its key name in the middle of a square box. */
    private static class Key extends Widget {
        Key(GameClient client, KeyBinding binding, OptionsPanel panel) {
            super(client, binding, panel);
        }

        @Override
        public void draw() {
            boolean held = this.updateAnimation();
            this.drawBackground(held);
            String keyName = Keyboard.getKeyName(this.setting.getKeyCode());
            this.drawText(keyName, (this.getWidth() - this.context.fontRenderer.getStringWidth(keyName)) / 2.0F, (this.getHeight() - this.context.fontRenderer.fontHeight) / 2.0F + 1.0F, held);
        }
    }
}
