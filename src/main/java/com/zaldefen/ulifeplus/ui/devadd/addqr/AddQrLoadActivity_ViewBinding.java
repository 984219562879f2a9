/*
 * Assigns six views of AddQrLoadActivity to its fields and links taps on the back image to the
 * activity's onClick. All lookups run in the constructor and throw at once if an id is missing
 * from the layout; unbind clears every field and the listener and refuses a second call.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds AddQrLoadActivity's 6 view fields and sends taps on back_img to onClick.
 */
public class AddQrLoadActivity_ViewBinding implements Unbinder {
  private AddQrLoadActivity target;

  /**
   * The back image also lands in the target's mBackImg, but unbind nulls that field first, so this
   * reference is what detaches the listener.
   */
  private View backImgView;

  public AddQrLoadActivity_ViewBinding(AddQrLoadActivity target) {
    // Root is the window's decor view, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AddQrLoadActivity_ViewBinding(final AddQrLoadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // right_img gets no listener here; only the back image is clickable through this binding.
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddQrLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mRightImg = null;
    target.mTextTitle = null;
    target.mIvPic = null;
    target.mTvNotice = null;
    target.mTv = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
