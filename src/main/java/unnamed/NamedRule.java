package unnamed;

/**
 * The "*" entry of a shader options screen: it stands, under the given name, for every option
 * that no screen lists by name, and has no value or alias of its own.
 */
public class NamedRule extends Dependency
{

    public NamedRule(String name)
    {
        super(name, null, null, new String[] {null}, null, null);
    }

}
