/*
 * Holds a beacon-style block's state: one payment slot, two chosen effect ids, the count of
 * complete pyramid layers, and the coloured beam above it. updateBeam runs from tick every 80
 * world ticks and from receiveEvent id 1. It first rebuilds beamSegments, active and levels by
 * scanning the column above and the square layers below. It then applies effects to nearby players
 * from those results, so the two steps must stay in that order. Levels and both effect ids go out
 * through getField slots 0 to 2 and are persisted by saveToNbt and load; setField and load pass
 * effect ids through sanitizeEffect.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class BeaconBlockEntity extends TileEntity implements Inventory, Tickable, Spawnable {
   private int secondaryEffect;
   private boolean active;
   /**
    * Four rows of effects: the first two rows hold two effects each, the last two hold one each.
    */
   public static final Effect[][] effectsByLevel = new Effect[][]{
      {Effect.SPEED, Effect.HASTE}, {Effect.RESISTANCE, Effect.JUMP_BOOST}, {Effect.STRENGTH}, {Effect.REGENERATION}
   };
   /**
    * Contents of slot 0, the only slot; null means empty.
    */
   private ItemStack payment;
   private long lastUpdateTime;
   private final List<BeamSegment> beamSegments = Lists.newArrayList();
   /**
    * Starts at -1, below any real count of 0 to 4, so the first scan that finds 4 layers counts as
    * a rise to 4.
    */
   private int levels = -1;
   /**
    * Kept between 0 and 1 by getAnimationProgress.
    */
   private float animationProgress;
   private String customName;
   private int primaryEffect;

   public String getDisplayName() {
      return StringTableQ.strings[~0x7f29 & 0x63b6];
   }

   @Override
   public void openInventory(PlayerEntity player) {
   }

   @Override
   public boolean receiveEvent(int id, int type) {
      // Event id 1 recomputes the beam and effects at once, outside the 80-tick schedule; other
      // ids go to the superclass.
      if (id == 1) {
         this.updateBeam();
         return true;
      } else {
         return super.receiveEvent(id, type);
      }
   }

   public void updateBeam() {
      this.computeBeamSegments();
      this.applyEffects();
   }

   @Override
   public double getMaxRenderDistance() {
      return 65536.0;
   }

   @Override
   public void tick() {
      // Runs when total world time, which runs with the daylight cycle off, is a multiple of 80.
      if (this.world.getTotalWorldTime() % 80L == 0L) {
         this.updateBeam();
      }
   }

   @Override
   public boolean isUsableByPlayer(PlayerEntity player) {
      // False once another entity, or none, sits at pos; otherwise the player must be within 8
      // blocks of the block centre, since 64 is the squared distance.
      return this.world.getTileEntity(this.pos) != this
         ? false
         : player.getDistanceSq(this.pos.getX() + 0.5, this.pos.getY() + 0.5, this.pos.getZ() + 0.5) <= 64.0;
   }

   @Override
   public int getSize() {
      return 1;
   }

   /**
    * Resets levels, segments and active before scanning, so no stale result survives.
    * previousLevels is kept only to detect a rise to level 4.
    */
   private void computeBeamSegments() {
      int previousLevels = this.levels;
      int x = this.pos.getX();
      int y = this.pos.getY();
      int z = this.pos.getZ();
      this.levels = 0;
      this.beamSegments.clear();
      this.active = true;
      // The first segment starts with the default dye colour and a count of 1, before any block
      // above is read.
      BeamSegment segment = new BeamSegment(Sheep.getDyeRgb(DyeColor.DEFAULT_DYE));
      this.beamSegments.add(segment);
      // The first tinting block replaces the default colour outright; later tinting blocks are
      // averaged with the current segment colour.
      boolean firstTint = true;
      MutableVec3 cursor = new MutableVec3();

      // colored blocks above tint the beam, opaque ones stop it
      for (int blockY = y + 1; blockY < 256; blockY++) {
         // Scans up to y 255, reusing one cursor for each lookup.
         BlockState2 state = this.world.getBlockState(cursor.set(x, blockY, z));
         float[] color;
         if (state.getBlock() == Registry.blockColored) {
            color = Sheep.getDyeRgb(state.getValue(ColoredBlock.COLOR));
         } else if (state.getBlock() == Registry.itemCompass) {
            color = Sheep.getDyeRgb(state.getValue(ColoredMultiSideBlock.COLOR));
         } else {
            // Blocks whose getLightOpacity() is 15 or more, except redstone wire, stop the beam and
            // deactivate it. Any other block extends the current segment.
            if (state.getBlock().getLightOpacity() >= 15 && state.getBlock() != Registry.blockBedrock) {
               this.active = false;
               this.beamSegments.clear();
               break;
            }

            segment.increment();
            continue;
         }

         // Example: a first tint of (1,0,0) followed by (0,0,1) gives (0.5,0,0.5) for the second
         // block, which differs from (1,0,0) and so opens a new segment.
         if (!firstTint) {
            color = new float[]{
               (segment.getColor()[0] + color[0]) / 2.0F,
               (segment.getColor()[1] + color[1]) / 2.0F,
               (segment.getColor()[2] + color[2]) / 2.0F
            };
         }

         // Arrays.equals compares the floats exactly, so only an identical colour extends the
         // current segment.
         if (Arrays.equals(color, segment.getColor())) {
            segment.increment();
         } else {
            segment = new BeamSegment(color);
            this.beamSegments.add(segment);
         }

         firstTint = false;
      }

      // count the complete pyramid layers below the beacon
      if (this.active) {
         // Layer n lies n blocks below and spans a (2n+1) by (2n+1) square, e.g. 3x3 at level 1
         // and 9x9 at level 4. Every block in it must be one of the four accepted blocks, and the
         // scan stops at the first incomplete layer or below y 0.
         int level = 1;

         while (level <= 4) {
            int layerY = y - level;
            if (layerY < 0) {
               break;
            }

            boolean complete = true;

            // The outer loop ends as soon as complete turns false; the inner break only leaves the
            // z loop.
            for (int blockX = x - level; blockX <= x + level && complete; blockX++) {
               for (int blockZ = z - level; blockZ <= z + level; blockZ++) {
                  Block block = this.world.getBlockState(new PackedVec3(blockX, layerY, blockZ)).getBlock();
                  if (block != Registry.blockEmeraldBlock
                     && block != Registry.blockQuartzBlock
                     && block != Registry.blockTubeCoral
                     && block != Registry.blockSlime) {
                     complete = false;
                     break;
                  }
               }
            }

            if (!complete) {
               break;
            }

            // Records this complete layer, then moves to the next; if layer 2 is incomplete,
            // levels stays at 1.
            this.levels = level++;
         }

         // With no complete layer there is no effect, so the beam is marked inactive even though
         // its segments remain.
         if (this.levels == 0) {
            this.active = false;
         }
      }

      // Server side only, and only on the scan where levels rises to 4 from a lower value, every
      // player in the box around the pyramid gets the stat.
      if (!this.world.isRemote && this.levels == 4 && previousLevels < this.levels) {
         for (Iterator iterator = this.world
               .getEntitiesWithinAABB(PlayerEntity.class, new AxisBox(x, y, z, x, y - 4, z).expand(10.0, 5.0, 10.0))
               .iterator(); iterator.hasNext();) {
            PlayerEntity player = (PlayerEntity)iterator.next();
            player.addStat(Achievements.bannerAchievement);
         }
      }
   }

   @Override
   public int getField(int id) {
      // Ids 0 to 2 map to levels, primary and secondary effect, matching getFieldCount's 3; any
      // other id reads 0.
      switch (id) {
         case 0:
            return this.levels;
         case 1:
            return this.primaryEffect;
         case 2:
            return this.secondaryEffect;
         default:
            return 0;
      }
   }

   @Override
   public void saveToNbt(CompoundTag tag) {
      // Writes the three ints that load reads back and that getUpdatePacket sends.
      super.saveToNbt(tag);
      tag.putInt(StringTableQ.strings[0x40b2 & ~0x5b61], this.primaryEffect);
      tag.putInt(StringTableQ.strings[~0x5440 & 0x5093], this.secondaryEffect);
      tag.putInt(StringTableQ.strings[0x2a9c & 0x1d4], this.levels);
   }

   @Override
   public boolean isEnabled() {
      // True only for a non-null, non-empty custom name; getKey and getType use it to choose
      // between that name and a default key.
      return this.customName != null && this.customName.length() > 0;
   }

   /**
    * Maps an id that is out of range, unregistered, or not one of the six listed effects to 0,
    * which applyEffects treats as no effect.
    */
   private int sanitizeEffect(int effectId) {
      if (effectId < 0 || effectId >= Effect.BY_ID.length || Effect.BY_ID[effectId] == null) {
         return 0;
      } else {
         Effect effect = Effect.BY_ID[effectId];
         return effect != Effect.SPEED
               && effect != Effect.HASTE
               && effect != Effect.RESISTANCE
               && effect != Effect.JUMP_BOOST
               && effect != Effect.STRENGTH
               && effect != Effect.REGENERATION
            ? 0
            : effectId;
      }
   }

   @Override
   public int getInventoryStackLimit() {
      return 1;
   }

   /**
    * Each call advances progress by 0.025, so 40 calls, one per tick, raise it from 0 to 1. A gap
    * of more than one tick first winds it back by gap/40; e.g. progress 0.5 after a 10-tick gap
    * gives 0.5 - 0.25 + 0.025 = 0.275. Every call also stores the current time.
    */
   public float getAnimationProgress() {
      if (!this.active) {
         return 0.0F;
      } else {
         int elapsed = (int)(this.world.getTotalWorldTime() - this.lastUpdateTime);
         this.lastUpdateTime = this.world.getTotalWorldTime();
         if (elapsed > 1) {
            this.animationProgress -= elapsed / 40.0F;
            if (this.animationProgress < 0.0F) {
               this.animationProgress = 0.0F;
            }
         }

         this.animationProgress += 0.025F;
         if (this.animationProgress > 1.0F) {
            this.animationProgress = 1.0F;
         }

         return this.animationProgress;
      }
   }

   @Override
   public Packet2 getUpdatePacket() {
      CompoundTag tag = new CompoundTag();
      this.saveToNbt(tag);
      // Carries the same tag that saveToNbt writes, under type 3.
      return new UpdatePacket(this.pos, 3, tag);
   }

   @Override
   public ItemStack getStack(int slot) {
      return slot == 0 ? this.payment : null;
   }

   private void applyEffects() {
      // Acts only on the server, with an active beam, at least one level and a primary effect.
      if (this.active && this.levels > 0 && !this.world.isRemote && this.primaryEffect > 0) {
         // Range grows by 10 per level: 20 at level 1, 50 at level 4.
         double range = this.levels * 10 + 10;
         int amplifier = 0;
         // At level 4 with the same effect chosen twice, the primary is applied at amplifier 1 in
         // place of a separate secondary.
         if (this.levels >= 4 && this.primaryEffect == this.secondaryEffect) {
            amplifier = 1;
         }

         int x = this.pos.getX();
         int y = this.pos.getY();
         int z = this.pos.getZ();
         // The beacon's own block, grown by range on every side, then stretched upward by the
         // build height.
         AxisBox area = new AxisBox(x, y, z, x + 1, y + 1, z + 1)
            .expand(range, range, range)
            .expandTowards(0.0, this.world.getBuildHeight(), 0.0);
         List players = this.world.getEntitiesWithinAABB(PlayerEntity.class, area);

         for (PlayerEntity player : (List<PlayerEntity>)players) {
            // The 180-tick duration is longer than the 80-tick update interval, so the effect is
            // renewed before it runs out.
            player.addPotionEffect(new EffectInstance(this.primaryEffect, 180, amplifier, true, true));
         }

         // The secondary needs level 4, must differ from the primary and must be non-zero; it is
         // always applied at amplifier 0.
         if (this.levels >= 4 && this.primaryEffect != this.secondaryEffect && this.secondaryEffect > 0) {
            for (PlayerEntity player : (List<PlayerEntity>)players) {
               player.addPotionEffect(new EffectInstance(this.secondaryEffect, 180, 0, true, true));
            }
         }
      }
   }

   @Override
   public int getFieldCount() {
      return 3;
   }

   public void setCustomName(String customName) {
      this.customName = customName;
   }

   @Override
   public void setField(int id, int value) {
      // Effect ids pass through sanitizeEffect, levels is stored as given, and other ids are
      // ignored.
      switch (id) {
         case 0:
            this.levels = value;
            break;
         case 1:
            this.primaryEffect = this.sanitizeEffect(value);
            break;
         case 2:
            this.secondaryEffect = this.sanitizeEffect(value);
      }
   }

   @Override
   public ItemStack decrStackSize(int slot, int count) {
      // Taking the whole stack or more empties the slot and returns the same object. A smaller
      // count shrinks the stored stack in place and returns a new stack, e.g. 3 items with count 1
      // leaves 2 and returns 1.
      if (slot == 0 && this.payment != null) {
         if (count >= this.payment.stackSize) {
            ItemStack removed = this.payment;
            this.payment = null;
            return removed;
         } else {
            this.payment.stackSize -= count;
            return new ItemStack(this.payment.getItem(), count, this.payment.getItemDamage());
         }
      } else {
         return null;
      }
   }

   @Override
   public void load(CompoundTag tag) {
      super.load(tag);
      this.primaryEffect = this.sanitizeEffect(tag.getInt(StringTableQ.strings[0x21d3 & ~0x3f6d]));
      this.secondaryEffect = this.sanitizeEffect(tag.getInt(StringTableQ.strings[0x25b3 & ~0x376c]));
      this.levels = tag.getInt(StringTableQ.strings[0x1d4 & 0x50b4]);
   }

   @Override
   public void setStack(int slot, ItemStack stack) {
      if (slot == 0) {
         this.payment = stack;
      }
   }

   @Override
   public String getKey() {
      return this.isEnabled() ? this.customName : StringTableQ.strings[0x95 & ~0x6a6a];
   }

   @Override
   public TextComponent getType() {
      // A custom name becomes plain text; otherwise the default key is wrapped in a
      // FormatComponent, which looks it up through I18n.
      return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
   }

   @Override
   public ItemStack removeStackFromSlot(int slot) {
      if (slot == 0 && this.payment != null) {
         ItemStack removed = this.payment;
         this.payment = null;
         return removed;
      } else {
         return null;
      }
   }

   @Override
   public boolean isItemValidForSlot(int slot, ItemStack stack) {
      // Ignores the slot number and checks only the item, accepting four items.
      return stack.getItem() == Items.EMERALD
         || stack.getItem() == Items.bjf
         || stack.getItem() == Items.goldIngot
         || stack.getItem() == Items.ironIngot;
   }

   public Container createInventory(PlayerInventory inventory, PlayerEntity player) {
      return new ContainerWorkbench(inventory, this);
   }

   @Override
   public void closeInventory(PlayerEntity player) {
   }

   @Override
   public void clear() {
      this.payment = null;
   }

   public List<BeamSegment> getBeamSegments() {
      // Returns the live list, which the next computeBeamSegments clears and refills.
      return this.beamSegments;
   }
}
