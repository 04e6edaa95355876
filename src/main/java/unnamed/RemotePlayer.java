package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A painting: a hanging entity that shows one picture of the painting sheet, whose size in pixels
 * is that of the picture.
 */
public class RemotePlayer extends HangingEntity {
	public Art profile;

	public RemotePlayer(World world) {
		super(world);
	}

	/**
	 * Placed by a player: the picture is picked at random among those that fit on the wall there.
	 */
	public RemotePlayer(World world, PackedVec3 pos, Direction facing) {
		super(world, pos);
		List<Art> fitting = new ArrayList<Art>();
		for (Art art : Art.values()) {
			this.profile = art;
			this.setFacing(facing);
			if (this.survives()) {
				fitting.add(art);
			}
		}
		if (!fitting.isEmpty()) {
			this.profile = fitting.get(this.rand.nextInt(fitting.size()));
		}
		this.setFacing(facing);
	}

	/** Spawned on the client from the server's packet, which names the picture by its title. */
	public RemotePlayer(World world, PackedVec3 pos, Direction facing, String title) {
		super(world, pos);
		for (Art art : Art.values()) {
			if (art.name.equals(title)) {
				this.profile = art;
				break;
			}
		}
		this.setFacing(facing);
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		tag.putString(DialogMessages.strings[0x340], this.profile.name);
		super.writeEntityToNBT(tag);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		// The picture is read first: the position read below rebuilds the box from its size. An
		// unknown title gives the first picture.
		String title = tag.getString(DialogMessages.strings[0x340]);
		this.profile = Art.KEBAB;
		for (Art art : Art.values()) {
			if (art.name.equals(title)) {
				this.profile = art;
			}
		}
		super.readEntityFromNBT(tag);
	}

	@Override
	public int getWidthPixels() {
		return this.profile.width;
	}

	@Override
	public int getHeightPixels() {
		return this.profile.height;
	}

	/** Drops the painting item, unless entity drops are off or a creative player broke it. */
	@Override
	public void onBroken(Entity brokenBy) {
		if (this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
			if (brokenBy instanceof PlayerEntity && ((PlayerEntity)brokenBy).abilities.isCreativeMode) {
				return;
			}
			this.entityDropItem(new ItemStack(Items.painting), 0.0F);
		}
	}

	/** The pictures: title, size in pixels and top-left corner on the 256-pixel painting sheet. */
	public enum Art {
		KEBAB(StringTable2.strings[0x70], 16, 16, 0, 0),
		AZTEC(StringTable2.strings[0x72], 16, 16, 16, 0),
		ALBAN(StringTable2.strings[0x74], 16, 16, 32, 0),
		AZTEC_2(StringTable2.strings[0x76], 16, 16, 48, 0),
		BOMB(StringTable2.strings[0x78], 16, 16, 64, 0),
		PLANT(StringTable2.strings[0x7a], 16, 16, 80, 0),
		WASTELAND(StringTable2.strings[0x7c], 16, 16, 96, 0),
		POOL(StringTable2.strings[0x7e], 32, 16, 0, 32),
		COURBET(StringTable2.strings[0x80], 32, 16, 32, 32),
		SEA(StringTable2.strings[0x82], 32, 16, 64, 32),
		SUNSET(StringTable2.strings[0x84], 32, 16, 96, 32),
		CREEBET(StringTable2.strings[0x86], 32, 16, 128, 32),
		WANDERER(StringTable2.strings[0x88], 16, 32, 0, 64),
		GRAHAM(StringTable2.strings[0x8a], 16, 32, 16, 64),
		MATCH(StringTable2.strings[0x8c], 32, 32, 0, 128),
		BUST(StringTable2.strings[0x8e], 32, 32, 32, 128),
		STAGE(StringTable2.strings[0x90], 32, 32, 64, 128),
		VOID(StringTable2.strings[0x92], 32, 32, 96, 128),
		SKULL_AND_ROSES(StringTable2.strings[0x94], 32, 32, 128, 128),
		WITHER(StringTable2.strings[0x96], 32, 32, 160, 128),
		FIGHTERS(StringTable2.strings[0x98], 64, 32, 0, 96),
		POINTER(StringTable2.strings[0x9a], 64, 64, 0, 192),
		PIGSCENE(StringTable2.strings[0x9c], 64, 64, 64, 192),
		BURNING_SKULL(StringTable2.strings[0x9e], 64, 64, 128, 192),
		SKELETON(StringTable.strings[0x107], 64, 48, 192, 64),
		DONKEY_KONG(StringTable2.strings[0xa1], 64, 48, 192, 112);

		/** The length of the longest title, "SkullAndRoses". */
		public static final int MAX_NAME_LENGTH = 13;

		public final String name;
		public final int width;
		public final int height;
		public final int textureX;
		public final int textureY;

		Art(String name, int width, int height, int textureX, int textureY) {
			this.name = name;
			this.width = width;
			this.height = height;
			this.textureX = textureX;
			this.textureY = textureY;
		}
	}
}
