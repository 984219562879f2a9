/*
 * Binds SelectDevTypeActivity to its layout in one pass. Eight views go into the activity's
 * fields, and 37 views get a debounced listener that forwards to target.onClick. That covers 42
 * distinct ids, because right_img, tv_camera and tv_doorbell are both stored on the activity and
 * clickable. The other 34 click targets are held only in this object, so unbind is the one place
 * that can detach them. The constructor must run once, after the content view exists, and unbind
 * at most once afterwards.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * ButterKnife binding (hand-written). Binds SelectDevTypeActivity's 8 view fields and sends taps on tv_new, right_img, tv_y33, tv_5931gcb, tv_5933, tv_a41, tv_5933gca, tv_5931gce, tv_5931jca, tv_5900, tv_5880, tv_5810, tv_5811, tv_5820, tv_5821, tv_5825, tv_5826, tv_q41, tv_q31, tv_5902, tv_GD8202, tv_T5910JEA, tv_camera, tv_doorbell, tv_5103_zc, tv_5103_zm, tv_5715, tv_5716, tv_5703, iv_notice, tv_5886_no_temp, tv_5833, tv_5936, tv_5708, tv_5712, tv_5808, tv_5910 to onClick.
 */
public class SelectDevTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as proof that the bindings
   * were already cleared.
   */
  private SelectDevTypeActivity target;

  /**
   * One field per clickable view, declared in the order unbind detaches them, which is not the
   * order in which the constructor binds them. Each field is non-null between construction and
   * unbind.
   */
  private View tvNewView;
  private View rightImgView;
  private View tvY33View;
  private View tv5931gcbView;
  private View tv5933View;
  private View tvA41View;
  private View tv5933gcaView;
  private View tv5931gceView;
  private View tv5931jcaView;
  private View tv5900View;
  private View tv5880View;
  private View tv5810View;
  private View tv5811View;
  private View tv5820View;
  private View tv5821View;
  private View tv5825View;
  private View tv5826View;
  private View tvQ41View;
  private View tvQ31View;
  private View tv5902View;
  private View tvGD8202View;
  private View tvT5910JEAView;
  private View tvCameraView;
  private View tvDoorbellView;
  private View tv5103ZcView;
  private View tv5103ZmView;
  private View tv5715View;
  private View tv5716View;
  private View tv5703View;
  private View ivNoticeView;
  private View tv5886NoTempView;
  private View tv5833View;
  private View tv5936View;
  private View tv5708View;
  private View tv5712View;
  private View tv5808View;
  private View tv5910View;

  /**
   * Uses the decor view as the search root, so every id below must already be inflated into the
   * window. Calling this before the content view is set throws at the first lookup.
   */
  public SelectDevTypeActivity_ViewBinding(SelectDevTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it; every listener keeps calling this
   * activity until unbind detaches it.
   */
  public SelectDevTypeActivity_ViewBinding(final SelectDevTypeActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so a single found view can be both cast into an activity
    // field and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted text names the field in that exception's message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    // Looked up once as View and then cast with castView, so the same object becomes both
    // mRightImg and a click source. The description names both uses so that a missing id is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // ButterKnife's DebouncingOnClickListener shares a single enabled flag across all its
    // instances. A second tap on this or any other listened view is dropped until the re-enable
    // posted by the first tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_notice, ll_doorbell and sl_camera are only stored; no listener is set on them here.
    target.mRlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'mRlNotice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'mTvCamera' and method 'onClick'");
    target.mTvCamera = Utils.castView(view, R.id.tv_camera, "field 'mTvCamera'", TextView.class);
    tvCameraView = view;
    // Like right_img, tv_camera and tv_doorbell are both kept on the activity and forwarded to
    // onClick, so the activity can reach these views directly as well as receive their taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doorbell, "field 'mTvDoorbell' and method 'onClick'");
    target.mTvDoorbell = Utils.castView(view, R.id.tv_doorbell, "field 'mTvDoorbell'", TextView.class);
    tvDoorbellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlDoorbell = Utils.findRequiredViewAsType(source, R.id.ll_doorbell, "field 'mLlDoorbell'", LinearLayout.class);
    target.mSlCamera = Utils.findRequiredViewAsType(source, R.id.sl_camera, "field 'mSlCamera'", ScrollView.class);
    // From here on, each entry is looked up only for its click and is not stored on the activity.
    // A missing id throws out of the constructor after the earlier listeners are already in place.
    view = Utils.findRequiredView(source, R.id.tv_new, "method 'onClick'");
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every model entry forwards to the same onClick with the tapped view as p0; nothing in this
    // class records which model that view stands for.
    view = Utils.findRequiredView(source, R.id.tv_y33, "method 'onClick'");
    tvY33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5931gcb, "method 'onClick'");
    tv5931gcbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5933, "method 'onClick'");
    tv5933View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a41, "method 'onClick'");
    tvA41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5933gca, "method 'onClick'");
    tv5933gcaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5931gce, "method 'onClick'");
    tv5931gceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5931jca, "method 'onClick'");
    tv5931jcaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5900, "method 'onClick'");
    tv5900View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5880, "method 'onClick'");
    tv5880View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5810, "method 'onClick'");
    tv5810View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5811, "method 'onClick'");
    tv5811View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5820, "method 'onClick'");
    tv5820View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5821, "method 'onClick'");
    tv5821View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5825, "method 'onClick'");
    tv5825View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5826, "method 'onClick'");
    tv5826View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_q41, "method 'onClick'");
    tvQ41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_q31, "method 'onClick'");
    tvQ31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5902, "method 'onClick'");
    tv5902View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids keep their mixed case (tv_GD8202, tv_T5910JEA) and must match the R.id names
    // exactly, because those names are case-sensitive.
    view = Utils.findRequiredView(source, R.id.tv_GD8202, "method 'onClick'");
    tvGD8202View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_T5910JEA, "method 'onClick'");
    tvT5910JEAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5103_zc, "method 'onClick'");
    tv5103ZcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5103_zm, "method 'onClick'");
    tv5103ZmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5715, "method 'onClick'");
    tv5715View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5716, "method 'onClick'");
    tv5716View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5703, "method 'onClick'");
    tv5703View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_notice is the one image in this run of text entries, yet it is routed to the same
    // onClick, so onClick must tell it apart from the model entries by id.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5886_no_temp, "method 'onClick'");
    tv5886NoTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5833, "method 'onClick'");
    tv5833View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5936, "method 'onClick'");
    tv5936View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5708, "method 'onClick'");
    tv5708View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5712, "method 'onClick'");
    tv5712View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5808, "method 'onClick'");
    tv5808View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup: once the constructor passes this point, all 42 ids were found and every
    // listener is set.
    view = Utils.findRequiredView(source, R.id.tv_5910, "method 'onClick'");
    tv5910View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the lines below can still reach the
    // activity.
    SelectDevTypeActivity target = this.target;
    // A second unbind fails here; all the clearing below happens once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the eight views that the constructor stored on the activity. Activity code that
    // reads these fields after unbind gets null.
    target.mTextTitle = null;
    target.mToolbar = null;
    target.mRightImg = null;
    target.mRlNotice = null;
    target.mTvCamera = null;
    target.mTvDoorbell = null;
    target.mLlDoorbell = null;
    target.mSlCamera = null;

    // Each listener is detached first and the field nulled afterwards, which breaks the path from
    // view to listener to activity and leaves this object holding no view.
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    // rightImgView is the same object as mRightImg, so nulling the activity field above did not
    // remove this listener; it must be cleared here.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    tvY33View.setOnClickListener(null);
    tvY33View = null;
    tv5931gcbView.setOnClickListener(null);
    tv5931gcbView = null;
    tv5933View.setOnClickListener(null);
    tv5933View = null;
    tvA41View.setOnClickListener(null);
    tvA41View = null;
    tv5933gcaView.setOnClickListener(null);
    tv5933gcaView = null;
    tv5931gceView.setOnClickListener(null);
    tv5931gceView = null;
    tv5931jcaView.setOnClickListener(null);
    tv5931jcaView = null;
    tv5900View.setOnClickListener(null);
    tv5900View = null;
    tv5880View.setOnClickListener(null);
    tv5880View = null;
    tv5810View.setOnClickListener(null);
    tv5810View = null;
    tv5811View.setOnClickListener(null);
    tv5811View = null;
    tv5820View.setOnClickListener(null);
    tv5820View = null;
    tv5821View.setOnClickListener(null);
    tv5821View = null;
    tv5825View.setOnClickListener(null);
    tv5825View = null;
    tv5826View.setOnClickListener(null);
    tv5826View = null;
    tvQ41View.setOnClickListener(null);
    tvQ41View = null;
    tvQ31View.setOnClickListener(null);
    tvQ31View = null;
    tv5902View.setOnClickListener(null);
    tv5902View = null;
    tvGD8202View.setOnClickListener(null);
    tvGD8202View = null;
    tvT5910JEAView.setOnClickListener(null);
    tvT5910JEAView = null;
    // tv_camera and tv_doorbell are detached here for the same reason as right_img: their activity
    // fields were nulled above, but this object's references to them and their listeners were not.
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvDoorbellView.setOnClickListener(null);
    tvDoorbellView = null;
    tv5103ZcView.setOnClickListener(null);
    tv5103ZcView = null;
    tv5103ZmView.setOnClickListener(null);
    tv5103ZmView = null;
    tv5715View.setOnClickListener(null);
    tv5715View = null;
    tv5716View.setOnClickListener(null);
    tv5716View = null;
    tv5703View.setOnClickListener(null);
    tv5703View = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    tv5886NoTempView.setOnClickListener(null);
    tv5886NoTempView = null;
    tv5833View.setOnClickListener(null);
    tv5833View = null;
    tv5936View.setOnClickListener(null);
    tv5936View = null;
    tv5708View.setOnClickListener(null);
    tv5708View = null;
    tv5712View.setOnClickListener(null);
    tv5712View = null;
    tv5808View.setOnClickListener(null);
    tv5808View = null;
    tv5910View.setOnClickListener(null);
    // After this line the object holds no activity and no views, and any later unbind throws.
    tv5910View = null;
  }
}
