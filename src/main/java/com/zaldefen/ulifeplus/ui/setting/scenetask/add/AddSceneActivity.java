/*
 * Drives a screen that builds a new scene task from two sensor sets (sensors to execute and
 * trigger conditions) or shows an existing task for renaming, saving or deletion. A sceneTaskId
 * extra of 0 means a new task; any other value puts the screen in edit mode and asks the presenter
 * for the task's lists. In create mode, the two add rows open ShowSensorListActivity, and
 * onActivityResult swaps in whole parallel name/id/type lists, refills the list views, and shows
 * Save only when both lists have rows. In edit mode, getSceneIfExeListCallback stores the lists
 * and then requests the device's sensors, so getDevSensorList can mark entries no longer present.
 * Save calls addSceneTask or modifySceneTask, and the presenter callbacks open
 * SceneTaskListActivity for the same device and finish this screen.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.ExeSensor;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.item.ShowSensorListActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSceneActivity extends BaseActivity<AddScenePresenter> implements AddSceneContract.View {

    @BindView(R.id.text_title)
    TextView textViewTitle;
    @BindView(R.id.right_text)
    TextView textViewRight;
    @BindView(R.id.lv_sensor_list)
    ListView lvSensorList;
    @BindView(R.id.lv_condition_list)
    ListView lvConditionList;
    @BindView(R.id.tv_no_sensor)
    TextView tvNoSensor;
    @BindView(R.id.tv_no_condition)
    TextView tvNoCondition;
    @BindView(R.id.scene_name)
    SettingItemView tvSceneName;
    @BindView(R.id.tv_scene_task_delete)
    TextView tvSceneTaskDelete;
    @BindView(R.id.add_scene)
    SettingItemView sivAddScene;
    @BindView(R.id.add_condition)
    SettingItemView sivAddCondition;

    /**
     * Parallel lists for the sensors to execute: index i in each list describes the same sensor.
     * They are replaced only by a request-17 result and are read together by index when saving.
     */
    private ArrayList<String> sensorNameList = new ArrayList<>();
    private ArrayList<String> sensorIdList = new ArrayList<>();
    private ArrayList<Integer> sensorTypeList = new ArrayList<>();
    private ArrayList<Integer> sensorStatusList = new ArrayList<>();

    /**
     * Parallel lists for trigger conditions, kept like the sensor lists but without a status list.
     */
    private ArrayList<String> conditionNameList = new ArrayList<>();
    private ArrayList<String> conditionIdList = new ArrayList<>();
    private ArrayList<Integer> conditionTypeList = new ArrayList<>();
    /**
     * Device id read from the intent and passed on to every child screen and presenter call.
     */
    private String deviceId;

    /**
     * Rename dialog, created anew on each scene-name click; onDialogClick reads its edit field and
     * dismisses it.
     */
    AlertDialog alertDialog;

    private String sceneName;

    /**
     * 0 (also the default when the extra is absent) selects create mode; any other value selects
     * edit mode in getIntentExtras, onDialogClick and the Save branch of onClick.
     */
    private int sceneTaskId;

    /**
     * Defaults to 1 when the extra is absent and is passed unchanged to modifySceneTask.
     */
    private int exeEnable;

    /**
     * Sent as the "type" extra so the picker knows which of the two lists it is filling.
     */
    public static final int TYPE_SENSOR = 0;
    public static final int TYPE_CONDITION = 1;

    /**
     * Set when Save sends a modify request; modifySceneTaskCall navigates away only while it is
     * set, then clears it.
     */
    private boolean modifySceneTaskFlag = false;

    /**
     * Filled by getSceneIfExeListCallback and read by getDevSensorList, so they must be stored
     * before the device sensor list is requested.
     */
    List<ExeSensor> exeSensorList;
    List<ExeSensor> ifSensorList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene_goscomm;
    }

    /**
     * Builds the default label from the task count: a count of 3 gives the scene-task string
     * followed by "3", while 0 gives the bare string. For an existing task,
     * getSceneIfExeListCallback later overwrites the label with sceneName.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        sceneName = intent.getStringExtra("sceneName");
        sceneTaskId = intent.getIntExtra("sceneTaskId", 0);
        exeEnable = intent.getIntExtra("exeEnable", 1);
        int sceneTaskCount = intent.getIntExtra("sceneTaskCount", 0);

        if (sceneTaskCount == 0) {
            tvSceneName.setRightText(getString(R.string.setting_scene_task));
        } else {
            tvSceneName.setRightText(getString(R.string.setting_scene_task) + sceneTaskCount);
        }

        if (sceneTaskId != 0) {
            mPresenter.getSceneIfExeList(sceneTaskId);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.setting_scene_task);
    }

    /**
     * Handles the rename dialog buttons. Negative just dismisses. Positive trims the input and
     * rejects an empty name or one longer than 15 characters with a toast, leaving the dialog
     * open. For example, "  Kitchen  " trims to 7 characters and is accepted.
     */
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nagetive:
                alertDialog.dismiss();
                break;
            case R.id.tv_positive:
                // Looked up on the dialog because onClick placed the inflated layout into the
                // dialog's window.
                TextView etText = alertDialog.findViewById(R.id.et_address_name);
                String newName = etText.getText().toString().trim();
                if (newName.equals("")) {
                    Toast.makeText(AddSceneActivity.this, getResources().getString(R.string.null_string), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newName.length() > 15) {
                    Toast.makeText(AddSceneActivity.this, getResources().getString(R.string.long_string), Toast.LENGTH_SHORT).show();
                    return;
                }
                sceneName = newName;
                // Save is shown only for an accepted name. A new task also needs both lists to
                // have at least one row.
                if (sceneTaskId != 0 || (lvSensorList.getCount() > 0 && lvConditionList.getCount() > 0)) {
                    textViewRight.setVisibility(View.VISIBLE);
                    textViewRight.setText(R.string.save);
                }
                tvSceneName.setRightText(sceneName);
                alertDialog.dismiss();
                break;
        }
    }

    /**
     * Each case reuses the caller's current selection or state. The picker results come back
     * through onActivityResult, keyed by the request code sent here.
     */
    @OnClick({R.id.add_condition, R.id.add_scene, R.id.right_text, R.id.scene_name})
    public void onClick(View view) {
        switch (view.getId()) {

            // Sends the current condition ids under the "sensorIdList" extra. The reply is
            // expected with request 19 and result 20.
            case R.id.add_condition:
                Intent intent = new Intent(AddSceneActivity.this, ShowSensorListActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID", deviceId);
                intent.putExtra("type", TYPE_CONDITION);
                intent.putStringArrayListExtra("sensorIdList", conditionIdList);
                startActivityForResult(intent, 19);
                break;
            // Sends the current execute-sensor ids. The reply is expected with request 17 and
            // result 18.
            case R.id.add_scene:
                Intent intent1 = new Intent(AddSceneActivity.this, ShowSensorListActivity.class);
                intent1.putExtra("EXTRA_DEVICE_ID", deviceId);
                intent1.putExtra("type", TYPE_SENSOR);
                intent1.putStringArrayListExtra("sensorIdList", sensorIdList);
                startActivityForResult(intent1, 17);
                break;
            case R.id.right_text:
                // A new task takes its name from the label text, not the sceneName field. If the
                // user never renamed it, the default label such as the scene-task string plus a
                // count is what gets saved. The enable value is sent as 1.
                if (sceneTaskId == 0) {
                    String sceneName = this.tvSceneName.getRightText();
                    String userName = UserInfo.getUserName();
                    ArrayList<ExeSensor> exeSensors = new ArrayList<>();
                    ArrayList<ExeSensor> ifSensors = new ArrayList<>();
                    // Builds one ExeSensor per index and relies on the id, name and type lists
                    // having equal length.
                    for (int i = 0; i < sensorIdList.size(); i++) {
                        ExeSensor e = new ExeSensor();
                        e.sensorId = sensorIdList.get(i);
                        e.sensorName = sensorNameList.get(i);
                        e.sensorType = sensorTypeList.get(i);
                        exeSensors.add(e);
                    }
                    for (int i = 0; i < conditionIdList.size(); i++) {
                        ExeSensor e = new ExeSensor();
                        e.sensorId = conditionIdList.get(i);
                        e.sensorName = conditionNameList.get(i);
                        e.sensorType = conditionTypeList.get(i);
                        ifSensors.add(e);
                    }
                    mPresenter.addSceneTask(userName, deviceId, sceneName, 1, exeSensors, ifSensors);
                } else {
                    String userName = UserInfo.getUserName();
                    mPresenter.modifySceneTask(userName, deviceId, sceneTaskId, sceneName, exeEnable);
                    modifySceneTaskFlag = true;
                }
                break;
            case R.id.scene_name:
                // The dialog is shown first, and then its window content is replaced with the
                // inflated layout and resized to wrap it. Clearing FLAG_ALT_FOCUSABLE_IM lets the
                // soft keyboard open for the edit field inside the custom view.
                alertDialog = new AlertDialog.Builder(AddSceneActivity.this).show();
                LayoutInflater inflater = LayoutInflater.from(AddSceneActivity.this);
                View dialogView = inflater.inflate(R.layout.dialog_item, null);
                TextView title = dialogView.findViewById(R.id.tv_title);
                title.setText(R.string.rename);
                alertDialog.getWindow().setBackgroundDrawable(null);
                alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                alertDialog.getWindow().setContentView(dialogView);
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data, for example after backing out of the picker, it returns before the Save
        // visibility below is recomputed.
        if (data == null) return;
        // Both pickers return their results under the same extra keys; the request and result
        // codes below decide which list receives them.
        ArrayList<String> newSensorNameList = data
                .getStringArrayListExtra("sensorNameList");
        ArrayList<String> newSensorIdList = data.getStringArrayListExtra("sensorIdList");
        ArrayList<Integer> newSensorTypeList = data.getIntegerArrayListExtra("sensorTypeList");
        ArrayList<Integer> newSensorStatusList = data.getIntegerArrayListExtra("sensorStatusList");
        // 17/18: sensors to execute, 19/20: trigger conditions
        if (requestCode == 17 && resultCode == 18) {
            // Replaces the lists wholesale rather than appending, so the picker's result becomes
            // the full selection.
            this.sensorNameList = newSensorNameList;
            this.sensorIdList = newSensorIdList;
            this.sensorTypeList = newSensorTypeList;
            this.sensorStatusList = newSensorStatusList;
            if (newSensorNameList == null || newSensorNameList.size() < 1) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                tvNoSensor.setText("");
            }
            // Only names are displayed: one map per name under the "sensorName" key, bound to
            // tv_left_text.
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < newSensorNameList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("sensorName", newSensorNameList.get(i));
                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item,
                    new String[]{"sensorName"}, new int[]{R.id.tv_left_text});
            lvSensorList.setAdapter(adapter);
        } else if (requestCode == 19 && resultCode == 20) {
            this.conditionNameList = newSensorNameList;
            this.conditionIdList = newSensorIdList;
            this.conditionTypeList = newSensorTypeList;
            if (newSensorNameList == null || newSensorNameList.size() < 1) {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            } else {
                tvNoCondition.setText("");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < newSensorNameList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("sensorName", newSensorNameList.get(i));
                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item,
                    new String[]{"sensorName"}, new int[]{R.id.tv_left_text});
            lvConditionList.setAdapter(adapter);
        }
        // Recomputed after every handled result. For example, 2 sensors and 0 conditions hide
        // Save, and 2 and 1 show it.
        if (lvSensorList.getCount() > 0 && lvConditionList.getCount() > 0) {
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(R.string.save);
        } else {
            textViewRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteSceneTaskCallbak() {
        Intent intent = new Intent(AddSceneActivity.this,
                SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        startActivity(intent);
        finish();
    }

    @Override
    public void addSceneTaskCallback() {
        Intent intent = new Intent(AddSceneActivity.this,
                SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("sensorNameList", sensorNameList);
        intent.putStringArrayListExtra("sensorNameList",
                sensorNameList);
        intent.putStringArrayListExtra("sensorIdList", sensorIdList);
        intent.putIntegerArrayListExtra("sensorTypeList",
                sensorTypeList);
        intent.putIntegerArrayListExtra("sensorStatusList",
                sensorStatusList);
        startActivity(intent);
        finish();
    }

    @Override
    public void getSceneIfExeListCallback(int sceneTaskId, List<ExeSensor> exeSensorList, List<ExeSensor> ifSensorList) {
        this.exeSensorList = exeSensorList;
        this.ifSensorList = ifSensorList;
        tvSceneTaskDelete.setVisibility(View.VISIBLE);
        textViewRight.setVisibility(View.GONE);
        sivAddScene.setEnabled(false);
        sivAddCondition.setEnabled(false);
        tvSceneName.setRightText(sceneName);
        mPresenter.getDevSensorList(deviceId);
    }

    @Override
    public void getDevSensorList(List<DevSensor> devSensorList) {

        // Sensors no longer on the device are marked as deleted
        if (this.exeSensorList != null) {
            List<Map<String, String>> list = new ArrayList<>();
            for (ExeSensor es : this.exeSensorList) {
                boolean isExist = false;
                if (devSensorList != null) {
                    for (DevSensor ds : devSensorList) {
                        if (ds.sensorId.equals(es.sensorId)) {
                            isExist = true;
                            break;
                        }
                    }
                }
                Map<String, String> map = new HashMap<>();
                String sensorName = isExist ? es.sensorName : es.sensorName + getResources().getString(R.string.already_delete);
                // The "sensor" key must match the from-array of the adapter below.
                map.put("sensor", sensorName);
                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item,
                    new String[]{"sensor"}, new int[]{R.id.tv_left_text});
            lvSensorList.setAdapter(adapter);
            if (this.exeSensorList.size() < 1) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                tvNoSensor.setText("");
            }
        }

        // Same matching and marking as above, applied to the condition list.
        if (this.ifSensorList != null) {
            List<Map<String, String>> list = new ArrayList<>();
            for (ExeSensor es : this.ifSensorList) {
                boolean isExist = false;
                if (devSensorList != null) {
                    for (DevSensor ds : devSensorList) {
                        if (ds.sensorId.equals(es.sensorId)) {
                            isExist = true;
                            break;
                        }
                    }
                }
                Map<String, String> map = new HashMap<>();
                String sensorName = isExist ? es.sensorName : es.sensorName + getResources().getString(R.string.already_delete);
                map.put("sensor", sensorName);
                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item,
                    new String[]{"sensor"}, new int[]{R.id.tv_left_text});
            lvConditionList.setAdapter(adapter);
            if (this.ifSensorList.size() < 1) {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            } else {
                tvNoCondition.setText("");
            }
        }
    }

    /**
     * Asks the presenter to delete the current task; deleteSceneTaskCallbak handles the result.
     */
    public void onDeleteClick(View view) {
        String userNmae = UserInfo.getUserName();
        mPresenter.deleteSceneTask(userNmae, deviceId, sceneTaskId);
    }

    @Override
    public void modifySceneTaskCall() {
        if (modifySceneTaskFlag) {
            Intent intent = new Intent(AddSceneActivity.this,
                    SceneTaskListActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", deviceId);
            startActivity(intent);
            modifySceneTaskFlag = false;
            finish();
        }
    }

}
