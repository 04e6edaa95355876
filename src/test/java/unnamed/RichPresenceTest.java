/*
 * Runs the whole game client in a child JVM and checks the rich presence frames it sends over a
 * local UNIX socket. The test thread writes options and a language pack into a temporary game
 * directory, opens the socket, starts the child with XDG_RUNTIME_DIR pointing at that socket's
 * directory, and waits for it to exit. A listener thread records each received frame into two
 * lists shared with the test thread under the frames lock, which the test reads only after the
 * child has ended and the socket is closed. In the child, a driver thread polls the client until
 * the title screen shows, opens a creative world, waits, and asks the client to stop so that
 * Main.main returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.newsclub.net.unix.AFUNIXServerSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Plays the desktop app's part of rich presence: a UNIX socket where the client looks for it
 * (XDG_RUNTIME_DIR/discord-ipc-0) answers the handshake with a ready event and keeps every frame
 * it receives. The client, in a child process, enters a new creative world, stays a few seconds
 * and quits.
 */
class RichPresenceTest {
    /**
     * Parsed JSON bodies in arrival order; opcodes holds the opcode of each at the same index. The
     * listener thread writes both and the test thread reads them, always while holding the lock on
     * frames.
     */
    private final List<JsonObject> frames = new ArrayList<>();
    private final List<Integer> opcodes = new ArrayList<>();

