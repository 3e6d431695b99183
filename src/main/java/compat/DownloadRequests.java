package compat;

import android.app.DownloadManager;

/** The download request settings that exist from SDK 24: the download waits for neither charging nor idle. */
public final class DownloadRequests {
    private DownloadRequests() {
    }

    public static void configure(DownloadManager.Request request) {
        request.setRequiresCharging(false);
        request.setRequiresDeviceIdle(false);
    }
}
