/*
 * Writes vertex data into one growable direct buffer that has byte, int, short and float views
 * over the same memory. A draw runs begin, then for each vertex the element writers (addVertex,
 * setTexCoord, setColorBytes, setNormal, setLightmap), each writing at the current element and
 * advancing the element cursor, then nextVertex, and finally end, which limits the byte buffer to
 * the written data. The quad helpers rewrite the last four vertices in place through the int view.
 * When per-quad texture tracking is on, a texture array indexed by quad is kept in step through
 * snapshot, restoreState, sortQuads and buffer growth, and sortByTexture draws runs of quads per
 * texture. When shaders are on, VboRenderer hooks run around vertex writes and the buffer sizes
 * double.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.BitSet;

import org.lwjgl.opengl.GL11;

public class VertexBuilder {
	/**
	 * While true, setColorBytes returns without writing and multiplyColor stores -1; begin clears
	 * it.
	 */
	private boolean discarding;
	private ShortBuffer shortView;
	private VertexFormat format;
	private ModelReference texture;
	private ByteBuffer byteBuffer;
	/**
	 * Counts the vertices finished by nextVertex; the vertex being written starts at byte
	 * vertexCount * stride.
	 */
	public int vertexCount;
	public int drawMode;
	private double offsetZ;
	private BlockRenderType renderMode = null;
	/**
	 * One flag per texture layer; sortByTexture uses it to skip a layer that was already drawn and
	 * regrows it to the sprite count plus one.
	 */
	private boolean[] seenTextures = new boolean[256];
	private double offsetX;
	private double offsetY;
	private VertexElement currentElement;
	public FloatBuffer floatView;
	public IntBuffer intView;
	/**
	 * Holds a per-quad texture array while tracking is off, so that turning tracking back on can
	 * reuse it instead of allocating.
	 */
	private ModelReference[] savedTextures;
	/**
	 * Texture per quad, indexed by vertexCount / 4; null means tracking is off.
	 */
	private ModelReference[] textures = null;
	public VboRenderer debugTracker;
	/**
	 * Set by begin and cleared by end, so that a second begin without an end throws, and an end
	 * without a begin throws.
	 */
	private boolean building;
	/**
	 * Together with currentElement, this is the write cursor within the current vertex; the
	 * writers read it and nextElement advances it.
	 */
	private int elementIndex;

	public ByteBuffer getByteBuffer() {
		return this.byteBuffer;
	}

	public void discard() {
		this.discarding = true;
	}

	// squared distance from the given point to the centre of the quad starting at offset
	private static float distanceSquared(FloatBuffer data, float f, float g,
			float h, int stride, int offset) {
		float x1 = data.get(offset);
		float y1 = data.get(offset + 1);
		float z1 = data.get(offset + 2);
		float x2 = data.get(offset + stride);
		float y2 = data.get(offset + stride + 1);
		float z2 = data.get(offset + stride + 2);
		float x3 = data.get(offset + stride * 2);
		float y3 = data.get(offset + stride * 2 + 1);
		float z3 = data.get(offset + stride * 2 + 2);
		float x4 = data.get(offset + stride * 3);
		float y4 = data.get(offset + stride * 3 + 1);
		float z4 = data.get(offset + stride * 3 + 2);
		// Averages the first three floats of the four corners and subtracts the point: x values 0,
		// 2, 2, 0 give a mean of 1, so with f = 1 the term is 0.
		float xm = (x1 + x2 + x3 + x4) * 0.25F - f;
		float ym = (y1 + y2 + y3 + y4) * 0.25F - g;
		float zm = (z1 + z2 + z3 + z4) * 0.25F - h;
		return xm * xm + ym * ym + zm * zm;
	}

	public int getDrawMode() {
		return this.drawMode;
	}

	public VertexBuilder setColor(float par1final, float par2final,
			float par3final, float par4final) {
		// Scales 0..1 to 0..255 by truncating: 1.0 gives 255 and 0.5 gives 127. There is no
		// clamping here, unlike setColorAt.
		return this.setColorBytes((int) (par1final * 255.0F),
				(int) (par2final * 255.0F), (int) (par3final * 255.0F),
				(int) (par4final * 255.0F));
	}

	public int getBufferOffset() {
		// Int index just past the last finished vertex: 10 vertices at a float stride of 7 give
		// 70.
		return this.vertexCount * this.format.getFloatStride();
	}

	public int getVertexOffset(int vertex) {
		// Counts vertices back from the end, with vertex 1 being the last, and returns an int
		// index: with 8 vertices, stride 28 and color offset 12, vertex 1 gives (7 * 28 + 12) / 4
		// = 52.
		return ((this.vertexCount - vertex) * this.format.getStride() + this.format
				.getColorOffset()) / 4;
	}

	public void setQuadColor(float r, float g, float b) {
		// Indices 1 to 4 cover the last four vertices, that is, the quad just finished.
		for (int i = 0; i < 4; ++i) {
			this.setColorAt(r, g, b, i + 1);
		}
	}

	public VertexBuilder addVertex(double x, double y, double z) {
		if (DisplayHelper.isShaders()) {
			VboRenderer.beforeAddVertex(this);
		}

		// Byte offset of the current element: with vertex 3, stride 28 and element offset 12, this
		// is 96.
		int offset = this.vertexCount * this.format.getStride()
				+ this.format.getElementOffset(this.elementIndex);

		// The case picked from the element's usage sets how wide each written component is: 4-byte
		// float, 4-byte int bits, short or byte.
		switch (EnumOrdinalMap.ORDINAL_MAP[this.currentElement.getUsage()
				.ordinal()]) {
		case 1:
			this.byteBuffer.putFloat(offset, (float) (x + this.offsetX));
			this.byteBuffer.putFloat(offset + 4, (float) (y + this.offsetY));
			this.byteBuffer.putFloat(offset + 8, (float) (z + this.offsetZ));
			break;
		case 2:
		case 3:
			this.byteBuffer.putInt(offset,
					Float.floatToRawIntBits((float) (x + this.offsetX)));
			this.byteBuffer.putInt(offset + 4,
					Float.floatToRawIntBits((float) (y + this.offsetY)));
			this.byteBuffer.putInt(offset + 8,
					Float.floatToRawIntBits((float) (z + this.offsetZ)));
			break;
		case 4:
		case 5:
			// The sum with the offset is truncated to int and then narrowed, so the fraction is
			// lost.
			this.byteBuffer.putShort(offset, (short) (int) (x + this.offsetX));
			this.byteBuffer
					.putShort(offset + 2, (short) (int) (y + this.offsetY));
			this.byteBuffer
					.putShort(offset + 4, (short) (int) (z + this.offsetZ));
			break;
		case 6:
		case 7:
			this.byteBuffer.put(offset, (byte) (int) (x + this.offsetX));
			this.byteBuffer.put(offset + 1, (byte) (int) (y + this.offsetY));
			this.byteBuffer.put(offset + 2, (byte) (int) (z + this.offsetZ));
		}

		// Moves the cursor so that the next writer call lands on the following element.
		this.nextElement();
		return this;
	}

	public void putColorInt(int offset, int red, int green, int blue, int alpha) {
		// The int view uses native order, so each branch puts red in the lowest address and alpha
		// in the highest, giving the same byte layout on both orders.
		if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
			this.intView.put(offset, alpha << 24 | blue << 16 | green << 8
					| red);
		} else {
			this.intView.put(offset, red << 24 | green << 16 | blue << 8
					| alpha);
		}

	}

	private void nextElement() {
		this.elementIndex++;
		// Wraps after the last element: with 4 elements, index 3 becomes 0.
		this.elementIndex %= this.format.getElementCount();
		this.currentElement = this.format.getElement(this.elementIndex);

		// Padding elements take no data, so the cursor recurses past them to the next real
		// element.
		if (this.currentElement.getType() == VertexElementType.PADDING) {
			this.nextElement();
		}

	}

	public VertexBuilder setColorBytes(int red, int green, int blue, int alpha) {
		if (this.discarding) {
			return this;
		} else {
			int offset = this.vertexCount * this.format.getStride()
					+ this.format.getElementOffset(this.elementIndex);
			switch (EnumOrdinalMap.ORDINAL_MAP[this.currentElement.getUsage()
					.ordinal()]) {
			case 1:
				this.byteBuffer.putFloat(offset, (float) red / 255.0F);
				this.byteBuffer.putFloat(offset + 4, (float) green / 255.0F);
				this.byteBuffer.putFloat(offset + 8, (float) blue / 255.0F);
				this.byteBuffer.putFloat(offset + 12, (float) alpha / 255.0F);
				break;
			case 2:
			case 3:
				this.byteBuffer.putFloat(offset, (float) red);
				this.byteBuffer.putFloat(offset + 4, (float) green);
				this.byteBuffer.putFloat(offset + 8, (float) blue);
				this.byteBuffer.putFloat(offset + 12, (float) alpha);
				break;
			case 4:
			case 5:
				this.byteBuffer.putShort(offset, (short) red);
				this.byteBuffer.putShort(offset + 2, (short) green);
				this.byteBuffer.putShort(offset + 4, (short) blue);
				this.byteBuffer.putShort(offset + 6, (short) alpha);
				break;
			case 6:
			case 7:
				// Raw byte puts ignore buffer order, so little-endian writes red, green, blue,
				// alpha, and other orders write the same four bytes reversed.
				if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
					this.byteBuffer.put(offset, (byte) red);
					this.byteBuffer.put(offset + 1, (byte) green);
					this.byteBuffer.put(offset + 2, (byte) blue);
					this.byteBuffer.put(offset + 3, (byte) alpha);
				} else {
					this.byteBuffer.put(offset, (byte) alpha);
					this.byteBuffer.put(offset + 1, (byte) blue);
					this.byteBuffer.put(offset + 2, (byte) green);
					this.byteBuffer.put(offset + 3, (byte) red);
				}
			}

			this.nextElement();
			return this;
		}
	}

	public void nextVertex() {
		// The count is raised first, so the buffer check and all later offsets refer to the new
		// vertex.
		++this.vertexCount;
		this.ensureBufferSize(this.format.getFloatStride());
		this.elementIndex = 0;
		// Writing restarts at element 0 for each vertex.
		this.currentElement = this.format.getElement(this.elementIndex);

		if (DisplayHelper.isShaders()) {
			VboRenderer.afterNextVertex(this);
		}

	}

	public VertexFormat getFormat() {
		return this.format;
	}

	public void offsetQuad(double f, double g, double h) {
		int stride = this.format.getFloatStride();
		// Int index of the first of the last four vertices.
		int quadStart = (this.vertexCount - 4) * stride;

		for (int i = 0; i < 4; ++i) {
			int baseOffset = quadStart + i * stride;
			int firstFloatIndex = baseOffset + 1;
			int secondFloatIndex = firstFloatIndex + 1;
			// Reads each coordinate's bits as a float, adds the shift together with the builder
			// offset, and stores the bits back.
			this.intView.put(baseOffset, Float.floatToRawIntBits((float) (f
					+ this.offsetX)
					+ Float.intBitsToFloat(this.intView.get(baseOffset))));
			this.intView.put(firstFloatIndex, Float.floatToRawIntBits((float) (g
					+ this.offsetY)
					+ Float.intBitsToFloat(this.intView.get(firstFloatIndex))));
			this.intView
					.put(secondFloatIndex,
							Float.floatToRawIntBits((float) (h + this.offsetZ)
									+ Float.intBitsToFloat(this.intView
											.get(secondFloatIndex))));
		}

	}

	public void restoreState(PaletteStorage state) {
		// Puts the int position at 0 so the saved data is written from the start.
		this.intView.clear();
		this.ensureBufferSize(state.getData().length);
		this.intView.put(state.getData());
		this.vertexCount = state.getEntryCount();
		// The format must be copied before getTextureSlots, which divides by its float stride.
		this.format = new VertexFormat(state.getFormat());
		if (state.subData != null) {
			if (this.textures == null) {
				this.textures = this.savedTextures;
			}

			// Reuses the array only if it has at least one slot per vertex that fits; otherwise a
			// new array is allocated.
			if (this.textures == null
					|| this.textures.length < this.getTextureSlots()) {
				this.textures = new ModelReference[this.getTextureSlots()];
			}

			ModelReference[] stateTextures = state.subData;
			System.arraycopy(stateTextures, 0, this.textures, 0,
					stateTextures.length);
		} else {
			// The state has no textures, so tracking is turned off and the current array is
			// stashed.
			if (this.textures != null) {
				this.savedTextures = this.textures;
			}

			this.textures = null;
		}

	}

	public void reserveVertex() {
		this.ensureBufferSize(this.format.getFloatStride());
	}

	public void multiplyColor(float r, float g, float b, int vertex) {
		int offset = this.getVertexOffset(vertex);
		int packedColor = -1;
		if (!this.discarding) {
			// The int is read in native order, so on little-endian red sits in the low byte, and
			// the top (alpha) byte is kept. With red 200 and r = 0.5, the new red is 100.
			int currentColor = this.intView.get(offset);
			if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
				packedColor = currentColor & -16777216
						| (int) (b * (float) (currentColor >> 16 & 255)) << 16
						| (int) (g * (float) (currentColor >> 8 & 255)) << 8
						| (int) (r * (float) (currentColor & 255));
			} else {
				packedColor = currentColor & 255
						| (int) (r * (float) (currentColor >> 24 & 255)) << 24
						| (int) (g * (float) (currentColor >> 16 & 255)) << 16
						| (int) (b * (float) (currentColor >> 8 & 255)) << 8;
			}
		}

		this.intView.put(offset, packedColor);
	}

	public void setColorAt(float r, float g, float b, int vertex) {
		// Clamps to 0..255 after scaling: 1.2 gives 306, which is stored as 255. Alpha is always
		// 255.
		this.putColorInt(this.getVertexOffset(vertex),
				MathHelper.clamp((int) (r * 255.0F), 0, 255),
				MathHelper.clamp((int) (g * 255.0F), 0, 255),
				MathHelper.clamp((int) (b * 255.0F), 0, 255), 255);
	}

	public VertexBuilder setLightmap(int u, int v) {
		int offset = this.vertexCount * this.format.getStride()
				+ this.format.getElementOffset(this.elementIndex);
		switch (EnumOrdinalMap.ORDINAL_MAP[this.currentElement.getUsage()
				.ordinal()]) {
		case 1:
			this.byteBuffer.putFloat(offset, (float) u);
			this.byteBuffer.putFloat(offset + 4, (float) v);
			break;
		case 2:
		case 3:
			this.byteBuffer.putInt(offset, u);
			this.byteBuffer.putInt(offset + 4, v);
			break;
		case 4:
		case 5:
			// For shorts and bytes, v is written before u.
			this.byteBuffer.putShort(offset, (short) v);
			this.byteBuffer.putShort(offset + 2, (short) u);
			break;
		case 6:
		case 7:
			this.byteBuffer.put(offset, (byte) v);
			this.byteBuffer.put(offset + 1, (byte) u);
		}

		this.nextElement();
		return this;
	}

	public void sortQuads(float x, float y, float z) {
		// Integer division drops any unfinished quad.
		int quadCount = this.vertexCount / 4;
		float[] distances = new float[quadCount];

		for (int quad = 0; quad < quadCount; ++quad) {
			// quad * getStride() is passed as the quad's first float index, following the same
			// quad-span rule used below.
			distances[quad] = distanceSquared(this.floatView,
					(float) (x + this.offsetX), (float) (y + this.offsetY),
					(float) (z + this.offsetZ),
					this.format.getFloatStride(), quad
							* this.format.getStride());
		}

		Integer[] order = new Integer[quadCount];

		for (int i = 0; i < order.length; ++i) {
			order[i] = Integer.valueOf(i);
		}

		// farthest quads first
		Arrays.sort(order, new FloatKeyComparator(this, distances));
		// Marks slots that already hold their final quad, so that each cycle of the permutation is
		// applied once.
		BitSet moved = new BitSet();
		// a quad spans as many ints as one vertex has bytes
		int numIndices = this.format.getStride();
		int[] copyBuffer = new int[numIndices];

		// apply the permutation in place, one cycle at a time
		int next;
		// order[i] names the quad that belongs in slot i. For order [2, 0, 1]: quad 2 is saved,
		// slot 2 takes quad 1, slot 1 takes quad 0, and slot 0 takes the saved quad 2.
		for (int i = 0; (i = moved.nextClearBit(i)) < order.length; ++i) {
			int source = order[i];
			if (source != i) {
				// Saves slot source's ints before the chain below overwrites them.
				this.intView.limit(source * numIndices + numIndices);
				this.intView.position(source * numIndices);
				this.intView.get(copyBuffer);

				for (int current = source; current != i; current = next) {
					next = order[current];
					this.intView.limit(next * numIndices + numIndices);
					this.intView.position(next * numIndices);
					// The slice covers exactly one quad, so put copies that quad into the current
					// slot.
					IntBuffer buf = this.intView.slice();
					this.intView.limit(current * numIndices + numIndices);
					this.intView.position(current * numIndices);
					this.intView.put(buf);
					moved.set(current);
				}

				this.intView.limit(i * numIndices + numIndices);
				this.intView.position(i * numIndices);
				this.intView.put(copyBuffer);
			}

			moved.set(i);
		}

		// Puts the limit and position back to the end of the data, so that appends continue after
		// the sorted quads.
		this.intView.limit(this.intView.capacity());
		this.intView.position(this.getBufferOffset());
		if (this.textures != null) {
			// The same permutation is applied to the per-quad textures so that they stay paired
			// with their quads.
			ModelReference[] sorted = new ModelReference[this.vertexCount / 4];

			for (int i = 0; i < order.length; ++i) {
				int texIndex = order[i];
				sorted[i] = this.textures[texIndex];
			}

			System.arraycopy(sorted, 0, this.textures, 0, sorted.length);
		}

	}

	public void setRenderMode(BlockRenderType mode) {
		this.renderMode = mode;
		// A null mode turns tracking off and stashes the array.
		if (this.renderMode == null) {
			if (this.textures != null) {
				this.savedTextures = this.textures;
			}

			this.textures = null;
			this.texture = null;
		}

	}

	public void begin(int par1, VertexFormat par2vertexformat) {
		if (this.building) {
			throw new IllegalStateException(StringTable3.strings[0x4bb & 0x208b]);
		} else {
			this.building = true;
			// Resets the count and cursor; reset leaves the element index at 0 for the read below.
			this.reset();
			this.drawMode = par1;
			this.format = par2vertexformat;
			this.currentElement = par2vertexformat.getElement(this.elementIndex);
			this.discarding = false;
			// end shrinks the limit to the written data, so the full capacity is restored before
			// writing.
			this.byteBuffer.limit(this.byteBuffer.capacity());

			if (DisplayHelper.isShaders()) {
				VboRenderer.onBegin(this);
			}

			// Tracking is turned on only when this check passes and a render mode is set; a
			// stashed array is reused when it is large enough.
			if (DisplayHelper.isMultisampled()) {
				if (this.renderMode != null) {
					if (this.textures == null) {
						this.textures = this.savedTextures;
					}

					if (this.textures == null
							|| this.textures.length < this.getTextureSlots()) {
						this.textures = new ModelReference[this
								.getTextureSlots()];
					}
				}
			} else {
				if (this.textures != null) {
					this.savedTextures = this.textures;
				}

				this.textures = null;

			}

		}
	}

	public VertexBuilder setNormal(float par1final, float par2final,
			float par3final) {
		int offset = this.vertexCount * this.format.getStride()
				+ this.format.getElementOffset(this.elementIndex);

		switch (EnumOrdinalMap.ORDINAL_MAP[this.currentElement.getUsage()
				.ordinal()]) {
		case 1:
			this.byteBuffer.putFloat(offset, par1final);
			this.byteBuffer.putFloat(offset + 4, par2final);
			this.byteBuffer.putFloat(offset + 8, par3final);
			break;
		case 2:
		case 3:
			this.byteBuffer.putInt(offset, (int) par1final);
			this.byteBuffer.putInt(offset + 4, (int) par2final);
			this.byteBuffer.putInt(offset + 8, (int) par3final);
			break;
		case 4:
		case 5:
			// Scales -1..1 to signed shorts: 1.0 gives 32767 and -0.5 gives -16383.
			this.byteBuffer
					.putShort(offset, (short) ((int) (par1final * 32767.0F) & '\uffff'));
			this.byteBuffer
					.putShort(
							offset + 2,
							(short) ((int) (par2final * 32767.0F) & '\uffff'));
			this.byteBuffer
					.putShort(
							offset + 4,
							(short) ((int) (par3final * 32767.0F) & '\uffff'));
			break;
		case 6:
		case 7:
			// Scales by 127: -1.0 gives -127, masked to 129, which is stored as the byte -127.
			this.byteBuffer.put(offset,
					(byte) ((int) (par1final * 127.0F) & 255));
			this.byteBuffer.put(offset + 1,
					(byte) ((int) (par2final * 127.0F) & 255));
			this.byteBuffer.put(offset + 2,
					(byte) ((int) (par3final * 127.0F) & 255));
		}

		this.nextElement();
		return this;
	}

	// draws every run of quads using the texture; returns the first quad after start that was skipped
	private int drawTextureRun(ModelReference texture, int start) {
		GL11.glBindTexture(3553, texture.textureId);
		int firstGap = -1;
		int runStart = -1;
		int quadCount = this.vertexCount / 4;

		int i;
		// Walks from start, drawing each unbroken run of quads with this texture. With [A, A, B,
		// A] and texture A, quads 0 to 2 and 3 to 4 are drawn and 2 is returned.
		for (i = start; i < quadCount; ++i) {
			if (this.textures[i] == texture) {
				if (runStart < 0) {
					runStart = i;
				}
			} else if (runStart >= 0) {
				this.drawRange(runStart, i);
				// In ORDERED mode only the first run is drawn, so quads keep their order relative
				// to other textures.
				if (this.renderMode == BlockRenderType.ORDERED) {
					return i;
				}

				runStart = -1;
				if (firstGap < 0) {
					// Records only the first index that ends a run; non-matching quads before any
					// run are not recorded.
					firstGap = i;
				}
			}
		}

		if (runStart >= 0) {
			this.drawRange(runStart, quadCount);
		}

		if (firstGap < 0) {
			// With no gap, returning quadCount moves the caller's loop past the end.
			firstGap = quadCount;
		}

		return firstGap;
	}

	public void setTexture(ModelReference texture) {
		if (this.textures != null) {
			this.texture = texture;
		}

	}

	public VertexBuilder(int numVertices) {
		this.savedTextures = null;
		this.texture = null;
		if (DisplayHelper.isShaders()) {
			// Shaders double the initial size, as ensureBufferSize also doubles requests.
			numVertices *= 2;
		}

		// The argument is counted in ints, at 4 bytes each.
		this.byteBuffer = BufferUtil.allocateByteBuffer(numVertices * 4);
		this.intView = this.byteBuffer.asIntBuffer();
		this.shortView = this.byteBuffer.asShortBuffer();
		this.floatView = this.byteBuffer.asFloatBuffer();
		VboRenderer.register(this);
	}

	private void drawRange(int par1, int par2) {
		int diff = par2 - par1;
		if (diff > 0) {
			// Quad indices become vertex indices: quads 2 to 5 draw vertices 8 to 19, a count of
			// 12.
			GL11.glDrawArrays(this.drawMode, par1 * 4, diff * 4);
		}

	}

	private int getTextureSlots() {
		// This equals the number of vertices that fit, at least one slot per quad: 524288 ints at
		// a float stride of 7 give 74898.
		return this.intView.capacity() * 4
				/ (this.format.getFloatStride() * 4);
	}

	private void setColorPacked(int color, int vertex) {
		// Unpacks an ARGB int: 0xFF102030 gives red 0x10, green 0x20, blue 0x30 and alpha 0xFF.
		this.putColorInt(this.getVertexOffset(vertex), color >> 16 & 255,
				color >> 8 & 255, color & 255, color >> 24 & 255);
	}

	public void setLastTexture(ModelReference texture) {
		if (this.textures != null) {
			int quadCount = this.vertexCount / 4;
			this.textures[quadCount - 1] = texture;
		}

	}

	public void sortByTexture() {
		if (this.textures != null) {
			// Layer ids are used to index seenTextures, so the array is grown to hold the largest
			// id.
			int textureLimit = DisplayHelper.getGame().getTextureMap().getSpriteCount();
			if (this.seenTextures.length <= textureLimit) {
				this.seenTextures = new boolean[textureLimit + 1];
			}

			Arrays.fill(this.seenTextures, false);
			int deferredStart = -1;
			int quadCount = this.vertexCount / 4;

			for (int i = 0; i < quadCount; ++i) {
				ModelReference quadTexture = this.textures[i];
				if (quadTexture != null) {
					int id = quadTexture.getLayer();
					if (!this.seenTextures[id]) {
						// Quads with this texture are only noted here and are drawn in one pass
						// after the loop.
						if (quadTexture == RenderSetup.uiTexture7) {
							if (deferredStart < 0) {
								deferredStart = i;
							}
						} else {
							// Jumps to the gap returned by the run, minus one for the loop's
							// increment, so the quads in between are examined next.
							i = this.drawTextureRun(quadTexture, i) - 1;
							// In ORDERED mode the layer is not marked, so later runs of the same
							// texture are still drawn in order.
							if (this.renderMode != BlockRenderType.ORDERED) {
								this.seenTextures[id] = true;
							}
						}
					}
				}
			}

			// this texture is drawn after all others
			if (deferredStart >= 0) {
				this.drawTextureRun(RenderSetup.uiTexture7, deferredStart);
			}
		}

	}

	public boolean hasTextures() {
		return this.textures != null;
	}

	public void setQuadColorPacked(int color) {
		for (int i = 0; i < 4; ++i) {
			this.setColorPacked(color, i + 1);
		}

	}

	public void addRawData(int[] rawData) {
		if (DisplayHelper.isShaders()) {
			VboRenderer.beforeAddRawData(this, rawData);
		}

		this.ensureBufferSize(rawData.length);
		// Appends at the end of existing data rather than at the int view's current position.
		this.intView.position(this.getBufferOffset());
		this.intView.put(rawData);
		// 28 ints at a float stride of 7 add 4 vertices.
		this.vertexCount += rawData.length / this.format.getFloatStride();
		if (DisplayHelper.isShaders()) {
			VboRenderer.afterAddRawData(this);
		}

	}

	public void setQuadNormal(float x, float y, float z) {
		// Packs x, y and z as signed bytes in the low three bytes: (0, 1, 0) gives 0x7F00.
		int normal = (byte) ((int) (x * 127.0F)) & 255 | ((byte) ((int) (y * 127.0F)) & 255) << 8
				| ((byte) ((int) (z * 127.0F)) & 255) << 16;
		int intStride = this.format.getStride() >> 2;
		// Int index of the normal element in the first of the last four vertices.
		int quadStart = (this.vertexCount - 4) * intStride
				+ this.format.getNormalOffset() / 4;
		this.intView.put(quadStart, normal);
		this.intView.put(quadStart + intStride, normal);
		this.intView.put(quadStart + intStride * 2, normal);
		this.intView.put(quadStart + intStride * 3, normal);
	}

	public void setOffset(double x, double y, double z) {
		this.offsetX = x;
		this.offsetY = y;
		this.offsetZ = z;
	}

	public boolean isDiscarding() {
		return this.discarding;
	}

	public int getVertexCount() {
		return this.vertexCount;
	}

	public void reset() {
		this.vertexCount = 0;
		this.currentElement = null;
		this.elementIndex = 0;
		this.texture = null;
	}

	public PaletteStorage snapshot() {
		// Copies the ints from 0 to the end of the data, then restores the limit and position, so
		// later appends are unaffected.
		this.intView.rewind();
		int bufferOffset = this.getBufferOffset();
		this.intView.limit(bufferOffset);
		int[] data = new int[bufferOffset];
		this.intView.get(data);
		this.intView.limit(this.intView.capacity());
		this.intView.position(bufferOffset);
		ModelReference[] textureData = null;
		if (this.textures != null) {
			int quadCount = this.vertexCount / 4;
			textureData = new ModelReference[quadCount];
			// Only the slots for finished quads are copied into the snapshot.
			System.arraycopy(this.textures, 0, textureData, 0, quadCount);
		}

		return new PaletteStorage(data, new VertexFormat(this.format),
				textureData);
	}

	public void setQuadLight(int light0, int light1, int light2, int light3) {
		int start = (this.vertexCount - 4) * this.format.getFloatStride()
				+ this.format.getElementIndex(1) / 4;
		// The int stride is used to step from one of the last four vertices to the next.
		int stride = this.format.getStride() >> 2;
		this.intView.put(start, light0);
		this.intView.put(start + stride, light1);
		this.intView.put(start + stride * 2, light2);
		this.intView.put(start + stride * 3, light3);
	}

	public VertexBuilder setTexCoord(double u, double v) {
		// When a texture is set and tracking is on, u and v are mapped by that texture, and it is
		// recorded for the quad this vertex belongs to.
		if (this.texture != null && this.textures != null) {
			u = (double) this.texture.toAtlasU((float) u);
			v = (double) this.texture.toAtlasV((float) v);
			this.textures[this.vertexCount / 4] = this.texture;
		}

		int offset = this.vertexCount * this.format.getStride()
				+ this.format.getElementOffset(this.elementIndex);
		switch (EnumOrdinalMap.ORDINAL_MAP[this.currentElement.getUsage()
				.ordinal()]) {
		case 1:
			this.byteBuffer.putFloat(offset, (float) u);
			this.byteBuffer.putFloat(offset + 4, (float) v);
			break;
		case 2:
		case 3:
			this.byteBuffer.putInt(offset, (int) u);
			this.byteBuffer.putInt(offset + 4, (int) v);
			break;
		case 4:
		case 5:
			this.byteBuffer.putShort(offset, (short) ((int) v));
			this.byteBuffer.putShort(offset + 2, (short) ((int) u));
			break;
		case 6:
		case 7:
			this.byteBuffer.put(offset, (byte) ((int) v));
			this.byteBuffer.put(offset + 1, (byte) ((int) u));
		}

		this.nextElement();
		return this;
	}

	public void end() {
		if (!this.building) {
			throw new IllegalStateException(StringTable3.strings[0x438c & 0x49e]);
		} else {
			this.building = false;
			this.byteBuffer.position(0);
			// Limits in bytes: 4 vertices at a float stride of 7 give 28 ints, which is 112 bytes.
			this.byteBuffer.limit(this.getBufferOffset() * 4);
		}
	}

	private void ensureBufferSize(int size) {
		if (DisplayHelper.isShaders()) {
			// Matches the doubling in the constructor.
			size *= 2;
		}

		if (size > this.intView.remaining()) {
			// grow in steps of 2 MiB
			int remainder = this.byteBuffer.capacity() % 2097152;
			// Keeps the old capacity modulo 2 MiB and rounds the needed bytes up by whole steps. A
			// capacity of 1,000,000 that needs 1,040,000 bytes becomes 3,097,152.
			int newCapacity = remainder
					+ (((this.intView.position() + size) * 4 - remainder) / 2097152 + 1)
					* 2097152;
			int position = this.intView.position();
			ByteBuffer newBuffer = BufferUtil.allocateByteBuffer(newCapacity);
			// Copies the old bytes from the start up to its limit into the new buffer.
			this.byteBuffer.position(0);
			newBuffer.put(this.byteBuffer);
			newBuffer.rewind();
			this.byteBuffer = newBuffer;
			// Every view is rebuilt over the new buffer, because the old views still point to the
			// old memory, and the int and short positions are restored.
			this.floatView = this.byteBuffer.asFloatBuffer();
			this.intView = this.byteBuffer.asIntBuffer();
			this.intView.position(position);
			this.shortView = this.byteBuffer.asShortBuffer();
			this.shortView.position(position << 1);
			if (this.textures != null) {
				ModelReference[] oldTextures = this.textures;
				// The texture array is resized to the new slot count and the stash is dropped, so
				// a smaller stashed array is never reused later.
				this.textures = new ModelReference[this.getTextureSlots()];
				System.arraycopy(oldTextures, 0, this.textures, 0,
						Math.min(oldTextures.length, this.textures.length));
				this.savedTextures = null;
			}

		}
	}
}
