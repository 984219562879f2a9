/*
 * Lets the user pick one recognized-face record to merge with, and returns it to the caller. On
 * start it asks the presenter for the relation list. The presenter answers through
 * setRelationToView, which fills the spinner. A spinner selection or a choice in the bottom dialog
 * calls filtrate(String), which resets paging and requests the first page from the presenter.
 * Pages come back through setAIDataToView and are either replacing or appending, depending on
 * loadMore. Scrolling to the bottom asks for the next page. Tapping a row shows the confirm bar,
 * and the merge button returns the tapped record with RESULT_OK.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择合并人脸页面
 */
public class FaceCombineActivity extends BaseActivity<FaceCombinePresenter> implements FaceCombineContact.View {
    @BindView(R.id.lrv_ai_list)
    GosSwipeMenuRecyclerView lrv_ai_list;
    /**
     * Created on the first data delivery in setAIDataToView and reused afterwards. Before that
     * first delivery it is null.
     */
    AIListAdapter aiListAdapter;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    /**
     * The last tapped record. While it is null, the merge button does nothing.
     */
    AIRecord aiRecord;
    /**
     * All records loaded so far across pages. A fresh query clears it and a load-more appends to
     * it.
     */
    List<AIRecord> aiRecordList;
    /**
     * Written only by filtrate(int), to remember the last numeric type filtered on.
     */
    int currentType = 0;
    int currentPosition = 0;
    private ArrayAdapter<String> adapter = null;
    @BindView(R.id.spi_type)
    Spinner spi_type;
    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    Dialog relation_dialog;

    /**
     * The relation the list is filtered by. An empty value means all, so requests use the days
     * window instead of passing -1.
     */
    String currentRelation;
    String[] relationStr;
    View currentSelectView;
    /**
     * 拉取日志的天数
     */
    int days = 7;
    /**
     * Paging offset and page size. Each load-more advances start by num, so after two load-mores
     * start is 40 and the request covers items 40 to 59.
     */
    int start = 0;
    int num = 20;
    /**
     * Tells the next setAIDataToView call whether to append the page (true) or replace the list
     * (false).
     */
    boolean loadMore = false;

