/*
 * Pairs the update prompt's view, which shows the new version name and its notes, with a presenter
 * that takes the update info and starts downloading the APK.
 */
package com.zaldefen.ulifeplus.ui.update;

import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class UpdateContract {
    interface View {
        /**
         * 显示新版本号
         */
        void setVersionName(String versionName);

        /**
         * 显示更新内容
         */
        void setUpdateContent(String updateContent);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 设置新版本信息并显示
         */
        void setUpdateInfo(UpdateInfo updateInfo);

        /**
         * 开始下载APK
         */
        void startDownloadApk();
    }
}
