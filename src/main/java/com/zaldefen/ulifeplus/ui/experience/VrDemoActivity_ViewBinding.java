/*
 * Fills VrDemoActivity's view fields from its layout and routes clicks on ten views to the
 * activity's handlers, then undoes both in unbind. The constructor looks up every id under one
 * root view. It stores each bound field on the activity and keeps each clickable view in a private
 * field so unbind can later detach its listener. Eight clickable views go to onClick and the two
 * rl_ views go to onViewClicked. The binding is meant to be built once and unbound once: a second
 * unbind throws.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;

public class VrDemoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. Unbind sets this to null, which is how a repeated unbind call is
   * detected.
   */
  private VrDemoActivity target;

  /**
   * Each private View field from here down holds one clickable view, so unbind can remove its
   * listener without looking the view up again.
   */
  private View view7f09023f;

  private View view7f090281;

  private View view7f090276;

  private View view7f090275;

  private View view7f090277;

  private View view7f090185;

  private View view7f090184;

  private View view7f090181;

  private View view7f090406;

  private View view7f090407;

  public VrDemoActivity_ViewBinding(VrDemoActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VrDemoActivity_ViewBinding(final VrDemoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or has the wrong type, and the
    // quoted text names the field in that error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
    // The 180 and 360 markers are bound as plain View, so no cast is checked for them.
    target.mV180 = Utils.findRequiredView(source, R.id.v_180, "field 'mV180'");
    target.mV360 = Utils.findRequiredView(source, R.id.v_360, "field 'mV360'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The lookup and the cast are separate steps, so the same View object can be both cast into
    // the field and kept for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_cruise, "field 'mIvCruise' and method 'onClick'");
    target.mIvCruise = Utils.castView(view, R.id.iv_cruise, "field 'mIvCruise'", ImageView.class);
    view7f09023f = view;
    // The debouncing listener drops rapid repeat clicks before forwarding. Every button here calls
    // the same onClick with the tapped view, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'mIvScreen' and method 'onClick'");
    target.mIvScreen = Utils.castView(view, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "field 'mIvPlayTakePhoto' and method 'onClick'");
    target.mIvPlayTakePhoto = Utils.castView(view, R.id.iv_play_take_photo, "field 'mIvPlayTakePhoto'", ImageView.class);
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_record, "field 'mIvPlayRecord' and method 'onClick'");
    target.mIvPlayRecord = Utils.castView(view, R.id.iv_play_record, "field 'mIvPlayRecord'", ImageView.class);
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_talk, "field 'mIvPlayTalk' and method 'onClick'");
    target.mIvPlayTalk = Utils.castView(view, R.id.iv_play_talk, "field 'mIvPlayTalk'", ImageView.class);
    view7f090277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    view7f090184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_SD_HD, "field 'mIbtnSdHd' and method 'onClick'");
    target.mIbtnSdHd = Utils.castView(view, R.id.ibtn_SD_HD, "field 'mIbtnSdHd'", ImageButton.class);
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rl_180 and rl_360 views have no field on the activity. They are kept only so unbind can
    // clear their listeners, and their clicks go to onViewClicked instead of onClick.
    view = Utils.findRequiredView(source, R.id.rl_180, "method 'onViewClicked'");
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_360, "method 'onViewClicked'");
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before any view fields are nulled. Any later
    // unbind call then sees null and throws IllegalStateException.
    VrDemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity stops referencing the view tree. Activity code that
    // runs after unbind will find these fields null.
    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mVideoLayout = null;
    target.mV180 = null;
    target.mV360 = null;
    target.mTvTitle = null;
    target.mIvCruise = null;
    target.mIvScreen = null;
    target.mIvPlayTakePhoto = null;
    target.mIvPlayRecord = null;
    target.mIvPlayTalk = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnPlayAudio = null;
    target.mIbtnSdHd = null;

    // Each listener captures the activity. Clearing them stops the views from keeping the activity
    // reachable; then each stored view reference is dropped.
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090184.setOnClickListener(null);
    view7f090184 = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
  }
}
