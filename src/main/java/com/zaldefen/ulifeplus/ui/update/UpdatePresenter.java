/*
 * Downloads and installs an app update through the system DownloadManager without queuing
 * duplicate downloads. setUpdateInfo stores the UpdateInfo and fills the view. startDownloadApk
 * then reads a saved task id tagged with the version name and queries that task through
 * getDownloadInfo, which writes mDownloadStatus and mSavePath. Depending on the status, it reports
 * progress, installs the finished APK, or discards the task and queues a new one. The new id and
 * the expected MD5 are saved in shared preferences, so a later call, even after a restart, finds
 * the same task.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {
    private UpdateInfo mUpdateInfo;
    /**
     * The field starts at -1, which matches no DownloadManager status. If no task row is ever
     * found, every status branch is skipped and a new download starts.
     */
    private int mDownloadStatus = -1;
    private String mSavePath;

    @Override
    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        // mUpdateInfo is used right away, so a null UpdateInfo fails here, and the view must
        // already be attached.
        mView.setVersionName(mUpdateInfo.getNewVersionName());
        mView.setUpdateContent(mUpdateInfo.getUpdateContent());
    }

    /**
     * 开始下载APK
     */
    @Override
    public void startDownloadApk() {
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = 0;
        String downInfo = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, "0");

        // The stored value has the form version_id. For version 2.1.0 and a stored value of
        // 2.1.0_57, the prefix is 2.1.0_ and the id parses to 57. A value saved for another
        // version, or the default 0, leaves the id at 0 and skips the status check.
        String prefix = mUpdateInfo.getNewVersionName() + "_";
        if (downInfo.contains(prefix)) {
            downloadId = Long.parseLong(downInfo.replace(prefix, ""));
        }

        dbg.D("UpdatePresenter", "downloadId=" + downloadId);
        if (downloadId > 0) {
            //查找id对应的任务状态，
            getDownloadInfo(downloadManager, downloadId);
            dbg.D("UpdatePresenter", "mSavePath=" + mSavePath);
            dbg.D("UpdatePresenter", "mDownloadStatus=" + mDownloadStatus);
            // A task that is running, paused or pending is left alone, so tapping update twice
            // does not queue a second copy.
            if (mDownloadStatus == DownloadManager.STATUS_RUNNING
                    || mDownloadStatus == DownloadManager.STATUS_PAUSED
                    || mDownloadStatus == DownloadManager.STATUS_PENDING) {

                //下载任务正在进行中或者是等待中，就不在处理,并提示正在下载
                showToast(mActivity.getString(R.string.update_downloading_tip));
                return;
            } else if (mDownloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                //下载任务已经完成
                File file = new File(mSavePath);
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        //如果大于等于 8.0

                        boolean b = mActivity.getPackageManager().canRequestPackageInstalls();
                        if (b) {
                            //如果有权限，就安装
                            Utils.installApk(mActivity,
                                    mSavePath,
                                    SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, ""));
                        } else {
                            //请求安装未知应用来源的权限
                            startInstallPermissionSettingActivity();
                        }
                    } else {

                        //如果文件存在，那么校验md5码，并安装
                        //开启安装
                        Utils.installApk(mActivity,
                                mSavePath,
                                SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, ""));
                    }
                    // Returns after installing or asking for permission, so no new download is
                    // queued while a finished file exists.
                    return;
                } else {
                    //如果文件不存在，就删除下载任务，并清空 sp
                    downloadManager.remove(downloadId);
                    // With the file gone, the stale task and its saved id are dropped, and control
                    // falls through to a fresh download below.
                    SharedPreferencesUtil.remove(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID);
                    //再次开始下载
                }
            } else if (mDownloadStatus == DownloadManager.STATUS_FAILED) {
                //下载失败，则删除原来的任务，重新下载
                SharedPreferencesUtil.remove(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID);
                downloadManager.remove(downloadId);
            }
        }

        dbg.D("UpdatePresenter", "mUpdateInfo.getApkUrl()=" + mUpdateInfo.getApkUrl());
        // This point is reached when there is no saved task, the file is missing, the task failed,
        // or the status is anything else. The old task is removed only in the missing-file and
        // failed cases.
        downloadId = startBackgroundDownload(downloadManager, prefix);
        dbg.D("UpdatePresenter", "downloadId=" + downloadId);

        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, prefix + downloadId);
        // The MD5 saved here with the id is what the success branch later passes to
        // Utils.installApk.
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, mUpdateInfo.getMd5());

        showToast(mActivity.getString(R.string.update_downloading_tip));
    }


    /**
     * 开启安装未知来源应用权限设置界面
     */
    private void startInstallPermissionSettingActivity() {

        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * 后台下载，返回下载任务id
     */
    private long startBackgroundDownload(DownloadManager downloadManager, String prefix) {
        Uri uri = Uri.parse(mUpdateInfo.getApkUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);   //该方法表示下载进行中和下载完成的通知栏是否显示。默认只显示下载中通知栏
        // The file name carries the version prefix, such as 2.1.0_update.apk, so downloads of
        // different versions do not share a path. Missing parent folders are created first because
        // the destination is a full file path.
        File file = new File(FileUtils.getFileDownloadPath() + prefix + "update.apk");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        request.setDestinationUri(Uri.fromFile(file));//表示下载的apk文件放置的路径，必须在创建的路径上再加上文件名
        request.setTitle(mActivity.getString(R.string.app_name) + " " + mActivity.getString(R.string.update_tip) + file.getName());
        request.setMimeType("application/vnd.android.package-archive");// 该方法用于设置该下载的MIME信息,
        // 默认情况下, 会根据getDestinationInExternalFilesDir或者getDestinationInExternalPublicDir所指定的文件名后缀, mime类型等
        long downId = downloadManager.enqueue(request);
        return downId;
    }


    /**
     * 获取下载任务的状态和保存路径
     */
    private void getDownloadInfo(DownloadManager downloadManager, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // Only the first row is read; if there is none, both fields keep their earlier values.
            // Any exception is printed and swallowed, and the cursor is closed in finally in every
            // case.
            if (c != null && c.moveToFirst()) {

                mDownloadStatus = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                Uri uri = Uri.parse(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                mSavePath = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
    }


    @Override
    public void OnPlatformEvent(PlatResult eventInfo) {

    }

    @Override
    public void onDevEvent(String s, DevResult message) {

    }

}
