/*
 * Supplies, on call, the text from PlatformInfo.describe for a crash report section.
 */
package unnamed;

import java.util.concurrent.Callable;

class PlatformReport implements Callable
{
    final CrashReport owner;

    public String describePlatform()
    {
        return PlatformInfo.describe();
    }

    PlatformReport(CrashReport owner)
    {
        this.owner = owner;
    }

    @Override
    public Object call()
    {
        return this.describePlatform();
    }
}
