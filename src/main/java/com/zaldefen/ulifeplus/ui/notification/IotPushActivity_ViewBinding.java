/*
 * Fills six view fields of IotPushActivity from a root view and attaches debounced click listeners
 * to three views, all in one constructor pass. Each required lookup throws IllegalStateException,
 * naming the field or method in its message, if the layout lacks the id or the view has the wrong
 * type. The three clickable views are kept in this object because iv_close and iv_camera have no
 * field on the activity, and unbind() needs them to detach the listeners. unbind() works once; a
 * second call throws.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the six views of the IoT alarm popup; iv_close and iv_camera go to onViewClicked,
 * iv_sound_speaker to onClick.
 */
public class IotPushActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null here marks the bindings as already cleared.
   */
  private IotPushActivity target;

  private View viewClose;

  private View viewCamera;

  private View viewSoundSpeaker;

  public IotPushActivity_ViewBinding(IotPushActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IotPushActivity_ViewBinding(final IotPushActivity target, View source) {
    this.target = target;

    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    // One lookup serves both the field and the listener; the string is used only in the error
    // message.
    View view = Utils.findRequiredView(source, R.id.iv_sound_speaker, "field 'ivSoundSpeaker' and method 'onClick'");
    target.ivSoundSpeaker = Utils.castView(view, R.id.iv_sound_speaker, "field 'ivSoundSpeaker'", ImageView.class);
    viewSoundSpeaker = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // handled the previous one, and that gate is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    // Only the listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IotPushActivity target = this.target;
    // A second unbind() fails here, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSound = null;
    target.ivSoundSpeaker = null;
    target.ivSensor = null;
    target.tvTime = null;
    target.tvPosition = null;
    target.tvCause = null;

    // The listeners capture the constructor's target directly, so they must be removed for the
    // views to stop calling into the activity.
    viewSoundSpeaker.setOnClickListener(null);
    viewSoundSpeaker = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
