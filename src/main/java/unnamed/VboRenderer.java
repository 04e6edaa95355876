package unnamed;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

/**
 * While a shader pack is loaded (DisplayHelper.isShaders), every VertexBuilder keeps one
 * of these beside its vertex data: the id of the block each vertex was drawn for, 0 outside any
 * block. A pack reads it as the vertex attribute mc_Entity when its current program declares one.
 * Blocks are opened and closed around each block a builder draws (begin, end), nested.
 */
public class VboRenderer {
	private static final String ENTITY_ATTRIBUTE = ShaderStrings.strings[0x39];
	private final Deque<Integer> openBlocks = new ArrayDeque<Integer>();
	private int[] vertexBlockIds = new int[256];
	private FloatBuffer upload;
	/** Vertex count when the last block of raw data began. */
	private int rawStart;

	/** Gives a new builder its tracker. */
	public static void register(VertexBuilder builder) {
		builder.debugTracker = new VboRenderer();
	}

	/** A builder starting over drops what it held, so it starts outside any block. */
	public static void onBegin(VertexBuilder builder) {
		builder.debugTracker.openBlocks.clear();
	}

	public static void begin(BlockState2 state, VertexBuilder builder) {
		builder.debugTracker.openBlocks.push(Block.getIdFromBlock(state.getBlock()));
	}

	public static void end(VertexBuilder builder) {
		builder.debugTracker.openBlocks.poll();
	}

	/** Makes room for the id of the vertex about to be written. */
	public static void beforeAddVertex(VertexBuilder builder) {
		builder.debugTracker.ensureCapacity(builder.vertexCount + 1);
	}

	/** Records the id for the vertex just finished. */
	public static void afterNextVertex(VertexBuilder builder) {
		VboRenderer tracker = builder.debugTracker;
		tracker.ensureCapacity(builder.vertexCount);
		tracker.vertexBlockIds[builder.vertexCount - 1] = tracker.currentBlock();
	}

	/** Makes room for the vertices of a block of raw data, which start at the current count. */
	public static void beforeAddRawData(VertexBuilder builder, int[] rawData) {
		VboRenderer tracker = builder.debugTracker;
		tracker.rawStart = builder.vertexCount;
		tracker.ensureCapacity(builder.vertexCount + rawData.length / builder.getFormat().getFloatStride());
	}

	/** Gives every vertex that the raw data added the id of the open block. */
	public static void afterAddRawData(VertexBuilder builder) {
		VboRenderer tracker = builder.debugTracker;
		tracker.ensureCapacity(builder.vertexCount);
		Arrays.fill(tracker.vertexBlockIds, tracker.rawStart, builder.vertexCount, tracker.currentBlock());
	}

	/**
	 * A chunk layer is about to be uploaded: a block left open by a failed draw is closed, so the
	 * next layer does not inherit its id.
	 */
	public static void prepare(VertexBuilder builder) {
		builder.debugTracker.openBlocks.clear();
	}

	/**
	 * Draws the builder's vertices like glDrawArrays, handing the block ids to the current program
	 * when it reads mc_Entity.
	 */
	public static void drawBuffer(int mode, int first, int count, VertexBuilder builder) {
		int program = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
		int location = program == 0 ? -1 : GL20.glGetAttribLocation(program, ENTITY_ATTRIBUTE);
		if (location < 0 || builder.debugTracker == null) {
			GL11.glDrawArrays(mode, first, count);
			return;
		}

		VboRenderer tracker = builder.debugTracker;
		tracker.ensureCapacity(first + count);
		if (tracker.upload == null || tracker.upload.capacity() < first + count) {
			tracker.upload = BufferUtils.createFloatBuffer(tracker.vertexBlockIds.length);
		}
		tracker.upload.clear();
		for (int i = 0; i < first + count; ++i) {
			tracker.upload.put((float)tracker.vertexBlockIds[i]);
		}
		tracker.upload.flip();
		GL20.glVertexAttribPointer(location, 1, false, 0, tracker.upload);
		GL20.glEnableVertexAttribArray(location);
		GL11.glDrawArrays(mode, first, count);
		GL20.glDisableVertexAttribArray(location);
	}

	private int currentBlock() {
		Integer open = this.openBlocks.peek();
		return open == null ? 0 : open.intValue();
	}

	private void ensureCapacity(int vertices) {
		if (vertices > this.vertexBlockIds.length) {
			this.vertexBlockIds = Arrays.copyOf(this.vertexBlockIds, Math.max(vertices, this.vertexBlockIds.length * 2));
		}
	}
}
