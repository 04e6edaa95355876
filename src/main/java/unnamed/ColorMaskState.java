/*
 * Cached per-channel color write flags, all starting true, which GlStateManager compares before
 * calling glColorMask.
 */
package unnamed;

class ColorMaskState
{
    public boolean redMask;
    public boolean greenMask;
    public boolean blueMask;
    public boolean alphaMask;

    ColorMaskState()
    {
        this.redMask = true;
        this.greenMask = true;
        this.blueMask = true;
        this.alphaMask = true;
    }
}
