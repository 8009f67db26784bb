// Stand-in for the Baidu ad SDK's network helpers that UpdateChecker calls, and its update flag.
package com.baidu.mobads.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class b {
    /** The SDK's file, kept in the app's files dir. */
    public static final String SDK_FILE = "baidu_ad_sdk.jar";

    /** Whether the SDK may update itself; cleared when an update check fails. */
    static boolean d = true;

    /** Starts the self-update of the SDK's file after the SDK's init. */
    public static void startUpdate(Context context) {
        new UpdateChecker(new File(context.getFilesDir(), SDK_FILE), context).start();
    }

    private static InputStream open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
        }
        return conn.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    /** GETs url and returns its body; throws on failure. */
    static String b(Context context, String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(open(new URL(url)), out);
        return out.toString("UTF-8");
    }

    /** Downloads url into the app's files dir under name; true when it succeeded. */
    static boolean a(boolean notify, Context context, URL url, String name) {
        try {
            copy(open(url), new FileOutputStream(new File(context.getFilesDir(), name)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
