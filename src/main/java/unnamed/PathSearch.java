/*
 * Collects, in a bounded chain of at most 12, the positions that BlockHelper.canPush accepts along
 * a push direction from origin. search starts at firstStep. explore adds a position, the run of
 * positions behind it while they are Registry.blockTripwireHook blocks, and then the line ahead
 * until air or an end. Chained tripwire hooks also pull in their neighbours across the push axis
 * through checkSides. Blocks with a meta count of one end a line and go to branches instead. chain
 * and branches are shared state that every search call rebuilds.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class PathSearch {

	private final World world;
	private final BlockPos firstStep;
	private final List<BlockPos> branches = Lists.newArrayList();
	private final BlockPos origin;
	private final Direction direction;
	private final List<BlockPos> chain = Lists.newArrayList();
	
	public boolean search() {
		chain.clear();
		branches.clear();
		Block block = world.getBlockState(firstStep).getBlock();
		// An unpushable first block ends the search. If its meta count is one, the search succeeds
		// with that position as the only branch; otherwise it fails.
		if(! BlockHelper.canPush(block, world, firstStep, direction, false)){
			if(block.getMetaCount() == 1){
				branches.add(firstStep);
				return true;
			}
			return false;
		}
		
		if(! explore(firstStep))
			return false;
		
		// Uses an indexed loop because checkSides can append to chain while it is being walked, so
		// hooks appended later are visited as well.
		for(int i = 0; i < chain.size(); i++){
			BlockPos pos = chain.get(i);
			if(world.getBlockState(pos).getBlock() == Registry.blockTripwireHook){
				if(! checkSides(pos)){
					return false;
				}
			}
		}
		return true;
	}

	public List<BlockPos> getChain() {
		return this.chain;
	}
	
	private boolean checkSides(BlockPos cur) {
		
		for(Direction pair : Direction.values()){
			// Only the four directions off the push axis are explored.
			if(pair.getAxis() == direction.getAxis())
				continue;
			if(! explore(cur.step(pair)))
				return false;
		}
		return true;
	}

	// moves the last "delta" entries of the chain to index "pivot"
	private void rotateChain(int delta, int pivot){
		List<BlockPos> rotated = Lists.newArrayList();
		List<BlockPos> last = Lists.newArrayList();
		List<BlockPos> first = Lists.newArrayList();

		// For chain [A,B,C,D,E] with delta 2 and pivot 1, the result is [A,D,E,B,C].
		rotated.addAll(chain.subList(0, pivot));
		last.addAll(chain.subList(chain.size() - delta, chain.size()));
		first.addAll(chain.subList(pivot, chain.size() - delta));
		chain.clear();
		chain.addAll(rotated);
		chain.addAll(last);
		chain.addAll(first);
	}
	
	public List<BlockPos> getBranches(){
		return this.branches;
	}
	
	/**
	 * Returns false when a limit is reached, or when an unpushable block or origin lies ahead;
	 * otherwise it returns true. Air, unpushable, origin or already chained starting positions add
	 * nothing.
	 */
	private boolean explore(BlockPos cur) {
		Block block = world.getBlockState(cur).getBlock();
		if(block.getMaterial() == Material.AIR)
			return true;
		if(! BlockHelper.canPush(block, world, cur, direction, false))
			return true;
		if(cur.equals(origin))
			return true;
		if(chain.contains(cur))
			return true;
		
		// the chain may hold at most 12 positions
		int c = 1;
		// c already counts cur, so a chain holding 12 positions fails before anything is added.
		if(c + chain.size() > 12)
			return false;
		Block block2;
		// While the current block is a tripwire hook, the position behind it (against direction)
		// is counted. The first pushable non-hook block behind is counted too, and the loop then
		// ends.
		while(block == Registry.blockTripwireHook){
			BlockPos pos = cur.scaledOffset(direction.getOpposite(), c);
			block = world.getBlockState(pos).getBlock();
			if(block.getMaterial() == Material.AIR)
				break;
			if(! BlockHelper.canPush(block, world, pos, direction, false))
				break;
			if(pos.equals(origin))
				break;
			
			c++;
			if(c + chain.size() > 12)
				return false;
		}
		
		int delta = 0;
		// Adds the counted run from farthest behind up to cur. With c = 3 it adds cur-2, cur-1 and
		// cur, in that order.
		for(int i=c - 1; i >= 0; i--){
			BlockPos pos = cur.scaledOffset(direction.getOpposite(), i);
			chain.add(pos);
			delta++;
		}
		
		for(int i=1; true; i++){
			BlockPos pos = cur.scaledOffset(direction, i);
			// A position ahead that is already in chain joins this run to an earlier part.
			// rotateChain moves the delta entries just added to that index, and hooks up to the
			// end of the moved entries get their sides checked.
			int pivot = chain.indexOf(pos);
			if(pivot > -1){
				rotateChain(delta, pivot);
				for(int b=0; b <= pivot + delta; b++){
					BlockPos p = chain.get(b);
					if(world.getBlockState(p).getBlock() == Registry.blockTripwireHook){
						if(! checkSides(p)){
							return false;
						}
					}
				}
				return true;
			}
			
			block2 = world.getBlockState(pos).getBlock();
			if(block2.getMaterial() == Material.AIR){
				return true;
			}
			// canPush gets true as its last argument here, unlike the earlier checks.
			if(!BlockHelper.canPush(block2, world, pos, direction, true))
				return false;
			
			if(pos.equals(origin))
				return false;
			// A meta count of one ends the line without joining the chain; the position is
			// recorded in branches.
			if(block2.getMetaCount() == 1){
				branches.add(pos);
				return true;
			}
			// The size is checked before adding, so this step never takes the chain past 12.
			if(chain.size() >= 12)
				return false;
			chain.add(pos);
			delta++;
		}
	}

	public PathSearch(World world, BlockPos origin, Direction direction, boolean forward){
		this.world = world;
		this.origin = origin;
		// When not forward, direction is reversed and the search starts two steps from origin
		// along the given direction.
		if(forward){
			this.direction = direction;
			this.firstStep = origin.step(direction);
		}else{
			this.direction = direction.getOpposite();
			this.firstStep = origin.scaledOffset(direction, 2);
		}
	}
}
