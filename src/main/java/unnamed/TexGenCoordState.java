/*
 * Cached switch and generation mode for one texture coordinate; the mode starts at -1, so the
 * first texGen call reaches GL.
 */
package unnamed;

class TexGenCoordState
{
    public CapabilityState cap;
    public int coord;
    public int mode = -1;

    public TexGenCoordState(int coordSet, int capability)
    {
        this.coord = coordSet;
        this.cap = new CapabilityState(capability);
    }
}
