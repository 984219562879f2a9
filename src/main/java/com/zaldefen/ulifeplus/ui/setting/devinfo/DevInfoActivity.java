/*
 * Fills a device-information screen (name, type, software versions, ID, Wi-Fi name and TF card
 * space) and lets the user start a device software upgrade, format the TF card, rename the device
 * or change the stream password. The presenter pushes data in through the show* view callbacks,
 * and clicks routed to onClick call back into the presenter. Upgrade progress arrives through the
 * two showSetSoftUpdateSucc overloads, which share one lazily built progress dialog and schedule
 * delayed status polls on the handler. showDevIdView must run before showTfInfoView, because it
 * sets the isSupportTf flag that the TF branches read.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.contact.UpgradeStatus;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.FileDownLoadDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements DevInfoContract.View, View.OnClickListener {

    @BindView(R.id.btn_format_sd)
    Button btnFormatSd;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.devinfo_siv_shan)
    SettingItemView devinfoSivShan;
    @BindView(R.id.devinfo_ll_camera_info)
    LinearLayout devinfoLlCameraInfo;
    @BindView(R.id.devinfo_info_tf)
    TextView devinfoInfoTf;
    @BindView(R.id.siv_used_space)
    SettingItemView sivUsedSpace;
    @BindView(R.id.siv_un_useed_space)
    SettingItemView sivUnUseedSpace;
    @BindView(R.id.devinfo_update_password)
    SettingItemView devinfoUpdatePassword;
    @BindView(R.id.devinfo_yy_soft)
    SettingItemView devinfoYySoft;
    @BindView(R.id.devinfo_device_type)
    SettingItemView devinfoDeviceType;
    @BindView(R.id.devinfo_xt_soft)
    SettingItemView devinfoXtSoft;
    @BindView(R.id.devinfo_device_id)
    SettingItemView devinfoDeviceId;
    @BindView(R.id.devinfo_wifi_name)
    SettingItemView devinfoWifiName;
    @BindView(R.id.devinfo_device_name)
    SettingItemView devinfoDeviceName;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.devinfo_stream_password)
    TextView devinfoStreamPassword;
    /**
     * Message code for the delayed upgrade-status poll; the handler reacts only to this value of
     * msg.what.
     */
    private final int REQEUST_UPDATE = 100;
    /**
     * Progress dialog built on first use and shared by both progress callbacks. Its dismiss
     * listener resets polling and the show flag, however the dialog closes.
     */
    private FileDownLoadDialog mFileLoadDialog;
    /**
     * Success dialog built on first use; its button returns to the main screen and finishes this
     * one.
     */
    private Dialog mFileSuccDialog;
    /**
     * Set in showDevIdView and read in showTfInfoView; it stays false if the TF callback arrives
     * first.
     */
    boolean isSupportTf;
    /**
     * Set by showDevSoftUpdateView. It gates the upgrade dialog only when the device reports
     * httpsSupport equal to 1.
     */
    boolean hasSoftNewVersion;
    /**
     *  防闪烁频率
     */
    // 自动
    final int HZ_AUTO = 0;
    // 60hz
    final int HZ_60 = 60;


    /**
     * The extra goes to DevInfoActivityCM, not to this class, under the key "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity activity, String openDeviceId) {
        Intent intent = new Intent(activity, DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", openDeviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }


    /**
     * The flicker row and the format button start hidden; the TF and ID callbacks may reveal the
     * format button later. mPresenter.device must be non-null by the multi-split check, which
     * hides the whole camera-info block.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(getString(R.string.devinfo_device_message));

        devinfoSivShan.setEnabled(false);//设置防闪烁不可以修改
        devinfoSivShan.setVisibility(View.GONE);
        btnFormatSd.setVisibility(View.INVISIBLE);

        mPresenter.requestData();

        if (mPresenter.device.isMultiSplit) {
            devinfoLlCameraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is re-read every time the screen returns to the foreground, for example after
        // the rename screen launched from onClick.
        if (mPresenter != null) {
            mPresenter.refreshDevName();
        }
    }

    @Override
    public void showDevNameView(String name) {
        devinfoDeviceName.setLeftText(name);
    }

    @Override
    public void showGatewayVersionView(String version) {

    }

    @Override
    public void showDevSoftVersionView(String xtVersion, String yyVersion) {
        devinfoXtSoft.setRightText(xtVersion);
        devinfoYySoft.setRightText(yyVersion);
    }
    @Override
    public void showDevSoftUpdateView(boolean hasUpdate) {
        hasSoftNewVersion = hasUpdate;
        devinfoYySoft.isVersionTagVisible(hasUpdate ? View.VISIBLE : View.GONE);
        if(hasUpdate) {
            devinfoYySoft.setOnClickListener(this);
        }
    }
    @Override
    public void showDevTypeView(String type) {
        devinfoDeviceType.setRightText(type);
    }

    /**
     * The stream-password rows are only ever made visible here, never hidden again. TF support is
     * true if either the capability set reports a card or the cached Device reports TF support,
     * because && binds tighter than ||. Only owners get the format button, and only when TF is
     * supported.
     */
    @Override
    public void showDevIdView(String deviceId, DevCap devCap) {
        devinfoDeviceId.setRightText(deviceId);

        if (devCap != null && devCap.isSupportStreamPsw) {
            devinfoStreamPassword.setVisibility(View.VISIBLE);
            devinfoUpdatePassword.setVisibility(View.VISIBLE);
        }

        Device device = DeviceManager.getInstance().findDeviceById(deviceId);

        isSupportTf = devCap != null && devCap.hasSdCard || device != null && device.isSupportTF;
        devinfoInfoTf.setVisibility(isSupportTf ? View.VISIBLE : View.INVISIBLE);
        sivUsedSpace.setVisibility(isSupportTf ? View.VISIBLE : View.INVISIBLE);
        sivUnUseedSpace.setVisibility(isSupportTf ? View.VISIBLE : View.INVISIBLE);
        if (mPresenter.device.isOwn) {
            btnFormatSd.setVisibility(isSupportTf ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Zero shows the auto text and locks the row. Any other value is shown with a Hz suffix and
     * unlocks the row, e.g. 50 becomes "50Hz".
     */
    @Override
    public void showFangShanView(int hz) {
        if (hz == HZ_AUTO) {
            devinfoSivShan.setRightText(getString(R.string.night_auto));
            devinfoSivShan.setEnabled(false);
        } else {
            devinfoSivShan.setRightText(hz + "Hz");
            devinfoSivShan.setEnabled(true);
        }
    }

    /**
     * ***********************   TF卡未格式化提示框show一次  *******************************************
     **/
    boolean isShowTFToast = false;

    /**
     * The code means not formatted for -2, no card for -1, and valid space figures for anything
     * else. The please-format toast fires once per activity instance, guarded by isShowTFToast.
     * The final owner check overrides every branch, so non-owners never see the format button.
     */
    @Override
    public void showTfInfoView(int useType, String useSpace, String unUseSpace) {
        //-2.SD卡未格式化
        if (useType == -2) {
            devinfoInfoTf.setText(R.string.devinfo_not_TFcard2);
            if (!isShowTFToast) {
                showToast(R.string.devinfo_please_format);
                isShowTFToast = true;
            }
            if (isSupportTf) {
                btnFormatSd.setVisibility(View.VISIBLE);
            }
        } else if (useType == -1) {
            devinfoInfoTf.setText(R.string.devinfo_not_TFcard);
            if (isSupportTf) {
                btnFormatSd.setVisibility(View.INVISIBLE);
            }
        } else {
            devinfoInfoTf.setText(R.string.devinfo_TF_card);
            // Space strings are written only in the card-present branch; the other branches leave
            // earlier values in place.
            sivUsedSpace.setRightText(useSpace);
            sivUnUseedSpace.setRightText(unUseSpace);
            if (isSupportTf) {
                btnFormatSd.setVisibility(View.VISIBLE);
            }
        }

        if (!mPresenter.device.isOwn) {
            btnFormatSd.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showDevWifiNameView(String wifiName) {
        devinfoWifiName.setRightText(wifiName);
    }

    /**
     * Polls upgrade status when the delayed message fires. It skips the poll if the activity is
     * destroyed or has no presenter, so a late message cannot reach a torn-down screen.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isDestroyed()) {
                if (mPresenter != null) {
                    switch (msg.what) {
                        case REQEUST_UPDATE:
                            mPresenter.getUpdateStatus();
                            break;
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        }
    });
    /**
     * True only between the user confirming an upgrade and the progress dialog being dismissed or
     * cancelled; while true, each progress callback shows the dialog and schedules another poll.
     */
    private boolean isFileLoadDialogShowEnable = false;

    /***********************   设备升级进度回调  ****************************************/
    @Override
    public void showSetSoftUpdateSucc(int statusCode) {
        // A status of 0 or 100 and above means progress; other values are results. In the progress
        // range each callback, while enabled, schedules a status poll 3 s later. If the presenter
        // answers again, polling continues until the dialog is dismissed.
        if ( statusCode == 0 || statusCode >= 100) {
            if (mFileLoadDialog == null) {
                mFileLoadDialog =
                        new FileDownLoadDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                    }
                });
                // Unlike the other overload's cancel button, this one also tells the presenter to
                // cancel the device update.
                mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFileLoadDialog.dismiss();
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = false;
                        mPresenter.cancelDevUpdate();
                    }
                });
            }
            if (isFileLoadDialogShowEnable) {
                mFileLoadDialog.show();
                handler.sendEmptyMessageDelayed(REQEUST_UPDATE, 3000);
            }

            // Codes of 100 and above carry progress plus 100, so 145 displays 45 out of 100.
            if (statusCode == 0) {
                mFileLoadDialog.update(statusCode,100);
            }else {

                /******** 状态130：进度到30后按当前进度推进，最多到98 ****/
                if (statusCode == 130){
                    // Status 130 keeps advancing from the dialog's current progress once that
                    // reaches 30. At progress 50 it becomes 155 and shows 55. At 95 it becomes
                    // 200, is capped to 198 and shows 98. Below 30 it stays 130 and shows 30.
                    int progress = mFileLoadDialog.getProgress();
                    if (progress >= 30){
                        statusCode = progress + 105;
                    }
                    if (statusCode >= 200){
                        statusCode = 198;
                    }
                }
                mFileLoadDialog.update(statusCode - 100,100);
            }
        } else {
            // Any non-progress result closes the progress dialog before the outcome is reported.
            if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
                mFileLoadDialog.dismiss();
            }
            if (statusCode == 1) {
                showToast(getString(R.string.update_dev_soft_param_error));
            } else if (statusCode == 2) {
                showToast(getString(R.string.update_dev_soft_thread_error));
            } else if (statusCode == 3) {
                showToast(getString(R.string.update_dev_soft_check_error));
            } else if (statusCode == 4 || statusCode == 5) {
                // Codes 4 and 5 end in the success dialog; the presenter first drops the cached
                // capabilities.
                mPresenter.clearDevCap();
                if (mFileSuccDialog == null) {
                    mFileSuccDialog = new Dialog(this, R.style.loading_dialog);
                    mFileSuccDialog.setContentView(R.layout.item_down_load_success_dialog);
                    mFileSuccDialog.setCancelable(false);
                    mFileSuccDialog.setCanceledOnTouchOutside(false);
                    mFileSuccDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFileSuccDialog.dismiss();
                            startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                mFileSuccDialog.show();
            }
        }
    }
    /**
     *
     * description : 升级失败回调
     */
    @Override
    public void showSetSoftUpdateFailed(int errcode) {
        // Both -10001 and 10001 get a blocking "not supported" dialog with its title hidden. A new
        // dialog is created on each call. Every other code shows a toast with the code and closes
        // the progress dialog.
        if(errcode == -10001 || errcode == 10001){
            Dialog mDialog = new Dialog(this, R.style.Dialog_FS);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            View views = View.inflate(this, R.layout.dialog_n_nor, null);
            TextView tv_title = (TextView) views.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
            TextView tv_msg = (TextView) views.findViewById(R.id.tv_msg);
            tv_msg.setText(R.string.low_un_support_update);
            final TextView okBtn = (TextView) views.findViewById(R.id.ok);
            okBtn.setText(R.string.dev_add_i_know);
            mDialog.setContentView(views);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } else {
            showToast(String.format(getString(R.string.upgrade_failed), errcode + ""));
            if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
                mFileLoadDialog.dismiss();
            }
        }
    }


    @OnClick({R.id.devinfo_update_password, R.id.btn_format_sd, R.id.devinfo_device_name,R.id.devinfo_yy_soft, R.id.devinfo_siv_shan})
    @Override
    public void onClick(final View view) {
        // The update row handles two upgrade sources. With httpsSupport not equal to 1 it needs
        // presenter.versionInfo with a versionName and shows that name plus the app and firmware
        // notes. With httpsSupport equal to 1 it needs hasSoftNewVersion and shows
        // newVerResult.version. Only owners get the dialog, and a missing DevCap silently ends the
        // click.
        int id = view.getId();
        switch (id) {
            case R.id.devinfo_update_password://设备码流密码修改
                // 1002 is passed as the request code to the stream-password screen.
                StreamPswActivity.startActivity(this, 1002, mPresenter.mDeviceId);
                break;

            case R.id.devinfo_yy_soft://设备应用层软件版本升级
                DevCap devCap = mPresenter.device.getDevCap();
                if (devCap == null) return;
                if (mPresenter.device.isOwn) { // 仅Owner 可以升级
                    if (devCap.httpsSupport != 1) {
                        if (mPresenter.versionInfo == null) return;
                        if (mPresenter.versionInfo.versionName == null) return;
                    } else {
                        if (!hasSoftNewVersion) return;
                    }

                    final Dialog updateConfirmDialog = new Dialog(this, R.style.loading_dialog);
                    updateConfirmDialog.setContentView(R.layout.activity_update);

                    if (devCap.httpsSupport != 1) {
                        ((TextView) updateConfirmDialog.findViewById(R.id.tv_versionName)).append("" + mPresenter.versionInfo.versionName);
                        StringBuilder descSb = new StringBuilder();
                        if (!TextUtils.isEmpty(mPresenter.versionInfo.appDes)) {
                            descSb.append(mPresenter.versionInfo.appDes + "\n");
                        }
                        if (!TextUtils.isEmpty(mPresenter.versionInfo.fwDes)) {
                            descSb.append(mPresenter.versionInfo.fwDes);
                        }
                        ((TextView) updateConfirmDialog.findViewById(R.id.tv_updateContent)).setText(descSb.toString());
                    } else {
                        ((TextView) updateConfirmDialog.findViewById(R.id.tv_versionName)).append(mPresenter.newVerResult.version);
                    }
                    // Confirming clears any pending poll before enabling the progress dialog, so a
                    // stale poll cannot fire ahead of the new upgrade request.
                    updateConfirmDialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateConfirmDialog.dismiss();
                            handler.removeMessages(REQEUST_UPDATE);
                            isFileLoadDialogShowEnable = true;
                            mPresenter.updateSoftNewVersion(true);
                        }
                    });
                    updateConfirmDialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateConfirmDialog.dismiss();
                        }
                    });

                    updateConfirmDialog.show();
                }
                break;
            case R.id.btn_format_sd://点击格式化监控SD卡
                // One listener requests the format through the presenter; the other does nothing.
                Utils.showDialog(this, getString(R.string.notice), getString(R.string.confirm_format_tf_card),
                        getString(R.string.cancel), getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.requestFormatTfCard();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;
            case R.id.devinfo_device_name: // 设备昵称
                // Only owners can open the rename screen; other users' clicks do nothing.
                if (mPresenter.device.isOwn) {
                    ModifyDevNameActivityCM.startActivity(this, mPresenter.mDeviceId);
                }
                break;

            case R.id.devinfo_siv_shan://防闪烁
                // List index 0 is 60HZ and index 1 is 50HZ. Any current value other than 60
                // pre-selects 50HZ, including 0 for auto.
                int i = mPresenter.curHz == HZ_60 ? 0 : 1;
                AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
                final int choiceItem = i;
                singleChoiceDialog.setSingleChoiceItems(new String[]{"60HZ", "50HZ"}, i,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog index is mapped back to a frequency: 0 sends 60 and 1
                                // sends 50.
                                if (choiceItem != which) {//和原来的值不等时候才去发送指令（Hz：50hz；60Hz）
                                    mPresenter.requestHz(which == 0 ? HZ_60 : 50);
                                }
                            }
                        });
                singleChoiceDialog.show();
                break;
        }
    }

    /***********************************          其他方法区域          ***********************************/

    private void showUpdateConfirmDialog() {
        // Needs mPresenter.versionInfo to be non-null once hasSoftNewVersion is true; the notes
        // are joined as in the update-row dialog.
        if (!hasSoftNewVersion) return;
        StringBuilder descSb = new StringBuilder();
        if (!TextUtils.isEmpty(mPresenter.versionInfo.appDes)) {
            descSb.append(mPresenter.versionInfo.appDes + "\n");
        }
        if (!TextUtils.isEmpty(mPresenter.versionInfo.fwDes)) {
            descSb.append(mPresenter.versionInfo.fwDes);
        }
        Utils.showDialog(this, getString(R.string.update_title), descSb.toString(),
                getString(R.string.cancel), getString(R.string.update_now), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sends the upgrade command straight over the device connection, using the
                        // channel and the update server address and port from versionInfo. A
                        // loading indicator is shown first.
                        handler.removeMessages(REQEUST_UPDATE);
                        isFileLoadDialogShowEnable = true;
                        Device device = mPresenter.device;
                        if (device != null) {
                            // 显示Loading框架
                            showLoaing();
                            // 发送设备软件版本升级指令
                            device.getConnection().setUpdate(mPresenter.mDevChn, mPresenter.versionInfo.UpsIp, mPresenter.versionInfo.UpsPort);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

    }


    @Override
    public void showSetSoftUpdateSucc(int progress, int result) {

        // This second progress path takes a plain percentage and a result code. It updates the bar
        // before deciding whether to show it, and polls every 1 s instead of 3 s. Its cancel
        // button only closes the dialog.
        if (mFileLoadDialog == null) {
            mFileLoadDialog =
                    new FileDownLoadDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeMessages(REQEUST_UPDATE);
                    isFileLoadDialogShowEnable = false;
                }
            });
            mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFileLoadDialog.dismiss();
                    handler.removeMessages(REQEUST_UPDATE);
                    isFileLoadDialogShowEnable = false;
                }
            });
        }

        mFileLoadDialog.update(progress,100);
        if (isFileLoadDialogShowEnable) {
            mFileLoadDialog.show();
            handler.sendEmptyMessageDelayed(REQEUST_UPDATE, 1000);
        }

        // 100% ends the flow with the success dialog. Otherwise any result other than in-progress
        // or OK closes the progress dialog and toasts the result code.
        if (progress == 100) {
            mFileLoadDialog.dismiss();
            if (mFileSuccDialog == null) {
                mFileSuccDialog = new Dialog(this, R.style.loading_dialog);
                mFileSuccDialog.setContentView(R.layout.item_down_load_success_dialog);
                mFileSuccDialog.setCancelable(false);
                mFileSuccDialog.setCanceledOnTouchOutside(false);
                mFileSuccDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFileSuccDialog.dismiss();
                        startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                        finish();
                    }
                });
            }
            mFileSuccDialog.show();
        } else if (result != UpgradeStatus.E_UPGRADE_ING && result != UpgradeStatus.E_UPGRADE_OK) {
            if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
                mFileLoadDialog.dismiss();
            }
            showToast(String.format(getString(R.string.upgrade_failed), result + ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending poll, so no status request is queued after
        // teardown.
        handler.removeCallbacksAndMessages(null);
    }
}
