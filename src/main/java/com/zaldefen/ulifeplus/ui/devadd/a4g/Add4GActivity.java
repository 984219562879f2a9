/*
 * Guides the user through linking a 4G device: it shows an animated hint and hands the binding
 * work to its presenter. A tap on the step button calls bind, which starts the presenter's
 * polling. The presenter then reports back through bindStatus or addFail. Status 0 shows a success
 * toast and, one second later, moves on and closes the screen. Any other status, or the
 * presenter's timeout, opens a shared failure dialog that leads to the network check screen. Both
 * the back arrow and the system back key stop the presenter's polling.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class Add4GActivity extends BaseActivity<Add4GPresenter> implements Add4GContract.View {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.iv_add4g)
    ImageView ivAdd4g;
    /**
     * Built lazily on the first failure and reused afterwards, so repeated failures show the same
     * dialog instance.
     */
    Dialog dialog;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add4_g;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        backImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        textTitle.setText(R.string.add_dev_4g_smart);

        // The GIF is decoded once, and RESULT keeps only the transformed output on disk.
        Glide.with(this)
                .load(R.drawable.link_4g)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)//缓存一个结果。
                .into(ivAdd4g);
    }


    @OnClick({R.id.back_img, R.id.btn_step_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                /*返回*/
                mPresenter.stop();
                finish();
                break;
            case R.id.btn_step_link:
                /*进入下一步*/
                mPresenter.bind();
                break;
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            View netErrorView = View.inflate(this, R.layout.dialog_4g_qr_add_dev_failed, null);
            dialog.setContentView(netErrorView);

            netErrorView.findViewById(R.id.btn_add4g_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here, so it is still open when the user returns
                    // from the network check.
                    NetCheckActivity.startActivity(Add4GActivity.this, 2);
                }
            });
        }
        dialog.show();
    }

    @Override
    public void bindStatus(int status) {
        // The status is the platform response code forwarded from the bind reply; any non-zero
        // value is turned into a message by ErrorCodeUtil.
        if (status == 0) {
            showToast(getString(R.string.bind_dev_success));
            // The one-second delay keeps this screen up while the success toast shows;
            // bindSuccessGoTo runs before finish.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindSuccessGoTo();
                    finish();
                }
            }, 1000);
        } else {
            showDialog();
            showToast(ErrorCodeUtil.handlePlatResultCode(status));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity first, then polling is stopped so the timeout cannot call
        // back into a closed screen.
        mPresenter.stop();
    }

    @Override
    public void addFail() {
        // Called from the presenter's two-minute timeout, after it has already dismissed the
        // loading indicator.
        showDialog();
    }
}
