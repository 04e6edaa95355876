package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.WindowDriver.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Blocks and entities with a window, used in a child client: each window opens, stays open on both
 * sides, and works through the screen's own clicks; what the player ends with is read from the
 * server.
 */
class ContainerTest {
    private static String log;

    @BeforeAll
    static void useWindows(@TempDir File gameDir) throws Exception {
        log = play(ContainerTest.class, gameDir);
    }

    @Test
    void theCraftingTableCraftsPlanksAndSticks() {
        assertEquals("CraftingTableContainer", result(log, "craftingServerWindow"));
        assertEquals("minecraft:planks x2;minecraft:stick x4;", result(log, "crafted"));
    }

    @Test
    void theFurnaceSmeltsIronOre() {
        assertEquals("minecraft:iron_ingot x1;", result(log, "smelted"));
    }

    @Test
    void blockItemsCarryTheirBlocksName() {
        assertEquals("tile.oreIron", result(log, "oreName"));
    }

    @Test
    void theAnvilRenamesAnItem() {
        assertEquals("AnvilScreen ContainerAnvil", result(log, "anvilWindow"));
        assertEquals("none", result(log, "anvilEmptyResult"));
        assertEquals("minecraft:iron_pickaxe x1 'Digger';", result(log, "renamed"));
    }

    @Test
    void aVillagerTradesAnEmeraldForWheat() {
        assertEquals("BookPageGui MerchantContainer", result(log, "tradeWindow"));
        assertEquals("minecraft:emerald x1;", result(log, "traded"));
    }

    @Test
    void theBeaconGivesItsEffectToThePlayerBesideIt() {
        assertEquals("true", result(log, "beaconEffect"));
    }

    @Test
    void aChestOpenedAfterTheBeaconsConfirmKeepsAnItemPutIn() {
        assertEquals("minecraft:gold_ingot x1", result(log, "chestAfterBeacon"));
    }

    @Test
    void anEnderChestCountsItsViewerWhileOpen() {
        assertEquals("1 0", result(log, "enderChestViewers"));
    }

    @Test
    void theRiderOfAHorseOpensItsInventory() {
        assertEquals("true PlayerInventoryScreen PackMountContainer", result(log, "horseWindow"));
    }

