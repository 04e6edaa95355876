/*
 * Pairs two drawable children into one list entry and forwards each mouse and render event to
 * both, acting on each child by its runtime type: Button, TextBox or MultiLineLabel. Clicks and
 * drags go through the press and release helpers. render and mouseReleased go through updateChild,
 * which moves a child to a given y and draws it unless told to skip. Clicks set the shared
 * activeControl field.
 */
package unnamed;

public class CompositeWidget implements ListEntry
{
	/**
	 * Holds the last button that reported a press or the text box that took focus; a click that
	 * hits neither child leaves it unchanged.
	 */
	DrawUtils activeControl;
	private final GameClient host = GameClient.getInstance();
	final DrawUtils first;
	final DrawUtils second;
	
	private boolean pressButton(Button btn, int x, int y, int b3)
	{
		boolean flag = btn.mousePressed(host, x, y);
		if(flag) activeControl = btn;
		return flag;
	}
	
	private void updateLabel(MultiLineLabel lbl, int i1, int i2, int i3, boolean b1)
	{
		lbl.yPosition = i1;
		if(!b1) lbl.drawLabel(host, i2, i3);
	}
	
	private void updateButton(Button btn, int i1, int i2, int i3, boolean b1)
	{
		btn.y = i1;
		if(!b1) btn.render(host, i2, i3);
	}
	
	private void updateTextBox(TextBox box, int i1, boolean b1)
	{
		box.yPosition = i1;
		if(!b1) box.drawTextBox();
	}
	
	@Override
	public void mouseDragged(int i1, int i2, int i3, int i4, int i5, int i6)
	{
		releaseChild(first, i2, i3, i4);
		releaseChild(second, i2, i3, i4);
	}
	
	@Override
	public void mouseReleased(int i1, int i2, int i3)
	{
		updateChild(first, i3, 0, 0, true);
		updateChild(second, i3, 0, 0, true);
	}
	
	public CompositeWidget(DrawUtils first, DrawUtils second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public boolean mouseClicked(int i1, int i2, int i3, int i4, int i5, int i6)
	{
		boolean flag1, flag2;
		// Each child is clicked in its own statement before the results are combined, so the
		// second child is still clicked when the first reports a press.
		flag1 = pressChild(first, i2, i3, i4);
		flag2 = pressChild(second, i2, i3, i4);
		return flag1 || flag2;
	}
	
	private boolean pressChild(DrawUtils child, int i2, int i3, int i4)
	{
		if(child == null) return false;
		if(child instanceof Button) return pressButton((Button) child, i2, i3, i4);
		// A text box click always makes this method return false, even when the box took focus.
		if(child instanceof TextBox) clickTextBox((TextBox) child, i2, i3, i4);
		return false;
	}
	
	private void clickTextBox(TextBox box, int i2, int i3, int i4)
	{
		box.mouseClicked(i2, i3, i4);
		if(box.isFocused()) activeControl = box;
	}

	private void releaseChild(DrawUtils child, int i2, int i3, int i4)
	{
		if(child == null || !(child instanceof Button)) return;
		releaseButton((Button) child, i2, i3, i4);
	}
	
	private void releaseButton(Button btn, int i2, int i3, int i4)
	{
		btn.mouseReleased(i2, i3);
	}
	
	/**
	 * Null and other child types are skipped; buttons and labels also get the mouse position, text
	 * boxes only the new y.
	 */
	private void updateChild(DrawUtils child, int i2, int i3, int i4, boolean b1)
	{
		if(child == null) return;
		if(child instanceof Button)
		{
			Button btn = (Button) child;
			updateButton(btn, i2, i3, i4, b1);
		}
		else
		if(child instanceof TextBox)
		{
			TextBox box = (TextBox) child;
			updateTextBox(box, i2, b1);
		}
		else if(child instanceof MultiLineLabel)
		{
			MultiLineLabel lbl = (MultiLineLabel) child;
			updateLabel(lbl, i2, i3, i4, b1);
		}
	}
	
	public DrawUtils getFirst()
	{
		return first;
	}
	
	public DrawUtils getSecond()
	{
		return second;
	}
	
	@Override
	public void render(int i1, int i2, int i3, int i4, int i5, int i6,
			int i7, boolean b1)
	{
		updateChild(first, i3, i6, i7, false);
		updateChild(second, i3, i6, i7, false);
	}
}
