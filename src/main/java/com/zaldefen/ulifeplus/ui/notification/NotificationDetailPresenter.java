/*
 * Presenter behind a push-alarm detail screen. It fills the view with the alarm's type, time and
 * source device, makes sure a login and a device list exist, and then confirms the message's
 * device so that a tap can open live, cloud or card playback. When the user is offline, results
 * arrive through OnPlatformEvent as a chain: BS address, then autoLogin, then login, then
 * getDeviceList, and finally checkDeviceIsExist(PushMessage). That last step sets mMsgDeviceUid,
 * which jumpToOtherPage needs. For alarm type 22 with type 11 it wakes the screen, lifts the
 * keyguard, vibrates and rings, and run() releases all of this ten seconds later.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationDetailPresenter extends BasePresenter<NotificationDetailContract.View> implements NotificationDetailContract.Presenter, Runnable {

    private final static String TAG = "NotificationDetailPresenter";
    private PushMessage mPushMessage; // 当前推送的消息
    // 推送消息对应的设备uid
    private String mMsgDeviceUid;

    /**
     * Alert resources. handleAlarmType creates them lazily, and release() nulls them, so each
     * later alert builds fresh objects.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;
    PowerManager.WakeLock mWakeLock;
    MediaPlayer mMediaPlayer;
    Vibrator mVibrator;
    /**
     * Device whose cloud service is being queried. It is set in jumpToOtherPage just before the
     * request, and both the getCloudstoreService result handler and goOther read it.
     */
    Device currentDevice;
    /**
     * True only while this presenter's cloud-service query is pending. OnPlatformEvent handles a
     * getCloudstoreService result only when this is set, and clears it first, so a repeated or
     * unrequested result is ignored.
     */
    public boolean isGetCloud = false;

    @Override
    public boolean checkUserIsOnline() {
        // Online here means only that the app holds a non-null userInfo; no server check is made.
        if (UlifeplusApp.app.userInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean checkDeviceIsExist(String deviceUid) {
        // Linear scan of the cached device list by uid. A null or empty list gives false.
        // deviceUid must be non-null, because equals is called on it.
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList)
                if (deviceUid.equals(device.deviceUid)) {
                    return true;
                }
        }
        return false;
    }


    @Override
    public void analyticData(int type,PushMessage pushMessage) {
        dbg.D(TAG, "analyticData >>> 111");
        // State is cleared first, so a uid confirmed for an earlier message can never be used for
        // this one. A null message only clears the state: the view is not updated and
        // handleAlarmType is not reached.
        mPushMessage = null;
        mMsgDeviceUid = null;

        if (null != pushMessage) {
            // The loading indicator stays up until checkDeviceIsExist(PushMessage) or an error
            // branch in OnPlatformEvent dismisses it.
            showLoading(false);
            mPushMessage = pushMessage;

            String alarmtypeText = ParseUtil.parsePushMessageAlarmType(mActivity, pushMessage.alarmType);
            // tsDisplay is epoch milliseconds, formatted in the device's default time zone.
            String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pushMessage.tsDisplay));
            Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
            // The name of the locally cached device wins over the name carried inside the message.
            String name = (null == device) ? pushMessage.name : device.deviceName;
            String devicename = String.format(mActivity.getString(R.string.come_from), name);

            mView.setDataToView(alarmtypeText, dateString, devicename);
            mView.setHumitureValue(pushMessage.humitureValue, pushMessage.alarmType);

            if (checkUserIsOnline()) {
                dbg.D(TAG, "analyticData >>> 222");
                boolean bExist = checkDeviceIsExist(pushMessage.uid);
                if (!bExist) {
                    // The device is not cached yet. The list is fetched, and its getDeviceList
                    // result calls checkDeviceIsExist(mPushMessage).
                    mPlatModule.getDeviceList();
                } else {
                    dbg.D(TAG, "analyticData >>> 333");
                    checkDeviceIsExist(pushMessage);
                }
            } else {
                // When transportProtocol is not 2, the BS address is fetched first, and its
                // successful result calls autoLogin. With protocol 2, login starts at once.
                if (ConfigManager.transportProtocol != 2) {
                    //bs获取地址
                    mPlatModule.appGetBSAddress();
                } else {
                    autoLogin();
                }
            }

            // Runs on every path, online or not, so an alert starts, or the leftovers of an
            // earlier one are released, without waiting for the network.
            handleAlarmType(type,pushMessage.alarmType);
        }
    }

    /**
     * 对 type 11 的 22 类报警唤醒屏幕、解锁、震动并播放铃声，10 秒后释放；其他情况直接释放。
     *
     * @param type
     * @param alarmType
     */
    private void handleAlarmType(int type,int alarmType) {
        // Drops any pending release from an earlier alert, so the ten-second window restarts from
        // this one. For example, alerts at 0 s and 4 s release at 14 s.
        mHandler.removeCallbacks(this);
        if (22 == alarmType && 11 == type) {
            // 播放提示音
            if (mWakeLock == null) {
                PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            }
            // WakeLocks are reference counted by default, so acquiring only when not held keeps
            // the single release() call in release() enough.
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
            if (mKeyguardLock == null) {
                KeyguardManager keyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
                mKeyguardLock = keyguardManager.newKeyguardLock("unLock");
            }
            // Called on every alert; release() re-enables the keyguard.
            mKeyguardLock.disableKeyguard();

            // Vibrate the mobile phone
            long[] pattern = {1000, 1000, 1000, 1000}; // 停止 开启 停止 开启
            // A repeat index of 0 loops the pattern indefinitely. Only the cancel() in release()
            // stops the vibration.
            if (null == mVibrator) {
                mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                // 第二个参数 是从pattern的哪个索引开始震动
                mVibrator.vibrate(pattern, 0);
            } else if (!mVibrator.hasVibrator()) {
                // 第二个参数 是从pattern的哪个索引开始震动
                mVibrator.vibrate(pattern, 0);
            }

            try {
                // The player is built once, on the default ringtone and the ring stream, and
                // looping, so it sounds until release() stops it.
                if (mMediaPlayer == null) {
                    Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(mActivity, alert);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    mMediaPlayer.setLooping(true);
                }

                // prepare and start run only when nothing is playing, so a repeated alert leaves a
                // ringtone that is already sounding alone.
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                // An audio failure is only logged. The wake lock and vibration stay on, and the
                // delayed release below is still posted, because it sits outside the try.
                e.printStackTrace();
            }
            mHandler.postDelayed(this, 10 * 1000);
        } else {
            release();
        }
    }

    /**
     * Each resource is freed in its own try, so one failure does not skip the others. Every field
     * is nulled either way, which makes a second call do nothing.
     */
    public void release() {
        if (null != mKeyguardLock) {
            try {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                mKeyguardLock = null;
            }
        }
        if (null != mWakeLock) {
            try {
                mWakeLock.release();
                mWakeLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                mWakeLock = null;
            }
        }
        if (null != mVibrator) {
            try {
                mVibrator.cancel();
                mVibrator = null;
            } catch (Exception e) {
                e.printStackTrace();
                mVibrator = null;
            }
        }

        try {
            if (mMediaPlayer != null) {
                // stop() only while playing, but release() always, so a prepared but idle player
                // is also freed.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer = null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the presenter, so
     * run() executes on that thread.
     */
    Handler mHandler = new Handler();

    @Override
    public void run() {
        // Called by mHandler ten seconds after an alert started.
        release();
        if (mActivity != null && !mActivity.isFinishing()) {// 防止退出时，空指针
        }
    }


    @Override
    public void jumpToOtherPage(boolean hasCustomization) {
        // Nothing happens unless verifyStoragePermissions reports the permission as granted.
        if (!PermissionUtil.verifyStoragePermissions(mActivity)) {
            return;
        }

        // mMsgDeviceUid stays empty until the device has been confirmed, so a tap before the
        // device list arrives only shows this toast.
        if (TextUtils.isEmpty(mMsgDeviceUid)) {
            showToast(mActivity.getString(R.string.this_device_is_not_detected) + mPushMessage.name);
        } else {
            Device device = DeviceManager.getInstance().findDeviceById(mMsgDeviceUid);

            // The device can leave the cache between confirmation and the tap.
            if (null == device) {
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), 0);
                return;
            }

            // Branches are tried in order: customization, VR types 3 and 4, alarm type 22, a
            // message younger than one minute, then cloud or card support, and finally live view.
            // Each opened page finishes this activity.
            long currentTimeMillis = System.currentTimeMillis();

            if (hasCustomization) {
                mView.gotoCustomizationPage(device);
                mActivity.finish();
            } else if (2 == device.deviceType) {

            } else if (3 == device.deviceType) {// VR设备
                // MainActivityCM is started first, so it sits beneath the VR player in the back
                // stack.
                mActivity.startActivity(new Intent(mActivity, MainActivityCM.class));
                VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                mActivity.finish();
            } else if (4 == device.deviceType) {
                mActivity.startActivity(new Intent(mActivity, MainActivityCM.class));
                VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                mActivity.finish();
            } else if (22 == mPushMessage.alarmType) {
                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                mActivity.finish();
            } else if (currentTimeMillis < mPushMessage.tsDisplay + 1 * 60 * 1000 && mPushMessage.tsDisplay != 0) {
                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                mActivity.finish();
            } else if (device.isSuportCloud || device.isSupportTF) {
                boolean bspCloudStorage = device.isSuportCloud;
                boolean bspcloudstore = device.isSuportCloud;
                boolean Supptf = device.isSupportTF;
                if (device.isSuportCloud) {
                    // cloudStatus -1 means not yet known, so the service is queried. 1 opens the
                    // timeline directly, and any other value falls back to card playback or live
                    // view. Timestamps are divided by 1000 to get seconds.
                    if (device.cloudStatus == -1) {
                        currentDevice = device;
                        // The result arrives asynchronously in OnPlatformEvent, which then opens a
                        // page and finishes. The screen stays open with loading shown until then.
                        getCloudstoreService(device.deviceUid);
                    } else if (device.cloudStatus == 1) {
                        CloudPlayTimeLineActivity.startActivity(mActivity, device.deviceUid, mPushMessage.tsDisplay / 1000);
                        mActivity.finish();
                    } else {
                        if (device.isSupportTF) {
                            CloudPlayActivityCM.startActivity(mActivity, device.deviceUid, 0, 2, 1, false, true, mPushMessage.tsDisplay / 1000);
                            mActivity.finish();

                        } else {
                            PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                            mActivity.finish();
                        }
                    }
                } else {
                    if (device.isSupportTF) {
                        CloudPlayActivityCM.startActivity(mActivity, device.deviceUid, 0, 2, 1, false, true, mPushMessage.tsDisplay / 1000);
                        mActivity.finish();
                    } else if (device.isSupportOldTF) {
                        BackPlayDatesActivityCM.start(mActivity, device.deviceUid);
                        mActivity.finish();
                    } else {
                        PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                        mActivity.finish();
                    }
                }
            } else {
                // 不支持tf卡，点击推送消息，直接跳转到实况界面。
                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                mActivity.finish();
            }

        }
    }

    public void getCloudstoreService(String uid) {
        showLoading();
        // The flag must be set before the request, or its result would be dropped by
        // OnPlatformEvent.
        isGetCloud = true;
        PlatModule.getModule().getCloudstoreService(uid);
    }

    /**
     * Runs once the device list is known. It marks the message read and persists that, records
     * mMsgDeviceUid and picks the thumbnail. If the uid is not in the list, the message is deleted
     * and a toast is shown instead.
     */
    private void checkDeviceIsExist(PushMessage pushMessage) {
        dbg.D(TAG, "checkDeviceIsExist >>> dismissLoading");
        dismissLoading();
        DataModule dataModule = DataModule.getModule();
        boolean bExist = checkDeviceIsExist(pushMessage.uid);
        if (bExist) {
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                if (dataModule != null) {
                    dataModule.updatePushMsg(pushMessage, false);
                }
            }
            mMsgDeviceUid = pushMessage.uid;
            Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
            if (device.deviceType == 2) {
                // Type 2 snapshots are stored under the uid plus "0"; types 3 and 4 under the bare
                // uid.
                String thumbnilPath = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid + "0");
                mView.setImageUrl(thumbnilPath);
            } else if (device.deviceType == 3 || device.deviceType == 4 || device.deviceType == 3) {
                String thumbnilPath = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid);
                mView.setImageUrl(thumbnilPath);
            } else if (pushMessage.url != null && (pushMessage.url.contains("aliyun") || pushMessage.url.contains("oss"))) {
                mView.setImage(Uri.parse(pushMessage.url),false,0);
            } else {
                File file = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mMsgDeviceUid));
                if (file.exists()){
                    mView.setImage(Uri.fromFile(file),true,file.lastModified());
                }
            }
        } else {
            if (dataModule != null) {// 对于不在当前app下的视屏消息，进行删除处理
                dataModule.deletePushMsg(pushMessage); // 删除推送消息
            }
            showToast(mActivity.getString(R.string.this_device_is_not_detected) + pushMessage.name);
        }
    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Results that arrive after the activity started finishing are ignored, so no dialog,
        // toast or navigation touches a closing screen.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            dbg.D(TAG, "appGetBSAddress, code=" + code);

            if (code == 0) { // 获取BS地址成功

                autoLogin();

            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                // Any failure in the chain ends on the login screen and closes this one.
                readyGoFinish(LoginActivityCM.class);
            }

        } else if (PlatResult.PlatCmd.login == cmd) {
            dbg.D(TAG, "login, code=" + code);
            if (code == 0) {// 登录成功

                // Login success continues the chain: the device-list result below confirms the
                // message's device.
                mPlatModule.getDeviceList();// 拉取设备列表(实现缓存设备列表功能)

                // 获取华为推送token
                if (ConfigManager.serverType == 102 && Utils.getPhoneDeviceType() == 10) {
                    String push_token_huawei = SharedPreferencesUtil.getString("PUSH_TOKEN_HUAWEI", null);

                    //华为推送token 不为空，单独向自己的服务器上传华为推送token
                    if (!TextUtils.isEmpty(push_token_huawei)) {
                        PlatModule.pushPlat = 2;//华为推送
                        PlatModule.pushToken = push_token_huawei;
                        mPlatModule.registPush(2, push_token_huawei);// 注册推送
                    }
                }

            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                readyGoFinish(LoginActivityCM.class);
            }

        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            dbg.D(TAG, "getDeviceList, code=" + code);
            if (code == 0) {// 获取设备列表成功
                List<DeviceEntity> deviceResultList = ((GetDeviceListResult) platResult).getDeviceEntityList();
                List<Device> list = Utils.parseDeviceEntity2Device(deviceResultList);
                // The fresh list is saved before mPushMessage, set by analyticData, is checked
                // against it.
                DeviceManager.getInstance().saveDevice(list);
                checkDeviceIsExist(mPushMessage);
            } else {
                dismissLoading();
                // When MainActivityCM is in the stack, the user stays here with no confirmed uid,
                // so a tap only shows the not-detected toast.
                if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class)) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                    readyGoFinish(LoginActivityCM.class);
                }
            }
        } else if (PlatResult.PlatCmd.getCloudstoreService == cmd && isGetCloud) {
            isGetCloud = false;
            if (code == 0) {
                GetCloudstoreServiceResult result = (GetCloudstoreServiceResult) platResult;
                List<CloudSetMenuInfo> setMenuInfo = result.getData();
                if (setMenuInfo == null || setMenuInfo.size() == 0) {
                    dismissLoading();
                    goOther();
                    return;
                }
                // One entry with status "1" or "2" is enough to choose cloud playback. Any other
                // status, an empty list or an error falls back to goOther.
                boolean isGoCloud = false;
                for (int i = 0; i < setMenuInfo.size(); i++) {
                    CloudSetMenuInfo info = setMenuInfo.get(i);
                    String status = info.getStatus();
                    if ("1".equals(status) || "2".equals(status)) {
                        //1：免费云存储服务
                        //2：付费（已开通）云存储服务
                        isGoCloud = true;
                        break;
                    }
                }
                dismissLoading();
                // The verdict is cached on the device, so the next tap skips the query. 1 opens
                // the timeline directly in jumpToOtherPage, and 0 takes the card or live branch.
                currentDevice.cloudStatus = isGoCloud ? 1 : 0;
                if (isGoCloud) {
                    long mPlayTime = mPushMessage.tsDisplay / 1000;//处理平台长整型为毫秒的，需要转换为秒
                    //设备类型6：全天录像时跳转时间轴，否则播放推送时间附近的录像
                    if (currentDevice.deviceType == 6) {
                        // Read per device under uid + "RECORD_ALL_DAY", defaulting to false.
                        // Example: with a push at second 1000, the bell player gets 995 to 1020.
                        boolean mRecordAll = SharedPreferencesUtil.getBoolean(currentDevice.deviceUid + "RECORD_ALL_DAY", false);
                        if (mRecordAll) {
                            CloudPlayTimeLineActivity.startActivity(mActivity, currentDevice.deviceUid, mPlayTime);
                        } else {
                            // 播放推送时间前5秒到后20秒的录像
                            long mStartPlayTime = mPlayTime - 5;
                            long mEndPlatTime = mPlayTime + 20;
                            BellPlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0, mStartPlayTime, mEndPlatTime, 0);
                        }
                    } else {
                        CloudPlayTimeLineActivity.startActivity(mActivity, currentDevice.deviceUid, mPlayTime);
                    }
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                } else {
                    goOther();
                }
            } else {
                dismissLoading();
                goOther();
            }
        }
    }

    /**
     * Fallback when no cloud service applies: card playback at the push time in seconds if a card
     * is supported, else live view. currentDevice must already be set.
     */
    private void goOther() {
        if (currentDevice.isSupportTF) {
            CloudPlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0, 2, 1, false, true, mPushMessage.tsDisplay / 1000);
        } else {
            PlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0);
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devEvent) {

    }


    @Override
    public void autoLogin() {
        // A missing logout flag defaults to true, so without saved credentials the user goes to
        // the login screen.
        String userName = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        String password = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
        String time = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
        String countryNo = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, "");
        boolean isLogout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);

        if (isLogout || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(time)) {
            readyGoFinish(LoginActivityCM.class);
        } else {
            // The saved time string must parse as a long, or parseLong throws. It yields the key
            // that decrypts the stored user name, while the password is passed as stored. The
            // login result continues in OnPlatformEvent.
            String key = Aes128.getKey(Long.parseLong(time));
            String account = Aes128.decrypt(userName, key);

            mPlatModule.login(account, password, countryNo, false);
        }

    }


}
