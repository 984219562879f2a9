/*
 * Shows a face picture in an ImageView, downloading it once into a per-user local folder and
 * reusing that copy afterwards. setHeadImage checks for the saved file on the calling thread, then
 * on a new thread picks downloadFtp or downloadHttp by the URL's scheme and posts show back to the
 * UI thread. Both download paths write straight into the final file, which is deleted when a
 * download fails.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a face picture into the user's alarm picture folder (under the last path segment of its
 * URL, where the face detail screen opens it) and shows it. ftp:// pictures come over FTP (user
 * and password from the URL, else anonymous), http(s) ones over HTTP. A picture fetched before is
 * shown from the folder.
 */
public class FtpAIFaceDownLoad {

    private static final int TIMEOUT = 10000;

    private FtpAIFaceDownLoad() {
    }

    public static void setHeadImage(final Activity activity, final ImageView imageView, final String url) {
        // Without a URL or a logged-in user there is no file name or folder to use, so nothing is
        // shown.
        if (TextUtils.isEmpty(url) || UlifeplusApp.app.userInfo == null) {
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        // getName keeps only the text after the last separator and "." and ".." are refused, so
        // the saved file always sits directly inside the alarm picture folder; e.g.
        // ".../a/b/face.jpg" gives "face.jpg".
        name = name == null ? null : new File(name).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return;
        }
        final File file = new File(FileUtils.getAlarmPicPath(UlifeplusApp.app.userInfo.userName) + name);
        // A non-empty file counts as already downloaded; an empty one is fetched again.
        if (file.exists() && file.length() > 0) {
            show(activity, imageView, file);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File parent = file.getParentFile();
                    // If the folder cannot be made, opening the output file fails and the catch
                    // below runs.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    if (url.startsWith("ftp://")) {
                        downloadFtp(url, file);
                    } else {
                        downloadHttp(url, file);
                    }
                    // Glide and the ImageView must be used on the main thread, hence the post.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(activity, imageView, file);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Deleting after any failure keeps a partial file from passing the size check
                    // above on the next call.
                    file.delete();
                }
            }
        }).start();
    }

    private static void show(Activity activity, ImageView imageView, File file) {
        // A finishing activity gets no new load, e.g. when the download ends after the user has
        // left the screen.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(file).into(imageView);
        }
    }

    private static void downloadFtp(String url, File file) throws IOException {
        Uri uri = Uri.parse(url);
        String user = "anonymous";
        String password = "";
        String userInfo = uri.getUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            // Splits at the first colon: "cam:a:b" gives user "cam" and password "a:b"; "cam"
            // alone gives an empty password.
            int colon = userInfo.indexOf(':');
            user = colon < 0 ? userInfo : userInfo.substring(0, colon);
            password = colon < 0 ? "" : userInfo.substring(colon + 1);
        }
        String path = uri.getPath();
        int slash = path == null ? -1 : path.lastIndexOf('/');
        // The directory is the path before the last slash: "/pics/face.jpg" gives "/pics", while
        // "/face.jpg" (slash at 0) gives "", so no CWD is sent.
        String dir = slash <= 0 ? "" : path.substring(0, slash);
        // Uri.getPort returns -1 when the URL names no port, so the standard FTP port 21 is used.
        FTP ftp = new FTP(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 21, user, password);
        // The listener does nothing; success and failure reach this code only through the normal
        // return or the thrown IOException.
        ftp.downloadSingleFile(dir, uri.getLastPathSegment(), file, new FTP.UploadProgressListener() {
            @Override
            public void onUploadProgress(String currentStep, long uploadSize, File f) {
            }
        });
    }

    private static void downloadHttp(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // Any status other than 200 fails the download, so no error page is saved as the
            // picture.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // Runs even when the status check throws, releasing the connection.
            connection.disconnect();
        }
    }
}
