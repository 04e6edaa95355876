/*
 * Holds a captured x, y and z position and, when called, returns it formatted by
 * CrashReportCategory.formatPosition as the call's result.
 */
package unnamed;

import java.util.concurrent.Callable;

class ColorStringTask implements Callable {
    final double x;
    final World2 owner;
    final double z;
    final double y;

    @Override
    public Object call()
    {
        return describe();
    }

    ColorStringTask(World2 owner, double x, double y, double z)
    {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String describe()
    {
        return CrashReportCategory.formatPosition(x, y, z);
    }
}
