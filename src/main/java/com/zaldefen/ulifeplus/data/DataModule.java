/*
 * Gives one shared entry point for stored alarm push messages, kept in a per-user database.
 * getModule reads the saved user name, password, time and server type from shared preferences. It
 * decrypts the user name with a key derived from the time and opens a DBHelper and PushMsgDao for
 * a file named from the decrypted name and server type; if any value is missing it closes them.
 * Most operations run the DAO call on an io thread and deliver a DataResult to every registered
 * callback on the main thread through postResult. Callers must call getModule before each use so
 * the DAO matches the current user.
 */
package com.zaldefen.ulifeplus.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.db.DBHelper;
import com.zaldefen.ulifeplus.data.db.PushMsgDao;
import com.zaldefen.ulifeplus.data.db.entity.AddPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.data.db.entity.QueryByDevAlarmTimePushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.UpdatePushMsgResult;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 用户数据统一入口
 */
public class DataModule {
    /**
     * Bound to the main looper so that addPushMsgAns, which runs on the caller's thread, still
     * delivers its result on the main thread like the Rx-based operations.
     */
    private static Handler mHanlder = new Handler(Looper.getMainLooper());
    /**
     * The static fields are shared by every caller; getModule replaces the DAO and helper whenever
     * the derived database name changes.
     */
    private static DataModule mDataModule = null;
    private static PushMsgDao mPushMsgDao = null;
    private static DBHelper mDBHelper = null;
    /**
     * Name of the file the current DAO was opened on, compared in getModule to decide whether to
     * reopen; release leaves it set.
     */
    private static String db_name = null;

    /**
     * Instances come only from getModule, so the callbacks list lives in one object.
     */
    private DataModule() {
    }

