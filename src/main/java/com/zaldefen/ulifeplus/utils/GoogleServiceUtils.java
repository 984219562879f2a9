/*
 * Holds the request codes and static helpers used around Google sign-in and push-token checks.
 * Only handleGoogleSignInResult acts on its input: it logs the result and, for the sign-in request
 * code, asks checkFcmTokenAvailability whether a token is present. If there is none, it shows a
 * long failure toast.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;

import ulife.zaldefen.com.loglib.dbg;

public class GoogleServiceUtils
{

    static final String Tag = "GoogleServiceUtils";

    /**
     * Request codes for matching activity results: 200 for sign-in, which handleGoogleSignInResult
     * checks, and 100 for Play services resolution.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST = 200;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 100;

    /**
     * check Google Api Availability
     */
    public static boolean checkGoogleApiAvailability(Context context)
    {
        return false;
    }

    public static void signInGoogleAccount(Activity activity)
    {

    }

    public static void handleGoogleSignInResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        dbg.D(Tag, "handleGoogleSignInResult >>> requestCode=" + requestCode + " >>> resultCode=" + resultCode);
        // Results with any other request code, such as 100, are only logged.
        if (GOOGLE_SIGN_IN_REQUEST == requestCode)
        {
            // As shown, checkFcmTokenAvailability returns false, so each sign-in result reaching
            // here shows the toast.
            if (!checkFcmTokenAvailability())
            {
                ToastUtil.showToast(activity, activity.getString(R.string.login_google_account_failed_notice), Toast.LENGTH_LONG);
            }
        }
    }

    public static boolean checkFcmTokenAvailability()
    {
        boolean checkResult = false;

        return checkResult;
    }

    /**
     * 获取GCM token
     */
    public static String getGoogleGmsToken() throws Exception
    {
        String fcmToken = "";

        return fcmToken;
    }

    public static void deleteInstanceId() throws Exception
    {

    }
}
