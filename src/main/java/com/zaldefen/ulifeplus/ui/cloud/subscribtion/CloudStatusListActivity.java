/*
 * Shows each device with its cloud-service status and lets the user pick one row, then acts on it
 * through the single bottom button. That button chooses a package, transfers a removed service, or
 * adds a device when there are none. Each resume asks the presenter to reload, and the presenter
 * answers through initRecyclerView, refreshItem or noData. The current pick is kept in
 * selectDevId, deviceCloudServiceInfo and cloudSetMenuInfo, plus each item's isSelect flag;
 * initRecyclerView and the row click handler update all of them together. A row click records its
 * position in the presenter, and onActivityResult later uses that position to remove or refresh
 * the row.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail.CloudDetailActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;

import java.util.ArrayList;
import java.util.List;

public class CloudStatusListActivity extends BaseActivity<CloudStatusListPresenter> implements CloudStatusListContact.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.btn_select)
    Button mBtnSelect;
    /**
     * Device id of the selected row. It survives reloads and is used to restore the selection when
     * initRecyclerView receives a new list.
     */
    String selectDevId;
    @BindView(R.id.ll_cloud_status_list)
    LinearLayout mLlCloudStatusList;
    @BindView(R.id.tv_turn_on)
    TextView mTvTurnOn;
    /**
     * Plan of the selected row, null when that device has no plan. It decides the button label and
     * where onViewClicked goes.
     */
    CloudSetMenuInfo cloudSetMenuInfo;
    protected MultiItemTypeAdapter mMultiItemTypeAdapter;
    List<DeviceCloudServiceInfo> deviceCloudServiceInfoList;
    DeviceCloudServiceInfo deviceCloudServiceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_list;
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        // Held until the presenter's first result replaces it; onViewClicked treats a null or
        // empty list as having no devices.
        deviceCloudServiceInfoList = (List<DeviceCloudServiceInfo>) intent.getSerializableExtra("cloudServiceData");
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.cloud_service_trans_title);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so after returning from a screen opened here the list is
        // rebuilt and selectDevId restores the earlier pick.
        mPresenter.getAllCloudServiceInfo();
    }

    @OnClick({R.id.btn_select})
    public void onViewClicked(View view) {
        // With no devices, the button leads to adding a device. With devices but no selection, it
        // does nothing.
        if (view.getId() == R.id.btn_select) {
            if (deviceCloudServiceInfoList == null || deviceCloudServiceInfoList.isEmpty()) {
                readyGoFinish(SelectDevTypeActivityCM.class);
                return;
            }
            if (TextUtils.isEmpty(selectDevId)) {
                return;
            }
            // No plan opens the enable screen with only the device id. Active ("1") or expired
            // ("0") plans pass the plan along. A removed ("7") plan opens the detail screen with
            // the selected item and the presenter's full list. Any other status does nothing.
            if (cloudSetMenuInfo == null) {

                EnableCloudActivityCM.startActivity(this, selectDevId);
            } else {
                switch (cloudSetMenuInfo.getStatus()) {
                    case "1":
                        EnableCloudActivityCM.startActivity(this, selectDevId, cloudSetMenuInfo);
                        break;
                    case "0":
                        EnableCloudActivityCM.startActivity(this, selectDevId, cloudSetMenuInfo);
                        break;
                    case "7":
                        CloudDetailActivityCM.startActivity(
                                this, selectDevId, deviceCloudServiceInfo, mPresenter.mDeviceCloudServiceInfoList);
                        break;
                }
            }
        }
    }

    @Override
    public void initRecyclerView(final List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        // Stored first so onViewClicked sees the same list the adapter shows, including when it is
        // empty.
        this.deviceCloudServiceInfoList = deviceCloudServiceInfoList;
        // A null or empty list shows the no-device panel, turns the button into "add device", and
        // hides both the list and the turn-on text.
        if (deviceCloudServiceInfoList == null || deviceCloudServiceInfoList.isEmpty()) {
            mLlNoDevice.setVisibility(View.VISIBLE);
            mBtnSelect.setText(R.string.add_device);
            mRecyclerView.setVisibility(View.GONE);
            mLlCloudStatusList.setBackgroundColor(Color.WHITE);
            mTvTurnOn.setVisibility(View.GONE);
            return;
        }
        mTvTurnOn.setVisibility(View.VISIBLE);
        mLlCloudStatusList.setBackgroundColor(getResources().getColor(R.color.mine_background));
        // Keeps the earlier selection across reloads by device id. If that id is gone from the new
        // list, the first row is selected instead.
        boolean kept = false;
        if (!TextUtils.isEmpty(selectDevId)) {
            for (int i = 0; i < deviceCloudServiceInfoList.size(); i++) {
                DeviceCloudServiceInfo deviceCloudServiceInfo = deviceCloudServiceInfoList.get(i);
                if (selectDevId.equals(deviceCloudServiceInfo.getDeviceId())) {
                    deviceCloudServiceInfo.isSelect = true;
                    this.deviceCloudServiceInfo = deviceCloudServiceInfo;
                    selectDevId = deviceCloudServiceInfo.getDeviceId();
                    cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                    kept = true;
                    break;
                }
            }
        }
        if (!kept) {
            // No selection kept from an earlier load: the first row becomes selected.
            deviceCloudServiceInfo = deviceCloudServiceInfoList.get(0);
            deviceCloudServiceInfo.isSelect = true;
            selectDevId = deviceCloudServiceInfo.getDeviceId();
            cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
        }
        mLlNoDevice.setVisibility(View.GONE);
        // The button reads "transfer" only when the selected plan is removed ("7"); no plan or any
        // other status gives "select package".
        mBtnSelect.setText(cloudSetMenuInfo != null && "7".equals(cloudSetMenuInfo.getStatus())
                ? R.string.setvice_Transfer : R.string.select_package);
        mRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so a reload replaces the old rows rather than
        // merging into them.
        mMultiItemTypeAdapter = new MultiItemTypeAdapter(this, deviceCloudServiceInfoList);
        CloudStatusDelegate cloudStatusDelegate = new CloudStatusDelegate();
        mMultiItemTypeAdapter.addItemViewDelegate(cloudStatusDelegate);
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Saved in the presenter for onActivityResult, which removes or refreshes the row
                // at this index.
                mPresenter.mClickedPosition = position;
                deviceCloudServiceInfo = deviceCloudServiceInfoList.get(position);
                cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                selectDevId = deviceCloudServiceInfo.getDeviceId();

                // Exactly one item ends with isSelect set. notifyDataSetChanged rebinds every row
                // so the previously selected one loses its highlight.
                for (int i = 0; i < deviceCloudServiceInfoList.size(); i++) {
                    DeviceCloudServiceInfo deviceCloudServiceInfo = deviceCloudServiceInfoList.get(i);
                    if (i == position) {
                        deviceCloudServiceInfo.isSelect = true;
                    } else {
                        deviceCloudServiceInfo.isSelect = false;
                    }
                }
                mMultiItemTypeAdapter.notifyDataSetChanged();

                if (cloudSetMenuInfo == null) {
                    mBtnSelect.setText(R.string.select_package);
                } else {
                    // Same label rule as in initRecyclerView, except that an unknown status leaves
                    // the current label as it is.
                    switch (cloudSetMenuInfo.getStatus()) {
                        case "1"://正常
                            mBtnSelect.setText(R.string.select_package);
                            break;
                        case "0"://过期
                            mBtnSelect.setText(R.string.select_package);
                            break;
                        case "7"://已移除
                            mBtnSelect.setText(R.string.setvice_Transfer);
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMultiItemTypeAdapter);

    }


    @Override
    public void refreshItem(CloudSetMenuInfo cloudSetMenuInfo) {
        // Ignored until the adapter exists. Only the first row whose device id matches gets the
        // new plan, and only that row is rebound.
        if (mMultiItemTypeAdapter != null) {
            for (int i = 0; i < mMultiItemTypeAdapter.getDatas().size(); i++) {
                DeviceCloudServiceInfo deviceCloudServiceInfo = (DeviceCloudServiceInfo) mMultiItemTypeAdapter.getDatas().get(i);
                if (TextUtils.equals(deviceCloudServiceInfo.getDeviceId(), cloudSetMenuInfo.getDeviceId())) {
                    deviceCloudServiceInfo.setCloudSetMenuInfo(cloudSetMenuInfo);
                    mMultiItemTypeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void noData() {
        mBtnSelect.setText(R.string.add_device);
    }

    /**
     * Puts the list under "cloudServiceData", the key getIntentExtras reads, and starts
     * CloudStatusListActivityCM.
     */
    public static void startActivity(Activity activity, ArrayList<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        Intent intent = new Intent(activity, CloudStatusListActivityCM.class);
        intent.putParcelableArrayListExtra("cloudServiceData", deviceCloudServiceInfoList);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. Both result codes rely on mClickedPosition having been
        // set by a row click and on the adapter having been built.
        if (requestCode ==100
                && mPresenter != null) {
            // Result 1 drops the clicked row from the adapter and animates its removal. If the
            // result names a device, it then asks the presenter for that device's current plan,
            // which comes back through refreshItem.
            if (1 == resultCode) {
                mMultiItemTypeAdapter.getDatas().remove(mPresenter.mClickedPosition);
                mMultiItemTypeAdapter.notifyItemRemoved(mPresenter.mClickedPosition);
                if (data != null) {
                    String deviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
                    if (!TextUtils.isEmpty(deviceId)) {
                        mPresenter.getOneDevicesCurrentSetMenuInfo(deviceId);
                    }
                }
            } else if (2 == resultCode) {
                mPresenter.getOneDevicesCurrentSetMenuInfo(
                        ((DeviceCloudServiceInfo) mMultiItemTypeAdapter.getDatas().get(mPresenter.mClickedPosition)).getDeviceId());
            }
        }
    }
}
