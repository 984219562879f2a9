/*
 * Shows the outcome of adding a device and lets the user name a successfully added device. Status
 * 0 means success: the name field is prefilled, limited to 63 bytes while typing, and can be set
 * from preset room labels. btn_1 sends the name through PlatModule.modifyDeviceAttr and waits for
 * OnPlatformEvent before going to the main screen. btn_2 sends the name and returns to device-type
 * selection at once. On failure the screen shows the error code, server code and add method, and
 * offers retry, exit and help dialogs. The platform callback is registered only on success and
 * removed in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

/**
 * 展示添加设备的结果
 */
public class AddDevResultActivity extends BaseActivity implements OnPlatformEventCallback {


    @BindView(R.id.et_dev_name)
    EditText mEtDevName;
    @BindView(R.id.ll_dev_name1)
    LinearLayout mLlDevName1;
    @BindView(R.id.ll_dev_name2)
    LinearLayout mLlDevName2;
    @BindView(R.id.btn_1)
    Button mBtn1;
    @BindView(R.id.btn_2)
    Button mBtn2;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_fail_)
    TextView mTvFail;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_server_code)
    TextView mTvServerCode;
    @BindView(R.id.tv_add_type)
    TextView mTvAddType;
    @BindView(R.id.tv_add_way)
    TextView mTvAddWay;
    @BindView(R.id.ll_dev_name)
    LinearLayout mLlDevName;
    @BindView(R.id.ll_fail)
    LinearLayout mLlFail;
    @BindView(R.id.ll_error)
    LinearLayout mLlError ;

    /**
     * Zero means success; any other value is shown as the error code. A missing STATUS extra
     * defaults to 0 and is treated as success.
     */
    int status;
    /**
     * Set by the button before the rename request, so the response handler knows where to
     * navigate.
     */
    boolean isToMain;
    int code;
    String reqDevName;

    Dialog exitDialog;
    Dialog helpDialog;

    /**
     * Last accepted name. The watcher restores it when an edit goes over the byte limit.
     */
    String text = "";

    public static void startActivity(Activity activity, int status, int code) {
        Intent intent = new Intent(activity, AddDevResultActivity.class);
        intent.putExtra("STATUS", status);
        intent.putExtra("CODE", code);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_result;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        status = intent.getIntExtra("STATUS", 0);
        code = intent.getIntExtra("CODE", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();

        // The add type is stored per device uid, under "ADD_TYPE" plus devUid, for both success
        // and failure.
        SharedPreferencesUtil.putInt("ADD_TYPE" + addDeviceInfo.devUid, addDeviceInfo.addType);

        mTextTitle.setText(status == 0 ? R.string.add_sensor_success : R.string.add_1_add_fail);

        if (status == 0) {
            String text = "";
            // Name precedence: the name already in AddDeviceInfo, else the default name. An
            // existing device of type 8 overrides both with its current name.
            if (!TextUtils.isEmpty(AddDeviceInfo.getInfo().devName)) {
                text = AddDeviceInfo.getInfo().devName;
            } else {
                text = Utils.getDefaultDeviceName();
            }

            Device device = DeviceManager.getInstance().findDeviceById(AddDeviceInfo.getInfo().devUid);

            if (device != null && device.deviceType == 8) {
                text = device.deviceName;
            }

            this.text = text;

            mEtDevName.setText(text);
            mEtDevName.setSelection(text.length());
            mTvResult.setText(R.string.add_sensor_success);

            // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set
            // first or the icon would not show.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_success);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setCompoundDrawables(null, drawable, null, null);

            mLlDevName.setVisibility(View.VISIBLE);
            mLlDevName1.setVisibility(View.VISIBLE);
            mLlDevName2.setVisibility(View.VISIBLE);
            mBtn1.setText(R.string.done);
            mBtn2.setText(R.string.add_con);
            mLlFail.setVisibility(View.INVISIBLE);

            // Registered only here, because only the success branch sends modifyDeviceAttr.
            PlatModule.getModule().addCallback(this);

            mTvFail.setVisibility(View.GONE);
            mLlError.setVisibility(View.GONE);
        } else {

            mTvResult.setText(R.string.add_1_add_fail);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_failure);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvResult.setCompoundDrawables(null, drawable, null, null);
            mLlDevName.setVisibility(View.GONE);
            mLlDevName1.setVisibility(View.GONE);
            mLlDevName2.setVisibility(View.GONE);
            mTvFail.setVisibility(View.VISIBLE);

            // Add type 11 gets its own failure notice text.
            if (addDeviceInfo.addType == 11) {
                mTvFail.setText(R.string.id_add_failed_notice);
            }

            mBtn1.setText(R.string.add_retry);
            mBtn2.setText(R.string.message_exit_edit);
            mLlFail.setVisibility(View.VISIBLE);
            mLlError.setVisibility(View.VISIBLE);
            mTvCode.setText("error code:" + status);
            mTvServerCode.setText("server code:" + code);
            mTvAddWay.setText(getResources().getString(R.string.add_way_2) + ":");
            // Types 8 and 10 share one label, and 3 and 11 share another. Any other value leaves
            // the layout's default text.
            if (addDeviceInfo.addType == 1) {
                mTvAddType.setText(R.string.dev_add_wifi);
            } else if (addDeviceInfo.addType == 2) {
                mTvAddType.setText(R.string.dev_add_qr);
            } else if (addDeviceInfo.addType == 3) {
                mTvAddType.setText(R.string.add_1_lan_t);
            } else if (addDeviceInfo.addType == 7) {
                mTvAddType.setText(R.string.add_1_ap_t);
            } else if (addDeviceInfo.addType == 8) {
                mTvAddType.setText(R.string.no_qrcode);
            } else if (addDeviceInfo.addType == 10) {
                mTvAddType.setText(R.string.no_qrcode);
            } else if (addDeviceInfo.addType == 11) {
                mTvAddType.setText(R.string.add_1_lan_t);
            }
        }

        mEtDevName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit counts bytes in the platform charset, UTF-8 on Android. Example: 21
                // CJK characters are 63 bytes and are kept, while 22 characters are 66 bytes and
                // revert. The reverting setText fires this watcher again, but the restored text
                // fits, so it stops in the else branch.
                if (s.toString().getBytes().length > 63) {
                    mEtDevName.setText(text);
                    mEtDevName.setSelection(text.length());
                } else {
                    text = s.toString();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        PlatModule.getModule().removeCallback(this);

        super.onDestroy();
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.tv_ban_gong_shi, R.id.tv_che_ku, R.id.tv_da_men, R.id.tv_ke_ting, R.id.tv_wo_shi, R.id.tv_ying_er_fang, R.id.tv_fail_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ke_ting:
            case R.id.tv_wo_shi:
            case R.id.tv_ying_er_fang:
            case R.id.tv_ban_gong_shi:
            case R.id.tv_che_ku:
            case R.id.tv_da_men:
                // The preset room-label views copy their own text into the field and into the
                // stored name.
                String text = ((TextView) view).getText().toString();

                this.text = text;

                mEtDevName.setText(text);
                mEtDevName.setSelection(text.length());
                break;
            case R.id.btn_1:
                isToMain = true;

                if (status == 0) {
                    // An empty field falls back to the stored name and then to the default name,
                    // so the request never sends an empty name.
                    String reqDevName = mEtDevName.getText().toString();
                    if (TextUtils.isEmpty(reqDevName)) {
                        reqDevName = AddDeviceInfo.getInfo().devName;
                        if (TextUtils.isEmpty(reqDevName)) {
                            reqDevName = Utils.getDefaultDeviceName();
                        }
                    }
                    this.reqDevName = reqDevName;

                    // The name is checked for validity first, then for duplicates. Only a valid,
                    // unique name shows loading and waits for the response.
                    if (!RegexUtils.isFileNameValid(reqDevName)) {
                        showToast(R.string.file_name_valid);
                        return;
                    }

                    if (!Utils.checkNameRepeat(AddDeviceInfo.getInfo().devUid, reqDevName)) {
                        showLoaing();
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devUid, reqDevName);
                    } else {
                        showToast(R.string.is_repeat);
                    }
                } else {
                    // On failure, btn_1 opens an exit confirmation. It is built once and reused on
                    // later taps.
                    if (exitDialog == null) {
                        exitDialog = new Dialog(this, R.style.Dialog_FS);
                        exitDialog.setCancelable(true);
                        exitDialog.setCanceledOnTouchOutside(true);
                        View dialogView = View.inflate(this, R.layout.dialog_add_dev_failed_exit, null);
                        exitDialog.setContentView(dialogView);
                        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                readyGoFinish(MainActivityCM.class);
                            }
                        });
                    }
                    exitDialog.show();
                }
                break;
            case R.id.btn_2:
                isToMain = false;
                if (status == 0) {

                    String reqDevName = mEtDevName.getText().toString();
                    if (TextUtils.isEmpty(reqDevName)) {
                        reqDevName = AddDeviceInfo.getInfo().devName;
                        if (TextUtils.isEmpty(reqDevName)) {
                            reqDevName = Utils.getDefaultDeviceName();
                        }
                    }
                    this.reqDevName = reqDevName;

                    // Unlike btn_1, this also rejects names longer than 63 chars. That counts
                    // characters, not the bytes the watcher counts.
                    boolean isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().devUid, reqDevName);

                    if (!RegexUtils.isFileNameValid(reqDevName)) {
                        showToast(R.string.file_name_valid);
                        return;
                    }

                    if (reqDevName.length() > 63) {
                        showToast(R.string.update_device_name_is_too_long);
                        return;
                    }

                    if (!isRepeat) {
                        // Leaves at once without loading or waiting, so a rename error here is
                        // never shown on this screen.
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devUid, reqDevName);
                        readyGoFinish(SelectDevTypeActivityCM.class);
                    } else {
                        showToast(R.string.is_repeat);
                    }
                } else {
                    // On failure, btn_2 simply returns to device-type selection.
                    readyGoFinish(SelectDevTypeActivityCM.class);
                }
                break;
            case R.id.tv_fail_notice:

                // Built once on first tap and reused later; its ok button also returns to type
                // selection.
                if (helpDialog == null) {
                    helpDialog = new Dialog(this, R.style.Dialog_FS);
                    helpDialog.setCancelable(true);
                    helpDialog.setCanceledOnTouchOutside(true);
                    View dialogView = View.inflate(this, R.layout.dialog_add_dev_failed, null);
                    helpDialog.setContentView(dialogView);
                    dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helpDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helpDialog.dismiss();
                            readyGoFinish(SelectDevTypeActivityCM.class);
                        }
                    });
                }
                helpDialog.show();
                break;
        }
    }

    /**
     * 设备信息修改返回
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platType = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // Only rename responses are handled. Success releases AddDeviceInfo and navigates; going
        // to main first requests a fresh device list. Any other code shows a mapped error and
        // leaves the user here to retry.
        if (PlatResult.PlatCmd.modifyDeviceAttr == platType) {
            dismissLoading();
            if (code == 0) {

                AddDeviceInfo.release();

                if (isToMain) {
                    PlatModule.getModule().getDeviceList();
                    readyGoFinish(MainActivityCM.class);
                } else {
                    readyGoFinish(SelectDevTypeActivityCM.class);
                }
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }
}
