/*
 * Test helper around one StandInServer that every test in the JVM shares. server() must run first,
 * because it creates the temp folder that serve() writes into, and the server answers each request
 * path from that folder whatever the host. requested() searches the server's record of requests,
 * and await() drives the main looper until a condition holds.
 */
package adserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stand-in ad server on the port the build points the JVM's proxy at, and waiting for it. */
public final class StandIn {
    private static File folder;
    private static StandInServer server;

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            folder = Files.createTempDirectory("adserver").toFile();
            // Integer.getInteger reads the http.proxyPort system property, so the server listens
            // where HttpURLConnection traffic is sent.
            server = new StandInServer(folder, Integer.getInteger("http.proxyPort"));
        }
        return server;
    }

    /** Serves content at path (any host), or nothing there when content is null. */
    public static void serve(String path, byte[] content) throws IOException {
        // The path is resolved under the folder, so /newer.jar becomes newer.jar inside it.
        File file = new File(folder, path);
        if (content == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    public static boolean requested(String part) {
        for (String request : server.requests) {
            // A substring match over every recorded request, such as a GET line with a tracking
            // URL or a fragment of a posted JSON body.
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public static final String ZM_PATH = "/zmtmobads/v4/getAd.do";

    /** Serves one ZhongMeng ad, with its impression and click tracking URLs under tag. */
    public static void serveZhongMengAd(int creativeType, int interactionType, String landingUrl, String tag)
            throws IOException {
        // landingUrl and tag go into the JSON unescaped, so they must not contain quotes or
        // backslashes.
        String ad = "{\"errorCode\":0,\"ads\":[{\"materialMetas\":[{\"creativeType\":" + creativeType
                + ",\"interactionType\":" + interactionType + ",\"landingUrl\":\"" + landingUrl
                + "\",\"title\":\"Title " + tag + "\",\"imageSrcs\":[\"http://img.example/" + tag + ".png\"]}],"
                + "\"adTracking\":[{\"trackingEventType\":1,\"trackingUrls\":[\"http://track.example/show/" + tag
                + "\"]},{\"trackingEventType\":0,\"trackingUrls\":[\"http://track.example/click/" + tag + "\"]}]}]}";
        serve(ZM_PATH, ad.getBytes("UTF-8"));
        // The image source is served with the app's real icon bytes, so image loading decodes an
        // actual PNG.
        serve("/" + tag + ".png", Files.readAllBytes(new File("src/main/res/drawable/icon.png").toPath()));
    }

    /**
     * Runs the main looper until condition holds, while background threads answer; the clock moves
     * 5 ms a round, so that delayed messages on background loopers (Picasso's batches) come due.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, which is about 20 s of sleep and 5 s of looper time, before the
        // final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
