package com.zaldefen.ulifeplus.ui.facerecognition;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * View and presenter of the face detail screen: save the person's data, switch the face's alarm
 * push.
 */
public class FaceDetailContract {

    interface View {
        void saveSuccess(boolean success);

        void setPushSuccess(boolean success);
    }

    interface Presenter extends IPresenter<View> {
        void save(int faceId, String deviceId, String modeUrl, String name, int sex, int age, String relation, int saveType);

        void setPush(String deviceId, int faceId, String name, int push);
    }
}
