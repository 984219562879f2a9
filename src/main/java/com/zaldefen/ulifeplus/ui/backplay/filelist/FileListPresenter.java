/*
 * Loads one day's pictures or videos from a device, keeps them in a newest-first list for the
 * view, and runs a one-at-a-time download queue and a batch delete over that list. Every device
 * reply arrives in onDevEvent, which branches on the command. List replies merge into the list and
 * the per-type cache and then restart the queue. Download replies either report progress or finish
 * the current item. Delete replies prune the list. Items are matched by file name, not by position
 * or identity, because the list is rebuilt and its positions shift. The type chosen by setFileType
 * decides the directory, queue and cache that later calls use, and the constructor starts on
 * pictures.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForDay;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 回放页面presenter实现类
 */
public class FileListPresenter extends BasePresenter<FileListContract.View> implements FileListContract.Presenter {
    private static final String TAG = "BackPlayFileListPresenter";

    /**
     * Only 1 and 0 are handled by the branches in refreshFile, addDownload, downloadManager and
     * onDevEvent; setFileType and getImageId treat any value other than 1 as video.
     */
    private int mFileType = 1;// 文件类型：0视频 1图片

    /**
     * The day sent with every getFileForDay request; the time argument of getFileList is sent
     * separately as the anchor file name.
     */
    private String mDateTime;

    /**
     * Set by setFileType; each BackPlayData built from a device reply gets its local file under
     * this directory.
     */
    private String downloadFileParentPath;// 下载文件所在目录的父路径

    /**
     * Index into mBackPlayDataList of the item being downloaded, or -1 when none is known;
     * download events look it up again by name because the list may have changed.
     */
    private int mCurDownloadPosition = -1;

    /**
     * The head of each queue is the active download; it leaves the queue only in finishDownload or
     * on a confirmed cancel, so downloadManager peeks rather than polls.
     */
    private Queue<BackPlayData> picDownloadQueue = new ConcurrentLinkedQueue<>();    //下载图片队列
    private Queue<BackPlayData> videoDownloadQueue = new ConcurrentLinkedQueue<>(); //下载视频队列

    /**
     * Taken from the queue head by downloadManager; a new head is started only when this is null
     * or no longer flagged as downloading.
     */
    private BackPlayData downloadBackPlayData;    //正在下载的文件
    /**
     * Read again from the device record on each refreshFile; it is passed into each new
     * BackPlayData, and value 2 sends finished downloads through parse.
     */
    private int productType;    //设备产品类型

    /**
     * Lets only one list request be in flight; it is cleared when any device event arrives,
     * whatever its command.
     */
    private boolean isLoading = false;  //正在加载数据

    /**
     * Kept across refreshFile calls so that a first request for a type already loaded reuses these
     * items, in the list's order, instead of asking the device.
     */
    private HashSet<BackPlayData> picBackPlayDataList = new LinkedHashSet<>();       // 用于缓存已加载好的图片列表
    private HashSet<BackPlayData> videoBackPlayDataList = new LinkedHashSet<>();     // 用于缓存已加载好的视频列表

    /**
     * The list the view shows; positions passed in by the view index into it.
     */
    private List<BackPlayData> mBackPlayDataList = new ArrayList<>();
    /**
     * Items sent to the device for deletion, kept until the reply so that only those are removed
     * from the list.
     */
    private List<BackPlayData> mDeleteBackPlayDataList = new ArrayList<>();

