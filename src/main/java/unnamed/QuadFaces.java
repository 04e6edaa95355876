/*
 * Sends a block position followed by exactly four text components.
 */
package unnamed;

public class QuadFaces implements Packet2
{
	private World palette;
	private BlockPos pos;
	private TextComponent[] faces;

	public QuadFaces(World palette, BlockPos pos, TextComponent[] faces)
	{
		// The world is kept only on the constructing side; it is neither written nor read, so a
		// received instance leaves it null.
		this.palette = palette;
		this.pos = pos;
		// Only the first four entries are copied into a new array, so the argument needs at least
		// four entries and any beyond are dropped.
		this.faces = new TextComponent[] {faces[0], faces[1], faces[2], faces[3]};
	}

	public QuadFaces()
	{
	}

	@Override
	public void write(PacketBuffer data)
	{
		data.writeBlockPos(this.pos);

		for(int i = 0; i < 4; ++i)
		{
			data.writeTextComponent(this.faces[i]);
		}
	}

	@Override
	public void read(PacketBuffer data)
	{
		this.pos = data.readBlockPos();
		this.faces = new TextComponent[4];

		for(int i = 0; i < 4; ++i)
		{
			this.faces[i] = data.readTextComponent();
		}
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

	public BlockPos getPos()
	{
		return this.pos;
	}

	public TextComponent[] getFaces()
	{
		return this.faces;
	}
}