    /**
     * Static synchronized, so it holds the class monitor, the same lock addPushMsg and
     * addPushMsgAns take for their check and insert; a database switch cannot fall between those
     * two steps. Other operations take no lock.
     */
    public static synchronized DataModule getModule() {
        dbg.D("DATA","getModule ---- :" + mDataModule);
        if (null == mDataModule) {
            mDataModule = new DataModule();
        }
        try {
            String userName = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, null);
            String passWord = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, null);
            String time = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, null);
            String serverType = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
            dbg.D("DATA_MODULE", userName + "::" + time + "::" + serverType);
            // All four values must be non-empty; a logged-out state leads to release, after which
            // DAO calls throw and async operations report -1.
            if (!TextUtils.isEmpty(serverType) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(time)) {
                // A time that does not parse as a long throws; the catch at the end only logs it,
                // leaving any previously opened DAO in place.
                long initKeyVal = Long.parseLong(time);
                String key = Aes128.getKey(initKeyVal);
                String decrypt = Aes128
                        .decrypt(userName, key);
                dbg.D("DATA_MODULE", decrypt);
                // For example a decrypted name u1 with server type 2 gives u1_2.db, so each user
                // and server pair gets its own file.
                String name = decrypt + "_" + serverType + ".db";
                // Reopens only when no DAO is open or the name differs; because a null DAO counts,
                // a module released earlier reopens even when the name is unchanged.
                if (!(null != mPushMsgDao && TextUtils.equals(name, db_name))) {
                    // Closes the old DAO and helper before the fields are overwritten, so the
                    // previous file is not left open.
                    release();
                    db_name = decrypt + "_" + serverType + ".db";
                    dbg.D("DATA", "DataModule ---- :" + db_name);
                    mDBHelper = DBHelper.getHelper(UlifeplusApp.app, db_name);
                    mPushMsgDao = PushMsgDao
                            .getDao(UlifeplusApp.app, db_name);
                }
            } else {
                release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDataModule;
    }

    /**
     * Closes the DAO before the helper; each close failure is only logged, and the field is nulled
     * either way so the next getModule opens fresh ones.
     */
    private static void release() {
        dbg.D("DATA","DataModule ---- release");
        if (null != mPushMsgDao) {
            try {
                mPushMsgDao.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPushMsgDao = null;
        }

        if (null != mDBHelper) {
            try {
                mDBHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDBHelper = null;
        }
    }

    /** 添加报警信息 **/
    public void addPushMsg(final PushMessage theme) {
        // The emitter body runs on an io thread through subscribeOn, and observeOn moves the
        // emitted result to the main thread, where the consumer hands it to postResult.
        Observable.create(new ObservableOnSubscribe<AddPushMsgResult>() {
            @Override
            public void subscribe(ObservableEmitter<AddPushMsgResult> e) throws Exception {
                // The result code is 0 on success and -1 when any exception occurred, including a
                // null DAO after release.
                int nResult = 0;
                try {
                    // The duplicate lookup and the insert happen under one class lock so two
                    // concurrent adds of the same message cannot both pass the check.
                    synchronized (DataModule.class) {
                        // A duplicate is any stored message found for the same uid and tsDisplay;
                        // if the lookup fails it returns null and the insert is still attempted.
                        List<PushMessage> pushMessages = queryByDeviceIdAndTime(theme.uid, theme.tsDisplay);
                        if (null != pushMessages && pushMessages.size() != 0) {
                            // On a duplicate the stream completes without onNext, so no callback
                            // is told anything.
                            e.onComplete();
                            return;
                        }
                        mPushMsgDao.add(theme);
                    }
                } catch (Exception ex) {
                    nResult = -1;
                    ex.printStackTrace();
                }
                // A failed insert still emits a result, with -1 and the message, so listeners
                // learn of the failure.
                e.onNext(new AddPushMsgResult(nResult, theme));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                // This null check is the only difference from the other consumers, which pass the
                // result on as is.
                if (null != dataResult)
                    postResult(dataResult);
            }
        });
    }

    /**
     * Runs on the caller's thread, with the check and insert under the class lock and with no try,
     * so a null DAO or a DAO failure reaches the caller. On a duplicate it returns the first stored match and posts
     * nothing.
     */
    public PushMessage addPushMsgAns(final PushMessage theme) {
        synchronized (DataModule.class) {
            List<PushMessage> pushMessages = queryByDeviceIdAndTime(theme.uid, theme.tsDisplay);
            if (null != pushMessages && pushMessages.size() != 0) {
                return pushMessages.get(0);
            }
            mPushMsgDao.add(theme);
        }
        // Posted after the lock is released, so callbacks never run while the class lock is held.
        mHanlder.post(new Runnable() {
            @Override
            public void run() {
                postResult(new AddPushMsgResult(0, theme));
            }
        });
        return theme;
    }

    /** 删除所有该设备的信息 **/
    public void deleteDevicePushMsg(final String deviceId) {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int nResult = 0;
                try {
                    // Removes the device's messages in one DAO call; the result carries only the
                    // command and code, not the deleted rows.
                    mPushMsgDao.delete(deviceId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    nResult = -1;
                }
                e.onNext(new DataResult(DataResult.DataCmd.deleteDevicePushMsg, nResult));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 删除指定报警消息 **/
    public void deletePushMsg(final PushMessage theme) {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int nResult = 0;
                try {
                    // Deletes the single given message; listeners get deletePushMsg with 0 or -1.
                    mPushMsgDao.delete(theme);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    nResult = -1;
                }
                e.onNext(new DataResult(DataResult.DataCmd.deletePushMsg, nResult));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 删除报警消息集合 **/
    public void deletePushMsgList(final List<PushMessage> pushMessages) {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int nResult = 0;
                try {
                    // The whole list goes to the DAO in one call; a failure reports -1 for the
                    // entire list.
                    mPushMsgDao.delete(pushMessages);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    nResult = -1;
                }
                e.onNext(new DataResult(DataResult.DataCmd.deletePushMsgList, nResult));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 更新信息 **/
    public void updatePushMsg(final PushMessage theme, final boolean isFromMessageCenterPage) {
        Observable.create(new ObservableOnSubscribe<UpdatePushMsgResult>() {
            @Override
            public void subscribe(ObservableEmitter<UpdatePushMsgResult> e) throws Exception {
                int nResult = 0;
                try {
                    // Writes the changed message back; the page flag is not used here and only
                    // travels into the result for listeners.
                    mPushMsgDao.update(theme);
                } catch (Exception ex) {
                    nResult = -1;
                    ex.printStackTrace();
                }
                e.onNext(new UpdatePushMsgResult(nResult, theme, isFromMessageCenterPage));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 查询该设备的所有信息 **/
    public void queryByDeviceId(final String deviceId) {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int nResult = 0;
                // Stays null when the query throws, so listeners receive -1 with a null list and
                // must check the code first.
                List<PushMessage> listData = null;
                try {
                    listData = mPushMsgDao.queryByDeviceId(deviceId);
                } catch (Exception ex) {
                    nResult = -1;
                    ex.printStackTrace();
                }
                e.onNext(new QueryForAllPushMsgResult(nResult, listData));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 查询所有信息 **/
    public void queryForAllPushMsg() {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int nResult = 0;
                List<PushMessage> listData = null;
                try {
                    // Reuses QueryForAllPushMsgResult, so listeners cannot tell this result from a
                    // per-device query by its type alone.
                    listData = mPushMsgDao.queryForAll();
                } catch (Exception ex) {
                    nResult = -1;
                    ex.printStackTrace();
                }
                e.onNext(new QueryForAllPushMsgResult(nResult, listData));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 按设备和时间查询信息，出错时返回 null **/
    public List<PushMessage> queryByDeviceIdAndTime(String deviceId, long startTime) {
        List<PushMessage> listData = null;
        try {
            // Any exception, including a null DAO, is logged and turns into a null return, the
            // same as an empty result for the duplicate check.
            listData = mPushMsgDao.queryByDeviceIdAndTime(deviceId, startTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listData;
    }

    /** 按设备、报警类型和时间查询消息 **/
    public void queryByDevAlarmTime(final String deviceId, final int alarmType, final long start, final long end) {
        Observable.create(new ObservableOnSubscribe<DataResult>() {
            @Override
            public void subscribe(ObservableEmitter<DataResult> e) throws Exception {
                int nResult = 0;
                List<PushMessage> listData = null;
                try {
                    // The device id, alarm type and time bounds go to the DAO unchanged; listeners
                    // get a QueryByDevAlarmTimePushMsgResult, distinct from the other query
                    // results.
                    listData = mPushMsgDao.queryByDevAlarmTime(deviceId, alarmType, start, end);
                } catch (Exception ex) {
                    nResult = -1;
                    ex.printStackTrace();
                }
                e.onNext(new QueryByDevAlarmTimePushMsgResult(nResult, listData));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(DataResult dataResult) throws Exception {
                postResult(dataResult);
            }
        });
    }

    /** 抛出数据回调 **/
    private void postResult(final DataResult devResult) {
        // Uses the instance lock shared with addCallback and removeCallback, not the class lock.
        // The lock is reentrant, so a callback may add or remove a callback from inside
        // onDataEvent; the loop walks a copy of the list, so such changes do not disturb it.
        synchronized (DataModule.this) {
            for (OnDataEventCallback eventcCallback : new ArrayList<OnDataEventCallback>(callbacks)) {
                dbg.D("DataModule", "postResult:" + eventcCallback);
                // Callbacks run while the instance lock is held, so an addCallback or
                // removeCallback from another thread waits until every callback has returned.
                eventcCallback.onDataEvent(devResult);
            }
        }
    }

    /** 添加回调 **/
    public synchronized void addCallback(OnDataEventCallback eventData) {
        // Membership uses equals, so registering the same callback twice leaves a single entry and
        // it is notified once per result.
        if (!callbacks.contains(eventData))
            callbacks.add(eventData);
    }

    /** 删除回调 **/
    public synchronized void removeCallback(OnDataEventCallback eventData) {
        // Removing a callback that was never added changes nothing.
        callbacks.remove(eventData);
    }

    /**
     * Lives on the singleton rather than in the static DAO state, so registered callbacks survive
     * release and database switches.
     */
    private List<OnDataEventCallback> callbacks = new ArrayList<OnDataEventCallback>();
}
