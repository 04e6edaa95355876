package unnamed;

import java.util.Collection;

/**
 * Server to client: a map's scale, its markers and the changed rectangle of its 128x128 colours.
 * Each marker is a ByteQuad of type, x, y and rotation; type and rotation share one byte on the
 * wire.
 */
public class MapDataPacket implements Packet2 {
    private int mapId;
    private byte scale;
    private ByteQuad[] markers;
    private int minX;
    private int minY;
    private int width;
    private int height;
    private byte[] colors;

    public MapDataPacket() {
    }

    /**
     * Copies the width by height rectangle at minX, minY out of the map's colours.
     */
    public MapDataPacket(int mapId, byte scale, Collection<ByteQuad> markers, byte[] mapColors, int minX, int minY, int width, int height) {
        this.mapId = mapId;
        this.scale = scale;
        this.markers = markers.toArray(new ByteQuad[markers.size()]);
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
        this.colors = new byte[width * height];

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                this.colors[x + y * width] = mapColors[minX + x + (minY + y) * 128];
            }
        }
    }

    @Override
    public void read(PacketBuffer buffer) {
        this.mapId = buffer.readVarInt();
        this.scale = buffer.readByte();
        this.markers = new ByteQuad[buffer.readVarInt()];

        for (int i = 0; i < this.markers.length; ++i) {
            byte typeAndRotation = buffer.readByte();
            this.markers[i] = new ByteQuad((byte) (typeAndRotation >> 4 & 15), buffer.readByte(), buffer.readByte(), (byte) (typeAndRotation & 15));
        }

        this.width = buffer.readUnsignedByte();
        if (this.width > 0) {
            this.height = buffer.readUnsignedByte();
            this.minX = buffer.readUnsignedByte();
            this.minY = buffer.readUnsignedByte();
            this.colors = buffer.readByteArray();
        }
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeVarInt(this.mapId);
        buffer.writeByte(this.scale);
        buffer.writeVarInt(this.markers.length);

        for (ByteQuad marker : this.markers) {
            buffer.writeByte((marker.getAlpha() & 15) << 4 | marker.getDelta() & 15);
            buffer.writeByte(marker.getBeta());
            buffer.writeByte(marker.getGamma());
        }

        buffer.writeByte(this.width);
        if (this.width > 0) {
            buffer.writeByte(this.height);
            buffer.writeByte(this.minX);
            buffer.writeByte(this.minY);
            buffer.writeByteArray(this.colors);
        }
    }

    @Override
    public void accept(Packet listener) {
        ((PacketVisitor) listener).visit(this);
    }

    public int getMapId() {
        return this.mapId;
    }

    /**
     * Replaces the map's scale and markers and writes the received rectangle into its colours.
     */
    public void applyTo(ItemInteractor map) {
        map.level = this.scale;
        map.markers.clear();

        for (int i = 0; i < this.markers.length; ++i) {
            map.markers.put(StringTable.strings[0xf4] + i, this.markers[i]);
        }

        for (int x = 0; x < this.width; ++x) {
            for (int y = 0; y < this.height; ++y) {
                map.colors[this.minX + x + (this.minY + y) * 128] = this.colors[x + y * this.width];
            }
        }
    }
}
