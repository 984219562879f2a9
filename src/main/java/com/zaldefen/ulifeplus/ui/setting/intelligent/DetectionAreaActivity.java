/*
 * Editor for a device's detection area, drawn with PointInPathView over the device snapshot, in
 * either motion mode (type 1) or human mode (type 2), as chosen by the intent. It reads the static
 * state IntelligentActivity.smdAlarmResult and motionDetectInfo. When those are absent it asks the
 * presenter, whose callbacks (showSelected, showHumanDetection) fill the view. Saving in type 1
 * stores the path for the device and sends the selected indices. Type 2 sends the area list. Back
 * prompts to save while the view reports unsaved changes.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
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
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.PointInPathView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 侦测区域
 */
public class DetectionAreaActivity extends BaseActivity<DetectionAreaPresenter> implements DetectionAreaContract.View
{
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.pipv)
    PointInPathView mPipv;
    @BindView(R.id.iv_img)
    ImageView mIvImg;

    boolean[] selectedStatus;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_eraser)
    ImageView mIvEraser;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAll;
    List<TimePeriod> mTimePeriodList = new ArrayList<>();
    //是否有改变
    boolean isChange=false;
    /**
     * Flips in step with each mPipv.eraser() call, and only chooses the eraser icon.
     */
    boolean isEraser=false;
    /**
     * Replaced by getIntentExtras before initEventAndData runs; any type other than 1 or 2 skips
     * both setup branches.
     */
    int type=1;

    public static void startActivity(Activity activity, String deviceId, int type)
    {
        Intent intent = new Intent(activity, DetectionAreaActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("DETECT_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent)
    {
        type = intent.getIntExtra("DETECT_TYPE", 1);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_detection_area;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        setTitles(R.string.jian_ce_qu_yue);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.save);
        String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mPresenter.mDeviceId);
        File file = new File(path);
        // Keying Glide on the file's modification time reloads a changed snapshot; a missing file
        // gives the empty key.
        String isSignKey = "";
        if (file.exists())
        {
            isSignKey = isSignKey + file.lastModified();
        }
        Glide.with(this).load(path).
                 placeholder(R.drawable.ic_fg_device_item).
                 signature(new StringSignature(isSignKey)).
                 error(R.drawable.ic_fg_device_item).
                 into(mIvImg);
        // Stretches the snapshot to the view's full bounds, ignoring its aspect ratio.
        mIvImg.setScaleType(ImageView.ScaleType.FIT_XY);

        // In motion mode, the path comes from the shared alarm result. Selection comes from cached
        // motionDetectInfo when present; otherwise requestData fetches it and showSelected applies
        // it.
        if (type==1){
            mPipv.setType(type);
            mPipv.initPath(mPresenter.mDeviceId,IntelligentActivity.smdAlarmResult);
            if (IntelligentActivity.motionDetectInfo!=null){
                showSelected(IntelligentActivity.motionDetectInfo.unEnable);
                if (IntelligentActivity.motionDetectInfo.customTimePeriod!=null){
                   int len= IntelligentActivity.motionDetectInfo.customTimePeriod.size();
                   for (int i=0; i<len; i++){
                       String timePeriodStr=IntelligentActivity.motionDetectInfo.customTimePeriod.get(i);
                       TimePeriod timePeriod=TimePeriod.parserTimePeriod(timePeriodStr);
                       // Each period keeps its position in customTimePeriod as its index.
                       timePeriod.index=i;
                       mTimePeriodList.add(timePeriod);
                   }

                }
            }else{
                mPresenter.requestData();
            }

        }else if (type==2){
            mPipv.setType(type);
            // In human mode, a missing shared result triggers a fetch, and showHumanDetection then
            // builds the path.
            if (IntelligentActivity.smdAlarmResult==null){
                mPresenter.getHumanDetection();
            }else{
                mPipv.initPath(mPresenter.mDeviceId, IntelligentActivity.smdAlarmResult);
            }
        }
        int pathColor = getResources().getColor(R.color.mainButtonNormalColor);
        int boundsPaintColor = getResources().getColor(R.color.app_color);
        int circlePaintColor = getResources().getColor(R.color.app_color);
        // The path, bounds and circle colours are applied after either branch has started the
        // path.
        mPipv.setPaintColor(pathColor,boundsPaintColor,circlePaintColor);


    }

    /**
     * Every button here, back included, routes through this single handler.
     */
    @OnClick({R.id.back_img, R.id.right_text, R.id.iv_eraser,R.id.iv_clear,R.id.iv_select_all})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back_img:
                back();
                break;
            case R.id.right_text:
                save();
                break;
            case R.id.iv_clear://清空
                mPipv.clear();
                break;
            case R.id.iv_eraser://橡皮擦
                mPipv.eraser();
                isEraser=!isEraser;
                mIvEraser.setImageResource(isEraser?R.drawable.icon_eraser_s2:R.drawable.icon_eraser_s1);
                break;
            case R.id.iv_select_all://全选
                mPipv.selectAllPath();
                break;
        }
    }

    /**
     * The hardware back button goes through the same unsaved-change check as the back image.
     */
    @Override
    public void onBackPressed()
    {
        back();
    }

    public void back()
    {
        // The first dialog button saves without closing the screen; the second closes it and
        // discards the edits.
        if (mPipv.isChange()){
            Utils.showSaveDialog(DetectionAreaActivity.this, getString(R.string.save_dialog_title), new View.OnClickListener()
            {
                @Override
                public void onClick(View p0)
                {
                    save();
                }
            }, new View.OnClickListener()
            {
                @Override
                public void onClick(View p0)
                {
                    finish();
                }
            });
        }else{
            finish();
        }
    }

    public void save()
    {
        // savePath runs first, under the device id, before the selected path indices are sent to
        // the presenter.
        if (type==1){
            mPipv.savePath(mPresenter.mDeviceId);
            List<Integer> pathIndex=mPipv.getSelectedList();
            mPresenter.saveData(pathIndex);
        }else if (type==2){
            List<DetectionArea> areaList=mPipv.getHumanPoint();
            // An empty area list opens a prompt. Confirming selects every path and sends the full
            // area; the second button does nothing, so the screen stays open unsaved.
            if (areaList.size()==0){
               Utils.showSaveDialog(DetectionAreaActivity.this, getString(R.string.set_human_tip), new View.OnClickListener()
               {
                   @Override
                   public void onClick(View p0)
                   {
                       mPipv.selectAllPath();
                       List<DetectionArea> areaList=mPipv.getHumanPoint();
                       mPresenter.setHumanDetection(areaList);
                   }
               }, new View.OnClickListener()
               {
                   @Override
                   public void onClick(View p0)
                   {

                   }
               });
            }else{
                mPresenter.setHumanDetection(areaList);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void showSelected(boolean[] selected)
    {
        mPipv.setItemStatusList(selected);
    }

    /**
     * The change flag is reset whatever the result, so a later back press no longer prompts.
     */
    @Override
    public void showSaveSettingView(boolean result)
    {
        mPipv.setChange(false);
    }

    /**
     * This overload receives the indices of selected items instead of one flag per item.
     */
    @Override
    public void showSelected(List<Integer> trueList)
    {
        mPipv.setItemStatusList(trueList);
    }

    @Override
    public void showHumanDetection(boolean enable, int humanLevel, List<DetectionArea> areaList)
    {
        // Ignores its arguments and rebuilds the path from IntelligentActivity.smdAlarmResult.
        mPipv.initPath(mPresenter.mDeviceId, IntelligentActivity.smdAlarmResult);
    }
}
