/*
 * Screen for setting or changing a device's video stream password. On start the presenter reads
 * the mode from the intent and calls back showSetPswView or showModifyView, which label and show
 * the needed rows and attach this activity as a text watcher. After any edit, the save button is
 * enabled only when all three fields are non-blank once trimmed. Save hands the raw field texts to
 * the presenter, which checks that they match and sends the request.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class StreamPswActivity extends BaseActivity<StreamPswPresenter>
    implements StreamPswContract.View, TextWatcher {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.ll_stream_psw_1)
    LinearLayout llStreamPsw1;
    @BindView(R.id.et_psw_1)
    EditText etPsw1;
    @BindView(R.id.ll_stream_psw_2)
    LinearLayout llStreamPsw2;
    @BindView(R.id.et_psw_2)
    EditText etPsw2;
    @BindView(R.id.ll_stream_psw_3)
    LinearLayout llStreamPsw3;
    @BindView(R.id.et_psw_3)
    EditText etPsw3;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * The type should be StreamPswContract.TYPE_SET_PSW or TYPE_MODIFY_PSW; the device id goes
     * under the "EXTRA_DEVICE_ID" key.
     */
    public static void startActivity(Activity activity, int type, String devId) {
        Intent intent = new Intent(activity, StreamPswActivity.class);
        intent.putExtra(StreamPswContract.TYPE_ST_PSW, type);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Stays disabled until afterTextChanged sees every field filled.
        btnSave.setEnabled(false);
        mPresenter.setData();
    }

    @Override
    public void showSetPswView() {
        etPsw1.setHint(R.string.enter_new_psw);
        // Watchers are attached only in the mode chosen, so fields outside that mode never trigger
        // the enable check.
        etPsw1.addTextChangedListener(this);
        etPsw2.setHint(R.string.enter_new_psw_again);
        etPsw2.addTextChangedListener(this);
        // The third row is hidden in set mode, so it gets non-empty text to let the three-field
        // check in afterTextChanged depend on the first two fields only.
        etPsw3.setText("hint");
        llStreamPsw1.setVisibility(View.VISIBLE);
        llStreamPsw2.setVisibility(View.VISIBLE);
        llStreamPsw3.setVisibility(View.GONE);
        textTitle.setText(R.string.set_video_psw);
    }

    @Override
    public void showModifyView() {
        etPsw1.setHint(R.string.enter_old_psw);
        etPsw2.setHint(R.string.enter_new_psw);
        etPsw3.setHint(R.string.enter_new_psw_again);
        etPsw1.addTextChangedListener(this);
        etPsw2.addTextChangedListener(this);
        etPsw3.addTextChangedListener(this);
        llStreamPsw1.setVisibility(View.VISIBLE);
        llStreamPsw2.setVisibility(View.VISIBLE);
        llStreamPsw3.setVisibility(View.VISIBLE);
        textTitle.setText(getString(R.string.devinfo_modify_psw));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_psw;
    }

    @OnClick({R.id.back_img, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_save:
                // Text is sent untrimmed, while enabling uses trimmed values: "ab " and "ab"
                // enable Save but the presenter then reports a mismatch.
                String psw1 = etPsw1.getText().toString();
                String psw2 = etPsw2.getText().toString();
                String psw3 = etPsw3.getText().toString();
                // In modify mode the fields mean old, new and confirm; in set mode the first two
                // are new and confirm and the third is ignored.
                mPresenter.handleStreamPsw(psw1, psw2, psw3);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String psw1=etPsw1.getText().toString().trim();
        String psw2=etPsw2.getText().toString().trim();
        String psw3=etPsw3.getText().toString().trim();

        // For example, in modify mode with old "x", new "y" and confirm empty, Save stays disabled
        // until the confirm field gets a character.
        btnSave.setEnabled(!TextUtils.isEmpty(psw1) && !TextUtils.isEmpty(psw2) && !TextUtils.isEmpty(psw3));
    }
}
