/*
 * Shows a device's cloud-storage detail screen: a snapshot image of the device, a title and action
 * button set from the service status, and a list of set-menu records that scrolls on its own.
 * getIntentExtras passes the launch intent to the presenter, and handleIntent, a view callback,
 * stores the status and sets hasPurchase for cloud-service devices. initEventAndData then loads
 * the snapshot and asks for records only when hasPurchase is set, and initRecyclerView shows them.
 * The list advances through SCROLL_MSG messages that the handler re-posts to itself; a touch
 * listener pauses and resumes that loop, and onDestroy clears it.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.ScrollLinearLayoutManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudDetailActivity extends BaseActivity<CloudDetailPresenter> implements CloudDetailContact.View {
    /**
     * Message code for one step of the auto-scroll loop run by mHandler.
     */
    private static final int SCROLL_MSG = 1;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.cloud_detail_play_image)
    ImageView mCloudDetailPlayImage;
    @BindView(R.id.cloud_detail_play_tag)
    ImageView mCloudDetailPlayTag;
    @BindView(R.id.rl_cloud_detail)
    RelativeLayout mRlCloudDetail;
    @BindView(R.id.recycler_view_detail)
    RecyclerView mRecyclerViewDetail;
    @BindView(R.id.btn_cloud_detail)
    Button mBtnCloudDetail;
    @BindView(R.id.rl_cloud_service_info)
    RelativeLayout mRlCloudServiceInfo;

    protected MultiItemTypeAdapter mMultiItemTypeAdapter;
    /**
     * Numeric service status from handleIntent; onViewClicked reads it to pick the button action,
     * and it stays 0 until handleIntent runs.
     */
    private int mStatus;
    /**
     * Each SCROLL_MSG moves the list by one item and re-posts itself after 2000 ms, so the loop
     * runs until a touch, onDestroy or a too-short list stops it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_MSG:
                    if(mRecyclerViewDetail.getLayoutManager() instanceof LinearLayoutManager&&mMultiItemTypeAdapter!=null){
                        ScrollLinearLayoutManger linearLayoutManager = (ScrollLinearLayoutManger) mRecyclerViewDetail.getLayoutManager();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        Log.d("dana","lastVisibleItemPosition==="+lastVisibleItemPosition+", size=="+mMultiItemTypeAdapter.getItemCount());
                        int size = mMultiItemTypeAdapter.getItemCount();
                        // A list with fewer than two items has nothing to cycle, and returning
                        // here without re-posting ends the loop.
                        if(size<2)
                            return;
                        // Example with 5 items: when item 4 is the last visible, the list jumps
                        // back quickly to item 0; when item 2 is the last visible, it slides
                        // slowly to item 3.
                        if(lastVisibleItemPosition>=size-1){
                            linearLayoutManager.setSpeedFast();
                            mRecyclerViewDetail.smoothScrollToPosition(0);
                        }else{
                            linearLayoutManager.setSpeedSlow(1);
                            mRecyclerViewDetail.smoothScrollToPosition(lastVisibleItemPosition+1);
                        }
                        mHandler.sendEmptyMessageDelayed(SCROLL_MSG,2000);
                    }



                    break;
            }
        }
    };

    /**
     * Starts CloudDetailActivityCM for a result with request code 100, passing the device ID, the
     * chosen service info and the full service list; the list is cast to ArrayList, so it must be
     * one.
     */
    public static void startActivity(Activity context, String deviceId, DeviceCloudServiceInfo deviceCloudServiceInfo, List<DeviceCloudServiceInfo> deviceCloudServiceInfos) {
        Intent intent = new Intent(context, CloudDetailActivityCM.class);
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", (ArrayList) deviceCloudServiceInfos);
        intent.putExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO", deviceCloudServiceInfo);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPresenter.parseIntent(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The snapshot path is built from the user name and the presenter's mDeviceId, so the
        // intent must already be parsed when this runs.
        File image = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(),
                mPresenter.mDeviceId));
        String sign = "";
        // Using the file's modification time as the Glide signature makes a newer snapshot at the
        // same path bypass the cached image.
        if (image.exists()) {
            sign = sign + image.lastModified();
        }
        // Keeps the current drawable while loading and shows the living-room picture if the file
        // cannot be loaded.
        Glide.with(UlifeplusApp.app).load(image.getAbsolutePath())
                .placeholder(mCloudDetailPlayImage.getDrawable())
                .signature(new StringSignature(sign))// 签名
                .crossFade(100).error(R.drawable.pic_living_room)
                .into(mCloudDetailPlayImage);

        // In this class hasPurchase is set in handleIntent for cloud-service devices, so devices
        // without the service never request records.
        if (mPresenter.hasPurchase) {
            mPresenter.getAllCloudSetMenuRecord();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pending scroll messages reach into the recycler view, so they are dropped before the
        // activity is destroyed.
        mHandler.removeMessages(SCROLL_MSG);
        super.onDestroy();
    }

    @Override
    public void initRecyclerView(List<CloudSetMenuInfo> cloudSetMenuInfos) {
        // A non-empty list builds a new adapter, snap helper and touch listener and starts the
        // scroll loop; an empty list only empties an adapter that already exists, leaving the
        // panel visible, and does nothing when there is none.
        if (cloudSetMenuInfos.size() > 0) {
            mRlCloudServiceInfo.setVisibility(View.VISIBLE);
            CloudDetailDelegate cloudDetailDelegate = new CloudDetailDelegate();
            mMultiItemTypeAdapter = new MultiItemTypeAdapter(this, cloudSetMenuInfos);
            mMultiItemTypeAdapter.addItemViewDelegate(cloudDetailDelegate);
            mRecyclerViewDetail.setLayoutManager(new ScrollLinearLayoutManger(this, 1, false));
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerViewDetail);
            mRecyclerViewDetail.setAdapter(mMultiItemTypeAdapter);
            mRecyclerViewDetail.addOnItemTouchListener(onItemTouchListener);
            mHandler.sendEmptyMessageDelayed(SCROLL_MSG,2000);
        } else if (mMultiItemTypeAdapter != null) {
            mMultiItemTypeAdapter.getDatas().clear();
            mMultiItemTypeAdapter.getDatas().addAll(cloudSetMenuInfos);
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.btn_cloud_detail, R.id.rl_cloud_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cloud_detail: {
                // Status 7 opens the presenter's device-list dialog when it returns one; statuses
                // 0, -1 and 1 open the package screen for this device; any other status, and any
                // click on rl_cloud_detail, does nothing.
                if (mStatus == 7) {
                    Dialog deviceListDialog = mPresenter.getDeviceListDialog();
                    if (deviceListDialog != null) {
                        deviceListDialog.show();
                    }
                } else if (mStatus == 0 || mStatus == -1 || mStatus == 1) {
                    CloudPackageActivityCM.startActivity(this, mPresenter.mDeviceId);
                }
            }
            break;


        }
    }

    @Override
    public void handleIntent(String serviceStatus, boolean isCloudService, DeviceCloudServiceInfo deviceCloudServiceInfo) {
        // A status string that is not a decimal integer throws NumberFormatException here.
        int status = Integer.parseInt(serviceStatus);
        mStatus = status;
        // The status is stored even without cloud service, so status -1 with isCloudService false
        // shows the purchase label, and a click opens the package screen.
        if (!isCloudService) {
            mBtnCloudDetail.setText(R.string.service_purches);
            mRlCloudDetail.setClickable(false);
        } else {
            mPresenter.hasPurchase = true;
            // Statuses 0 and 1 both get the device name as title, an unclickable row and the renew
            // label; statuses other than 0, 1 and 7 keep the layout's defaults.
            switch (status) {
                case 0:
                    mTextTitle.setText(deviceCloudServiceInfo.getDeviceName());
                    mRlCloudDetail.setClickable(false);
                    mBtnCloudDetail.setText(R.string.service_renew);
                    break;
                case 1:
                    mRlCloudDetail.setClickable(false);
                    mBtnCloudDetail.setText(R.string.service_renew);
                    mTextTitle.setText(deviceCloudServiceInfo.getDeviceName());
                    break;
                // Status 7 leaves the row's clickability unchanged and labels the button for
                // transfer, which onViewClicked turns into the device-list dialog.
                case 7:
                    mTextTitle.setText(R.string.old_device);
                    mBtnCloudDetail.setText(R.string.setvice_Transfer);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloud_detail_activity;
    }

    private RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            final int act = MotionEventCompat.getActionMasked(e);
            // A press stops the auto-scroll so it does not fight the user's drag; releasing the
            // finger restarts it after 1000 ms.
            if(act==MotionEvent.ACTION_DOWN){
                mHandler.removeMessages(SCROLL_MSG);
            }else if(e.getAction()==MotionEvent.ACTION_UP){
                mHandler.sendEmptyMessageDelayed(SCROLL_MSG,1000);
            }

            // Returning false never takes over the gesture, so the recycler view still handles the
            // user's scroll itself.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };
}
