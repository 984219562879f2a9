/*
 * Butter Knife binding for AddWaySelectActivity. It looks up ten views into the activity's fields
 * and wires five method buttons to its single onClick(View), which tells them apart by id. unbind
 * clears every field and listener and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private AddWaySelectActivity target;

    /**
     * The five button views are held only so unbind can detach their listeners; they are not
     * fields of the activity.
     */
    private View qrScanView;
    private View wifiSmartView;
    private View lanView;
    private View voiceView;
    private View apView;

    @UiThread
    public AddWaySelectActivity_ViewBinding(final AddWaySelectActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with its quoted description when the id is missing or the view has
        // the wrong type, so all ten fields are non-null once the constructor returns.
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mLlQrScan = Utils.findRequiredViewAsType(source, R.id.ll_qr_scan, "field 'mLlQrScan'", LinearLayout.class);
        target.mLlWifiSmart = Utils.findRequiredViewAsType(source, R.id.ll_wifi_smart, "field 'mLlWifiSmart'", LinearLayout
                .class);
        target.mLlAddLan = Utils.findRequiredViewAsType(source, R.id.ll_add_lan, "field 'mLlAddLan'", LinearLayout.class);
        target.mLlAddVoice = Utils.findRequiredViewAsType(source, R.id.ll_add_voice, "field 'mLlAddVoice'", LinearLayout
                .class);
        target.mLlAddAp = Utils.findRequiredViewAsType(source, R.id.ll_add_ap, "field 'mLlAddAp'", LinearLayout.class);
        target.mTvAddVoiceTag = Utils.findRequiredViewAsType(source, R.id.tv_add_voice_tag, "field 'mTvAddVoiceTag'", TextView.class);
        target.mIvAddWay = Utils.findRequiredViewAsType(source, R.id.iv_add_way, "field 'mIvAddWay'", ImageView.class);
        // Buttons are click targets only, not fields, so plain findRequiredView is used and the
        // view is kept in a member for unbind.
        view = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "method 'onClick'");
        qrScanView = view;
        // The debouncing listener drops a second tap that comes in quick succession, so a double
        // tap does not open the next screen twice. p0 is passed on so onClick can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "method 'onClick'");
        wifiSmartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "method 'onClick'");
        lanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev_voice, "method 'onClick'");
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_dev_ap, "method 'onClick'");
        apView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The member is copied to a local and nulled before anything else, so any repeated call
        // hits the null check above.
        AddWaySelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mLlQrScan = null;
        target.mLlWifiSmart = null;
        target.mLlAddLan = null;
        target.mLlAddVoice = null;
        target.mLlAddAp = null;
        target.mTvAddVoiceTag = null;
        target.mIvAddWay = null;

        // Removing the listeners stops the views from holding the anonymous listeners, and through
        // them the activity, after unbind.
        qrScanView.setOnClickListener(null);
        qrScanView = null;
        wifiSmartView.setOnClickListener(null);
        wifiSmartView = null;
        lanView.setOnClickListener(null);
        lanView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        apView.setOnClickListener(null);
        apView = null;
    }
}
