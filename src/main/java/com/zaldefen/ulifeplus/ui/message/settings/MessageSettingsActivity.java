/*
 * Screen for push-message settings. It has a system-message switch stored in SharedPreferences
 * under "SYSTEM_MESSAGE". When a user is logged in and devices exist, it also shows a per-device
 * list whose switches edit the presenter's MessagePushStatus entries. Setup reads the stored flag
 * and either hides the alarm label or asks the presenter to load devices; setDataToView, part of
 * the view contract, receives that list. The save text in the title bar writes the switch again
 * and, only for a logged-in user, asks the presenter to submit; without a login the screen closes.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.suke.widget.SwitchButton;

import java.util.List;

public class MessageSettingsActivity extends BaseActivity<MessageSettingsPresenter> implements MessageSettingsContract.View,ItemViewForSetting.OnCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_system)
    ItemViewForSetting mItemSystem;
    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;
    /**
     * Built anew on each non-empty setDataToView call; it stays null if no list ever arrives.
     */
    private SettingsRecyclerViewAdapter mAdapter;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_push);
        List<Device> deviceList = DeviceManager.getInstance()
                .getDeviceList();
        // With no logged-in user or an empty device list there is nothing to show per device, so
        // the alarm label is hidden and no load is requested.
        if (UlifeplusApp.app.userInfo == null ||deviceList.size()<=0) {
            mTvAlarm.setVisibility(View.GONE);
        }else{
            mPresenter.loadDeviceList();
        }
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        // The system switch defaults to off when nothing has been stored yet.
        boolean tf = SharedPreferencesUtil.getBoolean("SYSTEM_MESSAGE", false);
        SharedPreferencesUtil.getBoolean("ALARM_MESSAGE", true);
        mItemSystem.setChecked(tf);
        mItemSystem.setOnCheckedChangeListener(this);
    }

    @Override
    public void setDataToView(List<MessagePushStatus> deviceMessageList) {
        // A null or empty list returns early, leaving the recycler with no layout manager or
        // adapter.
        if (deviceMessageList == null || deviceMessageList.size() == 0) {
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingsRecyclerViewAdapter(this, R.layout.layout_message_setting_item, deviceMessageList);

        mAdapter.setOnItemCheckedChangeListener(new SettingsRecyclerViewAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemCheckedChanged(SwitchButton buttonView, int position, boolean isChecked) {
                // Writes into the presenter's list by adapter position, so both lists must keep
                // the same order; -1 is RecyclerView's no-position value and is skipped.
                if (mPresenter.mDeviceMessageList != null && position != -1){
                    mPresenter.mDeviceMessageList.get(position).setStatus(isChecked);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean checked) {
        // Each toggle of the system switch is saved at once, before the save text is pressed.
        switch (v.getId()) {
            case R.id.item_system:
                //系统消息通知
                SharedPreferencesUtil.putBoolean("SYSTEM_MESSAGE", checked);
                break;
        }
    }



    @OnClick(R.id.right_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // 根据开关情况，执行相应的操作
                SharedPreferencesUtil.putBoolean("SYSTEM_MESSAGE", mItemSystem.isChecked());
                // 如果是登录状态，提交后台
                if (UlifeplusApp.app.userInfo != null) {
                    // The activity does not call finish on this path, so any closing after the
                    // submission is left to the presenter.
                    mPresenter.setPushMsgOpen();
                }else{
                    finish();
                }
                break;
        }
    }
}
