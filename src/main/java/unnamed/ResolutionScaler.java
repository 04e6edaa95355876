/*
 * Picks the largest whole GUI scale that leaves the display at least 320 by 240 once scaled,
 * capped by gameSettings.cursorSkin (0 means 1000); when isLoading is true an odd scale above 1
 * drops by one. width and height hold display pixels first and end as the rounded-up scaled size.
 */
package unnamed;

public class ResolutionScaler
{
	/** The scaled width, in coordinates. */
	private final double scaledWidthD;
	private int scale;
	/** The scaled height, in coordinates. */
	private final double scaledHeightD;
	private int height;
	/** The scaled width, in pixels. */
	private int width;

	public double getScaledHeightD()
	{
		return this.scaledHeightD;
	}

	public int getScale()
	{
		return this.scale;
	}

	public int getHeight()
	{
		return this.height;
	}

	public double getScaledWidthD()
	{
		return this.scaledWidthD;
	}

	public ResolutionScaler(GameClient client)
	{
		this.width = client.displayWidth;
		this.height = client.displayHeight;
		this.scale = 1;
		boolean flag = client.isLoading();
		int j = client.gameSettings.cursorSkin;

		if (j == 0)
		{
			j = 1000;
		}

		// E.g. 1920x1080: scale 5 would leave 1080 / 5 = 216 rows, below 240, so scale stays 4 and
		// the size becomes 480x270.
		while (this.scale < j && this.width / (this.scale + 1) >= 320 && this.height / (this.scale + 1) >= 240)
		{
			++this.scale;
		}

		if (flag && this.scale % 2 != 0 && this.scale != 1)
		{
			--this.scale;
		}

		this.scaledWidthD = (double)this.width / (double)this.scale;
		this.scaledHeightD = (double)this.height / (double)this.scale;
		this.width = MathHelper.ceil(this.scaledWidthD);
		this.height = MathHelper.ceil(this.scaledHeightD);
	}

	/**
	 * Gets the scaled width.
	 */
	public int getWidth()
	{
		return this.width;
	}
}
