/*
 * Binds the views of AddDevResultActivity's layout to its fields and sends clicks on nine views to
 * the activity's single onClick(View) method. The two-argument constructor looks up each view
 * under the given root and assigns it to the activity. The one-argument form uses the window's
 * decor view as that root, so it must run after the content view is set. Every click target is
 * also kept in a field of this object so unbind() can detach its listener. unbind() nulls the
 * activity's fields and these references, and may be called once per binding.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddDevResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that is how a second unbind() call is
   * detected.
   */
  private AddDevResultActivity target;

  /**
   * Click targets held only so unbind() can remove their listeners. btn1View and btn2View are the
   * same objects as mBtn1 and mBtn2; the other seven have no field in the activity.
   */
  private View btn1View;
  private View btn2View;
  private View tvFailNoticeView;
  private View tvKeTingView;
  private View tvWoShiView;
  private View tvYingErFangView;
  private View tvDaMenView;
  private View tvBanGongShiView;
  private View tvCheKuView;

  public AddDevResultActivity_ViewBinding(AddDevResultActivity target) {
    // Looks views up from the decor view, so it finds them only after the activity's content view
    // has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AddDevResultActivity_ViewBinding(final AddDevResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // description names the field in that error message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.et_dev_name, "field 'mEtDevName'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = Utils.castView(view, R.id.btn_1, "field 'mBtn1'", Button.class);
    btn1View = view;
    // Every listener forwards to the same target.onClick, which must tell views apart by id. The
    // debouncing wrapper ignores repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = Utils.castView(view, R.id.btn_2, "field 'mBtn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    target.mLlFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mLlFail'", LinearLayout.class);
    target.mLlDevName = Utils.findRequiredViewAsType(source, R.id.ll_dev_name, "field 'mLlDevName'", LinearLayout.class);
    target.mLlDevName1 = Utils.findRequiredViewAsType(source, R.id.ll_dev_name1, "field 'mLlDevName1'", LinearLayout.class);
    target.mLlDevName2 = Utils.findRequiredViewAsType(source, R.id.ll_dev_name2, "field 'mLlDevName2'", LinearLayout.class);
    target.mTvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail_, "field 'mTvFail'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvServerCode = Utils.findRequiredViewAsType(source, R.id.tv_server_code, "field 'mTvServerCode'", TextView.class);
    target.mTvAddType = Utils.findRequiredViewAsType(source, R.id.tv_add_type, "field 'mTvAddType'", TextView.class);
    target.mTvAddWay = Utils.findRequiredViewAsType(source, R.id.tv_add_way, "field 'mTvAddWay'", TextView.class);
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    // This view and the six after it only get a click listener. The activity holds no field for
    // them, so these references are unbind()'s only handle on them.
    view = Utils.findRequiredView(source, R.id.tv_fail_notice, "method 'onClick'");
    tvFailNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_ke_ting, "method 'onClick'");
    tvKeTingView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_wo_shi, "method 'onClick'");
    tvWoShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_ying_er_fang, "method 'onClick'");
    tvYingErFangView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_da_men, "method 'onClick'");
    tvDaMenView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_ban_gong_shi, "method 'onClick'");
    tvBanGongShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_che_ku, "method 'onClick'");
    tvCheKuView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
  }

  @Override
  public void unbind() {
    AddDevResultActivity target = this.target;
    // A second unbind() fails here instead of running on views whose references were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor filled, so the activity no longer holds views after
    // unbinding.
    target.mTextTitle = null;
    target.mTvResult = null;
    target.mEtDevName = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mLlFail = null;
    target.mLlDevName = null;
    target.mLlDevName1 = null;
    target.mLlDevName2 = null;
    target.mTvFail = null;
    target.mTvCode = null;
    target.mTvServerCode = null;
    target.mTvAddType = null;
    target.mTvAddWay = null;
    target.mLlError = null;

    // Removing each listener drops the view's link, through the anonymous listener, back to the
    // activity.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    tvFailNoticeView.setOnClickListener(null);
    tvFailNoticeView = null;
    tvKeTingView.setOnClickListener(null);
    tvKeTingView = null;
    tvWoShiView.setOnClickListener(null);
    tvWoShiView = null;
    tvYingErFangView.setOnClickListener(null);
    tvYingErFangView = null;
    tvDaMenView.setOnClickListener(null);
    tvDaMenView = null;
    tvBanGongShiView.setOnClickListener(null);
    tvBanGongShiView = null;
    tvCheKuView.setOnClickListener(null);
    tvCheKuView = null;
  }
}
