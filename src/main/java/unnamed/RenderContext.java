/*
 * Per-thread reusable state for rendering one block state at a time. getInstance returns the
 * calling thread's single instance, resetting it to the new state so the flags and the lazily
 * computed layer, count and quad kind start over. The float buffer, extra flags, scratch vector
 * and cache survive those resets. A context should not be kept across a later getInstance call on
 * the same thread, since that call resets the same object.
 */
package unnamed;

import java.util.BitSet;
import java.util.List;

public class RenderContext {
	private int cachedLayer;
	/**
	 * -1 means undecided, 0 means plain quads and 1 means rotated quads; the first quad or
	 * non-empty list inspected after a reset fixes it.
	 */
	private int nodeType;
	private final float[] floatBuffer;
	private BlockState2 node;
	private final BitSet flags;
	private int cachedCount;
	private PositionedBlockPos scratchVector;
	private final RenderCache cache;
	private static final ThreadLocal instance;
	private boolean[] extraFlags;
	
	public boolean isRotatedQuadList(List<?> par1List){
		if (nodeType < 0)
		{
			// An empty list leaves the kind undecided, so a later call can still set it; the
			// result for now is false.
			if (par1List.isEmpty()){
			}
			else{
				Object quad = par1List.get(0);
				if (quad instanceof RotatedBakedQuad)
				{
					nodeType = 1;
				}
				else
				{
					nodeType = 0;
				}
			}
		}
		
		return nodeType == 1;
	}
	
	public RenderCache getCache() {
		return cache;
	}
	
	public BlockState2 getNode(){
		return node;
	}
	
	private RenderContext(BlockState2 par1BlockState){
		cachedCount = -1;
		cachedLayer = -1;
		nodeType = -1;
		// Holds two floats per Direction value.
		floatBuffer = new float[Direction.VALUES.length * 2];
		flags = new BitSet(3);
		cache = new RenderCache();
		scratchVector = null;
		extraFlags = null;
		node = par1BlockState;
	}
	
	public int getLayer(){
		// -1 marks "not computed", so a real value of 0 is cached normally and kept until the next
		// reset.
		if (cachedLayer < 0){
			if(node instanceof AbstractBlockState)
			{
				cachedLayer = ((AbstractBlockState)node).getStateId();
			}
			else
			{
				cachedLayer = node.getBlock().getMetaFromState(node);
			}
		}
		return cachedLayer;
	}
	
	public BitSet getFlags() {
		return flags;
	}
	
	/**
	 * Unlike the two isRotated methods, this never decides the kind, and it returns false while
	 * the kind is still undecided.
	 */
	public boolean hasRotatedQuads(){
		return nodeType == 1;
	}
	
	public float[] getFloatBuffer() {
		return floatBuffer;
	}
	
	public PositionedBlockPos getScratchVector(){
		if (scratchVector == null){
			scratchVector = new PositionedBlockPos(0, 0, 0);
		}
		
		return scratchVector;
	}
	
	static {
		instance = new ThreadLocal();
	}
	
	// one reusable context per thread
	public static RenderContext getInstance(BlockState2 par1BlockState){
		RenderContext clsmrendercontext = (RenderContext)instance.get();
		if(clsmrendercontext == null)
		{
			RenderContext RendererContext = new RenderContext(par1BlockState);
			instance.set(RendererContext);
			return RendererContext;
		}
		else
		{
			// reset clears only the flags and the cached values; the other buffers keep whatever
			// the previous user left in them.
			clsmrendercontext.reset(par1BlockState);
			return clsmrendercontext;
		}
	}
	
	public boolean isRotatedQuad(BakedQuad par1BlockPart){
		if (nodeType < 0){
			if(par1BlockPart instanceof RotatedBakedQuad)
			{
				nodeType = 1;
			} else {
				nodeType = 0;
			}
		}
		
		return nodeType == 1;
	}
	
	public int getCount(){
		if(cachedCount < 0)
		{
			if(node instanceof AbstractBlockState)
			{
				cachedCount = ((AbstractBlockState)node).getIndex();
			}
			else
			{
				cachedCount = Block.getIdFromBlock(node.getBlock());
			}
		}
		return cachedCount;
	}
	
	private void reset(BlockState2 par1BlockState){
		node = par1BlockState;
		cachedCount = -1;
		cachedLayer = -1;
		nodeType = -1;
		flags.clear();
	}
	
	public boolean[] getExtraFlags(){
		if (extraFlags == null){
			extraFlags = new boolean[4];
		}
		
		return extraFlags;
	}
}
