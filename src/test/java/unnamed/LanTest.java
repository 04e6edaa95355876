/*
 * Runs two client JVMs from this class's main, a host and a guest, told apart by the lan.port
 * property. They coordinate through their output files and through flag files in the shared parent
 * directory. The parent polls the host's output for a PORT line, then starts the guest with that
 * port and a presence socket listening in the guest's directory. The guest writes "chatted" when
 * its chat and pack checks are done, which lets the host leave. It writes "told" once it sees the
 * disconnected screen, which lets the host finish. The parent then checks both outputs for the
 * marker lines printed along the way.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.newsclub.net.unix.AFUNIXServerSocket;

import com.sun.net.httpserver.HttpServer;

import io.netty.channel.ChannelFuture;

/**
 * Two clients in two child processes: the host opens a new world to LAN from the pause menu, whose
 * buttons then name the add-on's settings and the server list they open; the guest adds the host's
 * address through the server-list screen, pings it, joins it from the LAN list with a presence
 * listener running and chats; then the host leaves its world and the guest is told at once; a
 * guest's packet handled after that is dropped.
 */
class LanTest {

    @Test
    void aSecondClientAddsJoinsAndChats(@TempDir File dir) throws Exception {
        File hostDir = new File(dir, "host");
        File guestDir = new File(dir, "guest");
        // main picks the role only by whether lan.port is set, so a process started without it
        // runs as host.
        Process host = start(hostDir, "Host", "-Dlan.host=true");
        String hostLog = "";
        Matcher port = null;
        long end = System.currentTimeMillis() + 120_000;
        // Polls every half second, for at most two minutes and only while the host is alive, until
        // a "PORT <n>" line appears.
        while (System.currentTimeMillis() < end && host.isAlive() && (port == null || !port.find())) {
            Thread.sleep(500);
            hostLog = read(hostDir);
            port = Pattern.compile("PORT (\\d+)\n").matcher(hostLog);
        }
        // find(0) resets the matcher and searches from the start, because the loop's successful
        // find() has already consumed the match; group(1) below then reads the port from it.
        assertTrue(port != null && port.find(0), tail(hostLog));
        guestDir.mkdirs();
        // The socket file sits in the guest's directory, which start also exports as
        // XDG_RUNTIME_DIR for that child.
        AFUNIXServerSocket presence = new RichPresenceTest().listen(new File(guestDir, "discord-ipc-0"));
        Process guest = start(guestDir, "Guest", "-Dlan.port=" + port.group(1));
        // The guest gets 90 seconds, and the host only 20 more, since the host ends soon after the
        // guest writes its "told" flag.
        boolean guestEnded = guest.waitFor(90, TimeUnit.SECONDS);
        boolean hostEnded = host.waitFor(20, TimeUnit.SECONDS);
        // Both processes are force-killed whether or not they ended, and the listener is closed,
        // before the logs are read.
        guest.destroyForcibly();
        host.destroyForcibly();
        presence.close();
        hostLog = read(hostDir);
        String guestLog = read(guestDir);
        assertTrue(guestEnded && hostEnded, tail(hostLog) + "\n----\n" + tail(guestLog));

        String address = "127.0.0.1:" + port.group(1);
        assertTrue(guestLog.contains("SAVED address=" + address + "\n"), tail(guestLog));
        // "1/8" shows that only the host was in the world when the guest pinged.
        assertTrue(guestLog.contains("PING players=1/8 "), tail(guestLog));
        assertTrue(hostLog.contains("PLAYERS [Host, Guest]"), tail(hostLog));
        assertTrue(Pattern.compile("CHAT .*chat.type.text.*Guest.*hello from the guest").matcher(hostLog).find(), tail(hostLog));
        assertTrue(Pattern.compile("CHAT .*chat.type.text.*Host.*hello from the host").matcher(guestLog).find(), tail(guestLog));
        assertTrue(guestLog.contains("SEES Host\n"), tail(guestLog));
        assertTrue(hostLog.contains("HOST SEES Guest\n"), tail(hostLog));
        assertTrue(hostLog.contains("PAUSE Client Settings opens SettingsScreen\n") && hostLog.contains("PAUSE multiplayer.title opens BookBrowserGui\n"), tail(hostLog));
        // The 404 answers from the guest's pack server must fail the download with a
        // RuntimeException and leave no current pack.
        assertTrue(guestLog.contains("PACK failure=RuntimeException current=null\n"), tail(guestLog));
        Matcher disconnected = Pattern.compile("DISCONNECTED after (\\d+) s\n").matcher(guestLog);
        // The guest must reach its disconnected screen within 15 seconds of writing "chatted",
        // well under the 30 seconds an unannounced loss takes.
        assertTrue(disconnected.find() && Integer.parseInt(disconnected.group(1)) < 15, tail(guestLog));
        assertEquals(0, guest.exitValue(), tail(guestLog));
        // The host replays a guest packet after its server stopped and must report it dropped.
        assertTrue(hostLog.contains("LATE PACKET dropped\n"), tail(hostLog));
    }

