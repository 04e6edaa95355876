/*
 * Runs two download checks against an HttpServer on a free loopback port. The first check launches
 * a child JVM that runs this class's main. That starts the whole client, and the test reads the
 * printed report back from a file. The second check calls FileDownloader directly in the test JVM.
 * The child finds the server only through the download.base system property. The parent judges the
 * run solely by the text the child printed and its exit code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Serves an old 64x32 skin and a cosmetic image from a local HTTP server, and has the client in a
 * child process load them as the program does: the skin through the skin manager (the default
 * skin first, then the download through the skin buffer to the skin callback), the cosmetic
 * through the add-on's requestAsync, whose callback gets the location of the downloaded texture.
 */
class DownloadTest {
    /**
     * Encodes an image as PNG bytes so the server can send it as a response body.
     */
    private static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    void aSkinAndACosmeticImageAreDownloadedIntoTexturesOfTheirOwn(@TempDir File gameDir) throws Exception {
        // Rows 16 to 31 of the 64x32 skin are painted opaque red (0xFFFF0000). The child later
        // reads pixel (20, 52) of the 64x64 texture and must find that same red there.
        BufferedImage skin = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; ++x) {
            for (int y = 16; y < 32; ++y) {
                skin.setRGB(x, y, 0xFFFF0000);
            }
        }
        BufferedImage cosmetic = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // A single blue pixel at (3, 4) is what the child reads back to recognise the cosmetic
        // image.
        cosmetic.setRGB(3, 4, 0xFF0000FF);
        byte[] skinBytes = png(skin);
        byte[] cosmeticBytes = png(cosmetic);
        // Port 0 lets the system choose a free port; getAddress().getPort() reads it back for the
        // URL handed to the child.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Any path ending in /oldskin.png gets the skin; every other path, including
            // /cosmetics/cape.png, gets the cosmetic image.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/oldskin.png") ? skinBytes : cosmeticBytes;
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String log;
        try {
            Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
            File output = new File(gameDir, "output.txt");
            // The child reuses this JVM's java binary, native library path and class path (the
            // surefire test class path when set). It runs DownloadTest.main with gameDir as both
            // its --gameDir argument and its working directory, and stdout and stderr both go to
            // output.txt.
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-Djava.library.path=" + System.getProperty("java.library.path"),
                    "-Ddownload.base=http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort(),
                    "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                    DownloadTest.class.getName(), "--gameDir", gameDir.getPath())
                    .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
            // The child gets up to three minutes to start, load both textures and quit. On timeout
            // it is killed, so the log can still be read and the assertion below fails with the
            // log's tail.
            boolean ended = process.waitFor(3, TimeUnit.MINUTES);
            if (!ended) {
                process.destroyForcibly();
            }
            log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
            // Only the last 4000 characters of the log go into failure messages.
            String end = log.substring(Math.max(0, log.length() - 4000));
            assertTrue(ended, end);
            assertEquals(0, process.exitValue(), end);
        } finally {
            // Stopping the server in finally releases its port even when the child fails or times
            // out.
            server.stop(0);
        }
        String end = log.substring(Math.max(0, log.length() - 4000));
        // A fatal log line or a crash report fails the test even when the child exited with 0.
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
        // The skin must come back as a RemoteImageTexture at skins/oldskin, widened from 64x32 to
        // 64x64, with red at the sampled leg pixel.
        assertTrue(log.contains("SKIN RemoteImageTexture at minecraft:skins/oldskin 64x64 leg=ffff0000"), end);
        assertTrue(log.contains(" image 16x16 pixel=ff0000ff"), end);
        // "IDS distinct" is printed only when both GL ids are positive and differ, so the cosmetic
        // did not end up on the skin's texture.
        assertTrue(log.contains("IDS distinct"), end);
    }

    @Test
    void aFileOfExactlyTheLimitIsDownloadedWhenHeadersAreSent(@TempDir File dir) throws Exception {
        // The server declares a content length of 16 bytes, exactly the limit passed to the
        // download below.
        byte[] body = new byte[16];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            DownloadListener listener = new DownloadListener() {
                public void setDescription(String description) {}
                public void setProgress(int progress) {}
                public void setTitle(String title) {}
                public void onFinished() {}
                public void setStatus(String status) {}
            };
            File file = new File(dir, "pack.zip");
            // body.length is passed as the size limit, so the 16-byte file sits exactly at it. get
            // waits up to 30 seconds, and a failed download surfaces as an ExecutionException that
            // fails the test.
            FileDownloader.startDownload(file, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/pack.zip",
                    Collections.singletonMap("X-Test", "1"), body.length, listener, Proxy.NO_PROXY).get(30, TimeUnit.SECONDS);
            // The file length shows that all 16 bytes reached the disk.
            assertEquals(body.length, file.length());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The child process: from the title screen, starts both downloads on the client thread, waits
     * for their callbacks and prints what the texture manager holds under the locations they got,
     * then binds both textures and prints whether their GL ids are distinct and not 0.
     */
    public static void main(String[] args) {
        // Set by the parent through -Ddownload.base; both request URLs below are built on it.
        String base = System.getProperty("download.base");
        // The driver polls every 100 ms until the client exists and shows the title screen, so no
        // download starts before the client is up. It is a daemon thread, and its last step asks
        // the client to stop even after an exception, so the child exits instead of running into
        // the parent's timeout.
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                CompletableFuture<ResourceLocation> skin = new CompletableFuture<>();
                CompletableFuture<ResourceLocation> cosmetic = new CompletableFuture<>();
                // Both requests are issued on the client thread through submit. The 30 second get
                // only waits for them to be issued; their callbacks complete the two futures
                // later.
                client.submit(() -> {
                    client.getSkinCache().loadTexture(new MinecraftProfileTexture(base + "/skins/oldskin.png"),
                            MinecraftProfileTexture.Type.SKIN, (type, location, texture) -> skin.complete(location));
                    // The location passed to the callback may be null. The report below then
                    // prints "none at null" instead of looking up a texture.
                    GameLauncher.getInstance().requestAsync(base + "/cosmetics/cape.png", cosmetic::complete);
                }).get(30, TimeUnit.SECONDS);
                ResourceLocation skinLocation = skin.get(30, TimeUnit.SECONDS);
                ResourceLocation cosmeticLocation = cosmetic.get(30, TimeUnit.SECONDS);
                // The texture manager is also read on the client thread, and the returned text is
                // what the parent's assertions search for.
                System.out.println(client.submit(() -> {
                    TextureManager textures = client.getRenderManager();
                    Texture skinTexture = textures.getTexture(skinLocation);
                    Texture cosmeticTexture = cosmeticLocation == null ? null : textures.getTexture(cosmeticLocation);
                    StringBuilder lines = new StringBuilder("SKIN " + skinTexture.getClass().getSimpleName() + " at " + skinLocation);
                    if (skinTexture instanceof RemoteImageTexture) {
                        BufferedImage image = ((RemoteImageTexture) skinTexture).image;
                        // Row 52 does not exist in the 64x32 source, so red there shows that the
                        // red painted in rows 16 to 31 was carried into the new lower half.
                        lines.append(" " + image.getWidth() + "x" + image.getHeight() + " leg=" + Integer.toHexString(image.getRGB(20, 52)));
                    }
                    lines.append("\nCOSMETIC " + (cosmeticTexture == null ? "none at " + cosmeticLocation : cosmeticTexture.getClass().getName()));
                    if (cosmeticTexture instanceof RemoteImageTexture) {
                        BufferedImage image = ((RemoteImageTexture) cosmeticTexture).image;
                        lines.append(" image " + image.getWidth() + "x" + image.getHeight() + " pixel=" + Integer.toHexString(image.getRGB(3, 4)));
                        int skinId = skinTexture.getGlTextureId();
                        int cosmeticId = cosmeticTexture.getGlTextureId();
                        // GL ids are compared only when the cosmetic is a RemoteImageTexture. Both
                        // positive and different prints "distinct"; anything else prints "shared".
                        lines.append("\nIDS " + (skinId > 0 && cosmeticId > 0 && skinId != cosmeticId ? "distinct" : "shared")
                                + " skin=" + skinId + " cosmetic=" + cosmeticId);
                    }
                    return lines.toString();
                }).get(30, TimeUnit.SECONDS));
            } catch (Exception e) {
                // The trace goes to stdout so it lands in output.txt beside the report.
                e.printStackTrace(System.out);
            }
            GameClient.getInstance().submit(GameClient.getInstance()::stopRunning);
        });
        driver.setDaemon(true);
        driver.start();
        // Main.main runs the client on this thread while the driver works alongside it.
        Main.main(args);
    }
}
