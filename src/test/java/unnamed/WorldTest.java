package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays a new singleplayer world in a child process: title screen, world list, create world, the
 * built-in server generates it, the player walks in, leaves through the pause menu as a block
 * changes, opens the world again, and quits.
 */
class WorldTest {
    @Test
    void aNewWorldIsCreatedEnteredSavedAndLeft(@TempDir File gameDir) throws Exception {
        File output = new File(gameDir, "output.txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                WorldTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = process.waitFor(4, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        assertTrue(log.contains("Player in world") && log.contains("Stone saved") && log.contains("Back at title screen"), end);
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
        File[] crashes = new File(gameDir, "crash-reports").listFiles();
        assertTrue(crashes == null || crashes.length == 0, end);
        File[] saves = new File(gameDir, "saves").listFiles(File::isDirectory);
        assertTrue(saves != null && saves.length == 2 && new File(saves[0], "level.dat").isFile(), end);
        assertTrue(log.contains("Bonus world chests=1 up=4 sideways=0 wood=oak up=4 sideways=0 wood=birch cocoa=true "), end);
        assertTrue(log.contains("Default world stronghold=true farmland=true"), end);
        assertTrue(log.contains(" village kept=true "), end);
        assertTrue(log.matches("(?s).*Animals at the spawn [1-9].*"), end);
    }

    @Test
    void aRegionFileEndingInAPartSectorKeepsItsChunks(@TempDir File dir) throws Exception {
        File file = new File(dir, "r.0.0.mca");
        RegionFile region = new RegionFile(file);
        DataOutputStream out = region.getChunkDataOutputStream(0, 0);
        out.writeInt(7);
        out.close();
        region.close();
        try (RandomAccessFile raw = new RandomAccessFile(file, "rw")) {
            raw.setLength(raw.length() + 100);
        }
        region = new RegionFile(file);
        assertEquals(7, region.getChunkDataInputStream(0, 0).readInt());
        region.close();
        assertEquals(0, file.length() % 4096);
    }

    @Test
    void aStairAndAWallSignKeepTheirFacingThroughTheirMetadata() {
        Bootstrap2.init();
        for (Block block : new Block[] { Block.getById(53), Block.getById(68) }) {
            DirectionProperty property = block == Block.getById(53) ? StairBlock.FACING : BlockLadder2.facing;
            for (Direction facing : new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST }) {
                BlockState2 state = block.getDefaultState().withProperty(property, facing);
                assertEquals(facing, block.getStateFromMeta(block.getMetaFromState(state)).getValue(property));
            }
        }
    }

    @Test
    void aWallSignsBoxLiesAgainstTheWallThatHoldsIt() {
        Bootstrap2.init();
        Block sign = Block.getById(68);
        for (Direction facing : new Direction[] { Direction.EAST, Direction.WEST }) {
            BlockState2 state = sign.getDefaultState().withProperty(BlockLadder2.facing, facing);
            sign.setBlockBoundsBasedOnState((WorldView) java.lang.reflect.Proxy.newProxyInstance(WorldView.class.getClassLoader(),
                    new Class<?>[] { WorldView.class }, (proxy, method, args) -> state), BlockPos.ZERO);
            // The wall is on the side the sign faces away from: west of a sign facing east, at x 0.
            assertEquals(facing == Direction.EAST ? 0.0 : 0.875, sign.getMinX());
        }
    }

    @Test
    void theSkyAngleAtDawnIsAThirdOfTheWayToTheCosineCurve() {
        assertEquals(0.7845F, new OverworldProvider().getCelestialAngle(0L, 0.0F), 0.0001F);
    }

    /** The pieces of the village starting in chunk (-56, -24) as the world's saved data holds them, with their count. */
    private static String village(World world) {
        CompoundTag data = new CompoundTag();
        world.loadMapData(FeatureGenerator.Data.class, VillageFeature.class.getSimpleName()).onEvent(data);
        ListTag pieces = data.getCompound(ShaderStrings.strings[0x3a4]).getList(String.valueOf(ChunkPos.pack(-56, -24)), 10);
        return pieces.size() + " " + pieces;
    }

    /** Presses the button with this id on the screen shown, on the game's thread. */
    private static void press(GameClient client, Class<?> screenType, int id) throws Exception {
        while (!screenType.isInstance(client.currentScreen)) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        client.submit(() -> {
            GuiScreenBase screen = client.currentScreen;
            for (Button button : screen.buttons) {
                if (button.id == id) {
                    screen.actionPerformed(button);
                    return;
                }
            }
        }).get();
    }

