/*
 * Tracks one GL capability's on/off flag so that glEnable or glDisable is called only when the
 * requested value differs from the cached one.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class CapabilityState
{
    private final int capability;
    /**
     * Starts false, so if GL already has the capability on, the first enable() is skipped.
     */
    private boolean enabled = false;

    public CapabilityState(int capabilityIn)
    {
        this.capability = capabilityIn;
    }

    public void enable()
    {
        this.setEnabled(true);
    }

    public void disable()
    {
        this.setEnabled(false);
    }

    public void setEnabled(boolean enabledIn)
    {
        if (enabledIn != this.enabled)
        {
            this.enabled = enabledIn;

            if (enabledIn)
            {
                GL11.glEnable(capability);
            }
            else
            {
                GL11.glDisable(capability);
            }
        }
    }
}
