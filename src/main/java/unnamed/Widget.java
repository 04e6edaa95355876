package unnamed;

/**
 * One key of the key display (OptionsPanel): a box drawn at the origin of the current matrix that
 * lights up while its key binding is held, fading in and out over 100 ms. Subclasses size it and
 * draw what it shows on top.
 */
public abstract class Widget {
  protected final GameClient context;
  protected final KeyBinding setting;
  protected final OptionsPanel panel;
  /** 0 while the key is up, 1 while it is held, in between while fading. */
  private float pressProgress;
  private long lastUpdate;

  public Widget(GameClient client, KeyBinding binding, OptionsPanel panel) {
    this.context = client;
    this.setting = binding;
    this.panel = panel;
  }

  /** The side of a plain key box, in GUI pixels. */
  public float getWidth() {
    return 18.0F;
  }

  public float getHeight() {
    return 18.0F;
  }

  public abstract void draw();

  /** Advances the fade toward the key's state and returns whether the key is held. */
  protected boolean updateAnimation() {
    boolean held = this.setting.isKeyDown();
    long now = System.currentTimeMillis();
    float step = this.lastUpdate == 0L ? 1.0F : (now - this.lastUpdate) / 100.0F;
    this.lastUpdate = now;
    this.pressProgress = held ? Math.min(1.0F, this.pressProgress + step) : Math.max(0.0F, this.pressProgress - step);
    return held;
  }

  /** The box in the panel's background colour, more opaque the further the press has faded in. */
  protected void drawBackground(boolean held) {
    int alpha = (int)(96.0F + 112.0F * this.pressProgress);
    int color = RenderUtils.withAlpha(this.panel.colorBackground.getEffectiveInt(), alpha);
    RenderUtils.drawRoundedRectColored(0.0F, 0.0F, this.getWidth(), this.getHeight(), 2.0F, color);
  }

  /**
   * The colour of a cycle at x across the key: a rainbow cycle moves its hue with time and with
   * x, a plain one keeps its colour. A key that is up draws it at half strength.
   */
  protected int getAnimatedColor(ColorCycle cycle, float x, boolean held) {
    int color;
    if (cycle.isReversed()) {
      float period = cycle.getPeriod();
      color = cycle.colorAt((System.currentTimeMillis() - (long)(x * 10.0F)) % (long)period / period);
    } else {
      color = cycle.currentColor();
    }
    return held ? color : RenderUtils.withAlpha(color, (color >>> 24) / 2);
  }

  /** Text in black on a held key and white on a key that is up. */
  protected void drawText(String text, float x, float y, boolean held) {
    this.context.fontRenderer.drawString(text, x, y, held ? 0xFF000000 : 0xFFFFFFFF, false);
  }
}
