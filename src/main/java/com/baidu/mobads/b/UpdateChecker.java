/*
 * A background thread that waits ten seconds, reads the version from the manifest of the given
 * archive, and sends it with the device model and SDK level as a query to a remote endpoint. The
 * JSON reply supplies a version, a download address and a signature. When the offered version is
 * higher and the address is not empty, the file is downloaded under a temporary name in the app's
 * files directory. It replaces the original only after the signature check passes. Any failure
 * ends the run and sets b.d to false.
 */
package com.baidu.mobads.b;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class UpdateChecker extends Thread
{
  final File apkFile;
  final Context context;

  UpdateChecker(File file, Context context)
  {
    this.apkFile = file;
    this.context = context;
  }

  public void run()
  {
    try {
      sleep(10000L);
      double currentVersion = 0.0;

      // A missing manifest, a missing attribute or a non-numeric value throws here and is
      // swallowed, so 0.0 is sent and any offered version above zero counts as newer.
      try (JarFile jarFile = new JarFile(this.apkFile)) {
        currentVersion = Double.parseDouble(jarFile.getManifest().getMainAttributes().getValue("Implementation-Version"));
      }
      catch (Exception e)
      {
        // version stays 0 when the manifest can't be read
      }

      List<NameValuePair> params = new ArrayList<>();
      // Concatenating the double gives text such as "3.2", or "0.0" when the manifest could not be
      // read.
      params.add(new BasicNameValuePair("v", currentVersion + ""));
      params.add(new BasicNameValuePair("tp", Build.MODEL));
      params.add(new BasicNameValuePair("os", "android"));
      params.add(new BasicNameValuePair("bdr", Build.VERSION.SDK));
      String query = URLEncodedUtils.format(params, "utf-8");
      String requestUrl = "http://mobads.baidu.com/ads/pa/" + a_2.g + "?" + query;
      String response = b.b(this.context, requestUrl);
      JSONObject json = new JSONObject(response);

      double newVersion = json.getDouble("version");
      String downloadUrl = json.getString("url");
      String sign = json.getString("sign");

      // Example: with current 3.2, an offered 3.3 and a non-empty url the download goes ahead; an
      // offered 3.2 skips it.
      if (newVersion > currentVersion && !"".equals(downloadUrl)) {
        String tempName = this.apkFile.getName() + ".beforesign";
        File tempFile = new File(this.context.getFilesDir().getAbsolutePath() + "/" + tempName);
        // Any leftover file at the temporary path is removed before the download is requested.
        if (tempFile.exists()) {
          tempFile.delete();
        }
        boolean downloaded = b.a(false, this.context, new URL(downloadUrl), tempName);

        // replace the file only when the download's signature checks out
        if (downloaded && d.a().a(sign, tempFile)) {
          // The original is deleted first because the renamed file takes its exact path.
          this.apkFile.delete();
          tempFile.renameTo(this.apkFile);
        }
      }
    }
    catch (Exception e)
    {
      // Interrupts, network errors and replies lacking version, url or sign all end up here.
      b.d = false;
    }
  }
}
