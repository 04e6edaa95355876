/*
 * Receives download callbacks and draws the current title and the status with a percentage until
 * onFinished is called, after which the next draw closes the screen.
 */
package unnamed;

public class ProgressScreen extends GuiScreenBase implements DownloadListener {
	private String title = StringTableQ.strings[0x10];
	private String status;
	private int progress;
	private boolean finished;
	
	@Override
	public void onFinished() {
		finished = true;
	}

	public ProgressScreen() {
		status = StringTableQ.strings[0x10];
	}

	@Override
	public void setStatus(String string) {
		status = string;
		setProgress(0);
	}

	@Override
	public void setProgress(int percent) {
		progress = percent;
	}

	@Override
	public void setTitle(String string) {
		title = string;
		// A new title resets the status to a fixed string and, through setStatus, resets the
		// progress to 0.
		setStatus(StringTable3.strings[0x1c2]);
	}

	@Override
	public void setDescription(String string) {
		this.setTitle(string);
	}

	@Override
	public void drawScreen(int i, int i1, float f) {
		if (finished) {
			minecraft.displayGuiScreen((GuiScreenBase) null);
		} else {
			renderBackground();
			drawCenteredString(fontRenderer, title, width / 2, 70, 16777215);
			drawCenteredString(fontRenderer, status + StringTableQ.strings[0x5a] + progress + StringTable.strings[0x27], width / 2, 90, 16777215);
			super.drawScreen(i, i1, f);
		}
	}
}
