/*
 * A lightning-like spell entity that strikes nearby entities in one or more short bursts and then
 * removes itself. The constructor sets a warmup of 2 and picks 1 to 3 further strikes. On the
 * server, when a game rule and the difficulty allow, it also places blocks around the spot.
 * onUpdate counts the warmup down and plays sounds on the first tick. It strikes every entity in
 * range while the warmup is not negative, and randomly restarts the warmup once for each remaining
 * strike.
 */
package unnamed;

import java.util.List;

public class FangSpell
extends SpellEntity {
    private int summonsLeft;
    public long seed;
    private int warmup;

    @Override
    protected void entityInit() {
    }

    @Override
    protected void writeEntityToNBT(CompoundTag compound) {
    }

    @Override
    protected void readEntityFromNBT(CompoundTag compound) {
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Only the first tick has warmup 2, because restarts set it to 1, so the sounds play once.
        if (this.warmup == 2) {
            this.world.playSound(this.posX, this.posY, this.posZ, StringTable2.strings[~0x7C00 & 0x437F], 10000.0f, 0.8f + this.rand.nextFloat() * 0.2f);
            this.world.playSound(this.posX, this.posY, this.posZ, MessageKeys.strings[0x2C5 & 0x50C5], 2.0f, 0.5f + this.rand.nextFloat() * 0.2f);
        }
        if (--this.warmup < 0) {
            if (this.summonsLeft == 0) {
                this.setDead();
            } else if (this.warmup < -this.rand.nextInt(10)) {
                --this.summonsLeft;
                // Resetting the warmup to 1 makes the strike block below run on this tick and the
                // next one.
                this.warmup = 1;
                this.seed = this.rand.nextLong();
                PackedVec3 blockPos = new PackedVec3(this);
                if (!this.world.isRemote && this.world.getGameRules().getBoolean(StringTableQ.strings[~0x7E10 & 0x3EF]) && this.world.isAreaLoaded(blockPos, 10) && this.world.getBlockState(blockPos).getBlock().getMaterial() == Material.AIR && Registry.itemStick.canPlaceBlockAt(this.world, blockPos)) {
                    this.world.setBlockState(blockPos, Registry.itemStick.getDefaultState());
                }
            }
        }
        if (this.warmup >= 0) {
            if (this.world.isRemote) {
                this.world.setLightningTicks(2);
            } else {
                double range = 3.0;
                // The box extends 3 blocks on each side and 6 more above.
                List list = this.world.getEntitiesInBox(this, new AxisBox(this.posX - range, this.posY - range, this.posZ - range, this.posX + range, this.posY + 6.0 + range, this.posZ + range));
                for (int i = 0; i < list.size(); ++i) {
                    Entity entity = (Entity)list.get(i);
                    entity.onStruckByLightning(this);
                }
            }
        }
    }

    public FangSpell(World world, double x, double y, double z) {
        super(world);
        this.setLocationAndAngles(x, y, z, 0.0f, 0.0f);
        this.warmup = 2;
        this.seed = this.rand.nextLong();
        this.summonsLeft = this.rand.nextInt(3) + 1;
        PackedVec3 blockPos = new PackedVec3(this);
        // Placing blocks needs the server side, the game rule, normal or hard difficulty, and a
        // loaded area.
        if (!world.isRemote && world.getGameRules().getBoolean(StringTableQ.strings[0xbef & ~0x5e00]) && (world.getDifficulty() == Difficulty.NORMAL || world.getDifficulty() == Difficulty.HARD) && world.isAreaLoaded(blockPos, 10)) {
            if (world.getBlockState(blockPos).getBlock().getMaterial() == Material.AIR && Registry.itemStick.canPlaceBlockAt(world, blockPos)) {
                world.setBlockState(blockPos, Registry.itemStick.getDefaultState());
            }
            for (int i = 0; i < 4; ++i) {
                // Makes four tries at random neighbours within one block on each axis; occupied or
                // unsuitable spots are skipped.
                PackedVec3 blockPos2 = blockPos.offset(this.rand.nextInt(3) - 1, this.rand.nextInt(3) - 1, this.rand.nextInt(3) - 1);
                if (world.getBlockState(blockPos2).getBlock().getMaterial() != Material.AIR || !Registry.itemStick.canPlaceBlockAt(world, blockPos2)) continue;
                world.setBlockState(blockPos2, Registry.itemStick.getDefaultState());
            }
        }
    }
}
