package unnamed;

/**
 * One named, editable value of an effect's settings: the effect reads it by key, and the settings
 * form shows the key, lets the user change the value in a prompt, and stores it as text.
 */
public interface FormField {
    String getKey();

    Object getValue();

    void setValue(String value);

    /**
     * Shows the prompt for a new value.
     */
    void populateCombo();
}
