/*
 * Shows the scene tasks of one device in a ListView backed by mTasks. The list is reloaded from
 * the presenter on each onResume, so edits made in AddSceneActivity appear on return. Each row's
 * switch asks the presenter to change the task's state. The presenter allows one request at a
 * time, and the view redraws after each reply, so a failed switch shows the stored state again.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.obravia.platform.api.domain.SceneTask;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.add.AddSceneActivity;
import com.zaldefen.ulifeplus.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景任务列表: the scene tasks of one device, each with its on/off switch. A tap opens the task
 * in AddSceneActivity; "add" opens AddSceneActivity for a new task. AddSceneActivity opens this
 * screen again when it is done, so an older copy of it is closed here.
 */
public class SceneTaskListActivity extends BaseActivity<SceneTaskListPresenter> implements SceneTaskListContract.View {

    private ListView mListView;
    private TextView mTvNoScene;
    private final List<SceneTask> mTasks = new ArrayList<>();
    private SceneTaskAdapter mAdapter;

    /**
     * Puts the device id under EXTRA_DEVICE_ID, the same key this screen passes on to
     * AddSceneActivity.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_task_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Iterates over a copy of AppManager.activityStack so that the stack can change during the
        // loop. Every other instance of this screen is finished, leaving one.
        for (Activity activity : new ArrayList<>(AppManager.activityStack)) {
            if (activity != this && activity instanceof SceneTaskListActivity) {
                activity.finish();
            }
        }
        setTitles(R.string.scene_task);
        TextView rightText = findViewById(R.id.right_text);
        rightText.setText(R.string.add_scene_task);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SceneTaskListActivity.this, AddSceneActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID", mPresenter.mDeviceId);
                // A new task is opened with no sceneTaskId, only the device id and the number of
                // tasks listed now.
                intent.putExtra("sceneTaskCount", mTasks.size());
                startActivity(intent);
            }
        });
        mTvNoScene = findViewById(R.id.tv_no_scene);
        mListView = findViewById(R.id.lv_scene_task);
        mAdapter = new SceneTaskAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mTasks directly, because the adapter shows mTasks in order and
                // no header is added to this list.
                SceneTask task = mTasks.get(position);
                Intent intent = new Intent(SceneTaskListActivity.this, AddSceneActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID", mPresenter.mDeviceId);
                intent.putExtra("sceneName", task.taskName);
                intent.putExtra("sceneTaskId", task.sceneTaskId);
                // exeEnable carries the task's isOpen int as it is; the list treats 1 as on.
                intent.putExtra("exeEnable", task.isOpen);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on each return, so the list reflects changes made on other
        // screens.
        if (mPresenter != null) {
            mPresenter.requestSceneTaskList();
        }
    }

    @Override
    public void showSceneTaskList(List<SceneTask> sceneTaskList) {
        // Replaces the contents rather than the list object, because the adapter reads mTasks by
        // reference.
        mTasks.clear();
        mTasks.addAll(sceneTaskList);
        mAdapter.notifyDataSetChanged();
        mTvNoScene.setVisibility(mTasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSwitchResult(SceneTask task, boolean success) {
        // Only redraws. On success the presenter has already set isOpen, so each switch is redrawn
        // from the task's stored state, which undoes the toggle on failure.
        mAdapter.notifyDataSetChanged();
    }

    private class SceneTaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTasks.size();
        }

        @Override
        public SceneTask getItem(int position) {
            return mTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mTasks.get(position).sceneTaskId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(SceneTaskListActivity.this).inflate(R.layout.item_scene_task, parent, false);
            final SceneTask task = mTasks.get(position);
            ((TextView) view.findViewById(R.id.tv_scene_name)).setText(task.taskName);
            Switch sw = view.findViewById(R.id.sw_scene_open);
            // The listener is removed before setChecked so that binding a recycled row does not
            // fire the previous row's listener and send a request.
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(task.isOpen == 1);
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When another switch is still pending, nothing is sent, so the row is redrawn
                    // back to its stored state.
                    if (!mPresenter.switchSceneTask(task, isChecked)) {
                        notifyDataSetChanged();
                    }
                }
            });
            return view;
        }
    }
}
