package unnamed;

/**
 * A button of the shader options screen that carries the option it changes.
 */
public class DependencyButton extends Button
{
    private final Dependency dependency;

    public DependencyButton(int id, int x, int y, int widthIn, int heightIn, Dependency dependency, String text)
    {
        super(id, x, y, widthIn, heightIn, text);
        this.dependency = dependency;
    }

    public Dependency getDependency()
    {
        return this.dependency;
    }
}
