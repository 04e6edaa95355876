package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.common.collect.Multimap;

import paulscode.sound.Library;
import paulscode.sound.SoundSystem;
import paulscode.sound.Source;

/**
 * Starts the client in a child process with a menu music sound on its class path, opens the sound
 * options from the title screen and, while the title music plays, moves the music slider to the
 * middle: the playing music source's volume in the sound library is the new level at once. A looping
 * music source paused, set to 0 and resumed stays stopped, and one paused in a world that is then
 * left does not play on the next world's resume.
 */
class SoundVolumeTest {
    @Test
    void theMusicSliderChangesThePlayingMusicAtOnce(@TempDir File gameDir) throws Exception {
        File sounds = new File(gameDir, "sounds/assets/minecraft");
        new File(sounds, "sounds/music/menu").mkdirs();
        Files.write(new File(sounds, "sounds.json").toPath(),
                "{\"music.menu\": {\"category\": \"music\", \"sounds\": [{\"name\": \"music/menu/menu1\", \"stream\": true}]}}"
                        .getBytes(StandardCharsets.UTF_8));
        // The sound library stand-in plays no audio, so the file only has to be there.
        Files.write(new File(sounds, "sounds/music/menu/menu1.ogg").toPath(), new byte[] {0});
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
        File output = new File(gameDir, "output.txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", new File(gameDir, "sounds") + File.pathSeparator
                        + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                SoundVolumeTest.class.getName(), "--gameDir", gameDir.getPath())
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
        assertTrue(log.contains("MUSIC level=0.5 source=0.5 paused=true then level=0.0 playing=false"), end);
        assertTrue(log.contains("LEFT paused=true then playing=false"), end);
        // The slider's release sound has no definition: it is reported as unknown, not as empty.
        assertTrue(log.contains("Unable to play unknown soundEvent: minecraft:gui.button.press"), end);
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The child process: opens the sound options through the title and options screens' buttons,
     * waits on the client thread until the menu music has a source, then clicks the sound screen at
     * the music slider's middle and releases the mouse, and prints the music level and the source's volume;
     * then plays a looping music source, pauses the sounds, moves the slider to 0, resumes them and prints
     * whether that source plays; then pauses another, leaves the world, resumes and prints whether it plays.
     */
    public static void main(String[] args) {
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                for (int id : new int[] {3, 106}) {
                    client.submit(() -> {
                        for (Button button : client.currentScreen.buttons) {
                            if (button.id == id) {
                                client.currentScreen.actionPerformed(button);
                                return;
                            }
                        }
                    }).get(30, TimeUnit.SECONDS);
                }
                String result = null;
                for (int tries = 0; result == null && tries < 1200; ++tries) {
                    Thread.sleep(50);
                    result = client.submit(() -> {
                        SoundEngine engine = client.getSoundHandler().loader;
                        Collection<String> music = ((Multimap<ItemIcons, String>) field(SoundEngine.class, engine, "categorySources")).get(ItemIcons.MUSIC);
                        if (music.isEmpty() || !(client.currentScreen instanceof ModeSelectScreen)) {
                            return null;
                        }
                        String source = music.iterator().next();
                        for (Button button : client.currentScreen.buttons) {
                            if (button instanceof OptionSlider2 && button.id == ItemIcons.MUSIC.getId()) {
                                client.currentScreen.mouseClicked(button.x + 4 + (button.width - 8) / 2, button.y + 10, 0);
                                client.currentScreen.mouseReleased(button.x + 4 + (button.width - 8) / 2, button.y + 10, 0);
                                break;
                            }
                        }
                        Library library = (Library) field(SoundSystem.class, engine.soundSystem, "soundLibrary");
                        String level = "MUSIC level=" + client.gameSettings.getSoundLevel(ItemIcons.MUSIC)
                                + " source=" + field(Source.class, library.getSources().get(source), "gain");
                        // A looping music source (which the stand-in keeps playing) is paused as the pause
                        // menu does, the slider set to 0, then the sounds resumed as the menu closes.
                        AbstractSprite loop = new AbstractSprite(new ResourceLocation("music.menu")) {{ enabled = true; }};
                        client.getSoundHandler().playSound(loop);
                        Source looping = library.getSources().get(((Map<EntityDescriptor, String>) field(SoundEngine.class, engine, "sourceNames")).get(loop));
                        client.getSoundHandler().clearAll();
                        boolean paused = looping.paused();
                        for (Button button : client.currentScreen.buttons) {
                            if (button instanceof OptionSlider2 && button.id == ItemIcons.MUSIC.getId()) {
                                client.currentScreen.mouseClicked(button.x + 4, button.y + 10, 0);
                                client.currentScreen.mouseReleased(button.x + 4, button.y + 10, 0);
                            }
                        }
                        client.getSoundHandler().reload();
                        return level + " paused=" + paused + " then level=" + client.gameSettings.getSoundLevel(ItemIcons.MUSIC) + " playing=" + looping.playing();
                    }).get(30, TimeUnit.SECONDS);
                }
                System.out.println(result);
                // A world is left with a looping source paused (the pause menu's quit calls loadWorld(null)),
                // then the next world resumes the sounds: the old source must not play.
                System.out.println(client.submit(() -> {
                    SoundEngine engine = client.getSoundHandler().loader;
                    client.gameSettings.setSoundLevel(ItemIcons.MUSIC, 1.0F);
                    AbstractSprite old = new AbstractSprite(new ResourceLocation("music.menu")) {{ enabled = true; }};
                    client.getSoundHandler().playSound(old);
                    Source source = ((Library) field(SoundSystem.class, engine.soundSystem, "soundLibrary")).getSources()
                            .get(((Map<EntityDescriptor, String>) field(SoundEngine.class, engine, "sourceNames")).get(old));
                    client.getSoundHandler().clearAll();
                    boolean paused = source.paused();
                    client.loadWorld((ClientWorld) null);
                    client.getSoundHandler().reload();
                    return "LEFT paused=" + paused + " then playing=" + source.playing();
                }).get(30, TimeUnit.SECONDS));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            GameClient.getInstance().submit(GameClient.getInstance()::stopRunning);
        });
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }
}
