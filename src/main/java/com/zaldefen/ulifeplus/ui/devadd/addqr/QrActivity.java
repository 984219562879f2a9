/*
 * Shows the QR code built by its presenter and moves the add flow on when the confirm button is
 * pressed. The button stays disabled until setQrBitmapView delivers the bitmap. That call also
 * opens a how-to-scan prompt unless the user opted out. Texts and pictures vary with addType and
 * the doorbell flag, and the button routes to the next screen by add type.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

public class QrActivity extends BaseActivity<QrPresenter> implements QrContact.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.qr_image)
    ImageView mQrImage;
    @BindView(R.id.no_notice_tip)
    TextView mNoNoticeTip;
    @BindView(R.id.has_notice_btn)
    Button mHasNoticeBtn;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    private Dialog promptDialog;
    /**
     * Copied from AddDeviceInfo in getIntentExtras; initEventAndData reads it, so that must have
     * run first.
     */
    int addType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.scan_dev_info_title);
        Utils.setLight(this,255);
        // Stays disabled until setQrBitmapView supplies the QR bitmap.
        mHasNoticeBtn.setEnabled(false);
        if(addType==5){
            mHasNoticeBtn.setText(R.string.hear_didi_);
        }
        AddDeviceInfo params = AddDeviceInfo.getInfo();
        Glide.with(QrActivity.this).load(params.picRes3).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIv);
        initPrompt();
        mPresenter.init();
        // Type 10 replaces the notice and the Glide-loaded picture; the doorbell check comes last,
        // so its notice text wins over this one.
        if (addType == 10) {
            mTvNotice.setText(R.string.qr_scan_notice_green);
            mIv.setImageResource(params.picRes6);
        }
        if(params.isDoorbell)
            mTvNotice.setText(R.string.doorbell_tip6);
    }



    /**
     * Built once. The checkbox means do not show again, so its negation is stored under
     * isShowDialog, which setQrBitmapView reads with a default of true.
     */
    private void initPrompt() {
        if (promptDialog == null) {
            promptDialog = new Dialog(this, R.style.Dialog_FS);
            promptDialog.setCancelable(false);
            View view = View.inflate(this, R.layout.dialog_qr_tip, null);
            ImageView scanImage = view.findViewById(R.id.dialog_qr_scan);
            CheckBox mShowBox=view.findViewById(R.id.qr_dialog_check);
            promptDialog.setContentView(view);
            Glide.with(this).load(R.drawable.qr_scan).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(scanImage);
            view.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.putBoolean("isShowDialog",!mShowBox.isChecked());
                    promptDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void setQrBitmapView(int width, int height, Bitmap bmp) {
        mQrImage.setImageBitmap(bmp);
        mHasNoticeBtn.setEnabled(true);
        // The prompt opens only when the stored flag allows it and initPrompt has built the
        // dialog.
        if(SharedPreferencesUtil.getBoolean("isShowDialog",true) && promptDialog !=null){
            promptDialog.show();
        }
    }

    @OnClick({ R.id.no_notice_tip, R.id.has_notice_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.no_notice_tip:
                showNoSoundDialog();
                break;
            case R.id.has_notice_btn:
                // Types 2 and 5 go to AddQrScanActivityCM, 5 also passing the device id as
                // EXTRA_DEVICE_ID; 8 and 10 go to AddQrLoadActivity; other types do nothing.
                AddDeviceInfo params = AddDeviceInfo.getInfo();
                if(params.addType==2){
                    readyGo(AddQrScanActivityCM.class);
                }else if(params.addType==5){
                    Intent intent = new Intent(QrActivity.this, AddQrScanActivityCM.class);
                    intent.putExtra("EXTRA_DEVICE_ID", AddDeviceInfo.getInfo().devUid);
                    startActivity(intent);
                }else if(params.addType==8){
                    readyGo(AddQrLoadActivity.class);
                }else if(params.addType==10){
                    readyGo(AddQrLoadActivity.class);
                }
                break;
        }
    }

    private void showNoSoundDialog() {
        // A new dialog is built on each call; it cannot be cancelled, so only its confirm button
        // closes it.
        Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_no_sound, null);
        view.findViewById(R.id.no_sound_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        addType = info.addType;
    }

}
