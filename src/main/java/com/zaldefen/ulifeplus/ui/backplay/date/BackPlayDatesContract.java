/*
 * Pairs the TF-card dates screen with its presenter: the view calls getDateList, and the presenter
 * answers through these view calls.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * View and presenter of the TF-card recording dates screen.
 */
public class BackPlayDatesContract {

    interface View {
        void noTFCard();

        /**
         * The presenter passes null when the request fails and an empty list when the card holds
         * no files.
         */
        void updateDateList(List<FileForMonth.ForMonth> datas);

        void toFileTypePage(String fileDay);
    }

    interface Presenter extends IPresenter<View> {
        void getDateList();
    }
}
