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
		tag.putString("Motive", this.profile.name);
		super.writeEntityToNBT(tag);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		// The picture is read first: the position read below rebuilds the box from its size. An
		// unknown title gives the first picture.
		String title = tag.getString("Motive");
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
		if (this.world.getGameRules().getBoolean("doEntityDrops")) {
			if (brokenBy instanceof PlayerEntity && ((PlayerEntity)brokenBy).abilities.isCreativeMode) {
				return;
			}
			this.entityDropItem(new ItemStack(Items.painting), 0.0F);
		}
	}

	/** The pictures: title, size in pixels and top-left corner on the 256-pixel painting sheet. */
	public enum Art {
		KEBAB("Kebab", 16, 16, 0, 0),
		AZTEC("Aztec", 16, 16, 16, 0),
		ALBAN("Alban", 16, 16, 32, 0),
		AZTEC_2("Aztec2", 16, 16, 48, 0),
		BOMB("Bomb", 16, 16, 64, 0),
		PLANT("Plant", 16, 16, 80, 0),
		WASTELAND("Wasteland", 16, 16, 96, 0),
		POOL("Pool", 32, 16, 0, 32),
		COURBET("Courbet", 32, 16, 32, 32),
		SEA("Sea", 32, 16, 64, 32),
		SUNSET("Sunset", 32, 16, 96, 32),
		CREEBET("Creebet", 32, 16, 128, 32),
		WANDERER("Wanderer", 16, 32, 0, 64),
		GRAHAM("Graham", 16, 32, 16, 64),
		MATCH("Match", 32, 32, 0, 128),
		BUST("Bust", 32, 32, 32, 128),
		STAGE("Stage", 32, 32, 64, 128),
		VOID("Void", 32, 32, 96, 128),
		SKULL_AND_ROSES("SkullAndRoses", 32, 32, 128, 128),
		WITHER("Wither", 32, 32, 160, 128),
		FIGHTERS("Fighters", 64, 32, 0, 96),
		POINTER("Pointer", 64, 64, 0, 192),
		PIGSCENE("Pigscene", 64, 64, 64, 192),
		BURNING_SKULL("BurningSkull", 64, 64, 128, 192),
		SKELETON("Skeleton", 64, 48, 192, 64),
		DONKEY_KONG("DonkeyKong", 64, 48, 192, 112);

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
