/*
 * Material that neither blocks light nor counts as solid or a normal cube, and marks itself
 * collision-ignoring when constructed.
 */
package unnamed;

public class ClosableWidget extends Material
{
    @Override
    public boolean blocksLight()
    {
        return false;
    }

    @Override
    public boolean isNormalCube()
    {
        return false;
    }


    public ClosableWidget(MapColor color)
    {
        super(color);
        this.setIgnoreCollision();
    }

    @Override
    public boolean isSolid()
    {
        return false;
    }
}
