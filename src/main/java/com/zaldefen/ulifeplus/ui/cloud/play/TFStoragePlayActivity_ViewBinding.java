/*
 * Wires the layout of a TFStoragePlayActivity to the activity. The constructor fills twenty-five
 * view fields from the view tree and gives ten of those views a click listener that forwards to
 * the activity's onClick. Every lookup goes through ButterKnife's required-view helpers, so an id
 * missing from the layout stops construction with an exception instead of leaving a null field.
 * The ten clickable views are also held here, so that unbind can strip their listeners and null
 * every field again. unbind may be called at most once.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class TFStoragePlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it, which marks the binding as spent.
   */
  private TFStoragePlayActivity target;

  /**
   * These ten fields mirror exactly the views that get a listener in the constructor. unbind reads
   * each one, so none may be left unset.
   */
  private View backImgView;

  private View tvDataTimeView;

  private View ivDataPreView;

  private View ivDataNextView;

  private View ivCloudPlayStartView;

  private View ivCloudPlayScreenView;

  private View ivCutView;

  private View ivTakePhotoView;

  private View ivAudioView;

  private View tvRecordTypeView;

  /**
   * Searches from the window's decor view, so the activity must have set its content view before
   * this constructor runs.
   */
  public TFStoragePlayActivity_ViewBinding(TFStoragePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds all of these ids. The fields and listeners are
   * attached to the target, not to source.
   */
  public TFStoragePlayActivity_ViewBinding(final TFStoragePlayActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // The back button needs a field and a listener, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the clicked view
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RelativeLayout.class);
    // The date text is clickable too. onClick receives this TextView as its argument and must
    // distinguish it by identity or id, like the image buttons.
    view = Utils.findRequiredView(source, R.id.tv_data_time, "field 'mTvDataTime' and method 'onClick'");
    target.mTvDataTime = Utils.castView(view, R.id.tv_data_time, "field 'mTvDataTime'", TextView.class);
    tvDataTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The previous and next arrows share the same onClick as every other clickable view here, so
    // the stepping logic lives entirely in the activity.
    view = Utils.findRequiredView(source, R.id.iv_data_pre, "field 'mIvDataPre' and method 'onClick'");
    target.mIvDataPre = Utils.castView(view, R.id.iv_data_pre, "field 'mIvDataPre'", ImageView.class);
    ivDataPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data_next, "field 'mIvDataNext' and method 'onClick'");
    target.mIvDataNext = Utils.castView(view, R.id.iv_data_next, "field 'mIvDataNext'", ImageView.class);
    ivDataNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the progress bar, views get fields only, with no listeners. Nothing in this
    // class reacts to them.
    target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'mRvDataList'", RecyclerView.class);
    target.mTvPlayCloudEmpty = Utils.findRequiredViewAsType(source, R.id.tv_play_cloud_empty, "field 'mTvPlayCloudEmpty'", TextView.class);
    target.mRlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_play_content, "field 'mRlCloudPlayContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart' and method 'onClick'");
    target.mIvCloudPlayStart = Utils.castView(view, R.id.iv_cloud_play_start, "field 'mIvCloudPlayStart'", ImageView.class);
    ivCloudPlayStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCloudPlayStartTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_start_time, "field 'mTvCloudPlayStartTime'", TextView.class);
    // No listener is attached to the seek bar here. Only the field is filled, so any progress
    // handling is up to the activity.
    target.mSbCloudPlay = Utils.findRequiredViewAsType(source, R.id.sb_cloud_play, "field 'mSbCloudPlay'", SeekBar.class);
    target.mTvCloudPlayTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_play_total_time, "field 'mTvCloudPlayTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen' and method 'onClick'");
    target.mIvCloudPlayScreen = Utils.castView(view, R.id.iv_cloud_play_screen, "field 'mIvCloudPlayScreen'", ImageView.class);
    ivCloudPlayScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlCloudPlayContent = Utils.findRequiredViewAsType(source, R.id.ll_cloud_play_content, "field 'mLlCloudPlayContent'", LinearLayout.class);
    target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
    target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
    // The cut, photo, audio and record-type controls each follow the same find, cast, store and
    // listen steps as the buttons above.
    view = Utils.findRequiredView(source, R.id.iv_cut, "field 'mIvCut' and method 'onClick'");
    target.mIvCut = Utils.castView(view, R.id.iv_cut, "field 'mIvCut'", ImageView.class);
    ivCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onClick'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    ivTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onClick'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the ten listener bindings. Adding another clickable view requires a matching field
    // above and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_record_type, "field 'mTvRecordType' and method 'onClick'");
    target.mTvRecordType = Utils.castView(view, R.id.tv_record_type, "field 'mTvRecordType'", TextView.class);
    tvRecordTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    // Looked up as GLFrameSurface rather than View, so the field can be used as that type
    // directly. A view of another type under this id fails the cast and throws.
    target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
  }

  @Override
  public void unbind() {
    TFStoragePlayActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the view references
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-five fields go back to null, so any use of them in the activity after unbind
    // fails with a NullPointerException.
    target.mToolbar = null;
    target.mBackImg = null;
    target.mLeftText = null;
    target.mRlTimeSelect = null;
    target.mTvDataTime = null;
    target.mIvDataPre = null;
    target.mIvDataNext = null;
    target.mRvDataList = null;
    target.mTvPlayCloudEmpty = null;
    target.mRlCloudPlayContent = null;
    target.mIvCloudPlayStart = null;
    target.mTvCloudPlayStartTime = null;
    target.mSbCloudPlay = null;
    target.mTvCloudPlayTotalTime = null;
    target.mIvCloudPlayScreen = null;
    target.mLlCloudPlayContent = null;
    target.mPbCloudPlay = null;
    target.mLlEnd = null;
    target.mIvCut = null;
    target.mIvTakePhoto = null;
    target.mIvAudio = null;
    target.mTvRecordType = null;
    target.mRlContent = null;
    target.mGlSurface = null;
    target.mTvToast = null;

    // Each listener captures the activity, so clearing the listeners removes that reference from
    // the views before this binder drops its own references.
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvDataTimeView.setOnClickListener(null);
    tvDataTimeView = null;
    ivDataPreView.setOnClickListener(null);
    ivDataPreView = null;
    ivDataNextView.setOnClickListener(null);
    ivDataNextView = null;
    ivCloudPlayStartView.setOnClickListener(null);
    ivCloudPlayStartView = null;
    ivCloudPlayScreenView.setOnClickListener(null);
    ivCloudPlayScreenView = null;
    ivCutView.setOnClickListener(null);
    ivCutView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    tvRecordTypeView.setOnClickListener(null);
    tvRecordTypeView = null;
  }
}
