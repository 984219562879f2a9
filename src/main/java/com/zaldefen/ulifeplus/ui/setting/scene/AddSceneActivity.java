/*
 * Edits one scene, a named pair of sensor-name and condition-name sets kept in the "scene"
 * SharedPreferences file. When a scene name is passed in, handleIntent fills both lists from the
 * keys "sceneSet"+name and "conditionSet"+name. The add buttons open ShowSceneListActivity with
 * the current list, and onActivityResult replaces that list with the returned one. Saving writes
 * the name into "sceneNameSet", both sets and an "exec" flag, then opens SceneTaskListActivity.
 * onDeleteClick drops the name and onDialogClick handles the rename dialog.
 */
package com.zaldefen.ulifeplus.ui.setting.scene;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scene.item.ShowSceneListActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSceneActivity extends BaseActivity<AddScenePresenter> {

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
    /**
     * Taken from the intent and forwarded to the picker; onDeleteClick passes presenter.deviceId
     * instead.
     */
    private String deviceId;

    @BindView(R.id.tv_scene_task_delete)
    TextView tvSceneTaskDelete;
    /**
     * Name the screen was opened with, or null for a new scene. onDeleteClick removes this name,
     * while saving uses the text in tvSceneName, which a rename may have changed.
     */
    private String sceneName;

    /**
     * Sent to the picker and written out on save; a picker result replaces it as a whole.
     */
    private ArrayList<String> sensorList = new ArrayList<>();

    private ArrayList<String> conditionList = new ArrayList<>();

    /**
     * Kept so onDialogClick can read the name field from it and dismiss it.
     */
    AlertDialog renameDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene_goscomm;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        sceneName = intent.getStringExtra("sceneName");
        // The delete control is shown only when the caller asks for it, as SceneTaskListActivity
        // does when it reopens an existing scene.
        if(intent.getBooleanExtra("showDelete",false)){
            tvSceneTaskDelete.setVisibility(View.VISIBLE);
        }
        if (sceneName != null) {
            SharedPreferences preferences = getSharedPreferences("scene", MODE_PRIVATE);
            // Both sets are keyed by the scene name, so a name with no stored set gives null and
            // the matching empty-list message.
            Set<String> set = preferences.getStringSet("sceneSet"+sceneName, null);
            Set<String> set1 = preferences.getStringSet("conditionSet"+sceneName,null);
            tvSceneName.setRightText(sceneName);

            if (set == null) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                // An empty string blanks the placeholder message without changing its visibility.
                tvNoSensor.setText("");

                List<Map<String, String>> data = new ArrayList<>();

                // Rows appear in whatever order the stored set iterates. Each name is also copied
                // into sensorList so a later picker launch or save starts from it.
                for (String sensorName:set) {
                    Map<String, String> map = new HashMap<>();
                    map.put("sensor", sensorName);
                    data.add(map);
                    sensorList.add(sensorName);
                }
                // Each map's "sensor" value is shown in the row's tv_left_text.
                SimpleAdapter adapter = new SimpleAdapter(this, data,
                        R.layout.checked_scene_item, new String[]{"sensor"}, new int[]{R.id.tv_left_text});
                lvSensorList.setAdapter(adapter);
            }
            if(set1 == null){
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            }else{
                tvNoCondition.setText("");

                List<Map<String, String>> data = new ArrayList<>();

                for (String sensorName:set1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("sensor", sensorName);
                    data.add(map);
                    conditionList.add(sensorName);
                }
                SimpleAdapter adapter = new SimpleAdapter(this, data,
                        R.layout.checked_scene_item, new String[]{"sensor"}, new int[]{R.id.tv_left_text});
                lvConditionList.setAdapter(adapter);
            }
            // Saving is only offered once both sensors and conditions are present
            if(lvSensorList.getCount()>0&&lvConditionList.getCount()>0){
                textViewRight.setVisibility(View.VISIBLE);
                textViewRight.setText(R.string.save);
            }else{
                textViewRight.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.scene_task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 and 19 are the request codes onClick uses for the sensor and condition pickers, and
        // the expected result codes are 18 and 20. Any other pair, including a cancel, leaves both
        // lists unchanged.
        if(requestCode == 17&&resultCode == 18){
            ArrayList<String> list = data.getStringArrayListExtra("sensorNameList");
            // The returned list replaces sensorList outright, so the picker returns the whole
            // selection, not an addition to it.
            sensorList = list;
            if (list == null || list.size() < 1) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                tvNoSensor.setText("");
            }

            List<Map<String, String>> datas = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                Map<String, String> map = new HashMap<>();
                // These rows use the key "sensorName" rather than "sensor"; the adapter only needs
                // the key to match its own from-array.
                map.put("sensorName", list.get(i));
                datas.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, datas, R.layout.checked_scene_item,
                    new String[]{"sensorName"}, new int[]{R.id.tv_left_text});
            lvSensorList.setAdapter(adapter);
        }else if(requestCode == 19&&resultCode == 20){
            ArrayList<String> list = data.getStringArrayListExtra("sensorNameList");
            conditionList = list;
            if (list == null || list.size() < 1) {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            } else {
                tvNoCondition.setText("");
            }

            List<Map<String, String>> datas = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("sensorName", list.get(i));
                datas.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, datas, R.layout.checked_scene_item,
                    new String[]{"sensorName"}, new int[]{R.id.tv_left_text});
            lvConditionList.setAdapter(adapter);
        }
        // Rechecked after every result, including unmatched ones. A ListView with no adapter
        // counts 0 items, so save stays hidden until both lists have at least one row.
        if(lvSensorList.getCount()>0&&lvConditionList.getCount()>0){
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(R.string.save);
        }else{
            textViewRight.setVisibility(View.GONE);
        }
    }

    /**
     * scene_name opens the rename dialog. The two add buttons start the picker with type 0 for
     * sensors or 1 for conditions, passing the current list. right_text saves.
     */
    @OnClick({R.id.scene_name, R.id.add_scene,R.id.right_text,R.id.add_condition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scene_name:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
                TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.rename);
                dialogBuilder.setView(dialogView);
                renameDialog = dialogBuilder.show();
                break;
            case R.id.add_scene:
                Intent intent = new Intent(this, ShowSceneListActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID", deviceId);
                intent.putExtra("type",0);
                intent.putStringArrayListExtra("sensorList",sensorList);
                startActivityForResult(intent, 17);
                break;
            case R.id.add_condition:
                Intent intentCondition = new Intent(this,ShowSceneListActivity.class);
                intentCondition.putExtra("EXTRA_DEVICE_ID", deviceId);
                intentCondition.putExtra("type",1);
                intentCondition.putStringArrayListExtra("sensorList",conditionList);
                startActivityForResult(intentCondition, 19);
                break;
            case R.id.right_text:
                SharedPreferences preferences = getSharedPreferences("scene", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Because this is a set, saving under an existing name keeps one entry while that
                // scene's sets below are overwritten.
                Set<String> set = preferences.getStringSet("sceneNameSet", null);
                if (set == null) {
                    set = new HashSet<>();
                }
                // The name is read from the row's right text: the original name or the result of a
                // rename.
                String sceneName = tvSceneName.getRightText();
                set.add(sceneName);
                editor.putStringSet("sceneNameSet", set);

                // Copying into HashSets drops duplicate names and their order before storage.
                Set<String> sceneSet = new HashSet<>();
                sceneSet.addAll(sensorList);
                Set<String> condiSet = new HashSet<>();
                condiSet.addAll(conditionList);
                editor.putStringSet("sceneSet" + sceneName, sceneSet);
                editor.putStringSet("conditionSet"+sceneName,condiSet);
                // A saved scene always starts enabled; the list screen toggles this flag.
                editor.putBoolean("exec" + sceneName, true);
                // commit writes synchronously, so SceneTaskListActivity reads the new entry when
                // it starts.
                editor.commit();

                startActivity(new Intent(this, SceneTaskListActivity.class));
                finish();
                break;
        }
    }

    /**
     * Removes only the opened name from "sceneNameSet"; the scene's sensor, condition and exec
     * keys stay in the file. If names remain, the user goes to the scene list, otherwise to a new
     * AddSceneActivity. This screen finishes in both cases.
     */
    public void onDeleteClick(View view) {
        SharedPreferences preferences = getSharedPreferences("scene", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Copied into a new HashSet before the removal, so the set instance held by the
        // preferences is not changed in place.
        Set<String> set = new HashSet<>(preferences.getStringSet("sceneNameSet", null));
        set.remove(sceneName);
        // The later put on the same key in this editor wins, so the key ends up holding the
        // reduced set.
        editor.remove("sceneNameSet");
        editor.putStringSet("sceneNameSet", set);
        editor.commit();
        if (set != null && set.size() > 0) {
            Intent intent = new Intent(this, SceneTaskListActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", presenter.deviceId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AddSceneActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", presenter.deviceId);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The positive button accepts a trimmed name of 1 to 15 characters. For example "  Night  "
     * becomes "Night" (5 characters) and is shown in the scene row. An empty or longer name only
     * shows a toast and leaves the dialog open. The negative button just closes the dialog. A new
     * name is stored only when the scene is saved.
     */
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.tv_positive:
                TextView etName = (TextView) renameDialog.findViewById(R.id.et_address_name);
                String nameStr = etName.getText().toString().trim();
                if (nameStr.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.null_string), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (nameStr.length() > 15) {
                    Toast.makeText(this, getResources().getString(R.string.long_string), Toast.LENGTH_SHORT).show();
                    break;
                }

                tvSceneName.setRightText(nameStr);
                renameDialog.dismiss();
                break;
            case R.id.tv_nagetive:
                renameDialog.dismiss();
                break;
        }
    }
}
