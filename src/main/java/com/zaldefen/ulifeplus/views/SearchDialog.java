/*
 * A borderless, undimmed search sheet that filters the device list as the user types. Each text
 * change rebuilds two parallel lists, the matching Device objects and their display names. Only
 * the names go into the list adapter. A tap uses the row position to find the Device in the
 * parallel list, opens the player screen chosen by device type, and dismisses the dialog.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog extends DialogFragment {

    EditText mEtSearch;
    ListView mLvDev;
    TextView mTvCancel;
    ArrayAdapter<String> deviceArrayAdapter;
    /**
     * Kept in the same order as the adapter's rows, so a row position indexes directly into this
     * list.
     */
    List<Device> searchDeviceList = new ArrayList<>();
    List<String> searchDeviceNameList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_dialog, container, false);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mLvDev = (ListView) view.findViewById(R.id.lv_dev);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which the superclass call does,
        // so this call comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The height comes from the activity's visible display frame; if that is 0 the dialog
        // falls back to full height.
        int contextRect = getContextRect(getActivity());
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contextRect == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : contextRect);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0f;
        getDialog().getWindow().setAttributes(params);
        // The text watcher uses the adapter that initListView creates, so both must run before the
        // user types.
        initEdittext();
        initListView();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int getContextRect(Activity activity) {
        Rect rectgle = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
        return rectgle.height();
    }

    public void initListView() {

        deviceArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        mLvDev.setAdapter(deviceArrayAdapter);
        mLvDev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches an index in searchDeviceList because both lists are filled
                // in the same loop.
                Device device = searchDeviceList.get(position);
                device.refreshFrequencyOfUse();
                // Types 1 and 6 open the standard player, 3 and 4 open the VR player with 1 or 0
                // respectively, and any other type only dismisses.
                switch (device.deviceType) {
                    case 1:
                    case 6:
                        PlayActivityCM.startActivity(getActivity(), device.deviceUid, 0);
                        break;
                    case 3:
                        VrPlayActivityCM.startAct(getActivity(), device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                        break;
                    case 4:
                        VrPlayActivityCM.startAct(getActivity(), device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                        break;
                }
                dismiss();
            }
        });
    }

    public void initEdittext() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three collections are cleared first, so an empty query leaves an empty list.
                deviceArrayAdapter.clear();
                searchDeviceList.clear();
                searchDeviceNameList.clear();
                // Both the query and the compared fields are lowercased, so matching ignores case:
                // "CAM" matches a device named "Front Cam" or a UID containing "cam".
                String searchStr = (s.toString()).toLowerCase();
                if (!TextUtils.isEmpty(searchStr)) {
                    List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                    for (int i = 0; i < deviceList.size(); i++) {
                        Device device = deviceList.get(i);
                        String devName = device.deviceName.toLowerCase();
                        String uid = device.deviceUid.toLowerCase();
                        if (devName.contains(searchStr) || uid.contains(searchStr)) {
                            searchDeviceList.add(device);
                            searchDeviceNameList.add(device.deviceName);
                        }

                    }
                }
                // Names are added in one batch after filtering, in the same order as
                // searchDeviceList.
                deviceArrayAdapter.addAll(searchDeviceNameList);
                deviceArrayAdapter.notifyDataSetChanged();
            }
        });
        mEtSearch.requestFocus();
    }
}
