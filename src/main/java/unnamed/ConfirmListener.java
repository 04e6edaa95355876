/*
 * OK-button handler that sets the dialog's confirmed flag before hiding it, so the modal
 * setVisible(true) in showDialog returns and sees true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener
{
    @Override
	public void actionPerformed(ActionEvent e)
    {
        dialog.confirmed = true;
        dialog.setVisible(false);
    }

    final PromptDialog dialog;

    ConfirmListener(PromptDialog dialog) {
        this.dialog = dialog;
    }
}
