/*
 * Connects OfflineConfigActivity to its layout. The constructor fills the activity's 13 view
 * fields by id and attaches a debounced click listener to four views, each forwarding the tapped
 * view to onViewClicked. Three of those views are also fields, so they are found once and then
 * cast; iv_wifi_change only gets a listener. unbind nulls every field and detaches the four
 * listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OfflineConfigActivity_ViewBinding implements Unbinder {
  private OfflineConfigActivity target;

  private View view2131297174;

  private View view2131296410;

  private View view2131296588;

  private View view2131296920;

  public OfflineConfigActivity_ViewBinding(OfflineConfigActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineConfigActivity_ViewBinding(final OfflineConfigActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mOfflineEditSsid = Utils.findRequiredViewAsType(source, R.id.offline_edit_ssid, "field 'mOfflineEditSsid'", EditText.class);
    target.mLlOfflineSsid = Utils.findRequiredViewAsType(source, R.id.ll_offline_ssid, "field 'mLlOfflineSsid'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once; castView then checks its
    // type. The message names both uses, so a missing view reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.offline_edit_psw, "field 'mOfflineEditPsw' and method 'onViewClicked'");
    target.mOfflineEditPsw = Utils.castView(view, R.id.offline_edit_psw, "field 'mOfflineEditPsw'", EditText.class);
    // Kept so unbind can detach this listener later.
    view2131297174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOfflineEditPsw = Utils.findRequiredViewAsType(source, R.id.ll_offline_edit_psw, "field 'mLlOfflineEditPsw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_offline, "field 'mBtnOffline' and method 'onViewClicked'");
    target.mBtnOffline = Utils.castView(view, R.id.btn_offline, "field 'mBtnOffline'", Button.class);
    view2131296410 = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap on the next button does
    // not run nextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOffline5G = Utils.findRequiredViewAsType(source, R.id.txt_offline_5g, "field 'mTvOffline5G'", TextView.class);
    target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.txt_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
    target.mTxtOfflineConfigTip1 = Utils.findRequiredViewAsType(source, R.id.txt_offline_config_tip1, "field 'mTxtOfflineConfigTip1'", TextView.class);
    target.mTxtOfflineConfigTip2 = Utils.findRequiredViewAsType(source, R.id.txt_offline_config_tip2, "field 'mTxtOfflineConfigTip2'", TextView.class);
    target.mTxtOfflineConfigTip3 = Utils.findRequiredViewAsType(source, R.id.txt_offline_config_tip3, "field 'mTxtOfflineConfigTip3'", TextView.class);
    target.mImageOfflineConfig = Utils.findRequiredViewAsType(source, R.id.image_offline_config, "field 'mImageOfflineConfig'", ImageView.class);
    // The eye icon is stored in mEyePsw for the icon swaps and also routed to onViewClicked for
    // the show/hide toggle.
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onViewClicked'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_wifi_change has no field in the activity, so only the plain lookup is done before the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_wifi_change, "method 'onViewClicked'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineConfigActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mOfflineEditSsid = null;
    target.mLlOfflineSsid = null;
    target.mOfflineEditPsw = null;
    target.mLlOfflineEditPsw = null;
    target.mBtnOffline = null;
    target.mTvOffline5G = null;
    target.mTvPhoneTraffic = null;
    target.mTxtOfflineConfigTip1 = null;
    target.mTxtOfflineConfigTip2 = null;
    target.mTxtOfflineConfigTip3 = null;
    target.mImageOfflineConfig = null;
    target.mEyePsw = null;

    // All four listeners are removed so none of the views keeps the activity alive through its
    // anonymous class.
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
  }
}
