/*
 * ButterKnife binding for the country picker: finds the title, search box, list, side bar and the
 * mDialog text view by id and stores them in ChooseCountryActivity's fields. No listener is set,
 * so unbind only clears the five fields and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zaldefen.ulifeplus.views.country.SideBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Fills ChooseCountryActivity's view fields and listeners. unbind() undoes all of it.
 */
public class ChooseCountryActivity_ViewBinding implements Unbinder {
  private ChooseCountryActivity target;


  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target) {
    // Looks up the views in the activity's whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCountryActivity_ViewBinding(final ChooseCountryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field text if the id is missing or the view has another
    // type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCountryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mDialog = null;
  }
}
