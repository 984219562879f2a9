/*
 * Lets the user find devices on the local network and lists them. A background thread scans up to
 * five times and posts its result back through mHandler to showLanDeviceList. If nothing is found,
 * the manual-search panel becomes reachable, where a typed IPv4 address is checked by isIP and
 * then queried directly by connectDevice. When opened with COME_FROM 2, the screen skips searching
 * and lists a single entry built from AddDeviceInfo. onDestroy cancels any delayed search and
 * signals the thread to stop.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.callback.OnEventCallback;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.LanScanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanDeviceSearchActivity extends BaseActivity {

    @BindView(R.id.btn_begin_search)
    Button mBtnBeginSearch;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.tv_wifi_tip)
    TextView mTvWifiTip;
    @BindView(R.id.tv_not_found)
    TextView mTvNotFound;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.ll_manual_search)
    LinearLayout mLlManualSearch;
    @BindView(R.id.lv_device_list)
    ListView mLvDeviceList;
    @BindView(R.id.et_ip)
    EditText mEtIp;

    LANDeviceAdapter lanDeviceAdapter;
    SearchDevThread mSearchDevThread;

    /**
     * comeFrom travels as the COME_FROM extra and is read back in getIntentExtras; the value 2
     * selects the single-entry mode in initEventAndData.
     */
    public static void startActivity(Activity activity, int comeFrom) {
        Intent intent = new Intent(activity, LanDeviceSearchActivity.class);
        intent.putExtra("COME_FROM", comeFrom);
        activity.startActivity(intent);
    }

    int comFrom = 0;
    @Override
    protected void getIntentExtras(Intent intent) {
        // Defaults to 0 when the extra is missing, which takes the normal search path.
        comFrom = intent.getIntExtra("COME_FROM",0);
    }

    boolean firstSearch=true;
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.lan_device_preview);
        mRightText.setText(R.string.manual_search);
        // The manual-search link stays hidden until a search or a connect attempt leaves nothing
        // to show.
        mRightText.setVisibility(View.GONE);
        // Mode 2 shows the device from AddDeviceInfo, with its numeric code as the type text and
        // an empty IP, and returns without any scan. The hint views are hidden because no search
        // will run.
        if(comFrom==2){
            mIvTip.setVisibility(View.GONE);
            mTvWifiTip.setVisibility(View.GONE);
            List<LanDevice> lanDeviceList = new ArrayList<>();
            LanDevice lanDevice = new LanDevice();
            lanDevice.szDevID = AddDeviceInfo.getInfo().devUid;
            lanDevice.szDeviceType = ""+AddDeviceInfo.getInfo().code;
            lanDevice.szDeviceIP = "";
            lanDeviceList.add(lanDevice);
            showLanDeviceList(lanDeviceList);
            return;
        }else{
            mLvDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }
    }

    @OnClick({R.id.btn_begin_search, R.id.btn_manual_search,R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to manual entry by hiding the search area, the link and the list, then
            // showing the IP panel.
            case R.id.right_text:
                mRlSearch.setVisibility(View.GONE);
                mRightText.setVisibility(View.GONE);
                mLvDeviceList.setVisibility(View.GONE);
                setTitles(R.string.manual_search2);
                mLlManualSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_manual_search:
                // The address is validated before any connection is attempted; e.g. "192.168.1"
                // has only three parts and shows the wrong-address dialog.
                if(!isIP(mEtIp.getText().toString())){
                    DialogUtil.showTipDialog(LanDeviceSearchActivity.this,getString(R.string.ip_address_wrong),null);
                }else{
                    connectDevice();
                }
                break;
            case R.id.btn_begin_search:
                showLoaing();
                mIvTip.setVisibility(View.GONE);
                mTvWifiTip.setVisibility(View.GONE);
                mBtnBeginSearch.setText(R.string.research);
                // While firstSearch is true, the search starts at once; otherwise searchRun is
                // posted with a 1000 ms delay before a new thread is started.
                if(firstSearch){
                    searchDevice();
                }else {
                    mHandler.postDelayed(searchRun,1000);
                }
                break;
        }
    }
    /**
     * Queries the device at the typed IP on port 5552 for its attributes. The loading indicator
     * shown here is dismissed only in onEventResult.
     */
    public void connectDevice() {
        showLoaing();
        // Created before the connection so the anonymous getLanDevice can return it; only its IP
        // is known until the reply fills in type and ID.
        final LanDevice lanDevice = new LanDevice();

        lanDevice.szDeviceIP = mEtIp.getText().toString();
        LanConnection lanConnection = new LanConnection(mEtIp.getText().toString(), 5552, "", "admin", "DEVICE_PASSWORD_PLACEHOLDER") {
            @Override
            public LanDevice getLanDevice() {
                return lanDevice;
            }
        };
        lanConnection.registerOnEventCallback(new OnEventCallback() {
            @Override
            public void onEvent(LanDevice lanDevice, int eventType, int eventParam, String eventMsg) {

            }

            @Override
            public void onEventResult(LanDevice lanDevice, BaseResult baseResult) {
                dismissLoading();
                // The cast holds because getDevAttr is the only request this connection sends.
                GetDevAttrResult result = (GetDevAttrResult) baseResult;
                // On success the list shows just the queried device and the manual link is hidden;
                // on failure a dialog appears and the list is left as it was.
                if (result.getResponseCode() == BaseResult.ResultCode.SUCCESS) {
                    lanDevice.szDeviceType = result.getDeviceAttr().devType;
                    lanDevice.szDevID = result.getDeviceAttr().devId;
                    List<LanDevice> lanDeviceList = new ArrayList<>();
                    lanDeviceList.add(lanDevice);
                    showLanDeviceList(lanDeviceList);
                    mRightText.setVisibility(View.GONE);
                } else {
                    String connectFailed = getString(R.string.connect_device_failed);
                    DialogUtil.showTipDialog(LanDeviceSearchActivity.this, connectFailed, null);
                }
            }
        });
        // Issued after the callback is registered, so the reply has a receiver.
        lanConnection.getDevAttr();
    }
    /**
     * Accepts dotted-quad IPv4 text whose first part is 1 to 255. Strings shorter than 7 or longer
     * than 15 characters, such as "1.2.3", are rejected before the regex runs.
     */
    public boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }

        /**
         * 判断IP格式和范围
         */
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        Pattern pat = Pattern.compile(rexp);

        Matcher mat = pat.matcher(addr);

        boolean ipAddress = mat.find();
        if(ipAddress) {
            String strs[] = addr.split("\\.");
            if(strs.length == 4) {
                try {
                    int a;
                    for(String str:strs) {
                        a = Integer.parseInt(str);
                        if(a < 0 || a > 255) {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            } else
                return false;
        }
        return ipAddress;
    }
    public void searchDevice() {
        mSearchDevThread = new SearchDevThread();
        mSearchDevThread.start();
    }

    /**
     * A null or empty list shows the not-found text and the manual-search link. A non-empty list
     * creates the adapter on first use and afterwards refills it in place.
     */
    public void showLanDeviceList(List<LanDevice> lanDeviceList) {
        if (lanDeviceList != null && lanDeviceList.size() > 0) {
            if(lanDeviceAdapter==null){
                // The first list passed in becomes the adapter's backing list, so later
                // setLanDevices calls clear and refill that same object.
                lanDeviceAdapter = new LANDeviceAdapter(this,lanDeviceList);
                mLvDeviceList.setAdapter(lanDeviceAdapter);
            }else{
                lanDeviceAdapter.setLanDevices(lanDeviceList);
                lanDeviceAdapter.notifyDataSetChanged();
            }

            mLvDeviceList.setVisibility(View.VISIBLE);
            mTvNotFound.setVisibility(View.GONE);
        } else {
            mLvDeviceList.setVisibility(View.GONE);
            mTvNotFound.setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDataEvent(DataResult dataResult) {
        super.onDataEvent(dataResult);
    }

    Runnable searchRun = new Runnable() {
        @Override
        public void run() {
            searchDevice();
        }
    };

    /**
     * Runs up to five search attempts and stops at the first one that returns any device. The
     * volatile flag lets onDestroy end the thread from the UI thread, but it is read only at the
     * top of each attempt, so an attempt already in progress runs to its end.
     */
    class SearchDevThread extends Thread {
        private volatile boolean isStopThread;

        public void stopThread() {
            isStopThread = true;
        }
        public void run() {
            // The multicast lock is held for the whole scan and released after the loop, whichever
            // way the loop ends.
            LanScanUtil.acquireMulticastLock(LanDeviceSearchActivity.this);
            int loop = 5;
            while (!isStopThread)
            {
                if (loop <= 0)
                {
                    break;
                }
                loop--;
                // Each call blocks this thread, not the UI; results reach the views only through
                // mHandler posts.
                final List<LanDevice> lanDeviceList = LanConnection.searchLanDevice(DevType.ALL, 2000);
                if (lanDeviceList != null && lanDeviceList.size() > 0)
                {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showLanDeviceList(lanDeviceList);
                        }
                    });

                    break;
                }
                // After the fifth empty attempt loop is 0, so the not-found state is posted
                // exactly once; if the thread is stopped early, nothing is posted.
                if (loop == 0)
                {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showLanDeviceList(null);
                        }
                    });
                }
            }
            LanScanUtil.releaseMulticastLock();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lan_device_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a delayed search that has not started and asks a running thread to stop; an
        // attempt already in progress may still post its result.
        mHandler.removeCallbacks(searchRun);
        if (mSearchDevThread != null) {
            mSearchDevThread.stopThread();
        }
    }
}
