package unnamed;

class WrappedCallback extends Setting {
	final VideoOptions options;

	@Override
	public Setting setValueAndNotify(Object value) {
		Setting result = super.setValueAndNotify(value);
		// After each change, reloads the chunk renderers only while a world is loaded.
		if (this.options.client.currentWorld != null) {
			this.options.client.levelRenderer.requestUpdate();
		}

		return result;
	}

	WrappedCallback(VideoOptions options, Component outer, String text) {
		super(outer, text);
		this.options = options;
	}
}
