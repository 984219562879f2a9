/*
 * Presenter for the stream password screen. setData reads the mode from the activity's intent and
 * tells the view which layout to show. handleStreamPsw checks that the confirmation matches,
 * stores the new password in streamPsw, shows loading and sends a set or modify command through
 * mDevModule. The reply arrives in onDevEvent, which hides loading and shows a toast. On success
 * it writes streamPsw to the cached device after a 1.5 second delay, then opens the main screen
 * after a set or closes the screen after a modify.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class StreamPswPresenter extends BasePresenter<StreamPswContract.View> implements StreamPswContract.Presenter {


    /**
     * New password pending confirmation; written before the request so the success handler can
     * copy it to the cached device.
     */
    protected String streamPsw;

    /**
     * Mode from the intent, fixed by setData; handleStreamPsw relies on it being set first.
     */
    protected int type;


    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (result.getPlatCmd() == result.getPlatCmd()) {

            dismissLoading();
        }


    }

    @Override
    public void onDevEvent(String devId, DevResult result) {

        // Replies for other devices are ignored.
        if (!TextUtils.equals(devId, mDeviceId)) {

            return;
        }

        DevResult.DevCmd devCmd = result.getDevCmd();


        int resultCode = result.getResponseCode();
        switch (devCmd) {

            case setStreamPsw://设置码流密码
                dismissLoading();

                if (resultCode == 0) {
                    showToast(mActivity.getString(R.string.set_success));
                    // The delay leaves time for the success toast; the cached device is updated
                    // only inside this runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceManager.getInstance().findDeviceById(mDeviceId).setStreamPsw(streamPsw);
                            Intent intent = new Intent(mActivity, MainActivityCM.class);
                            mActivity.startActivity(intent);
                        }
                    }, 1500);

                } else {

                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                }
                break;
            case modifyStreamPsw://修改码流密码
                dismissLoading();

                if (resultCode == 0) {
                    showToast(mActivity.getString(R.string.modify_success));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceManager.getInstance().findDeviceById(mDeviceId).setStreamPsw(streamPsw);
                            mActivity.finish();
                        }
                    }, 1500);
                }else if(resultCode==-1){
                    showToast(mActivity.getString(R.string.old_psw_error));

                }
                else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                }
                break;

        }

    }


    @Override
    public void setData() {
        Intent intent = this.mActivity.getIntent();
        // A missing extra defaults to modify mode; any value other than the two modes shows
        // neither layout and makes handleStreamPsw do nothing.
        int type = intent.getIntExtra(StreamPswContract.TYPE_ST_PSW, StreamPswContract.TYPE_MODIFY_PSW);
        this.type = type;
        if (type == StreamPswContract.TYPE_MODIFY_PSW) {
            mView.showModifyView();
        } else if (type == StreamPswContract.TYPE_SET_PSW) {
            mView.showSetPswView();
        }

    }

    @Override
    public void handleStreamPsw(String oldPsw, String psw1, String psw2) {
        int type = this.type;
        if (StreamPswContract.TYPE_MODIFY_PSW == type) {

            // Here psw1 is the new password and psw2 its confirmation, and oldPsw is sent
            // unchanged with the request.
            if (!TextUtils.equals(psw1, psw2)) {
                showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
                return;

            }
            showLoading();
            streamPsw=psw1;
            mDevModule.modifyStreamPsw(0, oldPsw, psw1);

        } else if (StreamPswContract.TYPE_SET_PSW == type) {

            // In set mode the parameter names shift: oldPsw holds the new password and psw1 its
            // confirmation, and psw2 is unused.
            if (!TextUtils.equals(oldPsw, psw1)) {
                showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
                return;

            }
            showLoading();
            streamPsw=oldPsw;
            mDevModule.setStreamPsw(0, oldPsw);
        }
    }
}
