/*
 * Shows a device list through DeviceListAdapter and, right after setup, a rename dialog.
 * initEventAndData binds the title and list and then calls showRenameDialog. That method stores
 * the dialog and its EditText in fields, which onClick and onRenameSuccess later read. A confirm
 * tap with a non-empty name goes to DevListPresenter.rename. When the presenter reports success,
 * the screen calls readyGo with MainActivityCM and closes the dialog. Tapping a row opens
 * OnOffActivity with that row's deviceUid.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter.DeviceListAdapter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.devlist.contract.DevListView;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.onoff.OnOffActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.addsensor.util.ToastUtils;

/**
 * Device list screen. It opens a rename prompt as soon as it is set up, and confirming the prompt
 * hands the new name to the mPresenter.
 */
public class DevListActivity extends BaseActivity<DevListPresenter> implements View.OnClickListener,
        AdapterView.OnItemClickListener, DevListView {

    /**
     * Assigned by DevListActivity_ViewBinding from R.id.lv_dev and R.id.text_title in
     * activity_dev_list.
     */
    @BindView(R.id.lv_dev)
    ListView lvDev;
    @BindView(R.id.text_title)
    TextView mTvTitle;

    /**
     * Set only by showRenameDialog, and onRenameSuccess checks it for null before doing anything.
     */
    Dialog dialog;

    /**
     * Name field of the rename dialog, read by onClick on confirm; it stays null until
     * showRenameDialog has run.
     */
    EditText etRename;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTitle.setText("我的设备");
        DeviceListAdapter adapter = new DeviceListAdapter(this);
        lvDev.setAdapter(adapter);
        lvDev.setOnItemClickListener(this);
        // The prompt opens on every run of setup, without any user action.
        showRenameDialog();
    }

    private void showRenameDialog() {
        dialog = new Dialog(DevListActivity.this, R.style.DialogNoBackground);
        // A tap outside the dialog does not close it; onRenameSuccess dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(DevListActivity.this).inflate(R.layout.dialog_dev_rename, null);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_ok);
        etRename = (EditText) dialogView.findViewById(R.id.et_name);

        // The activity itself handles the confirm tap, and onClick routes it by the id
        // R.id.tv_ok.
        tvConfirm.setOnClickListener(this);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Puts the device id and the value 1003 into the intent under their extra keys, then starts
     * this screen from the given activity.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
        activity.startActivity(intent);
    }

    // 修改设备名称回调接口
    @Override
    public void onRenameSuccess() {
        // When no prompt was ever built, a success report neither navigates nor dismisses.
        if (dialog != null) {
            // readyGo is called before the dialog is dismissed.
            readyGo(MainActivityCM.class);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // TextUtils.isEmpty is true only for "" here, so a name of spaces such as "  "
                // passes the check and is sent.
                String newName = etRename.getText().toString();
                if (TextUtils.isEmpty(newName)) {
                    // Returning here means no request is sent and no loading indicator starts.
                    ToastUtils.show(this, getResources().getString(R.string.name_is_empty));
                    return;
                }
                // The presenter shows loading and sends modifyDeviceAttr; its reply comes back as
                // onRenameSuccess on code 0 or as an error toast.
                mPresenter.rename(newName);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row opens the switch screen of its device.
        Intent intent = new Intent(this, OnOffActivity.class);
        // The cast requires the adapter's items to be Device objects.
        intent.putExtra("EXTRA_DEVICE_ID", ((Device) parent.getItemAtPosition(position)).deviceUid);
        startActivity(intent);
    }

}
