/*
 * Each public method shows the loading indicator and sends one platform request. OnPlatformEvent
 * dismisses the indicator when any of the five matching replies arrives and passes the outcome to
 * the view. A successful add or modify shows a save-success toast before the callback. A failed
 * add, modify, delete or task-sensor read shows the error text instead of calling the view.
 * Replies for other commands are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/编辑场景任务: adds, renames/switches and deletes a scene task on the platform, and reads
 * the sensors of an existing one and the sensors paired with the device.
 */
public class AddScenePresenter extends BasePresenter<AddSceneContract.View> {

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case addSceneTask:
                dismissLoading();
                if (code == 0) {
                    showToast(R.string.save_success);
                    mView.addSceneTaskCallback();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case modifySceneTask:
                dismissLoading();
                if (code == 0) {
                    showToast(R.string.save_success);
                    mView.modifySceneTaskCall();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case deleteSceneTask:
                dismissLoading();
                if (code == 0) {
                    // A successful delete calls the view without a toast.
                    mView.deleteSceneTaskCallbak();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case getSceneIfExeList:
                dismissLoading();
                // Both sensor lists are replaced by empty ones when the platform returns null, so
                // the view never receives null here.
                if (code == 0 && result instanceof GetSceneIfExeListResult) {
                    GetSceneIfExeListResult res = (GetSceneIfExeListResult) result;
                    mView.getSceneIfExeListCallback(res.sceneTaskId,
                            res.exeSensorList == null ? new ArrayList<ExeSensor>() : res.exeSensorList,
                            res.ifSensorList == null ? new ArrayList<ExeSensor>() : res.ifSensorList);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case getDevSensorList:
                dismissLoading();
                if (code == 0 && result instanceof GetDevSensorListResult) {
                    mView.getDevSensorList(((GetDevSensorListResult) result).devSensorList);
                } else {
                    // A failure shows no toast; the view gets null instead, which the contract
                    // defines as an unreadable list. A successful reply without a list also passes
                    // null through.
                    mView.getDevSensorList(null);
                }
                break;
            default:
                break;
        }
    }

    public void addSceneTask(String userName, String devId, String sceneName, int groupNum,
                             ArrayList<ExeSensor> exeSensors, ArrayList<ExeSensor> ifSensors) {
        showLoading();
        // The platform call takes the device id before the user name, the reverse of this method's
        // parameters.
        mPlatModule.addSceneTask(devId, userName, sceneName, groupNum, exeSensors, ifSensors);
    }

    public void modifySceneTask(String userName, String devId, int sceneTaskId, String newName, int isOpen) {
        showLoading();
        mPlatModule.modifySceneTask(devId, userName, sceneTaskId, newName, isOpen);
    }

    public void deleteSceneTask(String userName, String devId, int sceneTaskId) {
        showLoading();
        // Here the user name goes first, unlike in addSceneTask and modifySceneTask.
        mPlatModule.deleteSceneTask(userName, devId, sceneTaskId);
    }

    /**
     * The reply carries the task id back with its exe and if sensor lists, with null lists
     * replaced by empty ones.
     */
    public void getSceneIfExeList(int sceneTaskId) {
        showLoading();
        mPlatModule.getSceneIfExeList(sceneTaskId);
    }

    public void getDevSensorList(String devId) {
        showLoading();
        mPlatModule.getDevSensorList(devId);
    }
}
