package unnamed;

/**
 * One titled text value of a form, edited through a prompt dialog.
 */
public interface FormField {
    String getValue();

    void setValue(String value);

    String getTitle();
}
