/*
 * Maps every state to the same fixed model key, so all states of the block share one model.
 */
package unnamed;

class DefaultDescriptor extends AbstractStateMapper {
	final BlockModelRegistry parent;

	DefaultDescriptor(BlockModelRegistry parent) {
		this.parent = parent;
	}

	@Override
	protected ItemKey buildResult(BlockState2 state) {
		return new ItemKey(StringTableQ.strings[0x47bb & 0x333], StringTableQ.strings[0x6fb & 0x62f9]);
	}
}
