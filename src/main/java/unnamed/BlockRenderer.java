package unnamed;

import java.util.List;

/**
 * Puts the quads of a baked block model into a buffer. Every quad is lit flat: a face quad with
 * the light of the block it faces, a general quad with the light at the block's own position.
 * Tinted quads take the block's colour at the position. Face quads against a neighbour that hides
 * that side are left out when sides are checked.
 */
public class BlockRenderer {

	/**
	 * Renders with side checks; true when at least one quad went into the buffer.
	 */
	public boolean renderBlock(WorldView world, ModelSource model, BlockState2 state, BlockPos pos, VertexBuilder buffer) {
		return this.renderModel(world, model, state, pos, buffer, true);
	}

	public boolean renderModel(WorldView world, ModelSource model, BlockState2 state, BlockPos pos, VertexBuilder buffer, boolean checkSides) {
		Block block = state.getBlock();
		block.setBlockBoundsBasedOnState(world, pos);
		boolean rendered = false;

		for (Direction face : Direction.VALUES) {
			List<BakedQuad> quads = model.getFaceQuads(face);
			if (!quads.isEmpty()) {
				BlockPos neighbour = pos.step(face);
				if (!checkSides || block.isSideSolid(world, neighbour, face)) {
					int light = block.getOpacity(world, neighbour);
					this.putQuads(world, block, pos, light, buffer, quads);
					rendered = true;
				}
			}
		}

		List<BakedQuad> general = model.getGeneralQuads();
		if (!general.isEmpty()) {
			this.putQuads(world, block, pos, block.getOpacity(world, pos), buffer, general);
			rendered = true;
		}

		return rendered;
	}

	private void putQuads(WorldView world, Block block, BlockPos pos, int light, VertexBuilder buffer, List<BakedQuad> quads) {
		for (BakedQuad quad : quads) {
			// A buffer with textures draws only quads that carry their sprite, so each takes the
			// sprite and its UVs within it.
			if (buffer.hasTextures()) {
				buffer.addRawData(quad.getRotatedVertexData());
				buffer.setLastTexture(quad.getSprite());
			} else {
				buffer.addRawData(quad.getVertexData());
			}
			buffer.setQuadLight(light, light, light, light);
			if (quad.hasTintIndex()) {
				int color = block.getColorMultiplier(world, pos, quad.getTintIndex());
				float r = (color >> 16 & 255) / 255.0F;
				float g = (color >> 8 & 255) / 255.0F;
				float b = (color & 255) / 255.0F;
				// Vertices are counted back from the last one written: 4 is the quad's first.
				for (int vertex = 4; vertex >= 1; --vertex) {
					buffer.multiplyColor(r, g, b, vertex);
				}
			}
			buffer.offsetQuad((double)pos.getX(), (double)pos.getY(), (double)pos.getZ());
		}
	}

	/**
	 * Draws the model straight away, out of any world, at the given brightness. With withColor,
	 * tinted quads take the block's own colour.
	 */
	public void renderHighlightModel(ModelSource model, BlockState2 state, float brightness, boolean withColor) {
		Block block = state.getBlock();
		block.setBlockBoundsForItemRender();
		int color = withColor ? block.getRenderColor() : 0xFFFFFF;
		float r = (color >> 16 & 255) / 255.0F;
		float g = (color >> 8 & 255) / 255.0F;
		float b = (color & 255) / 255.0F;
		this.renderBakedModel(model, brightness, r, g, b);
	}

	/**
	 * Draws every quad of the model straight away in the item format; tinted quads are coloured
	 * r, g, b and all quads are darkened by brightness.
	 */
	public void renderBakedModel(ModelSource model, float brightness, float r, float g, float b) {
		for (Direction face : Direction.VALUES) {
			this.drawQuads(model.getFaceQuads(face), brightness, r, g, b);
		}
		this.drawQuads(model.getGeneralQuads(), brightness, r, g, b);
	}

	private void drawQuads(List<BakedQuad> quads, float brightness, float r, float g, float b) {
		VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
		VertexBuilder buffer = holder.getBuffer();
		buffer.begin(7, VertexFormats.entityFormat);
		for (BakedQuad quad : quads) {
			buffer.addRawData(quad.getVertexData());
			if (quad.hasTintIndex()) {
				buffer.setQuadColor(r * brightness, g * brightness, b * brightness);
			} else {
				buffer.setQuadColor(brightness, brightness, brightness);
			}
			BlockPos normal = quad.getFace().getDirectionVec();
			buffer.setQuadNormal((float)normal.getX(), (float)normal.getY(), (float)normal.getZ());
		}
		holder.flushBuffer();
	}
}
