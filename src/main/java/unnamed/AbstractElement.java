/*
 * Base for on-screen elements built on Component. Each element gets a numeric scale setting that
 * starts at 1. Subclasses report their width and height and draw themselves at a given position.
 * onHover is an empty hook that subclasses may override.
 */
package unnamed;

public abstract class AbstractElement extends Component
{
  public final Setting scale;
  // The client under the name the HUD elements read; the same instance as Component.client.
  protected final GameClient mc = GameClient.getInstance();
  
  public abstract int getWidth();
  
  public abstract int getHeight2();
  
  public abstract void render(final float p0, final float p1);
  
  public void onHover(final float mouseX, final float mouseY) {
  }
  
  public AbstractElement(final String name) {
    // An element made without a button id passes -1 on to Component.
    this(name, -1);
  }
  
  public AbstractElement(final String name, final int buttonId) {
    super(name, buttonId);
    this.scale = new Setting(this, AbilityKeys.strings[843]).setNumber(Float.valueOf(1.0F)).setFloats(1.6086956F * 0.062162165F, 2.0F, 0.61538464F * 0.1625F);
  }
}
