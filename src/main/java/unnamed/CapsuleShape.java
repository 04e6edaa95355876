/*
 * Capsule shape that carries three double dimensions plus a float radius and angle before the base
 * visibility byte; both constructors mark it circular and closed.
 */
package unnamed;

public class CapsuleShape extends ShapeData {
    @Override
    public void read(PacketBuffer io) {
        width = io.readDouble();
        height = io.readDouble();
        depth = io.readDouble();
        // After the three doubles come the two floats, and then super.read takes the visibility
        // byte. Write emits exactly this sequence, so changing one side breaks the other.
        radius = io.readFloat();
        angle = io.readFloat();
        super.read(io);
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeDouble(width);
        io.writeDouble(height);
        io.writeDouble(depth);
        io.writeFloat(radius);
        io.writeFloat(angle);
        super.write(io);
    }

    @Override
    public void accept(Packet listener) {
        super.visit((GenericPacketListener) listener);
    }

    public CapsuleShape(double width, double height, double depth, float radius, float angle, boolean visible) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.radius = radius;
        this.angle = angle;
        this.visible = visible;
        this.circular = true;
        this.closed = true;
    }

    /**
     * The no-argument form is filled in later by read; the closed and circular flags are not on
     * the wire, so they are set here.
     */
    public CapsuleShape() {
        this.closed = true;
        this.circular = true;
    }
}
