package com.zaldefen.ulifeplus.ui.facerecognition;

import android.text.TextUtils;

import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Face record list: asks the platform for a device's relations (getRelationList) and faces
 * (getEveryBody, one page at a time) and shows them as a list and, grouped by relation, for the
 * acquaintance tab; deletes a face (deleteFace); keeps the device's face alarm messages
 * (messageDataList, from the message store) so the screen can store an edited one back.
 */
public class FaceRecordPresenter extends BasePresenter<FaceRecordContact.View> implements FaceRecordContact.Presenter {

    /** Face alarm messages (type 1002) of the device, newest last as the store gives them. */
    public List<PushMessage> messageDataList = new ArrayList<>();
    /** Tab the screen shows: 0 recent, 1 acquaintances. */
    public int currentInterface = 0;

    /** Row the pending deleteFace was asked for, -1 when none is pending. */
    private int mDeletePosition = -1;

    @Override
    public void getRelationList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        loadFaceMessages(deviceId);
        mPlatModule.getRelationList(deviceId);
    }

    @Override
    public void getEveryBody(String deviceId, String relation, int days, int start, int limit) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        showLoading();
        if (!mPlatModule.getEveryBody(deviceId, relation == null ? "" : relation, days, start, limit)) {
            dismissLoading();
        }
    }

    @Override
    public void deleteRecord(int position, int faceId) {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        mDeletePosition = position;
        showLoading();
        if (!mPlatModule.deleteFace(mDeviceId, faceId)) {
            dismissLoading();
            mDeletePosition = -1;
        }
    }

    @Override
    public void updateFaceRecord(PushMessage pushMessage) {
        DataModule.getModule().updatePushMsg(pushMessage, false);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mView == null) {
            return;
        }
        switch (result.getPlatCmd()) {
            case getRelationList:
                if (result instanceof GetRelationListResult && result.getResponseCode() == 0) {
                    mView.setRelationToView(((GetRelationListResult) result).relations);
                }
                break;
            case getEveryBody:
                dismissLoading();
                if (result instanceof GetEveryBodyResult && result.getResponseCode() == 0) {
                    List<AIRecord> records = FaceCombinePresenter.toRecords(mDeviceId, ((GetEveryBodyResult) result).faces);
                    mView.setAIDataToView(records);
                    showGroups(records);
                } else {
                    showToast(R.string.request_failed);
                }
                break;
            case deleteFace:
                dismissLoading();
                if (result.getResponseCode() == 0 && mDeletePosition >= 0) {
                    mView.deleteItemRefresh(mDeletePosition);
                } else if (result.getResponseCode() != 0) {
                    showToast(R.string.delete_sensor_fail);
                }
                mDeletePosition = -1;
                break;
            default:
                break;
        }
    }

    /** Groups the faces by relation (in order of first appearance) for the acquaintance tab. */
    private void showGroups(List<AIRecord> records) {
        Map<String, List<AIRecord>> groups = new LinkedHashMap<>();
        for (AIRecord record : records) {
            String relation = record.aiFace == null || record.aiFace.relation == null ? "" : record.aiFace.relation;
            if (TextUtils.isEmpty(relation)) {
                continue;
            }
            List<AIRecord> group = groups.get(relation);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(relation, group);
            }
            group.add(record);
        }
        mView.setAIDataToView(new ArrayList<>(groups.keySet()), new ArrayList<>(groups.values()));
    }

    private void loadFaceMessages(String deviceId) {
        messageDataList.clear();
        List<PushMessage> all = DataModule.getModule().queryByDeviceIdAndTime(deviceId, 0);
        if (all == null) {
            return;
        }
        for (PushMessage message : all) {
            if (message.alarmType == 1002) {
                messageDataList.add(message);
            }
        }
    }
}
