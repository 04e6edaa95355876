package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What the window tests share: the parent starts a test class's main in a child client on a new
 * flat creative world and reads what it printed; the child acts as a player does, on the client
 * thread: it looks at a block or an entity and clicks the use key, clicks slots through the open
 * screen's own mouse handlers, types into the screen and presses its buttons.
 */
final class WindowDriver {
    static GameClient client;
    static AbstractServer server;

    private WindowDriver() {
    }

    /** Runs the class's main in a child client and gives back everything it printed. */
    static String play(Class<?> test, File gameDir) throws Exception {
        // A window without focus would otherwise open the pause menu and pause the built-in server.
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
        File output = new File(gameDir, "output.txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                test.getName(), "--gameDir", gameDir.getPath())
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

    /** The value the child printed as "RESULT name=value". */
    static String result(String log, String name) {
        int start = log.indexOf("RESULT " + name + "=");
        assertTrue(start >= 0, name + " missing: " + log.substring(Math.max(0, log.length() - 4000)));
        int from = start + ("RESULT " + name + "=").length();
        return log.substring(from, log.indexOf('\n', from));
    }

    /** In the child: enters a new flat creative world with commands allowed, runs the job, quits. */
    static void start(String[] args, Callable<Void> job) {
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                client = GameClient.getInstance();
                ItemProperties settings = new ItemProperties(1L, GameMode2.CREATIVE, false, false, BlockMaterial.STONE).setGlowing();
                client.submit(() -> {
                    client.displayGuiScreen(null);
                    client.connectToServer("windows", "windows", settings);
                });
                while (client.currentWorld == null || client.world == null) {
                    Thread.sleep(100);
                }
                Thread.sleep(3000);
                server = AbstractServer.getInstance();
                job.call();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            client.submit(client::stopRunning);
        });
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }

    static void print(String name, Object value) {
        System.out.println("RESULT " + name + "=" + value);
    }

    static <T> T onClient(Callable<T> task) throws Exception {
        return client.submit(task).get();
    }

    static <T> T onServer(Callable<T> task) throws Exception {
        return server.submit(task).get();
    }

    static void command(String command) throws Exception {
        onClient(() -> {
            client.world.sendChatMessage(command);
            return null;
        });
        Thread.sleep(700);
    }

    /** The block at the given offset from the player's feet. */
    static BlockPos near(int dx, int dy, int dz) throws Exception {
        return onClient(() -> new BlockPos(MathHelper.floor(client.world.posX) + dx, MathHelper.floor(client.world.posY) + dy,
                MathHelper.floor(client.world.posZ) + dz));
    }

    static void setBlock(BlockPos pos, String block) throws Exception {
        command("/setblock " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + block);
    }

    /** Turns the player's view to the point and lets a frame find what is under the crosshair. */
    static void lookAt(double x, double y, double z) throws Exception {
        onClient(() -> {
            ClientPlayer player = client.world;
            double dx = x - player.posX;
            double dy = y - (player.posY + player.getEyeHeight());
            double dz = z - player.posZ;
            player.rotationYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
            player.rotationPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            return null;
        });
        Thread.sleep(300);
    }

    /** Looks at the block and presses the use key. */
    static void use(BlockPos pos) throws Exception {
        lookAt(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        pressUse();
    }

    /** A click of the use key, taken on the next tick. */
    static void pressUse() throws Exception {
        onClient(() -> {
            KeyBinding.pressKey(client.gameSettings.keyUse.getKeyCode());
            return null;
        });
        Thread.sleep(1000);
    }

    /** A click with the button on the open container screen's slot, pressed and released. */
    static void click(int slot, int button) throws Exception {
        onClient(() -> {
            AbstractContainerScreen screen = (AbstractContainerScreen) client.currentScreen;
            Slot target = screen.container.slots.get(slot);
            int x = screen.guiLeft + target.xPos + 1;
            int y = screen.guiTop + target.yPos + 1;
            screen.mouseClicked(x, y, button);
            screen.mouseReleased(x, y, button);
            return null;
        });
        Thread.sleep(200);
    }

    /** A left click at the point of the open container screen, relative to its panel. */
    static void clickAt(int x, int y) throws Exception {
        onClient(() -> {
            AbstractContainerScreen screen = (AbstractContainerScreen) client.currentScreen;
            screen.mouseClicked(screen.guiLeft + x, screen.guiTop + y, 0);
            screen.mouseReleased(screen.guiLeft + x, screen.guiTop + y, 0);
            return null;
        });
        Thread.sleep(200);
    }

    static void type(String text, int keyCode) throws Exception {
        onClient(() -> {
            for (char c : text.toCharArray()) {
                client.currentScreen.keyTyped(c, keyCode);
            }
            return null;
        });
        Thread.sleep(200);
    }

    /** Presses the open screen's button with the id, as a click on it does. */
    static void press(int id) throws Exception {
        onClient(() -> {
            GuiScreenBase screen = client.currentScreen;
            for (Button button : screen.buttons) {
                if (button.id == id && button.enabled && button.visible) {
                    screen.actionPerformed(button);
                    return null;
                }
            }
            throw new IllegalStateException("no button " + id + " on " + screen);
        });
        Thread.sleep(300);
    }

    static void closeWindow() throws Exception {
        onClient(() -> {
            client.world.closeContainer();
            return null;
        });
        Thread.sleep(500);
    }

    static String screenName() throws Exception {
        return onClient(() -> client.currentScreen == null ? "none" : client.currentScreen.getClass().getSimpleName());
    }

    /** The server player's inventory: "item x count" for each stack, with its name when it has one. */
    static String serverInventory() throws Exception {
        return onServer(() -> {
            StringBuilder text = new StringBuilder();
            for (ItemStack stack : server.getPlayerList().getPlayers().get(0).inventory.mainInventory) {
                if (stack != null) {
                    text.append(Item.registry.getKey(stack.getItem())).append(" x").append(stack.stackSize);
                    text.append(stack.hasDisplayName() ? " '" + stack.getDisplayName() + "';" : ";");
                }
            }
            return text.toString();
        });
    }
}
