package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.content.Context;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageController;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud downloads of the doorbell screens. The player form (dir, Controller) fetches the pieces of
 * one recording and joins them into one stream file, as TFMessageController does, and hands it to
 * the Controller. The list form (presenter, view, picture dir) fetches the pictures of listed
 * records into dir/&lt;start time&gt;.jpg, where the list's adapter looks for them, and tells the
 * view which row changed.
 */
public class BellMessageController {

    public interface Controller extends TFMessageController.Controller {
    }

    private final String mDir;
    private final BellMessageContract.View mView;
    private final TFMessageController mClipController;
    private CloudFileDownloadTask mPicTask;

    public BellMessageController(String dir, Controller controller) {
        mDir = dir;
        mView = null;
        mClipController = new TFMessageController(dir, controller);
    }

    public BellMessageController(BellMessagePresenter presenter, BellMessageContract.View view, String picDir) {
        mDir = picDir;
        mView = view;
        mClipController = null;
    }

    /**
     * Builds the object-store client from the device's temporary credentials
     * (TFMessageController.mOSS, shared by both forms).
     */
    public void setOssData(Context context, OssInfo ossInfo) {
        TFMessageController.useOssData(context, ossInfo);
    }

    public void addPlayInfoList(List<CloudPlayInfo> playInfoList, int actionCode, long startTime) {
        if (mClipController != null) {
            mClipController.addPlayInfoList(playInfoList, actionCode, startTime);
        }
    }

    /**
     * Fetches the pictures of the given records (a running fetch is stopped first); pictures
     * already there are kept. Each picture that arrives refreshes its row (CloudPlayInfo position).
     */
    public void downLoadPic(List<CloudPlayInfo> playInfoList) {
        if (mView == null || playInfoList == null || playInfoList.isEmpty()) {
            return;
        }
        stopPicTask();
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        List<CloudPlayInfo> list = new ArrayList<>(playInfoList);
        for (CloudPlayInfo info : list) {
            info.setPicPath(mDir + File.separator + info.getStartTime() + ".jpg");
        }
        mPicTask = new CloudFileDownloadTask(CloudFileDownloadTask.TYPE_DOWN_PIC, TFMessageController.mOSS, list,
                new CloudFileDownloadTask.OnFileDownloadListener() {
                    @Override
                    public boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo) {
                        if (isSuccess) {
                            mView.setPreview(cloudPlayInfo.getPosition());
                        }
                        return true;
                    }
                });
        mPicTask.start();
    }

    private void stopPicTask() {
        if (mPicTask != null) {
            mPicTask.stopThread();
            mPicTask = null;
        }
    }

    public void destroyController() {
        stopPicTask();
        if (mClipController != null) {
            mClipController.destroyController();
        }
    }
}
