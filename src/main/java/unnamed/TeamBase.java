/*
 * Abstract team contract. isSameTeam compares by identity, so two distinct instances with equal
 * names count as different teams, and null never matches.
 */
package unnamed;

import java.util.Collection;

public abstract class TeamBase
{
    public boolean isSameTeam(final TeamBase other) {
        return other != null && this == other;
    }

    public abstract String getName();

    public abstract String formatName(final String s);

    public abstract boolean allowsFriendlyFire();

    public abstract boolean canSeeFriendlyInvisibles();

    public abstract DeathMessageVisibility getNameTagVisibility();

    public abstract DeathMessageVisibility getDeathMessageVisibility();

    public abstract Collection<String> getMembers();
}
