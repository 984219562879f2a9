/*
 * Sends the merge picker's platform requests and turns the answers into view calls. Requests go
 * out through mPlatModule, and results come back later in OnPlatformEvent. There a face list is
 * converted to AIRecords by toRecords, which FaceRecordPresenter also uses.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.text.TextUtils;

import com.obravia.platform.api.domain.FaceInfo;
import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a device's relations (getRelationList) and faces (getEveryBody) for the merge picker.
 */
public class FaceCombinePresenter extends BasePresenter<FaceCombineContact.View> implements FaceCombineContact.Presenter {

    @Override
    public void getRelationList(String deviceId) {
        // An empty device id sends nothing, and the view then gets no answer.
        if (!TextUtils.isEmpty(deviceId)) {
            mPlatModule.getRelationList(deviceId);
        }
    }

    @Override
    public void getEveryBody(String deviceId, String relation, int days, int start, int limit) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        showLoading();
        // A null relation is sent as empty. When the call returns false no event is awaited, so
        // the spinner closes here.
        if (!mPlatModule.getEveryBody(deviceId, relation == null ? "" : relation, days, start, limit)) {
            dismissLoading();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Results that arrive after the view is detached are dropped.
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
                    // Records are tagged with mDeviceId from the base presenter, not with the id
                    // passed to getEveryBody.
                    mView.setAIDataToView(toRecords(mDeviceId, ((GetEveryBodyResult) result).faces));
                } else {
                    showToast(R.string.request_failed);
                }
                break;
            default:
                break;
        }
    }

    static List<AIRecord> toRecords(String deviceId, List<FaceInfo> faces) {
        List<AIRecord> records = new ArrayList<>();
        // A null face list yields an empty list, so the view is still called.
        if (faces != null) {
            for (FaceInfo face : faces) {
                records.add(GsonUtil.createAiRecord(deviceId, face));
            }
        }
        return records;
    }
}
