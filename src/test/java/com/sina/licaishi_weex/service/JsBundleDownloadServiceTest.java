/*
 * Serves fixed bytes from a small HTTP server on a free local port, then calls
 * JsBundleDownloadService.startDownload with a URL, a bundle id, a version, a load type and a
 * target folder. It waits for the BundleUrlEvents posted on the default EventBus and compares
 * their fields with the arguments passed in. The server thread answers each connection by looking
 * up the request path in the files map, so each test puts its response bodies there before it
 * starts a download. The assertions then read the bundle folder, which sits under a fresh
 * TemporaryFolder, to see which files were written, which were removed and which were kept out.
 */
package com.sina.licaishi_weex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.licaishi_weex.event.BundleUrlEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Downloading a JS bundle: a zip is unpacked into the bundle's folder (nothing lands outside it)
 * and announced only when it held the bundle's script; a plain script is announced as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBundleDownloadServiceTest {
    /**
     * A new temporary folder per test keeps each test's bundles apart.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    public static class Announcements {
        final List<BundleUrlEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(BundleUrlEvent event) {
            events.add(event);
        }
    }

    /**
     * The server thread reads this map while the test thread fills it, hence a concurrent map.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Announcements announced = new Announcements();
    private ServerSocket server;
    private String dir;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, bound to localhost only; url() reads the chosen
        // port back.
        server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        Thread serve = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    // The second token of the request line is the path with its query, so "GET
                    // /home.js?v=3 HTTP/1.1" looks up the key "/home.js?v=3".
                    String path = in.readLine().split(" ")[1];
                    // Reading the headers up to the blank line consumes the whole request before
                    // the reply is written.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // headers are not needed
                    }
                    byte[] body = files.get(path);
                    // Content-Length and Connection: close tell the client where the body ends;
                    // the try-with-resources then closes the socket.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: "
                            + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    socket.getOutputStream().write(body);
                } catch (IOException closed) {
                    // the client went away
                }
            }
        });
        // A daemon thread cannot keep the JVM alive. When tearDown closes the server, the blocked
        // accept throws an IOException, which is caught, and the loop then ends because the server
        // is closed.
        serve.setDaemon(true);
        serve.start();
        // The path ends with a separator because both the service's target and the assertions
        // append file names directly, as in dir + "home.js"; the parent "bundles" folder is where
        // an escaping entry would land.
        dir = temp.newFolder("bundles", "home").getAbsolutePath() + File.separator;
        // Registering before any download starts ensures no announcement is missed.
        EventBus.getDefault().register(announced);
    }

    @After
    public void tearDown() throws IOException {
        // The default bus outlives the test, so the subscriber is removed before the next test
        // registers its own.
        EventBus.getDefault().unregister(announced);
        server.close();
    }

    private String url(String path) {
        return "http://localhost:" + server.getLocalPort() + path;
    }

    /**
     * The arguments alternate between an entry name and its text, so zip("home.js", "render()")
     * makes one entry; an odd count throws ArrayIndexOutOfBoundsException on the missing text.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void awaitAnnouncements(int count) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 s, idling the main looper each time
        // so posts made to it are delivered; the exact-count assertion also fails on extra
        // announcements.
        for (int i = 0; i < 250 && announced.events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, announced.events.size());
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aZippedBundleIsUnpackedIntoItsFolderAndAnnounced() throws Exception {
        // Besides the script and a file in a subfolder, the zip holds an entry whose name climbs
        // out of the bundle folder; the last assertion checks that nothing was written into the
        // parent.
        files.put("/v2/home.zip", zip("home.js", "render()", "img/logo.txt", "logo", "../escape.js", "no"));
        // The arguments are the bundle id "home", version "2.0" and load type 1, and each of them
        // must come back in the event.
        JsBundleDownloadService.getInstance().startDownload(url("/v2/home.zip"), "home", "2.0", 1, dir);

        awaitAnnouncements(1);
        BundleUrlEvent event = announced.events.get(0);
        assertEquals("home", event.bundleId);
        assertEquals("2.0", event.bundleMod);
        assertEquals(1, event.loadType);
        assertEquals("render()", read(dir + "home.js"));
        assertEquals("logo", read(dir + "img/logo.txt"));
        // Neither the downloaded archive nor a temporary file may remain in the bundle folder.
        assertFalse(new File(dir + "home.zip").exists());
        assertFalse(new File(dir + "home.tmp").exists());
        assertFalse(new File(new File(dir).getParentFile(), "escape.js").exists());
    }

    @Test
    public void aZipWithoutTheScriptIsNotAnnouncedButAPlainScriptIs() throws Exception {
        // This zip lacks home.js, so its download must unpack but announce nothing; other.js
        // existing afterwards shows it was still unpacked.
        files.put("/other.zip", zip("other.js", "x"));
        files.put("/home.js", "plain()".getBytes(StandardCharsets.UTF_8));
        JsBundleDownloadService.getInstance().startDownload(url("/other.zip"), "home", "1", 0, dir);
        // The pause lets the first download finish before the second one starts, so the single
        // announcement awaited below can only belong to the second.
        Thread.sleep(500);
        JsBundleDownloadService.getInstance().startDownload(url("/home.js"), "home", "3", 0, dir);

        awaitAnnouncements(1);
        assertEquals("3", announced.events.get(0).bundleMod);
        assertEquals("plain()", read(dir + "home.js"));
        assertTrue(new File(dir + "other.js").exists());
    }

    @Test
    public void aScriptWithAVersionQueryIsKeptUnderItsBundleNameAndAnnounced() throws Exception {
        // The stored path keeps the query, yet the file must be saved under the bundle's plain
        // name home.js.
        files.put("/home.js?v=3", "versioned()".getBytes(StandardCharsets.UTF_8));
        JsBundleDownloadService.getInstance().startDownload(url("/home.js?v=3"), "home", "3", 0, dir);

        awaitAnnouncements(1);
        assertEquals("versioned()", read(dir + "home.js"));
    }
}
