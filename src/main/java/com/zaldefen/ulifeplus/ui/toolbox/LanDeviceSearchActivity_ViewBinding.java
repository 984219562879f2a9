/*
 * Wires a LanDeviceSearchActivity to its layout. The constructor stores nine views into the
 * activity's fields and attaches click listeners to three of them: begin search, the manual-search
 * link and the manual search button. Each listener forwards to the activity's onClick, which tells
 * them apart by view id. The three clickable views are kept here so unbind can detach their
 * listeners; unbind clears everything and may run only once.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LanDeviceSearchActivity_ViewBinding implements Unbinder {
    private LanDeviceSearchActivity target;

    /**
     * These fields keep the clickable views reachable for unbind; btn_manual_search has no
     * activity field, so this binding holds its only reference.
     */
    private View view2131296336;

    private View view2131297294;

    private View view2131296403;

    /**
     * Looks views up from the window's decor view, so the activity's content must already be set.
     */
    public LanDeviceSearchActivity_ViewBinding(LanDeviceSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id makes the lookup throw with the quoted field or method description, so the
     * layout and the activity's fields must stay in step.
     */
    public LanDeviceSearchActivity_ViewBinding(final LanDeviceSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_begin_search, "field 'mBtnBeginSearch' and method 'onClick'");
        target.mBtnBeginSearch = Utils.castView(view, R.id.btn_begin_search, "field 'mBtnBeginSearch'", Button.class);
        view2131296336 = view;
        // Each listener forwards the tapped view, and the activity's switch on getId chooses the
        // branch; a quick repeated tap is ignored by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
        target.mTvWifiTip = Utils.findRequiredViewAsType(source, R.id.tv_wifi_tip, "field 'mTvWifiTip'", TextView.class);
        target.mTvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'mTvNotFound'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view2131297294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        target.mLlManualSearch = Utils.findRequiredViewAsType(source, R.id.ll_manual_search, "field 'mLlManualSearch'", LinearLayout.class);
        target.mLvDeviceList = Utils.findRequiredViewAsType(source, R.id.lv_device_list, "field 'mLvDeviceList'", ListView.class);
        target.mEtIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'mEtIp'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_manual_search, "method 'onClick'");
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LanDeviceSearchActivity target = this.target;
        // Throws on a second call because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBeginSearch = null;
        target.mIvTip = null;
        target.mTvWifiTip = null;
        target.mTvNotFound = null;
        target.mRightText = null;
        target.mRlSearch = null;
        target.mLlManualSearch = null;
        target.mLvDeviceList = null;
        target.mEtIp = null;

        // Detaching listeners releases the activity, which each anonymous listener captures.
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
        view2131297294.setOnClickListener(null);
        view2131297294 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
    }
}
