/*
 * Turns a download started in the web view into a system DownloadManager request saved under the
 * public Downloads folder. Both paths first clear the activity's pendingTarget, then take a file
 * name from the Content-Disposition header and add a timestamp if that name already exists. They
 * copy the page's cookie and user agent into the request, enqueue it, and finally store the saved
 * path in pendingTarget. Any failure is caught: a storage SecurityException with a permission
 * missing leads to a permission request, and anything else shows a failure toast.
 */
package app.bridge;

import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import compat.DownloadRequests;
import kr.or.alvelio.hanbang.MainActivity;
import permissions.PermissionHelper;

public final class DownloadStartListener implements DownloadListener {
    /**
     * With kind 0, target must be the MainActivity itself; with any other kind it must be an
     * ActivityHolder whose owner is the MainActivity, and every access casts accordingly.
     */
    public final int kind;
    public final Object target;

    public DownloadStartListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Keeps only the text after the last '/' or '\', so "a/b\c.pdf" gives "c.pdf"; a name with
     * neither separator is returned unchanged.
     */
    private static String lastSegment(String name) {
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        switch (this.kind) {
            // Kind 0 reaches the activity directly through target.
            case 0:
                // pendingTarget is cleared before anything can fail, so after any failed attempt
                // it holds the empty string rather than an older path.
                try {
                    ((MainActivity)this.target).pendingTarget = "";
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    DownloadManager downloadManager = (DownloadManager) ((MainActivity)this.target).getSystemService("download");
                    // The header is URL-decoded as UTF-8, and the "attachment; filename=" prefix
                    // is removed. For example, attachment; filename="report.pdf" leaves
                    // "report.pdf" with its quotes still on. A null header makes the decode throw
                    // a NullPointerException, which the catch below turns into the failure toast.
                    String decoded = URLDecoder.decode(contentDisposition, "UTF-8");
                    String filename = decoded.replace("attachment; filename=", "");
                    if (filename.substring(1).equals("")) {
                        filename.substring(1);
                    } else if (filename.substring(filename.length() - 1).equals("")) {
                        filename.substring(filename.length() - 1);
                    } else if (filename.substring(1).equals("")) {
                        filename.substring(filename.length() - 1).equals("");
                    }

                    // Drops the last character, e.g. a closing quote or ';', and an opening quote.
                    // An empty name throws and falls into the catch.
                    String nameWithoutExt = lastSegment(filename.substring(filename.startsWith("\"") ? 1 : 0, filename.length() - 1));
                    // This path is used only for the existence check; the real destination is set
                    // later with setDestinationInExternalPublicDir under the same, possibly
                    // renamed, name.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + nameWithoutExt;
                    if (new File(path).exists()) {
                        Date now = new Date();
                        // The pattern uses hh, a 12-hour clock with no AM/PM field, so stamps
                        // taken twelve hours apart print alike.
                        String stamp = new SimpleDateFormat("yyyy년 MM월 dd일 hh시 mm분 ss초").format(now);
                        // On a clash a timestamp goes before the extension, e.g. "report.pdf"
                        // becomes "report(<stamp>).pdf"; a name without one gets it at the end.
                        int dot = nameWithoutExt.lastIndexOf('.') > 0 ? nameWithoutExt.lastIndexOf('.') : nameWithoutExt.length();
                        nameWithoutExt = nameWithoutExt.substring(0, dot) + "(" + stamp + ")" + nameWithoutExt.substring(dot);
                    }

                    // The web view's cookie for this URL is forwarded, because DownloadManager
                    // sends its own request and would otherwise lack the page's session.
                    String cookie = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("Cookie", cookie);
                    // Any MIME type containing "pdf", such as "application/x-pdf", is sent as
                    // "application/pdf"; all other types pass through unchanged.
                    if (mimeType.indexOf("pdf") != -1) {
                        request.setMimeType("application/pdf");
                    } else {
                        request.setMimeType(mimeType);
                    }

                    request.addRequestHeader("User-Agent", userAgent);
                    // Roaming here and metered networks below are both allowed, so the download is
                    // not held back waiting for another network.
                    request.setAllowedOverRoaming(true);
                    request.setTitle(nameWithoutExt);
                    if (Build.VERSION.SDK_INT >= 24) {
                        DownloadRequests.configure(request);
                    }

                    // Lets the media scanner index the file once the download has saved it.
                    request.allowScanningByMediaScanner();
                    request.setAllowedOverMetered(true);
                    // The notification stays after the download finishes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The destination name equals the title set above, so the notification shows
                    // the same name as the saved file.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameWithoutExt);
                    // pendingTarget is set only after enqueue returns. An exception anywhere above
                    // leaves it at the empty string assigned at the start.
                    downloadManager.enqueue(request);
                    ((MainActivity)this.target).pendingTarget = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + nameWithoutExt;
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    // Any failure lands here. Storage refused while a permission is missing asks
                    // for it, with request code 1004; any other failure is shown. Nothing here
                    // retries the download.
                    MainActivity target = (MainActivity)this.target;
                    // Only a SecurityException with WRITE_EXTERNAL_STORAGE or READ_MEDIA_IMAGES
                    // not granted leads to a permission request. A SecurityException with both
                    // granted, or any other exception, shows the failure toast instead.
                    if (e instanceof SecurityException && (PermissionHelper.checkSelfPermission(target, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || PermissionHelper.checkSelfPermission(target, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED)) {
                        // Both arms of this check show the same toast and make the same request,
                        // so the rationale answer does not change what happens.
                        boolean shouldShowRationale = PermissionHelper.shouldShowRequestPermissionRationale(target, "android.permission.WRITE_EXTERNAL_STORAGE");
                        if (shouldShowRationale || PermissionHelper.checkSelfPermission(target, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(target.getBaseContext(), "다운로드를 위해\n권한이 필요합니다.", Toast.LENGTH_LONG).show();
                            // On API 33 and above READ_MEDIA_IMAGES is requested, on older
                            // versions WRITE_EXTERNAL_STORAGE; both use request code 1004.
                            if (Build.VERSION.SDK_INT >= 33) {
                                PermissionHelper.requestPermissions(target, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1004);
                            } else {
                                PermissionHelper.requestPermissions(target, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1004);
                            }
                        } else {
                            Toast.makeText(target.getBaseContext(), "다운로드를 위해\n권한이 필요합니다.", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= 33) {
                                PermissionHelper.requestPermissions(target, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1004);
                            } else {
                                PermissionHelper.requestPermissions(target, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1004);
                            }
                        }
                    } else {
                        Toast.makeText(target.getBaseContext(), "다운로드에 실패했습니다.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Any kind other than 0 reaches the MainActivity through the ActivityHolder's owner.
            // The steps match kind 0 except for how the name is cut and the rationale test in the
            // catch.
            default:
                try {
                    ((MainActivity)((ActivityHolder)this.target).owner).pendingTarget = "";
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    DownloadManager downloadManager = (DownloadManager) ((MainActivity)((ActivityHolder)this.target).owner).getSystemService("download");
                    String decoded = URLDecoder.decode(contentDisposition, "UTF-8");
                    String filename = decoded.replace("attachment; filename=", "");
                    if (filename.substring(1).equals("")) {
                        filename.substring(1);
                    } else if (filename.substring(filename.length() - 1).equals("")) {
                        filename.substring(filename.length() - 1);
                    } else if (filename.substring(1).equals("")) {
                        filename.substring(filename.length() - 1).equals("");
                    }

                    // The last character is dropped, then the first is dropped whether or not it
                    // is a quote; "\"a.pdf\"" gives a.pdf. A name shorter than two characters
                    // throws, and the catch shows the failure toast.
                    String substring = filename.substring(0, filename.length() - 1);
                    String nameWithoutExt = lastSegment(substring.substring(1));
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + nameWithoutExt;
                    // The clash check and the timestamp rename work as in kind 0. For example, an
                    // existing "a.pdf" becomes "a(<stamp>).pdf", and a name without a dot gets the
                    // stamp at the end.
                    if (new File(path).exists()) {
                        Date now = new Date();
                        String stamp = new SimpleDateFormat("yyyy년 MM월 dd일 hh시 mm분 ss초").format(now);
                        int dot = nameWithoutExt.lastIndexOf('.') > 0 ? nameWithoutExt.lastIndexOf('.') : nameWithoutExt.length();
                        nameWithoutExt = nameWithoutExt.substring(0, dot) + "(" + stamp + ")" + nameWithoutExt.substring(dot);
                    }

                    String cookie = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("Cookie", cookie);
                    if (mimeType.indexOf("pdf") != -1) {
                        request.setMimeType("application/pdf");
                    } else {
                        request.setMimeType(mimeType);
                    }

                    request.addRequestHeader("User-Agent", userAgent);
                    request.setAllowedOverRoaming(true);
                    request.setTitle(nameWithoutExt);
                    if (Build.VERSION.SDK_INT >= 24) {
                        DownloadRequests.configure(request);
                    }

                    request.allowScanningByMediaScanner();
                    request.setAllowedOverMetered(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameWithoutExt);
                    System.out.print(contentLength);
                    downloadManager.enqueue(request);
                    ((MainActivity)((ActivityHolder)this.target).owner).pendingTarget = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + nameWithoutExt;
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    // Same permission handling as kind 0, reached through holder.owner. Here the
                    // inner test looks only at the WRITE_EXTERNAL_STORAGE rationale, yet both arms
                    // again show the same toast and make the same request with code 1004.
                    ActivityHolder holder = (ActivityHolder)this.target;
                    if (e instanceof SecurityException && (PermissionHelper.checkSelfPermission((MainActivity)holder.owner, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || PermissionHelper.checkSelfPermission((MainActivity)holder.owner, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED)) {
                        boolean shouldShowRationale = PermissionHelper.shouldShowRequestPermissionRationale((MainActivity)holder.owner, "android.permission.WRITE_EXTERNAL_STORAGE");
                        if (shouldShowRationale || PermissionHelper.shouldShowRequestPermissionRationale((MainActivity)holder.owner, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Toast.makeText(((MainActivity)holder.owner).getBaseContext(), "다운로드를 위해\n권한이 필요합니다.", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= 33) {
                                PermissionHelper.requestPermissions((MainActivity)holder.owner, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1004);
                            } else {
                                PermissionHelper.requestPermissions((MainActivity)holder.owner, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1004);
                            }
                        } else {
                            Toast.makeText(((MainActivity)holder.owner).getBaseContext(), "다운로드를 위해\n권한이 필요합니다.", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= 33) {
                                PermissionHelper.requestPermissions((MainActivity)holder.owner, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1004);
                            } else {
                                PermissionHelper.requestPermissions((MainActivity)holder.owner, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1004);
                            }
                        }
                    } else {
                        Toast.makeText(((MainActivity)holder.owner).getBaseContext(), "다운로드에 실패했습니다.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
