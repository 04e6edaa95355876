/*
 * Event-queue task that moves keyboard focus to a dialog's input component. For a JSpinner, focus
 * goes to the text field of its editor, which is cast to JSpinner.DefaultEditor.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JSpinner;

class FocusRequester implements Runnable {

    @Override
	public void run() {
        JComponent component = this.component;
        if (component instanceof JSpinner)
            component = ((JSpinner.DefaultEditor)((JSpinner) this.component).getEditor()).getTextField();
        component.requestFocusInWindow();
    }

    FocusRequester(AbstractFormField field, JComponent component) {
        this.field = field;
        this.component = component;
    }

    final AbstractFormField field;
    final JComponent component;
}
