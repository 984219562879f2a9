/*
 * Shows the playback choices for one day's files. The day comes in as a yyyyMMdd string through
 * the launch intent and is shown as the title. Tapping the photo row or the video row opens the
 * file list for that day with a type flag and the presenter's device id.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.text.SimpleDateFormat;

public class BackPlayTypesActivity extends BaseActivity<BackPlayTypesPresenter>
        implements BackPlayTypesConstract.View {
    @BindView(R.id.photo_rl)
    RelativeLayout photoRl;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    private String fileDay;

    /**
     * Starts BackPlayTypesActivityCM rather than this class. The extra keys must match the ones
     * getIntentExtras reads back.
     */
    public static void startActivity(Activity act, String fileDay, String devId) {
        Intent intent = new Intent(act, BackPlayTypesActivityCM.class);
        intent.putExtra("EXTRA_FILE_DAY", fileDay);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        act.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Only the day is read here. toFileListAct takes the device id from the presenter instead
        // of from this intent.
        fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Parses the yyyyMMdd extra and shows it as yyyy/MM/dd in the title bar.
        textTitle.setText(DateUtils.dateToStr(DateUtils.strToDate(fileDay, new SimpleDateFormat("yyyyMMdd"))
                , new SimpleDateFormat("yyyy/MM/dd")));
        // This screen has no right-side toolbar action, so both right-side views are hidden.
        rightImg.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }


    /**
     * Both rows share this one handler, bound by the generated view binding, and the switch tells
     * them apart by view id.
     */
    @OnClick({R.id.photo_rl, R.id.video_rl})
    public void onClick(View view) {
        // 1 = 图片, 0 = 视频
        switch (view.getId()) {
            case R.id.photo_rl:
                toFileListAct(1, fileDay);
                break;
            case R.id.video_rl:
                toFileListAct(0, fileDay);
                break;
        }
    }

    @Override
    public void toFileListAct(int type, String fileDay) {
        // Relies on mPresenter being attached, which BaseActivity.onCreate does before any click
        // can arrive.
        BackPlayFileListActivityCM.startActivity(type, fileDay, mPresenter.mDeviceId, this);
    }
}
