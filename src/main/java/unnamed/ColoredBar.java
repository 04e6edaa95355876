/*
 * Option widget drawn as a thin horizontal gradient on its background, at half the base height and
 * a scaled-up base width. Both ends take the panel's background colour through getAnimatedColor at
 * their own x positions, so the animation can shade them differently.
 */
package unnamed;

public class ColoredBar extends Widget
{
  @Override
  public float getHeight() {
    return super.getHeight() / 2.0f;
  }
  
  @Override
  public void draw() {
    boolean enabled = updateAnimation();
    drawBackground(enabled);
    float start = getWidth() / 2.0f - 2.881356F * 3.4705882F;
    float end = getWidth() / 2.0f + 0.7794118F * 12.830188F;
    int colorA = getAnimatedColor(panel.colorBackground.getRange(), start, enabled);
    int colorB = getAnimatedColor(panel.colorBackground.getRange(), end, enabled);
    // The bar is one pixel tall, from y 3 to 4, and its ends are cut to whole pixels.
    RenderUtils.drawGradientQuadAt((int) start, 3, (int) end, 4, colorA, colorB, colorA, colorB, 0);
  }
  
  @Override
  public float getWidth() {
    return super.getWidth() * (2.387097F * 1.2567567F) + 0.3846154F * 10.4F;
  }
  
  public ColoredBar(GameClient client, KeyBinding binding, OptionsPanel panel) {
    super(client, binding, panel);
  }
}
