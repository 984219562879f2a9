/*
 * Walks the user through a two-step receiver pairing screen. The first panel stays until the bell
 * checkbox is ticked and its button is pressed. The second panel then stays until the receiver
 * checkbox enables the done button. Back and the dialog's reconnect action both step from the
 * second panel to the first instead of leaving. A bottom dialog, opened from either receiver text,
 * offers a way back to the first step, and a single dialog field stops a second one from opening
 * while it is set. The IS_ADD extra decides whether finishing leads to the add-device result
 * screen or back to the main screen.
 */
package com.zaldefen.ulifeplus.ui.setting.pair;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

public class PairActivity extends BaseActivity {

    @BindView(R.id.ll_0)
    LinearLayout mLl0;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.cb_bell)
    CheckBox mCbBell;
    @BindView(R.id.cb_receiver)
    CheckBox mCbReceiver;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.tv_receiver)
    TextView   mTvReceiver;
    @BindView(R.id.tv_receiver2)
    TextView     mTvReceiver2;

    /**
     * True when the screen is opened from the add-device flow. It is read once from the IS_ADD
     * extra and defaults to false, so a launch without the extra returns to the main screen on
     * done.
     */
    boolean isAdd = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pair;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        isAdd = intent.getBooleanExtra("IS_ADD",false);
    }
    /**
     * Opening the screen through this method keeps the IS_ADD key in step with the one read in
     * getIntentExtras.
     */
    public static void startActivity(Activity activity, boolean isAdd) {
        Intent intent = new Intent(activity, PairActivity.class);
        intent.putExtra("IS_ADD",isAdd);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.pairing_receiver);
        // Each checkbox enables only the button of its own step, so unticking it disables that
        // button again; reconnect relies on this when it unchecks both boxes.
        mCbBell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnStepNotice.setEnabled(isChecked);
            }
        });
        mCbReceiver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnDone.setEnabled(isChecked);
            }
        });
    }

    @OnClick({R.id.back_img, R.id.btn_step_notice, R.id.btn_done,R.id.tv_receiver,R.id.tv_receiver2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_done:
                if (isAdd){
                    AddDevResultActivity.startActivity(this,0,0);
                }else {
                    readyGoFinish(MainActivityCM.class);
                }

                break;
            // Hides step one and shows step two; the checkbox states are kept, so going back to
            // step one later still shows the earlier ticks.
            case R.id.btn_step_notice:
                mLl0.setVisibility(View.GONE);
                mLl1.setVisibility(View.VISIBLE);
                break;
            // No break here, so tapping either receiver text opens the same dialog.
            case R.id.tv_receiver:

            case R.id.tv_receiver2:
                showBottomDialog();
                break;
        }
    }

    /**
     * Back from step two returns to step one without leaving the screen, and only from step one
     * does it fall through to the normal back handling. Unlike reconnect, this keeps both
     * checkboxes ticked.
     */
    @Override
    public void onBackPressed() {
        if (mLl1.getVisibility() == View.VISIBLE) {
            mLl0.setVisibility(View.VISIBLE);
            mLl1.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }
    /**
     * Non-null while a dialog is open. The guard in showBottomDialog depends on every way of
     * closing the dialog setting this back to null.
     */
    Dialog mBottomDialog;
    /**
     * A non-null mBottomDialog blocks a second dialog. The dialog's own two buttons, or cancelling
     * it, set it back to null.
     */
    public void showBottomDialog() {
        if (mBottomDialog != null) {
            return;
        }
        mBottomDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.pair_not_ring_tip, null);
        mBottomDialog.setContentView(contentView);
        // A cancel does not go through the button listener, so the field must also be reset here
        // or no dialog could open again.
        mBottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBottomDialog = null;
            }
        });
        // Pins the window to the bottom edge at full width and content height, so the dialog shows
        // as a bottom sheet.
        Window dialogWindow = mBottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);  //添加动画
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        View tv_reconnect = contentView.findViewById(R.id.tv_reconnect);
        View tv_know = contentView.findViewById(R.id.tv_know);
        tv_reconnect.setOnClickListener(dialogClickListener);
        tv_know.setOnClickListener(dialogClickListener);
        mBottomDialog.show();
    }
    /**
     * Both dialog buttons share this listener; whichever was pressed, the dialog is dismissed and
     * the field cleared after the switch.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The acknowledge button only closes the dialog.
                case R.id.tv_know:
                    break;
                case R.id.tv_reconnect:
                    // Return to the first step and clear both confirmations
                    if (mLl1.getVisibility() == View.VISIBLE) {
                        mLl0.setVisibility(View.VISIBLE);
                        mLl1.setVisibility(View.GONE);
                        mCbBell.setChecked(false);
                        mCbReceiver.setChecked(false);

                    }
                    break;
            }
            // Dismissing does not call the cancel listener, so the field is cleared here as well.
            mBottomDialog.dismiss();
            mBottomDialog = null;
        }
    };
}
