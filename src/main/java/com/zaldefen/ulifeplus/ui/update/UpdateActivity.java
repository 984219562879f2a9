/*
 * Shows a screen with a new version's name and change notes, plus buttons to postpone or run the
 * update. getIntentExtras hands the UpdateInfo from the intent to the presenter, which calls back
 * setVersionName and setUpdateContent to fill the text views. The update button asks the presenter
 * to download the APK and then closes the screen. On Android 8.0 and later, if installing unknown
 * apps is not yet allowed, it opens that system setting instead and stays open.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 更新界面
 */
public class UpdateActivity extends BaseActivity<UpdatePresenter> implements UpdateContract.View {

    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.tv_updateContent)
    TextView mTvUpdateContent;
    @BindView(R.id.btn_nextTime)
    Button mBtnNextTime;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    /**
     * 启动更新界面（使用 UpdateActivityCM）
     */
    public static void startActivity(Activity context, UpdateInfo updateInfo) {
        // The intent targets UpdateActivityCM, not this class. It carries the UpdateInfo as a
        // serializable extra under EXTRA_UPDATE_INFO, the same key getIntentExtras reads.
        Intent intent = new Intent(context, UpdateActivityCM.class);
        intent.putExtra("EXTRA_UPDATE_INFO" , updateInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every API level except exactly 26, and the request is made before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPresenter.setUpdateInfo((UpdateInfo) intent.getSerializableExtra("EXTRA_UPDATE_INFO"));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setFinishOnTouchOutside(false);
    }


    @Override
    public void setVersionName(String versionName) {
        // append keeps the layout's existing text, so the version name is added after it; a second
        // call would add it again.
        mTvVersionName.append(versionName);
    }

    @Override
    public void setUpdateContent(String updateContent) {
        mTvUpdateContent.setText(updateContent);
    }

    @OnClick({R.id.btn_nextTime, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_nextTime:
                onBackPressed();
                // 下次更新
                break;
            case R.id.btn_update:
                // On API 26 and later, the download starts only when canRequestPackageInstalls is
                // true. Otherwise the early return skips onBackPressed, so this screen stays open
                // behind the settings page.
                if (Build.VERSION.SDK_INT >= 26) {
                    //如果大于等于 8.0
                    boolean b = this.getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        mPresenter.startDownloadApk();
                    } else {
                        //请求安装未知应用来源的权限
                        startInstallPermissionSettingActivity();
                        return;
                    }
                } else {
                    mPresenter.startDownloadApk();
                }
                //立即更新
                onBackPressed();
                break;
        }
    }


    /**
     * 开启安装未知来源应用权限设置界面
     */
    private void startInstallPermissionSettingActivity() {

        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 1);
    }

}
