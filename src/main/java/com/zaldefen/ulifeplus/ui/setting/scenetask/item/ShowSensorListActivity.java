/*
 * Loads the device's sensors through the presenter and keeps only those of the requested kind in
 * sensors. Their names are shown in a multi-choice list with the earlier picks checked. A row's
 * index is its index into sensors, which done uses to collect the checked ones into the four
 * result lists in the same order.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.platform.api.domain.DevSensor;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.add.AddSceneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the sensors of a scene task among those paired with the device. Extra "type":
 * AddSceneActivity.TYPE_SENSOR lists the sensors the task works (sirens, sensor type 1) and
 * answers result 18; TYPE_CONDITION lists the ones that trigger it (the other types) and answers
 * 20. "sensorIdList" holds the ids picked before. The answer carries the picked sensors in the
 * parallel lists sensorNameList, sensorIdList, sensorTypeList and sensorStatusList (enableSensor).
 * Back without "done" answers nothing.
 */
public class ShowSensorListActivity extends BaseActivity<ShowSensorListPresenter> implements ShowSensorListContract.View {

    public static final int RESULT_SENSOR = 18;
    public static final int RESULT_CONDITION = 20;
    /** sensor type of a siren, the one kind a scene task works */
    private static final int SENSOR_TYPE_SIREN = 1;

    /**
     * Which kind of sensor to list; it is TYPE_SENSOR unless the caller sets the extra.
     */
    private int type;
    /**
     * The ids checked before; this stays empty when the extra is absent.
     */
    private ArrayList<String> pickedIds = new ArrayList<>();
    private final List<DevSensor> sensors = new ArrayList<>();
    private ListView listView;
    private TextView tvNoSensor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_sensor_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", AddSceneActivity.TYPE_SENSOR);
        ArrayList<String> ids = intent.getStringArrayListExtra("sensorIdList");
        if (ids != null) {
            pickedIds = ids;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(type == AddSceneActivity.TYPE_CONDITION ? R.string.scene_add_condition : R.string.add_sensor);
        TextView rightText = findViewById(R.id.right_text);
        rightText.setText(R.string.done);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        tvNoSensor = findViewById(R.id.tv_no_sensor);
        listView = findViewById(R.id.lv_sensor);
        // Multiple-choice mode lets ListView itself track the checked rows that done reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mPresenter.requestSensorList();
    }

    @Override
    public void showSensorList(List<DevSensor> sensorList) {
        sensors.clear();
        for (DevSensor sensor : sensorList) {
            boolean siren = sensor.sensorType == SENSOR_TYPE_SIREN;
            // Keeps sirens when listing TYPE_SENSOR, and every non-siren for any other type. For
            // example, a sensor of type 1 is listed only for TYPE_SENSOR.
            if (siren == (type == AddSceneActivity.TYPE_SENSOR)) {
                sensors.add(sensor);
            }
        }
        List<String> names = new ArrayList<>();
        for (DevSensor sensor : sensors) {
            names.add(sensor.sensorName);
        }
        // A new adapter is set on each load, so the checks are set after it, one per row.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < sensors.size(); i++) {
            // A row is checked when its id is among the earlier picks. Earlier ids of sensors not
            // listed here are not carried into the answer.
            listView.setItemChecked(i, pickedIds.contains(sensors.get(i).sensorId));
        }
        tvNoSensor.setVisibility(sensors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void done() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        ArrayList<Integer> status = new ArrayList<>();
        // Walks the rows in list order, so the four lists stay parallel: index i in each describes
        // the same sensor.
        for (int i = 0; i < sensors.size(); i++) {
            if (listView.isItemChecked(i)) {
                DevSensor sensor = sensors.get(i);
                names.add(sensor.sensorName);
                ids.add(sensor.sensorId);
                types.add(sensor.sensorType);
                status.add(sensor.enableSensor);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("sensorNameList", names);
        data.putStringArrayListExtra("sensorIdList", ids);
        data.putIntegerArrayListExtra("sensorTypeList", types);
        data.putIntegerArrayListExtra("sensorStatusList", status);
        // Any type other than TYPE_CONDITION answers RESULT_SENSOR, matching the title choice
        // above.
        setResult(type == AddSceneActivity.TYPE_CONDITION ? RESULT_CONDITION : RESULT_SENSOR, data);
        finish();
    }
}
