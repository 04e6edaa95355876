/*
 * Option widget that shows the key name of its binding's key code, centred on its background, at
 * half the base height and a scaled-up base width.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public class KeyNameButton extends Widget
{
  @Override
  public float getWidth() {
    return super.getWidth() * (2.3243244F * 1.2906977F) + 3.2098765F * 1.2461538F;
  }
  
  @Override
  public void draw() {
    boolean enabled = updateAnimation();
    drawBackground(enabled);
    String keyName = Keyboard.getKeyName(setting.getKeyCode());
    // Centred in the box and moved 1 pixel down: a width of 60 and a 20-pixel name give x 20.
    drawText(keyName, (getWidth() - context.fontRenderer.getStringWidth(keyName)) / 2.0F, (getHeight() - context.fontRenderer.fontHeight) / 2.0f + 1.0F, enabled);
  }
  
  public KeyNameButton(GameClient client, KeyBinding binding, OptionsPanel panel) {
    super(client, binding, panel);
  }
  
  @Override
  public float getHeight() {
    return super.getHeight() / 2.0f;
  }
}
