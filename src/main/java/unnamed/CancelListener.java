package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The cancel button of a PromptDialog: hides the dialog without confirming it.
 */
class CancelListener implements ActionListener
{
    @Override
	public void actionPerformed(ActionEvent e)
    {
        dialog.confirmed = false;
        dialog.setVisible(false);
    }

    final PromptDialog dialog;

    CancelListener(PromptDialog dialog) {
        this.dialog = dialog;
    }
}
