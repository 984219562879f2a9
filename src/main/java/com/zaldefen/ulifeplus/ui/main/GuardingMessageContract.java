/*
 * Declares the view and presenter pair for the guarding-message screen: the presenter loads,
 * filters, selects and deletes messages, and the view redraws list items by position, shows the
 * empty state and reacts to cloud status.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class GuardingMessageContract {

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface View {
        boolean hasCustomization();

        void handleEmptyView();

        void setMsgDataToView(List<MessageData> messageList);

        void refreshItem(int position, Object object);

        void gotoCustomizationPage(Device device, PushMessage message);

        void initPopup();

        void refreshRecyclerView();

        void deleteItemRefresh(int position);

        void hideCheckBox();

        void handlerCloudStatus(boolean isHaveCloud);

        void addNewItemRefresh(int position);
    }

    /**
     * Extends IPresenter with this View type, so the presenter binds only to this screen's view.
     */
    interface Presenter extends IPresenter<View> {
        void getCloudstoreService(String deviceId);

        void initData();

        void loadMessageList();

        boolean startDetailPage(int position);

        void getFilterData();

        List<String> getDevIdList();

        List<String> getMsgTypeList();

        List<String> getDateList();

        void setDevIdFilter(String deviceId);

        void setMsgTypeFilter(int position);

        void setTimeFilter(long startTime, long endTime);

        void deleteSelectedMessage();

        void setItemSelectStatus(int position);

        /**
         * Sets one selection state on every item; the second flag is passed along with it.
         */
        void setAllItemSelectStatus(boolean isSelected,boolean noRefresh);

        boolean isSelectedAllItem();

        void deleteMessage(int position);
    }
}
