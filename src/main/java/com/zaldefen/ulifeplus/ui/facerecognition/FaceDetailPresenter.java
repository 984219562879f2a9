package com.zaldefen.ulifeplus.ui.facerecognition;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Saves a face's person data (storeFaceImage, with the picture it was registered with) and
 * switches its alarm push (setFaceBack: the push flag goes in the count argument, the face's
 * name in the picture argument, as setPush's argument order gives them).
 */
public class FaceDetailPresenter extends BasePresenter<FaceDetailContract.View> implements FaceDetailContract.Presenter {

    /**
     * saveType is what the screen passes (always 1); the platform call has no place for it.
     */
    @Override
    public void save(int faceId, String deviceId, String modeUrl, String name, int sex, int age, String relation, int saveType) {
        showLoading();
        if (!mPlatModule.storeFaceImage(deviceId, modeUrl == null ? "" : modeUrl, name == null ? "" : name,
                sex, age, relation == null ? "" : relation, faceId)) {
            dismissLoading();
            mView.saveSuccess(false);
        }
    }

    @Override
    public void setPush(String deviceId, int faceId, String name, int push) {
        if (!mPlatModule.setFaceBack(deviceId, push, name, faceId)) {
            mView.setPushSuccess(false);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mView == null) {
            return;
        }
        boolean ok = result.getResponseCode() == 0;
        switch (result.getPlatCmd()) {
            case storeFaceImage:
                dismissLoading();
                showToast(ok ? R.string.set_success : R.string.set_failed);
                mView.saveSuccess(ok);
                break;
            case setFaceBack:
                if (!ok) {
                    showToast(R.string.set_failed);
                }
                mView.setPushSuccess(ok);
                break;
            default:
                break;
        }
    }
}
