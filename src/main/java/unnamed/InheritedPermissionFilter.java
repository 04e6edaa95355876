/*
 * Keeps the achievements the target player already holds, except the excluded stat itself,
 * compared by identity; PermissionCommand uses it to choose which held achievements may be revoked
 * along with the excluded one.
 */
package unnamed;

import com.google.common.base.Predicate;

class InheritedPermissionFilter implements Predicate<Achievement>
{
    final Stat excluded;
    final PermissionCommand command;
    final EntityPlayerMP target;

    InheritedPermissionFilter(PermissionCommand command, EntityPlayerMP target, Stat excluded)
    {
        this.command = command;
        this.target = target;
        this.excluded = excluded;
    }

    @Override
    public boolean apply(Achievement other)
    {
        return this.isOtherInheritedBy(other);
    }

    public boolean isOtherInheritedBy(Achievement other)
    {
        return this.target.getAdvancementTracker().hasAchievement(other) && other != this.excluded;
    }
}
