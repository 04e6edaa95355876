/*
 * Runs the game once in a child JVM and checks its output. playCommands waits for the child and
 * keeps its merged output in log, and each test cuts out one command's lines with after. In the
 * child, main starts a daemon driver thread, then hands the calling thread to the game's Main. The
 * driver waits for the title screen and opens a new world. For every command it prints a COMMAND
 * marker, sends the command, and prints a WORLD line read on the server thread and a CLIENT team
 * line read on the client thread. The enchantment test instead sets up Items and Enchantment in
 * the test JVM itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the client in a child process, lets it start its built-in server on a new flat world with
 * commands allowed, and types commands into the player's chat. The child prints what the server's
 * world holds after each command; the chat lines the server sends back are in the client's log.
 */
class CommandTest {
    /**
     * Whole output of the child process, filled once by playCommands before any test runs and only
     * read afterwards.
     */
    private static String log;

    @BeforeAll
    static void playCommands(@TempDir File gameDir) throws Exception {
        // A window without focus would otherwise open the pause menu and pause the built-in server.
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
        File output = new File(gameDir, "output.txt");
        // The child uses this JVM's java binary, native library path and class path, preferring
        // the surefire test class path when running under Maven, so it runs the same compiled
        // game. It works in the temporary game dir, with stderr merged into output.txt.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                CommandTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        // A child still running after four minutes is killed; ended then stays false, and the
        // first assertion below fails with the log tail.
        boolean ended = process.waitFor(4, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        // Failure messages carry only the last 4000 characters; Math.max keeps the start at 0 for
        // a shorter log.
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        // Reached only once the child has ended, because the assertion above throws otherwise, and
        // exitValue throws on a process still running.
        assertEquals(0, process.exitValue(), end);
        // A zero exit is not enough: a fatal log line or a crash report also fails the run.
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
    }

    /**
     * The marker is matched together with its newline, so a command is found only by its full
     * line, never by a longer command it prefixes. The slice runs to the next marker, or to the
     * log's end for the last command. A command that never ran fails with the log tail.
     */
    private static String after(String command) {
        int start = log.indexOf("COMMAND " + command + "\n");
        assertTrue(start >= 0, log.substring(Math.max(0, log.length() - 4000)));
        int next = log.indexOf("COMMAND ", start + 1);
        return log.substring(start, next < 0 ? log.length() : next);
    }

    @Test
    void chatCommandsChangeTheServersWorld() {
        // Each check reads the WORLD line printed after that command; the spaces around a
        // key=value pair keep it from matching a longer value.
        assertTrue(after("/gamerule doDaylightCycle false").contains(" daylightCycle=false "));
        assertTrue(after("/time set 1000").contains("WORLD time=1000 "));
        // items sums stack sizes over the player's whole main inventory, with empty slots counting
        // zero.
        assertTrue(after("/give @p stone 3").contains(" items=3 "));
        assertTrue(after("/weather rain").contains(" raining=true"));
        // Lines marked [CHAT] are the client's log of chat from the server, checked here by their
        // translation keys.
        assertTrue(after("/say hello").contains("[CHAT] chat.type.announcement"));
        assertTrue(after("/help").contains("[CHAT] commands.help.header"));
    }

    @Test
    void anUnknownCommandIsReportedAndChangesNothing() {
        // The time can still read exactly 1000 only because the daylight cycle was switched off by
        // the first command.
        String lines = after("/nosuchcommand");
        assertTrue(lines.contains("[CHAT] commands.generic.notFound"), lines);
        assertTrue(lines.contains("WORLD time=1000 "), lines);
    }

    @Test
    void aBadNumberIsReportedAndTheTimeStays() {
        // The bad number must leave the earlier /time set 1000 in place.
        String lines = after("/time set soon");
        assertTrue(lines.contains("[CHAT] commands.generic.num.invalid"), lines);
        assertTrue(lines.contains("WORLD time=1000 "), lines);
    }

    @Test
    void commandsThatHungCrashedOrMissedTheirTargetWork() {
        // Each pair is a command and the chat key it must produce. These depend on earlier
        // commands in the same run: the cow from /summon, the sword that /replaceitem puts in
        // hotbar slot 0, and /debug start before /debug stop. Level 6 is refused as too big, while
        // level 2 succeeds.
        String[][] replies = { { "/testfor @e[type=Cow]", "commands.testfor.success" }, { "/enchant @p 16 2", "commands.enchant.success" },
                { "/enchant @p 16 6", "commands.generic.num.tooBig" }, { "/playsound random.click @p", "commands.playsound.success" },
                { "/debug stop", "Stopped debug profiling" } };
        for (String[] reply : replies) {
            String lines = after(reply[0]);
            assertTrue(lines.contains("[CHAT] " + reply[1]), lines);
        }
        String spread = after("/spreadplayers 1000 -600 0 5 false @p");
        // Centre x 1000 with spread distance 0 and range 5 puts the truncated x between 995 and
        // 1005; (?s) lets .* span the lines around it.
        assertTrue(spread.matches("(?s).* x=(99[5-9]|100[0-5]) .*"), spread);
    }

    @Test
    void aWhisperShowsEachSideItsOwnText() {
        // The server console whispers to the player: the player reads the incoming text, the
        // console the outgoing.
        String lines = after("console /tell @p hello");
        // The incoming key reaches the client as chat. The outgoing key appears only as a server
        // log line ending in "]: ", never as client chat.
        assertTrue(lines.contains("[CHAT] commands.message.display.incoming"), lines);
        assertTrue(lines.contains("]: commands.message.display.outgoing"), lines);
        assertFalse(lines.contains("[CHAT] commands.message.display.outgoing"), lines);
    }

    @Test
    void aTeamOptionChangedByCommandLeavesTheTeamOnTheClientWithItsColour() {
        String lines = after("/scoreboard teams option T color red");
        // The CLIENT line is read from the client's own scoreboard, so this checks that the option
        // change reached the client.
        assertTrue(lines.contains("CLIENT team T color=RED"), lines);
    }

    @Test
    void blockDataNamesTheChest() {
        String lines = after("/blockdata ~ ~ ~2 {CustomName:Box}");
        assertTrue(lines.contains(" box=true "), lines);
    }

    @Test
    void enchantmentsGoOnTheItemsTheirTypesName() {
        // Runs in the test JVM rather than reading the child's log; a LanguageManager and
        // Bootstrap2.init are set up before Items and Enchantment are used.
        new LanguageManager(null, "en_US");
        Bootstrap2.init();
        ItemStack sword = new ItemStack(Items.diamondSword);
        ItemStack pickaxe = new ItemStack(Items.diamondPickaxe);
        // LEVEL_RANGED_19 and FIRE_ASPECT must apply to a sword but not to a pickaxe; PROTECTION
        // must fit a helmet but not a sword, and FEATHER_FALLING boots but not a helmet.
        assertTrue(Enchantment.LEVEL_RANGED_19.canApplyTo(sword) && Enchantment.FIRE_ASPECT.canApplyTo(sword));
        assertFalse(Enchantment.LEVEL_RANGED_19.canApplyTo(pickaxe) || Enchantment.FIRE_ASPECT.canApplyTo(pickaxe));
        assertTrue(Enchantment.PROTECTION.canApplyTo(new ItemStack(Items.HELMET_TIER_3)) && Enchantment.FEATHER_FALLING.canApplyTo(new ItemStack(Items.BOOTS_TIER_3)));
        assertFalse(Enchantment.FEATHER_FALLING.canApplyTo(new ItemStack(Items.HELMET_TIER_3)) || Enchantment.PROTECTION.canApplyTo(sword));
    }

    /**
     * The child process: from the title screen, starts a flat creative world with commands allowed
     * (as the create-world screen does), types each command into the chat, prints the world's
     * state and the client's team T once the server has handled it, whispers to the player from the server console, and quits.
     */
    public static void main(String[] args) {
        // The game loop runs on the thread that calls Main.main, so commands are driven from this
        // second thread. It polls every 100 ms until the client exists and shows the title screen.
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                ItemProperties settings = new ItemProperties(1L, GameMode2.CREATIVE, false, false, BlockMaterial.STONE).setGlowing();
                // Screen changes and the connect run through client.submit on the client's own
                // thread, not on this driver.
                client.submit(() -> {
                    client.displayGuiScreen(null);
                    client.connectToServer("commands", "commands", settings);
                });
                // Both the client's world and its player must exist before commands can be typed;
                // the next three seconds give the server further time to settle.
                while (client.currentWorld == null || client.world == null) {
                    Thread.sleep(100);
                }
                Thread.sleep(3000);
                AbstractServer server = AbstractServer.getInstance();
                String[] commands = { "/gamerule doDaylightCycle false", "/time set 1000", "/give @p stone 3", "/weather rain",
                        "/say hello", "/help", "/nosuchcommand", "/time set soon", "/summon Cow ~3 ~ ~", "/testfor @e[type=Cow]",
                        "/replaceitem entity @p slot.hotbar.0 diamond_sword", "/enchant @p 16 2", "/enchant @p 16 6",
                        "/playsound random.click @p", "/debug start", "/debug stop", "/spreadplayers 1000 -600 0 5 false @p",
                        "/scoreboard teams add T", "/scoreboard teams option T color red",
                        "/setblock ~ ~ ~2 chest", "/blockdata ~ ~ ~2 {CustomName:Box}" };
                for (String command : commands) {
                    // The marker is printed before the command is sent, so everything logged in
                    // response falls between this marker and the next.
                    System.out.println("COMMAND " + command);
                    // get() waits until the client thread has sent the chat line; the one-second
                    // sleep then leaves time for the server to run it and for replies to reach the
                    // client log.
                    client.submit(() -> client.world.sendChatMessage(command)).get();
                    Thread.sleep(1000);
                    // The state is gathered inside server.submit so it is read on the server's
                    // thread, from the first world and the first (only) player.
                    String state = server.submit(() -> {
                        ServerWorld world = server.worlds[0];
                        EntityPlayerMP player = server.getPlayerList().getPlayers().get(0);
                        int items = 0;
                        for (ItemStack stack : player.inventory.mainInventory) {
                            items += stack == null ? 0 : stack.stackSize;
                        }
                        CompoundTag box = new CompoundTag();
                        // Two blocks in +z from the player's block, matching the ~ ~ ~2 of
                        // /setblock and /blockdata; with no tile entity there, box stays empty and
                        // prints box=false.
                        TileEntity chest = world.getTileEntity(new BlockPos(player).offset(0, 0, 2));
                        if (chest != null) {
                            chest.saveToNbt(box);
                        }
                        // The trailing space closes the last field, so tests can match " box=true
                        // " as a whole.
                        return "WORLD time=" + world.getWorldTime() + " daylightCycle=" + world.getGameRules().getBoolean("doDaylightCycle")
                                + " items=" + items + " raining=" + world.getWorldInfo().isRaining() + " x=" + (int) player.posX + " box=" + box.toString().contains("Box") + " ";
                    }).get();
                    System.out.println(state);
                    // Read on the client thread; "none" is printed until the client knows team T.
                    System.out.println(client.submit(() -> {
                        ScoreTeam team = client.currentWorld.getScoreboard().getTeam("T");
                        return "CLIENT team " + (team == null ? "none" : team.getName() + " color=" + team.getColor().name());
                    }).get());
                }
                System.out.println("COMMAND console /tell @p hello");
                // Sends /tell from the server console, passing the server itself as the sender.
                server.submit(() -> server.getCommandHandler().getPermissionLevel(server, "/tell @p hello")).get();
                Thread.sleep(1000);
                // Stopping the client lets Main.main return so the child exits, and the parent
                // checks that exit code.
                client.submit(client::stopRunning);
            } catch (Exception e) {
                // A failure here lands in the log; later markers are then missing, and after()
                // fails for them.
                e.printStackTrace();
            }
        });
        // As a daemon, the driver cannot keep the child JVM alive once the game's thread has
        // ended.
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }
}