    /**
     * Starts one client JVM with this JVM's java binary, library path and class path, running
     * LanTest.main with its own game directory and user name; both output streams go to output.txt
     * there.
     */
    private static Process start(File gameDir, String name, String property) throws Exception {
        gameDir.mkdirs();
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", property,
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                LanTest.class.getName(), "--gameDir", gameDir.getPath(), "--username", name)
                .directory(gameDir).redirectErrorStream(true).redirectOutput(new File(gameDir, "output.txt"));
        // Each child gets its own game directory as XDG_RUNTIME_DIR; for the guest, that is where
        // the presence socket was created.
        builder.environment().put("XDG_RUNTIME_DIR", gameDir.getPath());
        return builder.start();
    }

    private static String read(File gameDir) throws Exception {
        return new String(Files.readAllBytes(new File(gameDir, "output.txt").toPath()), StandardCharsets.UTF_8);
    }

    private static String tail(String log) {
        return log.substring(Math.max(0, log.length() - 4000));
    }

    /** Presses the button with this id on the screen shown, as a click on it does. */
    private static void press(GameClient client, int id) {
        // Only the id is matched, and no enabled or visible flag is checked. Callers run this
        // inside client.submit so the screen is touched on the client thread. A missing id throws
        // IllegalStateException.
        for (Button button : client.currentScreen.buttons) {
            if (button.id == id) {
                client.currentScreen.actionPerformed(button);
                return;
            }
        }
        throw new IllegalStateException("no button " + id + " on " + client.currentScreen);
    }

    /** Prints each line of the client's chat, with the arguments of its translated text. */
    private static void printChat(GameClient client) throws Exception {
        // chatHistory is private, so reflection opens it; the list is then read on the client
        // thread and each line is cast to PacketEntry.
        Field history = ChatHud.class.getDeclaredField("chatHistory");
        history.setAccessible(true);
        client.submit(() -> {
            for (Object line : (List<?>) history.get(client.hudController.getChatHud())) {
                System.out.println("CHAT " + ((PacketEntry) line).getPacket());
            }
            return null;
        }).get();
    }

    /**
     * Polls every 100 ms for up to 60 seconds, then throws IllegalStateException naming what it
     * waited for; that exception reaches main's handler.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /** The host: a new world, opened to LAN; it waits for the guest, greets it and leaves. */
    private static void host(GameClient client) throws Exception {
        ItemProperties settings = new ItemProperties(1L, GameMode2.CREATIVE, false, false, BlockMaterial.STONE).setGlowing();
        client.submit(() -> {
            client.displayGuiScreen(null);
            client.connectToServer("lan", "lan", settings);
        });
        waitFor(() -> client.currentWorld != null && client.world != null, "the world");
        Thread.sleep(2000);
        client.submit(() -> {
            client.displayGuiScreen(new TitleScreen2());
            // Both presses run in one client-thread task, the second on whatever screen the first
            // one opened; afterwards the server has the channel whose port is printed below.
            press(client, 7);
            press(client, 101);
        }).get();
        AbstractServer server = AbstractServer.getInstance();
        // pendingChannels is private. Every channel bound to an InetSocketAddress prints a PORT
        // line, which the parent is waiting for.
        Field channels = NetworkServer.class.getDeclaredField("pendingChannels");
        channels.setAccessible(true);
        for (Object channel : (List<?>) channels.get(server.getServiceManager())) {
            if (((ChannelFuture) channel).channel().localAddress() instanceof InetSocketAddress) {
                System.out.println("PORT " + ((InetSocketAddress) ((ChannelFuture) channel).channel().localAddress()).getPort());
            }
        }
        waitFor(() -> server.getPlayerList().getPlayers().size() == 2, "the guest");
        List<String> names = new ArrayList<>();
        for (EntityPlayerMP player : server.getPlayerList().getPlayers()) {
            names.add(player.getName());
        }
        System.out.println("PLAYERS " + names);
        // The handler is kept for the check after the server stops. The parent's check that
        // PLAYERS is [Host, Guest] puts the guest at index 1.
        ServerPlayNetHandler guestHandler = server.getPlayerList().getPlayers().get(1).connection;
        waitFor(() -> client.currentWorld.players.size() == 2, "the guest's player");
        // The player list is copied on the client thread and walked here, skipping the local
        // player held in client.world.
        for (PlayerEntity player : client.submit(() -> new ArrayList<>(client.currentWorld.players)).get()) {
            if (player != client.world) {
                System.out.println("HOST SEES " + player.getName());
            }
        }
        client.submit(() -> client.world.sendChatMessage("hello from the host")).get();
        // The flag lives in the parent directory shared by both game directories, and the guest
        // creates it when its checks are done.
        File flag = new File(client.gameDir.getAbsoluteFile().getParentFile(), "chatted");
        waitFor(flag::exists, "the guest's chat");
        printChat(client);
        // Open to LAN, the pause menu's buttons 7 and 8 name the screens they open.
        for (int id = 7; id <= 8; id++) {
            int pressed = id;
            System.out.println("PAUSE " + client.submit(() -> {
                client.displayGuiScreen(new TitleScreen2());
                // The label is read before the press, because press replaces the current screen.
                String label = client.currentScreen.buttons.stream().filter(button -> button.id == pressed).findFirst().get().label;
                press(client, pressed);
                return label + " opens " + client.currentScreen.getClass().getSimpleName();
            }).get());
        }
        PlayTest.leave(client);
        File told = new File(flag.getParentFile(), "told");
        // Waiting for "told" means the guest has seen the disconnect before the late packet is
        // tried.
        waitFor(told::exists, "the guest's disconnect");
        // A guest's move that reaches the stopped server is dropped, as the network thread's handling does.
        waitFor(server::isStopping, "the server's stop");
        String late;
        try {
            // The packet counts as "dropped" only if the stale handler throws PacketException. Any
            // other throwable prints its class name, and no exception prints "handled".
            new ShapeData(true).accept(guestHandler);
            late = "handled";
        } catch (PacketException e) {
            late = "dropped";
        } catch (Throwable e) {
            late = e.getClass().getSimpleName();
        }
        System.out.println("LATE PACKET " + late);
    }

    /** The guest: adds the host through the server list, waits for its ping, joins its LAN row and chats. */
    private static void guest(GameClient client) throws Exception {
        String address = "127.0.0.1:" + System.getProperty("lan.port");
        BookBrowserGui list = new BookBrowserGui(new TitleScreen());
        client.submit(() -> {
            client.gameSettings.lastPlayedServer = "";
            client.displayGuiScreen(list);
            // After button 3, the address is typed one character at a time into whatever screen is
            // shown, and '\r' with key code 28 ends the entry.
            press(client, 3);
            for (char c : address.toCharArray()) {
                client.currentScreen.keyTyped(c, 0);
            }
            client.currentScreen.keyTyped('\r', 28);
        }).get();
        // A fresh ServerList3 reads the saved list back, so SAVED shows the stored address, or the
        // entry count when there is not exactly one entry.
        ServerList3 saved = new ServerList3(client);
        saved.load();
        System.out.println("SAVED address=" + (saved.size() == 1 ? saved.get(0).address : "(" + saved.size() + " entries)"));
        OptionBase entry = list.getBookCollection().get(0);
        // Pinged from the entry's first drawing on; -2 while the ping task waits, -1 while the
        // server answers or after a failure.
        for (int i = 0; i < 200 && !(entry.pinged && entry.pingToServer >= 0); i++) {
            Thread.sleep(100);
        }
        // Each section sign and the character after it are removed, so the count prints as plain
        // text like 1/8.
        System.out.println("PING players=" + String.valueOf(entry.players).replaceAll("\u00a7.", "") + " ping=" + entry.pingToServer);
        // Joined through the host's row in the LAN list, never pinged, with the presence listener connected;
        // the list is opened again, as the add screen over it ended its discovery.
        BookBrowserGui lanScreen = new BookBrowserGui(new TitleScreen());
        client.submit(() -> client.displayGuiScreen(lanScreen)).get();
        Field rows = BookBrowserGui.class.getDeclaredField("bookList");
        rows.setAccessible(true);
        ServerSelectionList lanList = (ServerSelectionList) rows.get(lanScreen);
        int[] row = {-1};
        waitFor(() -> {
            // Rows from index 2 on are searched. The last row whose key ends in ":" plus the port
            // wins, and the wait also needs the presence notifier to report it is connected.
            for (int i = 2; i < lanList.getSlotCount(); i++) {
                if (((SaveSlotEntry) lanList.getEntry(i)).getSlot().getKey().endsWith(":" + System.getProperty("lan.port"))) {
                    row[0] = i;
                }
            }
            return row[0] >= 0 && client.serviceContainer.notifier.isConnected();
        }, "the host's LAN row and the presence listener");
        client.submit(() -> {
            // Selecting the host's row and pressing 1 runs on the client thread in one task.
            lanScreen.setSelectedIndex(row[0]);
            press(client, 1);
        }).get();
        waitFor(() -> client.currentWorld != null && client.world != null && client.currentWorld.players.size() == 2, "the join");
        for (PlayerEntity player : client.submit(() -> new ArrayList<>(client.currentWorld.players)).get()) {
            if (player != client.world) {
                System.out.println("SEES " + player.getName());
            }
        }
        client.submit(() -> client.world.sendChatMessage("hello from the guest")).get();
        Thread.sleep(2000);
        printChat(client);
        // A local server that answers 404 to every request acts as the pack source.
        HttpServer packs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        packs.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        packs.start();
        String failure;
        try {
            // A failed download comes back from get as an ExecutionException, and the class of its
            // cause is printed.
            client.getResourcePackRepository().download("http://127.0.0.1:" + packs.getAddress().getPort() + "/pack.zip", "0123456789012345678901234567890123456789").get(30, TimeUnit.SECONDS);
            failure = "none";
        } catch (ExecutionException e) {
            failure = e.getCause().getClass().getSimpleName();
        }
        packs.stop(0);
        System.out.println("PACK failure=" + failure + " current=" + client.getResourcePackRepository().getCurrent());
        // Creating "chatted" lets the host print its chat and leave. The time is taken right
        // after, so DISCONNECTED measures how soon the host's leaving reaches the guest.
        new File(client.gameDir.getAbsoluteFile().getParentFile(), "chatted").createNewFile();
        long chatted = System.currentTimeMillis();
        waitFor(() -> client.currentScreen instanceof DisconnectedScreen, "the disconnected screen");
        // The host leaves a moment after the flag; a connection lost unannounced takes 30 s.
        System.out.println("DISCONNECTED after " + (System.currentTimeMillis() - chatted) / 1000 + " s");
        // "told" lets the host move on to its late-packet check.
        new File(client.gameDir.getAbsoluteFile().getParentFile(), "told").createNewFile();
    }

    public static void main(String[] args) {
        // The driver waits for the title screen, runs host or guest by whether lan.port is set,
        // then asks the client to stop; an exception is printed to the child's output.
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                if (System.getProperty("lan.port") == null) {
                    host(client);
                } else {
                    guest(client);
                }
                client.submit(client::stopRunning);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        driver.setDaemon(true);
        driver.start();
        // Main.main runs the client on this thread while the driver works alongside it.
        Main.main(args);
    }
}
