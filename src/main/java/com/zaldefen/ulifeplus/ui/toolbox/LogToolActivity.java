/*
 * Lets the user turn native logging on or off and choose a verbosity level from 0 to 6. Both
 * choices are kept in shared preferences under IS_LOG_OPEN and LOG_LEVEL. On start, the saved
 * values set up the switch and the level list, and the log folder path is shown as text. Flipping
 * the switch or tapping a list row updates the matching field, saves it and calls setLogLevel,
 * which sends the current level, the on/off flag and a new log file path to DevSession. The
 * adapter reads the shared level field to decide which row shows the check mark.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.device.jni.DevSession;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 日志工具
 */
public class LogToolActivity extends BaseActivity {


    @BindView(R.id.item_log)
    ItemViewForSetting mItemLog;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_log_location)
    TextView mTvLogLocation;


    /**
     * Selected verbosity, equal to the index of the tapped row. For example, row 4 ("4: debug")
     * gives level 4, which is also the default when nothing is saved.
     */
    int level = 4;
    /**
     * Mirrors the switch state; setLogLevel sends it to native code as 1 when true and 0 when
     * false.
     */
    boolean isLogOpen = false;


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        PermissionUtil.verifyStoragePermissions(this);
        setTitles(R.string.log_tool);
        isLogOpen = SharedPreferencesUtil.getBoolean("IS_LOG_OPEN", false);
        level = SharedPreferencesUtil.getInt("LOG_LEVEL", 4);
        // Only used for display; setLogLevel asks FileUtils.getLogPath for the actual file it
        // passes on.
        String path = (FileUtils.getMainDir()).getAbsolutePath() + File.separator + "log";
        mTvLogLocation.setText(path);
        mItemLog.setChecked(isLogOpen);


        mItemLog.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ItemViewForSetting view, boolean isChecked) {
                // The field must change before setLogLevel runs, because that method reads
                // isLogOpen rather than the listener argument.
                isLogOpen = isChecked;
                SharedPreferencesUtil.putBoolean("IS_LOG_OPEN", isLogOpen);
                setLogLevel();

            }
        });


        // Row order matters, because the tapped position is stored directly as the level; these
        // labels must stay in order from 0 to 6.
        List<String> list = new ArrayList<>();
        list.add("0: fatal error");
        list.add("1: error");
        list.add("2: warning");
        list.add("3: info");
        list.add("4: debug");
        list.add("5: trace");
        list.add("6: more detailed trace");


        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        LogAdapter logAdapter = new LogAdapter(this, R.layout.log_item, list);
        logAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The level is saved and the field is set before notifyDataSetChanged, so convert
                // redraws the check mark on the new row.
                SharedPreferencesUtil.putInt("LOG_LEVEL", position);
                level = position;
                logAdapter.notifyDataSetChanged();
                setLogLevel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(logAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_tool;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }


    /**
     * Each call builds a fresh file name from System.currentTimeMillis() plus ".log". The native
     * call is made only when that path is non-null and non-empty; otherwise nothing is sent. Its
     * integer result is written to the debug log.
     */
    public void setLogLevel() {
        File path = FileUtils.getLogPath(System.currentTimeMillis() + ".log");
        if (path != null && !TextUtils.isEmpty(path.getAbsolutePath())) {
            int v = DevSession.NativeSetLogLevel(level, isLogOpen ? 1 : 0, 0L, path.getAbsolutePath());
            dbg.D("DevSession", "version=" + v);
        }
    }


    public class LogAdapter extends CommonAdapter<String> {


        public LogAdapter(Context context, int layoutId, List<String> dataList) {
            super(context, layoutId, dataList);
        }


        @Override
        protected void convert(ViewHolder holder, String name, int position) {
            TextView textView = (TextView) holder.getView(R.id.textView);
            textView.setText(name);
            // Only the row whose position equals the activity's level field gets the checked box,
            // drawn at the right end of the text.
            Drawable drawable = mContext.getResources().getDrawable((position == level) ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
