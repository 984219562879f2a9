/*
 * Validates a password change, sends it to the platform, then reacts to the platform's reply.
 * updatePsw runs handleTxt, which shows a toast for the first rule that fails. Only on success
 * does it show loading and call modifyUserPassword. OnPlatformEvent later closes the loading
 * state; for result code 0 it clears the saved password and logs out, otherwise it shows the
 * mapped error.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

public class ModifyPswPresenter extends BasePresenter<ModifyPswContract.View>
        implements ModifyPswContract.Presenter {
    @Override
    public void onDevEvent(String devId, DevResult res) {

    }

    @Override
    public void OnPlatformEvent(PlatResult res) {
        // Events for other commands pass through untouched; only modifyUserPassword replies are
        // handled here.
        PlatResult.PlatCmd cmd = res.getPlatCmd();
        int resCode = res.getResponseCode();
        if (PlatResult.PlatCmd.modifyUserPassword == cmd) {
            //修改密码
            dismissLoading();
            if (resCode == 0) {
                //修改成功，弹框显示，后台登出
                showToast(mActivity.getString(R.string.modify_success));
                // The saved password is blanked before logout, so the stored old value does not
                // remain after the change.
                SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N,"");
                mPlatModule.logout(mActivity,false,null);
            } else {
                //修改失败，弹框提示错误信息
                showToast(ErrorCodeUtil.handlePlatResultCode(resCode));
            }
        }
    }

    @Override
    public void updatePsw(String psw_n, String psw_new, String psw_news) {
        if (handleTxt(psw_n, psw_new, psw_news)) {
            //一、本地处理文本框输入的格式
            //二、先匹配本地密码是否正确---->忽略，请求后台接口出错即可
            //三、保存密码----->请求接口
            showLoading();
            mPlatModule.modifyUserPassword(psw_n, psw_new, true);
        }
    }

    public boolean handleTxt(String psw_n, String psw_new, String psw_news) {
        boolean isType = false;
        TextUtils.equals(psw_n, psw_new);
        // Checks run in order and the first failure shows its toast: empty old or new password,
        // new entries differ, under 8 or over 16 characters, a single character class, then
        // anything outside letters and digits. For example "abc!1234" passes the length checks and
        // reaches the final else.
        if (TextUtils.isEmpty(psw_n) || TextUtils.isEmpty(psw_new)) {
            showToast(mActivity.getString(R.string.psw_is_empty));
            isType = false;
        } else if (!TextUtils.equals(psw_new, psw_news)) {
            //弹框提示密码不一致
            showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
            isType = false;
        } else if (psw_new.length() < 8) {
            //弹框提示密码格式不合法,太短
            showToast(mActivity.getString(R.string.psw_is_short));
            isType = false;
        } else if (psw_new.length() > 16) {
            //弹框提示密码格式不合法,太长
            showToast(mActivity.getString(R.string.psw_is_long));
            isType = false;
        } else if (RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", psw_new)) {
            //弹框提示密码格式不合法
            showToast(mActivity.getString(R.string.password_format_error_tip));
            isType = false;
        } else if (RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", psw_new)) {
            //匹配成功
            isType = true;
        } else {
            //弹框提示密码格式不合法,特殊字符
            showToast(mActivity.getString(R.string.password_format_error_tip));
            isType = false;
        }
        return isType;
    }

    public boolean handlePsw(String psw_n) {
        return true;
    }


}
