/*
 * Binds QRCodeConfigActivity's annotated fields to views found under a source view. It also routes
 * clicks on eight views to the activity's single onClick method, which tells them apart by id. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set. The required lookups from Butter Knife's Utils throw when an id is missing or
 * has the wrong type. unbind clears every field and listener, and it may run only once.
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

public class QRCodeConfigActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null, which marks the bindings as released.
   */
  private QRCodeConfigActivity target;

  /**
   * Views that receive click listeners are kept only so unbind can remove those listeners later.
   */
  private View eyePswView;
  private View btnNextView;
  private View btnWifiInfoNextView;
  private View tvWifiChangeView;
  private View btnBeginConfigView;
  private View backImgView;
  private View btnQrCodeNextView;
  private View tvNotHearView;

  public QRCodeConfigActivity_ViewBinding(QRCodeConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeConfigActivity_ViewBinding(final QRCodeConfigActivity target, View source) {
    this.target = target;

    target.mRlConfig = Utils.findRequiredViewAsType(source, R.id.rl_config, "field 'mRlConfig'", RelativeLayout.class);
    target.mRlReset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'mRlReset'", RelativeLayout.class);
    target.mRlWifiSetting = Utils.findRequiredViewAsType(source, R.id.rl_wifi_setting, "field 'mRlWifiSetting'", RelativeLayout.class);
    target.mRlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'mRlQrcode'", RelativeLayout.class);
    target.mIvReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'mIvReset'", ImageView.class);
    target.mTvLightTip = Utils.findRequiredViewAsType(source, R.id.tv_light_tip, "field 'mTvLightTip'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    // For a view that is both a field and a click source, a single lookup is cast for the field
    // and also receives the listener. The description string names both uses for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    eyePswView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // on a later main-thread post. This keeps a quick double tap from running onClick twice, for
    // example advancing two stages at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_info_next, "field 'mBtnWifiInfoNext' and method 'onClick'");
    target.mBtnWifiInfoNext = Utils.castView(view, R.id.btn_wifi_info_next, "field 'mBtnWifiInfoNext'", Button.class);
    btnWifiInfoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
    target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.tv_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
    // tv_wifi_change and the three ids after it are bound only for clicks; the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.tv_wifi_change, "method 'onClick'");
    tvWifiChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_begin_config, "method 'onClick'");
    btnBeginConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_next, "method 'onClick'");
    btnQrCodeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_hear, "method 'onClick'");
    tvNotHearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeConfigActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so it no longer refers to the views after
    // unbinding.
    target.mRlConfig = null;
    target.mRlReset = null;
    target.mRlWifiSetting = null;
    target.mRlQrcode = null;
    target.mIvReset = null;
    target.mTvLightTip = null;
    target.mIvLight = null;
    target.mIvQrcode = null;
    target.mEyePsw = null;
    target.mBtnNext = null;
    target.mBtnWifiInfoNext = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mCheckBoxRempsw = null;
    target.mTvPhoneTraffic = null;

    // Each listener is removed before its view reference is dropped, so a later tap cannot call
    // onClick on the released activity.
    eyePswView.setOnClickListener(null);
    eyePswView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnWifiInfoNextView.setOnClickListener(null);
    btnWifiInfoNextView = null;
    tvWifiChangeView.setOnClickListener(null);
    tvWifiChangeView = null;
    btnBeginConfigView.setOnClickListener(null);
    btnBeginConfigView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnQrCodeNextView.setOnClickListener(null);
    btnQrCodeNextView = null;
    tvNotHearView.setOnClickListener(null);
    tvNotHearView = null;
  }
}