    /** The child client. */
    public static void main(String[] args) {
        start(args, () -> {
            // Far from the spawn, as after a teleport, the blocks around still answer a use.
            command("/tp 300 4 300");
            Thread.sleep(2000);
            command("/clear");
            // Crafting table: a log in the grid gives four planks; two planks, one above the
            // other, give four sticks. Slot 0 is the result, 1 to 9 the grid, 37 on the hotbar.
            command("/give @p log 1");
            BlockPos table = near(2, 0, 0);
            setBlock(table, "crafting_table");
            use(table);
            print("craftingServerWindow", onServer(() -> server.getPlayerList().getPlayers().get(0).openContainer.getClass().getSimpleName()));
            click(37, 0);
            click(1, 0);
            click(0, 0);
            click(38, 0);
            click(38, 0);
            click(1, 1);
            click(4, 1);
            click(38, 0);
            click(0, 0);
            click(39, 0);
            closeWindow();
            print("crafted", serverInventory());

            // Furnace: iron ore and coal from the hotbar (slots 30, 31) into the input and fuel
            // slots; the ingot is taken from the output slot 2 after ten seconds.
            command("/clear");
            command("/give @p iron_ore 1");
            command("/give @p coal 1");
            BlockPos furnace = near(-2, 0, 0);
            setBlock(furnace, "furnace");
            use(furnace);
            print("oreName", onClient(() -> client.world.inventory.mainInventory[0].getItem().getUnlocalizedName(client.world.inventory.mainInventory[0])));
            click(30, 0);
            click(0, 0);
            click(31, 0);
            click(1, 0);
            Thread.sleep(11000);
            click(2, 0);
            click(30, 0);
            closeWindow();
            print("smelted", serverInventory());

            // Anvil: with nothing in the input the name field takes no text and there is no
            // result; with a pickaxe in slot 0, the field (clicked, emptied) takes the new name and
            // slot 2 holds the renamed pickaxe.
            command("/clear");
            command("/give @p iron_pickaxe 1");
            BlockPos anvil = near(0, 0, 2);
            setBlock(anvil, "anvil");
            use(anvil);
            print("anvilWindow", screenName() + " " + onServer(() -> server.getPlayerList().getPlayers().get(0).openContainer.getClass().getSimpleName()));
            clickAt(70, 28);
            type("Digger", 0);
            print("anvilEmptyResult", onClient(() -> client.world.openContainer.getSlot(2).hasStack() ? "some" : "none"));
            click(30, 0);
            click(0, 0);
            clickAt(70, 28);
            // End (207), then backspace (14) until the field is empty.
            type("\0", 207);
            type("\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0", 14);
            type("Digger", 0);
            Thread.sleep(500);
            click(2, 0);
            click(31, 0);
            closeWindow();
            print("renamed", serverInventory());

            // Trading: a villager that takes one wheat for an emerald; the wheat goes from the
            // hotbar (slot 30) to the first payment slot and the emerald from the result slot 2 to
            // the hotbar.
            command("/clear");
            command("/give @p wheat 1");
            // (A chat line holds at most 100 characters: item 296 is wheat, 388 the emerald.)
            command("/summon Villager ~3 ~ ~ {NoAI:1,Offers:{Recipes:[{buy:{id:296,Count:1},sell:{id:388,Count:1}}]}}");
            Thread.sleep(1000);
            Entity villager = onClient(() -> {
                for (Entity entity : client.currentWorld.getLoadedEntities()) {
                    if (entity instanceof Villager) {
                        return entity;
                    }
                }
                return null;
            });
            lookAt(villager.posX, villager.posY + 1.0, villager.posZ);
            pressUse();
            print("tradeWindow", screenName() + " " + onServer(() -> server.getPlayerList().getPlayers().get(0).openContainer.getClass().getSimpleName()));
            click(30, 0);
            click(0, 0);
            Thread.sleep(300);
            click(2, 0);
            click(31, 0);
            closeWindow();
            print("traded", serverInventory());

            // Beacon: with the daylight cycle off, a beacon set on a 3x3 layer of iron blocks
            // activates; an iron ingot paid (hotbar slot 28 to slot 0), Speed (button 1) chosen and
            // confirmed (button -1), the player beside it gets Speed (in survival;
            // peaceful, so the flat world's slimes go).
            command("/gamerule doDaylightCycle false");
            command("/difficulty 0");
            command("/gamemode 0");
            command("/clear");
            command("/give @p iron_ingot 1");
            command("/fill ~-1 ~ ~-4 ~1 ~ ~-2 iron_block");
            command("/setblock ~ ~1 ~-3 beacon");
            Thread.sleep(4500);
            openBeacon();
            click(28, 0);
            click(0, 0);
            press(1);
            press(-1);
            Thread.sleep(4500);
            print("beaconEffect", onServer(() -> server.getPlayerList().getPlayers().get(0).isPotionActive(Effect.SPEED)));
            closeWindow();

            // Chest right after the beacon's confirm: the server closes the beacon's window, still
            // open there, as the chest opens, and the client sends no close back for it, so the
            // chest stays open and keeps the gold put in from the hotbar (slot 55 of its window).
            command("/clear");
            command("/give @p iron_ingot 1");
            command("/give @p gold_ingot 1");
            BlockPos chest = near(2, 0, 2);
            setBlock(chest, "chest");
            openBeacon();
            click(28, 0);
            click(0, 0);
            press(1);
            press(-1);
            use(chest);
            click(55, 0);
            click(0, 0);
            closeWindow();
            print("chestAfterBeacon", onServer(() -> {
                ItemStack stack = ((ChestTileEntity) server.worlds[0].getTileEntity(chest)).getStack(0);
                return stack == null ? "empty" : Item.registry.getKey(stack.getItem()) + " x" + stack.stackSize;
            }));

            // Ender chest: its lid counts the player as a viewer while its window is open, and no more once it is closed.
            BlockPos enderChest = near(-2, 0, 2);
            setBlock(enderChest, "ender_chest");
            use(enderChest);
            int viewers = onServer(() -> ((ViewedLidTile) server.worlds[0].getTileEntity(enderChest)).viewerCount);
            closeWindow();
            print("enderChestViewers", viewers + " " + onServer(() -> ((ViewedLidTile) server.worlds[0].getTileEntity(enderChest)).viewerCount));

            // Horse: a tame one opens its inventory for a player holding a saddle, which goes into
            // the saddle slot 0 (from hotbar slot 29); then a use rides it, and the inventory key
            // opens its inventory again.
            command("/clear");
            command("/give @p saddle 1");
            command("/summon EntityHorse ~-3 ~ ~-1 {NoAI:1,Tame:1}");
            Thread.sleep(1000);
            Entity horse = onClient(() -> {
                for (Entity entity : client.currentWorld.getLoadedEntities()) {
                    if (entity instanceof PackMount && ((PackMount) entity).isTamed()) {
                        return entity;
                    }
                }
                return null;
            });
            lookAt(horse.posX, horse.posY + 1.0, horse.posZ);
            pressUse();
            click(29, 0);
            click(0, 0);
            closeWindow();
            pressUse();
            onClient(() -> {
                KeyBinding.pressKey(client.gameSettings.keyInventory.getKeyCode());
                return null;
            });
            Thread.sleep(1000);
            print("horseWindow", onClient(() -> client.world.isRidingHorse()) + " " + screenName() + " "
                    + onServer(() -> server.getPlayerList().getPlayers().get(0).openContainer.getClass().getSimpleName()));
            return null;
        });
    }

    /**
     * Uses the beacon beside the player. A screen that ticked before the server's levels came built
     * its effect buttons disabled and keeps them so (it builds them once): it is closed and opened
     * again, as a user would.
     */
    private static void openBeacon() throws Exception {
        for (int tries = 0; tries < 5; tries++) {
            use(near(0, 1, -3));
            if (onClient(() -> client.currentScreen instanceof EnchantmentGui
                    && client.currentScreen.buttons.stream().anyMatch(button -> button.id == 1 && button.enabled))) {
                return;
            }
            closeWindow();
        }
    }
}