    /**
     * The activity is checked only after the child has exited, so every frame it sent has arrived.
     */
    @Test
    void theHandshakeAndAnActivityWithTheCurrentStateArrive(@TempDir File gameDir) throws Exception {
        // The texts the reporter translates come from a resource pack of the test's own.
        Files.write(new File(gameDir, "options.txt").toPath(),
                "pauseOnLostFocus:false\nresourcePacks:[\"rpc\"]\n".getBytes(StandardCharsets.UTF_8));
        // The pack named in options.txt; it needs pack.mcmeta and a lang file to be loaded.
        File pack = new File(gameDir, "resourcepacks/rpc");
        new File(pack, "assets/minecraft/lang").mkdirs();
        Files.write(new File(pack, "pack.mcmeta").toPath(), "{\"pack\":{\"pack_format\":1,\"description\":\"rpc\"}}".getBytes(StandardCharsets.UTF_8));
        // Each translation key maps to its own short pattern such as "single:%s", so the asserted
        // texts show which key was used and what filled it.
        Files.write(new File(pack, "assets/minecraft/lang/en_US.lang").toPath(), ("cp.rpc.title=title\ncp.rpc.single=single:%s\n"
                + "cp.rpc.mainmenu=mainmenu\ncp.rpc.server=server:%s\ncp.rpc.version=version\ncp.rpc.nick=nick:%s\n").getBytes(StandardCharsets.UTF_8));
        File ipcDir = new File(gameDir, "ipc");
        ipcDir.mkdirs();
        // Bound before the child starts, so the socket already exists when the client first looks
        // for it.
        AFUNIXServerSocket server = listen(new File(ipcDir, "discord-ipc-0"));

        File output = new File(gameDir, "output.txt");
        // Starts the same java binary with the test's class path and native library path (the UNIX
        // socket library needs it) and runs this class's main. Output and errors go to one file,
        // so the log can be shown when an assertion fails.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                RichPresenceTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output);
        // Only the child's environment changes, which points the client at ipcDir instead of the
        // real runtime directory.
        builder.environment().put("XDG_RUNTIME_DIR", ipcDir.getPath());
        Process process = builder.start();
        // A child that never exits is killed, and the assertion on ended below then fails with the
        // log.
        boolean ended = process.waitFor(3, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        // Gives the listener time to read any last frames before the server socket is closed.
        Thread.sleep(1000);
        server.close();
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        // At most the last 4000 characters of the log, passed as the message to each assertion.
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        // This line appears in the log when the client finds no socket to connect to.
        assertFalse(log.contains("Discord not found."), end);

        synchronized (frames) {
            String all = frames.toString();
            // One handshake only: quitting stops the reporter instead of connecting again.
            assertEquals(1, opcodes.stream().filter(op -> op == 0).count(), all);
            // The handshake frame is found by the position of opcode 0 in the parallel list.
            assertEquals("0", frames.get(opcodes.indexOf(0)).get("client_id").getAsString(), all);
            JsonObject activity = null;
            // Keeps the last SET_ACTIVITY frame whose activity mentions creative mode, so earlier
            // activities, such as the one for the menu, are skipped.
            for (JsonObject frame : frames) {
                if (frame.has("cmd") && frame.get("cmd").getAsString().equals("SET_ACTIVITY")
                        && frame.getAsJsonObject("args").get("activity").toString().contains("gameMode.creative")) {
                    activity = frame.getAsJsonObject("args").getAsJsonObject("activity");
                }
            }
            assertTrue(activity != null, all);
            assertEquals("singleplayer", activity.getAsJsonObject("assets").get("small_image").getAsString(), all);
            // The "single:%s" pattern filled with the untranslated game mode key, since the pack
            // has no entry for it.
            assertEquals("single:gameMode.creative", activity.getAsJsonObject("assets").get("small_text").getAsString(), all);
            // The "nick:%s" pattern filled with the player name.
            assertEquals("nick:Player", activity.get("state").getAsString(), all);
            assertFalse(activity.getAsJsonObject("secrets").has("spectate"), all);
        }
    }

    /** Listens on the presence socket at this file, serving each connection in turn until it is closed. */
    AFUNIXServerSocket listen(File socketFile) throws IOException {
        // The listener below runs serve on its own thread, so a second connection waits until the
        // first one ends.
        AFUNIXServerSocket server = AFUNIXServerSocket.newInstance();
        server.bind(new AFUNIXSocketAddress(socketFile));
        Thread listener = new Thread(() -> {
            try {
                while (true) {
                    // Closing the server makes accept throw, which ends this loop; an IOException
                    // from serve ends it too.
                    serve(server.accept());
                }
            } catch (IOException e) {
                // closed at the end of the test
            }
        });
        // A daemon thread does not keep the test JVM alive if the loop never ends.
        listener.setDaemon(true);
        listener.start();
        return server;
    }

    /** Reads frames (little-endian opcode and length, then JSON); the handshake gets a ready event. */
    private void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        try {
            while (true) {
                // Header: opcode then body length, each a 4-byte little-endian int.
                byte[] header = new byte[8];
                in.readFully(header);
                ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int opcode = buffer.getInt();
                // The body is exactly as long as the header says; readFully blocks until all of it
                // arrives.
                byte[] payload = new byte[buffer.getInt()];
                in.readFully(payload);
                synchronized (frames) {
                    opcodes.add(opcode);
                    frames.add(new JsonParser().parse(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject());
                }
                // Only a handshake (opcode 0) gets an answer: a frame with opcode 1 and a READY
                // dispatch.
                if (opcode == 0) {
                    byte[] ready = "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\",\"data\":{\"v\":1}}".getBytes(StandardCharsets.UTF_8);
                    out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(ready.length).array());
                    out.write(ready);
                }
            }
        } catch (EOFException e) {
            socket.close();
        }
    }

    /** The child process: enters a new creative world, stays a few seconds, then quits. */
    public static void main(String[] args) {
        // Runs next to the client, which takes the main thread below, and polls because the client
        // instance and its title screen appear some time after start.
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                // The world settings for connectToServer; GameMode2.CREATIVE is what makes the
                // activity report creative mode.
                ItemProperties settings = new ItemProperties(1L, GameMode2.CREATIVE, false, false, BlockMaterial.STONE).setGlowing();
                // Screen and world changes run on the client's own thread through submit, not on
                // this driver thread.
                client.submit(() -> {
                    client.displayGuiScreen(null);
                    client.connectToServer("presence", "presence", settings);
                });
                // Waits until both world fields are set, that is, until the player is in the
                // world.
                while (client.currentWorld == null || client.world == null) {
                    Thread.sleep(100);
                }
                // Five seconds in the world give the client time to send the in-world activity.
                Thread.sleep(5000);
                // Stopping through the client's own loop lets Main.main return, so the child ends
                // with exit code 0.
                client.submit(client::stopRunning);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        driver.setDaemon(true);
        driver.start();
        // Blocks until the client stops; the driver steers it from its own thread meanwhile.
        Main.main(args);
    }
}
