/*
 * Shows the device list: a pull-to-refresh list seeded from DeviceManager, with rows drawn by
 * per-type delegates, a search bar on top and a first-run guide gated by a stored flag. The
 * presenter answers through the contract callbacks, which restyle the search bar and status bar
 * for empty or non-empty results, append devices and apply online flags. Taps route to play,
 * cloud, playback, settings and add-device screens by device type, support flags and per-device
 * preferences. One shared Handler runs the offline-dialog timeout, a self-reposting refresh
 * runnable and a 10-second keep-alive loop for type-6 devices.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.api.domain.DeviceStatus;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.delagate.CloudIpcDelegate;
import com.zaldefen.ulifeplus.adapter.delagate.NvrDelagate;
import com.zaldefen.ulifeplus.adapter.delagate.VrDelagate;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFStoragePlayActivity;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceRecordActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.views.DevRenameDialog;
import com.zaldefen.ulifeplus.views.SearchDialog;

import java.util.HashMap;
import java.util.List;

/**
 * @描述: 设备列表
 */
public class DevListFragment extends BaseFragment<DevListPresenter> implements DevListContract.View {


    /**
     * 设备列表
     */
    @BindView(R.id.id_lr)
    LRecyclerView mIdLr;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.v_search)
    View mVSearch;
    MultiItemTypeAdapter mMultiItemTypeAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Shared by the offline-dialog timeout, refreshRun and keepAliveRun; onDestroy removes the
     * pending keepAliveRun from it.
     */
    public Handler mHandler = new Handler();
    MainActivity mainActivity;
    DevRenameDialog mDialog;
    Dialog offlineDialog;

    /**
     * Uid of the device whose offline dialog is showing; checkDeviceOnline compares it to decide
     * whether an online report may close the dialog, and the dismiss listener clears it.
     */
    String showDeviceId;

    HashMap<String, Boolean> oldDeviceMap;


    @Override
    protected void getIntentExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev_list;
    }

    @Override
    protected void initEventAndData() {
        // The cast requires the host to be MainActivity; initGuide later calls showGuide on it.
        mainActivity = (MainActivity) getActivity();
        // Pushes the search bar down by the status bar height so it is not drawn under the status
        // bar, which fullScreen lets the layout extend beneath.
        int height= StatusBarUtil.getStatusBarHeight(mainActivity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlSearch.getLayoutParams();
        params.topMargin=height;
        mLlSearch.setLayoutParams(params);
        // The adapters must exist before onResume runs initGuide, which notifies
        // mLRecyclerViewAdapter and swaps the layout manager.
        initRecyclerViewAndAdapter();
        mLlSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the guide flag, which defaults to true so the guide shows until cleared, and applies
     * it: while shown, vertical scrolling is locked, mVSearch is visible and the activity shows
     * its guide; once cleared, data is requested from the presenter. Runs on every resume and
     * again after the guide's confirm button.
     */
    public void initGuide() {
        final boolean isShow = SharedPreferencesUtil.getBoolean("IS_SHOW_ADD_GUIDE", true);
        // Replaces the manager set in initRecyclerViewAndAdapter; isShow is captured once, so the
        // scroll lock only changes when initGuide runs again.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return !isShow;
            }
        };
        mIdLr.setLayoutManager(linearLayoutManager);
        mVSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mainActivity.showGuide(isShow);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        if (!isShow) {
            mPresenter.refreshLoadData();
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment becomes visible after being hidden.
        if (!hidden) {
            mPresenter.refreshLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initGuide();
    }

    /**
     * The null check lets this be called before initEventAndData has built the wrapper adapter.
     */
    @Override
    public void notifyDataSet() {
        if (mLRecyclerViewAdapter != null) mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化 列表
     */
    protected void initRecyclerViewAndAdapter() {
        // Seeds the adapter with DeviceManager's current devices before any presenter reply
        // arrives.
        List<Device> list = DeviceManager.getInstance().getDeviceList();
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(mActivity, list);
        // onItemClick treats position 0 as this head row and subtracts one to get a data index.
        mMultiItemTypeAdapter.setHeadView(R.layout.dev_list_head);
        //  添加摄像机
        mMultiItemTypeAdapter.addItemViewDelegate(getCloudIpcDelegate());
        // VR
        mMultiItemTypeAdapter.addItemViewDelegate(getVrDelagate());
        // NVR
        mMultiItemTypeAdapter.addItemViewDelegate(new NvrDelagate());

        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 3 maps to data index 2; the bounds check drops taps on the head row
                // (index -1) and positions past the data.
                int index = position - 1;
                if (index >= 0 && index < mMultiItemTypeAdapter.getDatas().size()) {
                    Device device = (Device) mMultiItemTypeAdapter.getDatas().get(index);
                    // Called before the type switch, so it also runs for device types that have no
                    // action.
                    device.refreshFrequencyOfUse();
                    // Type 1 opens live play when online, or when offline but deviceStatus is 2,
                    // else toasts dev_off_line; types 4 and 3 open VR play with mode 0 and 1,
                    // passing the platform online flag; any other type does nothing.
                    switch (device.deviceType) {
                        case 1:
                            if (device.isOnline) {
                                // 跳转设备直播页面
                                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                            } else {
                                if (device.deviceStatus==2){
                                    PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                                }else{
                                    showToast(R.string.dev_off_line);
                                }
                            }
                            break;
                        case 4:
                            VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 0,device.isPlatDevOnline());
                            break;
                        case 3:
                            VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 1,device.isPlatDevOnline());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onViewClick(View view, int position) {
                switch (view.getId()) {
                    // Both add buttons lead to device-type selection.
                    case R.id.btn_add:
                    case R.id.iv_main_add_device:
                        readyGo(SelectDevTypeActivityCM.class);
                        break;
                    case R.id.btn_know:
                        // Stores the guide as seen, then reruns initGuide to unlock scrolling,
                        // hide the overlay and load data.
                        SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
                        initGuide();
                        break;
                    case R.id.ll_ai:
                        FaceRecordActivity.startActivity(mActivity);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // LRecyclerViewAdapter wraps the multi-type adapter to provide pull-refresh, so change
        // notifications go to this wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mMultiItemTypeAdapter);
        mIdLr.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.shape_common_list_divider));
        mIdLr.addItemDecoration(itemDecoration);
        // Pull refresh on and load-more off: the whole list comes from refreshLoadData, and
        // refreshComplete in the contract callbacks ends the spinner.
        mIdLr.setNestedScrollingEnabled(false);
        mIdLr.setAdapter(mLRecyclerViewAdapter);
        mIdLr.setPullRefreshEnabled(true);
        mIdLr.setLoadMoreEnabled(false);
        mIdLr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshLoadData();
            }
        });
    }

    /**
     * Builds the VR row delegate whose buttons open cloud recording, settings or local playback
     * for the tapped device.
     */
    protected VrDelagate getVrDelagate() {
        VrDelagate vrDelagate = new VrDelagate();
        vrDelagate.setOnClickListener(new VrDelagate.OnClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                // An empty, non-null manager list triggers a list refresh instead of indexing the
                // adapter; a null list falls through to the lookup.
                if (deviceList != null && deviceList.size() == 0) {
                    mIdLr.refresh();
                    return;
                }
                // Here position is used directly as the index into the adapter data.
                Device device = (Device) mMultiItemTypeAdapter.getDatas().get(position);

                device.refreshFrequencyOfUse();
                switch (view.getId()) {
                    case R.id.ll_cloud:
                        // Cloud and TF actions proceed only when verifyStoragePermissions returns
                        // true; otherwise the tap is dropped.
                        if (!PermissionUtil.verifyStoragePermissions(getActivity())) {
                            return;
                        }
                        // 云录像
                        CloudPlayTimeLineActivity.startActivity(mActivity, device.deviceUid);
                        break;
                    case R.id.ll_setting:
                        //设备设置
                        DevSettingActivityCM.startActivity(mActivity, device.deviceUid);
                        break;
                    case R.id.ll_tf:
                        if (!PermissionUtil.verifyStoragePermissions(getActivity())) {
                            return;
                        }
                        //回放
                        if (device.isSupportTF) {
                            TFStoragePlayActivity.startActivity(mActivity, device.deviceUid);
                        } else if (device.isSupportOldTF) {
                            BackPlayDatesActivityCM.start(mActivity, device.deviceUid);
                        }
                        break;
                }
            }
        });
        return vrDelagate;
    }

    /**
     * Builds the camera row delegate for play, cloud, settings and TF buttons, with extra branches
     * for type 6 driven by a per-device all-day recording preference.
     */
    protected CloudIpcDelegate getCloudIpcDelegate() {
        CloudIpcDelegate readDelegate = new CloudIpcDelegate();
        readDelegate.setOnClickListener(new CloudIpcDelegate.OnClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                Device device = (Device) mMultiItemTypeAdapter.getDatas().get(position);
                device.refreshFrequencyOfUse();
                switch (view.getId()) {
                    case R.id.img_dev_pic:
                    case R.id.ibtn_play:
                        // Key is uid plus ".IS_LOW_POWER", e.g. "abc.IS_LOW_POWER"; when true, an
                        // offline device still opens live play instead of toasting dev_off_line.
                        boolean voice = SharedPreferencesUtil.getBoolean(device.deviceUid + ".IS_LOW_POWER", false);
                        if (device.isOnline) {
                            PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                        } else if (!device.isOnline && voice) {
                            PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                        } else {
                            showToast(R.string.dev_off_line);
                        }
                        break;
                    case R.id.ll_cloud:
                        if (!PermissionUtil.verifyStoragePermissions(getActivity())) {
                            return;
                        }
                        //云录像
                        if (device.deviceType == 6){
                            Boolean recordAllDay=SharedPreferencesUtil.getBoolean(device.deviceUid+ "RECORD_ALL_DAY",false);
                            if (recordAllDay){
                                CloudPlayTimeLineActivity.startActivity(mActivity, device.deviceUid);
                            }else{
                                BellMessageActivityCM.startActivity(mActivity,device.deviceUid,0,false,0);
                            }
                        }else{
                            CloudPlayTimeLineActivity.startActivity(mActivity, device.deviceUid);
                        }
                        break;
                    case R.id.ll_setting:
                        //设备设置
                        DevSettingActivityCM.startActivity(mActivity, device.deviceUid);
                        break;
                    case R.id.ll_tf:
                        if (!PermissionUtil.verifyStoragePermissions(getActivity())) {
                            return;
                        }
                        //回放
                        if (device.deviceType == 6){
                            if (device.isSupportTF){
                                Boolean recordAllDay=SharedPreferencesUtil.getBoolean(device.deviceUid+ "RECORD_ALL_DAY",false);
                                if (recordAllDay){
                                    CloudPlayActivityCM.startActivity(mActivity, device.deviceUid, 0,
                                            2,  1, false,
                                            true, -1L);
                                }else{
                                    BellMessageActivityCM.startActivity(mActivity,device.deviceUid,0,
                                            false,1);
                                }
                            }else{
                                if (device.isSupportOldTF) {
                                    BackPlayDatesActivityCM.start(mActivity, device.deviceUid);
                                }
                            }
                        }else{
                            // Other types: isSupportTF opens CloudPlayActivityCM with the same
                            // fixed arguments as the type-6 all-day case, else old date playback
                            // if isSupportOldTF.
                            if (device.isSupportTF) {
                                CloudPlayActivityCM.startActivity(mActivity, device.deviceUid, 0,
                                        2,  1, false,
                                        true, -1L);
                            } else if (device.isSupportOldTF) {
                                BackPlayDatesActivityCM.start(mActivity, device.deviceUid);
                            }
                        }
                        break;
                }
            }
        });
        return readDelegate;
    }


    /**
     * Search opens only once the guide flag is false, matching the scroll lock in initGuide.
     */
    @OnClick(R.id.ll_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                if(!SharedPreferencesUtil.getBoolean("IS_SHOW_ADD_GUIDE", true)){
                    SearchDialog searchDialog=new SearchDialog();
                    searchDialog.show(((FragmentActivity)mActivity).getSupportFragmentManager(),
                            searchDialog.getClass().getSimpleName());
                }

                break;
        }
    }


    /**
     * From Lollipop on, lets content draw under a light-icon status bar and colors the bar
     * transparent when enable is true or mine_background otherwise; on KitKat only the
     * translucent-status flag is set and enable is ignored; below KitKat nothing changes.
     */
    private void fullScreen(Activity activity, boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (enable) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(getResources().getColor(R.color.mine_background));
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    // DevListContract.View
    @Override
    public void showRequestDeviceListView(boolean isSucc, List<Device> deviceList) {
        // Ends the pull-refresh spinner for every reply, before the guide and null checks.
        mIdLr.refreshComplete(0);
        boolean isGuideShow = SharedPreferencesUtil.getBoolean("IS_SHOW_ADD_GUIDE", true);
        // Layout and data change only when a list arrived and the guide is dismissed, so the
        // guide's layout is left alone.
        if (mIdLr != null && deviceList != null && !isGuideShow) {
            if (isSucc) {
                // Empty list: the list sits flush at the top under a transparent search bar with
                // white hint and icon, and the status bar turns transparent.
                if (deviceList.size() == 0) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIdLr.getLayoutParams();
                    params.topMargin=0;
                    mIdLr.setLayoutParams(params);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mLlSearch.setBackground(getResources().getDrawable(R.drawable.transparent));
                    mTvSearch.setHintTextColor(mActivity.getResources().getColor(R.color.white));
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_search_for_cammer_w);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvSearch.setCompoundDrawables(drawable,null,null,null);
                    mTvSearch.setBackground(getResources().getDrawable(R.drawable.round_search_grey));
                    fullScreen(mActivity, true);
                } else {
                    // Non-empty list: the list starts below the search bar's measured height,
                    // which is 0 if the bar has not been laid out yet, with a grey hint and icon
                    // on a white field and a mine_background status bar.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIdLr.getLayoutParams();
                    params.topMargin=mLlSearch.getHeight();
                    mIdLr.setLayoutParams(params);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mTvSearch.setHintTextColor(mActivity.getResources().getColor(R.color._999999));
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_search_for_cammer_g);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvSearch.setCompoundDrawables(drawable,null,null,null);
                    mTvSearch.setBackground(getResources().getDrawable(R.drawable.round_search_white));
                    mLlSearch.setBackground(getResources().getDrawable(R.color.mine_background));
                    fullScreen(mActivity, false);
                }
                mMultiItemTypeAdapter.addAll(deviceList);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }else{
                // A failed reply leaves the data untouched and only resets the list's top margin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIdLr.getLayoutParams();
                params.topMargin=0;
                mIdLr.setLayoutParams(params);
            }
        }
    }

    @Override
    public void updateDataSet(List<Device> list) {
        if (mMultiItemTypeAdapter != null && list != null) {
            mMultiItemTypeAdapter.addAll(list);
            // Passes the appended count to refreshComplete, whereas showRequestDeviceListView
            // always passes 0.
            mIdLr.refreshComplete(list.size());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBatterly(String uuid, int charging, int battery) {

    }

    /**
     * Applies platform status reports in order and redraws once at the end. Example: reports [A:0,
     * B:1] mark A offline and open A's dialog (showDeviceId = A), then mark B online; B's id
     * differs from A, so the dialog stays open.
     */
    @Override
    public void checkDeviceOnline(List<DeviceStatus> deviceList) {
        if (deviceList == null) return;
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceStatus status = deviceList.get(i);
            // Ids with no matching device skip the flag update and the dialog, but a non-zero
            // status can still close a dialog whose id matches.
            Device device = DeviceManager.getInstance().findDeviceById(status.deviceId);
            if(device!=null){
                // Status 1 sets online; any other value sets offline. Both the platform flag, read
                // by VR rows, and the general flag, read by play taps, follow the same report.
                device.setPlatDevOnline(status.deviceStatus==1);
                device.setOnline(status.deviceStatus == 1);
            }
            if (status.deviceStatus == 0) {
                if(device != null){
                    // Several status-0 reports in one batch replace each other's dialog, leaving
                    // only the last device's dialog.
                    showOfflineDialog(device.deviceUid, device.deviceName);
                }
            }else {
                if (offlineDialog != null && offlineDialog.isShowing() && TextUtils.equals(status.deviceId,showDeviceId)){
                    offlineDialog.dismiss();
                }
            }
        }
        // One redraw for the whole batch.
        if (mLRecyclerViewAdapter != null) mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a non-cancellable offline dialog for one device, replacing any current one and closing
     * it after 3 s if it is still current; nothing happens when the activity is not in the
     * foreground.
     */
    void showOfflineDialog(String uuid, String devName) {
        if(!BaseActivity.isForeground(mActivity)) return;
        // Dismissing the old dialog fires its listener while it is still current, which clears
        // showDeviceId; the new id is set only afterwards so the new dialog keeps it.
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
            offlineDialog = null;
        }
        showDeviceId = uuid;
        offlineDialog = new Dialog(mActivity, R.style.Dialog_FS);
        // Back and outside taps do nothing; only the ok button, a replacement, a matching online
        // report or the timer close it.
        offlineDialog.setCancelable(false);
        offlineDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(mActivity, R.layout.dialog_n_nor, null);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(String.format(getResources().getString(R.string.device_is_offline), devName));

        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setText(R.string.device_is_offline_tip);

        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText(R.string.i_know);
        offlineDialog.setContentView(view);
        offlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check keeps a late dismissal of a replaced dialog from erasing the
                // id of the dialog now showing.
                if (offlineDialog == null || offlineDialog == dialog) {
                    showDeviceId=null;
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offlineDialog != null) {
                    offlineDialog.dismiss();
                    offlineDialog = null;
                }
            }
        });
        offlineDialog.show();
        final Dialog shownDialog = offlineDialog;
        // Fires after 3000 ms and closes the dialog shown here only if it is still the current
        // offlineDialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Also does nothing once the activity is finishing.
                if (mainActivity != null && !mainActivity.isFinishing() && offlineDialog != null
                        && offlineDialog == shownDialog) {
                    offlineDialog.dismiss();
                    offlineDialog = null;
                }
            }
        }, 3 * 1000);
    }

    /**
     * Creates the rename dialog once and reuses it, loading the device's uid and current name on
     * each call. Confirm rejects a name already used by any device whose uid differs from the
     * dialog's devId by showing repeat_name and returning false; otherwise it sends the change to
     * the presenter and returns true.
     */
    public void updateDevName(final String uuid, String name) {
        if (mDialog == null) {
            mDialog = new DevRenameDialog(mActivity) {
                @Override
                public boolean onConfirm(String name) {
                    List<Device> list = DeviceManager.getInstance().getDeviceList();
                    for (Device d : list) {
                        // The match is exact and case-sensitive, so keeping the device's own
                        // current name passes.
                        if(!TextUtils.equals(devId, d.deviceUid) && TextUtils.equals(d.deviceName, name)){
                            DevListFragment.this.showToast(DevListFragment.this.getString(R.string.repeat_name));
                             return false;
                        }
                    }
                    mPresenter.modifyDeviceAttr(devId, name);
                    return true;
                }
            };
        }
        mDialog.setDefName(uuid, name);
        mDialog.show();
    }

    /**
     * Requests a refresh and reposts itself every refreshDelay while the activity exists; the loop
     * stops once the activity is null or destroyed.
     */
    Runnable refreshRun = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                mPresenter.refreshLoadData();
                mHandler.postDelayed(refreshRun, refreshDelay);
            }
        }
    };

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; it is read on each run, so a change takes effect at
     * the next post.
     */
    int refreshDelay = 5 * 60 * 1000;

    private Handler weatherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending keep-alive tick so the loop ends with the fragment.
        mHandler.removeCallbacks(keepAliveRun);
    }

    /**
     * Schedules keepAliveRun 10 s out unless the activity is finishing; each run calls this again,
     * forming a 10-second loop.
     */
    void keepAlive(){
        if(mActivity.isFinishing()) return;
        mHandler.postDelayed(keepAliveRun, 10 * 1000);
    }

    Runnable keepAliveRun = new Runnable() {
        @Override
        public void run() {
            if(mActivity.isFinishing()) return;
            List<Device> list = DeviceManager.getInstance().getDeviceList();
            for (int i = 0; i < list.size(); i++) {
                Device device = list.get(i);
                // Only type-6 devices get a keep-alive, sent over each one's connection with
                // argument 0.
                if(device.deviceType == 6){
                    device.getConnection().keepAlive(0);
                }
            }
            keepAlive();
        }
    };

}
