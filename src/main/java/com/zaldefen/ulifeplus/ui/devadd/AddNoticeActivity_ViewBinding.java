/*
 * Binds AddNoticeActivity's title, picture, tip texts, switch icon and main layout to its fields.
 * Clicks on the tv view, the switch icon and the step button go to the activity's onClick(View).
 * The one-argument constructor looks views up from the window's decor view, so the content view
 * must already be set. unbind() clears the fields and detaches the three listeners, and it throws
 * if called a second time.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddNoticeActivity_ViewBinding implements Unbinder {
  private AddNoticeActivity target;

  /**
   * Held only so unbind() can detach the click listeners. btnStepNoticeView has no matching field
   * in the activity.
   */
  private View tvView;
  private View rightImgView;
  private View btnStepNoticeView;

  public AddNoticeActivity_ViewBinding(AddNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNoticeActivity_ViewBinding(final AddNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    // Found once as a plain View, then cast for the field, so one lookup serves both the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onClick'");
    target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
  {
    @Override
    public void doClick(View p0)
  {
      target.onClick(p0);
    }
  });
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
    // The step button gets a listener but no field; onClick tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "method 'onClick'");
    btnStepNoticeView = view;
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
    AddNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other work makes any later unbind() hit the exception above.
    this.target = null;

    target.mTextTitle = null;
    target.mIvPic = null;
    target.mTv = null;
    target.mRightImg = null;
    target.mRlMain = null;
    target.mTvTip = null;
    target.mTvTip2 = null;

    tvView.setOnClickListener(null);
    tvView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
  }
}
