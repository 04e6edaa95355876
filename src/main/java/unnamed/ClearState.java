/*
 * Cached clear depth, clear color and clear stencil, starting at 1, transparent black and 0.
 */
package unnamed;

class ClearState
{
    public double clearDepth;
    public ColorState clearColor;
    public int clearStencil;

    ClearState()
    {
        this.clearDepth = 1.0D;
        this.clearColor = new ColorState(0.0F, 0.0F, 0.0F, 0.0F);
        this.clearStencil = 0;
    }
}
