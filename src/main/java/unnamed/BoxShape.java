/*
 * Box shape whose wire form is width, height and depth as doubles, followed by the base visibility
 * byte; both constructors mark the box closed.
 */
package unnamed;

public class BoxShape extends ShapeData {
    @Override
    public void read(PacketBuffer io) {
        width = io.readDouble();
        height = io.readDouble();
        depth = io.readDouble();
        // The base class reads the visibility byte last, so this call must stay after the three
        // dimensions to match the order in write.
        super.read(io);
    }

    public BoxShape() {
        this.closed = true;
    }

    public BoxShape(double width, double height, double depth, boolean visible) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.visible = visible;
        this.closed = true;
    }

    @Override
    public void accept(Packet listener) {
        super.visit((GenericPacketListener) listener);
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeDouble(width);
        io.writeDouble(height);
        io.writeDouble(depth);
        super.write(io);
    }
}
