package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the cloud service detail screen (plan records, transfer of a removed
 * device's service to another device).
 */
public class CloudDetailContact {

    interface View {
        void initRecyclerView(List<CloudSetMenuInfo> cloudSetMenuInfos);

        void handleIntent(String serviceStatus, boolean isCloudService, DeviceCloudServiceInfo deviceCloudServiceInfo);
    }

    interface Presenter extends IPresenter<View> {
        void parseIntent(Intent intent);

        void getAllCloudSetMenuRecord();

        void getSubDeviceRecordList();

        void transferCloudService(String desDevId);

        Dialog getDeviceListDialog();

        AlertDialog getSubDeviceListDialog();
    }
}