    @Override
    public void OnPlatformEvent(PlatResult pResult) {
        // Only a null platform result is acted on; any other platform event is ignored here.
        if (pResult == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDevEvent(String deviceid, DevResult devResult) {
        // Done before the null check, so even a null reply hides the loading indicator and lets
        // getFileList send again.
        dismissLoading();
        isLoading = false;

        if (devResult == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        DevCmd cmd = devResult.getDevCmd();
        if (cmd == DevCmd.getFileForDay) {
            dbg.D(TAG, "devResult.getResponseCode()=" + devResult.getResponseCode());

            // Code 2 gets no toast and any other non-zero code is shown through ErrorCodeUtil; in
            // both cases the view is refreshed with the list as it stands.
            if (devResult.getResponseCode() != 0) {
                if (devResult.getResponseCode() != 2) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
                }
                mView.refreshRecyclerView(true);
                return;
            }
            FileForDay fileForDay = ((GetFileForDayResult) devResult).getFileForDay();

            if (fileForDay.dayFile != null && fileForDay.dayFile.size() > 0) {
                // The first file's extension decides whether the batch matches the shown type, so
                // a reply of the other type, such as one landing after setFileType changed, is not
                // merged. For example, a first name "a.mp4" while mFileType is 1 gives ".mp4", and
                // the batch is dropped.
                String fileName = fileForDay.dayFile.get(0).fileName;
                String ext = fileName.substring(fileName.lastIndexOf("."));
                if (mFileType == 1) {
                    if (".jpg".equals(ext)) {
                        addBackPlayDataList(fileForDay.dayFile, downloadFileParentPath);
                        dbg.D(TAG, "mBackPlayDataList.size()=" + mBackPlayDataList.size());
                        // The cache takes the whole merged list, not just this batch.
                        picBackPlayDataList.clear();
                        picBackPlayDataList.addAll(mBackPlayDataList);
                        mView.refreshRecyclerView(true);
                    }
                } else if (mFileType == 0) {
                    if (".mp4".equals(ext)) {
                        addBackPlayDataList(fileForDay.dayFile, downloadFileParentPath);
                        dbg.D(TAG, "mBackPlayDataList.size()=" + mBackPlayDataList.size());
                        videoBackPlayDataList.clear();
                        videoBackPlayDataList.addAll(mBackPlayDataList);
                        mView.refreshRecyclerView(true);
                    }
                }
            }
            // Runs even when the batch was empty or dropped, so queued downloads carry on against
            // the current list.
            downloadManager();
        } else if (cmd == DevCmd.download) {
            DownloadResult result = (DownloadResult) devResult;
            // The list may have been reloaded or shortened since the download started, so the
            // file being downloaded is looked up again by name.
            if (downloadBackPlayData != null && downloadBackPlayData.isDownloading()) {
                mCurDownloadPosition = getIndex(downloadBackPlayData);
            }
            // Status 4 with non-negative progress carries the file length, status 5 carries
            // download progress, and any other status ends the download.
            int downloadStatus = result.getDownloadStatus();
            int progress = result.getProgress();

            dbg.D(TAG, "getDownloadStatus()=" + downloadStatus + " >>> getProgress()=" + progress);

            if (4 == downloadStatus && progress >= 0) {
                // A length of 0 is not stored, and no item refresh is requested for this status.
                if (progress > 0 && mCurDownloadPosition != -1) {
                    mBackPlayDataList.get(mCurDownloadPosition).setFileLength(progress);
                }
                return;
            } else if (5 == downloadStatus) {

                // Any exception while updating the item is caught, so a progress event cannot
                // break event handling.
                try {
                    if (mCurDownloadPosition != -1) {
                        mBackPlayDataList.get(mCurDownloadPosition).setDownloadProgress(progress);
                        List payloads = new ArrayList<>();
                        mView.refreshItem(mCurDownloadPosition, payloads);
                    }

                } catch (Exception e) {
                }
                return;
            }
            // Success or failure is decided from the item's own downloaded flag, not from the
            // status value.
            mView.dismissDownloadDialog();
            // If the item is no longer in the list, the download is reported as failed.
            if (mCurDownloadPosition < 0 || mCurDownloadPosition >= mBackPlayDataList.size()) {
                showToast(mActivity.getString(R.string.download_err));
            } else {
                BackPlayData backPlayData = mBackPlayDataList.get(mCurDownloadPosition);
                if (!backPlayData.isDownloaded()) {
                    // A failed download leaves no partial file on disk.
                    File file = backPlayData.getFile();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    showToast(mActivity.getString(R.string.download_err));
                } else if (2 == productType) {
                    //该产品类型下载的文件需要再解析
                    parse(backPlayData.getFile());
                    return;
                }

                // This also runs after a failure, with the path of the file that was just deleted.
                FileUtils.scanFile(mActivity, backPlayData.getFile().getAbsolutePath());
            }
            finishDownload();
        } else if (cmd == DevCmd.deleteFileFromDev) {
            dbg.D(TAG, "deleteFileFromDev >>> mBackPlayDataList.size()=" + mBackPlayDataList.size());
            dbg.D(TAG, "deleteFileFromDev >>> mDeleteBackPlayDataList.size()=" + mDeleteBackPlayDataList.size() + " devResult.getResponseCode()=" + devResult.getResponseCode());
            // On a failed delete, the list and pending deletes are dropped and refreshFile(true)
            // reloads. If the type's cache is not empty, that shows the cache again without asking
            // the device.
            if (devResult.getResponseCode() != 0) {
                mBackPlayDataList.clear();
                mDeleteBackPlayDataList.clear();
                mView.enterUnableEditModel(false);
                refreshFile(true);
                return;
            }

            if (mDeleteBackPlayDataList.size() > 0) {
                // Walks backwards so that removing index i leaves the indices still to visit
                // unchanged; kept items are redrawn.
                for (int i = mBackPlayDataList.size() - 1; i >= 0; i--) {
                    if (mDeleteBackPlayDataList.indexOf(mBackPlayDataList.get(i)) >= 0) {
                        mBackPlayDataList.remove(i);
                        mView.removeItemView(i);
                    } else {
                        mView.refreshItem(i);
                    }
                }
                (mFileType == 1 ? picBackPlayDataList : videoBackPlayDataList).removeAll(mDeleteBackPlayDataList);
                mDeleteBackPlayDataList.clear();
            }

            mView.enterUnableEditModel(false);

            // When every item was deleted, refreshFile(false) finds the cleared list and requests
            // the day from the start.
            if (mBackPlayDataList.size() == 0) {
                refreshFile(false);
            }
        }
    }

    /**
     * 下载文件解析：原文件改名为临时文件，再解码写回原路径
     */
    private void parse(File file) {
        // The loading indicator stays up and the queue does not advance until the decoder reports
        // AVRetPlayRecRecordFinish. That callback stops the decoder, releases the port, deletes
        // the temporary file, scans the output and calls finishDownload.
        showLoading();
        final String filePath = file.getAbsolutePath();
        String parentFilePath = file.getParentFile().getAbsolutePath();
        String newFileName = file.getName() + "_temp";

        String outFile = parentFilePath + File.separator + newFileName;
        final File nFile = new File(outFile);
        file.renameTo(nFile);

        final GosMediaPlayer player = new GosMediaPlayer();
        player.getPort();

        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long timestamp, long endTimestamp) {
                if (RecEventType.AVRetPlayRecRecordFinish == recEventType) {
                    player.stopDecH264();
                    player.releasePort();
                    dismissLoading();
                    boolean ret = nFile.delete();
                    dbg.D("I_avplayer", "del file::" + nFile.getAbsolutePath() + "::" + ret);
                    FileUtils.scanFile(mActivity, filePath);
                    finishDownload();
                }
            }
        });
        // The original path goes to the recording setup and the renamed temporary path to the
        // decoder, so the decoded output is written back where the download was saved.
        player.setH264FileRecParam(true, filePath, 0, -1);

