/*
 * Binds FaceDetailActivity's view fields and click handling to a view tree through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id and casts it into the matching
 * target field where one exists. For each of the fifteen clickable views, it attaches a debouncing
 * listener that forwards to target.onClick. Each clickable view is also kept here so that unbind
 * can detach its listener. unbind nulls the target's fields and can succeed only once.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class FaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeat call is detected.
   */
  private FaceDetailActivity target;

  /**
   * The fifteen viewForTestClick fields hold every view given a click listener, including tv_merge
   * and ll_record, which have no field on the activity, so that unbind can reach them all.
   */
  private View viewForTestClick;

  private View viewForTestClick2;

  private View viewForTestClick3;

  private View viewForTestClick4;

  private View viewForTestClick5;

  private View viewForTestClick6;

  private View viewForTestClick7;

  private View viewForTestClick8;

  private View viewForTestClick9;

  private View viewForTestClick10;

  private View viewForTestClick11;

  private View viewForTestClick12;

  private View viewForTestClick13;

  private View viewForTestClick14;

  private View viewForTestClick15;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set for
   * the lookups to succeed.
   */
  public FaceDetailActivity_ViewBinding(FaceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceDetailActivity_ViewBinding(final FaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is absent. castView throws when the view has a different type.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    viewForTestClick = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on save sends only one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In the activity's onClick, a tap on iv_face1 opens faceFile in an image viewer.
    view = Utils.findRequiredView(source, R.id.iv_face1, "field 'iv_face1' and method 'onClick'");
    target.iv_face1 = Utils.castView(view, R.id.iv_face1, "field 'iv_face1'", ImageView.class);
    viewForTestClick2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound and its listener forwards to onClick exactly like the others.
    view = Utils.findRequiredView(source, R.id.iv_face2, "field 'iv_face2' and method 'onClick'");
    target.iv_face2 = Utils.castView(view, R.id.iv_face2, "field 'iv_face2'", ImageView.class);
    viewForTestClick3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only and get no click listener. et_name and et_tag are read
    // when save is tapped.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rdg_sex = Utils.findRequiredViewAsType(source, R.id.rdg_sex, "field 'rdg_sex'", RadioGroup.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
    target.sb_push = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sb_push'", SwitchButton.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    // In the activity's onClick, the arrow toggles ll_tag's visibility and swaps its own icon.
    view = Utils.findRequiredView(source, R.id.iv_arrow_tag, "field 'iv_arrow_tag' and method 'onClick'");
    target.iv_arrow_tag = Utils.castView(view, R.id.iv_arrow_tag, "field 'iv_arrow_tag'", ImageView.class);
    viewForTestClick4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight chip views from tv_family to tv_custom follow. In the activity's onClick, seven
    // copy their label into et_tag and tv_custom clears it for typing.
    view = Utils.findRequiredView(source, R.id.tv_family, "field 'tv_family' and method 'onClick'");
    target.tv_family = Utils.castView(view, R.id.tv_family, "field 'tv_family'", TextView.class);
    viewForTestClick5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tv_friend' and method 'onClick'");
    target.tv_friend = Utils.castView(view, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    viewForTestClick6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relative, "field 'tv_relative' and method 'onClick'");
    target.tv_relative = Utils.castView(view, R.id.tv_relative, "field 'tv_relative'", TextView.class);
    viewForTestClick7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_neighbor, "field 'tv_neighbor' and method 'onClick'");
    target.tv_neighbor = Utils.castView(view, R.id.tv_neighbor, "field 'tv_neighbor'", TextView.class);
    viewForTestClick8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expressage, "field 'tv_expressage' and method 'onClick'");
    target.tv_expressage = Utils.castView(view, R.id.tv_expressage, "field 'tv_expressage'", TextView.class);
    viewForTestClick9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_out, "field 'tv_take_out' and method 'onClick'");
    target.tv_take_out = Utils.castView(view, R.id.tv_take_out, "field 'tv_take_out'", TextView.class);
    viewForTestClick10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tenement, "field 'tv_tenement' and method 'onClick'");
    target.tv_tenement = Utils.castView(view, R.id.tv_tenement, "field 'tv_tenement'", TextView.class);
    viewForTestClick11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tv_custom' and method 'onClick'");
    target.tv_custom = Utils.castView(view, R.id.tv_custom, "field 'tv_custom'", TextView.class);
    viewForTestClick12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_tag is bound between the chips and the merge row. The chips write into it and save reads
    // it.
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    // setAIRecordData shows or hides ll_merge, and a tap opens the merge screen.
    view = Utils.findRequiredView(source, R.id.ll_merge, "field 'll_merge' and method 'onClick'");
    target.ll_merge = Utils.castView(view, R.id.ll_merge, "field 'll_merge'", LinearLayout.class);
    viewForTestClick13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_merge gets only a listener, no field. The activity's onClick sends it to the same branch
    // as ll_merge.
    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'onClick'");
    viewForTestClick14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_record is likewise listener-only. Its tap opens the message screen for the record's face
    // id.
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    viewForTestClick15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity object lives on.
    target.right_text = null;
    target.iv_face1 = null;
    target.iv_face2 = null;
    target.et_name = null;
    target.rdg_sex = null;
    target.rb_male = null;
    target.rb_female = null;
    target.spi_type = null;
    target.tv_lasttime = null;
    target.tv_frequency = null;
    target.sb_push = null;
    target.ll_tag = null;
    target.iv_arrow_tag = null;
    target.tv_family = null;
    target.tv_friend = null;
    target.tv_relative = null;
    target.tv_neighbor = null;
    target.tv_expressage = null;
    target.tv_take_out = null;
    target.tv_tenement = null;
    target.tv_custom = null;
    target.et_tag = null;
    target.tv_device_name = null;
    target.ll_merge = null;

    // Removing each listener drops the reference that the anonymous listener holds to the activity
    // through target, so the view tree no longer keeps it reachable.
    viewForTestClick.setOnClickListener(null);
    viewForTestClick = null;
    viewForTestClick2.setOnClickListener(null);
    viewForTestClick2 = null;
    viewForTestClick3.setOnClickListener(null);
    viewForTestClick3 = null;
    viewForTestClick4.setOnClickListener(null);
    viewForTestClick4 = null;
    viewForTestClick5.setOnClickListener(null);
    viewForTestClick5 = null;
    viewForTestClick6.setOnClickListener(null);
    viewForTestClick6 = null;
    viewForTestClick7.setOnClickListener(null);
    viewForTestClick7 = null;
    viewForTestClick8.setOnClickListener(null);
    viewForTestClick8 = null;
    viewForTestClick9.setOnClickListener(null);
    viewForTestClick9 = null;
    viewForTestClick10.setOnClickListener(null);
    viewForTestClick10 = null;
    viewForTestClick11.setOnClickListener(null);
    viewForTestClick11 = null;
    viewForTestClick12.setOnClickListener(null);
    viewForTestClick12 = null;
    viewForTestClick13.setOnClickListener(null);
    viewForTestClick13 = null;
    viewForTestClick14.setOnClickListener(null);
    viewForTestClick14 = null;
    viewForTestClick15.setOnClickListener(null);
    viewForTestClick15 = null;
  }
}
