package unnamed;

/**
 * Server to client: offers a resource pack by its address and hash. The client answers with a
 * NamedPacket carrying the same hash (at most 40 characters).
 */
public class ResourcePackSendPacket implements Packet2
{
	private String url;
	private String hash;

	public ResourcePackSendPacket(){}

	@Override
	public void read(PacketBuffer io)
	{
		url = io.readString(32767);
		hash = io.readString(40);
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeString(url);
		io.writeString(hash);
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public String getUrl()
	{
		return url;
	}

	public String getHash()
	{
		return hash;
	}
}
