/*
 * Each test installs an empty jar, whose manifest carries a version, as the SDK file. It then
 * serves an update answer at QUERY_PATH, runs BaiduManager.init and waits on the file system or
 * the request log. An accepted update replaces the SDK file, while a download whose MD5 differs
 * from the answer's sign is left in the .beforesign file. Fixed sleeps after a wait give
 * background threads time to make a change that must not happen.
 */
package com.baidu.mobads.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import adserver.StandIn;

import com.baidu.mobads.BaiduManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/** The ad SDK's self-update, started by the SDK's init, against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * Built from a_2.g; the requests to it carry the installed jar's version as ?v=<version>&.
     */
    private static final String QUERY_PATH = "/ads/pa/" + a_2.g;

    private Context context;
    private File sdkFile;
    private File beforeSign;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        context = RuntimeEnvironment.getApplication();
        sdkFile = new File(context.getFilesDir(), b.SDK_FILE);
        beforeSign = new File(context.getFilesDir(), b.SDK_FILE + ".beforesign");
        // Set to true before each test; failedRequestClearsTheUpdateFlag waits for it to turn
        // false.
        b.d = true;
    }

    private static byte[] sdkJar(String version) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new JarOutputStream(bytes, manifest).close();
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        // Lowercase hex padded to 32 digits, so a digest that starts with byte 0x0a gives "0a…",
        // where BigInteger alone would drop the leading zero.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private byte[] install(String version) throws Exception {
        byte[] jar = sdkJar(version);
        Files.write(sdkFile.toPath(), jar);
        return jar;
    }

    private static void answer(String version, String name, String sign) throws Exception {
        // The version goes in unquoted, as a JSON number, for example "version":2.5; the url ends
        // in /name, which StandIn serves whatever the host.
        String json = "{\"version\":" + version + ",\"url\":\"http://update.example/" + name + "\",\"sign\":\"" + sign + "\"}";
        StandIn.serve(QUERY_PATH, json.getBytes("UTF-8"));
    }

    private void awaitContent(File file, byte[] content) throws InterruptedException {
        StandIn.await(() -> {
            try {
                // Any read error counts as not yet, so the wait tries again.
                return file.isFile() && Arrays.equals(content, Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void newerVersionWithMatchingSignReplacesTheFile() throws Exception {
        install("1.0");
        byte[] newer = sdkJar("2.5");
        StandIn.serve("/newer.jar", newer);
        answer("2.5", "newer.jar", md5(newer));
        BaiduManager.init(context);
        awaitContent(sdkFile, newer);
        assertFalse(beforeSign.exists());
    }

    @Test
    public void signThatDoesNotMatchLeavesTheFile() throws Exception {
        byte[] old = install("1.1");
        byte[] newer = sdkJar("2.6");
        StandIn.serve("/unsigned.jar", newer);
        answer("2.6", "unsigned.jar", md5(old));
        BaiduManager.init(context);
        // The download is expected to land in .beforesign even when its sign does not match.
        awaitContent(beforeSign, newer);
        // Gives a wrongful replacement time to happen before checking that the SDK file still
        // holds the old bytes.
        Thread.sleep(300);
        assertArrayEquals(old, Files.readAllBytes(sdkFile.toPath()));
    }

    @Test
    public void equalVersionDownloadsNothing() throws Exception {
        byte[] old = install("2.7");
        StandIn.serve("/same.jar", sdkJar("2.7"));
        answer("2.7", "same.jar", "");
        BaiduManager.init(context);
        // Waits until the check that carries the installed version 2.7 has been sent, then sleeps
        // so that a download, if one started, would show.
        StandIn.await(() -> StandIn.requested(QUERY_PATH + "?v=2.7&"));
        Thread.sleep(300);
        assertFalse(beforeSign.exists());
        assertArrayEquals(old, Files.readAllBytes(sdkFile.toPath()));
    }

    @Test
    public void failedRequestClearsTheUpdateFlag() throws Exception {
        install("1.2");
        // Removes the answer so the update query fails.
        StandIn.serve(QUERY_PATH, null);
        BaiduManager.init(context);
        StandIn.await(() -> StandIn.requested(QUERY_PATH + "?v=1.2&"));
        StandIn.await(() -> !b.d);
    }
}
