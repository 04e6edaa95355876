/*
 * Holds one 128x128 dynamic texture for a map item: the constructor registers it under a table
 * prefix plus the item name and zeroes it, updatePixels turns the item's color bytes into pixels
 * and uploads them, and draw renders the map quad and then its markers from the MAP_ICONS atlas.
 */
package unnamed;

import java.util.Iterator;

class MapTexture
{
	final ResourceLocation location;
	private final int[] pixels;
	final DynamicTextureRegistry owner;
	private final ItemInteractor mapData;
	private final DynamicTexture dynamicTexture;

	MapTexture(DynamicTextureRegistry registry, ItemInteractor mapData)
	{
		this.owner = registry;
		this.mapData = mapData;
		this.dynamicTexture = new DynamicTexture(128, 128);
		this.pixels = this.dynamicTexture.getPixels();
		this.location = registry.textureManager.registerTexture(StringTable.strings[0x2f5 & ~0x1c62] + mapData.name, this.dynamicTexture);

		for (int i = 0; i < this.pixels.length; ++i)
		{
			this.pixels[i] = 0;
		}
	}

	final void updatePixels()
	{
		for (int i = 0; i < 16384; ++i)
		{
			// 16384 is 128 * 128 entries; the low two bits pick the shade and the rest the
			// MapColor id, while id 0 becomes a faint black checkerboard of alpha 16 or 24 shifted
			// one step per row, e.g. i 0 gives 16 and i 128 gives 24.
			int l = this.mapData.colors[i] & 255;

			if (l / 4 == 0)
			{
				this.pixels[i] = (i + i / 128 & 1) * 8 + 16 << 24;
			}
			else
			{
				this.pixels[i] = MapColor.BY_ID[l / 4].shade(l & 3);
			}
		}

		this.dynamicTexture.uploadPixels();
	}

	final void draw(boolean visible)
	{
		byte b0 = 0;
		byte b1 = 0;
		VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
		VertexBuilder wr = buffer.getBuffer();
		float f = 0.0F;
		this.owner.textureManager.bindTexture(this.location);
		GlStateManager.enableBlend();
		// Color uses GL_ONE and GL_ONE_MINUS_SRC_ALPHA while alpha uses GL_ZERO and GL_ONE, so the
		// map blends over the scene and destination alpha is kept.
		GlStateManager.blendFunc(1, 771, 0, 1);

		GlStateManager.disableAlpha();
		wr.begin(7, VertexFormats.POSITION_TEX);
		wr.addVertex((double)((float)b0 + f), (double)((float)b1 + 128.0F - f), (double)-0.01F).setTexCoord(0.0D, 1.0D).nextVertex();
		wr.addVertex((double)((float)b0 + 128.0F - f), (double)((float)b1 + 128.0F - f), (double)-0.01F).setTexCoord(1.0D, 1.0D).nextVertex();
		wr.addVertex((double)((float)b0 + 128.0F - f), (double)((float)b1 + f), (double)-0.01F).setTexCoord(1.0D, 0.0D).nextVertex();
		wr.addVertex((double)((float)b0 + f), (double)((float)b1 + f), (double)-0.01F).setTexCoord(0.0D, 0.0D).nextVertex();
		buffer.flushBuffer();
		GlStateManager.enableAlpha();
		GlStateManager.disableBlend();
		this.owner.textureManager.bindTexture(DynamicTextureRegistry.MAP_ICONS);
		int i = 0;
		Iterator iterator = this.mapData.markers.values().iterator();

		while (iterator.hasNext())
		{
			ByteQuad mapcoord = (ByteQuad)iterator.next();

			// With visible true only markers whose icon index is 1 are drawn; with false all are.
			if (!visible || mapcoord.getAlpha() == 1)
			{
				GlStateManager.pushMatrix();
				// Marker coordinates are halved and offset by 64 into the 128 px map; direction
				// steps are 22.5 degrees, e.g. delta 4 turns 90 degrees.
				GlStateManager.translate(b0 + mapcoord.getBeta() / 2.0F + 64.0F, b1 + mapcoord.getGamma() / 2.0F + 64.0F, -0.02F);
				GlStateManager.rotate((mapcoord.getDelta() * 360) / 16.0F, 0.0F, 0.0F, 1.0F);
				GlStateManager.scale(4.0F, 4.0F, 3.0F);
				GlStateManager.translate(-0.125F, 0.125F, 0.0F);
				byte b2 = mapcoord.getAlpha();
				// The icon index picks a cell of a 4 by 4 atlas: index 6 gives column 2, row 1, so
				// u 0.5 to 0.75 and v 0.25 to 0.5.
				float f1 = (float)(b2 % 4 + 0) / 4.0F;
				float f2 = (float)(b2 / 4 + 0) / 4.0F;
				float f3 = (float)(b2 % 4 + 1) / 4.0F;
				float f4 = (float)(b2 / 4 + 1) / 4.0F;
				wr.begin(7, VertexFormats.POSITION_TEX);
				float f5 = -0.001F;
				// Each drawn marker shifts z by -0.001 times its draw count, keeping overlapping
				// icons apart.
				wr.addVertex(-1.0D, 1.0D, (double)((float)i * f5)).setTexCoord((double)f1, (double)f2).nextVertex();
				wr.addVertex(1.0D, 1.0D, (double)((float)i * f5)).setTexCoord((double)f3, (double)f2).nextVertex();
				wr.addVertex(1.0D, -1.0D, (double)((float)i * f5)).setTexCoord((double)f3, (double)f4).nextVertex();
				wr.addVertex(-1.0D, -1.0D, (double)((float)i * f5)).setTexCoord((double)f1, (double)f4).nextVertex();
				buffer.flushBuffer();
				GlStateManager.popMatrix();
				++i;
			}
		}

		GlStateManager.pushMatrix();
		GlStateManager.translate(0.0F, 0.0F, -0.04F);
		GlStateManager.scale(1.0F, 1.0F, 1.0F);
		GlStateManager.popMatrix();
	}
}
