/*
 * Runs the login screen for the app's MVP login flow. The screen has two stages, server choice and
 * then the login form, and setCurrentView switches between them. Login requests go to the
 * presenter with the country number from mSortModel, which is rebuilt from SharedPreferences on
 * each resume. A saved password fills the field in a locked state, and the first focus change or
 * edit clears it. The activity also registers with the WeChat API, backed by a broadcast receiver
 * that onDestroy must undo. It holds a routine that replays a file of header-prefixed frames into
 * a VideoPlay.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.device.domain.AvFrame;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.ui.verifycode.VerifyCodeActivity;
import com.zaldefen.ulifeplus.utils.ServerUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.FileInputStream;
import java.util.Arrays;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Acts as the View in the login MVP pair: the presenter from BaseActivity fills the fields and
 * reads checkbox state through the LoginContract.View methods below, while this class reacts to
 * clicks and text changes.
 */
public class LoginActivity extends BaseActivity<LoginPresenter>
        implements LoginContract.View, CompoundButton.OnCheckedChangeListener {

    /**
     * Chooses which pair of third-party icons and toast texts the two other-login images use;
     * setCurrentView writes it and onViewClicked reads it.
     */
    public static final int OTHER_LOGIN_CHINA = 0;
    public static final int OTHER_LOGIN_ABROAD = 1;
    /**
     * Static, so the receiver built in regToWx and onDestroy both reach the instance created
     * there; each new activity instance replaces it.
     */
    public static IWXAPI api;
    public SortModel mSortModel;
    public String[] mCountryList;
    public PopupWindow mPopupWindow;
    public int otherLoginPattern = OTHER_LOGIN_CHINA;
    /**
     * Wheel position in mCountryList; the value 2 selects the China icon set in setCurrentView and
     * the China flag passed to Utils.initCountryChoose from the popup.
     */
    public int mSelectIndex = 0;
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    BroadcastReceiver wxbroadcastReceiver;
    @BindView(R.id.tv_quick_sign)
    TextView mTvQuickSign;
    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_country_no)
    TextView mTvCountryNo;
    @BindView(R.id.btn_next_step)
    Button mNextStep;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_to_sign)
    LinearLayout llToSign;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @BindView(R.id.img_other_login1)
    ImageView mImgOtherLogin1;
    @BindView(R.id.img_other_login2)
    ImageView mImgOtherLogin2;
    /**
     * Written by analysisDataHeader for each parsed header and shared by all instances because
     * they are static.
     */
    static int FrameNo;
    static int Timestamp;
    VideoPlay mVideoPlay;
    /**
     * 当前页面：显示登录页还是选择地区页
     */
    public static final int VIEW_CHOOSE_SERVER = 0;
    public static final int VIEW_LOGIN = 1;
    /**
     * The view visibilities follow this value only through setCurrentView; assigning the field
     * directly changes nothing on screen.
     */
    public int currentView = VIEW_CHOOSE_SERVER;

    /**
     * VIEW_CHOOSE_SERVER shows only the next-step button, and VIEW_LOGIN swaps it for the login
     * button and fields; any other value changes nothing. The login stage also picks the icons:
     * index 2 gets WeChat and QQ, and any other index gets Facebook and Google.
     */
    public void setCurrentView(int pageNo) {
        switch (pageNo) {
            case VIEW_CHOOSE_SERVER:
                currentView = VIEW_CHOOSE_SERVER;
                mNextStep.setVisibility(View.VISIBLE);
                mBtnLogin.setVisibility(View.GONE);
                llLogin.setVisibility(View.GONE);
                llToSign.setVisibility(View.GONE);
                break;
            case VIEW_LOGIN:
                currentView = VIEW_LOGIN;
                mNextStep.setVisibility(View.GONE);
                mBtnLogin.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.VISIBLE);
                // mSelectIndex changes only through the wheel picker in initPopup, so with its
                // default of 0 the abroad icons appear.
                if (mSelectIndex == 2) {
                    otherLoginPattern = OTHER_LOGIN_CHINA;
                    mImgOtherLogin1.setBackgroundResource(R.drawable.icon_wechat_login);
                    mImgOtherLogin2.setBackgroundResource(R.drawable.icon_qq_login);
                } else {
                    otherLoginPattern = OTHER_LOGIN_ABROAD;
                    mImgOtherLogin1.setBackgroundResource(R.drawable.icon_facebook_login);
                    mImgOtherLogin2.setBackgroundResource(R.drawable.icon_google_login);
                }
                break;

        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra yields -1, which showLoginError ignores; only -101 or -105 open the
        // network check screen.
        showLoginError(intent.getIntExtra("EXTRA_CODE", -1));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Runs before the text watchers are attached, so the saved text the presenter restores
        // through setUserName or setPassword does not pass through loginTextWatcher.
        mPresenter.checkRememberPassword();
        mEtUserName.addTextChangedListener(loginTextWatcher);
        mEtPassword.addTextChangedListener(loginTextWatcher);
        // Registers a broadcast receiver that onDestroy unregisters, so this must run exactly once
        // per instance.
        regToWx();
        setQuickSignUp();

    }

    /**
     * Replaces the last occurrence of quick_register inside no_account with a clickable span from
     * Utils.getSpannableString; LinkMovementMethod is what lets the TextView deliver taps to that
     * span.
     */
    public void setQuickSignUp() {
        mTvQuickSign.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = getResources().getString(R.string.no_account);
        String quick_register = getResources().getString(R.string.quick_register);


        SpannableString span = Utils.getSpannableString(this, quick_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, QuickSignUpActivityCM.class);
                intent.putExtra("SortModel", mSortModel);
                // The forget-password button opens the same activity but passes 1 in this extra
                // instead of 0.
                intent.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 0);
                startActivityForResult(intent, 0);
            }
        });

        // no_account must contain quick_register in every locale. For example, "No account? Sign
        // up" with "Sign up" gives start 12 and end 19, so only those seven characters become the
        // link.
        int startTag = str.lastIndexOf(quick_register);
        int endTag = startTag + quick_register.length();
        builder.append(str);
        builder.replace(startTag, endTag, span);
        mTvQuickSign.setText(builder);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 reads EXTRA_COUNTRY; any other result leaves mSortModel unchanged.
        if (resultCode == 100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            if (mSortModel != null) {
                mTvCountry.setText(mSortModel.name);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved area code wins: the model is rebuilt from the stored name and code with an empty
        // third field, and ServerUtil checks the server for that code. Otherwise
        // Utils.initCountryChoose builds a default, passing true only when
        // ConfigManager.serverType is 102.
        String area_code = SharedPreferencesUtil.getString("AREA_CODE", "");
        String area_name = SharedPreferencesUtil.getString("AREA_NAME", "");
        if (!TextUtils.isEmpty(area_code)) {
            ServerUtil.checkAreaCodeServer(area_code);
            mSortModel = new SortModel(area_name, area_code, "");
        } else {
            mSortModel = Utils.initCountryChoose(LoginActivity.this, ConfigManager.serverType == 102);
        }
        mTvCountry.setText(mSortModel.name);
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_remPwd})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the show-password box acts here; the presenter reads the remember box later through
        // isRememberPasswordChecked. setSelection puts the cursor back at the end after the
        // transformation swap.
        if (buttonView.getId() == R.id.cbox_showPwd) {
            mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().length());
        }
    }

    /**
     * Shared by both fields, so an edit to the user name also discards a saved password.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A hidden show-password box marks a password filled by setPassword. The box is made
            // visible before setText(""), because that setText re-enters this watcher and the
            // now-visible box stops a second reset.
            if (mCboxShowPwd.getVisibility() == View.GONE) {
                mCboxShowPwd.setVisibility(View.VISIBLE);
                mEtPassword.setOnFocusChangeListener(null);
                mPresenter.setIsUseSavePassword(false);
                mEtPassword.setText("");
            }
            // Recomputed after every edit in either field, so the button follows
            // Utils.checkTextIsEmpty on the current pair of texts.
            if (Utils.checkTextIsEmpty(mEtUserName, mEtPassword)) {
                mBtnLogin.setEnabled(false);
            } else {
                mBtnLogin.setEnabled(true);
            }
        }
    };

    /**
     * Only the ids listed in this annotation are routed here, so a case runs only if its id
     * appears in the list.
     */
    @OnClick({R.id.img_close, R.id.iv_clear, R.id.btn_forgetPwd, R.id.btn_login, R.id.tv_quick_sign_up, R.id.tv_signUp, R.id.ll_country, R.id.tv_country_no, R.id.btn_next_step,R.id.img_other_login1,R.id.img_other_login2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.img_other_login1:
                // Both other-login images only show a not-yet-open toast; the provider named
                // depends on otherLoginPattern from setCurrentView.
                if (otherLoginPattern == OTHER_LOGIN_CHINA) {
                    Toast.makeText(this, "微信登录暂未开放", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "脸书登录暂未开放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_other_login2:
                if (otherLoginPattern == OTHER_LOGIN_CHINA) {
                    Toast.makeText(this, "QQ登录暂未开放", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "谷歌登录暂未开放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_forgetPwd:
                Intent intent = new Intent(this, QuickSignUpActivityCM.class);
                intent.putExtra("SortModel", mSortModel);
                intent.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_login:
                // Repeats the onResume restore for the case where mSortModel is still null, so
                // getCountryNo always has a model; the raw field texts go to the presenter
                // unchanged.
                if (mSortModel == null) {
                    String area_code = SharedPreferencesUtil.getString("AREA_CODE", "");
                    String area_name = SharedPreferencesUtil.getString("AREA_NAME", "");
                    if (!TextUtils.isEmpty(area_code)) {
                        ServerUtil.checkAreaCodeServer(area_code);
                        mSortModel = new SortModel(area_name, area_code, "");
                    } else {
                        mSortModel = Utils.initCountryChoose(LoginActivity.this, ConfigManager.serverType == 102);
                    }
                }

                mPresenter.login(Utils.getText(mEtUserName), Utils.getText(mEtPassword), mSortModel.getCountryNo());
                break;
            case R.id.tv_signUp:
                Intent intent11 = new Intent(this, VerifyCodeActivity.class);
                intent11.putExtra("SortModel", mSortModel);
                intent11.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 0);
                startActivityForResult(intent11, 0);
                break;
            case R.id.tv_quick_sign_up:
                Intent intent12 = new Intent(this, QuickSignUpActivityCM.class);
                intent12.putExtra("SortModel", mSortModel);
                intent12.putExtra("com.zaldefen.ulifeplus.ui.verifycode.to_where", 0);
                startActivityForResult(intent12, 0);
                break;
            case R.id.tv_country_no:
                // Both country entries open ChooseCountryActivity with the list from
                // Utils.filledData.
                ChooseCountryActivity.startActivity(this, Utils.filledData(this));
                break;
            case R.id.iv_clear:
                mEtUserName.setText("");
                break;
            case R.id.ll_country:
                ChooseCountryActivity.startActivity(this, Utils.filledData(this));
                break;
            case R.id.rl_country:
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAtLocation((View) findViewById(R.id.fl_country), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_next_step:
                // The only shown path from the server-choice stage to the login stage.
                setCurrentView(VIEW_LOGIN);
                break;
        }

    }

    /**
     * Reads records made of a 32-byte header followed by the payload size the header gives, joins
     * both into one buffer and hands it to mVideoPlay as an AvFrame. For example, a header size of
     * 1000 gives a 1032-byte frame. Any exception, including a missing file, is printed and ends
     * the loop.
     */
    private void printH(String filePath) {
        try {
            byte[] headLigne = new byte[32];
            FileInputStream in = new FileInputStream(filePath);
            while (in.read(headLigne) != -1) {
                int dataSize = analysisDataHeader(headLigne);
                byte[] dataLigne = new byte[dataSize];
                in.read(dataLigne);
                byte[] dataBuf = new byte[32 + dataSize];
                System.arraycopy(headLigne, 0, dataBuf, 0, 32);
                System.arraycopy(dataLigne, 0, dataBuf, 32, dataSize);
                AvFrame videoFrame = new AvFrame();
                videoFrame.data = dataBuf;
                videoFrame.dataLen = 32 + dataSize;
                mVideoPlay.onVideoStream("", videoFrame);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads little-endian fields at fixed offsets: frame number 0, type 4, codec 8, rate 12,
     * timestamp 16, short width 20, short height 22, reserved 24 and size 28. Only the size is
     * returned, the frame number and timestamp go to the static fields, and the rest are only
     * logged.
     */
    private static int analysisDataHeader(byte[] datas) {
        int nFrameNo = Packet.byteArrayToInt_Little(datas, 0);
        int nFrameType = Packet.byteArrayToInt_Little(datas, 4);
        int nCodeType = Packet.byteArrayToInt_Little(datas, 8);
        int nFrameRate = Packet.byteArrayToInt_Little(datas, 12);
        int nTimestamp = Packet.byteArrayToInt_Little(datas, 16);
        short sWidth = Packet.byteArrayToShort_Little(datas, 20);
        short sHeight = Packet.byteArrayToShort_Little(datas, 22);
        int nReserved = Packet.byteArrayToInt_Little(datas, 24);
        int nDataSize = Packet.byteArrayToInt_Little(datas, 28);
        FrameNo = nFrameNo;
        Timestamp = nTimestamp;
        dbg.D("LOG_HEADER", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType
                + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate + ",nTimestamp=" + nTimestamp
                + ",sWidth=" + sWidth + ",sHeight=" + sHeight + ",nReserved=" + nReserved
                + ",nDataSize=" + nDataSize);
        return nDataSize;
    }

    /**
     * Shows a toast and returns when the WeChat app is not installed; otherwise sends an
     * authorization request with the userinfo scope and a fixed state string.
     */
    private void toWechatLogin(IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Creates the API object and registers the app id, then registers again whenever WeChat's
     * refresh broadcast arrives; onDestroy undoes both the receiver and the registration.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
// 将该app注册到微信
        api.registerApp(APP_ID);

        wxbroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };

        registerReceiver(wxbroadcastReceiver, new IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 初始化弹窗
     */
    private void initPopup() {
        // Scrolling the wheel only updates mSelectIndex. Confirming shows the chosen name, asks
        // the presenter to change server and rebuilds the model with the China flag when the index
        // is 2. Every dismissal resets the wheel to mSelectIndex.
        View inflate = View.inflate(this, R.layout.layout_country_changed, null);
        mCountryList = getResources().getStringArray(R.array.login_select_countries);
        mSortModel = Utils.initCountryChoose(this, false);
        inflate.findViewById(R.id.login_selectCountry_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        inflate.findViewById(R.id.login_selectCountry_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCountry.setText(mCountryList[mSelectIndex]);
                mPresenter.changeServer(mSelectIndex);
                mPopupWindow.dismiss();
                mSortModel = Utils.initCountryChoose(LoginActivity.this, mSelectIndex == 2);
            }
        });

        final WheelPicker wheelpicker = (WheelPicker) inflate.findViewById(R.id.login_wheelpicker);
        wheelpicker.setData(Arrays.asList(mCountryList));
        // The label starts at the first entry whatever mSelectIndex holds.
        mTvCountry.setText(mCountryList[0]);
        wheelpicker.setSelectedItemPosition(mSelectIndex);
        wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {
                mSelectIndex = position;
            }
        });

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
// 设置点击窗口外边窗口消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set here, built from a null bitmap, alongside the outside-touch
        // setting so that taps outside can close the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
// 加载弹出动画
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // mSelectIndex already holds the last scrolled position even after cancel, so the
                // wheel reopens where it was left, not at the last confirmed choice.
                wheelpicker.setSelectedItemPosition(mSelectIndex);
            }
        });
    }

    @Override
    public void setUserName(String userName) {
        mEtUserName.setText(userName);
        mEtUserName.setSelection(mEtUserName.getText().length());
    }

    /**
     * Tells the presenter a saved password is in use, fills the field and hides the show-password
     * box; the hidden box is also the marker that loginTextWatcher checks. The one-shot focus
     * listener clears the field on the first focus change, restores the box, removes itself and
     * resets the presenter flag, the same steps as the watcher's reset.
     */
    @Override
    public void setPassword(String password) {
        mPresenter.setIsUseSavePassword(true);
        mEtPassword.setText(password);
        mEtPassword.setSelection(mEtPassword.getText().length());
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtPassword.setText("");
                mCboxShowPwd.setVisibility(View.VISIBLE);
                mEtPassword.setOnFocusChangeListener(null);
                mPresenter.setIsUseSavePassword(false);
            }
        };
        mEtPassword.setOnFocusChangeListener(onFocusChangeListener);
        mCboxShowPwd.setVisibility(View.GONE);
    }

    @Override
    public void setLoginButtonEnable(boolean isEnabled) {
        mBtnLogin.setEnabled(isEnabled);
    }

    @Override
    public boolean isRememberPasswordChecked() {
        return mCboxRemPwd.isChecked();
    }

    @Override
    public void setRememberPasswordChecked(boolean isRememberPasswordChecked) {
        mCboxRemPwd.setChecked(isRememberPasswordChecked);
    }

    @Override
    public boolean showLoginError(int code) {
        if (code == -101 || code == -105) {
            readyGo(NetCheckActivity.class);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with regToWx; both the receiver and the static api must have been set there.
        unregisterReceiver(wxbroadcastReceiver);
        api.unregisterApp();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        // Back, including the close image, opens the splash activity through readyGoFinish instead
        // of the default back behaviour.
        readyGoFinish(SplashActivityCM.class);
    }
}
