package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Fetches the pieces of one cloud recording for the single-clip players. setOssData builds the
 * object-store client from the device's temporary credentials (kept in mOSS, which the screens
 * clear when they leave); addPlayInfoList downloads the listed pieces into the record directory
 * and joins them, in list order, into one file named after the first piece's start time, then
 * hands that file to the Controller.
 */
public class TFMessageController {
    private static final String Tag = "TFMessageController";

    /** Object-store client of the last credentials set; null makes downloads use the signed URLs. */
    public static OSS mOSS;

    public interface Controller {
        /** The joined recording is at filePath. Called on the download thread. */
        void downLoadSuccess(String filePath);

        GosCloudMediaPlayer getMediaPlayer();

        void showReplay(String path);
    }

    private final String mDir;
    private final Controller mController;
    private CloudFileDownloadTask mTask;

    public TFMessageController(String dir, Controller controller) {
        mDir = dir;
        mController = controller;
    }

    public void setOssData(Context context, OssInfo ossInfo) {
        useOssData(context, ossInfo);
    }

    /**
     * Sets mOSS to a client for the given temporary credentials.
     */
    public static void useOssData(Context context, OssInfo ossInfo) {
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000);
        conf.setSocketTimeout(10 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOSS = new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf);
    }

    /**
     * Downloads the pieces (a running download is stopped first). actionCode and startTime are
     * those of the list request; they are only logged.
     */
    public void addPlayInfoList(List<CloudPlayInfo> playInfoList, int actionCode, long startTime) {
        dbg.D(Tag, "addPlayInfoList >>> size=" + (playInfoList == null ? 0 : playInfoList.size())
                + ", actionCode=" + actionCode + ", startTime=" + startTime);
        if (playInfoList == null || playInfoList.isEmpty()) {
            return;
        }
        stopController();
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final List<CloudPlayInfo> pieces = new ArrayList<>(playInfoList);
        final String target = mDir + File.separator + pieces.get(0).getStartTime();
        for (int i = 0; i < pieces.size(); i++) {
            CloudPlayInfo piece = pieces.get(i);
            piece.setPosition(i);
            piece.setFilePath(target + "_" + i + ".part");
        }
        mTask = new CloudFileDownloadTask(mOSS, pieces, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo) {
                if (cloudPlayInfo.getPosition() < pieces.size() - 1) {
                    return true;
                }
                // The last piece was reported: join what arrived and hand it on.
                if (join(pieces, new File(target))) {
                    mController.downLoadSuccess(target);
                } else {
                    mController.showReplay(null);
                }
                return false;
            }
        });
        mTask.start();
    }

    /**
     * Appends the downloaded pieces to target; missing pieces are skipped. Returns whether
     * anything was written. The piece files are removed.
     */
    private static boolean join(List<CloudPlayInfo> pieces, File target) {
        boolean wrote = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buf = new byte[16 * 1024];
            for (CloudPlayInfo piece : pieces) {
                File part = new File(piece.getFilePath());
                if (!part.exists()) {
                    continue;
                }
                InputStream in = new FileInputStream(part);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        wrote = true;
                    }
                } finally {
                    in.close();
                }
                part.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            wrote = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!wrote) {
            target.delete();
        }
        return wrote;
    }

    public void stopController() {
        if (mTask != null) {
            mTask.stopThread();
            mTask = null;
        }
    }

    public void destroyController() {
        stopController();
    }
}
