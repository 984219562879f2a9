/*
 * Screen that lists the Wi-Fi networks the device reports and lets the user choose one and enter
 * its password. On creation it sets up the RecyclerView and asks the presenter for the list, and
 * the presenter later calls setDataToView, which refills mList in place. Tapping a row opens a
 * dialog whose setup button hands the SSID and typed password back to the presenter. The dialog's
 * listeners share the isShowPsw and mDialog fields with the activity.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineConfigActivity extends BaseActivity<OnlineConfigPresenter> implements OnlineConfigContact.View {

    @BindView(R.id.config_wifi_recyclerview)
    RecyclerView mConfigWifiRecyclerview;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    WifiAdapter mWifiAdapter;
    /**
     * The adapter is built around this exact list object, so it must be updated in place rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    List<DevWifiInfo> mList = new ArrayList();
    /**
     * Tracks whether the dialog's password is shown in clear text; it is reset every time a dialog
     * opens.
     */
    boolean isShowPsw = false;

    /**
     * Holds the most recently opened dialog, which is the one the cancel button dismisses.
     */
    Dialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_setting_online;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * Passes the device id under "EXTRA_DEVICE_ID" and starts OnlineConfigActivityCM.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, OnlineConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.select_net);
        initRecycler();
        // The list is requested only after initRecycler, because setDataToView calls
        // notifyDataSetChanged on mWifiAdapter.
        mPresenter.loadSSIDList();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mConfigWifiRecyclerview.setLayoutManager(manager);
        mWifiAdapter = new WifiAdapter(this, mList);
        mConfigWifiRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mWifiAdapter.setOnItemClickListener(new WifiAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mList, which is the same list the adapter displays, so the
                // row and the SSID match.
                showConfigDialog(mList.get(position).SSID);
            }
        });
        mConfigWifiRecyclerview.setAdapter(mWifiAdapter);
    }

    @Override
    public void showConfigDialog(final String ssid) {
        mDialog = new Dialog(this, R.style.Dialog_FS);
        // With cancelling off, back presses and outside touches do not close the dialog; only the
        // cancel button does.
        mDialog.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_config_wifi, null);
        final ImageView eye = view.findViewById(R.id.eye_online_psw);
        EditText wifiText = view.findViewById(R.id.wifi_edit);
        final EditText wifipsw = view.findViewById(R.id.wifi_psw_edit);
        eye.setImageResource(R.drawable.icon_eyes_close);
        // Each new dialog starts with the password hidden and the closed-eye icon, keeping the
        // flag in step with the field.
        isShowPsw = false;
        wifipsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The SSID field is only a display; setup sends the ssid argument, so any edits made to
        // this field are ignored.
        wifiText.setText(ssid);
        view.findViewById(R.id.config_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.config_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.setWifiInfo(ssid, wifipsw.getText().toString());
            }
        });
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowPsw) {
                    isShowPsw = false;
                    wifipsw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    wifipsw.requestFocus();
                    // Puts the cursor back at the end of the text after the transformation switch,
                    // so typing continues where it left off.
                    wifipsw.setSelection(wifipsw.getText().toString().length());
                    eye.setImageResource(R.drawable.icon_eyes_close);
                } else {
                    isShowPsw = true;
                    wifipsw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    wifipsw.requestFocus();
                    wifipsw.setSelection(wifipsw.getText().toString().length());
                    eye.setImageResource(R.drawable.icon_eyes_open);
                }
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
    }

    @Override
    public void setDataToView(List<DevWifiInfo> mList) {
        dismissLoading();
        // Clears and refills the field list (the parameter shadows it) so the adapter's reference
        // stays valid.
        this.mList.clear();
        this.mList.addAll(mList);
        mWifiAdapter.notifyDataSetChanged();
    }
}
