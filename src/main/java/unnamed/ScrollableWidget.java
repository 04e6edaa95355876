/*
 * Material that does not block light and is neither solid nor a normal cube, and marks itself
 * replaceable when constructed.
 */
package unnamed;

public class ScrollableWidget extends Material
{
    @Override
    public boolean blocksLight()
    {
        return false;
    }

    @Override
    public boolean isSolid()
    {
        return false;
    }


    public ScrollableWidget(MapColor color)
    {
        super(color);
        this.setReplaceable();
    }

    @Override
    public boolean isNormalCube()
    {
        return false;
    }
}
