/*
 * Runs the client once in a child process from a @BeforeAll hook, then checks lines the child
 * printed to its log. The child's main starts a daemon driver thread before handing control to
 * Main.main; the driver waits for the title screen, clicks through options screens, joins a
 * creative world, types keys through java.awt.Robot, presses the add-on key codes and finally
 * reads the saved files into a fresh OptionsStore. Each printed line starts with a fixed tag (SET,
 * GUI, CREATIVE, KEYS, LOADED), which the tests find with line and compare whole.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.Display;

/**
 * One client in a child process, started with fullscreen saved: options changed through the buttons
 * and the sensitivity slider of three options screens are saved and loaded back into a fresh
 * OptionsStore; then, in a new flat world, F1 and the inventory key are typed into the window and the add-on's keys are pressed.
 */
class OptionsTest {
    private static String log;
    /**
     * The child's game directory, kept so a test can read the option files it wrote.
     */
    private static File dir;

    @BeforeAll
    static void runClient(@TempDir File gameDir) throws Exception {
        dir = gameDir;
        // Seeds options.txt before launch so the client starts fullscreen and does not pause when
        // its window loses focus.
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\nfullscreen:true\n".getBytes(StandardCharsets.UTF_8));
        File output = new File(gameDir, "output.txt");
        // Starts the same Java binary and classpath with this class as the main class, so the
        // child's main below drives a real client; stderr is merged into output.txt. The surefire
        // property holds the test classpath under Maven, with java.class.path as the fallback.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                OptionsTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        // Gives the child four minutes; a client that hangs is killed so the assertion below fails
        // instead of the build waiting on it.
        boolean ended = process.waitFor(4, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        // Only the last 4000 characters go into failure messages, enough to show a stack trace.
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        // A zero exit code alone is not enough: a FATAL log line, crash report text or a
        // crash-reports folder also fails the run.
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
        assertFalse(new File(gameDir, "crash-reports").exists(), end);
    }

    /**
     * Returns the first log line containing the prefix, up to but not including its newline;
     * println always ends the line, so indexOf finds that newline. A missing prefix fails with the
     * log's tail.
     */
    private static String line(String prefix) {
        int start = log.indexOf(prefix);
        assertTrue(start >= 0, log.substring(Math.max(0, log.length() - 4000)));
        return log.substring(start, log.indexOf('\n', start));
    }

    @Test
    void optionsSetOnTwoScreensComeBackFromTheFiles() throws Exception {
        // SET is printed from the live store before the world is joined, LOADED from a store read
        // back from disk, so matching values mean the choices were both written and parsed. The
        // sensitivity printed is loaded.guiScale, which the slider click at its right end sets to
        // 1.0.
        assertEquals("SET graphics=false chat=COMMANDS_ONLY difficulty=HARD fullscreen=true", line("SET "));
        assertEquals("LOADED graphics=false chat=COMMANDS_ONLY difficulty=HARD hideGui=false sensitivity=1.0 fullscreen=true", line("LOADED "));
        // Every option key may appear only once in each of the two files; a repeated key fails
        // with the file name and the line.
        for (String name : new String[] {"options.txt", "optionsof.txt"}) {
            List<String> lines = Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8);
            Set<String> keys = new HashSet<>();
            for (String option : lines) {
                assertTrue(keys.add(option.substring(0, option.indexOf(':'))), name + ": " + option);
            }
        }
    }

    @Test
    void f1AndTheAddOnKeysWorkInAWorld() {
        // F1 typed twice must hide the GUI and then show it again.
        assertEquals("GUI shown=true hidden=true shown=true", line("GUI shown="));
        // Right Shift opens SettingsScreen and leaves the cursor released; the other three codes
        // open the other three screens in order.
        assertEquals("KEYS SettingsScreen focus=true DragEditorScreen CacheListScreen EditCacheScreen", line("KEYS "));
    }

