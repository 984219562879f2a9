/*
 * Connects WifiSelectActivity's annotated fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id, failing if one is missing or
 * has the wrong type. It routes four views' clicks to target.onClick through debouncing listeners.
 * Those four views are kept so unbind can detach their listeners; unbind nulls every field and can
 * run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class WifiSelectActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private WifiSelectActivity target;

  private View btnStepNoticeView;

  private View eyePswView;

  private View ivWifiChangeView;

  private View wifiSelecteRemPswView;

  public WifiSelectActivity_ViewBinding(WifiSelectActivity target) {
    // Without a source view, lookups start from the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WifiSelectActivity_ViewBinding(final WifiSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mLlSsid = Utils.findRequiredViewAsType(source, R.id.ll_ssid, "field 'mLlSsid'", LinearLayout.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mLlPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'mLlPsw'", LinearLayout.class);
    // The next-step button is both a field and a click source, so it is looked up untyped, cast,
    // kept for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    btnStepNoticeView = view;
    // The debouncing listener keeps a quick double tap from calling onClick twice, e.g. opening
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv5gNotice = Utils.findRequiredViewAsType(source, R.id.tv_5g_notice, "field 'mTv5gNotice'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    eyePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
    target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.tv_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
    // These two views are bound only for clicks; no field of the activity holds them.
    view = Utils.findRequiredView(source, R.id.iv_wifi_change, "method 'onClick'");
    ivWifiChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_selecte_rem_psw, "method 'onClick'");
    wifiSelecteRemPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiSelectActivity target = this.target;
    // A second unbind throws instead of running again on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtWifiSsid = null;
    target.mLlSsid = null;
    target.mEtWifiPsw = null;
    target.mLlPsw = null;
    target.mBtnStepNotice = null;
    target.mTv5gNotice = null;
    target.mIv = null;
    target.mTv = null;
    target.mEyePsw = null;
    target.mCheckBoxRempsw = null;
    target.mTvPhoneTraffic = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
    eyePswView.setOnClickListener(null);
    eyePswView = null;
    ivWifiChangeView.setOnClickListener(null);
    ivWifiChangeView = null;
    wifiSelecteRemPswView.setOnClickListener(null);
    wifiSelecteRemPswView = null;
  }
}
