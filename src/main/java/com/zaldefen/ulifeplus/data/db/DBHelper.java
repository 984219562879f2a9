/*
 * Provides one shared OrmLite SQLite helper whose schema holds the PushMessage table, created on
 * first open and updated on upgrade to version 5.
 */
package com.zaldefen.ulifeplus.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ulife.zaldefen.com.loglib.dbg;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	private static final int DB_VERSION = 5;
	private static DBHelper instance;

	/**
	 * Only the first call's DB_NAME takes effect: after getHelper(ctx, "a"), getHelper(ctx, "b")
	 * still returns the helper for "a" until close clears the instance.
	 */
	public static DBHelper getHelper(Context context, String DB_NAME) {
		synchronized (DBHelper.class) {
			dbg.D("DATA", "DBHelper ---- :" + DB_NAME + "::" + instance);
			Context appContext = context.getApplicationContext();
			if (instance == null) {
				synchronized (DBHelper.class) {
					if (instance == null) {
						instance = new DBHelper(appContext, DB_NAME);
					}
				}
			}
			return instance;
		}
	}

	@Override
	public void close() {
		super.close();

		// Clearing the reference lets the next getHelper build a fresh helper.
		instance = null;
	}

	public DBHelper(Context context, String DB_NAME) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		try {
			dbg.D("DATA", "onCreate::DB_VERSION=" + DB_VERSION);
			TableUtils.createTable(connectionSource, PushMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any upgrade ending at version 5 runs the ADD table update for PushMessage whatever the old
	 * version; other target versions change nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		dbg.D("DATA", "onUpgrade::oldVersion=" + oldVersion + ",newVersion=" + newVersion);
		//升级
		if (newVersion == 5) {
			//将PushMessage的表结构更新为最新版
			DatabaseUtil.upgradeTable(db, connectionSource, PushMessage.class, DatabaseUtil.OPERATION_TYPE.ADD);
		}
	}
}
