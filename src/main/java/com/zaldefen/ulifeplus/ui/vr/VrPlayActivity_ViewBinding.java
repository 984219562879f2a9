/*
 * Butter Knife binding for VrPlayActivity. It assigns 18 required views from the source view to
 * the activity's fields. Only the record and phone labels also get debounced click listeners,
 * which forward to onViewClicked. unbind nulls every field, then detaches both listeners and drops
 * the stored views.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

public class VrPlayActivity_ViewBinding implements Unbinder {
  private VrPlayActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View mRecordTvView;

  private View mPhoneTvView;

  public VrPlayActivity_ViewBinding(VrPlayActivity target) {
    // The decor view is the source, so the layout must be inflated before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public VrPlayActivity_ViewBinding(final VrPlayActivity target, View source) {
    this.target = target;

    View view;
    // Fields without a click binding use findRequiredViewAsType, which finds and casts in one step
    // and throws if the id is absent or the view has another type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    // A view that takes both a field and a click is found once, cast, and then stored for unbind.
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    mRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The speak label gets no click listener from this binding.
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    mPhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    // The layout must declare LSwitchButton at this id, or the cast throws during binding.
    target.mLSwitchButton = Utils.findRequiredViewAsType(source, R.id.lsb_dev_switch, "field 'mLSwitchButton'", LSwitchButton.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'mMidLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VrPlayActivity target = this.target;
    // A second unbind throws rather than proceeding on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mTalkStatusView = null;
    target.mRecordTips = null;
    target.mTvCameraStatus = null;
    target.mRlDevSwitch = null;
    target.mLSwitchButton = null;
    target.mToolBar = null;
    target.mMidLayout = null;
    target.mBottomLayout = null;
    target.mRightImg = null;
    target.mFlLoading = null;

    // Only these two views carry listeners, since only they were bound to onViewClicked.
    mRecordTvView.setOnClickListener(null);
    mRecordTvView = null;
    mPhoneTvView.setOnClickListener(null);
    mPhoneTvView = null;
  }
}
