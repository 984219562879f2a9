/*
 * Shows the app's saved recordings and snapshots in a sticky-header grid, with photo and video
 * tabs. The presenter loads files for its current file type (1 for photos, 0 for videos) and hands
 * them to refreshGridViewData, which builds or extends the adapter. Tab switches must update both
 * the presenter and the adapter type, while isPhotoVisible picks the empty placeholder. In edit
 * mode, taps toggle entries in the adapter's selection map. editItem then deletes the selected
 * files after a confirmation dialog, or copies them into the system gallery through MediaStore.
 * With no devices, the grid is replaced by a prompt that links to device setup.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.setting.gallery.NakedPlayActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActivity<AlbumPresenter> implements AlbumContract.View {
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.asset_grid)
    StickyGridHeadersGridView mAssetGrid;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_no_photo)
    LinearLayout mLlNoPhoto;
    @BindView(R.id.ll_no_video)
    LinearLayout mLlNoVideo;
    @BindView(R.id.tv_no_device)
    TextView mTvNoDevice;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.v_photo)
    View mVPhoto;
    @BindView(R.id.v_video)
    View mVVideo;
    @BindView(R.id.right_text)
    TextView mRightText;
    /**
     * Set from the IS_PHOTO extra, which defaults to true, and by the tab clicks; it decides which
     * empty placeholder to show and which adapter type to use.
     */
    boolean isPhotoVisible = true;

    AlbumAdapter albumAdapter;
    List<Device> deviceList;

    /**
     * Without IS_PHOTO, getIntentExtras falls back to true, so this overload always opens on the
     * photo tab.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId, boolean isPhoto) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("IS_PHOTO", isPhoto);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        isPhotoVisible = intent.getBooleanExtra("IS_PHOTO", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.gallery_page_title);
        // Opening on videos switches the presenter to type 0 before any files load; the adapter
        // follows when it is created.
        if (!isPhotoVisible) {
            mVPhoto.setVisibility(View.GONE);
            mVVideo.setVisibility(View.VISIBLE);

            // file type 0: video
            mPresenter.setFileType(0);
            if (albumAdapter != null) {
                albumAdapter.setFileType(0);
            }
        }

        deviceList = DeviceManager.getInstance().getDeviceList();
        // refreshFile is requested only when at least one device exists. Otherwise the adapter is
        // never created and the manage button is hidden.
        if (deviceList.size() > 0) {
            mLlNoDevice.setVisibility(View.GONE);
            mLlMain.setVisibility(View.VISIBLE);

            mRightText.setText(R.string.manage);
            mRightText.setVisibility(View.VISIBLE);
            mPresenter.refreshFile();
        } else {
            mRightText.setVisibility(View.GONE);
            mLlNoDevice.setVisibility(View.VISIBLE);
            mLlMain.setVisibility(View.GONE);
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            String temp = getResources().getString(R.string.message_dev_empty) + ",";
            ssBuilder.append(temp);
            String temp1 = getResources().getString(R.string.add_device);
            // The add-device link opens device type selection and closes this screen, so returning
            // does not land on an empty gallery.
            SpannableString spannableString = Utils.getSpannableString(this, temp1, new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    readyGo(SelectDevTypeActivityCM.class);
                    finish();
                }
            }, getResources().getColor(R.color.mainButtonNormalColor));
            ssBuilder.append(spannableString);
            mTvNoDevice.setText(ssBuilder);
            mTvNoDevice.setMovementMethod(LinkMovementMethod.getInstance());
        }


        //点击照片、视频
        mAssetGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // In edit mode, a tap only toggles selection. Otherwise, a path ending in .gov opens
            // NakedPlayActivity, and any other file opens AlbumFileActivity. That call passes the
            // device name, the last-modified time formatted as yyyy/MM/dd HH:mm:ss, and the
            // presenter's current file type.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (albumAdapter.isEditMode()) {
                    albumAdapter.setSelect(position);
                    albumAdapter.notifyDataSetChanged();
                } else {
                    AlbumFile file = albumAdapter.getItem(position);

                    if (file != null && file.getFile() != null) {
                        String path = file.getFile().getAbsolutePath();
                        if (path.endsWith(".gov")) {
                            NakedPlayActivity.startActivity(AlbumActivity.this, path);
                        } else {
                            String deviceName = file.getDeviceName();

                            //创建时间
                            String createDate = DateUtils.stampToDate(file.getFile().lastModified(), "yyyy/MM/dd HH:mm:ss");
                            int type = mPresenter.mFileType;
                            AlbumFileActivity.startActivity(AlbumActivity.this, path, deviceName, createDate, type);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.right_text, R.id.rl_photo, R.id.rl_video, R.id.tv_delete, R.id.tv_download})
    public void onClick(View view) {
        boolean editMode = albumAdapter.isEditMode();
        switch (view.getId()) {
            case R.id.right_text:
                if (albumAdapter != null) {
                    // Editing is refused with a toast while an empty placeholder is showing;
                    // otherwise manage toggles edit mode.
                    if (isPhotoVisible && mLlNoPhoto.getVisibility() == View.VISIBLE) {
                        showToast(R.string.no_files_to_edit);
                    } else if (mLlNoVideo.getVisibility() == View.VISIBLE) {
                        showToast(R.string.no_files_to_edit);
                    } else {
                        switchEditMode();
                    }
                }
                break;

            case R.id.rl_photo:
                // Switching tabs sets the type on the presenter and on the adapter together, and
                // leaves edit mode so that a selection made on one tab is not carried to the
                // other.
                isPhotoVisible = true;
                mVPhoto.setVisibility(View.VISIBLE);
                mVVideo.setVisibility(View.GONE);

                // file type 1: photo
                mPresenter.setFileType(1);
                albumAdapter.setFileType(1);

                if (editMode) {
                    switchEditMode();
                }
                break;

            case R.id.rl_video:
                isPhotoVisible = false;
                mVPhoto.setVisibility(View.GONE);
                mVVideo.setVisibility(View.VISIBLE);

                // file type 0: video
                mPresenter.setFileType(0);
                albumAdapter.setFileType(0);
                if (editMode) {
                    switchEditMode();
                }
                break;
            // Delete goes through the confirmation dialog first. Download copies the selection
            // into the system gallery at once.
            case R.id.tv_delete:
                editItem(true ,true);
                break;
            case R.id.tv_download:
                editItem( false ,false);
                break;
            default:
                break;
        }
    }

    /**
     * 切换相册编辑模式
     */
    public void switchEditMode() {
        // The bottom action bar and the manage/done label both follow the new edit state, and the
        // grid is redrawn to show or hide selection marks.
        boolean editMode = albumAdapter.isEditMode();
        albumAdapter.setEditMode(!editMode);
        mLlBottom.setVisibility(albumAdapter.isEditMode() ? View.VISIBLE : View.GONE);
        mRightText.setText(albumAdapter.isEditMode() ? R.string.done : R.string.manage);

        albumAdapter.notifyDataSetChanged();
    }


    /**
     * Walks the adapter's selection map and acts only on entries marked true. With isShowDialog
     * and isDelete set, the first selected entry opens the dialog and the method returns with
     * nothing changed. Confirming the dialog calls back with (false, true), which deletes each
     * selected file from disk. With isDelete false, photos go through savePic and other types
     * through saveVideo.
     */
    public void editItem( boolean isShowDialog,boolean isDelete) {
        boolean isSelect = false;
        Map<Integer, Boolean> selectMap = albumAdapter.getSelectMap();
        for (int postion : selectMap.keySet()) {
            if (selectMap.get(postion)) {
                AlbumFile albumFile=albumAdapter.getItem(postion);
                File file = albumFile.getFile();
                String path = albumFile.getFile().getAbsolutePath();
                String createDate = DateUtils.stampToDate(albumFile.getFile().lastModified(), "yyyy/MM/dd HH:mm:ss");
                if(isDelete){
                    if(isShowDialog){
                        showDeleteDialog();
                        return;
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                }else{
                    if (mPresenter.mFileType == 1) {
                        savePic(file, path, createDate);
                    } else {
                        saveVideo(file);
                    }
                }
                isSelect = true;
            }
        }
        // Only if at least one entry was handled: edit mode ends and its bar and label reset.
        // checkDelete is applied for a real deletion, not a dialog call. With no selection,
        // nothing changes and edit mode stays on.
        if (isSelect) {
           if(!isDelete){
               showToast(R.string.move_to_gallery);
           }
            albumAdapter.setEditMode(false);
            mLlBottom.setVisibility(albumAdapter.isEditMode() ? View.VISIBLE : View.GONE);
            mRightText.setText(albumAdapter.isEditMode() ? R.string.done : R.string.manage);
            if(!isShowDialog&&isDelete){
                albumAdapter.checkDelete();
            }
            albumAdapter.notifyDataSetChanged();
        }
    }


    public void showDeleteDialog() {
        String message;
        // The dialog text follows the presenter's type: delete_pic for 1 and delete_video
        // otherwise. The cancel button does nothing, and the confirm button runs the deletion.
        if (mPresenter.mFileType == 1) {
            message = getResources().getString(R.string.delete_pic);
        } else {
            message = getResources().getString(R.string.delete_video);
        }
        Utils.showDialog(this, message,
                getString(R.string.think_about_it), getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editItem(false ,true);
                    }
                }, getResources().getColor(R.color.mainButtonNormalColor));
    }


    @Override
    public void refreshGridViewData(List<AlbumFile> list) {
        // An empty list shows only the placeholder for the current tab; a non-empty one hides
        // both.
        if (list.size() > 0) {
            mLlNoPhoto.setVisibility(View.GONE);
            mLlNoVideo.setVisibility(View.GONE);
        } else {
            mLlNoPhoto.setVisibility(isPhotoVisible ? View.VISIBLE : View.GONE);
            mLlNoVideo.setVisibility(!isPhotoVisible ? View.VISIBLE : View.GONE);
        }
        // The first delivery creates the adapter, set to video type if the screen opened on
        // videos. Later deliveries are appended through addData, and the adapter is reattached
        // each time.
        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter(this, list);
            if (!isPhotoVisible) {
                albumAdapter.setFileType(0);
            }
        } else {
            albumAdapter.addData(list);
        }
        mAssetGrid.setAdapter(albumAdapter);
    }

    @Override
    public void refreshItem(int position) {
        // position is not used; the whole grid is redrawn.
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that finishes with RESULT_OK, whatever the request code, makes the
        // presenter reload the file list.
        if (resultCode == RESULT_OK) {
            mPresenter.refreshFile();
        }
    }

    /**
     * 保存到相册
     *
     * @param file 源文件
     */
    public void saveVideo(File file) {
        //添加到相册
        ContentResolver contentResolver = getContentResolver();
        // The gallery entry is stamped with the current time rather than the file's own time. The
        // returned content Uri is then broadcast for the media scanner.
        ContentValues contentValues = getVideoContentValues(file, System.currentTimeMillis());
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
    }

    public ContentValues getVideoContentValues(File file, long timeMillis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN, DATE_MODIFIED and DATE_ADDED all get the same timeMillis, and DATA points at
        // the original file, so no copy is written here.
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(timeMillis));
        values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(timeMillis));
        values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(timeMillis));
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, Long.valueOf(file.length()));
        return values;
    }

    /**
     * 保存到相册
     *
     * @param sourceFile  源文件
     * @param path        文件路径
     * @param createtDate 创建时间
     */
    public void savePic(File sourceFile, String path, String createtDate) {
        try {
            // The image is inserted with the formatted creation time as its title. A
            // FileNotFoundException is only logged, and the scan below still runs.
            MediaStore.Images.Media.insertImage(getContentResolver(), path, createtDate, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知更新相册
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(this, new String[]{sourceFile.getAbsolutePath()}, null, null);
        } else {
            if (sourceFile.isDirectory()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(sourceFile);
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }
    }
}
