/*
 * Circle shape sent as a float radius and angle followed by the base visibility byte. It is marked
 * circular, and closed stays false unless set later.
 */
package unnamed;

public class CircleShape extends ShapeData {
	@Override
	public void accept(Packet listener) {
		super.visit((GenericPacketListener) listener);
	}
	
    public CircleShape(float radius, float angle, boolean visible) {
        this.radius = radius;
        this.angle = angle;
        this.visible = visible;
        this.circular = true;
    }
    
    @Override
    public void read(PacketBuffer io) {
        radius = io.readFloat();
        angle = io.readFloat();
        // The visibility byte is read after the two floats, mirroring write.
        super.read(io);
    }
    
    public CircleShape(){
    	this.circular = true;
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeFloat(radius);
        io.writeFloat(angle);
        super.write(io);
    }
}
