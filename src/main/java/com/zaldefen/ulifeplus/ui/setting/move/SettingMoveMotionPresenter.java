/*
 * Loads the camera's motion-detection settings and saves the user's edits back to the device.
 * requestData asks the device for the current settings and shows the stored snapshot. The
 * getMotionDetect reply arrives in onDevEvent, which records the confirmed state in the cur fields
 * and picks a screen layout from the device's motionType. Either updateSettingMoveMotion overload
 * stores the user's choice in the req fields and sends setMotionDetect. The req values replace the
 * cur values only when the device acknowledges the set, and hasChanged compares against that
 * confirmed state.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.contact.MotionDetectMode;
import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingMoveMotionPresenter extends BasePresenter<SettingMoveMotionContract.View> implements SettingMoveMotionContract.Presenter {

    /**
     * Last state the device confirmed, filled by a getMotionDetect reply or a successful
     * setMotionDetect. curLevel uses the UI scale 0/50/100, not the device scale.
     */
    private boolean curChecked = false;
    private int curLevel = 0;
    private boolean[] curStatus = new boolean[16];

    /**
     * Values sent with the latest set request. They are kept apart from cur so that a failed set
     * leaves the confirmed state untouched.
     */
    private boolean reqChecked;
    private int reqLevel;
    private boolean[] reqStatus;
    private List<Integer> reqStatusList;

    /**
     * Last detect info from the device. It stays null until a get succeeds, and the List-based
     * update needs its grid size and rectangle.
     */
    MotionDetectInfo info;


    boolean isGetMotionDetect = false;

    /**
     * Handles device replies. Only getMotionDetect and setMotionDetect are acted on, and each of
     * them first dismisses the loading indicator that requestData or an update showed.
     */
    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        final int resultCode = devResult.getResponseCode();
        if (DevResult.DevCmd.getMotionDetect == cmd) {
            dismissLoading();
            if (resultCode == 0) {
                GetMotionDetectResult getMotionDetectResult = (GetMotionDetectResult) devResult;
                this.info = getMotionDetectResult.getDetectInfo();
                curChecked = info.detectSwitch == 1;

                // Converts the device sensitivity to the UI scale, the reverse of the mapping in
                // the updates: 30 becomes 100, 60 becomes 50, and any other value, such as 90,
                // becomes 0.
                switch (info.level) {
                    case 30:
                        // 高
                        curLevel = 100;
                        break;

                    case 60:
                        // 中
                        curLevel = 50;
                        break;

                    default:
                        // 低
                        curLevel = 0;
                        break;
                }

                curStatus = info.selectedStatus;
                // motionType 3 gets the time-period overlay plus the normal region view, 2 gets
                // the separate detection layout built from unEnable and the rect, and any other
                // value gets only the normal view. The grid is shown in every case.
                DevCap devCap = DeviceManager.getInstance().findDeviceById(mDeviceId).getDevCap();
                if(devCap.motionType == 3){
                    //画有时间的浮层
                   mView.showTimePeriodView((ArrayList)info.customTimePeriod);
                    //并且显示状态
                    mView.showSettingMoveMotionView(curChecked, curLevel, curStatus);
                }else if(devCap.motionType ==2){
                    //8方格 单独的界面

                    mView.showDetection(curChecked,curLevel,info.unEnable,info.rectX,info.rectY);
                }else {
                    mView.showSettingMoveMotionView(curChecked, curLevel, curStatus);
                }

                mView.showGrid(true);
            } else {
                // Without the current settings there is nothing to edit, so a failed read closes
                // the screen.
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                mActivity.finish();
            }
        } else if (DevResult.DevCmd.setMotionDetect == cmd) {
            dismissLoading();
            if (resultCode == 0) {
                // The device accepted the request, so the pending values become the confirmed
                // baseline for hasChanged.
                curChecked = reqChecked;
                curLevel = reqLevel;
                curStatus = reqStatus;
                ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_success,mActivity.getString(R.string.set_success),R.dimen.w_22px);

                mView.showSaveSettingView(true);

                delayedFinishAct();
            } else {
                // On failure the cur values keep the last confirmed state and the screen stays
                // open.
                ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_failed,ErrorCodeUtil.handlePlatResultCode(resultCode),R.dimen.w_22px);
            }
        }
    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void requestData() {
        // The device reply comes back later through onDevEvent. The snapshot is shown right away,
        // without waiting for it.
        showLoading();
        mDevModule.getMotionDetect(0);

        String userName = UserInfo.getUserName();
        String devId = mDeviceId;
        String sanpath = FileUtils.getDeviceSanpshot(userName, devId);
        mView.showMotionPartView(sanpath);

    }

    @Override
    public void updateSettingMoveMotion(boolean isChecked,int level,boolean[] selectedStatus,List<TimePeriod> timePeriodArray) {
            this.reqChecked = isChecked;
            this.reqLevel = level;
            this.reqStatus = selectedStatus;
        showLoading();
        // The parameter level is reused to hold the device value after reqLevel keeps the UI
        // value. For example, a UI value of 50 is sent as 60, and a later read maps 60 back to 50.
        if (reqLevel == 100) {
            level = 30;
            // 高
        } else if (reqLevel == 50) {
            // 中
            level = 60;
        } else {
            // 低
            level = 90;
        }

        mDevModule.setMotionDetect(0, reqChecked ? 1 : 0, level, MotionDetectMode.AUTO, 3, reqStatus,timePeriodArray);
    }

    @Override
    public void updateSettingMoveMotion(boolean isChecked, int level, List<Integer> unEnableStr) {
        this.reqChecked = isChecked;
        this.reqLevel = level;
        this.reqStatusList = unEnableStr;
        showLoading();
        if (reqLevel == 100) {
            level = 30;
            // 高
        } else if (reqLevel == 50) {
            // 中
            level = 60;
        } else {
            // 低
            level = 90;
        }
        // info comes only from a successful get, so before one arrives the request is not sent and
        // the loading indicator is dismissed here.
        if(info != null) {
            mDevModule.setMotionDetect(0, reqChecked ? 1 : 0, level, reqStatusList,
                    info.unWidth, info.unHeight, info.rectX, info.rectY);
        }else{
            dismissLoading();
            showToast(R.string.set_failed);
        }
    }

    @Override
    public boolean hasChanged(boolean isChecked, int level, boolean[] selectedStatus) {
        // Arrays.equals compares the region flags element by element, so an equal but separate
        // array still counts as unchanged.
        return curChecked != isChecked || curLevel != level || !Arrays.equals(curStatus, selectedStatus);
    }

    @Override
    public boolean hasChanged(boolean isChecked, int level, boolean isTouch) {

        // The region edits of this layout are not compared here. Any touch (isTouch) counts as a
        // change.
        return curChecked != isChecked || curLevel != level || isTouch;
    }

}
