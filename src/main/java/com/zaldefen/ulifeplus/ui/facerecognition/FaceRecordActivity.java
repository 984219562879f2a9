/*
 * Shows a device's face-recognition records in two tabs: a paged flat list with a swipe-to-delete
 * menu ("recent"), and a relation-filtered view backed by an expandable grouped list
 * ("acquaintance"). Requests go to the presenter through getEveryBody(deviceId, relation, days,
 * start, num). Results come back through setAIDataToView or setDataToView, which rebuild or extend
 * aiRecordList and hand the adapter a filtered list. The paging offset start, the relation filter
 * currentRelation and the flag loadMore are shared by the scroll listener, the filter methods and
 * those callbacks. The view is attached to the presenter only between onResume and onPause, and
 * edits made on the detail screen come back through onActivityResult.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.util.LogUtil;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.aidetail.AiDetailInfoActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai 记录
 */

public class FaceRecordActivity extends BaseActivity<FaceRecordPresenter> implements FaceRecordContact.View {


    /**
     * Flat list whose adapter gets a list derived from aiRecordList on every refresh, never the
     * raw response.
     */
    @BindView(R.id.lrv_ai_list)
    GosSwipeMenuRecyclerView lrv_ai_list;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.tv_recently)
    TextView tv_recently;
    @BindView(R.id.tv_acquaintance)
    TextView tv_acquaintance;
    @BindView(R.id.v_recent)
    View v_recent;
    @BindView(R.id.v_acquaintance)
    View v_acquaintance;
    @BindView(R.id.tv_recently_days)
    TextView tv_recently_days;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.spi_type)
    Spinner spi_type;
    @BindView(R.id.elv_list)
    ExpandableListView elv_list;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    /**
     * Created only in initSpinner when relations are non-empty. While null, the acquaintance radio
     * branch hides the list, and filtrate(int) returns an empty list for any type other than -1.
     */
    private ArrayAdapter<String> adapter;                   //亲友关系数据适配器
    AIListAdapter aiListAdapter;                            //全部数据适配器
    /**
     * Master list of loaded records. It is cleared on a first page (start == 0) or on a non-paged
     * push load, and appended to otherwise.
     */
    List<AIRecord> aiRecordList = new ArrayList<>();        //全部数据
    /**
     * -1 means no relation filter, so filtrate(int) returns a copy of every record. Other values
     * are positions in the spinner adapter.
     */
    int currentType = -1;                             //当前过滤的关系类型
    /**
     * Flat-list position of the last clicked item. onActivityResult reads it to find the push
     * message to rewrite.
     */
    int currentSelected = 0;
    /**
     * Relation labels. showBottomDialog puts entry i-1 on child i of the first row (child 0 is
     * "all") and entry i+3 on child i of the second row.
     */
    String[] relationStr;                                   //亲友关系 获取
    String[] defaultRelations = new String[]{"家人", "朋友", "亲戚", "邻居", "快递", "外卖", "物业"};
    /**
     * Face ids seen during the current setDataToView call, used to keep one record per face.
     * addNewItemRefresh also checks it to drop older entries of a re-added face.
     */
    List<Integer> faceIds = new ArrayList<Integer>();
    Dialog relation_dialog;
    ExpandableAdapter expandableAdapter;
    /**
     * An empty string means no relation filter, which makes requests use the days window. A
     * non-empty relation makes requests pass -1 as days.
     */
    String currentRelation = "";                                                 //当前关系
    int days = 7; //当前获取的天数
    /**
     * Paging offset. The scroll listener advances it by num (0, 20, 40, ...), and every filtrate
     * overload resets it to 0.
     */
    int start = 0;
    int num = 20;
    /**
     * Set just before a paged request so the next setDataToView appends instead of clearing. That
     * method resets it after one use.
     */
    boolean loadMore = false; //上拉加载更多
    PushMessage currentMsg;
    /**
     * Set true on the recent tab and false on the acquaintance tab. When false and no relation is
     * chosen, sortByRelation leaves out records whose relation equals the stranger string.
     */
    boolean isExcludeStranger = true; //是否过滤陌生人


    /**
     * Passes the device id under the extra key "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity act, String device) {
        Intent intent = new Intent(act, FaceRecordActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", device);
        act.startActivity(intent);
    }

    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, FaceRecordActivity.class);
        act.startActivity(intent);
    }

    //获取intent 传过来的值
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 获取根布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_record;
    }

    //初始化数据
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_message);
        mSwipeRefreshLay.setOnRefreshListener(mRefreshListener);
        lrv_ai_list.setLongPressDragEnabled(false);
        lrv_ai_list.setLayoutManager(new LinearLayoutManager(this));
        lrv_ai_list.setSwipeMenuCreator(swipeMenuCreator);
        lrv_ai_list.setSwipeMenuItemClickListener(menuItemClickListener);
        lrv_ai_list.setHasFixedSize(true);
        lrv_ai_list.addOnScrollListener(mScrollListener);
        // The adapter starts on an empty list, so it is never null afterwards and later loads take
        // the refreshData branches.
        List<AIRecord> tempList = new ArrayList<>();

        aiListAdapter = new AIListAdapter(tempList, this);
        aiListAdapter.setOnItemClickListener(onItemClickListener);
        lrv_ai_list.setAdapter(aiListAdapter);


        // The acquaintance button reloads with the current relation and no day window (-1) when a
        // spinner adapter exists. The recent button clears the relation through filtrate("") and
        // reloads the days window.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.rb_know: //熟人
                        tv_recently_days.setVisibility(View.GONE);
                        if (currentType == -1) {
                        }
                        //设置亲友关系
                        if (adapter != null) {
                            ll_type.setVisibility(View.VISIBLE);
                            // A searchDay of -1 means no day window, the same value
                            // filtrate(String) sends for a non-empty relation.
                            filtrate(currentRelation, -1);
                        } else {
                            ll_type.setVisibility(View.GONE);
                            mSwipeRefreshLay.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.rb_recently: //最近
                        mSwipeRefreshLay.setVisibility(View.VISIBLE);
                        tv_recently_days.setVisibility(View.VISIBLE);
                        filtrate("");
                        ll_type.setVisibility(View.GONE);

                        break;
                }
            }
        });
        // Nothing is requested without a device id. Otherwise the relation list and the first page
        // (no relation, last days days, offset 0, num records) are both requested.
        if (!TextUtils.isEmpty(mPresenter.mDeviceId)) {
            mPresenter.getRelationList(mPresenter.mDeviceId); //获取设备的亲友关系
            mPresenter.getEveryBody(mPresenter.mDeviceId, "", days, start, num);  //获取全部数据
        }
        initExpandableListView();
    }


    public void initExpandableListView() {

        elv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes the expandable adapter's grouped lists by group and then by child.
                // Returning false leaves the click unconsumed.
                AIRecord aiRecord = expandableAdapter.AIRecordList.get(groupPosition).get(childPosition);
                aiRecord.deviceid = mPresenter.mDeviceId;
                AiDetailInfoActivity.startActivity(FaceRecordActivity.this, aiRecord, mPresenter.mDeviceId);
                return false;
            }
        });
        elv_list.setGroupIndicator(null);
    }

    //底部弹出框
    private void showBottomDialog() {
        // Builds a new dialog on each call and keeps it in relation_dialog so the cancel and item
        // listeners can dismiss it.
        relation_dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.choose_relation_dialog, null);
        relation_dialog.setContentView(view);
        Window window = relation_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_cancel = relation_dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relation_dialog.dismiss();
            }
        });
        getString(R.string.stranger);
        LinearLayout ll_relation = relation_dialog.findViewById(R.id.ll_relation);
        LinearLayout ll_relation2 = relation_dialog.findViewById(R.id.ll_relation2);
        // Children of the first row whose relation index is missing keep their layout text. For
        // example, with 5 relations and 4 children, children 1 to 3 show entries 0 to 2.
        for (int i = 0; i < ll_relation.getChildCount(); i++) {
            TextView pre = (TextView) ll_relation.getChildAt(i);
            // Every child gets the same listener, which reads the tapped label's text as the
            // relation.
            pre.setOnClickListener(dialogClickListener);
            if (i == 0) {
                pre.setText(getString(R.string.all));
            } else {
                if (relationStr != null && relationStr.length > i - 1) {
                    pre.setText(relationStr[i - 1]);
                }
            }
        }

        // With 5 relations, children 0 and 1 of the second row show entries 3 and 4, and the rest
        // are hidden. All children are hidden when relationStr is null.
        for (int i = 0; i < ll_relation2.getChildCount(); i++) {
            TextView pre = (TextView) ll_relation2.getChildAt(i);
            pre.setOnClickListener(dialogClickListener);
            if (relationStr != null) {
                if (relationStr.length > i + 3) {
                    pre.setText(relationStr[i + 3]);
                } else {
                    pre.setVisibility(View.GONE);
                }
            } else {
                pre.setVisibility(View.GONE);
            }
        }
        relation_dialog.show();
    }

    /**
     * 更新选中的项目并从新设置
     *
     * @param position
     */
    @Override
    public void deleteItemRefresh(final int position) {
        // Only notifies the adapter of the removal at that position; no list contents are changed
        // here.
        if (aiListAdapter != null) {
            aiListAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void setAIDataToView(List<String> headerList, List<List<AIRecord>> AIRecordList) {
        // Replaces the expandable adapter on each result. Header i labels the group whose records
        // are AIRecordList.get(i).
        expandableAdapter = new ExpandableAdapter(headerList, AIRecordList, this);
        elv_list.setAdapter(expandableAdapter);
    }

    //初始化亲友关系spinner
    void initSpinner(String[] relations) {
        // Preselects the first relation as currentRelation and rebuilds the spinner adapter. A
        // null or empty array hides the spinner and leaves any earlier adapter in place.
        relationStr = relations;
        if (relations != null && relations.length > 0) {
            currentRelation = relations[0];
        }
        if (adapter != null) {
            adapter = null;
        }
        if (relations != null && relations.length > 0) {
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, relations);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spi_type.setAdapter(adapter);
            spi_type.setOnItemSelectedListener(new SpinnerSelectedListener());
            spi_type.setVisibility(View.VISIBLE);
        } else {
            spi_type.setVisibility(View.GONE);
        }
    }


    /**
     * 过滤数据
     *
     * @param type 当前过滤的关系
     */
    public List<AIRecord> filtrate(int type) {
        // Always returns a new list, so the adapter never holds aiRecordList itself through this
        // path. A non-negative type must be a valid position in the spinner adapter.
        if (aiRecordList == null) {
            aiRecordList = new ArrayList<AIRecord>();
        }
        currentType = type;
        if (type == -1) {
            List<AIRecord> aiRecordList_ = new ArrayList<>();
            aiRecordList_.addAll(aiRecordList);
            return aiRecordList_;
        }
        if (adapter == null) {
            return new ArrayList<>();
        }
        String relation = adapter.getItem(type);
        List<AIRecord> filtrate = new ArrayList<>();
        for (int i = 0; i < aiRecordList.size(); i++) {
            AIRecord aiRecord = aiRecordList.get(i);
            // Exact string match; a record with a null relation never matches.
            if (relation.equals(aiRecord.aiFace.relation)) {
                filtrate.add(aiRecord);
            }
        }
        return filtrate;
    }


    /**
     * Whether to filter depends on the field currentRelation, but matching uses the parameter.
     * With no relation and isExcludeStranger true, it returns aiRecordList itself rather than a
     * copy.
     */
    public List<AIRecord> sortByRelation(String relation) {
        List<AIRecord> aiRecords;
        if (TextUtils.isEmpty(currentRelation)) {
            if (!isExcludeStranger) {
                aiRecords = new ArrayList<AIRecord>();
                String strangeStr = getString(R.string.stranger);
                for (int i = 0; i < aiRecordList.size(); i++) {
                    AIRecord aiRecord = aiRecordList.get(i);
                    if (!strangeStr.equals(aiRecord.aiFace.relation)) {
                        aiRecords.add(aiRecord);
                    }
                }
            } else {
                aiRecords = aiRecordList;
            }

        } else {
            aiRecords = new ArrayList<AIRecord>();
            for (int i = 0; i < aiRecordList.size(); i++) {
                AIRecord aiRecord = aiRecordList.get(i);
                if (relation.equals(aiRecord.aiFace.relation)) {
                    aiRecords.add(aiRecord);
                }
            }
        }
        return aiRecords;
    }

    public void filtrate(String relation) {
        // A new filter always restarts from the first page, so the result replaces the list rather
        // than appending to it.
        start = 0;
        // The "all" label clears currentRelation, and currentRelation is what the presenter gets.
        if (getString(R.string.all).equals(relation)) {
            currentRelation = "";
        } else {
            currentRelation = relation;
        }
        // A chosen relation is searched over all days (-1). No relation means the days window.
        if (!TextUtils.isEmpty(currentRelation)) {
            mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, -1, start, num);  //获取全部数据
        } else {
            mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, days, start, num);  //获取全部数据
        }
    }

    public void filtrate(String relation, int searchDay) {
        // Leaves currentRelation unchanged and passes the caller's relation and day limit straight
        // through.
        start = 0;
        mPresenter.getEveryBody(mPresenter.mDeviceId, relation, searchDay, start, num);  //获取全部数据
    }

    @Override
    public void addNewItemRefresh(AIRecord newAi) {
        // The new record goes to index 0. The backward scan stops before index 0, so the new entry
        // survives while older ones with the same face id go, and removals don't shift the indices
        // still to be visited. Example: [new(7), a(3), b(7)] becomes [new(7), a(3)].
        aiRecordList.add(0, newAi);
        if (faceIds.contains(newAi.aiFace.faceId)) {
            for (int i = aiRecordList.size() - 1; i > 0; i--) {
                AIRecord aiRecord = aiRecordList.get(i);
                if (aiRecord.aiFace.faceId == newAi.aiFace.faceId) {
                    aiRecordList.remove(i);
                }
            }
        }
        aiListAdapter.refreshData(filtrate(currentType));
    }

    /**
     * 显示记录
     *
     * @param messageDataList
     */
    @Override
    public synchronized void setDataToView(List<PushMessage> messageDataList) {

        // Messages are read from last to first, and only alarm type 1002 is kept. The first record
        // met for each face id wins, so for [A(face 5), B(face 5)] B is kept. faceIds is cleared
        // on every call, so duplicates are only removed within one batch, even when appending.
        synchronized (aiRecordList) {
            if (!loadMore) {
                aiRecordList.clear();
            }
            loadMore = false;
            faceIds.clear();
            for (int i = messageDataList.size() - 1; i >= 0; i--) {
                PushMessage pushMessage = messageDataList.get(i);
                // 人脸识别消息
                if (pushMessage.alarmType == 1002) {
                    AIRecord record = GsonUtil.createAiRecord(pushMessage);
                    if (record.aiFace != null) {
                        if (!faceIds.contains(record.aiFace.faceId)) {
                            aiRecordList.add(record);
                            faceIds.add(record.aiFace.faceId);
                        }
                    }
                }
            }
            if (aiListAdapter == null) {
                aiListAdapter = new AIListAdapter(filtrate(currentType), this);
                aiListAdapter.setOnItemClickListener(onItemClickListener);
                lrv_ai_list.setAdapter(aiListAdapter);
            } else {
                aiListAdapter.refreshData(filtrate(currentType));
            }
        }
    }

    //设置亲友类别
    @Override
    public void setRelationToView(String[] relations) {
        relationStr = relations;
    }


    @Override
    public void setAIDataToView(List<AIRecord> getAiRecordList) {
        // start == 0 marks a first page, so earlier records are dropped before appending.
        if (start == 0) {
            aiRecordList.clear();
        }
        // Checked before appending: the empty view shows only when the response is empty and
        // nothing is left from earlier pages.
        if (getAiRecordList.size() == 0 && aiRecordList.isEmpty()) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        aiRecordList.addAll(getAiRecordList);
        if (aiListAdapter == null) {
            aiListAdapter = new AIListAdapter(filtrate(currentType), this);
            aiListAdapter.setOnItemClickListener(onItemClickListener);
            lrv_ai_list.setAdapter(aiListAdapter);
        } else {
            // Refreshes through sortByRelation, not filtrate(currentType), so the stranger
            // exclusion and currentRelation decide what shows.
            aiListAdapter.refreshData(sortByRelation(currentRelation));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. The edited record comes back under "AI_RECORD" and
        // replaces the face data of the first loaded record with the same stamp.
        if (resultCode == RESULT_OK) {
            AIRecord getNewAIRecord = (AIRecord) data.getSerializableExtra("AI_RECORD");
            for (int i = 0; i < aiRecordList.size(); i++) {
                AIRecord aiRecord = aiRecordList.get(i);
                if (aiRecord.stamp == getNewAIRecord.stamp) {
                    aiRecord.aiFace = getNewAIRecord.aiFace;
                    break;
                }
            }
            aiListAdapter.refreshData(filtrate(currentType));
            try {
                // currentSelected is read against the adapter's list as just refreshed, and the
                // bounds check keeps get() in range.
                if (currentSelected < aiListAdapter.aiRecordList.size()) {
                    AIRecord oldRecord = aiListAdapter.aiRecordList.get(currentSelected);
                    currentMsg = null;
                    for (int i = 0; i < mPresenter.messageDataList.size(); i++) {
                        PushMessage pushMessage = mPresenter.messageDataList.get(i);
                        // The message is matched by display time, and the last matching message
                        // wins. currentMsg stays null when nothing matches.
                        if (oldRecord.time == pushMessage.tsDisplay) {
                            currentMsg = pushMessage;
                        }
                    }
                    if (currentMsg != null) {
                        // The message url holds a JSON object whose Age, Name, Relation and Sex
                        // are overwritten. The relation is URL-encoded twice, so a space becomes
                        // "+" and then "%2B".
                        JSONObject object = new JSONObject(currentMsg.url);
                        object.put("Age", getNewAIRecord.aiFace.age);
                        object.put("Name", getNewAIRecord.aiFace.name);
                        object.put("Relation", URLEncoder.encode(URLEncoder.encode((getNewAIRecord.aiFace.relation))));
                        object.put("Sex", getNewAIRecord.aiFace.sex);
                        currentMsg.url = object.toString();
                        LogUtil.d("aiface", currentMsg.url);
                        // Only a message whose display time matched the selected record is sent
                        // back to the presenter.
                        mPresenter.updateFaceRecord(currentMsg);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    //点击事件监听
    @OnClick({R.id.rl_recent, R.id.rl_acquaintance, R.id.right_text, R.id.ll_relation, R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recent: //最近
                // Recent tab: sets the presenter's currentInterface to 0 and turns stranger
                // exclusion on. Views are swapped only if the recent indicator was hidden, so
                // repeated taps change nothing, and no reload is requested.
                mPresenter.currentInterface = 0;
                isExcludeStranger = true;
                if (v_recent.getVisibility() == View.GONE) {
                    v_recent.setVisibility(View.VISIBLE);
                    v_acquaintance.setVisibility(View.GONE);
                    elv_list.setVisibility(View.GONE);
                    mSwipeRefreshLay.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rl_acquaintance: //熟人
                // Acquaintance tab: sets currentInterface to 1 and turns exclusion off. It shows
                // the expandable list instead of the flat one and labels the current relation if
                // there is one.
                mPresenter.currentInterface = 1;
                isExcludeStranger = false;
                if (v_acquaintance.getVisibility() == View.GONE) {
                    if (!TextUtils.isEmpty(currentRelation)) {
                        tv_relation.setText(currentRelation);
                    } else {
                        if (relationStr != null && relationStr.length > 0) {
                        }
                    }
                    v_recent.setVisibility(View.GONE);
                    v_acquaintance.setVisibility(View.VISIBLE);
                    elv_list.setVisibility(View.VISIBLE);
                    mSwipeRefreshLay.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_relation:
                showBottomDialog();
                break;
            case R.id.right_text:
            case R.id.right_img:

                // Builds a local record (stamp 1, current time, type 1, empty relation, sex and
                // age 0) and inserts it at the top through addNewItemRefresh. No request is made
                // for it.
                AIRecord record = new AIRecord();
                record.deviceid = "";
                record.stamp = 1;
                record.time = System.currentTimeMillis();
                record.type = 1;
                AIFace aiFace = new AIFace();
                aiFace.sex = 0;
                aiFace.age = 0;
                aiFace.relation = "";
                record.aiFace = aiFace;
                addNewItemRefresh(record);
                break;
        }
    }

    /**
     * dialog item 点击事件
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label text is shown as-is, but filtrate(String) turns the "all" label into an
            // empty currentRelation before requesting.
            TextView tv = (TextView) v;
            currentRelation = tv.getText().toString();
            tv_relation.setText(currentRelation);
            filtrate(currentRelation);
            relation_dialog.dismiss();
        }
    };
    /**
     * 创建菜单：删除。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // A single vertical delete item. Height 0 with weight 1 lets it take its weighted
            // share of the menu height.
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);
            SwipeMenuItem delItem = new SwipeMenuItem(FaceRecordActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_150px))
                    .setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(delItem);
        }
    };
    /**
     * 侧滑菜单点击事件
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first. Position 0 is the only item, delete, and adapterPosition
            // indexes the adapter's current filtered list, whose face id goes to the presenter
            // with the position.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                AIRecord item = aiListAdapter.aiRecordList.get(adapterPosition);
                AIFace aiFace = item.aiFace;
                mPresenter.deleteRecord(adapterPosition, aiFace.faceId);
            }
        }
    };

    /**
     * AIRecord列表的item的点击事件
     */
    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
            // Stored before the detail screen opens so onActivityResult can find this row again.
            currentSelected = position;
            AIRecord aiRecord = aiListAdapter.aiRecordList.get(position);
            aiRecord.deviceid = mPresenter.mDeviceId;
            AiDetailInfoActivity.startActivity(FaceRecordActivity.this, aiRecord, mPresenter.mDeviceId);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        @Override
        public void onViewClick(View view, final int position) {

        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause limits presenter callbacks to the time the
        // screen is in the foreground.
        mPresenter.attachView(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.detachView();
    }

    //亲友关系选择监听
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Takes the relation from the spinner adapter and reloads from offset 0 with no day
            // window. currentType is left unchanged.
            currentRelation = adapter.getItem(position);
            filtrate(currentRelation, -1);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * RecyclerView的滚动监听
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // canScrollVertically with direction 1 returning false means the list is at its
                // bottom.
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // 已经滚动到底部，获取新数据
                    if (mPresenter == null || aiRecordList.size() <= 0) {
                        return;
                    }
                    // Nothing is requested while the list is empty. Otherwise the next page is
                    // requested, for example with start moving from 20 to 40, and the days window
                    // is used only when no relation is set.
                    loadMore = true;
                    start = start + num;
                    mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, TextUtils.isEmpty(currentRelation) ? days : -1, start, num);  //获取全部数据
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Only clears the refresh indicator; no request is made from the pull gesture.
            mSwipeRefreshLay.setRefreshing(false);
        }
    };
}