    /**
     * The child process: title screen button 1 (world list), the list's button 3 (create), seed 10
     * typed into the create screen's seed field and its button 0; once the player has lived 100
     * ticks in the world, the pause menu's button 1 (disconnect, saving the world), the world opened
     * again and left, then the title screen's quit button 8.
     */
    public static void main(String[] args) {
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                press(client, TitleScreen.class, 1);
                // The window under Xvfb never has the focus: the option that pauses the game when
                // it loses the focus is turned off, as a player would in the settings.
                client.gameSettings.enableSounds = false;
                press(client, WorldListScreen.class, 3);
                while (!(client.currentScreen instanceof CreateWorldScreen)) {
                    Thread.sleep(100);
                }
                client.submit(() -> {
                    client.currentScreen.mouseClicked(client.currentScreen.width / 2, 90, 0);
                    client.currentScreen.keyTyped('1', 2);
                    client.currentScreen.keyTyped('0', 11);
                }).get();
                press(client, CreateWorldScreen.class, 0);
                while (client.currentWorld == null || client.world == null || client.world.ticksExisted < 100) {
                    Thread.sleep(100);
                }
                System.out.println("Player in world");
                // An eye of ender thrown at the spawn finds a stronghold, though none lies within the chunks loaded so far; seed 10
                // starts a village in chunk (-56, -24), and loading the chunks around it builds the village: those north of it build
                // its north half, and once the world is left and opened again the world's saved data holds the same pieces where they
                // settled, and the rest build its south half from them.
                Object[] north = AbstractServer.getInstance().submit(() -> {
                    ServerWorld world = AbstractServer.getInstance().worlds[0];
                    // The chunks around the spawn got their animals as they were generated: play spawns none before the 400th tick.
                    System.out.println("Animals at the spawn " + world.countEntities(BreedableAnimal.class));
                    boolean stronghold = world.findNearestStructure(StringTableQ.strings[0x27f], world.getSpawnPoint()) != null;
                    for (int i = 0; i < 28; i++) {
                        world.getChunkAt(-59 + i % 7, -27 + i / 7);
                    }
                    return new Object[] { stronghold, village(world), AbstractServer.getInstance().getWorldName(), AbstractServer.getInstance().getLevelType() };
                }).get();
                // The pause menu's disconnect waits for the connection to close, which needs the
                // network thread to hand packets to the game thread, so it is pressed from the
                // menu's own tick, as a click is handled, not from a task the game thread runs
                // while it holds its task queue.
                client.submit(() -> client.displayGuiScreen(new TitleScreen2() {
                    // The built-in server runs on, so a block it changes reaches the game thread's
                    // task queue while the game thread waits below, just before leaving.
                    @Override
                    public boolean pausesGame() {
                        return false;
                    }

                    @Override
                    public void onTick() {
                        super.onTick();
                        for (Button button : buttons) {
                            if (button.id == 1 && button.enabled) {
                                BlockPos above = new BlockPos(client.world).offsetUp(2);
                                AbstractServer.getInstance().submit(() -> AbstractServer.getInstance().worlds[0].setBlockState(above, Registry.blockStone.getDefaultState()));
                                LockSupport.parkNanos(300_000_000L);
                                actionPerformed(button);
                                // Leaving waits for the server's save, so the world read again
                                // from its region file holds the stone.
                                ServerWorld saved = AbstractServer.getInstance().worlds[0];
                                try {
                                    Chunk chunk = saved.getSaveFormat().createChunkLoader(saved.dimension).loadChunk(saved, above.getX() >> 4, above.getZ() >> 4);
                                    if (chunk != null && chunk.getBlock(above) == Registry.blockStone) {
                                        System.out.println("Stone saved");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                    }
                })).get();
                // The built-in server saves the world as it stops; the title screen waits for it.
                while (!(client.currentScreen instanceof TitleScreen) || Thread.getAllStackTraces().keySet().stream()
                        .anyMatch(thread -> thread.getName().equals("Server thread"))) {
                    Thread.sleep(100);
                }
                System.out.println("Back at title screen");
                client.submit(() -> client.connectToServer((String) north[2], (String) north[3], null));
                while (client.currentWorld == null || client.world == null || client.world.ticksExisted < 40) {
                    Thread.sleep(100);
                }
                System.out.println(AbstractServer.getInstance().submit(() -> {
                    ServerWorld world = AbstractServer.getInstance().worlds[0];
                    String kept = village(world);
                    for (int i = 28; i < 49; i++) {
                        world.getChunkAt(-59 + i % 7, -27 + i / 7);
                    }
                    long farmland = java.util.stream.StreamSupport.stream(BlockPos.boxIterable(new BlockPos(-928, 40, -416), new BlockPos(-848, 140, -336)).spliterator(), false)
                            .filter(pos -> world.getBlockState(pos).getBlock() == Block.getById(60)).count();
                    return "Default world stronghold=" + north[0] + " farmland=" + (farmland > 0) + " village kept=" + (north[1].equals(kept) && !kept.startsWith("0 ")) + " ";
                }).get());
                PlayTest.leave(client);
                // A flat world made with the bonus chest option: its generation ends and a chest stands near the spawn; an oak and
                // a birch sapling, given bone meal on the grass away from it, grow trunks of their own wood standing straight up. A chest search that
                // never ends loads chunks without end: the wait stops once far more are loaded than the spawn area holds.
                client.submit(() -> client.connectToServer("bonus", "bonus", new ItemProperties(3L, GameMode2.SURVIVAL, false, false, BlockMaterial.STONE).setHidden()));
                for (int i = 0; i < 900 && (client.currentWorld == null || client.world == null || client.world.ticksExisted < 40); i++) {
                    AbstractServer server = AbstractServer.getInstance();
                    if (server != null && server.worlds != null && server.worlds[0] != null && server.worlds[0].getChunkSource().getLoadedCount() > 3000) {
                        break;
                    }
                    Thread.sleep(100);
                }
                if (client.world == null || client.world.ticksExisted < 40) {
                    System.out.println("Bonus world not entered");
                    System.out.flush();
                    Runtime.getRuntime().halt(1);
                }
                System.out.println(AbstractServer.getInstance().submit(() -> {
                    ServerWorld world = AbstractServer.getInstance().worlds[0];
                    BlockPos spawn = world.getSpawnPoint();
                    long chests = java.util.stream.StreamSupport.stream(BlockPos.boxIterable(spawn.offset(-10, -5, -10), spawn.offset(10, 5, 10)).spliterator(), false)
                            .filter(pos -> world.getBlockEntityAt(pos) instanceof ChestTileEntity).count();
                    String trunks = "";
                    for (int meta : new int[] { 0, 2 }) {
                        BlockPos sapling = world.getTopSolid(spawn.offset(16, 0, 8 * meta));
                        world.setBlockState(sapling, Block.getById(6).getStateFromMeta(meta));
                        ItemStack boneMeal = new ItemStack(Item.getById(351), 64, 15);
                        while (boneMeal.stackSize > 0 && world.getBlockState(sapling).getBlock() == Block.getById(6)) {
                            DyeItem.applyBoneMeal(boneMeal, world, sapling);
                        }
                        int up = 0;
                        while (up < 4 && world.getBlockState(sapling.offset(0, up, 0)).getBlock() == Block.getById(17)) {
                            up++;
                        }
                        long sideways = java.util.Arrays.stream(new BlockPos[] { sapling.west(), sapling.east(), sapling.north(), sapling.south() })
                                .filter(pos -> world.getBlockState(pos).getBlock() == Block.getById(17)).count();
                        trunks += " up=" + up + " sideways=" + sideways + " wood=" + (up > 0 ? world.getBlockState(sapling).getValue(BlockWoodLog.VARIANT) : null);
                    }
                    // Cocoa beans used on the side of a jungle log grow a cocoa pod there.
                    BlockPos log = world.getTopSolid(spawn.offset(16, 0, 24));
                    world.setBlockState(log, Block.getById(17).getStateFromMeta(3));
                    ItemStack beans = new ItemStack(Item.getById(351), 1, 3);
                    beans.getItem().onItemUseFirst(beans, world.players.get(0), world, log, Direction.NORTH, 0.5F, 0.5F, 0.0F);
                    return "Bonus world chests=" + chests + trunks + " cocoa=" + (world.getBlockState(log.north()).getBlock() == Block.getById(127)) + " ";
                }).get());
                PlayTest.leave(client);
                press(client, TitleScreen.class, 8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }
}