        player.startDecH264(outFile, false, 12);

        player.start(0xC);
    }

    /**
     * 结束下载
     */
    private void finishDownload() {
        // The object taken from the queue is cleared, then the head of the current type's queue is
        // removed as the finished item, because downloadManager only ever starts the head.
        if (downloadBackPlayData != null) {
            downloadBackPlayData.setDownloading(false);
        }

        if (mFileType == 1) {
            picDownloadQueue.poll();
        } else if (mFileType == 0) {
            videoDownloadQueue.poll();
        }

        // Without a known position, no item is redrawn and no next download is started from here.
        if (mCurDownloadPosition == -1) {
            return;
        }
        dbg.D(TAG, "finishDownload");
        mBackPlayDataList.get(mCurDownloadPosition).setDownloading(false);
        mView.refreshItem(mCurDownloadPosition);
        // The position is reset before downloadManager, which then starts the new head if one is
        // queued.
        mCurDownloadPosition = -1;
        downloadManager();
    }

    /**
     * 向文件列表中添加文件
     * @param fileList 设备返回的文件
     * @param parentPath 下载文件所在目录
     */
    private void addBackPlayDataList(List<FileForDay.ForDay> fileList, String parentPath) {
        // The new batch is put in front, then the whole list is sorted, so older items from
        // earlier pages keep their place by time.
        List<BackPlayData> tempList = new ArrayList<>();
        for (FileForDay.ForDay fd : fileList) {
            BackPlayData bpData = new BackPlayData(fd, productType);
            bpData.setFile(parentPath);
            tempList.add(bpData);
        }
        mBackPlayDataList.addAll(0, tempList);
        // 对列表进行降序排列
        if (mBackPlayDataList.size() > 1) {
            // Compares getTime parsed as a long, larger first; for times 5 and 9, 9 comes first.
            // Equal times keep their order because Collections.sort is stable. Each time string
            // must parse as a long.
            Comparator<BackPlayData> c = new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData lhs, BackPlayData rhs) {
                    Long lhsNum = Long.parseLong(lhs.getTime());
                    Long rhsNum = Long.parseLong(rhs.getTime());
                    if (lhsNum < rhsNum) {
                        return 1;
                    } else if (lhsNum > rhsNum) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            };
            Collections.sort(mBackPlayDataList, c);
        }
    }

    @Override
    public void refreshFile(boolean isFirstReq) {
        // Each refresh starts from an empty list with no pending deletes, and productType is read
        // again for the current device.
        mBackPlayDataList.clear();
        mDeleteBackPlayDataList.clear();
        productType = DeviceManager.getInstance().findDeviceById(this.mDeviceId).productType;
        dbg.D(TAG, "refreshFile >>> isFirstReq=" + isFirstReq);
        // A first request for a type shows the cached items when there are any and only asks the
        // device when the cache is empty.
        if (isFirstReq) {
            if (mFileType == 1) {
                if (picBackPlayDataList.isEmpty()) {
                    getFileList(mFileType, mDateTime, 0, 0);
                } else {
                    mBackPlayDataList.addAll(picBackPlayDataList);
                    mView.refreshRecyclerView(true);
                    downloadManager();
                }
            } else if (mFileType == 0) {
                if (videoBackPlayDataList.isEmpty()) {
                    getFileList(mFileType, mDateTime, 0, 0);
                } else {
                    mBackPlayDataList.addAll(videoBackPlayDataList);
                    mView.refreshRecyclerView(true);
                    downloadManager();
                }
            }
        } else {
            if (mBackPlayDataList.size() == 0) {
                getFileList(mFileType, mDateTime, 0, 0);
            } else {
                getFileList(mFileType, mBackPlayDataList.get(0).getFileName(), 1, 0);
            }
        }
    }

    @Override
    public synchronized void getFileList(int filetype, String time, int isLoadMore, int dateFlag) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        dbg.D(TAG, "getFileList >>> fileType=" + filetype + " fileName=" + time + " pageNum=" + isLoadMore + " direction=" + dateFlag);
        showLoading();
        // The day is always mDateTime; the time argument is sent as the anchor file name,
        // isLoadMore as the page flag and dateFlag as the direction.
        mDevModule.getFileForDay(0, filetype, mDateTime, isLoadMore, time, dateFlag);
    }

    @Override
    public void loadMore() {
        dbg.D(TAG, "loadMore");
        // Anchors on the last, and so oldest, item with direction 1; the list must not be empty.
        getFileList(mFileType, mBackPlayDataList.get(mBackPlayDataList.size() - 1).getFileName(), 1, 1);
    }

    @Override
    public void setFileType(int fileType) {
        // Only the type and download directory change; the list, queues and caches are left as
        // they are.
        mFileType = fileType;
        if (mFileType == 1) {
            downloadFileParentPath = FileUtils.getDownloadPhotoPath(mDeviceId);
        } else {
            downloadFileParentPath = FileUtils.getDownloadVideoPath(mDeviceId);
        }

        dbg.D(TAG, "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);
    }

    @Override
    public void setDateTime(String time) {
        this.mDateTime = time;
    }

    @Override
    public void addDownload(final int position) {
        // Tapping an item that is already queued under the same file name asks whether to cancel
        // it; otherwise the item is marked and appended to its type's queue.
        if (mFileType == 1) {
            final BackPlayData backPlayData = mBackPlayDataList.get(position);
            if (contains(picDownloadQueue, backPlayData)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(mActivity.getResources().getString(R.string.logout_notice));
                builder.setMessage(mActivity.getResources().getString(R.string.is_cancel_download));
                builder.setPositiveButton(mActivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the active download is cancelled on the device; an item that is
                        // merely waiting is just taken out of the queue.
                        if (mCurDownloadPosition == position) {
                            stopDownload();
                            downloadBackPlayData = null;
                            mCurDownloadPosition = -1;
                        }
                        remove(picDownloadQueue, backPlayData);
                        backPlayData.setDownloading(false);
                        mView.refreshItem(position);
                        downloadManager();
                    }
                });
                builder.setNegativeButton(mActivity.getResources().getString(R.string.config_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                backPlayData.setDownloading(true);
                picDownloadQueue.add(backPlayData);
            }
        } else if (mFileType == 0) {
            final BackPlayData backPlayData = mBackPlayDataList.get(position);
            if (contains(videoDownloadQueue, backPlayData)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(mActivity.getResources().getString(R.string.logout_notice));
                builder.setMessage(mActivity.getResources().getString(R.string.is_cancel_download));
                builder.setPositiveButton(mActivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCurDownloadPosition == position) {
                            stopDownload();
                            downloadBackPlayData = null;
                            mCurDownloadPosition = -1;
                        }
                        remove(videoDownloadQueue, backPlayData);
                        backPlayData.setDownloading(false);
                        mView.refreshItem(position);
                        downloadManager();
                    }
                });
                builder.setNegativeButton(mActivity.getResources().getString(R.string.config_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                backPlayData.setDownloading(true);
                videoDownloadQueue.add(backPlayData);
            }
        }
        // Runs right after enqueueing, and also while the cancel dialog is still open, where it
        // starts nothing new if a download is active.
        downloadManager();
    }

    /**
     * Matches by file name because list items can be new objects after a reload while the queue
     * still holds the old ones.
     */
    private boolean contains(Queue<BackPlayData> backPlayDataQueue, BackPlayData backPlayData) {
        for (BackPlayData bpd : backPlayDataQueue) {
            if (bpd.getFileName().equals(backPlayData.getFileName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first match, so at most one entry per name is removed.
     */
    private void remove(Queue<BackPlayData> backPlayDataQueue, BackPlayData backPlayData) {
        for (BackPlayData bpd : backPlayDataQueue) {
            if (bpd.getFileName().equals(backPlayData.getFileName())) {
                backPlayDataQueue.remove(bpd);
                break;
            }
        }
    }

    @Override
    public void download(int position) {
        // The position is stored even when nothing is queued. It can be -1 if the head is not in
        // the list; the download still starts, using the queued object's own file path.
        mCurDownloadPosition = position;

        if (downloadBackPlayData == null) {
            return;
        }
        // Creates the download directory on first use.
        if (!downloadBackPlayData.getFile().getParentFile().exists()) {
            downloadBackPlayData.getFile().getParentFile().mkdirs();
        }
        mDevModule.startDownloadFile(0, downloadBackPlayData.getFile().getAbsolutePath(), downloadBackPlayData.getFileName());
    }

    private void downloadManager() {
        if (mFileType == 1) {
            // Queued items are marked in the list first, so a reloaded list shows their
            // downloading state. The head is then started only if no download is active.
            checkDownloadStatus(picDownloadQueue);

            if (!picDownloadQueue.isEmpty()) {
                if (downloadBackPlayData == null || (downloadBackPlayData != null && !downloadBackPlayData.isDownloading())) {
                    downloadBackPlayData = picDownloadQueue.peek();
                    int index = getIndex(downloadBackPlayData);
                    download(index);
                }
            }
        } else if (mFileType == 0) {
            checkDownloadStatus(videoDownloadQueue);

            if (!videoDownloadQueue.isEmpty()) {
                if (downloadBackPlayData == null || (downloadBackPlayData != null && !downloadBackPlayData.isDownloading())) {
                    downloadBackPlayData = videoDownloadQueue.peek();
                    int index = getIndex(downloadBackPlayData);
                    download(index);
                }
            }
        }
    }

    /**
     * Sets the downloading flag on each list item whose name is queued and redraws it; queued
     * names missing from the list are skipped.
     */
    public void checkDownloadStatus(Queue<BackPlayData> downloadQueue) {
        int index = -1;
        for (BackPlayData backPlayData : downloadQueue) {
            index = getIndex(backPlayData);
            if (index != -1) {
                mBackPlayDataList.get(index).setDownloading(true);
                mView.refreshItem(index);
            }
        }
    }

    /**
     * 获取BackPlayData在列表中的位置，找不到返回-1
     */
    private int getIndex(BackPlayData backPlayData) {
        // A linear search by file name that returns the first match.
        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            if (mBackPlayDataList.get(i).getFileName().equals(backPlayData.getFileName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void stopDownload() {
        dbg.D(TAG, "stopDownload");
        // Cancels on the device, then deletes the partial file at the current position, if one is
        // known.
        mDevModule.cancelDownloadFile(0);
        if (mCurDownloadPosition != -1) {
            File file = mBackPlayDataList.get(mCurDownloadPosition).getFile();
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        mCurDownloadPosition = -1;
        downloadBackPlayData = null;
    }

    @Override
    public void openFile(int position) {
        File file = mBackPlayDataList.get(position).getFile();

        if (!file.exists()) {
            showToast(mActivity.getString(R.string.file_does_not_exist_tip));
            return;
        }

        Uri uri;
        // From API 24 a file URI passed to another app raises an exception, so a FileProvider
        // content URI is used, with an authority made of the package name plus a string resource.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth), file);
        } else {
            uri = Uri.fromFile(file);
        }
        dbg.D("GalleryPresenter", "FileProvider=" + mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the receiving viewer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String suffix;
        // The MIME type comes only from the extension: ".mp4" is treated as video and anything
        // else as an image.
        if (file.getName().endsWith(".mp4")) {
            suffix = "video/*";
        } else {
            suffix = "image/*";
        }
        dbg.D("GalleryPresenter", "openFile >>> mimeType=" + suffix);
        intent.setDataAndType(uri, suffix);
        mActivity.startActivity(intent);
    }

    @Override
    public int getFileType() {
        return mFileType;
    }

    /**
     * True if any item is selected, and false for an empty list.
     */
    public synchronized boolean hasItemSelected() {
        if (mBackPlayDataList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            if (mBackPlayDataList.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteSelectedFile() {
        // Walks the list backwards and stops the active download if its item is selected. The list
        // is pruned only when the device's delete reply arrives.
        showLoading();
        List<String> deleteFileNames = new ArrayList<>();
        mDeleteBackPlayDataList.clear();
        for (int i = mBackPlayDataList.size() - 1; i >= 0; i--) {
            if (mBackPlayDataList.get(i).isSelected()) {
                if (i == mCurDownloadPosition) {
                    stopDownload();
                }
                BackPlayData bpData = mBackPlayDataList.get(i);
                mDeleteBackPlayDataList.add(bpData);
                deleteFileNames.add(bpData.getFileName());
            }
        }
        dbg.D(TAG, "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());
        // With nothing selected, no request is sent, and edit mode is left straight away.
        if (deleteFileNames.size() > 0) {
            mDevModule.deleteFileFromDev(0, deleteFileNames);
        } else {
            dismissLoading();
            mView.enterUnableEditModel(false);
            mView.refreshRecyclerView(true);
        }
    }

    @Override
    public void setItemSelectStatus(int position, boolean isSelected) {
        dbg.D(TAG, "setItemSelectStatus >>> position=" + position + " >>> selected=" + isSelected);
        mBackPlayDataList.get(position).setSelected(isSelected);
    }

    @Override
    public void setAllItemSelectStatus(boolean isSelected, boolean needRefresh) {
        dbg.D(TAG, "setAllItemSelectStatus");
        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            mBackPlayDataList.get(i).setSelected(isSelected);
        }
        if (needRefresh) {
            // needRefresh false lets the caller update flags without redrawing.
            mView.refreshRecyclerView(false);
        }
    }

    @Override
    public boolean isSelectedAllItem() {
        // An empty list counts as not all selected.
        if (mBackPlayDataList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            if (!mBackPlayDataList.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getImageId() {
        return mFileType == 1 ? R.drawable.ic_picture : R.drawable.ic_video;
    }

    /**
     * Returns the live list that the view binds to, not a copy.
     */
    public List<BackPlayData> getDataList() {
        return mBackPlayDataList;
    }

    public FileListPresenter() {
        // Starting on pictures sets mFileType and downloadFileParentPath together.
        setFileType(1);
    }
}
