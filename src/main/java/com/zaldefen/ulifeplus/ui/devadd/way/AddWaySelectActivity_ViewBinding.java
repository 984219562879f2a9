/*
 * Connects AddWaySelectActivity's annotated fields to the views in its inflated layout, and sends
 * clicks on the back image and the four way buttons to its onClick. The constructor looks up every
 * id in source; ButterKnife's Utils throws if an id is missing or has the wrong type, and this
 * includes the four LinearLayout containers. Each of the five clickable views is stored in its own
 * field here so that unbind can still reach it after the activity's fields are nulled. unbind may
 * run only once; a second call throws, and afterwards all twelve bound fields of the activity are
 * null.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind; the null check at the start of unbind relies on it.
     */
    private AddWaySelectActivity target;
    /**
     * The five clickable views are kept here because unbind clears the activity's references
     * before it removes the listeners.
     */
    private View backView;
    private View qrScanView;
    private View wifiSmartView;
    private View lanView;
    private View shareView;

    @UiThread
    public AddWaySelectActivity_ViewBinding(AddWaySelectActivity target, View source) {
        this.target = target;

        // Unlike the scan screen's binding, the back image here also gets a click listener,
        // because onClick closes the screen for back_img.
        View view3 = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view3, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backView = view3;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
        // does not send two selectWay calls or finish twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Views without listeners are found and type-checked in one call, because no View
        // reference is needed afterwards.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        // Each way button is looked up, cast and given a listener that forwards to onClick, where
        // its id is turned into a way code.
        View view2 = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "field 'mBtnAddDevQrScan' and method 'onClick'");
        target.mBtnAddDevQrScan = Utils.castView(view2, R.id.btn_add_dev_qr_scan, "field 'mBtnAddDevQrScan'", Button.class);
        qrScanView = view2;
        qrScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "field 'mBtnAddDevWifiSmart' and method 'onClick'");
        target.mBtnAddDevWifiSmart = Utils.castView(view1, R.id.btn_add_dev_wifi_smart, "field 'mBtnAddDevWifiSmart'", Button.class);
        wifiSmartView = view1;
        wifiSmartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view0 = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "field 'mBtnAddDevLan' and method 'onClick'");
        target.mBtnAddDevLan = Utils.castView(view0, R.id.btn_add_dev_lan, "field 'mBtnAddDevLan'", Button.class);
        lanView = view0;
        lanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view = Utils.findRequiredView(source, R.id.btn_add_dev_share, "field 'mBtnAddDevShare' and method 'onClick'");
        target.mBtnAddDevShare = Utils.castView(view, R.id.btn_add_dev_share, "field 'mBtnAddDevShare'", Button.class);
        shareView = view;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The four containers are required too, so a layout without any one of them makes
        // construction throw.
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.llAddByQr = Utils.findRequiredViewAsType(source, R.id.ll_add_by_qr, "field 'llAddByQr'", LinearLayout.class);
        target.llAddByWifi = Utils.findRequiredViewAsType(source, R.id.ll_add_by_wifi, "field 'llAddByWifi'", LinearLayout.class);
        target.llAddByLan = Utils.findRequiredViewAsType(source, R.id.ll_add_by_lan, "field 'llAddByLan'", LinearLayout.class);
        target.llAddByShare = Utils.findRequiredViewAsType(source, R.id.ll_add_by_share, "field 'llAddByShare'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddWaySelectActivity target = this.target;
        // A second unbind call fails here instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mToolBar = null;
        target.mBtnAddDevQrScan = null;
        target.mBtnAddDevWifiSmart = null;
        target.mBtnAddDevLan = null;
        target.mBtnAddDevShare = null;
        target.mRightImg = null;
        target.llAddByQr = null;
        target.llAddByWifi = null;
        target.llAddByLan = null;
        target.llAddByShare = null;

        // Clearing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer keep it alive.
        backView.setOnClickListener(null);
        backView = null;
        qrScanView.setOnClickListener(null);
        qrScanView = null;
        wifiSmartView.setOnClickListener(null);
        wifiSmartView = null;
        lanView.setOnClickListener(null);
        lanView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
