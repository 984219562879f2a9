package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.graphics.Bitmap;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * Contract for the pairing-QR screen: QrActivity implements View and QrPresenter implements
 * Presenter.
 */
public class QrContact {
    interface View {
        void setQrBitmapView(int width, int height, Bitmap bmp);
    }

    interface Presenter extends IPresenter<View> {
        void init();
    }
}
