/*
 * Keeps one switch request in flight at a time. switchSceneTask records the task and the target
 * state. The modifySceneTask reply clears the record, writes the new isOpen into the task only on
 * code 0, and reports to the view. A modifySceneTask reply that arrives with no recorded task is
 * ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.ArrayList;

/**
 * 场景任务列表: reads the scene tasks of the device from the platform and switches one on or off
 * (modifySceneTask with its present name).
 */
public class SceneTaskListPresenter extends BasePresenter<SceneTaskListContract.View> {

    /** the task whose switch request is in flight, null when none */
    private SceneTask mSwitchingTask;
    /**
     * The isOpen value sent, 1 for on and 0 for off; it is applied to the task only after a
     * successful reply.
     */
    private int mSwitchingTo;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.getSceneTaskList == cmd) {
            dismissLoading();
            if (code == 0 && result instanceof GetSceneTaskListResult) {
                GetSceneTaskListResult res = (GetSceneTaskListResult) result;
                // A null list from the platform is shown as an empty one.
                mView.showSceneTaskList(res.sceneTaskList == null ? new ArrayList<SceneTask>() : res.sceneTaskList);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        } else if (PlatResult.PlatCmd.modifySceneTask == cmd && mSwitchingTask != null) {
            dismissLoading();
            SceneTask task = mSwitchingTask;
            // Cleared before the view is called, so the view may start another switch from its
            // callback.
            mSwitchingTask = null;
            if (code == 0) {
                task.isOpen = mSwitchingTo;
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
            mView.showSwitchResult(task, code == 0);
        }
    }

    public void requestSceneTaskList() {
        showLoading();
        mPlatModule.getSceneTaskList(UserInfo.getUserName(), mDeviceId);
    }

    /** false when another switch request is still in flight (nothing sent) */
    public boolean switchSceneTask(SceneTask task, boolean open) {
        if (mSwitchingTask != null) {
            return false;
        }
        mSwitchingTask = task;
        mSwitchingTo = open ? 1 : 0;
        showLoading();
        // The task's current name is sent along with the new state, so only its state changes.
        mPlatModule.modifySceneTask(mDeviceId, UserInfo.getUserName(), task.sceneTaskId, task.taskName, mSwitchingTo);
        return true;
    }
}
