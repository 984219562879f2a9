package com.zaldefen.ulifeplus.ui.facerecognition;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the face merge picker: the presenter lists the relations and faces of a
 * device.
 */
public class FaceCombineContact {

    interface View {
        void setRelationToView(String[] relations);

        void setAIDataToView(List<AIRecord> aiRecordList);

        void setDataToView(List<PushMessage> messageDataList);
    }

    interface Presenter extends IPresenter<View> {
        void getRelationList(String deviceId);

        void getEveryBody(String deviceId, String relation, int days, int start, int limit);
    }
}
