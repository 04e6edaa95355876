package unnamed;

import java.util.concurrent.Callable;

class ModelKeyCallable implements Callable
{
    /** Reference to the SaveState object. */
    final SaveState owner;

    @Override
    public Object call()
    {
        return this.toText();
    }
    ModelKeyCallable(SaveState owner)
    {
        this.owner = owner;
    }
    /**
     * Position text comes from CrashReportCategory.formatPosition using the owner's spawn x, y and z.
     */
    public String toText()
    {
        return CrashReportCategory.formatPosition(owner.spawnX, owner.spawnY, owner.spawnZ);
    }

}
