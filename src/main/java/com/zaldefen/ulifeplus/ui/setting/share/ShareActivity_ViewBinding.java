/*
 * Connects ShareActivity's annotated fields and its click handler to views in the activity's
 * layout. The constructor finds each required view by id, assigns it to the matching activity
 * field, and attaches a debouncing listener that forwards clicks on the add, back, empty-page and
 * list-page buttons to onViewClicked. References to those four clickable views are kept here so
 * unbind can remove their listeners and clear every field. unbind can succeed only once.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * back_img, no_one_page_btn and list_page_btn have no field in the activity, so these copies are
   * the only way unbind can reach them.
   */
  private View addPageBtnView;

  private View backImgView;

  private View noOnePageBtnView;

  private View listPageBtnView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.etSharefriendUser = Utils.findRequiredViewAsType(source, R.id.et_sharefriend_user, "field 'etSharefriendUser'", EditText.class);
    View view;
    // add_page_btn is both a field and a click target, so it is found once, cast to Button, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.add_page_btn, "field 'addPageBtn' and method 'onViewClicked'");
    target.addPageBtn = Utils.castView(view, R.id.add_page_btn, "field 'addPageBtn'", Button.class);
    addPageBtnView = view;
    // DebouncingOnClickListener ignores a repeated click that arrives while an earlier click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pageShareNoOne = Utils.findRequiredViewAsType(source, R.id.share_no_one, "field 'pageShareNoOne'", RelativeLayout.class);
    target.pageShareList = Utils.findRequiredViewAsType(source, R.id.share_list, "field 'pageShareList'", RelativeLayout.class);
    target.pageShareAdd = Utils.findRequiredViewAsType(source, R.id.share_add, "field 'pageShareAdd'", LinearLayout.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_one_page_btn, "method 'onViewClicked'");
    noOnePageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_page_btn, "method 'onViewClicked'");
    listPageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.etSharefriendUser = null;
    target.addPageBtn = null;
    target.pageShareNoOne = null;
    target.pageShareList = null;
    target.pageShareAdd = null;
    target.mSwipeRecyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    addPageBtnView.setOnClickListener(null);
    addPageBtnView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    noOnePageBtnView.setOnClickListener(null);
    noOnePageBtnView = null;
    listPageBtnView.setOnClickListener(null);
    listPageBtnView = null;
  }
}
