/*
 * Connects SettingMoveMotionActivity to its layout. Each view is looked up by id in a source view,
 * which is the window's decor view when none is given, then cast to its field's type and stored in
 * the activity. Clickable views get a DebouncingOnClickListener that forwards to the activity's
 * onClick, and each of those views is also kept here. unbind then uses that list to detach the
 * listeners and clear the activity's fields. A second unbind call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.PointInPathView;

public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingMoveMotionActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them.
   */
  private View backImgView;
  private View btnSelectAllView;
  private View sivAlarmTimeView;
  private View rightTextView;
  private View item0View;
  private View item1View;
  private View item2View;
  private View item3View;
  private View item4View;
  private View item5View;
  private View item6View;
  private View ifsAddView;

  public SettingMoveMotionActivity_ViewBinding(SettingMoveMotionActivity target) {
    // By default, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingMoveMotionActivity_ViewBinding(final SettingMoveMotionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names both the
    // field and the onClick method that need it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops repeated clicks that come too quickly and passes the others to
    // the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept for unbinding.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", ItemViewForSetting.class);
    view = Utils.findRequiredView(source, R.id.siv_alarm_time, "field 'siv_alarm_time' and method 'onClick'");
    target.siv_alarm_time = Utils.castView(view, R.id.siv_alarm_time, "field 'siv_alarm_time'", ItemViewForSetting.class);
    sivAlarmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
    target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
    target.mLinearLayoutYunDon = Utils.findRequiredViewAsType(source, R.id.ll_yundon, "field 'mLinearLayoutYunDon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_0, "field 'mIfsItem0' and method 'onClick'");
    target.mIfsItem0 = Utils.castView(view, R.id.item_0, "field 'mIfsItem0'", ItemViewForSetting.class);
    item0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_1, "field 'mIfsItem1' and method 'onClick'");
    target.mIfsItem1 = Utils.castView(view, R.id.item_1, "field 'mIfsItem1'", ItemViewForSetting.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'mIfsItem2' and method 'onClick'");
    target.mIfsItem2 = Utils.castView(view, R.id.item_2, "field 'mIfsItem2'", ItemViewForSetting.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3, "field 'mIfsItem3' and method 'onClick'");
    target.mIfsItem3 = Utils.castView(view, R.id.item_3, "field 'mIfsItem3'", ItemViewForSetting.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_4, "field 'mIfsItem4' and method 'onClick'");
    target.mIfsItem4 = Utils.castView(view, R.id.item_4, "field 'mIfsItem4'", ItemViewForSetting.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_5, "field 'mIfsItem5' and method 'onClick'");
    target.mIfsItem5 = Utils.castView(view, R.id.item_5, "field 'mIfsItem5'", ItemViewForSetting.class);
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_6, "field 'mIfsItem6' and method 'onClick'");
    target.mIfsItem6 = Utils.castView(view, R.id.item_6, "field 'mIfsItem6'", ItemViewForSetting.class);
    item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPipv = Utils.findRequiredViewAsType(source, R.id.pipv, "field 'mPipv'", PointInPathView.class);
    // ifs_add has no field in the activity; it is bound only so its clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.ifs_add, "method 'onClick'");
    ifsAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and sets the field to null before clearing, so any later unbind call
    // throws IllegalStateException.
    SettingMoveMotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMlvMove = null;
    target.mBtnSelectAll = null;
    target.mSivMoveSwitch = null;
    target.siv_alarm_time = null;
    target.mRightText = null;
    target.mTvMoveDescription = null;
    target.mIvSelectedView = null;
    target.mLinearLayoutYunDon = null;
    target.mIfsItem0 = null;
    target.mIfsItem1 = null;
    target.mIfsItem2 = null;
    target.mIfsItem3 = null;
    target.mIfsItem4 = null;
    target.mIfsItem5 = null;
    target.mIfsItem6 = null;
    target.mPipv = null;

    // Each listener holds the activity through target, so it is removed and its kept view
    // reference dropped.
    backImgView.setOnClickListener(null);
    backImgView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    sivAlarmTimeView.setOnClickListener(null);
    sivAlarmTimeView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    item0View.setOnClickListener(null);
    item0View = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;
    item6View.setOnClickListener(null);
    item6View = null;
    ifsAddView.setOnClickListener(null);
    ifsAddView = null;
  }
}
