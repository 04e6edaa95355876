/*
 * Villager entity that keeps a profession, a career and a career level, and turns them into trade
 * offers drawn from the TRADES table. Offers build up lazily: generateOffers appends the trades of
 * the next level each time it runs. After a trade, dispatchPacket can start a 40-update countdown;
 * onSpawnExtra finishes it by extending maxed-out offers, unlocking the next level and raising the
 * customer's village reputation. An eight-slot inventory collects picked-up crops that
 * hasTradeTier and tryUnlockTrade inspect. Profession lives in data watcher slot 16, while the
 * rest of the state goes through NBT, and harm to the villager lowers reputation in the linked
 * village.
 */
package unnamed;

public class Villager extends Creature implements RecipeSource, ExtendedMob {
	/**
	 * Running total of the stack sizes of emerald buy items from completed trades; it is persisted
	 * but never read for logic here.
	 */
	private int emeralds;
	/**
	 * Ensures initAiTasks adds its goals at most once, since both onInitialSpawn and
	 * readEntityFromNBT call it.
	 */
	private boolean aiInitialized;
	/**
	 * 1-based index into TRADES[profession]; 0 means none has been picked yet, so generateOffers
	 * picks one.
	 */
	private int career;
	/**
	 * 1-based level within the career; generateOffers sets it to 1 on first pick and raises it by
	 * one on each later call.
	 */
	private int careerLevel;
	private String customerName;
	// Indexed by profession, then career, then career level.
	private static final VillagerTrade[][][][] TRADES = {
			{
				{
					{ new BuyForEmeraldTrade(Items.WHEAT, new PriceRange(18, 22)), new BuyForEmeraldTrade(Items.POTATO, new PriceRange(15, 19)), new BuyForEmeraldTrade(Items.carrot, new PriceRange(15, 19)), new SellForEmeraldTrade(Items.WHEAT_SEEDS, new PriceRange(-4, -2)) },
					{ new BuyForEmeraldTrade(Item.getByKey(Registry.blockGlass), new PriceRange(8, 13)), new SellForEmeraldTrade(Items.SUGAR, new PriceRange(-3, -2)) },
					{ new BuyForEmeraldTrade(Item.getByKey(Registry.blockJungleFence), new PriceRange(7, 12)), new SellForEmeraldTrade(Items.paper, new PriceRange(-5, -7)) },
					{ new SellForEmeraldTrade(Items.book, new PriceRange(-6, -10)), new SellForEmeraldTrade(Items.coal, new PriceRange(1, 1)) }
				},
				{
					{ new BuyForEmeraldTrade(Items.leather, new PriceRange(15, 20)), new BuyForEmeraldTrade(Items.bread, new PriceRange(16, 24)), new TwoItemTrade(Items.COOKIE, new PriceRange(6, 6), Items.PUMPKIN_PIE, new PriceRange(6, 6)) },
					{ new EnchantItemTrade(Items.flint, new PriceRange(7, 8)) }
				},
				{
					{ new BuyForEmeraldTrade(Item.getByKey(Registry.blockDoubleSlab), new PriceRange(16, 22)), new SellForEmeraldTrade(Items.NAME_TAG, new PriceRange(3, 4)) },
					{ new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 0), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 1), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 2), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 3), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 4), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 5), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 6), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 7), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 8), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 9), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 10), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 11), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 12), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 13), new PriceRange(1, 2)),
						new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 14), new PriceRange(1, 2)), new SellForEmeraldTrade(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, 15), new PriceRange(1, 2)) }
				},
				{
					{ new BuyForEmeraldTrade(Items.leather, new PriceRange(15, 20)), new SellForEmeraldTrade(Items.APPLE, new PriceRange(-12, -8)) },
					{ new SellForEmeraldTrade(Items.feather, new PriceRange(2, 3)), new TwoItemTrade(Item.getByKey(Registry.blockGravel), new PriceRange(10, 10), Items.redstone, new PriceRange(6, 10)) }
				}
			},
			{
				{
					{ new BuyForEmeraldTrade(Items.ironIngot, new PriceRange(24, 36)), new EnchantBookTrade() },
					{ new BuyForEmeraldTrade(Items.rawBeef, new PriceRange(8, 10)), new SellForEmeraldTrade(Items.compass, new PriceRange(10, 12)), new SellForEmeraldTrade(Item.getByKey(Registry.blockNetherWartBlock), new PriceRange(3, 4)) },
					{ new BuyForEmeraldTrade(Items.GRAVEL, new PriceRange(2, 2)), new SellForEmeraldTrade(Items.BONE, new PriceRange(10, 12)), new SellForEmeraldTrade(Item.getByKey(Registry.blockCarpet), new PriceRange(-5, -3)) },
					{ new EnchantBookTrade() },
					{ new EnchantBookTrade() },
					{ new SellForEmeraldTrade(Items.ironAxe, new PriceRange(20, 22)) }
				}
			},
			{
				{
					{ new BuyForEmeraldTrade(Items.bjf, new PriceRange(36, 40)), new BuyForEmeraldTrade(Items.goldIngot, new PriceRange(8, 10)) },
					{ new SellForEmeraldTrade(Items.gunpowder, new PriceRange(-4, -1)), new SellForEmeraldTrade(new ItemStack(Items.DYE, 1, DyeColor.BROWN.getMetadata()), new PriceRange(-2, -1)) },
					{ new SellForEmeraldTrade(Items.clayBall, new PriceRange(7, 11)), new SellForEmeraldTrade(Item.getByKey(Registry.blockGlowstone), new PriceRange(-3, -1)) },
					{ new SellForEmeraldTrade(Items.string, new PriceRange(3, 11)) }
				}
			},
			{
				{
					{ new BuyForEmeraldTrade(Items.bread, new PriceRange(16, 24)), new SellForEmeraldTrade(Items.TORCH, new PriceRange(4, 6)) },
					{ new BuyForEmeraldTrade(Items.COOKED_FISH, new PriceRange(7, 9)), new SellForEmeraldTrade(Items.bowl, new PriceRange(10, 14)) },
					{ new BuyForEmeraldTrade(Items.PUMPKIN, new PriceRange(3, 4)), new EnchantItemTrade(Items.BOW, new PriceRange(16, 19)) },
					{ new SellForEmeraldTrade(Items.cake, new PriceRange(5, 7)), new SellForEmeraldTrade(Items.LEGS_TIER_2, new PriceRange(9, 11)), new SellForEmeraldTrade(Items.LOG, new PriceRange(5, 7)), new SellForEmeraldTrade(Items.glassBottle, new PriceRange(11, 15)) }
				},
				{
					{ new BuyForEmeraldTrade(Items.bread, new PriceRange(16, 24)), new SellForEmeraldTrade(Items.SPIDER_EYE, new PriceRange(6, 8)) },
					{ new BuyForEmeraldTrade(Items.COOKED_FISH, new PriceRange(7, 9)), new EnchantItemTrade(Items.ironPickaxe, new PriceRange(9, 10)) },
					{ new BuyForEmeraldTrade(Items.PUMPKIN, new PriceRange(3, 4)), new EnchantItemTrade(Items.mushroomStew, new PriceRange(12, 15)), new EnchantItemTrade(Items.ROSE, new PriceRange(9, 12)) }
				},
				{
					{ new BuyForEmeraldTrade(Items.bread, new PriceRange(16, 24)), new EnchantItemTrade(Items.NETHER_BRICK, new PriceRange(5, 7)) },
					{ new BuyForEmeraldTrade(Items.COOKED_FISH, new PriceRange(7, 9)), new EnchantItemTrade(Items.PRISMARINE_SHARD, new PriceRange(9, 11)) },
					{ new BuyForEmeraldTrade(Items.PUMPKIN, new PriceRange(3, 4)), new EnchantItemTrade(Items.WISP_DROP, new PriceRange(12, 15)) }
				}
			},
			{
				{
					{ new BuyForEmeraldTrade(Items.CHAINMAIL_HELMET, new PriceRange(14, 18)), new BuyForEmeraldTrade(Items.CHEST_TIER_3, new PriceRange(14, 18)) },
					{ new BuyForEmeraldTrade(Items.bread, new PriceRange(16, 24)), new SellForEmeraldTrade(Items.quartz, new PriceRange(-7, -5)), new SellForEmeraldTrade(Items.PRISMARINE, new PriceRange(-8, -6)) }
				},
				{
					{ new BuyForEmeraldTrade(Items.LEAD, new PriceRange(9, 12)), new SellForEmeraldTrade(Items.slimeBall, new PriceRange(2, 4)) },
					{ new EnchantItemTrade(Items.goldenCarrot, new PriceRange(7, 12)) },
					{ new SellForEmeraldTrade(Items.melon, new PriceRange(8, 10)) }
				}
			}
	};
	/**
	 * Counts down in onSpawnExtra; at zero the village link is refreshed and the timer resets to
	 * 70-119.
	 */
	private int restockTimer;
	/**
	 * Null until first needed; getPath, getDisplayText and generateOffers create it on demand, and
	 * NBT loading may replace it.
	 */
	private DoorList offers;
	/**
	 * Set by dispatchPacket and consumed when angryTicks reaches zero, which is what triggers a
	 * restock.
	 */
	private boolean needsRestock;
	private final SimpleInventory inventory3 = new SimpleInventory(StringTableQ.strings[~0x14c6 & 0x122d], false, 8);
	/**
	 * Player currently trading, set by addWatcher; non-null is what isTrading reports.
	 */
	private PlayerEntity customer;
	/**
	 * Refreshed by onSpawnExtra and null when no village lies within 32 blocks; the reputation
	 * updates all check it first.
	 */
	Village village;
	private boolean restocked;
	/**
	 * Set by markPendingRestock and cleared at the next village refresh, which then calls
	 * updateAllReputations(5).
	 */
	private boolean pendingHeart;
	private boolean traded;
	private boolean greeted;
	/**
	 * Post-trade countdown, set to 40 by dispatchPacket, that only ticks while no customer is
	 * trading.
	 */
	private int angryTicks;

   /**
    * Works only if not already traded, unlock is true and some stack meets tier 1. The first
    * qualifying stack found is consumed: 3 seeds, or 12 potatoes or carrots. With 2 seeds in slot
    * 0 and 14 carrots in slot 1, slot 1 drops to 2. The return value is the flag, so it stays true
    * once set.
    */
   public boolean tryUnlockTrade(boolean unlock) {
      if (!this.traded && unlock && this.hasFirstTier()) {
         boolean found = false;

         for(int slot = 0; slot < this.inventory3.getSize(); ++slot) {
            ItemStack stack = this.inventory3.getStack(slot);
            if (stack != null) {
               if (stack.getItem() == Items.WHEAT_SEEDS && stack.stackSize >= 3) {
                  found = true;
                  this.inventory3.decrStackSize(slot, 3);
               } else if ((stack.getItem() == Items.POTATO || stack.getItem() == Items.carrot) && stack.stackSize >= 12) {
                  found = true;
                  this.inventory3.decrStackSize(slot, 12);
               }
            }

            if (found) {
               this.world.setEntityState(this, (byte)18);
               this.traded = true;
               break;
            }
         }
      }

      return this.traded;
   }

   @Override
   protected String getDeathSound() {
      return ShaderStrings.strings[0x5379 & ~0x5C26];
   }

   public void setProfession(int profession) {
      // Goes through the data watcher so the value is synced and read back by getProfession.
      this.dataWatcher.updateObject(16, profession);
   }

   private void generateOffers() {
      // getProfession keeps the index within 0-4, matching the five profession entries in TRADES.
      VillagerTrade[][][] trades = TRADES[this.getProfession()];
      if (this.career == 0 || this.careerLevel == 0) {
         // Random career from 1 to the number of careers; profession 0 has four, so it picks 1-4.
         this.career = this.rand.nextInt(trades.length) + 1;
         this.careerLevel = 1;
      } else {
         this.careerLevel++;
      }

      if (this.offers == null) {
         this.offers = new DoorList();
      }

      int careerIndex = this.career - 1;
      int levelIndex = this.careerLevel - 1;
      VillagerTrade[][] tiers = trades[careerIndex];
      // Past the last level nothing is added, although careerLevel keeps rising; profession 2 has
      // four levels, so a fifth call adds nothing.
      if (levelIndex >= 0 && levelIndex < tiers.length) {
         VillagerTrade[] levelTrades = tiers[levelIndex];

         for(VillagerTrade trade : levelTrades) {
            // Trades are appended to the existing list, so earlier levels' offers stay.
            trade.addOffers(this.offers, this.rand);
         }
      }
   }

   @Override
   protected void onGrowingAdult() {
      // A farmer that grows up gets the crop-harvesting goal, which initAiTasks does not give to
      // babies.
      if (this.getProfession() == 0) {
         this.goalSelector.addGoal(8, new HarvestCropGoal(this, 0.6D));
      }

      super.onGrowingAdult();
   }

   public int getProfession() {
      // Wraps stored values into 0-4: 7 gives 2, and -3 % 5 is -3, which max raises to 0.
      return Math.max(this.dataWatcher.getInt(16) % 5, 0);
   }

   @Override
   protected String getHurtSound() {
      return ShaderStrings.strings[~0x6CA7 & 0x6358];
   }

   public void setTraded(boolean traded) {
      this.traded = traded;
   }

   public boolean isTrading() {
      return this.customer != null;
   }

   public Villager(World world) {
      this(world, 0);
   }

   public boolean hasFirstTier() {
      return this.hasTradeTier(1);
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Statuses 13 and 14 come from setRevengeTarget and onSpawnExtra via setEntityState; any
      // other status goes to the parent.
      if (status == 12) {
         this.spawnParticles(ParticleType.HEART);
      } else if (status == 13) {
         this.spawnParticles(ParticleType.VILLAGER_ANGRY);
      } else if (status == 14) {
         this.spawnParticles(ParticleType.VILLAGER_HAPPY);
      } else {
         super.handleStatusUpdate(status);
      }

   }

   @Override
   public boolean interactWithItem(int slot, ItemStack stack) {
      if (super.interactWithItem(slot, stack)) {
         return true;
      } else {
         // Slots 300 and up map onto the villager inventory, so with eight slots 300-307 are valid
         // and 303 writes slot 3.
         int tradeSlot = slot - 300;
         if (tradeSlot >= 0 && tradeSlot < this.inventory3.getSize()) {
            this.inventory3.setStack(tradeSlot, stack);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   protected String getLivingSound() {
      return this.isTrading() ? ShaderStrings.strings[~0x24A9 & 0x2777] : ShaderStrings.strings[0x237F & ~0x78A8];
   }

   public void setGreeted(boolean greeted) {
      this.greeted = greeted;
   }

   @Override
   public boolean canInteract(PlayerEntity player) {
      ItemStack held = player.inventory.getCurrentItem();
      boolean saddle = held != null && held.getItem() == Items.SADDLE;
      // A held saddle, a dead, busy or baby villager all fall through to the parent's handling.
      if (!saddle && this.isAlive() && !this.isTrading() && !this.isBaby()) {
         // The trade screen opens only on the server, and only if offers are not yet generated or
         // the list is not empty; the client still reports success and records the stat.
         if (!this.world.isRemote && (this.offers == null || !this.offers.isEmpty())) {
            this.addWatcher(player);
            player.displayVillagerTrades(this);
         }

         player.addStat(MappingRegistry.stat27);
         return true;
      } else {
         return super.canInteract(player);
      }
   }

   private void initAiTasks() {
      // A baby gets the mate-seeking goal, while an adult farmer gets crop harvesting at priority
      // 6.
      if (!this.aiInitialized) {
         this.aiInitialized = true;
         if (this.isBaby()) {
            this.goalSelector.addGoal(8, new SeekMateTask(this, 0.32D));
         } else if (this.getProfession() == 0) {
            this.goalSelector.addGoal(6, new HarvestCropGoal(this, 0.6D));
         }
      }

   }

   public Villager makeBaby(Creature other) {
      // The new villager starts as profession 0, and onInitialSpawn then gives it a random
      // profession and its AI goals.
      Villager villager = new Villager(this.world);
      villager.onInitialSpawn(this.world.getDifficultyForLocation(new BlockPos(villager)), null);
      return villager;
   }

   public boolean hasSecondTier() {
      return this.hasTradeTier(2);
   }

   private void spawnParticles(ParticleType particle) {
      for(int i = 0; i < 5; ++i) {
         // Five particles with small Gaussian speeds, placed within one width either side
         // horizontally and from 1 block above the feet up to 1 plus the height.
         double speedX = this.rand.nextGaussian() * 0.02D;
         double speedY = this.rand.nextGaussian() * 0.02D;
         double speedZ = this.rand.nextGaussian() * 0.02D;
         this.world.spawnParticle(particle, this.posX + this.rand.nextFloat() * this.width * 2.0F - this.width, this.posY + 1.0D + this.rand.nextFloat() * this.height, this.posZ + this.rand.nextFloat() * this.width * 2.0F - this.width, speedX, speedY, speedZ, new int[0]);
      }

   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      // Profession goes through setProfession so it reaches the synced data watcher, not a plain
      // field.
      this.setProfession(tag.getInt(ShaderStrings.strings[0x1B4F & 0x3DF]));
      this.emeralds = tag.getInt(ShaderStrings.strings[~0x34AE & 0x3D8]);
      this.career = tag.getInt(ShaderStrings.strings[~0x4CA6 & 0xB51]);
      this.careerLevel = tag.getInt(ShaderStrings.strings[0x1B5B & 0x352]);
      this.traded = tag.getBoolean(ShaderStrings.strings[~0x148C & 0x3D7]);
      // Offers are replaced only when a compound tag (type 10) is stored; otherwise the current
      // list stays and may be generated later.
      if (tag.typeMatches(ShaderStrings.strings[0x33D5 & ~0x74A3], 10)) {
         CompoundTag offersTag = tag.getCompound(ShaderStrings.strings[0xB76 & ~0x3C2B]);
         this.offers = new DoorList(offersTag);
      }

      // No slot numbers are stored, so each saved stack is reinserted in list order rather than at
      // its old slot.
      ListTag inventoryList = tag.getList(ShaderStrings.strings[~0x58AA & 0x43DF], 10);

      for(int i = 0; i < inventoryList.size(); ++i) {
         ItemStack stack = ItemStack.loadFromNBT(inventoryList.get(i));
         if (stack != null) {
            this.inventory3.insertStack(stack);
         }
      }

      this.setPickupEnabled(true);
      // Runs after the profession is loaded, because the goal it picks depends on it.
      this.initAiTasks();
   }

   @Override
   protected boolean canDespawn() {
      return false;
   }

   @Override
   public boolean canBeCommanded() {
      return false;
   }

   @Override
   protected void tryPickUpItem(DroppedItemEntity item) {
      ItemStack stack = item.getItem();
      // Only the five trade items are taken. If the inventory absorbs the whole stack the ground
      // item is removed; otherwise the ground stack shrinks to the leftover count.
      if (this.isTradeItem(stack.getItem())) {
         ItemStack remainder = this.inventory3.insertStack(stack);
         if (remainder == null) {
            item.setDead();
         } else {
            stack.stackSize = remainder.stackSize;
         }
      }

   }

   @Override
   public DoorList getPath(PlayerEntity player) {
      // Generating on first request means career and level 1 are picked the first time a player
      // asks for offers.
      if (this.offers == null) {
         this.generateOffers();
      }

      return this.offers;
   }

   public SimpleInventory getVillagerInventory() {
      return this.inventory3;
   }

   @Override
   public void setPath(DoorList doors) {
   }

   @Override
   public void addWatcher(PlayerEntity player) {
      this.customer = player;
   }

   public void setRestocked(boolean restocked) {
      this.restocked = restocked;
   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.5D);
   }

   @Override
   public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty, IEntityLivingData data) {
      IEntityLivingData result = super.onInitialSpawn(difficulty, data);
      // Uses the world's random source to pick a profession from 0 to 4, then adds AI goals for
      // it.
      this.setProfession(this.world.random.nextInt(5));
      this.initAiTasks();
      return result;
   }

   @Override
   public void onDeath(TrackerCategory source) {
      // A player killer costs 2 reputation, and a monster killer sets the village's last golem
      // time. With no source entity, the time is set only if a player is within 16 blocks; other
      // killers change nothing.
      if (this.village != null) {
         Entity attacker = source.getSource();
         if (attacker != null) {
            if (attacker instanceof PlayerEntity) {
               this.village.changeReputation(attacker.getName(), -2);
            } else if (attacker instanceof IMonster) {
               this.village.setLastGolemTime();
            }
         } else if (this.world.getNearestPlayer(this, 16.0D) != null) {
            this.village.setLastGolemTime();
         }
      }

      super.onDeath(source);
   }

   @Override
   public void setRevengeTarget(LivingEntity killer) {
      super.setRevengeTarget(killer);
      if (this.village != null && killer != null) {
         this.village.addAggressor(killer);
         if (killer instanceof PlayerEntity) {
            // Hurting a baby costs 3 reputation instead of 1, and status 13 shows angry particles
            // only while still alive.
            int reputation = -1;
            if (this.isBaby()) {
               reputation = -3;
            }

            this.village.changeReputation(killer.getName(), reputation);
            if (this.isAlive()) {
               this.world.setEntityState(this, (byte)13);
            }
         }
      }

   }

   @Override
   public PlayerEntity getTarget() {
      return this.customer;
   }

   @Override
   public void onItemInteract(ItemStack stack) {
      // idleTime is reset to -getLeashRange(), so the sound cannot play again until idleTime
      // exceeds that reset value by more than 20.
      if (!this.world.isRemote && this.idleTime > -this.getLeashRange() + 20) {
         this.idleTime = -this.getLeashRange();
         if (stack != null) {
            this.playSound(ShaderStrings.strings[~0x58A5 & 0x4B7A], this.getSoundVolume(), this.getSoundPitch());
         } else {
            this.playSound(ShaderStrings.strings[0x235B & 0x1F5F], this.getSoundVolume(), this.getSoundPitch());
         }
      }

   }

   @Override
   public void dispatchPacket(TradeOffer offer) {
      // Base XP is 3-6. A first use, or a 1-in-5 roll, starts the 40-update restock countdown,
      // marks the villager as traded and adds 5, giving 8-11.
      offer.incrementUses();
      this.idleTime = -this.getLeashRange();
      this.playSound(ShaderStrings.strings[0x35A & ~0xCA5], this.getSoundVolume(), this.getSoundPitch());
      int xp = 3 + this.rand.nextInt(4);
      if (offer.getUses() == 1 || this.rand.nextInt(5) == 0) {
         this.angryTicks = 40;
         this.needsRestock = true;
         this.traded = true;
         if (this.customer != null) {
            // The name is stored now, because the customer may be gone when the countdown ends and
            // the reputation is awarded.
            this.customerName = this.customer.getName();
         } else {
            this.customerName = null;
         }

         xp += 5;
      }

      if (offer.getBuy().getItem() == Items.EMERALD) {
         this.emeralds += offer.getBuy().stackSize;
      }

      // The orb is spawned only when the offer allows it, though uses and the restock state have
      // already changed.
      if (offer.isAllowed()) {
         this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY + 0.5D, this.posZ, xp));
      }

   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Registers slot 16, which setProfession and getProfession use, with a default of profession
      // 0.
      this.dataWatcher.addObject(16, 0);
   }

   public boolean isGreeted() {
      return this.greeted;
   }

   public boolean isReadyForTrade() {
      // A farmer (profession 0) stays ready until one stack meets tier 5: 15 seeds, 60 potatoes or
      // carrots, or 45 wheat. The others stay ready until they meet tier 1.
      boolean hasSeeds = this.getProfession() == 0;
      return hasSeeds ? !this.hasTradeTier(5) : !this.hasTradeTier(1);
   }

   @Override
   public float getEyeHeight() {
      float height = 1.62F;
      if (this.isBaby()) {
         // A baby's eye height is halved from 1.62 to 0.81.
         height = (float)(height - 0.81D);
      }

      return height;
   }

   /**
    * True if any single stack reaches the tier amount; stacks are not summed. At tier 2 that is 6
    * seeds, 24 potatoes or carrots, or, for profession 0 only, 18 wheat.
    */
   private boolean hasTradeTier(int tier) {
      boolean hasSeeds = this.getProfession() == 0;

      for(int slot = 0; slot < this.inventory3.getSize(); ++slot) {
         ItemStack stack = this.inventory3.getStack(slot);
         if (stack != null) {
            if (stack.getItem() != Items.WHEAT_SEEDS || stack.stackSize < 3 * tier) {
               if ((stack.getItem() != Items.POTATO || stack.stackSize < 12 * tier) && (stack.getItem() != Items.carrot || stack.stackSize < 12 * tier)) {
                  if (hasSeeds && stack.getItem() == Items.WHEAT && stack.stackSize >= 9 * tier) {
                     return true;
                  }
               } else {
                  return true;
               }
            } else {
               return true;
            }
         }
      }

      return false;
   }

   public boolean hasTradableItem() {
      for(int i = 0; i < this.inventory3.getSize(); ++i) {
         ItemStack stack = this.inventory3.getStack(i);
         if (stack != null && (stack.getItem() == Items.bread || stack.getItem() == Items.POTATO || stack.getItem() == Items.carrot)) {
            return true;
         }
      }

      return false;
   }

   public boolean isRestocked() {
      return this.restocked;
   }

   public void markPendingRestock() {
      this.pendingHeart = true;
   }

   @Override
   protected void onSpawnExtra() {
      // Periodically refresh the link to the nearest village.
      if (--this.restockTimer <= 0) {
         // Each refresh reports the villager's position to the village collection before looking
         // up the nearest village.
         BlockPos pos = new BlockPos(this);
         this.world.getVillageCollection().addVillageSpace(pos);
         this.restockTimer = 70 + this.rand.nextInt(50);
         this.village = this.world.getVillageCollection().getNearestVillage(pos, 32);
         if (this.village == null) {
            this.clearHomeRadius();
         } else {
            BlockPos center = this.village.getCenter();
            // The home area is the village center, with the village radius as its range.
            this.setHome(center, (int)(this.village.getRadius() * 1.0F));
            if (this.pendingHeart) {
               this.pendingHeart = false;
               this.village.updateAllReputations(5);
            }
         }
      }

      // Once the post-trade timer runs out, refresh used offers and unlock the next level.
      if (!this.isTrading() && this.angryTicks > 0) {
         // The countdown pauses while a customer is trading, so a restock never happens mid-trade.
         --this.angryTicks;
         if (this.angryTicks <= 0) {
            if (this.needsRestock) {
               for(TradeOffer offer : this.offers) {
                  if (offer.isMaxedOut()) {
                     // Each maxed-out offer gains 2-12 uses from two 0-5 rolls plus 2; rolls of 3
                     // and 4 give 9.
                     offer.increaseMaxUses(this.rand.nextInt(6) + this.rand.nextInt(6) + 2);
                  }
               }

               // Because generateOffers raises careerLevel, every restock also unlocks the next
               // level's trades.
               this.generateOffers();
               this.needsRestock = false;
               if (this.village != null && this.customerName != null) {
                  this.world.setEntityState(this, (byte)14);
                  this.village.changeReputation(this.customerName, 1);
               }
            }

            // Regeneration for 200 ticks at amplifier 0 is applied whenever the countdown ends,
            // restock or not.
            this.addPotionEffect(new EffectInstance(Effect.REGENERATION.id, 200, 0));
         }
      }

      super.onSpawnExtra();
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.putInt(ShaderStrings.strings[~0x24B0 & 0x74F], this.getProfession());
      tag.putInt(ShaderStrings.strings[0x57D5 & 0x2350], this.emeralds);
      tag.putInt(ShaderStrings.strings[0xF53 & 0x23D1], this.career);
      tag.putInt(ShaderStrings.strings[~0x58A4 & 0x5352], this.careerLevel);
      tag.putBoolean(ShaderStrings.strings[0x375F & 0x353], this.traded);
      // Offers are written only if generated; a villager saved without them generates fresh ones
      // on the next request.
      if (this.offers != null) {
         tag.put(ShaderStrings.strings[0x2377 & 0x75C], this.offers.toTag());
      }

      ListTag inventoryList = new ListTag();

      for(int i = 0; i < this.inventory3.getSize(); ++i) {
         ItemStack stack = this.inventory3.getStack(i);
         if (stack != null) {
            inventoryList.add(stack.writeToNBT(new CompoundTag()));
         }
      }

      tag.put(ShaderStrings.strings[~0x742A & 0x755], inventoryList);
   }

   @Override
   public Creature createProjectile(Creature other) {
      return this.makeBaby(other);
   }

   private boolean isTradeItem(Item item) {
      return item == Items.WHEAT_SEEDS || item == Items.POTATO || item == Items.carrot || item == Items.WHEAT || item == Items.bread;
   }

   @Override
   public void onKillEntity(LivingEntity entity) {
      // On the server, a living villager is replaced by a PotionThrowingMob at the same position
      // and rotation. The new mob inherits the tamed state and any custom name and visibility, and
      // then the villager removes itself.
      if (!this.world.isRemote && !this.isDead) {
         PotionThrowingMob zombie = new PotionThrowingMob(this.world);
         zombie.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
         zombie.onInitialSpawn(this.world.getDifficultyForLocation(new BlockPos(zombie)), null);
         zombie.setTamed(this.isTamed());
         if (this.hasCustomName()) {
            zombie.setCustomNameTag(this.getCustomNameTag());
            zombie.setCustomNameVisible(this.isCustomNameVisible());
         }

         this.world.spawnEntity(zombie);
         this.setDead();
      }

   }

   @Override
   public TextComponent getDisplayText() {
      String customName = this.getCustomNameTag();
      // A non-empty custom name takes priority over the profession title, with the same hover and
      // insertion styling.
      if (customName != null && customName.length() > 0) {
         TextNode named = new TextNode(customName);
         named.getStyle().setHoverEvent(this.getHoverEvent());
         named.getStyle().setInsertion(this.getUniqueID().toString());
         return named;
      } else {
         // Offers are generated first so career is picked, since career 0 would match no title
         // below.
         if (this.offers == null) {
            this.generateOffers();
         }

         String title = null;
         // Professions 0, 3 and 4 choose a title by career and 1 and 2 have a fixed one; an
         // unmatched career leaves the title null, which falls back to the parent's display name.
         switch(this.getProfession()) {
         case 0:
            if (this.career == 1) {
               title = ShaderStrings.strings[0x13DE & 0x6F7D];
            } else if (this.career == 2) {
               title = ShaderStrings.strings[~0x74A2 & 0x137D];
            } else if (this.career == 3) {
               title = ShaderStrings.strings[0x1BDE & 0x275F];
            } else if (this.career == 4) {
               title = ShaderStrings.strings[~0x3880 & 0x23DF];
            }
            break;
         case 1:
            title = ShaderStrings.strings[0x5B68 & 0x366];
            break;
         case 2:
            title = ShaderStrings.strings[0x2763 & 0xBE9];
            break;
         case 3:
            if (this.career == 1) {
               title = StringTable.strings[0xC73 & ~0x6FC8];
            } else if (this.career == 2) {
               title = ShaderStrings.strings[~0x5C95 & 0x373];
            } else if (this.career == 3) {
               title = ShaderStrings.strings[0x2B73 & 0x76F];
            }
            break;
         case 4:
            if (this.career == 1) {
               title = ShaderStrings.strings[0x2B65 & 0x4774];
            } else if (this.career == 2) {
               title = DialogMessages.strings[0x1B7F & 0x626F];
            }
         }

         if (title != null) {
            FormatComponent text = new FormatComponent(ShaderStrings.strings[0x53F5 & 0x765] + title);
            text.getStyle().setHoverEvent(this.getHoverEvent());
            text.getStyle().setInsertion(this.getUniqueID().toString());
            return text;
         } else {
            return super.getDisplayName();
         }
      }
   }

   public Villager(World world, int profession) {
      super(world);
      this.setProfession(profession);
      // Sets the hitbox to 0.6 wide by 1.8 tall.
      this.setSize(0.6F, 1.8F);
      ((GroundNavigator)this.getPathNavigator()).setBreakDoors(true);
      ((GroundNavigator)this.getPathNavigator()).setCanEnterDoors(true);
      // Fixed goals use priorities 0-10; initAiTasks and onGrowingAdult add more goals at 6 and 8.
      this.goalSelector.addGoal(0, new IdleSoundTask(this));
      this.goalSelector.addGoal(1, new NearestAttackableTargetGoal(this, SiegeZombie.class, 8.0F, 0.6D, 0.6D));
      this.goalSelector.addGoal(1, new MeleeAttackGoal(this));
      this.goalSelector.addGoal(1, new AvoidPlayerGoal2(this));
      this.goalSelector.addGoal(2, new GoToPathTargetAI(this));
      this.goalSelector.addGoal(3, new PathToDoorTask(this));
      this.goalSelector.addGoal(4, new DoorInteractTask(this, true));
      this.goalSelector.addGoal(5, new RandomStrollAI(this, 0.6D));
      this.goalSelector.addGoal(6, new BreedGoal(this));
      this.goalSelector.addGoal(7, new FollowNearbyGoal(this));
      this.goalSelector.addGoal(9, new ApproachEntityGoal(this, PlayerEntity.class, 3.0F, 1.0F));
      this.goalSelector.addGoal(9, new ItemEjectGoal(this));
      this.goalSelector.addGoal(9, new WanderGoal(this, 0.6D));
      this.goalSelector.addGoal(10, new SeekEntityGoal(this, TameableEntity.class, 8.0F));
      // Pickup must be on for tryPickUpItem to fill the inventory; readEntityFromNBT turns it on
      // again after loading.
      this.setPickupEnabled(true);
   }
}
