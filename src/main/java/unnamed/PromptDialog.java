/*
 * Modal input dialog laid out with GridBagLayout at a fixed 320x175 size. It has a white message
 * band with a read-only wrapping text area, a row with the title label and the caller's component,
 * and OK and Cancel buttons. confirmed starts false; the OK button's ConfirmListener sets it and
 * hides the dialog, and callers read it once setVisible(true) returns.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

class PromptDialog extends JDialog{
    public boolean confirmed = false;
    public PromptDialog(JComponent component, String title, String message) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLayout(new GridBagLayout());
        setModal(true);
        // A spinner's text field is narrowed to 4 columns, using the same DefaultEditor cast as
        // FocusRequester.
        if (component instanceof JSpinner)
            ((JSpinner.DefaultEditor)((JSpinner) component).getEditor()).getTextField().setColumns(4);
        JPanel messagePanel = new JPanel();
        messagePanel.setLayout(new GridBagLayout());
        // The message band is row 0, spanning both grid columns with fill 1
        // (GridBagConstraints.BOTH) and horizontal weight only. A one-pixel black line runs under
        // it.
        getContentPane().add(messagePanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        messagePanel.setBackground(Color.white);
        messagePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.black));
        JTextArea messageArea = new JTextArea(message);
        messagePanel.add(messageArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, 1, new Insets(5, 5, 5, 5), 0, 0));
        messageArea.setWrapStyleWord(true);
        messageArea.setLineWrap(true);
        messageArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        messageArea.setEditable(false);
        JPanel inputPanel = new JPanel();
        getContentPane().add(inputPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 10, 0, new Insets(5, 5, 0, 5), 0, 0));
        inputPanel.add(new JLabel(title + StringTableQ.strings[548]));
        inputPanel.add(component);
        JPanel buttonPanel = new JPanel();
        // Anchor 13 is GridBagConstraints.EAST, so the buttons sit right-aligned under the input
        // row.
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 13, 0, new Insets(0, 0, 0, 0), 0, 0));
        JButton okButton = new JButton(StringTableQ.strings[304]);
        buttonPanel.add(okButton);
        okButton.addActionListener(new ConfirmListener(this));
        JButton cancelButton = new JButton(StringTableQ.strings[302]);
        buttonPanel.add(cancelButton);
        cancelButton.addActionListener(new CancelListener(this));
        setSize(new Dimension(320, 175));
    }
}