    /**
     * Opens FaceCombineActivityCM rather than this class, and passes no device id. Both overloads
     * use request code 0 and expect a result.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FaceCombineActivityCM.class);
        activity.startActivityForResult(intent, 0);
    }
    /**
     * Passes the device id under the EXTRA_DEVICE_ID key.
     */
    public static void startActivity(Activity activity,String deviceId) {
        Intent intent = new Intent(activity, FaceCombineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, 0);
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads the next page only when scrolling has stopped, the list cannot scroll further
            // down (direction 1), and at least one record is loaded. The empty check keeps an
            // empty first page from starting paging. start is advanced before the request: 0
            // becomes 20 with num 20. An empty relation uses the 7-day window; a specific relation
            // passes -1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (!ViewCompat.canScrollVertically(recyclerView, 1)) &&
                    mPresenter != null && aiRecordList.size() > 0) {
                loadMore = true;
                start = start + num;
                mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, TextUtils.isEmpty(currentRelation) ? days : -1, start, num);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_combine;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(getString(R.string.select_combine));
        lrv_ai_list.setLongPressDragEnabled(false);
        lrv_ai_list.setLayoutManager(new LinearLayoutManager(this));
        lrv_ai_list.setHasFixedSize(true);
        lrv_ai_list.addOnScrollListener(mScrollListener);
        // Only requests relations. The spinner is filled later, when the presenter calls
        // setRelationToView.
        mPresenter.getRelationList(mPresenter.mDeviceId);
        aiRecordList = new ArrayList<>();
    }
    /**
     * Returns a new list, so callers can change it without touching aiRecordList. Type -1 copies
     * all records. Any other value keeps only records whose aiFace.relation equals the boxed int
     * type.
     */
    public List<AIRecord> filtrate(int type){
        if (this.aiRecordList == null) {
            this.aiRecordList = new ArrayList<>();
        }
        this.currentType = type;
        if (type == -1) {
            List<AIRecord> records = new ArrayList<>();
            records.addAll(this.aiRecordList);
            return records;
        }
        List<AIRecord> records = new ArrayList<>();
        for (int i = 0; i < this.aiRecordList.size(); i++) {
            AIRecord aiRecord = this.aiRecordList.get(i);
            if (aiRecord.aiFace.relation.equals(type)) {
                records.add(aiRecord);
            }
        }
        return records;
    }
    @Override
    public void setRelationToView(String[] relation){
        initSpinner(relation);
    }


    /**
     * Starts a fresh query. Paging resets to offset 0 and replace mode. The localized "all" label
     * becomes an empty relation, which requests the last 7 days, while a named relation passes -1
     * for days.
     */
    public void filtrate(String relation){
        start = 0;
        loadMore = false;
        if(getString(R.string.all).equals(relation)){
            currentRelation = "";
        }else{
            currentRelation = relation;
        }
        if(!TextUtils.isEmpty(currentRelation))
            mPresenter.getEveryBody(mPresenter.mDeviceId,currentRelation,-1, start, num);
        else
            mPresenter.getEveryBody(mPresenter.mDeviceId,currentRelation,days, start, num);
    }
    /**
     * Makes the first value the current relation, but does not request data itself. A null or
     * empty array hides the spinner, leaves the adapter null and keeps currentRelation as it was.
     */
    void initSpinner(String[] values){
        relationStr = values;
        if(values!=null && values.length > 0)
            currentRelation = values[0];
        if (adapter != null) {
            adapter = null;
        }
        if (values != null && values.length > 0) {
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spi_type.setAdapter(adapter);
            spi_type.setOnItemSelectedListener(new SpinnerSelectedListener());
            spi_type.setVisibility(View.VISIBLE);
        } else {
            spi_type.setVisibility(View.GONE);
        }

    }

    @Override
    public void setAIDataToView(List<AIRecord> aiRecordList){
        // In replace mode the old records are cleared first. On the first delivery the adapter
        // gets the delivered page list itself; later deliveries refresh it with the accumulated
        // list.
        if(!loadMore)
            this.aiRecordList.clear();
        this.aiRecordList.addAll(aiRecordList);
        if (aiListAdapter == null) {
            aiListAdapter = new AIListAdapter(aiRecordList, this);
            aiListAdapter.setOnItemClickListener(onItemClickListener);
            lrv_ai_list.setAdapter(aiListAdapter);
        } else {
            aiListAdapter.refreshData(this.aiRecordList);
        }
    }


    @OnClick({R.id.btn_merge, R.id.btn_cancel, R.id.ll_relation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_merge:
                // The tapped record goes back under the AI_RECORD key with RESULT_OK, and the
                // screen closes. With no tapped record, the click is ignored.
                if (aiRecord != null) {
                    Intent intent = new Intent();
                    intent.putExtra("AI_RECORD", aiRecord);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case R.id.btn_cancel:
                // Setting the index to -1 removes the row highlight and hides the confirm bar.
                // aiRecord still holds the last tapped record.
                aiListAdapter.itemSelected = -1;
                aiListAdapter.notifyDataSetChanged();
                ll_sure.setVisibility(View.GONE);
                break;
            case R.id.ll_relation:
                showBottomDialog();
                break;
        }
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position indexes the same array that was given to the adapter in
            // initSpinner.
            String item = (String) adapter.getItem(position);
            filtrate(item);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
            // Shows the confirm bar, remembers the tapped record and marks its position so the
            // adapter can highlight it. notifyDataSetChanged redraws every row so the previous
            // highlight goes away.
            ll_sure.setVisibility(View.VISIBLE);
            aiRecord = aiListAdapter.getItem(position);
            currentSelectView = view;
            aiListAdapter.itemSelected = position;
            aiListAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        @Override
        public void onViewClick(View view, int position) {

        }
    };

    @Override
    public void setDataToView(List<PushMessage> messageDataList) {

    }
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadMore = false;
            start = 0;
            // The tapped label's text becomes the relation and is shown as is, including the "all"
            // label. filtrate then maps that label to an empty relation and resets paging again.
            currentRelation = ((TextView)v).getText().toString();
            tv_relation.setText(currentRelation);
            filtrate(currentRelation);
            relation_dialog.dismiss();
        }
    };

    private void showBottomDialog() {
        // A new dialog is built on each open, anchored to the bottom of the screen at full width.
        relation_dialog = new Dialog(this, R.style.DialogTheme);

        View view = View.inflate(this, R.layout.choose_relation_dialog, null);
        relation_dialog.setContentView(view);

        Window window = relation_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        relation_dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relation_dialog.dismiss();
            }
        });
        LinearLayout sllDialog = (LinearLayout) relation_dialog.findViewById(R.id.ll_relation);
        LinearLayout sllDialog2 = (LinearLayout) relation_dialog.findViewById(R.id.ll_relation2);
        // Child 0 of the first row is always "all", and child i shows relationStr[i-1]. Children
        // with no matching value keep their layout text and stay clickable.
        for(int i=0;i<sllDialog.getChildCount();i++){
            TextView tv = (TextView) sllDialog.getChildAt(i);
            tv.setOnClickListener(dialogClickListener);
            if(i==0)
                tv.setText(getString(R.string.all));
            else if(relationStr!=null && relationStr.length > i - 1)
                tv.setText(relationStr[i-1]);

        }
        for(int i=0;i<sllDialog2.getChildCount();i++){
            TextView tv = (TextView) sllDialog2.getChildAt(i);
            tv.setOnClickListener(dialogClickListener);
            // The second row continues at relationStr[3] and hides any child with no value. With
            // five relations and a four-label first row, it shows entries 3 and 4.
            if(relationStr!=null && relationStr.length > 3 + i)
                tv.setText(relationStr[3+i]);
            else
                tv.setVisibility(View.GONE);
        }


        relation_dialog.show();
    }
}
