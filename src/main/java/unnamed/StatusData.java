/*
 * Mutable holder for the status that StatusReporter publishes: a title, a message and a detail
 * string, plus a minimum and maximum count, each count clamped to at least 1 by its setter.
 */
package unnamed;

class StatusData {
	private String title;
	private int minimum;
	private String message;
	private int maximum;
	private String detail;

	/**
	 * Returns true when at least one of detail, title or message is non-null, and false only when
	 * all three are null.
	 */
	public boolean isUnset() {
		return detail == null && title == null && message == null ? false : true;
	}

	public void setMaximum(int maximum) {
		this.maximum = Math.max(1, maximum);
	}

	public StatusData() {
		super();
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetail() {
		return detail;
	}

	public String getTitle() {
		return title;
	}

	public int getMinimum() {
		return minimum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMinimum(int minimum) {
		// Zero or negative input becomes 1, so the setMinimum(0) in a status reset stores 1.
		this.minimum = Math.max(1, minimum);
	}

	public String getMessage() {
		return message;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getMaximum() {
		return maximum;
	}
}
