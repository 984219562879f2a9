/*
 * Base fragment that loads data lazily. onCreateView inflates the layout, binds views, creates the
 * presenter from the first type argument and attaches it with the activity stored in onAttach. It
 * then runs getIntentExtras on the arguments, initEventAndData, and one lazyLoad attempt.
 * lazyLoadData runs only when the view exists, the fragment is marked visible and nothing has
 * loaded yet. The visible mark comes from setUserVisibleHint or onHiddenChanged. Because
 * isFirstLoad is reset in each onCreateView, a recreated view loads again.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.TUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import ulife.zaldefen.com.loglib.dbg;

public abstract class BaseFragment<T extends IPresenter> extends Fragment {
    protected Activity mActivity;
    protected T mPresenter;

    /**
     * True only between onCreateView and onDestroyView, so lazyLoadData never runs without a bound
     * view.
     */
    private boolean isPrepared;
    /** 是否第一次加载 */
    private boolean isFirstLoad = true;
    /**
     * Starts false and is set only by the two visibility callbacks. A fragment that never gets one
     * of them never loads.
     */
    private boolean isVisible;
    protected Unbinder unbinder;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    //需要提供的参数均将在IntentExtras方法中
    protected abstract void getIntentExtras(Bundle extras);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation, so data is reloaded for a rebuilt view.
        isFirstLoad = true;
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;

        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null) {
            // mActivity is already set, because onAttach runs before onCreateView.
            mPresenter.attachView(this, mActivity);
        }

        getIntentExtras(getArguments());
        initEventAndData();
        // Covers a visibility callback that arrived before the view existed. If none arrived,
        // isVisible is false and nothing loads yet.
        lazyLoad();

        dbg.D("Fra_status", "onCreateView");

        return view;
    }

    /**
     * 绑定布局
     */
    protected abstract int getLayoutId();

    /**
     * 获取数据
     */
    protected abstract void lazyLoadData();

    /**
     * 其它的初始化事件 绑定事件监听，在lazyLoadData之前调用
     */
    protected abstract void initEventAndData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Non-null here, because onCreateView always sets it before the view can be destroyed.
        unbinder.unbind();
        dbg.D("Fra_status", "onDestroyView:" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbg.D("Fra_status", "onDestroy:" + this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the hidden state under this key. Nothing in this class reads it back.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onAttach(Context context) {
        // The host context is cast directly, so this fragment must be attached to an Activity.
        mActivity = (Activity)context;
        super.onAttach(context);
        dbg.D("Fra_status", "onAttach:" + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dbg.D("Fra_status", "onDetach:" + this);
    }

    /**
     * setUserVisibleHint()在Fragment创建时会先被调用一次，传入isVisibleToUser = false
     * 如果当前Fragment可见，那么setUserVisibleHint()会再次被调用一次，
     * 传入isVisibleToUser = true
     * 如果Fragment从可见->不可见，那么setUserVisibleHint()也会被调用，传入isVisibleToUser = false”
     * 总结：可见 -> 不可见 传入false
     * 不可见 -> 可见 传入true
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is read back through getUserVisibleHint after super stores it, rather than
        // taken from the parameter.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * show与hide切换时调用 show -> hide 传入true
     * hide -> show 传入false
     * @param hidden hidden True if the fragment is now hidden, false if it is not
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当前Fragment可见时调用
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 当前Fragment不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * 要实现延迟加载Fragment内容,需要在 onCreateView
     * isPrepared = true;
     */
    protected void lazyLoad() {
        // Example: the view is created while hidden, so the check fails. A later show sets
        // isVisible, the check passes, and isFirstLoad turns false before loading. Later shows
        // then skip loading.
        if (isPrepared && isVisible && isFirstLoad) {
            isFirstLoad = false;
            lazyLoadData();
        }
    }

    protected void readyGo(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    protected void readyGoforResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mActivity, cls), requestCode);
    }

    protected void showToast(CharSequence text) {
        // The toast is made with empty text and then given the real text, using the attached
        // activity as context.
        Toast toast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    protected void showToast(int resId) {
        ToastUtil.showToast(mActivity, resId, Toast.LENGTH_SHORT);
    }

    public void showLoaing() {
        LoadingDialog.showLoading(mActivity);
    }

    public void showLoaing(String msg) {
        LoadingDialog.showLoading(mActivity, msg, true);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }


}