    @Test
    void theInventoryKeyClosesTheCreativeInventory() {
        assertEquals("CREATIVE open=true closed=true", line("CREATIVE "));
    }

    /** Presses the button with this id on the screen shown, on the game's thread, and waits for the screen that follows. */
    private static void press(GameClient client, int id, Class<?> next) throws Exception {
        // The click runs on the game's thread through submit and is awaited for up to 30 seconds,
        // so it never races the game loop; an unknown id surfaces as the failure of get.
        client.submit(() -> {
            for (Button button : client.currentScreen.buttons) {
                if (button.id == id) {
                    client.currentScreen.actionPerformed(button);
                    return;
                }
            }
            throw new IllegalStateException("No button " + id + " on " + client.currentScreen);
        }).get(30, TimeUnit.SECONDS);
        // Polls for the expected screen with no limit of its own; the four-minute process timeout
        // ends a run that never reaches it. The extra 300 ms lets the new screen draw before the
        // next press.
        while (!next.isInstance(client.currentScreen)) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    /** Types a key into the game's window as the X server delivers it. */
    private static void type(Robot robot, int key) throws Exception {
        // Puts the pointer 100 pixels inside the window's corner first, then holds the key 150 ms
        // and waits a second for the client to poll it and react.
        robot.mouseMove(Display.getX() + 100, Display.getY() + 100);
        robot.keyPress(key);
        Thread.sleep(150);
        robot.keyRelease(key);
        Thread.sleep(1000);
    }

    /**
     * Child entry point: the driver is a daemon so it never keeps the JVM alive, and Main.main
     * runs the client on this thread.
     */
    public static void main(String[] args) {
        Thread driver = new Thread(() -> {
            try {
                // Waits until the client exists and shows the title screen, then a further second
                // before pressing anything.
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                Thread.sleep(1000);
                GameClient client = GameClient.getInstance();
                // The live store that the buttons change; its values are compared later with a
                // store loaded from the files.
                OptionsStore options = client.gameSettings;
                // Options, video settings: Graphics; its Animations page (211): Difficulty once, Normal to Hard;
                // its page 201: the sensitivity slider clicked at its right end; back to Options, Chat: Chat visibility.
                press(client, 3, OptionsScreen7.class);
                press(client, 101, MainMenuScreen2.class);
                // The Graphics toggle is reached through CHAT_ENABLED's id; pressing it keeps the
                // same screen.
                press(client, OptionKey.CHAT_ENABLED.getId(), MainMenuScreen2.class);
                press(client, 211, DetailSettingsScreen.class);
                press(client, OptionKey.DIFFICULTY.getId(), DetailSettingsScreen.class);
                press(client, 200, MainMenuScreen2.class);
                press(client, 201, OptionsScreen3.class);
                // Clicks at x = width/2 + 151, y = height/6 - 2, the right end of the slider, and
                // releases at the same spot so the drag ends at the maximum.
                client.submit(() -> {
                    GuiScreenBase screen = client.currentScreen;
                    screen.mouseClicked(screen.width / 2 + 5 + 146, screen.height / 6 - 2, 0);
                    screen.mouseReleased(screen.width / 2 + 5 + 146, screen.height / 6 - 2, 0);
                }).get();
                press(client, 200, MainMenuScreen2.class);
                press(client, 200, OptionsScreen7.class);
                press(client, 103, ResourcePackScreen.class);
                press(client, OptionKey.CHAT_VISIBILITY.getId(), ResourcePackScreen.class);
                press(client, 200, OptionsScreen7.class);
                press(client, 200, TitleScreen.class);
                // Display.isFullscreen confirms the window really went fullscreen from the seeded
                // option, not just the stored flag.
                System.out.println("SET graphics=" + options.fancyGraphics + " chat=" + options.chatVisibility + " difficulty=" + options.difficulty + " fullscreen=" + Display.isFullscreen());
                // Creative world settings with seed 1 for the world in which the keys are tried.
                ItemProperties settings = new ItemProperties(1L, GameMode2.CREATIVE, false, false, BlockMaterial.STONE).setGlowing();
                // Clears the screen and connects on the game thread; this submit is not awaited,
                // and the loop below waits for the world instead.
                client.submit(() -> {
                    client.displayGuiScreen(null);
                    client.connectToServer("keys", "keys", settings);
                });
                // Waits until both world references are set and the world has run 40 ticks, so
                // keys go into a running game.
                while (client.currentWorld == null || client.world == null || client.world.ticksExisted < 40) {
                    Thread.sleep(100);
                }
                Robot robot = new Robot();
                // hideGui is sampled before, between and after the two F1 presses.
                boolean shown = !options.hideGui;
                type(robot, KeyEvent.VK_F1);
                boolean hidden = options.hideGui;
                type(robot, KeyEvent.VK_F1);
                System.out.println("GUI shown=" + shown + " hidden=" + hidden + " shown=" + !options.hideGui);
                // The creative inventory, opened on its first tab (as the survival inventory opens it: no inventory achievement,
                // whose first award saves the options), closes when the inventory key is typed into it.
                client.submit(() -> client.displayGuiScreen(new CreativeInventoryScreen(client.world))).get();
                // Half a second for the screen to show before its name is captured.
                Thread.sleep(500);
                // String.valueOf gives "null" when no screen is shown, so the contains check below
                // works either way.
                String creative = String.valueOf(client.currentScreen);
                type(robot, KeyEvent.VK_E);
                System.out.println("CREATIVE open=" + creative.contains("CreativeInventoryScreen") + " closed=" + (client.currentScreen == null));
                // The add-on's keys at their default codes (right Shift, right Alt, M, N), pressed as the keyboard loop presses them.
                StringBuilder opened = new StringBuilder("KEYS");
                for (int code : new int[] {54, 184, 50, 49}) {
                    // pressKey runs on the game thread, and the screen it opened is recorded a
                    // second later.
                    client.submit(() -> KeyBinding.pressKey(code)).get();
                    Thread.sleep(1000);
                    opened.append(' ').append(client.currentScreen == null ? "none" : client.currentScreen.getClass().getSimpleName());
                    // Each screen is closed before the next key: a BuildScreen gets key code 1
                    // through keyTyped, and any other screen is dismissed by showing none.
                    client.submit(() -> { if (client.currentScreen instanceof BuildScreen) client.currentScreen.keyTyped('\0', 1); else client.displayGuiScreen(null); }).get();
                    Thread.sleep(500);
                    // Only right Shift (54) also reports cursorReleased, read after its screen was
                    // closed.
                    opened.append(code == 54 ? " focus=" + client.cursorReleased : "");
                }
                System.out.println(opened);
                // Loaded last: a new OptionsStore registers its own key bindings.
                OptionsStore loaded = client.submit(() -> {
                    // Reads the option files from args[1], the directory given after --gameDir.
                    OptionsStore fresh = new OptionsStore(client, new File(args[1]));
                    // Points DisplayHelper back at the live options once the fresh store is built,
                    // so display code keeps using the store the game runs with.
                    DisplayHelper.setSettings(options);
                    return fresh;
                }).get();
                System.out.println("LOADED graphics=" + loaded.fancyGraphics + " chat=" + loaded.chatVisibility + " difficulty=" + loaded.difficulty
                        + " hideGui=" + loaded.hideGui + " sensitivity=" + loaded.guiScale + " fullscreen=" + loaded.fullscreenEnabled);

                // Stops the client through its normal path so the child exits with code 0, which
                // runClient requires.
                client.submit(client::stopRunning);
            } catch (Exception e) {
                // Any failure prints to stdout, which is the captured log, and exits with 3 so
                // runClient's exit-code check fails.
                e.printStackTrace(System.out);
                System.exit(3);
            }
        });
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }
}
