/*
 * Connects MineFragment's view fields and click handler to its layout, in the form ButterKnife
 * generates. The constructor finds each view in the given root and casts it into the fragment's
 * fields. Clickable views get a debouncing listener that forwards to onViewClicked, which tells
 * them apart by view ID. The class keeps its own references to the clickable views so unbind can
 * detach their listeners. unbind nulls both the fragment's fields and these references, and may
 * run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * released.
     */
    private MineFragment target;

    /**
     * Kept only so unbind can remove click listeners. The toolbox, experience, cloud and about
     * items have a listener but no fragment field.
     */
    private View rlUserinfoView;
    private View mineIvHeadView;


    private View rightImgView;
    private View tvSelectPackageView;
    private View mineMivFeedbackView;
    private View mineMivToolboxView;
    private View mineMivExperienceView;
    private View mineMivCloudView;
    private View mineMivAboutView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or has another type.
        // The text names the field in that error.
        target.mMineTvUsername = Utils.findRequiredViewAsType(source, R.id.mine_tv_username, "field 'mMineTvUsername'", TextView.class);
        target.mMineTvWelcome = Utils.findRequiredViewAsType(source, R.id.mine_tv_welcome, "field 'mMineTvWelcome'", TextView.class);
        View view;

        // Views that need both a field and a click handler use findRequiredView and then castView,
        // so the same view object is found, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_userinfo, "field 'mRlUserinfo' and method 'onViewClicked'");
        target.mRlUserinfo = Utils.castView(view, R.id.rl_userinfo, "field 'mRlUserinfo'", RelativeLayout.class);
        rlUserinfoView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start
        // two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_iv_head, "field 'mMineIvHead' and method 'onViewClicked'");
        target.mMineIvHead = Utils.castView(view, R.id.mine_iv_head, "field 'mMineIvHead'", ImageView.class);
        mineIvHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        rightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLlContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mLlContain'", LinearLayout.class);
        target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
        target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_package, "field 'mTvSelectPackage' and method 'onViewClicked'");
        target.mTvSelectPackage = Utils.castView(view, R.id.tv_select_package, "field 'mTvSelectPackage'", TextView.class);
        tvSelectPackageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_miv_feedback, "field 'mMineMivFeedback' and method 'onViewClicked'");
        target.mMineMivFeedback = Utils.castView(view, R.id.mine_miv_feedback, "field 'mMineMivFeedback'", ItemView.class);
        mineMivFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        // These items only carry a click handler; no fragment field holds them, so only the local
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.mine_miv_toolbox, "method 'onViewClicked'");
        mineMivToolboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_miv_experience, "method 'onViewClicked'");
        mineMivExperienceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_miv_cloud, "method 'onViewClicked'");
        mineMivCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_miv_about, "method 'onViewClicked'");
        mineMivAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds its views, and any later use of these fields
        // sees null.
        target.mMineTvUsername = null;
        target.mMineTvWelcome = null;
        target.mRlUserinfo = null;
        target.mMineIvHead = null;
        target.mBackImg = null;
        target.mRightImg = null;
        target.mLlContain = null;
        target.mTvFirst = null;
        target.mTvSecond = null;
        target.mTvSelectPackage = null;
        target.mLlTop = null;
        target.mMineMivFeedback = null;
        // Removing the listeners means the views no longer reference the fragment through the
        // forwarding listeners.
        rlUserinfoView.setOnClickListener(null);
        rlUserinfoView = null;

        mineIvHeadView.setOnClickListener(null);
        mineIvHeadView = null;

        rightImgView.setOnClickListener(null);
        rightImgView = null;

        tvSelectPackageView.setOnClickListener(null);
        tvSelectPackageView = null;

        mineMivFeedbackView.setOnClickListener(null);
        mineMivFeedbackView = null;

        mineMivToolboxView.setOnClickListener(null);
        mineMivToolboxView = null;

        mineMivExperienceView.setOnClickListener(null);
        mineMivExperienceView = null;

        mineMivCloudView.setOnClickListener(null);
        mineMivCloudView = null;

        mineMivAboutView.setOnClickListener(null);
        mineMivAboutView = null;
    }
}
