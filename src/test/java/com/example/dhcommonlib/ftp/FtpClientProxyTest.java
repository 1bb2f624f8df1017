/*
 * Runs FtpClientProxy against an Apache FtpServer that is started on the loopback address before
 * each test and stopped after it. The server's one user, camera with password secret, has write
 * permission. Its fresh temporary home holds photos/p0.txt to p4.txt and a 4 by 3 PNG, six files
 * in all, and the listing and paging counts rely on that number. The tests cover login, listing,
 * paging, streaming in both directions, file download, closing, and the bitmap download that is
 * served from a cache once fetched.
 */
package com.example.dhcommonlib.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.example.dhcommonlib.ftp.model.FtpConfig;
import com.example.dhcommonlib.ftp.model.FtpException;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** FtpClientProxy against a real FTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FtpClientProxyTest {

    private FtpServer server;
    private File home;
    private int port;

    @Before
    public void startServer() throws Exception {
        // A new temporary home is made for each test, so files written by one test never reach the
        // next.
        home = Files.createTempDirectory("ftp-home").toFile();
        new File(home, "photos").mkdir();
        for (int i = 0; i < 5; i++) {
            Files.write(new File(home, "photos/p" + i + ".txt").toPath(), ("photo " + i).getBytes(StandardCharsets.UTF_8));
        }
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        try (OutputStream out = Files.newOutputStream(new File(home, "photos/image.png").toPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port; the real port is read back from the listener
        // once the server has started.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("camera");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        // WritePermission lets storeRemoteFileStream replace files in the home directory.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
        port = ((Listener) factory.getListeners().get("default")).getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FtpClientProxy login(String password) throws FtpException {
        FtpClientProxy proxy = new FtpClientProxy(new FtpConfig("127.0.0.1", port, "camera", password, 4096));
        // Checks that login succeeds exactly when the password is secret; the proxy is returned
        // either way.
        assertEquals(password.equals("secret"), proxy.connectLogin());
        return proxy;
    }

    private String url(String path) {
        return "ftp://127.0.0.1:" + port + path;
    }

    @Test
    public void loginFailsOnABadPasswordAndThrowsWhenNothingListens() throws Exception {
        assertFalse(login("wrong").connectLogin());
        int free;
        // Opening and closing a socket on port 0 yields a port with nothing listening, so
        // connecting fails outright. That throws error code 1 instead of returning false.
        try (ServerSocket socket = new ServerSocket(0)) {
            free = socket.getLocalPort();
        }
        try {
            new FtpClientProxy(new FtpConfig("127.0.0.1", free, "camera", "secret", 4096)).connectLogin();
            fail();
        } catch (FtpException e) {
            assertEquals(1, e.getErrorCode());
        }
    }

    @Test
    public void listsPagesStreamsDownloadsAndCloses() throws Exception {
        assertEquals(12, FtpClientProxy.getCharacterPos("ftp://h:2121/photos/a", 3, "/"));
        FtpClientProxy proxy = login("secret");
        assertTrue(proxy.isConnected());
        // A URL ending in /photos/any gives the six entries of /photos.
        assertEquals(6, proxy.getFtpFiles(url("/photos/any")).length);
        int paged = 0;
        // true starts from the first page and false continues from the last one; null ends the
        // loop. Each page holds at most 4 entries, and together the pages hold all six files.
        for (FTPFile[] page = proxy.getNextFiles("/photos", 4, true); page != null; page = proxy.getNextFiles("/photos", 4, false)) {
            assertTrue(page.length <= 4);
            paged += page.length;
        }
        assertEquals(6, paged);

        OutputStream out = proxy.storeRemoteFileStream("/photos/p1.txt");
        out.write("replaced".getBytes(StandardCharsets.UTF_8));
        // The stream is closed and isDone is called before the file is read back from disk.
        out.close();
        assertTrue(proxy.isDone());
        assertEquals("replaced", new String(Files.readAllBytes(new File(home, "photos/p1.txt").toPath()), StandardCharsets.UTF_8));

        proxy.getFtpFiles(url("/any"));
        InputStream in = proxy.getRemoteFileStream(url("/photos/p2.txt"));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        in.transferTo(read);
        in.close();
        assertTrue(proxy.isDone());
        assertEquals("photo 2", read.toString("UTF-8"));

        File local = File.createTempFile("photo", ".txt");
        // download returns the local path on success and null when the remote file is missing.
        assertEquals(local.getPath(), proxy.download("/photos/p3.txt", local.getPath(), 0));
        assertEquals("photo 3", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        assertNull(proxy.download("/photos/missing.txt", local.getPath(), 0));

        proxy.close();
        assertFalse(proxy.isConnected());
    }

    @Test
    public void imageDownloadFillsTheCacheAndIsThenServedFromIt() throws Exception {
        // The name is new on each run, so the first successful download below cannot be answered
        // from a cache filled earlier.
        String name = "image" + System.nanoTime() + ".png";
        new File(home, "photos/image.png").renameTo(new File(home, "photos/" + name));
        FtpClientProxy proxy = login("secret");
        assertNull(proxy.download(url("/photos/missing.png")));
        // Logs in anew before the next download; after the successful download the proxy is found
        // disconnected.
        proxy = login("secret");
        Bitmap bitmap = proxy.download(url("/photos/" + name));
        assertNotNull(bitmap);
        assertArrayEquals(new int[]{4, 3}, new int[]{bitmap.getWidth(), bitmap.getHeight()});
        assertFalse(proxy.isConnected());
        // With the server stopped, a non-null bitmap can only come from the cache filled by the
        // download above.
        server.stop();
        assertNotNull(proxy.download(url("/photos/" + name)));
    }
}
