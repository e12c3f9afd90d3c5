/*
 * Queues the APK download for the given URL and returns the id that DownloadManager assigns to it;
 * later queries or removal of that download need this id. The file is saved in the public
 * Downloads directory as the title plus .apk, so the title must also work as a file name.
 */
package com.system.version;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new APK through the system download manager, shown in the notification bar.
 */
public class ApkUpdateUtils {
    public static long download(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
