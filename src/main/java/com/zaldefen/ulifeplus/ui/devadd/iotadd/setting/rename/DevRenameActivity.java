/*
 * Lets the user edit a device name and hands the result to DevRenamePresenter. launch opens the
 * screen with name type 1003, so the presenter loads the cached device name. initEventAndData
 * styles the toolbar, then asks the presenter for the name, which comes back through
 * showDeviceName. A save runs through saveName, either from the toolbar's right text or from the
 * confirm dialog that back navigation shows when the presenter reports an edited, non-empty name.
 */
package com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.iotadd.setting.rename.view.DevRenameView;
import com.zaldefen.ulifeplus.util.DialogUtils;

public class DevRenameActivity extends BaseActivity<DevRenamePresenter> implements
        DevRenameView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_dev_name)
    EditText mEtDevName;

    @BindView(R.id.right_text)
    TextView mRightText;

    public static void launch(Activity srcActivity, String devId) {
        Intent intent = new Intent(srcActivity, DevRenameActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        // 1003 selects the presenter branch that reads the name from DeviceManager and saves it
        // through modifyDeviceAttr.
        intent.putExtra("EXTRA_SELECTED_DEV_NAME_TYPE", 1003);
        srcActivity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_rename;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mEtDevName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.string_dev_name);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.wan_cheng);
        // Must run after the view setup above, because loadName calls showDeviceName, which writes
        // to mEtDevName.
        mPresenter.loadName();
    }

    /**
     * Only shows the name: the cached device takes a new name once the cloud has saved it.
     */
    @Override
    public void showDeviceName(String name) {
        mEtDevName.setText(name);
        if (!TextUtils.isEmpty(name)) {
            // Puts the cursor after the last character, e.g. after the 6th for "Camera"; skipped
            // for null or empty text.
            mEtDevName.setSelection(name.length());
        }
    }

    public boolean isValidName(String name, String deviceId) {
        return true;
    }

    @Override
    public void onBackPressed() {
        String name = mEtDevName.getText().toString().trim();
        // The trimmed text is compared, so added trailing spaces alone do not count as a change;
        // an empty field always leaves without asking.
        if (mPresenter.isNameChanged(name) && !TextUtils.isEmpty(name)) {
            DialogUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm saves and leaves closing the screen to the presenter; cancel
                    // finishes at once and drops the edit.
                    saveName();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DevRenameActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }


    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Goes through onBackPressed so the toolbar arrow gets the same unsaved-change
                // prompt as the system back key.
                onBackPressed();
                break;

            case R.id.right_text:
                saveName();
                break;
        }
    }

    void saveName() {
        String name = mEtDevName.getText().toString().trim();
        // user_type is an integer resource. When it is 16, names are capped at 10 characters, so
        // "Living room" (11 characters) shows the too-long toast. Other types have no length limit
        // here.
        int type = getResources().getInteger(R.integer.user_type);
        if (!TextUtils.isEmpty(name)) {
            if (16 == type && name.length() > 10) {
                showToast(R.string.device_name_is_too_long);
            } else {
                if (isValidName(name, mPresenter.mDeviceId)) {
                    mPresenter.saveName(name);
                }
            }

        } else {
            // Empty or whitespace-only input never reaches the presenter.
            showToast(getString(R.string.device_name_empty));
        }
    }
}
