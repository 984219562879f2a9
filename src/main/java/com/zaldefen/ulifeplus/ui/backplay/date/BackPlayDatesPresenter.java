package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the camera for the days that have TF-card files (getFileForMonth) and hands them to the
 * view; a device without a card (reply -1 or 3) gets the no-card view.
 */
public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesContract.View> implements BackPlayDatesContract.Presenter {

    /** Reply codes of getFileForMonth that mean "no TF card in the device". */
    private static final int NO_TF_CARD = -1;
    private static final int HAS_NO_TF_CARD = 3;
    /** Reply code of getFileForMonth that means "the card holds no files". */
    private static final int FILE_LIST_IS_EMPTY = 2;

    /** Request code of the latest getFileForMonth; older replies are dropped. */
    private int mFileForMonthCode;

    @Override
    public void getDateList() {
        if (mDevModule == null) {
            showToast(R.string.error_code_10093);
            mView.updateDateList(null);
            return;
        }
        showLoading();
        mDevModule.getFileForMonth(Math.max(mDevChn, 0), ++mFileForMonthCode, "");
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        if (result.getDevCmd() != DevResult.DevCmd.getFileForMonth || mView == null) {
            return;
        }
        GetFileForMonthResult monthResult = (GetFileForMonthResult) result;
        if (monthResult.handleCode != mFileForMonthCode) {
            return;
        }
        dismissLoading();
        int code = result.getResponseCode();
        if (code == 0) {
            List<FileForMonth.ForMonth> list = monthResult.fileForMoth == null ? null : monthResult.fileForMoth.mothFile;
            mView.updateDateList(list == null ? new ArrayList<FileForMonth.ForMonth>() : list);
        } else if (code == NO_TF_CARD || code == HAS_NO_TF_CARD) {
            mView.noTFCard();
        } else if (code == FILE_LIST_IS_EMPTY) {
            mView.updateDateList(new ArrayList<FileForMonth.ForMonth>());
        } else {
            showToast(R.string.request_failed);
            mView.updateDateList(null);
        }
    }
}
