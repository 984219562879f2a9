/*
 * Lets the user choose which camera or doorbell model to add, and prepares the shared
 * AddDeviceInfo record for the add flow that follows. onClick runs on each tap. It calls
 * AddDeviceInfo.release(), then fills AddDeviceInfo.getInfo() with a model number (fillRes), an
 * addType and support flags, and then passes the next screen's class to readyGo. Models with their
 * own setup screen return early from the switch. The rest break out with a model number in res and
 * share one tail that opens ZxingCaptureActivity. The camera and doorbell tabs only switch which
 * list is shown.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellNoticeActivity;

/**
 * <p>
 * Title: SelectDevTypeActivity
 * </p>
 *
 * <p>
 * Description:
 * 选择设备类型
 * </p>
 *
 */

public class SelectDevTypeActivity extends BaseActivity{

    /**
     * Bound by ButterKnife from ids in activity_select_dev_type, so these fields can only be used
     * after binding, as in initEventAndData.
     */
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    //图片或文字说明
    @BindView(R.id.rl_notice)
    RelativeLayout mRlNotice;
    //摄像头图标
    @BindView(R.id.tv_camera)
    TextView mTvCamera;
    //门铃图标
    @BindView(R.id.tv_doorbell)
    TextView mTvDoorbell;
    /**
     * Doorbell list. After a tab tap exactly one of this and mSlCamera is VISIBLE and the other is
     * GONE.
     */
    @BindView(R.id.ll_doorbell)
    LinearLayout mLlDoorbell;
    @BindView(R.id.sl_camera)
    ScrollView mSlCamera;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_select_dev_type;
    }

    /**
     * No extras are read, so the screen behaves the same however it is started.
     */
    @Override
    protected void getIntentExtras(Intent bundle){
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState){
        // Makes the same call onClick makes before every pick, so the screen starts from that
        // released state.
        AddDeviceInfo.release();

        mTextTitle.setText(R.string.add_device);
        mTextTitle.setTextColor(getResources().getColor(R.color.textColor));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

        // The icon is set here and not in the layout, and it is made visible at runtime.
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_scan_it);
    }

    /**
     * An id must appear in this list for onClick to run at all. An id that is listed but has no
     * case falls to default and opens the scanner with model number 0.
     */
    @OnClick({R.id.tv_new, R.id.right_img, R.id.tv_y33, R.id.tv_5931gcb,R.id.tv_5933,
            R.id.tv_a41, R.id.tv_5933gca, R.id.tv_5931gce, R.id.tv_5931jca,
            R.id.tv_5900, R.id.tv_5880,
            R.id.tv_5810, R.id.tv_5811, R.id.tv_5820, R.id.tv_5821,
            R.id.tv_5825, R.id.tv_5826, R.id.tv_q41,
            R.id.tv_q31,
            R.id.tv_5902, R.id.tv_GD8202,
            R.id.tv_T5910JEA, R.id.tv_camera, R.id.tv_doorbell,
            R.id.tv_5103_zc,R.id.tv_5103_zm,R.id.tv_5715,R.id.tv_5716,R.id.tv_5703,
            R.id.iv_notice,R.id.tv_5886_no_temp,R.id.tv_5833,R.id.tv_5936,
            R.id.tv_5708, R.id.tv_5712, R.id.tv_5808, R.id.tv_5910
    })
    public void onClick(View view){
        // Runs before any field is set for this pick. The tab and notice taps pass through it too,
        // even though they set nothing.
        AddDeviceInfo.release();
        // 型号编号，未被处理的项最终都进入扫码页面
        int res = 0;
        // Branches that return pick their own next screen. Branches that break leave a model
        // number in res for the shared scanner tail.
        switch(view.getId()){
            case R.id.iv_notice://说明图片或文字
                // INVISIBLE hides the notice but keeps its space in the layout, unlike GONE. The
                // return keeps this tap from opening the scanner.
                mRlNotice.setVisibility(View.INVISIBLE);
                return;
            case R.id.tv_new:
                // Uses model 5833 like tv_5833, but sets no addType or flags and goes to
                // ConfirmQRCodeActivity instead of AddNoticeActivity.
                AddDeviceInfo.getInfo().fillRes(5833);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            case R.id.tv_y33://相机y33
                AddDeviceInfo.getInfo().fillRes(33);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5931gcb://相机5931gcb
                AddDeviceInfo.getInfo().fillRes(5931);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            // Same model number as tv_5931gcb, but LAN only, with no QR flag, so it goes to the
            // LAN tip screen.
            case R.id.tv_5931gce:
                AddDeviceInfo.getInfo().fillRes(5931);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddLanTipActivityCM.class);
                return;
            case R.id.tv_a41:
                AddDeviceInfo.getInfo().fillRes(41);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddLanTipActivityCM.class);
                return;
            case R.id.tv_5933:
                AddDeviceInfo.getInfo().fillRes(5933);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5933gca:
                AddDeviceInfo.getInfo().fillRes(5933);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddLanTipActivityCM.class);
                return;
            case R.id.tv_5931jca://相机5931jca
                AddDeviceInfo.getInfo().fillRes(5931);
                // addType 11 together with isAddById is used only by the 5931jca and 5936 picks;
                // the other camera picks use 8.
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isAddById = true;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5936://相机5936
                AddDeviceInfo.getInfo().fillRes(5936);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isAddById = true;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5910:
                AddDeviceInfo.getInfo().fillRes(5910);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            // Example of the break path: res becomes 5880, then after the switch fillRes(5880)
            // runs and ZxingCaptureActivity opens.
            case R.id.tv_5880:
                res = 5880;
                break;
            case R.id.tv_5810:
                AddDeviceInfo.getInfo().fillRes(5810);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            case R.id.tv_5811:
                AddDeviceInfo.getInfo().fillRes(5811);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            case R.id.tv_5820:
                res = 5820;
                break;
            case R.id.tv_5821:
                res = 5821;
                break;
            case R.id.tv_5825:
                res = 5825;
                break;
            case R.id.tv_5826:
                res = 5826;
                break;
            // Both Q models share this branch and are filled exactly like tv_a41, as model 41.
            case R.id.tv_q41:
            case R.id.tv_q31:
                AddDeviceInfo.getInfo().fillRes(41);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddLanTipActivityCM.class);
                return;
            case R.id.tv_GD8202:
                AddDeviceInfo.getInfo().fillRes(8202);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            // fillRes(5910) runs here and again after the switch, because res is also set to 5910.
            // The addType and LAN flag are set between the two calls.
            case R.id.tv_T5910JEA:
                AddDeviceInfo.getInfo().fillRes(5910);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                res = 5910;
                break;
            case R.id.tv_5900:
                res = 5900;
                break;
            case R.id.tv_5902://相机5902
                res = 5902;
                break;
            // Tab switch: highlights the camera tab, shows the camera list, hides the doorbell
            // list and greys out the other tab. It opens no screen.
            case R.id.tv_camera:
                mTvCamera.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvCamera.setBackgroundColor(getResources().getColor(R.color.white));
                mSlCamera.setVisibility(View.VISIBLE);
                mLlDoorbell.setVisibility(View.GONE);

                mTvDoorbell.setTextColor(getResources().getColor(R.color.color_666666));
                mTvDoorbell.setBackgroundColor(getResources().getColor(R.color.transparent));

                return;
            case R.id.tv_doorbell://门铃
                mTvDoorbell.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvDoorbell.setBackgroundColor(getResources().getColor(R.color.white));
                mLlDoorbell.setVisibility(View.VISIBLE);
                mSlCamera.setVisibility(View.GONE);

                mTvCamera.setTextColor(getResources().getColor(R.color.color_666666));
                mTvCamera.setBackgroundColor(getResources().getColor(R.color.transparent));

                return;
            case R.id.tv_5103_zc://门铃5103zc
                // Only this doorbell uses addType 9 and the bell notice screen.
                AddDeviceInfo.getInfo().fillRes(5103);
                AddDeviceInfo.getInfo().addType = 9;
                readyGo(AddBellNoticeActivity.class);
                return;
            case R.id.tv_5103_zm://门铃5103zm
                // Uses model number 51031 to tell it apart from the 5103zc pick. isDoorbell is set
                // only here.
                AddDeviceInfo.getInfo().fillRes(51031);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isDoorbell = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5715:
                AddDeviceInfo.getInfo().fillRes(5715);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5716:
                AddDeviceInfo.getInfo().fillRes(5716);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5703:
                AddDeviceInfo.getInfo().fillRes(5703);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            case R.id.tv_5833:
                AddDeviceInfo.getInfo().fillRes(5833);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_5886_no_temp:
                // As with T5910JEA, fillRes is called twice with the same number, here and after
                // the switch.
                AddDeviceInfo.getInfo().fillRes(5886);
                res = 5886;
                break;
            case R.id.tv_5708:
                res = 5708;
                break;
            case R.id.tv_5712:
                res = 5712;
                break;
            case R.id.tv_5808:
                res = 5808;
                break;
            // right_img and any unmatched id leave res at 0, so the tail calls fillRes(0) and
            // opens the plain scanner.
            case R.id.right_img:
            default:
                break;
        }
        // Shared tail for every branch that breaks. It fills the chosen number, or 0, and then
        // opens the scanner.
        AddDeviceInfo.getInfo().fillRes(res);
        readyGo(ZxingCaptureActivity.class);
    }

}
