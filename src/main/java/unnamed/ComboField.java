/*
 * Form field whose value is picked from a combo box. Each options row holds a display label in
 * slot 0 and an optional key in slot 1. keyAt returns the key, or the label for one-element rows.
 * populateCombo lists the labels and preselects initialKey. It writes the chosen row's key into
 * value only when the dialog was confirmed with a row selected.
 */
package unnamed;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

final class ComboField extends AbstractFormField {
    final String[][] options;
    final String initialKey;
    final String message;
    
    @Override
	public void populateCombo()
    {
        int selected = -1;
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        int i = 0;
        for ( i = 0; i < options.length; i++ )
        {
            model.addElement( options[i][0] );
            // If several rows share initialKey, the last one wins. If none does, selected stays -1
            // and the combo opens with no selection.
            if ( keyAt( i ).equals( initialKey ) )
                selected = i;
        }
        JComboBox combo = new JComboBox(model);
        combo.setSelectedIndex( selected );
        if (showDialog( combo, message ) && combo.getSelectedIndex() >= 0)
            value = keyAt(combo.getSelectedIndex());
    }
    
    ComboField(String title, String value, String[][] options, String initialKey, String message)
    {
        super(title, value);
        this.options = options;
        this.initialKey = initialKey;
        this.message = message;
    }

    private String keyAt( int i )
    {
        if (options[i].length == 1)
            return options[i][0];
        else 
            return options[i][1];
    }

    @Override
	public String toString()
    {
        int i = 0;
        // Shows the label whose key equals value. If no key matches, it falls back to
        // StringTableQ.strings[16].
        for ( i = 0; i < options.length; i++ )
            if ( keyAt( i ).equals( value ) )
                return options[i][0].toString();
        return StringTableQ.strings[16];
    }


    @Override
	public String getValue()
    {
        return value;
    }
}
