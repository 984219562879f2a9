/*
 * Shows the account page: a masked user name and avatar, a free cloud plan banner, and menu items
 * that open other screens. checkLogin rebuilds the visible state on every resume and whenever the
 * fragment is shown again. It reads the login state, the network status and a per-user avatar path
 * from shared preferences. At setup the MinePresent presenter receives two data requests; it later
 * calls showFree and supplies the cloud service list that is passed to the cloud screens. The
 * avatar is changed through a bottom dialog that starts the camera or the gallery.
 * onActivityResult stores the chosen path under the same preference key that checkLogin reads, and
 * redraws the head image.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;
import com.zaldefen.ulifeplus.ui.experience.ExperienceActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.util.FTP;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.toolbox.ToolboxActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.views.ItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MineContract.View so the presenter can call showFree back. The BaseFragment type
 * parameter ties mPresenter to MinePresent.
 */
public class MineFragment extends BaseFragment<MinePresent> implements MineContract.View {
    @BindView(R.id.mine_tv_username)
    TextView mMineTvUsername;
    @BindView(R.id.mine_tv_welcome)
    TextView mMineTvWelcome;
    @BindView(R.id.rl_userinfo)
    RelativeLayout mRlUserinfo;
    @BindView(R.id.mine_iv_head)
    ImageView mMineIvHead;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ll_contain)
    LinearLayout mLlContain;

    @BindView(R.id.tv_first)
    TextView mTvFirst;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.tv_select_package)
    TextView mTvSelectPackage;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;


    @BindView(R.id.mine_miv_feedback)
    ItemView mMineMivFeedback;


    /**
     * Non-null only while the avatar bottom dialog is open. showBottomDialog checks it to refuse a
     * second dialog.
     */
    Dialog mBottomDialog;

    /**
     * Created with the fragment, so posted runnables run on the thread that built the fragment.
     * The upload thread uses it to reach the UI.
     */
    public Handler mHandler = new Handler();

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, to tell a
     * gallery pick from a camera shot.
     */
    private final int GALLERY_CODE = 0;//相册
    private final int CAPTURE_CODE = 1;//拍照

    List<Boolean> isSurportCloudList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void getIntentExtras(Bundle intentExtras) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLogin();
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    /**
     * Treats the user as logged in only when app user info exists, the network is online and a
     * user name is stored. Otherwise it shows the login prompt, clears the name and sets the
     * default avatar.
     */
    public void checkLogin() {
        String userName = UserInfo.getUserName();
        String secretName = "****";
        if (UlifeplusApp.app.userInfo != null && NetUtil.isNetworkOnline(mActivity) && userName != null) {
            mMineTvWelcome.setText(R.string.welcom_to);
            // Masks the name. For example, "13812345678" has substring(3,7) "1234", which gives
            // "138****5678". Five to seven characters keep the first three, so "abcdef" gives
            // "abc****". Four or fewer show only "****".
            if (userName.length() > 7) {
                secretName = userName.substring(0, 3) + "****" + userName.substring(7);
            } else if (userName.length() > 4) {
                secretName = userName.substring(0, 3) + "****";
            }
            mMineTvUsername.setText(secretName);


            // The avatar path is kept per user under the user name followed by USER_HEAD_FILE, the
            // same key onActivityResult writes. A missing value gives null, which shows the
            // default avatar.
            String headImg = SharedPreferencesUtil.getString(userName + "USER_HEAD_FILE", null);
            setHeadView(headImg);
        } else {
            mMineTvWelcome.setText(R.string.welcom_login);
            mMineTvUsername.setText("");
            setHeadView(null);
        }
    }

    @Override
    protected void initEventAndData() {
        // The cast requires the host activity to be MainActivity. The top bar is padded by the
        // status bar height so its content sits below the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight((MainActivity) getActivity());
        mLlTop.setPadding(0, statusBarHeight, 0, 0);
        mBackImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_scan_it);
        // Both requests answer asynchronously through MinePresent.OnPlatformEvent. Until a
        // successful cloud answer arrives, getCloudServiceData returns null.
        mPresenter.getAllCloudServiceInfo();
        mPresenter.getFreePlan();
        if (31 == getResources().getInteger(R.integer.user_type)) {
            mMineMivFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Every bound view forwards its click here through the generated binding, and the view ID
     * selects the action.
     */
    @OnClick({R.id.rl_userinfo, R.id.mine_iv_head, R.id.mine_miv_toolbox, R.id.mine_miv_about, R.id.mine_miv_feedback, R.id.mine_miv_experience, R.id.right_img, R.id.mine_miv_cloud, R.id.tv_select_package})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_userinfo://用户详情
            case R.id.mine_iv_head://用户头像
                // Without user info or network, the tap opens login and finishes the host
                // activity, so going back does not return to this page.
                if (UlifeplusApp.app.userInfo != null && NetUtil.isNetworkOnline(mActivity)) {
                    readyGo(PersonalInformationActivity.class);
                } else {
                    readyGo(LoginActivityCM.class);
                    mActivity.finish();
                }

                break;

            case R.id.right_img://添加
                // If the camera permission check fails, the method returns and nothing opens on
                // this tap.
                if (!PermissionUtil.verifyCameraPermissions(getActivity())) {
                    return;
                }
                ZxingCaptureActivity.startActivity(
                        mActivity,
                        2
                );

                break;

            case R.id.mine_miv_cloud://云服务

                if (UlifeplusApp.app.userInfo != null && NetUtil.isNetworkOnline(mActivity)) {
                    // The list may be null if the presenter has not yet received a successful
                    // cloud plan answer.
                    ArrayList<DeviceCloudServiceInfo> cloudServiceData = mPresenter.getCloudServiceData();
                    CloudStatusListActivityCM.startActivity(mActivity, cloudServiceData);
                } else {
                    readyGo(LoginActivityCM.class);
                }


                break;

            case R.id.mine_miv_toolbox://工具箱
                readyGo(ToolboxActivityCM.class);
                break;

            case R.id.mine_miv_experience:
                if (!PermissionUtil.verifyStoragePermissions(getActivity())) {
                    return;
                }
                //体验提升计划
                readyGo(ExperienceActivityCM.class);
                break;
            case R.id.mine_miv_feedback:
                // Unlike the user info and cloud items, this one checks only for user info, not
                // network state.
                if (UlifeplusApp.app.userInfo == null) {
                    readyGo(LoginActivityCM.class);
                    mActivity.finish();
                } else {
                    // Opens the feedback page in the web page activity. The platform serverType
                    // picks the address: 102 selects the cn host, and any other value selects the
                    // en host.
                    String loginToken = SharedPreferencesUtil.getString("loginToken", "");
                    //跳转到线上反馈页面
                    WebPageActivityCM.startActivity(mActivity, getString(R.string.faq),
                            (ConfigManager.serverType == 102 ? "https://cn-manage.app-service.example/feedback/" : "https://en-manage.app-service.example/feedback/"),
                            "",
                            true,
                            false,
                            true);
                }
                break;
            case R.id.mine_miv_about://关于我们
                readyGo(AboutActivityCM.class);
                break;
            case R.id.tv_select_package:
                // Opens the same cloud list as the cloud item, but skips the login and network
                // check, so a null list can be passed.
                ArrayList<DeviceCloudServiceInfo> packageServiceData = mPresenter.getCloudServiceData();
                CloudStatusListActivityCM.startActivity(mActivity, packageServiceData);
                break;
        }
    }

    public void showBottomDialog() {
        // Only one bottom dialog at a time. The click listener, or cancelling the dialog, clears
        // the field, so the dialog can be shown again.
        if (mBottomDialog != null) {
            return;
        }
        // The dialog uses DialogTheme, bottom gravity and a slide animation style. Capture,
        // gallery and cancel all share dialogClickListener.
        mBottomDialog = new Dialog(mActivity, R.style.DialogTheme);
        View view = View.inflate(mActivity, R.layout.capture_gallery_dialog, null);
        mBottomDialog.setContentView(view);
        mBottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBottomDialog = null;
            }
        });
        Window window = mBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置显示在底部
        window.setWindowAnimations(R.style.anim_menu_bottombar);// 添加动画
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window whose height
        // fits its content.
        window.setLayout(-1, -2);

        //set onclick
        View captureView = view.findViewById(R.id.tv_capture);
        View galleryView = view.findViewById(R.id.tv_gallery);
        View cancelView = view.findViewById(R.id.tv_cancel);
        captureView.setOnClickListener(dialogClickListener);
        galleryView.setOnClickListener(dialogClickListener);
        cancelView.setOnClickListener(dialogClickListener);
        mBottomDialog.show();
    }

    /**
     * Builds a modal dialog that neither back nor an outside tap can cancel. Cancel just closes
     * it, and the pay button opens the device type screen before closing it.
     */
    private void showNoDevDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        final View dialogLayout = View.inflate(getActivity(), R.layout.dialog_subscribtion_no_device, null);
        //判断中英文
        String curServer = ConfigManager.getInstance().getCurServer();
        boolean equals = TextUtils.equals("CN_URL", curServer);

        dialog.setCancelable(false);

        //setCanceledOnTouchOutside(boolean)方法来控制点击Dialog外部是否取消对话框，
        dialog.setCanceledOnTouchOutside(false);

        View txtCancel = dialogLayout.findViewById(R.id.subscrition_txt_cancel);
        View txtPay = dialogLayout.findViewById(R.id.subscrition_txt_pay);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SelectDevTypeActivityCM.class);
                dialog.dismiss();

            }
        });


        dialog.setContentView(dialogLayout);

        dialog.show();
    }


    /**
     * Shared by the three bottom dialog buttons. Cancel matches no case, and every button closes
     * the dialog and clears mBottomDialog so showBottomDialog can open it again.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_capture:
                    openCamera();
                    break;
                case R.id.tv_gallery:
                    // Picks from external image storage. The result comes back to onActivityResult
                    // with GALLERY_CODE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, GALLERY_CODE);
                    break;

            }
            mBottomDialog.dismiss();
            mBottomDialog = null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the avatar and the stored path unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String path = "";
            switch (requestCode) {
                case GALLERY_CODE:
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Uri originalUri = data.getData();

                    if (originalUri != null) {
                        // Resolves the picked content URI to a file path through the DATA column
                        // of the first row. That path is both shown and saved under the per-user
                        // key that checkLogin reads.
                        Cursor cursor = mActivity.getContentResolver().query(originalUri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            path = cursor.getString(columnIndex);
                            cursor.close();
                            setHeadView(path);
                            SharedPreferencesUtil.putString(UserInfo.getUserName() + "USER_HEAD_FILE", path);
                        }
                    }
                    break;
                case CAPTURE_CODE:
                    // Without an output URI, the camera returns only a small thumbnail bitmap in
                    // the data extra, which is written to a JPEG file here.
                    if (data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        FileOutputStream fileOutputStream = null;
                        // The file name is the current time in milliseconds plus .jpg, placed in a
                        // cache directory taken from app userInfo's user name, so userInfo must be
                        // set at this point.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File cachDir = FileUtils.getCacheDir(UlifeplusApp.app.userInfo.userName);
                        File file = new File(cachDir, fileName);
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            if (bitmap != null) {
                                // Quality 100 keeps all thumbnail detail. The avatar path is
                                // stored only when the bitmap exists and the write and flush did
                                // not throw.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                setHeadView(file.getAbsolutePath());
                                SharedPreferencesUtil.putString(UserInfo.getUserName() + "USER_HEAD_FILE", file.getAbsolutePath());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            // Runs on every path, including after the success branch has already
                            // closed the stream. Close errors are ignored.
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传头像到服务器
     */
    public void upLoadHead(final String path) {
        // The network I/O runs on a new thread. Failures reach the UI only through
        // showToastFailed, which posts back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file1 = new File(path);
                FTP ftpClient = new FTP("203.0.113.10", 21, "FTP_USER", "FTP_PASSWORD");
                try {
                    // The name is encoded with FTP.encoding and the bytes are reread as
                    // ISO-8859-1, so the client sends the encoded bytes unchanged. Files go into
                    // the /gtcs/ directory.
                    ftpClient.uploadSingleFile(file1, new String(file1.getName().getBytes(FTP.encoding), "iso-8859-1"), "/gtcs/", new FTP.UploadProgressListener() {
                        @Override
                        public void onUploadProgress(String currentStep, long uploadSize, File file2) {
                            if (currentStep.equals("ftp文件上传成功")) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!mActivity.isDestroyed()) {

                                        }

                                    }
                                });
                            }
                            // A failure step reported by the listener shows the failure toast,
                            // just as any exception below does.
                            if (currentStep.equals("ftp文件上传失败")) {
                                showToastFailed();
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    showToastFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastFailed();
                }
            }
        }).start();
    }


    /**
     * Can be called from the upload thread because it posts to mHandler. It shows the failure
     * toast and closes the loading dialog.
     */
    public void showToastFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.head_img_upload_failed);
                LoadingDialog.disDialog();
            }
        });

    }

    /**
     * 显示头像，路径为空时显示默认头像
     */
    public void setHeadView(String path) {
        // A null or empty path shows the default avatar. Otherwise Glide loads the file, crops it
        // to a circle, and falls back to the default image if loading fails.
        if (TextUtils.isEmpty(path)) {
            mMineIvHead.setImageResource(R.drawable.icon_avatar_default_s1);
        } else {
            Glide.with(mActivity).load(path)
                    .error(R.drawable.icon_avatar_default_s1)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(mMineIvHead);
        }
    }

    //打开照相机
    public void openCamera() {
        // Returns through onActivityResult with CAPTURE_CODE and a thumbnail in the data extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAPTURE_CODE);
    }

    @Override
    public void showFree() {
        mTvFirst.setText(R.string.free_trial_package);
        mTvSecond.setText(R.string.cloud_storage_7_15);
        mTvSelectPackage.setText(R.string.go_get);
    }
}
