/*
 * Binds the DevInfoActivity widgets found under a root view into the activity's fields. It gives
 * five of them click listeners that all call the activity's single onClick(View). unbind later
 * clears those fields and listeners. The constructor must run before the activity touches any
 * bound field. unbind may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * The binder owns references to the activity and to the five clickable views until unbind runs.
 */
public class DevInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null value as its guard against a
     * second call.
     */
    private DevInfoActivity target;

    /**
     * This view and the four fields below keep the clickable views alive so that unbind can detach
     * their listeners. Without them, the listeners would still reach the activity after unbinding.
     */
    private View view7f090105;

    private View view7f09010e;

    private View view7f090111;

    private View view7f09010c;

    private View view7f09008c;

    public DevInfoActivity_ViewBinding(DevInfoActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // window. The content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
        this.target = target;

        View view;
        // Looks up the id under the root and casts it to the given class. The quoted text only
        // names the field in any error the lookup reports.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
        // Clickable views are fetched as a plain View first. The same reference is then cast into
        // the activity field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.devinfo_device_name, "field 'devinfoDeviceName' and method 'onClick'");
        target.devinfoDeviceName = Utils.castView(view, R.id.devinfo_device_name, "field 'devinfoDeviceName'", SettingItemView.class);
        view7f090105 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. The activity's onClick receives the
        // clicked view, so it must tell the five views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.devinfoStreamPassword = Utils.findRequiredViewAsType(source, R.id.devinfo_stream_password, "field 'devinfoStreamPassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.devinfo_update_password, "field 'devinfoUpdatePassword' and method 'onClick'");
        target.devinfoUpdatePassword = Utils.castView(view, R.id.devinfo_update_password, "field 'devinfoUpdatePassword'", SettingItemView.class);
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This and the other non-clickable widgets are only looked up and stored. They get no
        // listener, so unbind only nulls their fields.
        target.devinfoXtSoft = Utils.findRequiredViewAsType(source, R.id.devinfo_xt_soft, "field 'devinfoXtSoft'", SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.devinfo_yy_soft, "field 'devinfoYySoft' and method 'onClick'");
        target.devinfoYySoft = Utils.castView(view, R.id.devinfo_yy_soft, "field 'devinfoYySoft'", SettingItemView.class);
        view7f090111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.devinfoLlCameraInfo = Utils.findRequiredViewAsType(source, R.id.devinfo_ll_camera_info, "field 'devinfoLlCameraInfo'", LinearLayout.class);
        target.devinfoDeviceType = Utils.findRequiredViewAsType(source, R.id.devinfo_device_type, "field 'devinfoDeviceType'", SettingItemView.class);
        target.devinfoDeviceId = Utils.findRequiredViewAsType(source, R.id.devinfo_device_id, "field 'devinfoDeviceId'", SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.devinfo_siv_shan, "field 'devinfoSivShan' and method 'onClick'");
        target.devinfoSivShan = Utils.castView(view, R.id.devinfo_siv_shan, "field 'devinfoSivShan'", SettingItemView.class);
        view7f09010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.devinfoWifiName = Utils.findRequiredViewAsType(source, R.id.devinfo_wifi_name, "field 'devinfoWifiName'", SettingItemView.class);
        target.sivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'sivUsedSpace'", SettingItemView.class);
        target.sivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_un_useed_space, "field 'sivUnUseedSpace'", SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'btnFormatSd' and method 'onClick'");
        target.btnFormatSd = Utils.castView(view, R.id.btn_format_sd, "field 'btnFormatSd'", Button.class);
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.devinfoInfoTf = Utils.findRequiredViewAsType(source, R.id.devinfo_info_tf, "field 'devinfoInfoTf'", TextView.class);
    }

    @Override
    public void unbind() {
        DevInfoActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding is marked used even if a later step fails.
        this.target = null;

        target.backImg = null;
        target.devinfoDeviceName = null;
        target.devinfoStreamPassword = null;
        target.devinfoUpdatePassword = null;
        target.devinfoXtSoft = null;
        target.devinfoYySoft = null;
        target.devinfoLlCameraInfo = null;
        target.devinfoDeviceType = null;
        target.devinfoDeviceId = null;
        target.devinfoSivShan = null;
        target.devinfoWifiName = null;
        target.sivUsedSpace = null;
        target.sivUnUseedSpace = null;
        target.btnFormatSd = null;
        target.textTitle = null;
        target.devinfoInfoTf = null;

        // Removing the listener drops the anonymous class that captured target. Only then is the
        // view reference released.
        view7f090105.setOnClickListener(null);
        view7f090105 = null;
        view7f09010e.setOnClickListener(null);
        view7f09010e = null;
        view7f090111.setOnClickListener(null);
        view7f090111 = null;
        view7f09010c.setOnClickListener(null);
        view7f09010c = null;
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
    }
}
