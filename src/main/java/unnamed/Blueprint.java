/*
 * Carries a centre point, a float scale, a list of block positions and three extent floats between
 * the two ends of a connection. The positions travel as signed byte offsets from the truncated
 * centre, so each one costs three bytes. The full constructor fills the fields on the sending side
 * and write serialises them. On the receiving side the no-argument constructor followed by read
 * rebuilds them, and accept then hands the object to a PacketVisitor. Write and read must keep the
 * same order: three origin floats, scale, offset count, the byte triples, then the three extent
 * floats.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class Blueprint implements Packet2
{
    /**
     * The origin is kept as double but travels as float, so precision beyond float is lost on the
     * receiving side.
     */
    private double originX;
    private double originY;
    private double originZ;
    private float scale;
    private List<PackedVec3> offsets;
    private float extentX;
    private float extentY;
    private float extentZ;

    public Blueprint()
    {
    }

    public Blueprint(double originX, double originY, double originZ, float scale, List<PackedVec3> rotation, Vec3 acceleration)
    {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.scale = scale;
        // Guava copies the list into a new one, so later changes to the caller's list do not reach
        // the blueprint.
        this.offsets = Lists.newArrayList(rotation);

        // With a null vector the three extents stay at their default of zero, and zeros are
        // written.
        if (acceleration != null)
        {
            this.extentX = (float)acceleration.x;
            this.extentY = (float)acceleration.y;
            this.extentZ = (float)acceleration.z;
        }
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeFloat((float)this.originX);
        buffer.writeFloat((float)this.originY);
        buffer.writeFloat((float)this.originZ);
        buffer.writeFloat(this.scale);
        buffer.writeInt(this.offsets.size());
        // The cast truncates toward zero rather than flooring, so 10.7 becomes 10 and -0.5 becomes
        // 0; read uses the same cast, so both ends agree on the base.
        int i = (int)this.originX;
        int j = (int)this.originY;
        int k = (int)this.originZ;

        // positions are sent as byte offsets from the truncated origin
        for (BlockPos blockpos : this.offsets)
        {
            // Each difference must fit a signed byte, -128 to 127, to survive the round trip; for
            // example an origin x of 10.7 and a block x of 13 send 3, and read adds 3 back to 10.
            int l = blockpos.getX() - i;
            int i1 = blockpos.getY() - j;
            int j1 = blockpos.getZ() - k;
            buffer.writeByte(l);
            buffer.writeByte(i1);
            buffer.writeByte(j1);
        }

        buffer.writeFloat(this.extentX);
        buffer.writeFloat(this.extentY);
        buffer.writeFloat(this.extentZ);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.originX = (double)buffer.readFloat();
        this.originY = (double)buffer.readFloat();
        this.originZ = (double)buffer.readFloat();
        this.scale = buffer.readFloat();
        int i = buffer.readInt();
        this.offsets = Lists.newArrayList();
        int j = (int)this.originX;
        int k = (int)this.originY;
        int l = (int)this.originZ;

        for (int i1 = 0; i1 < i; ++i1)
        {
            // readByte returns a signed value, so negative offsets place blocks below or behind
            // the base, for example -2 with a base of 10 gives 8.
            int j1 = buffer.readByte() + j;
            int k1 = buffer.readByte() + k;
            int l1 = buffer.readByte() + l;
            this.offsets.add(new PackedVec3(j1, k1, l1));
        }

        this.extentX = buffer.readFloat();
        this.extentY = buffer.readFloat();
        this.extentZ = buffer.readFloat();
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        this.handle((PacketVisitor)listener);
    }

    public double getOriginX()
    {
        return this.originX;
    }

    public double getOriginY()
    {
        return this.originY;
    }

    public double getOriginZ()
    {
        return this.originZ;
    }

    public float getScale()
    {
        return this.scale;
    }

    public List<PackedVec3> getOffsets()
    {
        return this.offsets;
    }

    public float getExtentX()
    {
        return this.extentX;
    }

    public float getExtentY()
    {
        return this.extentY;
    }

    public float getExtentZ()
    {
        return this.extentZ;
    }
}
