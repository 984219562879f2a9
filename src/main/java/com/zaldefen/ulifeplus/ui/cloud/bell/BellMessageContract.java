/*
 * Declares the two sides of the bell message screen. The Presenter is attached to a View through
 * IPresenter, loads record lists, dates and previews, and carries out downloads and deletes.
 * Results come back through View callbacks such as setRecordList, deleteSuccess and
 * downLoadSuccess.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.entity.BellMessageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class BellMessageContract {
  interface View {

    void setPreview(int reLen);

    void setRecordList(List<BellMessageInfo> result, boolean b, boolean isPreview);

    void setTime(long ts);

    void setTimeRange(long ts);

    /**
     * Overload of the timestamp version that takes the per-month file list instead.
     */
    void setTimeRange(List<FileForMonth.ForMonth> list);

    void setRefresh(boolean isRefresh);

    void setLoadMoreEnabled(boolean isLoadMoreEnabled);

    void getPreviousData();

    void noCloudStorageNotice(int errorCode);

    void noTfCardNotice(int errorCode);

    void hideEdit();

    void deleteSuccess(Boolean aBoolean);

    void downLoadSuccess();

  }

  interface Presenter extends IPresenter<View> {

    void getVideoDateList(boolean isCloud);

    void getCloudPreview();

    void setDevIdFilter(String devId);

    void setSearchTime(int a);

    void searchTime(long st, long et);

    void downPicFile(int s, int e);

    /**
     * Deletion by numeric timestamps; deleteCloudFile below takes timestamps as strings.
     */
    void deleteFile(long[] timestamps);

    void deleteCloudFile(List<String> timeStamps);

    List<String> getDevIdList();

    void startStream();

    void stopStream();

  }
}
