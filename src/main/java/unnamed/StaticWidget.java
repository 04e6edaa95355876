/*
 * Material that does not block light and is neither solid nor a normal cube, with no further flags
 * set.
 */
package unnamed;

public class StaticWidget extends Material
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

    @Override
    public boolean isNormalCube()
    {
        return false;
    }


    public StaticWidget(MapColor color)
    {
        super(color);
    }
}
