package unnamed;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Builds the editable settings that the font effects describe themselves with: a colour, a number
 * within bounds, a whole number, a switch, or a choice among options. Each keeps its value as
 * text (a colour as six hex digits) and hands it back typed from getValue.
 */
final class PropertyDescriptor {
    private PropertyDescriptor() {
    }

    /** A colour, edited in a colour chooser. */
    static FormField create(final String name, Color color) {
        return new AbstractFormField(name, toHex(color)) {
            @Override
            public void populateCombo() {
                Color chosen = JColorChooser.showDialog(null, name, (Color) this.getValue());
                if (chosen != null) {
                    this.value = toHex(chosen);
                }
            }

            @Override
            public Object getValue() {
                return new Color(Integer.parseInt(this.value, 16));
            }
        };
    }

    /** A number between min and max, edited in a spinner in steps of a tenth. */
    static FormField create(String name, float value, final float min, final float max, final String description) {
        return new AbstractFormField(name, String.valueOf(value)) {
            @Override
            public void populateCombo() {
                JSpinner spinner = new JSpinner(new SpinnerNumberModel((double) (Float) this.getValue(), min, max, 0.1D));
                if (this.showDialog(spinner, description)) {
                    this.value = String.valueOf(((Number) spinner.getValue()).floatValue());
                }
            }

            @Override
            public Object getValue() {
                return Float.valueOf(this.value);
            }
        };
    }

    /** A whole number, edited in a spinner. */
    static FormField create(String name, int value, final String description) {
        return new AbstractFormField(name, String.valueOf(value)) {
            @Override
            public void populateCombo() {
                JSpinner spinner = new JSpinner(new SpinnerNumberModel(((Integer) this.getValue()).intValue(), Short.MIN_VALUE, Short.MAX_VALUE, 1));
                if (this.showDialog(spinner, description)) {
                    this.value = String.valueOf(spinner.getValue());
                }
            }

            @Override
            public Object getValue() {
                return Integer.valueOf(this.value);
            }
        };
    }

    /** On or off, edited with a check box. */
    static FormField create(String name, boolean value, final String description) {
        return new AbstractFormField(name, String.valueOf(value)) {
            @Override
            public void populateCombo() {
                JCheckBox box = new JCheckBox();
                box.setSelected((Boolean) this.getValue());
                if (this.showDialog(box, description)) {
                    this.value = String.valueOf(box.isSelected());
                }
            }

            @Override
            public Object getValue() {
                return Boolean.valueOf(this.value);
            }
        };
    }

    /** One of the options; each row holds a label and, optionally, the key that is stored. */
    static FormField create(String name, String value, String[][] options, String description) {
        return new ComboField(name, value, options, value, description);
    }

    private static String toHex(Color color) {
        return String.format(LabelStrings.strings[0x285], color.getRGB() & 0xFFFFFF);
    }
}
