/*
 * Butter Knife binding for WaySelectActivity. It fills the title and four row fields and makes
 * each row a click target for the activity's onClick(View). unbind clears all of it and may run
 * only once.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class WaySelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is caught.
     */
    private WaySelectActivity target;

    /**
     * Row views are kept only so unbind can remove their listeners.
     */
    private View wifiView;
    private View qrView;
    private View apView;
    private View netView;

    @UiThread
    public WaySelectActivity_ViewBinding(final WaySelectActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // Each row is both a bound field and a click target. It is found once with a description
        // naming both, cast to RelativeLayout and kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onClick'");
        target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
        wifiView = view;
        // The debouncing listener drops a quick second tap, so one row choice runs onClick and
        // finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qr, "field 'mRlQr' and method 'onClick'");
        target.mRlQr = Utils.castView(view, R.id.rl_qr, "field 'mRlQr'", RelativeLayout.class);
        qrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ap, "field 'mRlAp' and method 'onClick'");
        target.mRlAp = Utils.castView(view, R.id.rl_ap, "field 'mRlAp'", RelativeLayout.class);
        apView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_net, "field 'mRlNet' and method 'onClick'");
        target.mRlNet = Utils.castView(view, R.id.rl_net, "field 'mRlNet'", RelativeLayout.class);
        netView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WaySelectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer refers to views of the old layout.
        target.mTextTitle = null;
        target.mRlWifi = null;
        target.mRlQr = null;
        target.mRlAp = null;
        target.mRlNet = null;

        // Listeners are removed because each one holds the activity through target.
        wifiView.setOnClickListener(null);
        wifiView = null;
        qrView.setOnClickListener(null);
        qrView = null;
        apView.setOnClickListener(null);
        apView = null;
        netView.setOnClickListener(null);
        netView = null;

    }
}
