/*
 * Looks up the activity's title, list, back image and right-hand text views in the given root and
 * stores them in the activity's fields. The back image and the right text both send debounced
 * clicks to onViewClicked. unbind undoes all of this once, clearing the fields and listeners, and
 * a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the views of SoothingMusicActivity and sends its clicks to the annotated method.
 */
public class SoothingMusicActivity_ViewBinding implements Unbinder {
  private SoothingMusicActivity target;

  private View view_back_img;
  private View view_right_text;

  public SoothingMusicActivity_ViewBinding(SoothingMusicActivity target) {
    // With no explicit root, the window's decor view is searched, so this must run after the
    // activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public SoothingMusicActivity_ViewBinding(final SoothingMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // The view is kept so that unbind can remove its listener.
    view_back_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SoothingMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mRecyclerView = null;

    view_back_img.setOnClickListener(null);
    view_back_img = null;
    view_right_text.setOnClickListener(null);
    view_right_text = null;
  }
}
