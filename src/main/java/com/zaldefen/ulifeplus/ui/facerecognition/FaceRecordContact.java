package com.zaldefen.ulifeplus.ui.facerecognition;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the face record list: the presenter asks the platform for the relations
 * and faces of a device, deletes faces and stores edited face messages.
 */
public class FaceRecordContact {

    interface View {
        void deleteItemRefresh(int position);

        void setAIDataToView(List<String> headerList, List<List<AIRecord>> aiRecordList);

        void addNewItemRefresh(AIRecord newAi);

        void setDataToView(List<PushMessage> messageDataList);

        void setRelationToView(String[] relations);

        void setAIDataToView(List<AIRecord> aiRecordList);
    }

    interface Presenter extends IPresenter<View> {
        void getRelationList(String deviceId);

        void getEveryBody(String deviceId, String relation, int days, int start, int limit);

        void deleteRecord(int position, int faceId);

        void updateFaceRecord(PushMessage pushMessage);
    }
}
