/*
 * Builds, in place, the one list of local media files that the gallery screen shows, and answers
 * the screen's selection, delete and open actions against that list. loadFileList scans one folder
 * per device id and keeps regular files whose names end with the filter. It sorts them newest
 * first, then either hands the list to the view or asks the view to refresh. Positions passed in
 * by the screen index this same list, so they stay valid only while the view shows it unchanged.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The phone's own recordings (".mp4", in the record folder) and snapshots (".jpg", in the picture
 * folder) of the device, or of every device when none is given; newest first. Keeps the selection
 * of edit mode in the files and deletes files from the phone.
 */
public class GalleryPresenter extends BasePresenter<GalleryContract.View> {

    private static final String VIDEO = ".mp4";

    /** The one list the adapter shows; loads change it in place. */
    private final List<FileData> mFileList = new ArrayList<>();
    /**
     * The last filter loaded. Any value other than ".mp4" makes loadFileList read the picture
     * folder.
     */
    private String mFilter = VIDEO;
    /**
     * Whether initView has run. A later load that is not marked first still goes to initView if
     * initView has not run yet.
     */
    private boolean mViewInited;

    public String getCurrentSelectedFilter() {
        return mFilter;
    }

    public GalleryContract.ShowStyle getShowStyle() {
        return GalleryContract.ShowStyle.ShowAll;
    }

    /** Loads the files ending in filter (".mp4" or ".jpg"). */
    public void loadFileList(boolean first, String filter) {
        mFilter = filter;
        // Cleared before the scan, and new FileData objects are made, so every reload drops the
        // current selection.
        mFileList.clear();
        String user = UserInfo.getUserName();
        for (String devId : deviceIds()) {
            File dir = VIDEO.equals(filter) ? FileUtils.getRecordDir(user, devId) : FileUtils.getPicDir(user, devId);
            // A missing folder is skipped: either a null dir, or a null listing, which
            // File.listFiles returns when the path is not a readable directory.
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(filter)) {
                    mFileList.add(new FileData(f));
                }
            }
        }
        Collections.sort(mFileList, new Comparator<FileData>() {
            @Override
            public int compare(FileData a, FileData b) {
                // The arguments are swapped in Long.compare so larger timestamps come first: files
                // changed at 200 and 100 sort as 200, then 100.
                return Long.compare(b.getFile().lastModified(), a.getFile().lastModified());
            }
        });
        if (first || !mViewInited) {
            mViewInited = true;
            mView.initView(mFileList);
        } else {
            mView.refreshRecyclerView();
        }
    }

    private List<String> deviceIds() {
        List<String> ids = new ArrayList<>();
        // A given device id limits the scan to that device. An empty or null id scans every device
        // the DeviceManager lists.
        if (!TextUtils.isEmpty(mDeviceId)) {
            ids.add(mDeviceId);
            return ids;
        }
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        if (devices != null) {
            for (Device d : devices) {
                ids.add(d.deviceUid);
            }
        }
        return ids;
    }

    public void setItemSelectStatus(int position, boolean selected) {
        if (position >= 0 && position < mFileList.size()) {
            mFileList.get(position).setSelected(selected);
        }
    }

    public void setAllItemSelectStatus(boolean selected, boolean refresh) {
        for (FileData data : mFileList) {
            data.setSelected(selected);
        }
        if (refresh) {
            mView.refreshRecyclerView();
        }
    }

    public boolean hasItemSelected() {
        for (FileData data : mFileList) {
            if (data.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectedAllItem() {
        // An empty list counts as not all selected, although the loop alone would return true.
        if (mFileList.isEmpty()) {
            return false;
        }
        for (FileData data : mFileList) {
            if (!data.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /** Deletes the file of the row and removes the row; the screen tells its adapter. */
    public void deleteFile(int position) {
        if (position >= 0 && position < mFileList.size()) {
            FileUtils.deleteFile(mFileList.get(position).getFile());
            mFileList.remove(position);
        }
    }

    public void deleteSelectedFile() {
        // Walks from the end so a removal does not shift the indexes still to visit: with rows 0
        // to 3 and rows 1 and 2 selected, it removes 2, then 1, and leaves the old rows 0 and 3.
        for (int i = mFileList.size() - 1; i >= 0; i--) {
            if (mFileList.get(i).isSelected()) {
                FileUtils.deleteFile(mFileList.get(i).getFile());
                mFileList.remove(i);
            }
        }
        mView.refreshRecyclerView();
    }

    /** Opens the file in a viewer app: ".mp4" as video, anything else as an image. */
    public void openFile(int position) {
        if (position < 0 || position >= mFileList.size()) {
            return;
        }
        File file = mFileList.get(position).getFile();
        if (!file.exists()) {
            showToast(mActivity.getString(R.string.file_does_not_exist_tip));
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the viewer app read the content Uri without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, file.getName().endsWith(VIDEO) ? "video/*" : "image/*");
        mActivity.startActivity(intent);
    }
}
