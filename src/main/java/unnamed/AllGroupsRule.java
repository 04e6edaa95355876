package unnamed;

/**
 * The profile entry of the shader options: its values are the names of the option groups, and
 * its value is the group whose settings all the options hold right now ("" when none does).
 * Stepping to another group sets every option that group names to the group's value.
 */
public class AllGroupsRule extends Dependency
{
    private final PropertyGroup[] groups;
    private final Dependency[] options;
    private String current = StringTable3.strings[0x2d];

    public AllGroupsRule(PropertyGroup[] groups, Dependency[] options)
    {
        super(ExtraStringTable.strings[0x3fe], StringTable3.strings[0x2d], StringTable3.strings[0x2d], namesOf(groups), StringTable3.strings[0x2d], null);
        this.groups = groups;
        this.options = options;
        this.updateState();
    }

    private static String[] namesOf(PropertyGroup[] groups)
    {
        String[] names = new String[groups.length];
        for (int i = 0; i < groups.length; ++i)
        {
            names[i] = groups[i].getName();
        }
        return names;
    }

    /**
     * Looks again which group the options match, after any of them changed.
     */
    public void updateState()
    {
        this.current = StringTable3.strings[0x2d];
        for (PropertyGroup group : this.groups)
        {
            if (this.matches(group))
            {
                this.current = group.getName();
                return;
            }
        }
    }

    private boolean matches(PropertyGroup group)
    {
        for (String key : group.getKeys())
        {
            Dependency option = this.find(key);
            if (option != null && !group.getValue(key).equals(option.getValue()))
            {
                return false;
            }
        }
        return true;
    }

    private Dependency find(String name)
    {
        for (Dependency option : this.options)
        {
            if (option != null && name.equals(option.getName()))
            {
                return option;
            }
        }
        return null;
    }

    private int currentIndex()
    {
        for (int i = 0; i < this.groups.length; ++i)
        {
            if (this.groups[i].getName().equals(this.current))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getValue()
    {
        return this.current;
    }

    @Override
    public void nextValue()
    {
        this.select(this.currentIndex() + 1);
    }

    @Override
    public void previousValue()
    {
        int index = this.currentIndex();
        this.select(index < 0 ? this.groups.length - 1 : index - 1);
    }

    private void select(int index)
    {
        if (this.groups.length == 0)
        {
            return;
        }
        PropertyGroup group = this.groups[(index % this.groups.length + this.groups.length) % this.groups.length];
        for (String key : group.getKeys())
        {
            Dependency option = this.find(key);
            String wanted = group.getValue(key);
            if (option != null && option.isValidValue(wanted))
            {
                // An option only steps through its own values, so it is stepped until it holds
                // the wanted one.
                for (int i = 0; i < option.getValues().length && !wanted.equals(option.getValue()); ++i)
                {
                    option.nextValue();
                }
            }
        }
        this.updateState();
    }
}
