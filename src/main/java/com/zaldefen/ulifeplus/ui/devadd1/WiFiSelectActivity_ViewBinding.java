/*
 * Links WiFiSelectActivity's annotated fields to views in its layout and sends clicks on the next
 * button, the SSID label and btn_yao_qiu to the activity's onClick. The constructor looks up each
 * view by id through Utils, which fails when a required view is missing or has the wrong type.
 * unbind undoes all of it once: it clears the activity's fields and removes the three click
 * listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class WiFiSelectActivity_ViewBinding implements Unbinder {
  private WiFiSelectActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners; tv_wifi_ssid and
   * btn_yao_qiu have no field on the activity to reach them through.
   */
  private View viewBtnStepNotice;

  private View viewBtnYaoQiu;

  private View viewTvWifiSsid;

  @UiThread
  public WiFiSelectActivity_ViewBinding(final WiFiSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    // btn_step_notice is looked up once and used both as the mBtnStepNotice field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    viewBtnStepNotice = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so one quick double tap cannot open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    // Only a listener is attached here; the activity keeps no field for this label.
    view = Utils.findRequiredView(source, R.id.tv_wifi_ssid, "method 'onClick'");
    viewTvWifiSsid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yao_qiu, "method 'onClick'");
    viewBtnYaoQiu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiSelectActivity target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mBtnStepNotice = null;
    target.mTvTop = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // onClick.
    viewBtnStepNotice.setOnClickListener(null);
    viewBtnStepNotice = null;
    viewTvWifiSsid.setOnClickListener(null);
    viewTvWifiSsid = null;
    viewBtnYaoQiu.setOnClickListener(null);
    viewBtnYaoQiu = null;
  }
}
