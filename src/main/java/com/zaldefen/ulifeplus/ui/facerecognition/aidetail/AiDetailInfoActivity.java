/*
 * Shows one face record passed in the intent and hands it on to the face detail screen for
 * editing. The record travels as a Serializable under AI_RECORD in both directions: in from the
 * starter, out to the detail screen, and back in that screen's result. When an edited record
 * returns, this screen redraws it and sets the same record as its own result. The starter then
 * sees the edit when this screen closes.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.aidetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.AIRecord;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceDetailActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.util.FtpAIFaceDownLoad;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One face record of the record list: picture, name, relation and time of the sighting; "edit"
 * opens the face detail screen. An edited record coming back from there (AI_RECORD, RESULT_OK)
 * is handed on to the list the same way.
 */
public class AiDetailInfoActivity extends BaseActivity {

    private AIRecord mAiRecord;
    private String mDeviceId;

    /** Started for a result: the list updates its row from an AI_RECORD returned with RESULT_OK. */
    public static void startActivity(Activity activity, AIRecord aiRecord, String deviceId) {
        Intent intent = new Intent(activity, AiDetailInfoActivity.class);
        intent.putExtra("AI_RECORD", aiRecord);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // Request code 0. The starter must treat an AI_RECORD returned with RESULT_OK as the
        // edited record.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Both may be null if the starter left them out; the edit button and showRecord check the
        // record.
        mAiRecord = (AIRecord) intent.getSerializableExtra("AI_RECORD");
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_detail_info;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.personal_information);
        TextView rightText = findViewById(R.id.right_text);
        rightText.setText(R.string.edit);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a record the edit button does nothing.
                if (mAiRecord != null) {
                    FaceDetailActivityCM.startActivity(AiDetailInfoActivity.this, mAiRecord, mDeviceId);
                }
            }
        });
        showRecord();
    }

    private void showRecord() {
        // Without a face the layout keeps its default contents.
        if (mAiRecord == null || mAiRecord.aiFace == null) {
            return;
        }
        // Picture loading goes through FtpAIFaceDownLoad with the face's picture url. The time
        // below is read as milliseconds.
        FtpAIFaceDownLoad.setHeadImage(this, (ImageView) findViewById(R.id.iv_face), mAiRecord.aiFace.url);
        // An empty name shows as stranger, as it does in the list rows.
        String name = TextUtils.isEmpty(mAiRecord.aiFace.name) ? getString(R.string.stranger) : mAiRecord.aiFace.name;
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_relation)).setText(mAiRecord.aiFace.relation);
        ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
                Locale.getDefault()).format(new Date(mAiRecord.time)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A cancel, or a result without a record, leaves the screen
        // as it was.
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("AI_RECORD") != null) {
            mAiRecord = (AIRecord) data.getSerializableExtra("AI_RECORD");
            showRecord();
            // Passed on so the list that started this screen gets the edited record too.
            setResult(RESULT_OK, new Intent().putExtra("AI_RECORD", mAiRecord));
        }
    }
}
