package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.Display;

/**
 * Starts the client twice in a child process on one game dir. The first start enters a new world,
 * switches a module's setting on through the add-on's settings screens, turns the mouse wheel over
 * the general settings down to Anti Cheat and switches it off and on, adds a waypoint with a
 * colour picked in the colour picker, edits it with another picked colour, and quits. The second
 * start only reads what was loaded back. Both report whether the anti-cheat thread runs. With the
 * default options the HUD is shown: the Coordinates module switched on in the list is drawn.
 */
class AddonTest {
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;

    @Test
    void aSettingAndAWaypointColourAreSavedAndLoadedBack(@TempDir File gameDir) throws Exception {
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
        String first = run(gameDir, "change");
        assertTrue(first.contains("MONITOR running=true"), first);
        assertTrue(first.contains("SAVED color=" + GREEN + "\n"), first);
        assertTrue(first.contains("SAVED color=" + BLUE + "\n"), first);
        String setting = first.substring(first.indexOf("CHANGED ") + 8, first.indexOf('\n', first.indexOf("CHANGED ")));
        assertTrue(setting.endsWith("=true"), first);
        assertTrue(first.contains("ANTI CHEAT below the fold=true shown=true running false true\n"), first);
        assertTrue(first.matches("(?s).*COORDINATES X: (-?\\d+), Y: -?\\d+, Z: -?\\d+ player x=\\1 drawn=true\n.*"), first);

        String second = run(gameDir, "read");
        assertTrue(second.contains("MONITOR running=true"), second);
        assertTrue(second.contains("LOADED " + setting + "\n"), second);
        assertTrue(second.contains("CACHES [Base:" + BLUE + "]"), second);
        // Each module has a name of its own, its key in modules.json.
        assertTrue(second.contains("MODULES 40 names"), second);
    }

