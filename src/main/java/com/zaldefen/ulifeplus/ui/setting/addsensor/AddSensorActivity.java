/*
 * Lists one device's sensors in four ListViews grouped by sensor type, and lets the user switch,
 * rename, delete and add them. Data arrives through two presenter callbacks: getIotSensorState
 * carries live state from the device and getDevSensorList carries the stored sensor records. Each
 * callback rebuilds the four SensorBean lists, mirrors every sensor's type and name into a
 * per-device SharedPreferences file, and rebinds the lists with this activity as view binder, so
 * each row's switch reports to onCheckedChanged. Rows slide left to expose a delete button:
 * onTouch feeds a GestureDetector, onDown picks the row, onScroll moves it, and lifting the finger
 * snaps it open or shut. Rename and delete show a progress dialog guarded by a shared six-second
 * Timer, which a reloaded list cancels by dismissing that dialog first.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.item.SensorItemActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.util.ToastUtil;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Acts as the presenter's view, the gesture listener for the swipe rows, the switch listener and
 * the SimpleAdapter binder all at once, so these callbacks share the fields below.
 */
public class AddSensorActivity  extends BaseActivity<AddSensorPresenter> implements AddSensorContract.View, GestureDetector.OnGestureListener, View.OnTouchListener, SwitchButton.OnCheckedChangeListener, SimpleAdapter.ViewBinder, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.text_title)
    TextView mTvTitle;
    /**
     * Each list holds one sensor type: listDoor type 2, listInfrared type 3, listSound type 1 and
     * listSos type 4.
     */
    @BindView(R.id.list_door)
    ListView listDoor;
    @BindView(R.id.list_infrared)
    ListView listInfrared;
    @BindView(R.id.list_sos)
    ListView listSos;
    @BindView(R.id.list_sound)
    ListView listSound;
    @BindView(R.id.tv_add_status)
    TextView tvAddStatus;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both list callbacks dismiss this and cancel the timer; the timer task checks isShowing to
     * decide whether the operation timed out.
     */
    AlertDialog alertDialog;//progress_dialog
    AlertDialog dialog;//update_or_delete

    /**
     * Row picked by itemIvOnclick; onDialogClick renames this sensor, so it must be set before the
     * rename dialog is confirmed.
     */
    SensorBean sensorBean;

    ListView listView;
    /**
     * Current slide offset of the touched row in each list, indexed like index (0 door, 1
     * infrared, 2 sound, 3 sos).
     */
    float[] sumX = new float[4];
    LinearLayout llMove;
    /**
     * Set by onScroll once the row has moved past half of width; onTouch uses it on release to
     * choose fully open or closed.
     */
    boolean isFling = false;
    /**
     * Maximum slide distance: the delete button width minus one, measured in onDown.
     */
    int width = 0;
    int index;
    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    private String deviceId;
    /**
     * Last stored list, used only for the duplicate-name check in onDialogClick; while it is null
     * that check is skipped.
     */
    List<DevSensor> devSensorList;
    /**
     * Starts this screen for one device; the id is read back in getIntentExtras and keys every
     * presenter call and the preferences file.
     */
    public static void startActivity(Context context, String devId){
        Intent intent = new Intent(context,AddSensorActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        context.startActivity(intent);
    }
    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        String state = intent.getStringExtra("addStatus");
        if (state != null) {
            if (state.equals("success")) {
                ToastUtil.showToast(this, getResources().getString(R.string.add_sensor_success));
            } else if (state.equals("fail")) {
                ToastUtil.showToast(this, getResources().getString(R.string.add_1_add_fail));
            }
        }
        boolean fromDev = intent.getBooleanExtra("showListFromDev", false);
        if (fromDev){
            mPresenter.getIotSensorState(0, 0, null);
        } else {
            mPresenter.getDevSensorList(deviceId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentExtras(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getText(R.string.add_sensor));
        gestureDetector = new GestureDetector(this, this);
        swipeRefreshLayout.setOnRefreshListener(this);
        listDoor.setOnTouchListener(this);
        listInfrared.setOnTouchListener(this);
        listSound.setOnTouchListener(this);
        listSos.setOnTouchListener(this);
        // All four row offsets start closed.
        sumX[0] = 0;
        sumX[1] = 0;
        sumX[2] = 0;
        sumX[3] = 0;
    }

    private GestureDetector gestureDetector;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sensor_goscomm;
    }

    @Override
    public void onRefresh() {
        mPresenter.getIotSensorState(0, 0, null);
        handler.postDelayed(runnable,4000);
    }
    List<SensorBean> doorList = new ArrayList<>();
    List<SensorBean> pirList = new ArrayList<>();
    List<SensorBean> alarmList = new ArrayList<>();
    List<SensorBean> sosList = new ArrayList<>();

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void getIotSensorState(List<IotSensorInfo> sensorInfoList, int strobeSirenState) {
        doorList.clear();
        pirList.clear();
        alarmList.clear();
        sosList.clear();
        // One preferences file per device, holding "<sensorId>:type" and "<sensorId>:name"
        // entries.
        SharedPreferences sp = getSharedPreferences(deviceId+"iot",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        if (sensorInfoList != null) {
            // Declared outside the loop, so the highest number handed out stays in effect for
            // later unnamed sensors in the same response.
            int nameNum = 0;
            for (IotSensorInfo sensorInfo : sensorInfoList) {
                SensorBean sensorBean = new SensorBean();
                sensorBean.setSensorId(sensorInfo.sensorId);
                sensorBean.setSensorType(sensorInfo.sensorType);
                if (1 == sensorInfo.sensorType){
                    sensorBean.setSensorState(strobeSirenState);
                } else {
                    sensorBean.setSensorState(sensorInfo.sensorState);
                }
                sensorBean.setSceneModeState(sensorInfo.sceneModeState);
                String sensorName = sp.getString(sensorInfo.sensorId+":name",null);
                // Editor writes are not visible through sp until commit, so the scan below sees
                // only names stored before this call. Example with stored names D1 and D3 (D being
                // defence_area): the first unnamed sensor scans up to 3 and gets D4, leaving
                // nameNum at 4; a second one finds nothing higher than 4 and gets D5.
                if (sensorName == null){
                    // Matches defence_area followed by one or more digits only, so custom names
                    // are ignored when numbering.
                    String rule = getString(R.string.defence_area) + "\\d{1,}";
                    for (IotSensorInfo info: sensorInfoList){
                        String name = sp.getString(info.sensorId+":name",null);
                        if (name != null) {
                            if (name.matches(rule)) {
                                String substring = name.replace(getString(R.string.defence_area), "");
                                // A suffix of up to nine digits always fits in an int for
                                // parseInt; a longer one is not parsed and resets the running
                                // maximum to 0.
                                if (substring.length()<=9) {
                                    if (nameNum <= Integer.parseInt(substring)) {
                                        nameNum = Integer.parseInt(substring);
                                    }
                                } else {
                                    nameNum = 0;
                                }
                            }
                        }
                    }
                    String autoName = getString(R.string.defence_area)+(++nameNum);//1，2，3，4，格式，只需找到最大值+1
                    sensorBean.setSensorName(autoName);
                    mPresenter.addDeviceSensor(deviceId, sensorBean.getSensorId(), sensorBean.getSensorType(),
                            sensorBean.getSensorState(), sensorBean.getSensorName(), UserInfo.getUserName());
                } else {
                    sensorBean.setSensorName(sensorName);
                }
                // Written for every sensor, named or not, so the next response finds these names
                // and does not auto-name the same sensors again.
                ed.putInt(sensorInfo.sensorId+":type", sensorBean.getSensorType());
                ed.putString(sensorInfo.sensorId+":name", sensorBean.getSensorName());
                // A type outside 1 to 4 is still saved to preferences but appears in no list.
                switch (sensorInfo.sensorType) {
                    case 1:
                        alarmList.add(sensorBean);
                        break;
                    case 2:
                        doorList.add(sensorBean);
                        break;
                    case 3:
                        pirList.add(sensorBean);
                        break;
                    case 4:
                        sosList.add(sensorBean);
                        break;
                }
            }
        }
        // commit writes synchronously, so the stored names are in place before the next callback
        // reads them.
        ed.commit();

        // New adapters are built on every reload. Setting this activity as view binder is what
        // attaches the switch listener in setViewValue.
        SimpleAdapter adapter = (SimpleAdapter) AdapterUtil.getAdapter(this,doorList);
        adapter.setViewBinder(this);
        listDoor.setAdapter(adapter);
        SimpleAdapter adapter1 = (SimpleAdapter) AdapterUtil.getAdapter(this,pirList);
        adapter1.setViewBinder(this);
        listInfrared.setAdapter(adapter1);
        SimpleAdapter adapter2 = (SimpleAdapter) AdapterUtil.getAdapter(this, alarmList);
        adapter2.setViewBinder(this);
        listSound.setAdapter(adapter2);
        SimpleAdapter adapter3 = (SimpleAdapter) AdapterUtil.getAdapter(this,sosList);
        adapter3.setViewBinder(this);
        listSos.setAdapter(adapter3);

        // A reload counts as success for a pending rename or delete, so the progress dialog closes
        // and the timeout task is cancelled before it can show its failure toast.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            if (timer != null) {
                timer.cancel();
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void modifyCallBack() {
        mPresenter.getDevSensorList(deviceId);
    }

    @Override
    public void deleteCallBack() {
        mPresenter.getDevSensorList(deviceId);
    }

    @Override
    public void getDevSensorList(List<DevSensor> list) {
        devSensorList = list;
        doorList.clear();
        pirList.clear();
        alarmList.clear();
        sosList.clear();
        SharedPreferences sp = getSharedPreferences(deviceId+"iot",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        if (list != null) {
            for (DevSensor sensorInfo : list) {
                SensorBean sensorBean = new SensorBean();
                sensorBean.setSensorId(sensorInfo.sensorId);
                sensorBean.setSensorType(sensorInfo.sensorType);
                sensorBean.setSensorState(sensorInfo.enableSensor);
                sensorBean.setSensorName(sensorInfo.sensorName);
                ed.putInt(sensorInfo.sensorId+":type", sensorBean.getSensorType());
                ed.putString(sensorInfo.sensorId+":name", sensorBean.getSensorName());
                switch (sensorInfo.sensorType) {
                    case 1:
                        alarmList.add(sensorBean);
                        break;
                    case 2:
                        doorList.add(sensorBean);
                        break;
                    case 3:
                        pirList.add(sensorBean);
                        break;
                    case 4:
                        sosList.add(sensorBean);
                        break;
                }
            }
        }
        ed.commit();
        SimpleAdapter adapter = (SimpleAdapter) AdapterUtil.getAdapter(this,doorList);
        adapter.setViewBinder(this);
        listDoor.setAdapter(adapter);
        SimpleAdapter adapter1 = (SimpleAdapter) AdapterUtil.getAdapter(this,pirList);
        adapter1.setViewBinder(this);
        listInfrared.setAdapter(adapter1);
        SimpleAdapter adapter2 = (SimpleAdapter) AdapterUtil.getAdapter(this, alarmList);
        adapter2.setViewBinder(this);
        listSound.setAdapter(adapter2);
        SimpleAdapter adapter3 = (SimpleAdapter) AdapterUtil.getAdapter(this,sosList);
        adapter3.setViewBinder(this);
        listSos.setAdapter(adapter3);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        dbg.E("NoScrollListView", "onTouch=" + event.getAction());
        listView = (ListView) view;
        if (llMove != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (isFling) {
                sumX[index] = width;
                llMove.scrollTo(width, 0);
            } else {
                sumX[index] = 0;
                llMove.scrollTo(0, 0);
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int position = listView.pointToPosition((int) e.getX(), (int) e.getY());
        View child = listView.getChildAt(position);
        int previous = index;
        if (listView.equals(listDoor)) {
            index = 0;
        } else if (listView.equals(listInfrared)) {
            index = 1;
        } else if (listView.equals(listSound)) {
            index = 2;
        } else if (listView.equals(listSos)) {
            index = 3;
        }
        if (child != null) {
            LinearLayout move = (LinearLayout) child.findViewById(R.id.ll_move);
            // Touching another row closes the previously touched one and starts this row closed.
            if (llMove != null && move != llMove) {
                llMove.scrollTo(0, 0);
                sumX[previous] = 0;
                sumX[index] = 0;
                isFling = false;
            }
            llMove = move;
            // Measured on each touch so the slide limit follows the actual button width.
            width = child.findViewById(R.id.item_delete).getWidth() - 1;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        sumX[index] += distanceX;
        if (sumX[index] <= width && sumX[index] > 0) {
            llMove.scrollBy((int) distanceX, 0);
        } else {
            sumX[index] -= distanceX;
        }
        if (sumX[index] > width / 2) {
            isFling = true;
        } else {
            isFling = false;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Shared by the delete and rename flows; starting either cancels the previous timeout.
     */
    Timer timer = null;

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The clicked view sits directly in a row, so its grandparent identifies the list and its
     * parent gives the row index. Stores the matching bean and opens the rename dialog.
     */
    public void itemIvOnclick(View view) {
        if (view.getParent().getParent().equals(listDoor)) {
            int positon = listDoor.indexOfChild((View) view.getParent());
            sensorBean = doorList.get(positon);
            showDialog();
        }
        else if (view.getParent().getParent().equals(listInfrared)) {
            int positon = listInfrared.indexOfChild((View) view.getParent());
            sensorBean = pirList.get(positon);
            showDialog();
        }
        else if (view.getParent().getParent().equals(listSound)) {
            int positon = listSound.indexOfChild((View) view.getParent());
            sensorBean = alarmList.get(positon);
            showDialog();
        }
        else if (view.getParent().getParent().equals(listSos)) {
            int positon = listSos.indexOfChild((View) view.getParent());
            sensorBean = sosList.get(positon);
            showDialog();
        }
    }
    /**
     * The clicked view is two levels below its row, so it is three levels below the list. The
     * sensor is removed both from the device (deleteIotSensor) and from the stored records
     * (deleteDeviceSensor), and its two preference entries are dropped. If no reload dismisses the
     * progress dialog within six seconds, the timer reports failure.
     */
    public void onItemDeleteClick(View view) {
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setBackground(null);
        alertDialog = new AlertDialog.Builder(this).show();//progress
        alertDialog.getWindow().setLayout(280, 280);
        alertDialog.setContentView(progressBar);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {//定时器
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the toast is posted back through
                // runOnUiThread.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(AddSensorActivity.this, getResources().getString(R.string.delete_sensor_fail));
                        }
                    });
                }
            }
        }, 6000);
        SharedPreferences sp = getSharedPreferences(deviceId+"iot",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        if (view.getParent().getParent().getParent().equals(listDoor)) {
            int position = listDoor.indexOfChild((View) view.getParent().getParent());
            mPresenter.deleteIotSensor(0, doorList.get(position).getSensorId());
            mPresenter.deleteDeviceSensor(deviceId, doorList.get(position).getSensorId());
            ed.remove(doorList.get(position).getSensorId()+":name");
            ed.remove(doorList.get(position).getSensorId()+":type");
            ed.commit();
        }
        else if (view.getParent().getParent().getParent().equals(listInfrared)) {
            int positon = listInfrared.indexOfChild((View) view.getParent().getParent());
            mPresenter.deleteIotSensor(0, pirList.get(positon).getSensorId());
            mPresenter.deleteDeviceSensor(deviceId, pirList.get(positon).getSensorId());
            ed.remove(pirList.get(positon).getSensorId()+":name");
            ed.remove(pirList.get(positon).getSensorId()+":type");
            ed.commit();
        }
        else if (view.getParent().getParent().getParent().equals(listSound)) {
            int positon = listSound.indexOfChild((View) view.getParent().getParent());
            mPresenter.deleteIotSensor(0, alarmList.get(positon).getSensorId());
            mPresenter.deleteDeviceSensor(deviceId, alarmList.get(positon).getSensorId());
            ed.remove(alarmList.get(positon).getSensorId()+":name");
            ed.remove(alarmList.get(positon).getSensorId()+":type");
            ed.commit();
        }
        else if (view.getParent().getParent().getParent().equals(listSos)) {
            int positon = listSos.indexOfChild((View) view.getParent().getParent());
            mPresenter.deleteIotSensor(0, sosList.get(positon).getSensorId());
            mPresenter.deleteDeviceSensor(deviceId, sosList.get(positon).getSensorId());
            ed.remove(sosList.get(positon).getSensorId()+":name");
            ed.remove(sosList.get(positon).getSensorId()+":type");
            ed.commit();
        }
    }

    /**
     * Shows the rename layout. onDialogClick handles the tv_nagetive and tv_positive ids and reads
     * et_address_name from the clicked view's root.
     */
    private void showDialog() {
        dialog = new AlertDialog.Builder(this,R.style.simpleDialogActivityStyle).show();
        dialog.getWindow().setContentView(R.layout.dialog_item);
        dialog.getWindow().clearFlags(131072);
    }

    @OnClick({R.id.door_sensor, R.id.sound_sensor, R.id.infrared_sensor, R.id.sos_sensor})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.door_sensor:
                Intent intent = new Intent(this, SensorItemActivity.class);
                intent.putExtra(EXTRA_DEVICE_ID, deviceId);
                intent.putExtra("sensorType",2);
                startActivityForResult(intent,17);
                break;
            case R.id.infrared_sensor:
                Intent intent1 = new Intent(this, SensorItemActivity.class);
                intent1.putExtra(EXTRA_DEVICE_ID, deviceId);
                intent1.putExtra("sensorType",3);
                startActivityForResult(intent1,17);
                break;
            case R.id.sound_sensor:
                Intent intent2 = new Intent(this, SensorItemActivity.class);
                intent2.putExtra(EXTRA_DEVICE_ID, deviceId);
                intent2.putExtra("sensorType",1);
                startActivity(intent2);
                break;
            case R.id.sos_sensor:
                Intent intent3 = new Intent(this, SensorItemActivity.class);
                intent3.putExtra(EXTRA_DEVICE_ID, deviceId);
                intent3.putExtra("sensorType",4);
                startActivityForResult(intent3, 17);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 18 && requestCode == 17) {
            String state = data.getStringExtra("addStatus");
            if (state != null) {
                if (state.equals("success")) {
                    mPresenter.getIotSensorState(0, 0, null);
                    ToastUtil.showToast(this, getResources().getString(R.string.add_sensor_success));
                } else if (state.equals("fail")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.add_1_add_fail));
                } else if (state.equals("addAgain")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.add_sensor_again));
                }
            }
        }
    }

    /**
     * Negative closes the dialog. Positive rejects an empty name, and rejects any name equal
     * (case-sensitive) to one in the last stored list, including the sensor's current name.
     * Otherwise it sends the rename with flag true, then shows the same six-second progress and
     * timeout flow as delete.
     */
    public void onDialogClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nagetive:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_positive:
                EditText etAddressName = (EditText) v.getRootView().findViewById(R.id.et_address_name);
                String sAddressName = etAddressName.getText().toString().trim();
                if (sAddressName.trim().equals("")) {
                    Toast.makeText(AddSensorActivity.this, getResources().getString(R.string.null_string), Toast.LENGTH_SHORT).show();
                } else {
                    if (devSensorList != null) {
                        for (DevSensor sensor: devSensorList) {
                            if (sensor.sensorName.equals(sAddressName)) {
                                Toast.makeText(AddSensorActivity.this, getResources().getString(R.string.name_repeat), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    mPresenter.modifyDevSensorInfo(deviceId, sensorBean.getSensorId(), sensorBean.getSensorState(), sAddressName,true);
                    ProgressBar progressBar = new ProgressBar(this);
                    progressBar.setBackground(null);
                    alertDialog = new AlertDialog.Builder(this).show();//progress
                    // This progress dialog cannot be dismissed by tapping outside, so only the
                    // reload or the timeout closes it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setLayout(280, 280);
                    alertDialog.setContentView(progressBar);
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {//定时器
                        @Override
                        public void run() {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(AddSensorActivity.this, getResources().getString(R.string.update_sensor_fail));
                                    }
                                });
                            }
                        }
                    }, 6000);
                    // The edit dialog closes only after the rename has been sent; the error toasts
                    // above leave it open for another try.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view != null && listDoor != null) {
            if (view.getParent().getParent().getParent().getParent().equals(listDoor)) {
                int position = listDoor.indexOfChild((View) view.getParent().getParent().getParent());
                SensorBean sensorBean = doorList.get(position);
                if (isChecked) {
                    sensorBean.setSensorState(1);
                } else {
                    sensorBean.setSensorState(0);
                }
                mPresenter.setIotSensorState(0, sensorBean.getSensorType(), sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSceneModeState());
                mPresenter.modifyDevSensorInfo(deviceId, sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSensorName(), false);
            }
            else if (view.getParent().getParent().getParent().getParent().equals(listInfrared)) {
                int position = listInfrared.indexOfChild((View) view.getParent().getParent().getParent());
                SensorBean sensorBean = pirList.get(position);
                if (isChecked) {
                    sensorBean.setSensorState(1);
                } else {
                    sensorBean.setSensorState(0);
                }
                mPresenter.setIotSensorState(0, sensorBean.getSensorType(), sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSceneModeState());
                mPresenter.modifyDevSensorInfo(deviceId, sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSensorName(), false);
            }
            else if (view.getParent().getParent().getParent().getParent().equals(listSound)) {
                int position = listSound.indexOfChild((View) view.getParent().getParent().getParent());
                SensorBean sensorBean = alarmList.get(position);
                if (isChecked) {
                    sensorBean.setSensorState(1);
                } else {
                    sensorBean.setSensorState(0);
                }
                mPresenter.setIotStrobeSirenState(0, sensorBean.getSensorState());
                mPresenter.modifyDevSensorInfo(deviceId, sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSensorName(), false);
            }
            else if (view.getParent().getParent().getParent().getParent().equals(listSos)) {
                int position = listSos.indexOfChild((View) view.getParent().getParent().getParent());
                SensorBean sensorBean = sosList.get(position);
                if (isChecked) {
                    sensorBean.setSensorState(1);
                } else {
                    sensorBean.setSensorState(0);
                }
                mPresenter.setIotSensorState(0, sensorBean.getSensorType(), sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSceneModeState());
                mPresenter.modifyDevSensorInfo(deviceId, sensorBean.getSensorId(), sensorBean.getSensorState(),
                        sensorBean.getSensorName(), false);
            }
        }
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view.getId() == R.id.sb_switch) {
            SwitchButton switchButton = (SwitchButton) view;
            switchButton.setOnCheckedChangeListener(this);
        }
        return false;
    }
}
