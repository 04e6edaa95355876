/*
 * A text widget that shows the client world's position and can wrap the text in glyph-table
 * entries picked by the suffixText setting.
 */
package unnamed;

public class CoordinatesFormatter extends AbstractTextWidget
{
	@Override
	public Object getText()
	{
		// Concatenates the position's X, Y and Z with DialogMessages entries; getPosition is
		// called once per coordinate.
		return DialogMessages.strings[0x306f & 0x60eb & (0x70b3 & 0x973)] + GameClient.getInstance().world.getPosition().getX() + DialogMessages.strings[0x4f74 & 0x66bf & (~0x4640 & ~0x6652)] + GameClient.getInstance().world.getPosition().getY() + DialogMessages.strings[0x4575 & 0x5375 & (0x22bd & 0x22ad)] + GameClient.getInstance().world.getPosition().getZ();
	}

	@Override
	public String decorateText(String text)
	{
		StringBuilder buffer = new StringBuilder();
		int mode = suffixText.getInt();
		// The text is only wrapped with glyph table entries while a mode is active
		int styled = mode != 0 ? 0x4833 & 0x1081 : ~0x5ab5 & 0x1834;

		if (styled != 0)
		{
			// The row comes from mode minus a fixed offset; one fixed column supplies the prefix,
			// and another supplies the suffix appended after the text.
			buffer.append(glyphTable[mode - (0x48a9 & ~0x7dee)][0x2042 & 0x1210]);
		}

		buffer.append(text);

		if (styled != 0)
		{
			buffer.append(glyphTable[mode - (0x162d & ~0x5f7e)][0x341d & ~0x7ffe]);
		}

		return buffer.toString();
	}

	public CoordinatesFormatter()
	{
		super(ShaderStrings.strings[0x722d & 0x122d & (0x6a67 & 0x6fef)]);
	}
}
