/*
 * Declares the view callbacks that PackageOrderPresenter drives, setData with the package list or
 * noData, and a presenter type that adds nothing beyond IPresenter.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PackageOrderContract {

    interface View {
        void setData(List<CloudSetMenuInfo> data);

        void noData();
    }

    interface Presenter extends IPresenter<View> {
    }
}
