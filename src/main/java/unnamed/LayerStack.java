/*
 * Keeps an ordered set of textured layers for a player model and renders them in the order they
 * were added, but only while enabled. It starts disabled, so adding layers draws nothing until
 * setEnabled(true) is called.
 */
package unnamed;

public class LayerStack {
	private TexturedModel[] layers = new TexturedModel[0];
	private boolean enabled = false;

	public boolean isEnabled() {
		return this.enabled;
	}

	public void renderLayers(ModelPlayer model, AbstractClientPlayer abstractClientPlayer, float partialTicks) {
		if (this.enabled) {
			for (TexturedModel layer : this.layers) {
				layer.render(model, abstractClientPlayer, partialTicks);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void addLayer(TexturedModel layer) {
		this.layers = (TexturedModel[]) DisplayHelper.appendElement(this.layers, layer);
	}
}
