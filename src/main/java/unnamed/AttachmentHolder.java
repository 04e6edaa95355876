/*
 * Holds one JsonSerializable attachment and an int count, each set and read through plain
 * accessors.
 */
package unnamed;

public class AttachmentHolder {
	private JsonSerializable attachment;
	private int count;

	public <T extends JsonSerializable> T getAttachment() {
		// The cast is unchecked, so a wrong T only fails with a ClassCastException where the
		// caller uses the result.
		return (T) this.attachment;
	}

	public void setCount(int i) {
		this.count = i;
	}

	public void setAttachment(JsonSerializable jsonserializable) {
		this.attachment = jsonserializable;
	}

	public int getCount() {
		return this.count;
	}
}
