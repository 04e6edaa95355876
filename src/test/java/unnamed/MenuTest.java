package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the real client in its own process (as StartTest does) and walks the menus reachable
 * from the title screen: each one is opened with the title screen's button, drawn for a moment
 * and left with its own done/back button; the options screen's sub-screens are walked the same
 * way. Finally the quit button ends the client.
 */
class MenuTest {
    /** Title button, the screen it opens and that screen's back button. */
    private static final Object[][] TITLE_MENUS = {
            {1, WorldListScreen.class, 0}, {2, BookBrowserGui.class, 0}, {3, OptionsScreen7.class, 200},
            {5, WorldSelectScreen.class, 6}, {7, ReturnScreen.class, 0}};
    /** Options button (sounds, video, controls, language, chat, resource packs, skin), screen, back button. */
    private static final Object[][] OPTION_MENUS = {
            {106, ModeSelectScreen.class, 200}, {101, MainMenuScreen2.class, 200}, {100, ChatSettingsScreen.class, 200},
            {102, WorldSelectScreen.class, 6}, {103, ResourcePackScreen.class, 200}, {105, SessionLoginScreen.class, 301},
            {110, SkinScreen.class, 200}};

    @Test
    void everyTitleMenuOpensDrawsAndGoesBack(@TempDir File gameDir) throws Exception {
        File output = new File(gameDir, "output.txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                MenuTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = process.waitFor(4, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        assertTrue(log.contains("All menus walked"), end);
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
        assertFalse(new File(gameDir, "crash-reports").exists(), end);
    }

    /**
     * Presses the button with this id on the current screen, on the game's thread, lets a few
     * frames draw and checks which screen is shown then.
     */
    private static void press(GameClient client, int id, Class<?> expected) throws Exception {
        client.submit(() -> {
            GuiScreenBase screen = client.currentScreen;
            for (Button button : screen.buttons) {
                if (button.id == id) {
                    screen.actionPerformed(button);
                    return;
                }
            }
            throw new IllegalStateException("No button " + id + " on " + screen.getClass().getSimpleName());
        }).get(30, TimeUnit.SECONDS);
        Thread.sleep(1000);
        if (!expected.isInstance(client.currentScreen)) {
            throw new IllegalStateException("Expected " + expected.getSimpleName() + " after button " + id
                    + " but the screen is " + client.currentScreen);
        }
    }

    /** The child process: walks the menus on a watcher thread, then quits. */
    public static void main(String[] args) {
        Thread walker = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                Thread.sleep(2000);
                GameClient client = GameClient.getInstance();
                if (!((TitleScreen) client.currentScreen).backgroundA.isFinished()) {
                    throw new IllegalStateException("The title screen's fade from white has not run");
                }
                for (Object[] menu : TITLE_MENUS) {
                    press(client, (Integer) menu[0], (Class<?>) menu[1]);
                    if (menu[1] == BookBrowserGui.class) {
                        // Down from the first entry past the last one clears the selection.
                        client.submit(() -> {
                            BookBrowserGui screen = (BookBrowserGui) client.currentScreen;
                            screen.setSelectedIndex(0);
                            for (int i = 0; i < 10; ++i) {
                                screen.keyTyped('\0', 208);
                            }
                        }).get(30, TimeUnit.SECONDS);
                    }
                    if (menu[1] == OptionsScreen7.class) {
                        for (Object[] sub : OPTION_MENUS) {
                            press(client, (Integer) sub[0], (Class<?>) sub[1]);
                            press(client, (Integer) sub[2], OptionsScreen7.class);
                        }
                    }
                    press(client, (Integer) menu[2], TitleScreen.class);
                    System.out.println("Back at the title screen from " + ((Class<?>) menu[1]).getSimpleName());
                }
                // A message with an id, as tab completion posts, outlives two rebuilds of the chat.
                client.submit(() -> {
                    ChatHud chat = client.hudController.getChatHud();
                    chat.addMessage(new TextNode("a b"), 1);
                    chat.rebuildVisibleLines();
                    chat.rebuildVisibleLines();
                    if (chat.visibleLines.isEmpty()) {
                        throw new IllegalStateException("A rebuild of the chat lost the message");
                    }
                }).get(30, TimeUnit.SECONDS);
                System.out.println("All menus walked");
                client.submit(() -> {
                    for (Button button : client.currentScreen.buttons) {
                        if (button.id == 8) {
                            client.currentScreen.actionPerformed(button);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace(System.out);
                System.exit(3);
            }
        });
        walker.setDaemon(true);
        walker.start();
        Main.main(args);
    }
}
