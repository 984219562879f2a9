/*
 * First screen of the other add flow. It picks a default add type from the device's support flags,
 * shows a device picture chosen by a two-character slice of the UID, and describes the current
 * type. The other-way links open WaySelectActivity, which rewrites AddDeviceInfo.addType and
 * finishes; onResume then redraws the method row from that field. The add button uses the same
 * field to route to the LAN, AP or Wi-Fi selection screen.
 */
package com.zaldefen.ulifeplus.ui.devadd1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.d.b.b_2;
import com.a.a.i_2;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;

public class AddWayActivity extends BaseActivity {

    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_way)
    TextView mTvWay;
    @BindView(R.id.tv_way_notice)
    TextView mTvWayNotice;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_way)
    ImageView mIvWay;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_1_add_way;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_);
        // The title width is forced to wrap_content in code, which overrides the width the layout
        // gives it.
        ViewGroup.LayoutParams layoutParams = mTextTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTextTitle.setLayoutParams(layoutParams);
        mRightText.setText(R.string.add_1_other_way);

        // Fallback picture, kept when the UID slice matches none of the listed codes.
        int resId = R.drawable.t5886_has_temp;
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // The priority order is Wi-Fi 1, QR 2, AP 7, LAN 3. When no flag is set, addType keeps
        // whatever value it already had.
        if (info.isSupportWIFI)
            info.addType = 1;
        else if (info.isSupportQR)
            info.addType = 2;
        else if (info.isSupportAP)
            info.addType = 7;
        else if (info.isSupportLAN)
            info.addType = 3;

        String devuid = info.devUid;
        // Takes the characters at index 3 and 4 of the UID. devUid must be non-null and at least
        // five characters long, or this line throws. For example, a slice of "55" selects t5808.
        String sub = devuid.substring(3, 5);
        // Codes are compared case-sensitively, so a lower-case slice such as "a5" falls through to
        // the fallback picture.
        if (TextUtils.equals(sub, "A5") || TextUtils.equals(sub, "E5")) {
            resId = R.drawable.gd8202;
        } else if (TextUtils.equals(sub, "66")) {
            resId = R.drawable.t5600;
        } else if (TextUtils.equals(sub, "35") || TextUtils.equals(sub, "15")) {
            resId = R.drawable.t5708;
        } else if (TextUtils.equals(sub, "55")) {
            resId = R.drawable.t5808;
        } else if (TextUtils.equals(sub, "Q6") || TextUtils.equals(sub, "T6")) {
            resId = R.drawable.t5825;
        } else if (TextUtils.equals(sub, "96") || TextUtils.equals(sub, "W6")) {
            resId = R.drawable.t5826;
        } else if (TextUtils.equals(sub, "45") || TextUtils.equals(sub, "05")) {
            resId = R.drawable.t5830;
        } else if (TextUtils.equals(sub, "36") || TextUtils.equals(sub, "95") || TextUtils.equals(sub, "C5")) {
            resId = R.drawable.t5880;
        } else if (TextUtils.equals(sub, "B6")) {
            resId = R.drawable.t5900;
        } else if (TextUtils.equals(sub, "D5") || TextUtils.equals(sub, "65") || TextUtils.equals(sub, "X6") ||
                TextUtils.equals(sub, "V6") || TextUtils.equals(sub, "S6") || TextUtils.equals(sub, "R6") || TextUtils
                .equals(sub, "M6") ||
                TextUtils.equals(sub, "I6") || TextUtils.equals(sub, "46") || TextUtils.equals(sub, "86")) {
        }

        // Of the checks above, only resId feeds this chain; its last call takes mIvType.
        i_2.a(this)
                .a(Integer.valueOf(resId))
                .k().
                a(b_2.SOURCE)
                .a(mIvType);
    }

    @OnClick({R.id.right_text, R.id.rl_way, R.id.btn_add_dev})
    public void onClick(View view) {
        // right_text and rl_way both open the method picker. The choice comes back through
        // AddDeviceInfo, not through an activity result.
        switch (view.getId()) {
            case R.id.right_text:
            case R.id.rl_way:
                openActivity(WaySelectActivity.class);
                break;
            // Any addType other than 3 or 7, including 1, 2 or a leftover value, goes to
            // WiFiSelectActivity.
            case R.id.btn_add_dev:
                // 根据添加方式打开界面
                if (AddDeviceInfo.getInfo().addType == 3)
                    openActivity(AddLanActivityCM.class);
                else if (AddDeviceInfo.getInfo().addType == 7)
                    openActivity(AddDevActivityCM.class);
                else
                    openActivity(WiFiSelectActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Also runs when WaySelectActivity finishes, so the row reflects the addType it just
        // wrote. An unlisted value leaves the row as the layout or an earlier pass left it.
        super.onResume();
        switch (AddDeviceInfo.getInfo().addType) {
            case 3:
                mIvWay.setImageResource(R.drawable.ic_add_1_net_m);
                mTvWay.setText(R.string.add_1_lan_t);
                mTvWayNotice.setText(R.string.add_1_lan_n);
                break;
            case 7:
                mIvWay.setImageResource(R.drawable.ic_add_1_ap_m);
                mTvWay.setText(R.string.add_1_ap_t);
                mTvWayNotice.setText(R.string.add_1_ap_n);
                break;
            case 1:
                mIvWay.setImageResource(R.drawable.ic_add_1_wifi_m);
                mTvWay.setText(R.string.add_1_wifi_t);
                mTvWayNotice.setText(R.string.add_1_wifi_n);
                break;
            case 2:
                mIvWay.setImageResource(R.drawable.ic_add_1_qr_m);
                mTvWay.setText(R.string.add_1_qr_t);
                mTvWayNotice.setText(R.string.add_1_qr_n);
                break;
        }
    }
}
