/*
 * Shows the list of users a device is shared with and lets the user add or delete entries, using
 * three panels of which only one is visible at a time: an empty state, a swipe list and an add
 * form. initEventAndData asks the presenter for the list, and updateShareList picks the empty or
 * list panel and sets up the swipe RecyclerView and adapter the first time data is non-empty.
 * Adding sends the trimmed name from the text field to the presenter. Deleting goes through a
 * swipe menu and then a confirmation dialog. currentPage and isFromListPage record where the add
 * form was opened from, so back returns there instead of closing the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

/**
 * 功能描述: 分享设备模块
 */

public class ShareActivity extends BaseActivity<ShareFriendPresenter> implements ShareFriendContract.View {

    /**
     * Page ids passed to showPage; currentPage holds one of these, or 0 before the first showPage
     * call.
     */
    public static final int PAGE_SHARE_NO_ONE = 1;
    public static final int PAGE_SHARE_LIST = 2;
    public static final int PAGE_SHARE_ADD = 3;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.et_sharefriend_user)
    EditText etSharefriendUser;
    @BindView(R.id.add_page_btn)
    Button addPageBtn;
    @BindView(R.id.share_no_one)
    RelativeLayout pageShareNoOne;
    @BindView(R.id.share_list)
    RelativeLayout pageShareList;
    @BindView(R.id.share_add)
    LinearLayout pageShareAdd;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Created on the first non-empty list in updateShareList and stays null while only empty lists
     * have arrived; the delete listener reads its data by row position.
     */
    SwipeDeleteAdapter mAdapter;
    /**
     * Last list passed in by the presenter; may be null or empty.
     */
    List<String> mShareUserList;
    /**
     * Written only by showPage; its start value 0 matches none of the page ids, so onBackPressed
     * treats it like the list or empty page.
     */
    private int currentPage = 0;
    /**
     * Records which button opened the add page: true sends back to the list page, false to the
     * empty page.
     */
    boolean isFromListPage = false;




    @Deprecated
    public static void startActivity(Activity activity, String deviceID) {
        // Launches ShareActivityCM rather than this class, with the device id under
        // "EXTRA_DEVICE_ID"; this class's getIntentExtras reads no extras.
        Intent intent = new Intent(activity, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    /**
     * 侧滑菜单点击：关闭菜单并确认删除分享用户。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
            // The menu is closed before the dialog opens, and position is captured as final so the
            // confirm click deletes the entry at that same index in the adapter's data.
            menuBridge.closeMenu();
            // Only the confirm button acts; the other listener is empty, so that button just
            // dismisses the dialog.
            Utils.showDialogDoubleBlueButton(ShareActivity.this, getString(R.string.cloudShare_delete_Account), getString(R.string.dialog_think_again), getString(R.string.dialog_ok), new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  //删除一个分享用户
                                  ShareActivity.this.mPresenter.deleteShareUser((String) mAdapter.getDatas().get(position));
                              }
                          },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // 74 is passed to Utils.dp2px to get the delete button width in pixels for this
            // screen.
            int width = Utils.dp2px(ShareActivity.this, 74);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(ShareActivity.this)
                    .setBackgroundColor(Color.parseColor("#F8433A"))
                    .setText(getString(R.string.delete)).setTextSize(16)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, so the left menu stays empty.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.sharefriend_share);
        // Starts disabled; the watcher below enables it only when the trimmed text is non-empty,
        // so input of only spaces keeps it off.
        addPageBtn.setEnabled(false);
        etSharefriendUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addPageBtn.setEnabled(!TextUtils.isEmpty(etSharefriendUser.getText().toString().trim()));
            }
        });
        // First load; the reply arrives in updateShareList, which chooses the first visible panel.
        mPresenter.requestShareList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * All four ids share this handler; the bindings class forwards each click here.
     */
    @OnClick({R.id.back_img, R.id.no_one_page_btn, R.id.add_page_btn, R.id.list_page_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.no_one_page_btn://跳页显示添加页面
                // Opened from the empty state, so back from the add page returns to the empty
                // panel.
                isFromListPage = false;
                showPage(PAGE_SHARE_ADD);
                break;
            case R.id.add_page_btn://获取edittext的值
                //发送给好友
                String shareUserName = etSharefriendUser.getText().toString().trim();
                // Only hands the name to the presenter; no panel changes here.
                mPresenter.requestShareDev(shareUserName);
                break;
            case R.id.list_page_btn: //跳页显示添加页面
                // Opened from the list, so back from the add page returns to the list panel.
                isFromListPage = true;
                showPage(PAGE_SHARE_ADD);
                break;
        }
    }

    @Override
    public void updateShareList(List<String> mShareUserList, boolean showListPage) {
        this.mShareUserList = mShareUserList;

        if (mShareUserList == null || mShareUserList.size() == 0) {//没有一个分享用户
            showPage(PAGE_SHARE_NO_ONE);
        } else {//至少一个分享用户
            if(showListPage)//需要时立即显示列表页面
            {
                showPage(PAGE_SHARE_LIST);
            }

            // One-time setup: the layout manager, white divider, swipe creator and menu listener
            // are attached only once, because calling addItemDecoration again would add a second
            // divider.
            if (mAdapter == null) {
                mAdapter = new SwipeDeleteAdapter(this);
                mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mSwipeRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#ffffff")));
                mSwipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mSwipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
                mAdapter = new SwipeDeleteAdapter(this);
                mSwipeRecyclerView.setAdapter(mAdapter);
            }

            // The adapter's own overload that takes the new list.
            mAdapter.notifyDataSetChanged(mShareUserList);
        }
    }

    @Override
    public void clearEditextTextView() {
        etSharefriendUser.setText("");
        etSharefriendUser.requestFocus();
    }

    @Override
    public void showResult(String msgStr1, String msgStr2) {
        if (TextUtils.isEmpty(msgStr2)) {
            Utils.showDialog(ShareActivity.this, msgStr1, getString(R.string.dev_add_i_know));
        } else {
            Utils.showDialog(ShareActivity.this, msgStr1, msgStr2, getString(R.string.dev_add_i_know));
        }
    }

    @Override
    public void showShareFriendSuccessView() {
        // Pressing OK switches to the list panel; the list data itself is not changed here.
        Utils.showDialog(ShareActivity.this, getString(R.string.sharefriend_success),
                getString(R.string.sharefriend_success_hint),
                getString(R.string.dialog_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPage(PAGE_SHARE_LIST);
                    }

                });
    }

    /**
     * Exactly one panel ends up VISIBLE for the three ids; any other value, such as 0, hides all
     * three.
     */
    public void showPage(int page) {
        currentPage = page;
        pageShareNoOne.setVisibility((page == PAGE_SHARE_NO_ONE) ? View.VISIBLE : View.GONE);
        pageShareList.setVisibility((page == PAGE_SHARE_LIST) ? View.VISIBLE : View.GONE);
        pageShareAdd.setVisibility((page == PAGE_SHARE_ADD) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (currentPage == PAGE_SHARE_ADD) {
            if (isFromListPage) {
                showPage(PAGE_SHARE_LIST);
            } else {//添加页面返回无分享用户页面
                showPage(PAGE_SHARE_NO_ONE);
            }
        } else {
            super.onBackPressed();
        }
    }

}
