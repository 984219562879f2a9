/*
 * Shows the dates that have playback recordings for one device and opens the file list for a
 * tapped date. initEventAndData sets up the title, the list adapter and its click listener, then
 * asks the presenter for dates. The presenter answers through updateDateList, or through noTFCard
 * when there is no card to read. A tap maps the row position to its ForMonth entry and passes that
 * entry's monthTime to toFileTypePage, which checks storage permission before starting
 * FileListActivity with the presenter's device id.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.backplay.filelist.FileListActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.PermissionUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * SD回放日期选择界面
 */
public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter> implements BackPlayDatesContract.View, OnItemClickListener {

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.right_img)
    ImageView rightImg;

    @BindView(R.id.text_title)
    TextView textTitle;

    /**
     * 日期列表View
     */
    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;
    private CommonAdapter<FileForMonth.ForMonth> mDatesAdpter;
    private LRecyclerViewAdapter mDatesViewAdpter;

    @BindView(R.id.view_stub_no_tf)
    ViewStub mStubNoTf;
    View svNoTfView;
    @BindView(R.id.tv_no_file)
    TextView mTvNoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rightImg.setVisibility(View.GONE);
        textTitle.setText(R.string.back_play_title);

        // The adapter starts with no data; rows only arrive later, through updateData in
        // updateDateList.
        mDatesAdpter = new CommonAdapter<FileForMonth.ForMonth>(this, R.layout.item_file_dates, null) {

            @Override
            protected void convert(ViewHolder holder, FileForMonth.ForMonth data, int position) {

                // monthTime is parsed as yyyyMMdd and shown as yyyy/MM/dd, so an eight-digit day
                // string gains slashes between year, month and day.
                holder.setText(R.id.tv_date, DateUtils.dateToStr(DateUtils.strToDate(data.monthTime, new SimpleDateFormat("yyyyMMdd")),
                        new SimpleDateFormat("yyyy/MM/dd")));

            }
        };

        mDatesViewAdpter = new LRecyclerViewAdapter(mDatesAdpter);
        lrvView.setAdapter(mDatesViewAdpter);
        // Pull refresh and load more are both off, so the list only changes through
        // updateDateList.
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));

        mDatesViewAdpter.setOnItemClickListener(this);
        // Runs last, after the adapter and click listener exist, so an immediate answer from the
        // presenter has a list to fill.
        mPresenter.getDateList();
    }

    @Override
    public void noTFCard() {

        // Inflating replaces the stub with its layout, and sv_no_tf is then found from the
        // activity. Its confirm button and divider are hidden and its background made transparent,
        // so only the notice shows.
        mStubNoTf.inflate();
        svNoTfView = findViewById(R.id.sv_no_tf);
        svNoTfView.findViewById(R.id.tv_no_sd_sure_btn).setVisibility(View.INVISIBLE);
        svNoTfView.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
        svNoTfView.findViewById(R.id.ll_sd).setBackgroundColor(getResources().getColor(R.color.transparent));
        svNoTfView.setVisibility(View.VISIBLE);

    }

    @Override
    public void updateDateList(List<FileForMonth.ForMonth> datas) {
        // The no-file text shows for a null or empty list and is hidden otherwise; this happens
        // before the adapter gets the new list and redraws.
        mTvNoFile.setVisibility(datas == null || datas.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        mDatesAdpter.updateData(datas);
        mDatesViewAdpter.notifyDataSetChanged();
    }

    @Override
    public void toFileTypePage(String fileDay) {
        // If the permission check returns false, the file list is not opened on this call.
        if (!PermissionUtil.verifyStoragePermissions(this))
            return;
        FileListActivity.startActivity(0, fileDay, mPresenter.mDeviceId, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes straight into the adapter's data list, the same list that
        // updateDateList last set.
        FileForMonth.ForMonth data = mDatesAdpter.getDatas().get(position);
        toFileTypePage(data.monthTime);
    }

    public static void start(Activity activity, String devID) {
        Intent in = new Intent(activity, BackPlayDatesActivityCM.class);
        in.putExtra("EXTRA_DEVICE_ID", devID);
        activity.startActivity(in);
    }
}
