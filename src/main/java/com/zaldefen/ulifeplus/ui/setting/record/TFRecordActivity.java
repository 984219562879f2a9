/*
 * Shows and edits one on/off recording setting of a device through TFRecordPresenter. initView
 * sets up the title bar and the description text, then asks the presenter to load the device, and
 * the presenter reports the current value through onStatusLoaded, which sets the switch. The save
 * text and back navigation both lead to saveSetting, and the presenter answers with onSaveFinished
 * on success or with onStatusLoaded and the previous value on failure. saveOnExit ties these
 * callbacks to closing the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtils;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class TFRecordActivity  extends BaseActivity<TFRecordPresenter> implements TFRecordContract.TFRecordView, SettingItemView.OnCheckedChangeListener{

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.siv_tf_record)
    SettingItemView sivTfRecord;
    @BindView(R.id.tv_tf_description)
    TextView tv_tf_description;

    /**
     * Set to true only by the confirm dialog's positive button. Once set, onSaveFinished and
     * onStatusLoaded both finish the activity, so a save started on exit closes the screen whether
     * it succeeds or fails.
     */
    boolean saveOnExit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tf_record;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_tf_record);
        mRightText.setText(R.string.save);
        // The save text is made visible here and again on every switch change; nothing in this
        // class hides it.
        mRightText.setVisibility(View.VISIBLE);
        sivTfRecord.setOnCheckedChangeListener(this);

        // The img source is a drawable resource id, resolved by the image getter below
        String sourceString = getResources().getString(R.string.tf_description) + "<img src='2130838159'>";

        // Html.fromHtml calls this getter for each img tag with its src string, and the getter
        // parses that string as an int resource id, so a src that is not numeric would throw
        // NumberFormatException.
        tv_tf_description.setText(Html.fromHtml(sourceString, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {

                int id = Integer.parseInt(source);

                Drawable d = ContextCompat.getDrawable(TFRecordActivity.this, id);

                // Bounds are scaled to two thirds of the intrinsic size with integer arithmetic: a
                // 90x60 drawable is drawn at 60x40, and a width of 100 becomes 200/3 = 66.
                d.setBounds(0, 0, d.getIntrinsicWidth()*2/3,d.getIntrinsicHeight()*2/3);
                return d;


            }
        }, null));

        // The switch stays unchecked until onStatusLoaded arrives, and the presenter only sends
        // the request for devices it marks as own.
        presenter.loadDevice();
    }


    @Override
    public void onCheckedChanged(SettingItemView view, boolean value) {
        mRightText.setVisibility(View.VISIBLE);
    }


    /**
     * Called by the presenter only after a successful save, and the flag is ignored. The screen
     * stays open unless the save was started from the exit dialog.
     */
    @Override
    public void onSaveFinished(boolean successful) {
        if(saveOnExit){
            finish();
        }
    }

    public void saveSetting(){
        presenter.saveRecord(sivTfRecord.isChecked());
    }

    /**
     * Used both for the first load and to restore the last confirmed value after a failed save, so
     * it is also the exit path for a failed save started from the dialog.
     */
    @Override
    public void onStatusLoaded(boolean success) {
        sivTfRecord.setChecked(success);
        if(saveOnExit){finish();}
    }

    /**
     * isChanged compares the switch with the value the presenter last loaded or saved. When the
     * is_voxx flag resource is true, the screen closes right away without waiting for the save
     * result. Otherwise a change opens a confirm dialog: its positive button saves and waits for a
     * presenter callback, and its negative button drops the change by finishing.
     */
    @Override
    public void onBackPressed() {
        if(getResources().getBoolean(R.bool.is_voxx)){
            // Saves unsaved changes without asking
            if (presenter.isChanged(sivTfRecord.isChecked())) {
                saveSetting();
                super.onBackPressed();
            }else{
                super.onBackPressed();
            }
        }else{
            if(presenter.isChanged(sivTfRecord.isChecked())){
                DialogUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveOnExit = true;
                        saveSetting();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }else{
                super.onBackPressed();
            }
        }



    }

    /**
     * The generated binding routes right_text and back_img here. Back runs the same change check
     * as the system back key, and save goes straight to the presenter without closing the screen.
     */
    @OnClick
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveSetting();
                break;
        }
    }
}
