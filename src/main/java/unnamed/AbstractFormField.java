/*
 * Base for form fields that hold a title, which serves as the key, and a string value. showDialog
 * wraps a given input component in a modal PromptDialog and queues a FocusRequester on the event
 * queue before the blocking setVisible(true) call. Once the dialog closes, it returns the dialog's
 * confirmed flag.
 */
package unnamed;

import java.awt.EventQueue;

import javax.swing.JComponent;

abstract class AbstractFormField implements FormField {

    public AbstractFormField(String title, String value) {
        this.value = value;
        this.title = title;
    }

    String value;
    String title;
    
    @Override
	public Object getValue()
    {
        return value;
    }

    @Override
	public String toString()
    {
        if (value == null)
            return StringTableQ.strings[16];
        return value.toString();
    }

    @Override
	public void setValue(String value)
    {
        this.value = value;
    }

    @Override
	public String getKey()
    {
        return title;
    }

    public boolean showDialog(JComponent component, String message)
    {
        PromptDialog dialog = new PromptDialog(component, title, message);
        dialog.setTitle(title);
        dialog.setLocationRelativeTo(null);
        EventQueue.invokeLater(new FocusRequester(this, component));
        dialog.setVisible(true);
        return dialog.confirmed;
    }
}
