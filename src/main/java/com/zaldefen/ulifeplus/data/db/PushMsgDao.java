/*
 * Wraps an OrmLite DAO for PushMessage rows stored through the shared DBHelper, offering insert,
 * update, deletes by id, by uid or in batches, and queries filtered by uid, alarm type and display
 * time. A single instance is kept: getDao creates it on first use and close drops it, so the next
 * getDao builds a new one. Every data method catches SQLException and logs it, so failed writes
 * report nothing to the caller and failed queries return null instead of a list.
 */
package com.zaldefen.ulifeplus.data.db;

import android.content.Context;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class PushMsgDao {

    /**
     * Used only in log messages.
     */
    private String dbName = "";
    private Dao<PushMessage, Integer> dao;
    private DBHelper dbHelper;
    private static PushMsgDao instance;

    /**
     * If the helper or DAO lookup throws, the error is printed and dao stays null.
     */
    private PushMsgDao(Context context, String DB_NAME) {
        try {
            this.dbName = DB_NAME;
            dbHelper = DBHelper.getHelper(context, DB_NAME);
            dao = dbHelper.getDao(PushMessage.class);
            dbg.D("PushMsgDao", "PushMsgDao ---- :" + DB_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * DB_NAME matters only on the first call; later calls return the existing instance whatever
     * name is passed.
     */
    public static synchronized PushMsgDao getDao(Context context, String DB_NAME) {
        dbg.D("PushMsgDao", "getDao ---- :" + instance);
        if (instance == null) {
            instance = new PushMsgDao(context, DB_NAME);
        }
        return instance;
    }

    /**
     * Only the DAO's object cache and the static reference are cleared; the DBHelper is not closed
     * here.
     */
    public void close() {
        if (instance != null) {
            if (dao != null) {
                dao.clearObjectCache();
            }
            instance = null;
        }
    }

    /**
     * Also catches any other exception, so a failed insert never reaches the caller.
     */
    public void add(PushMessage theme) {
        try {
            dao.create(theme);
            dbg.D("PushMsgDao", "--add--:" + dbName + ";" + theme);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--add--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }catch (Exception e){
            dbg.D("PushMsgDao", "--add--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose uid column equals the argument, not just one.
     */
    public void delete(String uid) {
        try {
            DeleteBuilder<PushMessage, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid);
            deleteBuilder.delete();
            dbg.D("PushMsgDao", "--delete--:" + dbName + ";" + uid);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--delete--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void delete(PushMessage theme) {
        try {
            // Deletes by primary key, so only the id of the given message matters.
            dao.deleteById(theme.id);
            dbg.D("PushMsgDao", "--delete--:" + dbName + ";" + theme);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--delete--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void delete(List<PushMessage> pushMessages) {
        // The batches are not wrapped in a transaction, so if one fails the earlier batches stay
        // deleted.
        try {
            // delete in batches of ids
            int executerTimes = 900;
            int mCount = 0;
            List<Integer> ids = new ArrayList<>();
            Iterator<PushMessage> iterator = pushMessages.iterator();
            while (iterator.hasNext()) {
                PushMessage pushMessage = iterator.next();
                ids.add(pushMessage.id);
                mCount++;
                // Each deleteIds call gets at most 900 ids: 2000 messages give calls of 900 and
                // 900 here, then 200 after the loop.
                if (mCount >= executerTimes) {
                    dao.deleteIds(ids);
                    ids = new ArrayList<>();
                    mCount = 0;
                }
            }
            // Skips the final call when the list was empty or its size was a multiple of 900.
            if (!ids.isEmpty()) {
                dao.deleteIds(ids);
            }
            dbg.D("PushMsgDao", "--delete--:" + dbName + ";" + pushMessages);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--delete--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void update(PushMessage theme) {
        try {
            // Writes all fields of the row matching the message's id.
            dao.update(theme);
            dbg.D("PushMsgDao", "--update--:" + dbName + ";" + theme);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--update--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns every message stored for the given uid, with no ordering applied.
     */
    public List<PushMessage> queryByDeviceId(String uid) {
        List<PushMessage> pushMessageList = null;
        try {
            pushMessageList = dao.queryBuilder().where().eq("uid", uid).query();
            dbg.D("PushMsgDao", "--queryForAll--:" + dbName + ";" + pushMessageList);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--queryForAll--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
        return pushMessageList;
    }

    public List<PushMessage> queryByDeviceIdAndTime(String uid, long tsDisplay) {
        List<PushMessage> pushMessageList = null;
        try {
            // Both conditions must hold, and tsDisplay must match exactly.
            pushMessageList = dao.queryBuilder().where().eq("uid", uid).and().eq("tsDisplay", tsDisplay).query();
            dbg.D("PushMsgDao", "--queryByDeviceIdAndTime--:" + dbName+"deviceId:"+uid+",time:"+tsDisplay + ";" + pushMessageList);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--queryByDeviceIdAndTime--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
        return pushMessageList;
    }

    /**
     * Empty uid and alarmType -1 each drop that filter, while both time bounds always apply and
     * are inclusive. Example: uid "", alarmType 3, start 100, tsDisplay 200 selects alarm-type-3
     * messages of any uid with 100 <= tsDisplay <= 200.
     */
    public List<PushMessage> queryByDevAlarmTime(String uid, int alarmType, long start, long tsDisplay) {
        List<PushMessage> pushMessageList = null;
        try {
            Where<PushMessage, Integer> where = dao.queryBuilder().where();
            if (!TextUtils.isEmpty(uid)) {
                where.eq("uid", uid).and();
            }
            // Each optional clause ends with and() so the next clause is joined to it.
            if (alarmType != -1) {
                where.eq("alarmType", alarmType).and();
            }
            where.ge("tsDisplay", new SelectArg(SqlType.LONG, start)).and();
            where.le("tsDisplay", tsDisplay);
            pushMessageList = where.query();
            dbg.D("PushMsgDao", "--queryByTimeRange--:" + dbName+",end:"+tsDisplay + ";" + pushMessageList);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--queryByDeviceIdAndTime--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
        return pushMessageList;
    }

    /**
     * Same optional filters with only an upper time bound, returning one page of rows.
     */
    public List<PushMessage> queryByDevAlarmTimePage(String uid, int alarmType, long tsDisplay, int startIndex, int pageSize) {
        List<PushMessage> pushMessageList = null;
        try {
            QueryBuilder<PushMessage, Integer> queryBuilder = dao.queryBuilder();
            Where<PushMessage, Integer> where = queryBuilder.where();
            if (!TextUtils.isEmpty(uid)) {
                where.eq("uid", uid).and();
            }
            if (alarmType != -1) {
                where.eq("alarmType", alarmType).and();
            }
            where.le("tsDisplay", tsDisplay);
            // startIndex is a row offset, not a page number: startIndex 20 and pageSize 10 return
            // the 21st to 30th matching rows. No ordering is set, so the order in which rows fall
            // onto pages is left to the database.
            queryBuilder.offset((long) startIndex).limit((long) pageSize);
            pushMessageList = queryBuilder.query();
            dbg.D("PushMsgDao", "--queryByTimeRange--:" + dbName+",end:"+tsDisplay + ";" + pushMessageList);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--queryByDeviceIdAndTime--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
        return pushMessageList;
    }

    public List<PushMessage> queryForAll() {
        List<PushMessage> pushMessageList = null;
        try {
            // Loads the whole table, and the log line prints every row.
            pushMessageList = dao.queryForAll();
            dbg.D("PushMsgDao", "--queryForAll--:" + dbName + ";" + pushMessageList);
        } catch (SQLException e) {
            dbg.D("PushMsgDao", "--queryForAll--:error=" + dbName + ";" + e.getMessage());
            e.printStackTrace();
        }
        return pushMessageList;
    }
}
