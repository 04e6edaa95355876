/*
 * Base shape packet holding the fields every shape subclass uses; on its own it writes only a
 * visibility byte. Subclasses write their own fields first and then call these methods, so this
 * byte always comes last.
 */
package unnamed;

public class ShapeData implements Packet2 {
    protected boolean circular;
    protected float radius;
    protected boolean closed;
    protected boolean visible;
    protected double depth;
    protected double width;
    protected double height;
    protected float angle;

    public float getAngle() {
        return angle;
    }

    public ShapeData(boolean visible) {
        this.visible = visible;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void write(PacketBuffer io) {
        // Visibility is one byte, 1 for true and 0 for false.
        io.writeByte(visible ? 1 : 0);
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The X, Y and Z getters return width, height and depth.
     */
    public double getX() {
        return width;
    }

    public boolean isCircular() {
        return circular;
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    public double getZ() {
        return depth;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public double getY() {
        return height;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void read(PacketBuffer io) {
        // Any nonzero byte reads as visible.
        visible = io.readUnsignedByte() != 0;
    }

    public ShapeData() {
    }
}
