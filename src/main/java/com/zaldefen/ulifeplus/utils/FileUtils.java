package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and folders of the app. Its folder is the app's external files folder named
 * R.string.main_dir (the internal files folder when no external storage is present).
 * <p>
 * Inside it: log/, download/ (app updates, demo files, files fetched from a device's SD card under
 * download/&lt;device&gt;/photo and /video), and one folder per user with one folder per device:
 * &lt;user&gt;/&lt;device&gt;/record (videos), /pic (photos), /piccache (message thumbnails),
 * /playcache (cloud play files); &lt;user&gt;/snapshot holds the last picture of each device,
 * &lt;user&gt;/exp the demo pictures, &lt;user&gt;/alarm alarm pictures, &lt;user&gt;/cache other
 * files. Folder getters make the folder when it is missing.
 */
public class FileUtils {

    private static final String LOG_DIR = "log";
    private static final String DOWNLOAD_DIR = "download";
    private static final String RECORD_DIR = "record";
    private static final String PIC_DIR = "pic";
    private static final String PIC_CACHE_DIR = "piccache";
    private static final String PLAY_CACHE_DIR = "playcache";
    private static final String SNAPSHOT_DIR = "snapshot";
    private static final String EXP_DIR = "exp";
    private static final String ALARM_DIR = "alarm";
    private static final String CACHE_DIR = "cache";
    private static final String VIDEO_EXT = ".mp4";
    private static final String PIC_EXT = ".jpg";

    private FileUtils() {
    }

    /**
     * Copies the folder oldPath with everything in it into newPath (made if missing); files there
     * with the same names are overwritten.
     *
     * @return true when everything was copied, also when oldPath does not exist (nothing to copy)
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        File from = new File(oldPath);
        if (!from.exists()) {
            return true;
        }
        return copy(from, new File(newPath));
    }

    /**
     * The file name in the app's log folder, which is made if missing.
     *
     * @return the file (not created), or null when the folder cannot be made
     */
    public static File getLogPath(String name) {
        File dir = new File(getMainDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }

    public static File getMainDir() {
        String mainDir = UlifeplusApp.app.getString(R.string.main_dir);
        File dir = UlifeplusApp.app.getExternalFilesDir(mainDir);
        if (dir == null) {
            dir = new File(UlifeplusApp.app.getFilesDir(), mainDir);
        }
        return dir;
    }

    // ------------------------------------------------------------------ files

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     *
     * @return true when nothing is left at that path
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(String path) {
        return path == null || deleteFile(new File(path));
    }

    /**
     * Tells the media store about a new picture or video, so the phone's gallery shows it.
     */
    public static void scanFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    // ------------------------------------------------------------------ download folders

    /** The download folder, with a separator at its end (callers append a file name). */
    public static String getFileDownloadPath() {
        return dir(getMainDir(), DOWNLOAD_DIR).getAbsolutePath() + File.separator;
    }

    /** Where photos fetched from the device's SD card go, with a separator at its end. */
    public static String getDownloadPhotoPath(String deviceId) {
        return dir(getMainDir(), DOWNLOAD_DIR, deviceId, "photo").getAbsolutePath() + File.separator;
    }

    /** Where videos fetched from the device's SD card go, with a separator at its end. */
    public static String getDownloadVideoPath(String deviceId) {
        return dir(getMainDir(), DOWNLOAD_DIR, deviceId, "video").getAbsolutePath() + File.separator;
    }

    // ------------------------------------------------------------------ per user and device

    /** The folder of the videos recorded from a device. */
    public static File getRecordDir(String userName, String deviceId) {
        return dir(userDir(userName), deviceId, RECORD_DIR);
    }

    /** A new video file (named by the current time) in the device's record folder. */
    public static String getRecordPath(String userName, String deviceId) {
        return getRecordPath(userName, deviceId, VIDEO_EXT);
    }

    /** A new file with the extension ext (e.g. ".gov") in the device's record folder. */
    public static String getRecordPath(String userName, String deviceId, String ext) {
        return new File(getRecordDir(userName, deviceId), System.currentTimeMillis() + ext).getAbsolutePath();
    }

    /** The folder of the photos taken from a device. */
    public static File getPicDir(String userName, String deviceId) {
        return dir(userDir(userName), deviceId, PIC_DIR);
    }

    /** A new picture file (named by the current time) in the device's photo folder. */
    public static String getSnapshotPath(String userName, String deviceId) {
        return new File(getPicDir(userName, deviceId), System.currentTimeMillis() + PIC_EXT).getAbsolutePath();
    }

    /** The folder of the message thumbnails of a device (no separator at its end). */
    public static String getPicCacheDir(String userName, String deviceId) {
        return dir(userDir(userName), deviceId, PIC_CACHE_DIR).getAbsolutePath();
    }

    /** The folder of the files played from the cloud for a device (no separator at its end). */
    public static String getPlayFileCacheDir(String userName, String deviceId) {
        return dir(userDir(userName), deviceId, PLAY_CACHE_DIR).getAbsolutePath();
    }

    /** The last picture of a device (shown in the device list); the file may not exist yet. */
    public static String getDeviceSanpshot(String userName, String deviceId) {
        return new File(dir(userDir(userName), SNAPSHOT_DIR), deviceId + PIC_EXT).getAbsolutePath();
    }

    /** The picture of the demo device name; the file may not exist yet. */
    public static String getExpImagePath(String userName, String name) {
        return new File(dir(userDir(userName), EXP_DIR), name + PIC_EXT).getAbsolutePath();
    }

    /** The folder of the user's alarm pictures, with a separator at its end. */
    public static String getAlarmPicPath(String userName) {
        return dir(userDir(userName), ALARM_DIR).getAbsolutePath() + File.separator;
    }

    /** The user's folder for other cached files. */
    public static File getCacheDir(String userName) {
        return dir(userDir(userName), CACHE_DIR);
    }

    private static File userDir(String userName) {
        return new File(getMainDir(), userName == null || userName.isEmpty() ? "zaldefen" : userName);
    }

    /** The folder parent/names..., made when missing; a null name (no device yet) is left out. */
    private static File dir(File parent, String... names) {
        File dir = parent;
        for (String name : names) {
            dir = name == null ? dir : new File(dir, name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static boolean copy(File from, File to) {
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children == null) {
                return false;
            }
            boolean ok = true;
            for (File child : children) {
                ok &= copy(child, new File(to, child.getName()));
            }
            return ok;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
