/*
 * Binds DevListFragment's views from the root view it is given: the list, the search bar, its text
 * and a plain view, with search bar clicks sent to the fragment's onClick. unbind clears the
 * fields and the listener and may run only once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding for DevListFragment: the list, the search bar and its parts, and the search
 * bar's click.
 */
public class DevListFragment_ViewBinding implements Unbinder {
  private DevListFragment target;

  private View llSearchView;

  /**
   * The only constructor, since a fragment has no window of its own; the caller must pass the
   * fragment's inflated root view.
   */
  public DevListFragment_ViewBinding(final DevListFragment target, View source) {
    this.target = target;

    View view;
    target.mIdLr = Utils.findRequiredViewAsType(source, R.id.id_lr, "field 'mIdLr'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onClick'");
    target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    // Kept apart from the fragment's field so unbind can still remove the listener.
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    // Bound as a plain View, so no type cast is checked.
    target.mVSearch = Utils.findRequiredView(source, R.id.v_search, "field 'mVSearch'");
  }

  @Override
  public void unbind() {
    DevListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdLr = null;
    target.mLlSearch = null;
    target.mTvSearch = null;
    target.mVSearch = null;

    // Clearing the listener stops the search bar from holding the fragment after unbind.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
