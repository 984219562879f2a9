/*
 * Assigns 34 view fields of PlayActivity from a root view and attaches debounced click listeners
 * to 15 of those views, all of which call the same onClick. That onClick must tell the buttons
 * apart by view id, because every listener passes only the clicked view. Each lookup throws
 * IllegalStateException if the id is missing or the view has another type, so the layout and the
 * field types must agree. The 15 clickable views are also stored in this object, because unbind()
 * clears the activity's fields first and still needs them to detach the listeners.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;

/**
 * Binds the views of PlayActivity (activity_play) and routes the clicks of its buttons to
 * onClick.
 */
public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings are gone.
   */
  private PlayActivity target;

  /**
   * Held only so unbind() can remove its listener after the activity's field is nulled.
   */
  private View view_iv_soothingMusic;

  private View view_ibtn_play_audio;

  private View view_iv_play_ptz_right;

  private View view_iv_play_ptz_up;

  private View view_iv_play_ptz_down;

  private View view_iv_play_ptz_left;

  private View view_iv_play_take_photo;

  private View view_iv_play_record;

  private View view_iv_play_alarm_ctrl_;

  private View view_rl_picture;

  private View view_ibtn_play_screen;

  private View view_ibtn_SD_HD;

  private View view_iv_back_hor;

  private View view_back_img;

  private View view_right_img;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // Relies on the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    // Lookups run in this order; if one throws, the fields after it stay unassigned and no further
    // listeners are attached.
    this.target = target;

    View view;
    // Cast to SingleVideoPlayView; a layout that uses another view type under this id fails here.
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // One lookup serves both the field and the listener, as for each clickable view below.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view_back_img = view;
    // Debounced: a click that comes before the main thread has handled the previous one is
    // dropped, and the gate is shared with all other debounced views on screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the constructor parameter, not this.target, so this call still reaches the
        // activity after unbind() unless the listener is removed.
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view_right_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only; no click listener is attached to the wheel by this binding.
    target.mWlvPtz = Utils.findRequiredViewAsType(source, R.id.wlv_ptz, "field 'mWlvPtz'", WheelView.class);
    // The id and field name both end in an underscore; the string is used only in the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_play_alarm_ctrl_, "field 'mIvPlayAlarmCtrl_' and method 'onClick'");
    target.mIvPlayAlarmCtrl_ = Utils.castView(view, R.id.iv_play_alarm_ctrl_, "field 'mIvPlayAlarmCtrl_'", ImageView.class);
    view_iv_play_alarm_ctrl_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
    target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
    view_ibtn_play_audio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Routed to the same onClick as every other button here.
    view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
    target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
    view_ibtn_play_screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id uses SD_HD while the field is mIbtnSdHd; both must match what the layout and activity
    // declare.
    view = Utils.findRequiredView(source, R.id.ibtn_SD_HD, "field 'mIbtnSdHd' and method 'onClick'");
    target.mIbtnSdHd = Utils.castView(view, R.id.ibtn_SD_HD, "field 'mIbtnSdHd'", ImageButton.class);
    view_ibtn_SD_HD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ibtn_temp gets a field but no click listener from this binding.
    target.mIbtnTemp = Utils.findRequiredViewAsType(source, R.id.ibtn_temp, "field 'mIbtnTemp'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    // Cast to ForceVisibleImageView; an ordinary ImageView under this id throws here.
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ForceVisibleImageView.class);
    view_iv_soothingMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_record, "field 'mIvPlayRecord' and method 'onClick'");
    target.mIvPlayRecord = Utils.castView(view, R.id.iv_play_record, "field 'mIvPlayRecord'", ImageView.class);
    view_iv_play_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named mTvPlayTakePhoto is cast to ImageView, as the id's view must be.
    view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
    target.mTvPlayTakePhoto = Utils.castView(view, R.id.iv_play_take_photo, "field 'mTvPlayTakePhoto'", ImageView.class);
    view_iv_play_take_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_play_talk is bound as a field only; no click listener is attached to it here.
    target.mIvPlayTalk = Utils.findRequiredViewAsType(source, R.id.iv_play_talk, "field 'mIvPlayTalk'", ImageView.class);
    target.mTvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'mTvDevStatus'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    // The whole picture container is the click target, not the image inside it.
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
    target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
    view_rl_picture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mIvPicturePlay = Utils.findRequiredViewAsType(source, R.id.iv_picture_play, "field 'mIvPicturePlay'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRlPtzWh = Utils.findRequiredViewAsType(source, R.id.rl_ptz_wh, "field 'mRlPtzWh'", RelativeLayout.class);
    // The four direction views each forward to onClick; which way to move must come from the view
    // id there.
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_left, "field 'mIvPlayPtzLeft' and method 'onClick'");
    target.mIvPlayPtzLeft = Utils.castView(view, R.id.iv_play_ptz_left, "field 'mIvPlayPtzLeft'", ImageView.class);
    view_iv_play_ptz_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_up, "field 'mIvPlayPtzUp' and method 'onClick'");
    target.mIvPlayPtzUp = Utils.castView(view, R.id.iv_play_ptz_up, "field 'mIvPlayPtzUp'", ImageView.class);
    view_iv_play_ptz_up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_down, "field 'mIvPlayPtzDown' and method 'onClick'");
    target.mIvPlayPtzDown = Utils.castView(view, R.id.iv_play_ptz_down, "field 'mIvPlayPtzDown'", ImageView.class);
    view_iv_play_ptz_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_ptz_right, "field 'mIvPlayPtzRight' and method 'onClick'");
    target.mIvPlayPtzRight = Utils.castView(view, R.id.iv_play_ptz_right, "field 'mIvPlayPtzRight'", ImageView.class);
    view_iv_play_ptz_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This back view is separate from back_img, and both reach the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
    target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
    view_iv_back_hor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups are plain fields with no listeners.
    target.mTvDevNameHor = Utils.findRequiredViewAsType(source, R.id.tv_devname_hor, "field 'mTvDevNameHor'", TextView.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", FrameLayout.class);
    // The id ends in an underscore, the field name does not.
    target.mRlPlayPtz = Utils.findRequiredViewAsType(source, R.id.rl_play_ptz_, "field 'mRlPlayPtz'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the check above trips on any later call.
    this.target = null;

    // Only the activity's references are dropped here; the views keep their listeners until the
    // steps below.
    target.mSingleVideoPlayView = null;
    target.mToolBar = null;
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRlPlay = null;
    target.mRightImg = null;
    target.mWlvPtz = null;
    target.mIvPlayAlarmCtrl_ = null;
    target.mIbtnPlayAudio = null;
    target.mIbtnPlayScreen = null;
    target.mIbtnSdHd = null;
    target.mIbtnTemp = null;
    target.mIvSoothingMusic = null;
    target.mIvPlayRecord = null;
    target.mTvPlayTakePhoto = null;
    target.mIvPlayTalk = null;
    target.mTvDevStatus = null;
    target.mIvPicture = null;
    target.mRlPicture = null;
    target.mRlTemp = null;
    target.mTvTemp = null;
    target.mIvPicturePlay = null;
    target.mLlBottom = null;
    target.mRlPtzWh = null;
    target.mIvPlayPtzLeft = null;
    target.mIvPlayPtzUp = null;
    target.mIvPlayPtzDown = null;
    target.mIvPlayPtzRight = null;
    target.mIvBackHor = null;
    target.mTvDevNameHor = null;
    target.mTvToast = null;
    target.mTalkStatusView = null;
    target.mRlContent = null;
    target.mRlPlayPtz = null;

    // The stored view references are needed here because the matching activity fields were nulled
    // just above.
    view_iv_soothingMusic.setOnClickListener(null);
    view_iv_soothingMusic = null;
    view_ibtn_play_audio.setOnClickListener(null);
    view_ibtn_play_audio = null;
    view_iv_play_ptz_right.setOnClickListener(null);
    view_iv_play_ptz_right = null;
    view_iv_play_ptz_up.setOnClickListener(null);
    view_iv_play_ptz_up = null;
    view_iv_play_ptz_down.setOnClickListener(null);
    view_iv_play_ptz_down = null;
    view_iv_play_ptz_left.setOnClickListener(null);
    view_iv_play_ptz_left = null;
    view_iv_play_take_photo.setOnClickListener(null);
    view_iv_play_take_photo = null;
    view_iv_play_record.setOnClickListener(null);
    view_iv_play_record = null;
    view_iv_play_alarm_ctrl_.setOnClickListener(null);
    view_iv_play_alarm_ctrl_ = null;
    view_rl_picture.setOnClickListener(null);
    view_rl_picture = null;
    view_ibtn_play_screen.setOnClickListener(null);
    view_ibtn_play_screen = null;
    view_ibtn_SD_HD.setOnClickListener(null);
    view_ibtn_SD_HD = null;
    view_iv_back_hor.setOnClickListener(null);
    view_iv_back_hor = null;
    // Removing each listener ends the hold of these views on the activity through the captured
    // target.
    view_back_img.setOnClickListener(null);
    view_back_img = null;
    view_right_img.setOnClickListener(null);
    view_right_img = null;
  }
}
