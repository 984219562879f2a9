/*
 * Drives the cloud-service detail screen for one device. parseIntent reads that device's service
 * info and the list of other devices, then drops the device itself and every entry whose status is
 * "7". It also decides whether the device is unbound (status "7") and split into sub-devices.
 * getAllCloudSetMenuRecord fetches service records, and for a split, unbound device the response
 * then fetches its sub-device records. A transfer is a chain: transferCloudService deletes push
 * messages first, onDataEvent then asks the platform to transfer, and OnPlatformEvent finishes the
 * activity with the target id. Order and payment responses set activity result 2.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDetailPresenter extends BasePresenter<CloudDetailContact.View> implements CloudDetailContact.Presenter, OnDataEventCallback {
    /**
     * Target device id. transferCloudService sets it before the chain starts, and it is read only
     * when the transfer succeeds, after two asynchronous steps.
     */
    private String mDesDevId;
    /**
     * For an unbound device this comes from devCap index 3. Otherwise it comes from the locally
     * known Device. It stays false if neither source gives a value.
     */
    protected boolean isMultiSplit = false;
    /**
     * Rows of the sub-device dialog; a clicked position indexes straight into this list.
     * parseIntent fills it from local sub-devices, and a non-empty getSubDevListRecord response
     * replaces it.
     */
    protected List<DevSubEntity> mDevSubEntityList;
    /**
     * Candidate transfer targets. After parseIntent it holds neither the current device nor any
     * status "7" entry.
     */
    private List<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;
    private DeviceCloudServiceInfo mDeviceCloudServiceInfo;
    /**
     * Capability string of an unbound device. It is passed unchanged to playback for its
     * sub-devices.
     */
    private String mSubDevCap;

    /**
     * True when the menu status is "7". It picks the playback overload and lets the service
     * response chain into the sub-device fetch.
     */
    private boolean isDeviceUnbind = false;

    /**
     * Only ever set to true, by a successful queryOrder with status "1" or by a successful
     * paymentFree; nothing here resets it.
     */
    public boolean hasPurchase = false;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // Loading is dismissed whatever the code is. The view only receives data when the code is
        // 0.
        if (platCmd == PlatResult.PlatCmd.getCloudstoreService) {
            dismissLoading();
            if (code == 0) {
                GetCloudstoreServiceResult result = (GetCloudstoreServiceResult) platResult;
                mView.initRecyclerView(result.getData());
            }
            // The sub-device fetch runs after the service list response, even if that response
            // failed, so the two loading indicators never overlap.
            if (isMultiSplit &&  isDeviceUnbind) {
                getSubDeviceRecordList();
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getSubDevListRecord) {
            dismissLoading();
            GetSubDevListRecordResult getSubDevListRecordResult = (GetSubDevListRecordResult) platResult;
            // A null or empty result keeps the previous mDevSubEntityList, which may still be
            // null. getSubDeviceListDialog then shows an empty list.
            if (getSubDevListRecordResult.subDevList != null && !getSubDevListRecordResult.subDevList.isEmpty()) {
                mDevSubEntityList = new ArrayList<>();
                mDevSubEntityList.addAll(getSubDevListRecordResult.subDevList);
            }

        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.transferCloudService) {
            dismissLoading();
            if (platResult.getResponseCode() == 0) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CLOUD_DEVICE_ID", mDesDevId);
                mActivity.setResult(1, intent);
                mActivity.finish();
            } else {
                showToast(mActivity.getString(R.string.set_failed));
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.queryOrder) {
            // No loading is dismissed here. The result is set but the activity stays open, so
            // result 2 is delivered whenever it later finishes.
            QueryOrderResult result = (QueryOrderResult) platResult;
            if (platResult.getResponseCode() == 0 && TextUtils.equals("1", result.status)) {
                mActivity.setResult(2);
                hasPurchase = true;
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.paymentFree) {
            if (platResult.getResponseCode() == 0) {
                mActivity.setResult(2);
                hasPurchase = true;
            }
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void attachView(CloudDetailContact.View view, Activity activity) {
        // Registering with DataModule is what lets onDataEvent receive the delete-message reply
        // that continues a transfer. detachView unregisters so that a detached presenter gets no
        // more events.
        super.attachView(view, activity);
        DataModule dataModule = DataModule.getModule();
        if (dataModule != null) {
            dataModule.addCallback(this);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        DataModule dataModule = DataModule.getModule();
        if (dataModule != null) {
            dataModule.removeCallback(this);
        }
    }

    @Override
    public void onDataEvent(DataResult dataResult) {
        // Only the delete-message command is handled. It reuses mDesDevId, which
        // transferCloudService stored.
        switch (dataResult.getCmd()) {
            case deleteDevicePushMsg:
                // 删除设备消息成功，可以转移
                mPlatModule.transferCloudService(mDeviceId, mDesDevId);
                break;
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        mDeviceCloudServiceInfo = intent.getParcelableExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO");

        // This list extra is dereferenced with no null check, so the starting intent must carry
        // it.
        mDeviceCloudServiceInfoList = intent.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");

        // Iterator.remove is needed to delete while traversing; calling remove on the list inside
        // a for-each would throw ConcurrentModificationException. Example: [A (current), B (status
        // 7), C (status 2)] becomes [C].
        Iterator<DeviceCloudServiceInfo> iterator = mDeviceCloudServiceInfoList.iterator();

        while (iterator.hasNext()) {
            DeviceCloudServiceInfo deviceCloudServiceInfo = iterator.next();
            if (TextUtils.equals(mDeviceId, deviceCloudServiceInfo.getDeviceId())) {
                iterator.remove();
            } else if (deviceCloudServiceInfo.getCloudSetMenuInfo() != null){
                if (TextUtils.equals(deviceCloudServiceInfo.getCloudSetMenuInfo().getStatus(), "7")) {
                    iterator.remove();
                }
            }
        }

        // A device with no menu info is reported to the view as status "-1" with false.
        if (mDeviceCloudServiceInfo.getCloudSetMenuInfo() == null) {
            mView.handleIntent("-1", false, mDeviceCloudServiceInfo);
        } else {
            String status = mDeviceCloudServiceInfo.getCloudSetMenuInfo().getStatus();
            if (TextUtils.equals(status, "7")) {
                isDeviceUnbind = true;
                mSubDevCap = mDeviceCloudServiceInfo.getDevCap();
                // Example: devCap "0001" has '1' at index 3, so the device is multi-split. "001"
                // is shorter than 4 characters, so the flag stays false.
                if (!TextUtils.isEmpty(mSubDevCap) && mSubDevCap.length() >= 4) {
                    isMultiSplit = mSubDevCap.charAt(3) == '1';
                }
            } else {
                // 查找设备
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);

                if (device != null) {
                    isMultiSplit = device.isMultiSplit;
                }

                // The local sub-devices are converted into DevSubEntity rows, marked online as
                // status 1 and offline as status 0.
                if (isMultiSplit && device.subDeviceListIsNotEmpty()) {
                    mDevSubEntityList = new ArrayList<>();

                    for (Device.SubDevice subDevice : device.subDevList) {
                        DevSubEntity devSubEntity = new DevSubEntity();
                        devSubEntity.chanName = subDevice.subDevName;
                        devSubEntity.chanNum = subDevice.chnNum;
                        devSubEntity.deviceId = subDevice.devId;
                        devSubEntity.subId = subDevice.subId;
                        devSubEntity.status = subDevice.isOnline? 1 : 0;

                        mDevSubEntityList.add(devSubEntity);
                    }

                }
            }
            mView.handleIntent(status, true, mDeviceCloudServiceInfo);
        }

    }

    @Override
    public void getAllCloudSetMenuRecord() {
        showLoading();
        // The matching dismissLoading happens in OnPlatformEvent when getCloudstoreService
        // returns.
        mPlatModule.getCloudstoreService(mDeviceId);
    }

    @Override
    public void getSubDeviceRecordList() {
        showLoading();
        mPlatModule.getUnbindSubDevRecordList(mDeviceId);
    }

    @Override
    public void transferCloudService(String desDevId) {
        // The loading shown here stays up through both asynchronous steps. It is dismissed only
        // when the transfer response arrives.
        showLoading();
        mDesDevId = desDevId;
        // 转移之前先删除设备消息
        DataModule.getModule().deleteDevicePushMsg(mDeviceId);

    }

    @Override
    public Dialog getDeviceListDialog() {

        // Names are added in list order, so a clicked position maps back to the same
        // DeviceCloudServiceInfo. With no candidates the method shows a toast and returns null, so
        // callers must handle null.
        List<String> lists = new ArrayList<>();

        for (DeviceCloudServiceInfo deviceCloudServiceInfo : mDeviceCloudServiceInfoList) {
            lists.add(deviceCloudServiceInfo.getDeviceName());
        }

        if (lists.isEmpty()) {
            showToast(mActivity.getString(R.string.nothing_to_choose));
            return null;
        }

        Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);

        View view = View.inflate(mActivity, R.layout.dialog_list_transfer, null);

        dialog.setContentView(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_dev);

        MyAdapter myAdapter = new MyAdapter(mActivity, lists);

        myAdapter.setOnOnitemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Choosing a row starts the transfer right away; the dialog is not dismissed here.
                final DeviceCloudServiceInfo deviceCloudServiceInfo = mDeviceCloudServiceInfoList.get(postion);
                transferCloudService(deviceCloudServiceInfo.getDeviceId());
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(myAdapter);

        return dialog;
    }

    @Override
    public AlertDialog getSubDeviceListDialog() {

        List<String> lists = new ArrayList<>();

        // Unlike getDeviceListDialog, this always returns a dialog, even with an empty or null
        // source list.
        if (mDevSubEntityList != null) {
            for (DevSubEntity devSubEntity : mDevSubEntityList) {
                lists.add(devSubEntity.chanName);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dialog_FS);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_list_transfer, null);

        builder.setView(view);

        TextView tipText = (TextView) view.findViewById(R.id.title_tip);
        tipText.setText(R.string.choose_sub_device);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_dev);

        MyAdapter myAdapter = new MyAdapter(mActivity, lists);

        myAdapter.setOnOnitemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                DevSubEntity devSubEntity = mDevSubEntityList.get(postion);
                // Unbound devices are played by subId plus the stored capability string. Bound
                // devices are played by channel number with fixed extra arguments.
                if (isDeviceUnbind) {
                    CloudPlayActivityCM.startActivity(mActivity, devSubEntity.deviceId, devSubEntity.subId, devSubEntity.chanName, mSubDevCap);
                } else {
                    CloudPlayActivityCM.startActivity(mActivity, devSubEntity.deviceId, devSubEntity.chanNum, 2, 0, false, true, -1L);
                }

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(myAdapter);

        return builder.create();
    }

    /**
     * Single-line list adapter shared by both dialogs. Both set the click listener before
     * attaching the adapter, because onBindViewHolder calls the listener without a null check.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        Context mContext;
        List<String> mStringList;

        onItemClickListener mOnItemClickListener;

        public MyAdapter(Context context, List<String> stringList) {
            mContext = context;
            mStringList = stringList;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_transfer_service_device_list, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // The position is captured at bind time. No code here changes the string list after
            // the adapter is built, so the captured positions stay valid.
            holder.mTextView.setText(mStringList.get(position));
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStringList.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView mTextView;

            public Holder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.tv_cloud_service_device_name);

            }
        }

        public void setOnOnitemClickListener(onItemClickListener onOnitemClickListener) {
            mOnItemClickListener = onOnitemClickListener;
        }

        interface onItemClickListener {
            void onItemClick(int postion);
        }
    }
}
