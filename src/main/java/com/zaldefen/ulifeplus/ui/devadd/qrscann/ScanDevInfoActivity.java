/*
 * Shows the device-id step of adding a device: the user scans a code, sees the resulting id and
 * name, and moves on. initView clears the shared AddDeviceInfo, disables Next and has the
 * presenter reset the name field to a default. A scan result comes back through onActivityResult
 * and goes to presenter.handleScanResult. The presenter later calls setDeviceId, and only a
 * non-empty id enables Next. Next hands the trimmed name to presenter.saveDeviceName.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.capture.ZXingCaptureActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.util.ActivityUtils;

public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevInfoContract.ScanDevInfoView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info2;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //1.释放资源
        AddDeviceInfo.release();
        ActivityUtils.lockOrientation(this);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);
        ActivityUtils.unlockOrientation(this);
        // Next stays disabled until setDeviceId receives a non-empty id, so the user cannot go on
        // before a scan has been accepted.
        mBtnAddDevNextStep.setEnabled(false);
        // cancelAdd clears AddDeviceInfo again and fills the name field with
        // DialogUtils.defaultDeviceName().
        presenter.cancelAdd();
    }

    @Override
    public void setDeviceId(String id) {
        // A null or empty id disables Next; a rejected scan passes null, which clears the field
        // and turns the button off again.
        mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(id));
        mEtDeviceId.setText(id);
    }

    @Override
    public void setDeviceName(String name) {
        mEtDeviceName.setText(name);
    }


    @OnClick({R.id.ibtn_qr_scan, R.id.et_device_name, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_qr_scan://扫一扫
                Intent i = new Intent(this, ZXingCaptureActivity.class);
                // Request code 0 is not checked later; onActivityResult tells results apart only
                // by resultCode and data.
                startActivityForResult(i, 0);
                break;
            case R.id.et_device_name://点击修改昵称
                // Tapping the name field opens a rename screen for a result and passes it the
                // current trimmed name.
                ModifyDevNameActivityCM.startForResult(this, mEtDeviceName.getText().toString().trim());
                break;
            case R.id.btn_add_dev_next_step://下一步
                // The name is trimmed, so "  cam " is saved as "cam"; an empty name is passed on
                // unchanged.
                String devName = mEtDeviceName.getText().toString().trim();
                presenter.saveDeviceName(devName);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1005 is read as a rename result carrying EXTRA_SELECTED_DEV_NAME; the early
        // return keeps it from being treated as a scan.
        if (resultCode == 1005) {
            String newName = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            ScanDevInfoActivity.this.setDeviceName(newName);
            return;
        }
        // Any other result that has data counts as a scan; a result without data does nothing, and
        // EXTRA_CODE may still be null when it reaches handleScanResult.
        if (data != null) {
            String qrCode = data.getStringExtra("EXTRA_CODE");
            presenter.handleScanResult(qrCode);
        }
    }
}
