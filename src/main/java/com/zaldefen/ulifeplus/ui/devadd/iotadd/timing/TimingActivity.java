/*
 * Lists a device's timing plans and opens the plan editor, either to add a new plan or to edit a
 * tapped one. Each onResume asks the presenter for the plans. The presenter later calls
 * showTimings, which stores the list and installs a fresh adapter. A tap reads that stored list by
 * position and passes the plan's time, execution rule and switch value to AddTimingActivity,
 * together with the presenter's device id.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.timing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.TimingInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.adapter.TimingAdapter;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.addtiming.AddTimingActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.timing.contract.TimingView;

import java.util.ArrayList;
import java.util.List;

public class TimingActivity extends BaseActivity<TimingPresenter> implements AdapterView.OnItemClickListener, TimingView {


    @BindView(R.id.lv_timing)
    ListView lvTiming;
    @BindView(R.id.ll_list_empty)
    View view;

    @BindView(R.id.text_title)
    TextView mTvTitle;

    /**
     * Holds the list last passed to showTimings. onItemClick indexes it by list position, so it
     * must stay the same list the current adapter shows.
     */
    List<TimingInfo> timingInfos;


    /**
     * Launches this screen with the device id under "EXTRA_DEVICE_ID", the same key onItemClick
     * uses when it passes the id on to the editor.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, TimingActivity.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTitle.setText("定时计划");

        // The empty view shows while the adapter is null or empty, so it is visible until a
        // non-empty result arrives.
        lvTiming.setEmptyView(view);

        lvTiming.setOnItemClickListener(this);

    }

    @Override
    public void showTimings(List<TimingInfo> dataList) {
        this.timingInfos = dataList;
        // A new adapter is built for every result, so the whole list is rebuilt rather than
        // updated in place.
        TimingAdapter adapter = new TimingAdapter(this, dataList);
        lvTiming.setAdapter(adapter);
    }

    @OnClick(R.id.btn_add_timing)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_timing:
                AddTimingActivity.start(this, mPresenter.mDeviceId);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddTimingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", mPresenter.mDeviceId);
        TimingInfo info = timingInfos.get(position);
        intent.putExtra("time", info.time);
        List<Integer> executionRule = info.executionRule;
        // The rule is copied into an ArrayList because putIntegerArrayListExtra accepts only
        // ArrayList<Integer>, not any List.
        ArrayList<Integer> arr = new ArrayList<>();
        for (Integer integer : executionRule) {
            arr.add(integer);
        }
        intent.putIntegerArrayListExtra("executionRule", arr);
        intent.putExtra("deviceSwitch", info.deviceSwitch);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every return to this screen, so plans added or edited in
        // AddTimingActivity appear once the device answers.
        mPresenter.checkParams(0, 1);
    }
}
