/*
 * Binds NakedPlayActivity's views by id from a root view into its fields, and routes clicks on the
 * play image to the activity's onClick. The constructor must run before unbind. unbind works once:
 * a second call throws because the target is already null. Clearing the fields and the listener
 * stops the views from keeping the activity reachable through this binding.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

/**
 * Fills NakedPlayActivity's view fields and the play button's click handler. unbind() undoes all
 * of it.
 */
public class NakedPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NakedPlayActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewPlay;

  public NakedPlayActivity_ViewBinding(NakedPlayActivity target) {
    // Searches from the window's decor view, so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NakedPlayActivity_ViewBinding(final NakedPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", GosCloudVideoView.class);
    // Looked up once as a plain View because it serves two bindings: the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewPlay = view;
    // The debouncing listener drops a click that comes while the previous one is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NakedPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mVideoView = null;
    target.mIvPlay = null;
    target.mTvCurrentTime = null;
    target.mSeekBar = null;
    target.mTvTotalTime = null;

    // Without this the listener would keep a reference to the target activity.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
