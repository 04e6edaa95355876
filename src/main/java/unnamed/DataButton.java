package unnamed;

/**
 * A button that can carry a {@link OptionKey}.
 */
public class DataButton extends Button
{
    
    /**
     * The option attached to this button, or null
     */
    private final OptionKey payload;
    
    /**
     * Returns null for buttons built without an option.
     */
    public OptionKey getPayload()
    {
        return this.payload;
    }

    /**
     * Creates a button of the default size, 150 by 20.
     */
    public DataButton(int id, int xPos, int yPos, OptionKey profile, String displayString)
    {
        super(id, xPos, yPos, 150, 20, displayString);
        this.payload = profile;
    }
    
    public DataButton(int id, int xPos, int yPos, String displayString)
    {
        this(id, xPos, yPos, (OptionKey)null, displayString);
    }
    
    /**
     * A button of custom size that carries no option.
     */
    public DataButton(int buttonId, int x, int y, int widthIn, int heightIn, String buttonText)
    {
        super(buttonId, x, y, widthIn, heightIn, buttonText);
        this.payload = null;
    }

}
