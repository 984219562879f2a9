/*
 * Lets the user rename a device by typing into a box limited to 63 bytes or by picking one of six
 * preset names. The static starters open ModifyDevNameActivityCM and pass a name-type code plus
 * extras. initEventAndData fills the preset list and asks the presenter for data, and the
 * presenter returns the current name through showDevNameView. Done and preset taps save through
 * the presenter's updateDevName. Pressing back with a changed, non-empty name first asks whether
 * to save.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModifyDevNameActivity extends BaseActivity<ModifyDevNamePresenter>
        implements ModifyDevNameContract.View, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Opens ModifyDevNameActivityCM, not this class, with type 1006, the channel and the current
     * sub-device name. No result is requested.
     */
    public static void startActivityForSubDevName(Activity activity, String deviceID, int decChn, String selectSubDevName) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1006);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME", selectSubDevName);
        activity.startActivity(intent);
    }


    /**
     * Type 1003 carries only the device id.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
        activity.startActivity(intent);
    }

    /**
     * Type 1004 carries no device id. It uses startActivityForResult with request code 100, so the
     * caller gets a result back.
     */
    public static void startActivityForDevName(Activity activity, String selectDevName) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1004);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME", selectDevName);
        activity.startActivityForResult(intent, 100);
    }

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.modify_et_devname)
    EditText modifyEtDevname;
    @BindView(R.id.modify_rv_defaultname)
    RecyclerView modifyRvDefaultname;
    /**
     * Preset names in display order. Adapter positions index straight into this list.
     */
    List<String> names;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_dev_name;
    }

    /**
     * Empty here, so the activity itself reads no extras.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.update_device_name);
        rightText.setText(R.string.done);
        rightText.setTextColor(0xff2b8efb);
        rightImg.setVisibility(View.GONE);
        names = new ArrayList<>();
        names.add(getString(R.string.ke_ting));
        names.add(getString(R.string.wo_shi));
        names.add(getString(R.string.ying_er_fang));
        names.add(getString(R.string.da_men));
        names.add(getString(R.string.che_ku));
        names.add(getString(R.string.ban_gong_shi));
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(this, R.layout.item_modify_dev_name, names) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_device_name, name);
            }
        };
        modifyRvDefaultname.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter.setOnItemClickListener(this);
        modifyRvDefaultname.setAdapter(commonAdapter);
        // showDevNameView stores the accepted name in text on its own, so the restore point is
        // right whether or not the watcher has seen the change yet.
        mPresenter.requestData();
        modifyEtDevname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restore the last accepted text once the name exceeds 63 bytes
                if (s.toString().getBytes().length > 63) {
                    // Putting back the saved text fires the watcher again. That text is at most 63
                    // bytes, so the second pass just stores it and there is no loop. getBytes uses
                    // the default charset, so with UTF-8, 21 three-byte characters (63 bytes) pass
                    // and 22 are reverted.
                    modifyEtDevname.setText(text);
                    modifyEtDevname.setSelection(text.length());
                } else {
                    text = s.toString();
                }
            }
        });
    }

    /**
     * The last name that fit in 63 bytes. An over-long input reverts to it.
     */
    String text = "";

    @Override
    public void showDevNameView(String name) {
        if (!TextUtils.isEmpty(name)) {
            // A longer name is not stored in text. Once the watcher is attached, setting it
            // reverts the box to the previous accepted text.
            if (name.getBytes().length <= 63) {
                text = name;
            }
            modifyEtDevname.setText(name);
            modifyEtDevname.setSelection(name.length());
        }
    }


    @OnClick({R.id.back_img, R.id.img_clear_edit, R.id.right_text, R.id.clear_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.img_clear_edit:
                modifyEtDevname.setText("");
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }


    private void saveData() {
        // Trimmed before checking. An empty name shows a toast and saves nothing.
        String newName = modifyEtDevname.getText().toString().trim();
        if (!TextUtils.isEmpty(newName)) {
            if (newName.getBytes().length > 63) {
                showToast(R.string.update_device_name_is_too_long);
                return;
            }
            // In this class checkDevName always returns true. Because it is public and not final,
            // a subclass can override it to veto a name.
            if (checkDevName(newName, mPresenter.mDeviceId))
                mPresenter.updateDevName(newName);
        } else {
            showToast(getString(R.string.update_device_name_empty));
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Tapping a preset fills the box and saves at once, with no Done needed.
        String name = names.get(position);
        if (checkDevName(name, mPresenter.mDeviceId)) {
            modifyEtDevname.setText(name);
            mPresenter.updateDevName(name);
        }
    }

    @Override
    public void onViewClick(View view, int position) {
        // Same as a row tap: the preset is shown and saved immediately.
        String name = names.get(position);
        if (checkDevName(name, mPresenter.mDeviceId)) {
            modifyEtDevname.setText(name);
            mPresenter.updateDevName(name);
        }
    }

    public boolean checkDevName(String name, String deviceId) {
        return true;
    }

    @Override
    public void onBackPressed() {
        String newName = modifyEtDevname.getText().toString().trim();
        // The prompt appears only for a changed, non-empty name. Its save button runs saveData and
        // its other button closes the screen, while a cleared box exits without asking.
        if (mPresenter.hasChanged(newName) && !TextUtils.isEmpty(newName)) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