    private static String run(File gameDir, String phase) throws Exception {
        File output = new File(gameDir, phase + ".txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                AddonTest.class.getName(), phase, "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = process.waitFor(3, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
        return log;
    }

    /** Runs on the game's thread and waits for it. */
    private static <T> T on(GameClient client, java.util.concurrent.Callable<T> task) throws Exception {
        T result = client.submit(task).get(30, TimeUnit.SECONDS);
        Thread.sleep(500);
        return result;
    }

    /** A mouse press on the widget as the user makes it: the pointer is over it for a frame, then the click. */
    private static void click(GameClient client, Widget2 widget) throws Exception {
        on(client, () -> {
            AbstractScrollScreen screen = (AbstractScrollScreen) client.currentScreen;
            screen.drawScreen(widget.x + 2, widget.y + 2, 0);
            screen.mouseClicked(widget.x + 2, widget.y + 2, 0);
            return null;
        });
    }

    private static void press(GameClient client, int id) throws Exception {
        on(client, () -> {
            for (Button button : client.currentScreen.buttons) {
                if (button.id == id && button.enabled) {
                    client.currentScreen.actionPerformed(button);
                    return null;
                }
            }
            throw new IllegalStateException("No enabled button " + id + " on " + client.currentScreen);
        });
    }

    private static void type(GameClient client, String text, int keyCode) throws Exception {
        for (char c : text.toCharArray()) {
            on(client, () -> {
                client.currentScreen.keyTyped(c, keyCode);
                return null;
            });
        }
    }

    /** Opens the colour picker from the edit screen and drags over the hue bar at the given part. */
    private static void pickHue(GameClient client, int sixths) throws Exception {
        press(client, 2);
        on(client, () -> {
            ColorPicker picker = (ColorPicker) client.currentScreen;
            int x = picker.width / 2 - 60 + 20 * sixths;
            int y = picker.height / 2 + 50 + 6 + 5;
            picker.mouseClicked(x, y, 0);
            picker.drawScreen(x, y, 0);
            picker.mouseReleased(x, y, 0);
            return null;
        });
        type(client, "\0", 1);
        if (!(client.currentScreen instanceof EditCacheScreen)) {
            throw new IllegalStateException("Not back on the edit screen: " + client.currentScreen);
        }
    }

    private static void printCaches(GameClient client, String label) {
        List<String> caches = new ArrayList<>();
        for (CacheEntry entry : client.serviceContainer.cacheManager.getEntries()) {
            caches.add(entry.getName() + ":" + entry.getColor());
        }
        System.out.println(label + " " + caches);
    }

    /** The child process; its first argument is the phase. */
    public static void main(String[] args) {
        String phase = args[0];
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                MonitorThread monitor = client.serviceContainer.monitorThread;
                System.out.println("MONITOR running=" + (monitor != null && monitor.isAlive()));
                Component clock = client.serviceContainer.getService(ClockHud.class);
                if (phase.equals("read")) {
                    for (Setting setting : clock.listeners) {
                        System.out.println("LOADED " + setting.getName() + "=" + setting.getRaw());
                    }
                    printCaches(client, "CACHES");
                    System.out.println("MODULES " + client.serviceContainer.componentManager.componentRegistry.getSortedComponents().stream()
                            .map(component -> component.displayName).distinct().count() + " names");
                    client.submit(client::stopRunning);
                    return;
                }
                ItemProperties settings = new ItemProperties(1L, GameMode2.CREATIVE, false, false, BlockMaterial.STONE).setGlowing();
                client.submit(() -> {
                    client.displayGuiScreen(null);
                    client.connectToServer("addon", "addon", settings);
                });
                while (client.currentWorld == null || client.world == null) {
                    Thread.sleep(100);
                }
                Thread.sleep(2000);

                // The module list, scrolled to the clock's row as the mouse wheel does; its info button opens the settings.
                on(client, () -> {
                    client.displayGuiScreen(new SettingsScreen(null));
                    SettingsScreen.savedScroll = new ArrayList<>(client.serviceContainer.componentManager.componentRegistry.getSortedComponents()).indexOf(clock);
                    client.currentScreen.initGui();
                    return null;
                });
                // Three widgets a row: the switch, the name and the info button.
                SettingsScreen list = (SettingsScreen) client.currentScreen;
                int row = new ArrayList<>(client.serviceContainer.componentManager.componentRegistry.getSortedComponents()).indexOf(clock) - SettingsScreen.savedScroll;
                click(client, list.widgets.get(3 * row + 2));
                CategoryScreen category = (CategoryScreen) client.currentScreen;
                CheckmarkWidget box = null;
                for (Widget2 widget : category.widgets) {
                    if (widget instanceof CheckmarkWidget && !((CheckmarkWidget) widget).setting.getBoolean()) {
                        box = (CheckmarkWidget) widget;
                        break;
                    }
                }
                click(client, box);
                System.out.println("CHANGED " + box.setting.getName() + "=" + box.setting.getRaw());
                type(client, "\0", 1);

                // Coordinates switched on in the same list is drawn in play, with the player's position.
                AbstractTextWidget coordinates = client.serviceContainer.getService(CoordinatesFormatter.class);
                on(client, () -> {
                    SettingsScreen.savedScroll = new ArrayList<>(client.serviceContainer.componentManager.componentRegistry.getSortedComponents()).indexOf(coordinates);
                    client.currentScreen.initGui();
                    return null;
                });
                int coordinatesRow = new ArrayList<>(client.serviceContainer.componentManager.componentRegistry.getSortedComponents()).indexOf(coordinates) - SettingsScreen.savedScroll;
                click(client, ((SettingsScreen) client.currentScreen).widgets.get(3 * coordinatesRow));
                type(client, "\0", 1);
                Thread.sleep(1000);
                System.out.println("COORDINATES " + coordinates.getText() + " player x=" + client.world.getPosition().getX() + " drawn=" + (coordinates.getWidth() > 0));

                // The general settings scroll with the mouse wheel turned over them, down to Anti Cheat, which its checkbox switches off and on.
                on(client, () -> {
                    client.displayGuiScreen(new CategoryScreen(client.serviceContainer.componentManager.gameState, null));
                    return null;
                });
                Robot robot = new Robot();
                CategoryScreen general = (CategoryScreen) client.currentScreen;
                Widget2 antiCheat = general.widgets.stream().filter(widget -> widget instanceof CheckmarkWidget && ((CheckmarkWidget) widget).setting == client.serviceContainer.componentManager.gameState.fullscreenHint).findFirst().get();
                // The wheel turns until the scroll has come to rest with Anti Cheat in view; a turn lost before the window takes the pointer is turned again.
                for (int i = 0; i < 200 && !(antiCheat.getY() - general.getScrollOffset() > 0 && antiCheat.getY() - general.getScrollOffset() + 10 < general.height); i++) {
                    robot.mouseMove(Display.getX() + Display.getWidth() / 2, Display.getY() + Display.getHeight() / 2);
                    robot.mouseWheel(1);
                    Thread.sleep(50);
                }
                Thread.sleep(1500);
                int shownY = antiCheat.getY() - general.getScrollOffset();
                StringBuilder running = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    on(client, () -> {
                        general.drawScreen(antiCheat.getX() + 2, shownY + 2, 0);
                        general.mouseClicked(antiCheat.getX() + 2, shownY + 2, 0);
                        return null;
                    });
                    running.append(' ').append(client.serviceContainer.monitorThread.isAlive());
                }
                System.out.println("ANTI CHEAT below the fold=" + (antiCheat.getY() > general.height) + " shown=" + (shownY > 0 && shownY + 10 < general.height) + " running" + running);
                type(client, "\0", 1);

                // A new waypoint with a picked colour; the name is typed after picking.
                on(client, () -> {
                    client.displayGuiScreen(new CacheListScreen());
                    return null;
                });
                press(client, 2);
                type(client, "Bas", 0);
                pickHue(client, 2);
                type(client, "e", 0);
                press(client, 3);
                System.out.println("SAVED color=" + client.serviceContainer.cacheManager.getEntries().get(0).getColor());

                // The same waypoint edited, as a double click in the list opens it, with another colour.
                on(client, () -> {
                    client.displayGuiScreen(new EditCacheScreen(client.currentScreen, client.serviceContainer.cacheManager.getEntries().get(0)));
                    return null;
                });
                pickHue(client, 4);
                type(client, "\b", 14);
                type(client, "e", 0);
                press(client, 3);
                System.out.println("SAVED color=" + client.serviceContainer.cacheManager.getEntries().get(0).getColor());
                printCaches(client, "CACHES");
                client.submit(client::stopRunning);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                System.exit(3);
            }
        });
        driver.setDaemon(true);
        driver.start();
        Main.main(java.util.Arrays.copyOfRange(args, 1, args.length));
    }
}
