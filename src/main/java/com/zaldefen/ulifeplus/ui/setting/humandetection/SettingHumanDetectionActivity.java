/*
 * Screen for one device's human-detection setting: an on/off switch, a sensitivity level and an
 * area drawn on the device's cached snapshot. initEventAndData loads the snapshot into the DotView
 * and asks the presenter for the current setting. The presenter answers through
 * showHumanDetection, which fills the switch, level and area. Tapping the save text runs saveData,
 * which rescales the drawn points and hands them, with the switch and level, back to the
 * presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.DotView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingHumanDetectionActivity extends BaseActivity<SettingHumanDetectionPresenter> implements SettingHumanDetectionContract.View
{
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView  mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView  mRightText;
    @BindView(R.id.siv_human_switch)
    SettingItemView    mSivHumanSwitch;
    @BindView(R.id.isb_level)
    IndicatorSeekBar   mIsbLevel;
    @BindView(R.id.dot_view)
    DotView            mDotView;

    /**
     * Opens the screen for one device. The id goes under "EXTRA_DEVICE_ID"; this class reads it
     * only as mPresenter.mDeviceId.
     */
    public static void startActivity(Activity context, String id)
    {
        Intent intent = new Intent(context, SettingHumanDetectionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_setting_human_detection;
    }

    /**
     * Left empty because this activity reads no extras itself.
     */
    @Override
    protected void getIntentExtras(Intent intent)
    {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        mBackImg.setImageResource(R.drawable.icon_back);
        mTextTitle.setText(R.string.human_detection);
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // The snapshot path depends on both the logged-in user name and the device id.
        String path     = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mPresenter.mDeviceId);
        File   file     = new File(path);
        // The file's last-modified time becomes the Glide cache signature, so a rewritten snapshot
        // is loaded again instead of being served from cache. A missing file gives the empty key.
        String isSignKey = "";
        if (file.exists())
        {
            isSignKey = isSignKey + file.lastModified();
        }
        Glide.with(this).load(path).placeholder(R.drawable.ic_fg_device_item).signature(new StringSignature(isSignKey)).crossFade(300).error(R.drawable.ic_fg_device_item).into(mDotView);

        // The reply arrives asynchronously in showHumanDetection.
        mPresenter.getHumanDetection();
    }

    @Override
    public void showHumanDetection(boolean enable, int humanLevel, List<DetectionArea> areaList)
    {
        mSivHumanSwitch.setChecked(enable);
        mIsbLevel.setProgress(humanLevel);
        // Only the first area is inspected, and only when it has at least four points. If points 0
        // and 2 both sit at (0,0), the area counts as unset and the switch is forced off even when
        // enable was true. Otherwise the whole list goes to the DotView.
        if (areaList.size() > 0)
        {
            DetectionArea detectionArea = areaList.get(0);
            List<Point>   point         = detectionArea.points;
            if (point.size() > 3)
            {
                Point topLeft = point.get(0);
                Point bottomRight = point.get(2);
                if (topLeft.x == 0 && topLeft.y == 0 && bottomRight.x == 0 && bottomRight.y == 0)
                {
                    mSivHumanSwitch.setChecked(false);
                }
                else
                {
                    mDotView.initPoint(areaList);
                }
            }
        }

    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }

    public void saveData()
    {
        // Point count is taken before conversion and matches the converted list one to one.
        List<PointF> pointList = mDotView.getAllPoints();
        int          pointCount = pointList.size();
        List<DetectionArea> areaList=new ArrayList<>();
        DetectionArea detectionArea=new DetectionArea();
        detectionArea.pointCount=pointCount;
        detectionArea.points=new ArrayList<>();
        Point point;
        // The DotView must already be laid out; a zero width or height would make the scale
        // non-finite.
        int width = mDotView.getWidth();
        int height = mDotView.getHeight();
        // Pixels map onto a 0–10000 range per axis. For example, with width 500 and x 125, the
        // scale is 20 and the result is 2500; the int cast truncates any fraction.
        float widthScale = 10000f / width;
        float heightScale = 10000f / height;
        PointF tmp;
        for (int i = 0; i < pointList.size(); i++)
        {
            tmp = pointList.get(i);
            int x=  (int) (tmp.x *  widthScale);
            int y=  (int) (tmp.y * heightScale);
            point=new Point();
            point.x=x;
            point.y=y;
            detectionArea.points.add(point);
        }
        areaList.add(detectionArea);

        int level = mIsbLevel.getProgress();
        // A crossing outline aborts with a failure toast, so the presenter is never called. The
        // checked flag is read only after the list has been built.
        if (mDotView.isCross){
            showToast(R.string.set_failed);
            return;
        }

        // Sends a list holding exactly one area, together with the current switch state and seek
        // bar progress.
        mPresenter.setHumanDetection(mSivHumanSwitch.isSwitchChecked(),level,areaList);

    }
}
