/*
 * Reads a device QR code from the live camera or from a picked image, then decides how the
 * add-device flow goes on. initViews resets AddDeviceInfo, registers this activity as a
 * DeviceManager callback and places a CaptureFragment that reports to scanCallback; images from
 * the picker are decoded through the same callback in onActivityResult. handleScanResult parses
 * the code and then reads AddDeviceInfo flags to finish with a message, open AddWayActivity, or
 * send a bind or bind-status request. Those requests are answered later in onCloudResult.
 * pickingImage keeps a camera result from being acted on while the picker is open, and onDestroy
 * removes the DeviceManager callback.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.bean.BindStatus;
import com.obravia.platform.api.callback.CloudResultCallback;
import com.obravia.platform.api.result.BindStatusResult;
import com.obravia.platform.api.result.CloudResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.DialogUtils;
import com.zaldefen.ulifeplus.utils.ErrorMessages;
import com.zaldefen.ulifeplus.utils.UriUtils;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 二维码扫描
 */
public class ZXingCaptureActivity extends BaseActivity implements CloudResultCallback {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Set true when the picker opens and false again in onActivityResult; while true both scan
     * callbacks stop the camera callback but neither navigates nor finishes.
     */
    boolean pickingImage = false;
    private final String imageMimeType = "image/*";
    private CaptureFragment captureFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_1_zx_capture;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs first, so the scan starts from a reset AddDeviceInfo rather than one left by an
        // earlier add attempt.
        AddDeviceInfo.release();
        DialogUtils.applyStyle(ZXingCaptureActivity.this, 255);

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);//添加--返回箭头
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.pic);
        mTextTitle.setText(R.string.add_dev_qr);
        // Paired with removeCallback in onDestroy; without that removal DeviceManager would keep
        // calling into a finished activity.
        DeviceManager.getInstance().addCallback(this);
        // 初始化 CaptureFragment
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera);
        captureFragment.setAnalyzeCallback(scanCallback);
        // 将该 CaptureFragment 添加到 Activity 布局中
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            dismissLoading();
            // The fragment callback is dropped after the first result, so the camera delivers at
            // most one result per screen; picked images still arrive because analyzeBitmap
            // receives scanCallback directly.
            captureFragment.setAnalyzeCallback(null);
            if (!pickingImage) {
                handleScanResult(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            dismissLoading();
            captureFragment.setAnalyzeCallback(null);
            if (!pickingImage) {
                showToast(getString(R.string.scan_failed));
                finish();
            }
        }
    };

    /**
     * Returns true when a request was sent or AddWayActivity was opened, and false when the screen
     * finishes with a message.
     */
    private boolean handleScanResult(String result) {
        boolean resume = false;
        int resId = DialogUtils.parseQrCode(result);
        // A non-zero value is a string resource explaining why the code was rejected.
        if (resId != 0) {
            showToast(getString(resId));
            finish();
        } else {
            if (AddDeviceInfo.getInfo().isShareAdd) {//分享添加
                showLoading();
                DeviceManager.getInstance().bindDevice(AddDeviceInfo.getInfo().devUid, false,
                        "", AddDeviceInfo.getInfo().devType);
                resume = true;
            } else {
                // isShareAdd is already false on this branch; the check fails only when the code
                // enables no add method at all.
                if (!AddDeviceInfo.getInfo().isSupportWIFI
                        && !AddDeviceInfo.getInfo().isSupportQR
                        && !AddDeviceInfo.getInfo().isSupportLAN
                        && !AddDeviceInfo.getInfo().isSupportAP
                        && !AddDeviceInfo.getInfo().isShareAdd
                        && !AddDeviceInfo.getInfo().isSupportVOICE) {//二维码不支持,且没有添加方式
                    dismissLoading();
                    showToast(getString(R.string.add_dev_qr_error));
                    finish();
                } else {
                    // Hard-unbind devices without AP skip the status check and go straight to
                    // AddWayActivity; every other case queries the bind status and waits for
                    // onCloudResult.
                    if (AddDeviceInfo.getInfo().isSupportHardUnbind) {//解绑机制不同的行为不同
                        if (AddDeviceInfo.getInfo().isSupportAP) {
                            showLoading();
                            DeviceManager.getInstance().checkBindStatus(AddDeviceInfo.getInfo().devUid);
                        } else {
                            jumpToActivity(AddWayActivity.class);
                        }
                    } else {
                        showLoading();
                        DeviceManager.getInstance().checkBindStatus(AddDeviceInfo.getInfo().devUid);
                    }
                    resume = true;
                }
            }
        }
        return resume;
    }

    @Override
    public void onCloudResult(CloudResult result) {
        CloudResult.CommandType type = result.getType();
        int code = result.getCode();
        switch (type) {
            case checkDevcieBindStatus:
                dismissLoading();
                BindStatusResult bindStatusResult = (BindStatusResult) result;
                // For AP plus hard-unbind devices the status only sets isUnbind (true for status
                // 0), and AddWayActivity opens even when the query failed, leaving isUnbind
                // unchanged.
                if (AddDeviceInfo.getInfo().isSupportAP && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                    if (result.getCode() == 0) {
                        BindStatus status = bindStatusResult.getBindStatus();
                        AddDeviceInfo.getInfo().isUnbind = (status.status == 0);
                    }
                    jumpToActivity(AddWayActivity.class);
                } else {
                    if (result.getCode() == 0) {
                        BindStatus status = bindStatusResult.getBindStatus();
                        // Status 0 continues, 1 and 2 both report the device as already bound to
                        // this user, and 3 reports it bound by someone else; any other value only
                        // dismisses the loading dialog and stays on the screen.
                        switch (status.status) {
                            case 0://未绑定
                                jumpToActivity(AddWayActivity.class);
                                break;
                            case 1://绑定的是自己
                                showToast(getString(R.string.dev_already_bind_yourself));
                                finish();
                                break;
                            case 2:
                                showToast(getString(R.string.dev_already_bind_yourself));
                                finish();
                                break;
                            case 3://被别人绑定
                                showToast(getString(R.string.dev_already_bind));
                                finish();
                                break;
                        }
                    } else {
                        showToast(ErrorMessages.getErrorMessage(result.getCode()));
                        finish();
                    }
                }
                break;
            case bindSmartDevice:
                // Bind results matter only for share-add; on success the screen waits 1000 ms so
                // the success toast is visible before exitAddFlow and finish.
                if (AddDeviceInfo.getInfo().isShareAdd) {//分享添加
                    dismissLoading();
                    if (code == 0) {//添加成功
                        showToast(getString(R.string.bind_dev_success));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exitAddFlow();
                                finish();
                            }
                        }, 1000);
                    } else {
                        showToast(ErrorMessages.getErrorMessage(result.getCode()));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the request code used when opening the picker in onClick.
        if (requestCode == 112) {
            // Cleared before decoding, because scanCallback ignores results while pickingImage is
            // true.
            pickingImage = false;
            // A null result means the picker returned no image; only the loading dialog shown in
            // onClick is dismissed.
            if (data != null) {
                try {
                    // A failure to resolve the image path or decode it ends the screen with the
                    // scan-failed toast.
                    CodeUtils.analyzeBitmap(UriUtils.getPath(ZXingCaptureActivity.this, data.getData()), scanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    showToast(getString(R.string.scan_failed));
                    finish();
                }
            } else {
                dismissLoading();
            }
        }
    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            case R.id.right_text://相册
                pickingImage = true;
                // The loading dialog stays up until onActivityResult or scanCallback dismisses it.
                showLoading();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType(imageMimeType);
                startActivityForResult(intent, 112);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops DeviceManager results from reaching this activity after it is destroyed.
        DeviceManager.getInstance().removeCallback(this);
        dismissLoading();
    }
}
