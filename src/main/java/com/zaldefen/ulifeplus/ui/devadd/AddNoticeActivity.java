/*
 * Shows the instructions screen for adding a device with the method held in the shared
 * AddDeviceInfo singleton, and lets the user switch among the methods the device supports.
 * initEventAndData builds addTypeList from the device's support flags and picks a default method.
 * It then calls initView, which creates the adapter and bubble popup that list those methods.
 * Choosing a popup item updates the selection, refreshes the title and list, and closes the popup.
 * The step button reads addType, and selectedType for types 8 and 11, to choose the next activity,
 * and sometimes rewrites addType first so later screens see the new value.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.views.bubblewidow.BubblePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class AddNoticeActivity extends BaseActivity {
    /**
     * Method chosen while info.addType is 8 or 11. In those modes addType itself is not changed,
     * and this field drives the title and the navigation.
     */
    int selectedType;
    /**
     * Codes of the supported add methods, in display order. The popup's adapter shows this same
     * list.
     */
    List<Integer> addTypeList;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    /**
     * Index in addTypeList of the row that shows the selection mark. It starts at 0, which matches
     * the default taken from the first list entry.
     */
    int selectedPosition = 0;
    CommonAdapter mCommonAdapter;
    BubblePopupWindow bubbleWindow;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    String[] types;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_notice;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        addTypeList = new ArrayList<>();
        // When code is 5826, QR (2) is listed before Wi-Fi (1); otherwise Wi-Fi comes first. For a
        // device supporting both, the list is [2, 1] in the first case and [1, 2] otherwise, and
        // the first entry becomes the default.
        if (AddDeviceInfo.getInfo().code == 5826) {
            if (info.isSupportQR) {
                addTypeList.add(2);
            }
            if (info.isSupportWIFI) {
                addTypeList.add(1);
            }
            if (info.isSupportAP) {
                addTypeList.add(7);
            }
            if (info.isSupportLAN) {
                addTypeList.add(3);
            }
        } else {
            if (info.isSupportWIFI) {
                addTypeList.add(1);
            }
            if (info.isSupportQR) {
                addTypeList.add(2);
            }
            if (info.isSupportAP) {
                addTypeList.add(7);
            }
            if (info.isSupportLAN) {
                addTypeList.add(3);
            }
        }
        // With addType 8 or 11, the first supported method goes into selectedType and addType is
        // kept. Otherwise the first method overwrites addType. An empty list shows a toast and
        // finishes the activity.
        if (addTypeList.size() > 0 && (AddDeviceInfo.getInfo().addType == 8 || AddDeviceInfo.getInfo().addType == 11)) {
            selectedType = addTypeList.get(0);
            initTitle();
        } else if (addTypeList.size() > 0) {
            info.addType = addTypeList.get(0);
            initTitle();
        } else {
            showToast(R.string.dev_not_support);
            finish();
        }

        // The switch icon appears only when there is more than one method to choose from.
        if (addTypeList.size() > 1) {
            mRightImg.setImageResource(R.drawable.icon_switch_add_mode);
            mRightImg.setVisibility(View.VISIBLE);
        }
        initView();


        Glide.with(this)
                .load(info.picRes1)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPic);


        // Doorbell devices replace both tip texts; other devices keep the layout's text.
        if (info.isDoorbell) {
            mTvTip.setText(R.string.doorbell_tip);
            mTvTip2.setText(R.string.doorbell_tip2);
        }
    }


    public void initView() {
        // Each row shows a label for its method code. Codes other than 1, 2, 7 and 3 leave the row
        // text as inflated.
        mCommonAdapter = new CommonAdapter<Integer>(this, R.layout.add_type_item, addTypeList) {
            @Override
            protected void convert(ViewHolder holder, Integer o, int position) {
                View select = holder.getView(R.id.iv_select);
                // Only the row at selectedPosition shows the mark. The other rows use INVISIBLE,
                // so they keep their space and the labels stay aligned.
                if (position == selectedPosition) {
                    select.setVisibility(View.VISIBLE);
                } else {
                    select.setVisibility(View.INVISIBLE);
                }
                TextView text = (TextView) holder.getView(R.id.tv_text);
                if (o == 1) {
                    text.setText(R.string.dev_add_wifi);
                } else if (o == 2) {
                    text.setText(R.string.dev_add_qr);
                } else if (o == 7) {
                    text.setText(R.string.add_ap);
                } else if (o == 3) {
                    text.setText(R.string.add_lan);
                }
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedPosition = position;
                AddDeviceInfo info = AddDeviceInfo.getInfo();
                Integer integer = addTypeList.get(position);


                // In modes 8 and 11, choosing 2 shows picRes1 and choosing 3 shows picRes5, and
                // addType is kept. In any other mode the chosen code replaces addType and the
                // picture stays as it is.
                if (info.addType == 8) {
                    if (integer == 2) {
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes1);
                    } else if (integer == 3) {
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes5);
                    }
                } else if (info.addType == 11) {
                    if (integer == 2) {
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes1);
                    } else if (integer == 3) {
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes5);
                    }
                } else {
                    info.addType = integer;
                }
                selectedType = integer;
                initTitle();
                // Rebinds every row so the selection mark moves to the new position.
                mCommonAdapter.notifyDataSetChanged();
                bubbleWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });
        // The popup is created once here and reused by every call to showPopupWindow.
        bubbleWindow = new BubblePopupWindow(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.add_type_recyclerview, null);
        RecyclerView rvDataList = (RecyclerView) inflate.findViewById(R.id.rv_data_list);
        rvDataList.setLayoutManager(new LinearLayoutManager(this));
        rvDataList.setAdapter(mCommonAdapter);
        bubbleWindow.setBubbleView(inflate);
        bubbleWindow.setWidth((int) getResources().getDimension(R.dimen.w_400px));
    }

    /**
     * Sets the title from info.addType. For 8 and 11 it uses selectedType instead, so selectedType
     * must be set before this is called. Type 7 goes through setTitles rather than mTextTitle.
     */
    public void initTitle() {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        if (info.addType == 1) {
            mTextTitle.setText(R.string.dev_add_wifi);
        } else if (info.addType == 2) {
            mTextTitle.setText(R.string.dev_add_qr);
        } else if (info.addType == 3) {
            mTextTitle.setText(R.string.add_1_lan_t);
        } else if (info.addType == 7) {
            setTitles(R.string.add_1_ap_t);
        } else if (info.addType == 8 || info.addType == 11) {
            if (selectedType == 3) {
                mTextTitle.setText(R.string.add_1_lan_t);
            } else if (selectedType == 2) {
                mTextTitle.setText(R.string.dev_add_qr);
            }
        }
    }

    @OnClick({R.id.btn_step_notice, R.id.right_img, R.id.tv})
    public void onClick(View view) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        switch (view.getId()) {
            // The next screen depends on addType. Codes 1, 2 and 7 go to Wi-Fi selection, and 3
            // and 10 go to the LAN tip screen. For 8 and 11, selectedType decides.
            case R.id.btn_step_notice:
                if (info.addType == 1) {
                    readyGo(WifiSelectActivity.class);
                } else if (info.addType == 2) {
                    readyGo(WifiSelectActivity.class);
                } else if (info.addType == 3) {
                    readyGo(AddLanTipActivityCM.class);
                } else if (info.addType == 7) {
                    readyGo(WifiSelectActivity.class);
                } else if (AddDeviceInfo.getInfo().addType == 8) {
                    // For example, addType 8 with selectedType 3 and isAddById true sets addType
                    // to 11 and opens ZxingCaptureActivity. With isAddById false it sets addType
                    // to 10 and opens QrActivityCM.
                    if (AddDeviceInfo.getInfo().isAddById && selectedType == 3) {
                        AddDeviceInfo.getInfo().addType = 11;
                        readyGo(ZxingCaptureActivity.class);
                    } else if (selectedType == 3) {
                        AddDeviceInfo.getInfo().addType = 10;
                        readyGo(QrActivityCM.class);
                    } else if (selectedType == 2) {
                        readyGo(WifiSelectActivity.class);
                    }

                } else if (AddDeviceInfo.getInfo().addType == 10) {
                    readyGo(AddLanTipActivityCM.class);
                } else if (AddDeviceInfo.getInfo().addType == 11) {
                    if (selectedType == 3) {
                        readyGo(ZxingCaptureActivity.class);
                    } else if (selectedType == 2) {
                        // Choosing 2 while in mode 11 sets addType back to 8 before Wi-Fi
                        // selection.
                        AddDeviceInfo.getInfo().addType = 8;
                        readyGo(WifiSelectActivity.class);
                    }
                }
                break;
            case R.id.right_img:
                showPopupWindow(view);
                break;
            case R.id.tv:
                // A new dialog is built on each tap. Doorbell devices get their own title and
                // message; other devices keep the layout's text.
                Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
                View inflate = LayoutInflater.from(this).inflate(R.layout.layout_notice, null, false);
                mDialog.setContentView(inflate);
                if (info.isDoorbell) {
                    TextView tv_title = (TextView) inflate.findViewById(R.id.dialog_title);
                    TextView tv_msg = (TextView) inflate.findViewById(R.id.dialog_msg);
                    tv_title.setText(R.string.doorbell_tip4);
                    tv_msg.setText(R.string.doorbell_tip3);
                }
                inflate.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                mDialog.show();
                break;
        }
    }

    private void showPopupWindow(View view) {
        // Does nothing while the popup is already showing, so repeated taps don't open it again.
        // The popup is anchored top-right at mRlMain's position on screen.
        if (bubbleWindow != null && !bubbleWindow.isShowing()) {
            // 弹出的窗口的宽度
            int windowSize = (int) getResources().getDimension(R.dimen.w_400px);
            int[] location = new int[2];
            mRlMain.getLocationOnScreen(location);
            bubbleWindow.showBubbleTop(mRlMain, Gravity.TOP | Gravity.RIGHT, windowSize, location[0], location[1]);
        }
    }
}
