package unnamed;

class WrappedCallback extends Setting {
	final VideoOptions options;

	@Override
	public Setting setValueAndNotify(Object value) {
		Setting result = super.setValueAndNotify(value);
		// After each change, flushes the channel only while a request is pending.
		if (this.options.host.pendingRequest != null) {
			this.options.host.channel.flush();
		}

		return result;
	}

	WrappedCallback(VideoOptions options, Component outer, String text) {
		super(outer, text);
		this.options = options;
	}
}
