/*
 * Wires an APResetWifiActivity to its layout. The constructor looks up thirteen views by id and
 * stores them into the activity's fields. It also attaches a click listener to six views, and each
 * listener forwards the tapped view to the activity's single onClick method. The clickable views
 * are also kept in this object's own fields, so unbind can later detach their listeners and drop
 * every reference. unbind may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class APResetWifiActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
     * released.
     */
    private APResetWifiActivity target;

    /**
     * Each of these six fields holds one clickable view so unbind can remove its listener; three
     * of those views also sit in activity fields, and the other three are referenced only here.
     */
    private View view2131296336;

    private View view2131296347;

    private View view2131296913;

    private View view2131296417;

    private View view2131297294;

    private View view2131296714;

    /**
     * Uses the window's decor view as the lookup root, so every id must be findable in the
     * activity's current content; call only after the content view has been set.
     */
    public APResetWifiActivity_ViewBinding(APResetWifiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id absent from source makes the Butterknife lookup throw, with the quoted field or
     * method description in the message. A layout that drops one of these views therefore fails
     * here instead of later with a null field.
     */
    public APResetWifiActivity_ViewBinding(final APResetWifiActivity target, View source) {
        this.target = target;

        View view;
        target.mTvLightTip = Utils.findRequiredViewAsType(source, R.id.tv_light_tip, "field 'mTvLightTip'", TextView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mIvRouterTip = Utils.findRequiredViewAsType(source, R.id.iv_router_tip, "field 'mIvRouterTip'", ImageView.class);
        // Fetched as a plain View first so the same reference can be cast into the activity field
        // and also kept locally for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        view2131296336 = view;
        // The debouncing listener ignores a tap that follows right on another, so a quick double
        // tap on Next does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlReset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'mRlReset'", RelativeLayout.class);
        target.mRlWifiSetting = Utils.findRequiredViewAsType(source, R.id.rl_wifi_setting, "field 'mRlWifiSetting'", RelativeLayout.class);
        target.mRlConnectDeviceAp = Utils.findRequiredViewAsType(source, R.id.rl_connect_device_ap, "field 'mRlConnectDeviceAp'", RelativeLayout.class);
        target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_wifi_info_next, "field 'mBtnWifiInfoNext' and method 'onClick'");
        target.mBtnWifiInfoNext = Utils.castView(view, R.id.btn_wifi_info_next, "field 'mBtnWifiInfoNext'", Button.class);
        view2131296347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvDeviceAp = Utils.findRequiredViewAsType(source, R.id.tv_device_ap, "field 'mTvDeviceAp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
        target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
        view2131296913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back, wifi change and connect-to-AP get listeners but no activity field; the activity
        // can tell them apart only by the id of the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view2131296417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wifi_change, "method 'onClick'");
        view2131297294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_connect_device_ap, "method 'onClick'");
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        APResetWifiActivity target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets those views be collected even if the activity
        // outlives its layout; any use of them after unbind sees null.
        target.mTvLightTip = null;
        target.mIvLight = null;
        target.mIvRouterTip = null;
        target.mBtnNext = null;
        target.mRlReset = null;
        target.mRlWifiSetting = null;
        target.mRlConnectDeviceAp = null;
        target.mEtWifiSsid = null;
        target.mEtWifiPsw = null;
        target.mCheckBoxRempsw = null;
        target.mBtnWifiInfoNext = null;
        target.mTvDeviceAp = null;
        target.mEyePsw = null;

        // Listeners are detached because each anonymous listener captures the activity, which
        // would otherwise stay reachable from the views.
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
        view2131296347.setOnClickListener(null);
        view2131296347 = null;
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296417.setOnClickListener(null);
        view2131296417 = null;
        view2131297294.setOnClickListener(null);
        view2131297294 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
    }
}
