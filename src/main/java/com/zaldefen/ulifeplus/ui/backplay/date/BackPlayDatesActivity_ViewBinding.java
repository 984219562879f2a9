/*
 * Looks up six views of BackPlayDatesActivity by id and stores them in its fields; unbind nulls
 * them again so the fields no longer point at the views. The one-argument constructor takes the
 * window's decor view as the root, so the activity's layout must be set before binding.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the title bar, the date list, the no-TF stub and the no-file tip of the TF dates screen.
 */
public class BackPlayDatesActivity_ViewBinding implements Unbinder {
  private BackPlayDatesActivity target;

  public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackPlayDatesActivity_ViewBinding(final BackPlayDatesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has another
    // class, so a layout without any of these ids fails at bind time.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
    // An inflated ViewStub takes itself out of the hierarchy, so this lookup works only while
    // view_stub_no_tf is still uninflated.
    target.mStubNoTf = Utils.findRequiredViewAsType(source, R.id.view_stub_no_tf, "field 'mStubNoTf'", ViewStub.class);
    target.mTvNoFile = Utils.findRequiredViewAsType(source, R.id.tv_no_file, "field 'mTvNoFile'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPlayDatesActivity target = this.target;
    // Clearing target on the first unbind makes a second call throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.rightImg = null;
    target.textTitle = null;
    target.lrvView = null;
    target.mStubNoTf = null;
    target.mTvNoFile = null;
  }
}
