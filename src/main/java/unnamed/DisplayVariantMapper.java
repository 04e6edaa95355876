/*
 * Chooses a fixed model key from the block's stage value alone. ALTERNATE and the three PILLAR
 * values each have their own key, and any other stage gets the fallback key; no other property
 * affects the result.
 */
package unnamed;

class DisplayVariantMapper extends AbstractStateMapper {
	final BlockModelRegistry owner;

	@Override
	protected ItemKey buildResult(BlockState2 state) {
		Stage stage = state.getValue(TripleStateBlock.stage);
		switch (stage) {
			case ALTERNATE:
				return new ItemKey(StringTableQ.strings[0x3374 & 0x37c], StringTableQ.strings[0x2fb & 0x2ff9]);
			case PILLAR_Y:
				return new ItemKey(StringTableQ.strings[0xb7d & ~0x6c8a], StringTable2.strings[0x872 & 0x6731]);
			case PILLAR_X:
				return new ItemKey(StringTableQ.strings[~0x5c8a & 0x5b75], StringTable2.strings[0x2033 & 0x5031]);
			case PILLAR_Z:
				return new ItemKey(StringTableQ.strings[0x3f5 & ~0x6882], StringTable2.strings[0x2572 & 0x233]);
			default:
				return new ItemKey(StringTableQ.strings[0x4373 & 0x3b73], StringTableQ.strings[~0x7502 & 0x37f9]);
		}
	}

	DisplayVariantMapper(BlockModelRegistry owner) {
		this.owner = owner;
	}
}
