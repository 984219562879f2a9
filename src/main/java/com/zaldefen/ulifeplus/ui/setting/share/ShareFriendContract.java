package com.zaldefen.ulifeplus.ui.setting.share;

import java.util.List;

public interface ShareFriendContract {

    interface View {
        /** The accounts the device is shared with; showListPage asks to switch to the list page. */
        void updateShareList(List<String> shareUserList, boolean showListPage);

        void clearEditextTextView();

        /** A message dialog: a title alone, or a title and a message when msgStr2 is not empty. */
        void showResult(String msgStr1, String msgStr2);

        void showShareFriendSuccessView();
    }

    interface Presenter {
        void requestShareList();

        void requestShareDev(String shareUserName);

        void deleteShareUser(String shareUserName);
    }
}
