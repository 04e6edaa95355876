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
 * Starts the client the way the README does, in its own process under the display that .ci/run
 * provides, and quits it with the title screen's quit button.
 */
class StartTest {
    @Test
    void theClientShowsItsTitleScreenAndItsQuitButtonEndsIt(@TempDir File gameDir) throws Exception {
        File output = new File(gameDir, "output.txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                StartTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = process.waitFor(3, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        assertTrue(log.contains("Title screen shown"), end);
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
    }

    /**
     * The child process: once the title screen has been up for a moment, presses its quit button
     * on the game's thread, then leaves the rest to the client.
     */
    public static void main(String[] args) {
        Thread quitter = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                Thread.sleep(2000);
                System.out.println("Title screen shown");
                GameClient client = GameClient.getInstance();
                client.submit(() -> {
                    TitleScreen screen = (TitleScreen) client.currentScreen;
                    for (Button button : screen.buttons) {
                        if (button.id == 8) {
                            screen.actionPerformed(button);
                        }
                    }
                });
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        quitter.setDaemon(true);
        quitter.start();
        Main.main(args);
    }
}
