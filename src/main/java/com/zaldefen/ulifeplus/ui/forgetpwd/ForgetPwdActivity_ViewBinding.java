/*
 * Connects ForgetPwdActivity's fields and handlers to views found under a source view. The
 * constructor looks up each required view and routes clicks to onViewClicked and checkbox changes
 * to onCheckedChanged. It keeps the back, submit and both checkbox views so their listeners can be
 * removed later. unbind reverses this and may run only once per binding; afterwards the activity's
 * view fields are null.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private View backImgView;
    private View cbox1View;
    private View cbox2View;
    private ForgetPwdActivity target;
    private View submitView;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Binds against the window's decor view, so the layout must already be set, since each
        // required lookup throws when an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;
        // The description string goes into the error message if the view is missing or has the
        // wrong type.
        View view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backImgView = view;
        // DebouncingOnClickListener drops a click that comes too soon after one it has already
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
        target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view2, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        this.submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The checkboxes get only listeners and no activity fields, so they are kept here just for
        // unbind to detach; the cast needs these ids to be CompoundButtons in the layout.
        View view3 = Utils.findRequiredView(source, R.id.cbox_showPwd1, "method 'onCheckedChanged'");
        this.cbox1View = view3;
        ((CompoundButton) view3).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.cbox_showPwd2, "method 'onCheckedChanged'");
        this.cbox2View = view4;
        ((CompoundButton) view4).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtInputPwd = null;
        target.mEtInputPwdAgain = null;
        target.mBtnSubmit = null;
        // Listeners are cleared before the references are dropped, so these views stop calling
        // into the activity.
        this.backImgView.setOnClickListener(null);
        this.backImgView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        ((CompoundButton) this.cbox1View).setOnCheckedChangeListener(null);
        this.cbox1View = null;
        ((CompoundButton) this.cbox2View).setOnCheckedChangeListener(null);
        this.cbox2View = null;
    }
}
