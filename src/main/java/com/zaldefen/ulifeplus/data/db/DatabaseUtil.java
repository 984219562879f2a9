package com.zaldefen.ulifeplus.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Brings an existing table to the columns its entity class declares now, keeping the rows: the old
 * table is renamed, the new one is created from the class, the columns both have are copied over,
 * and the old table is dropped, all in one transaction.
 */
public class DatabaseUtil {

	/** what changed in the entity class: columns were added or removed */
	public enum OPERATION_TYPE {
		ADD,
		DELETE
	}

	private static final String TEMP_SUFFIX = "_temp";

	public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
			OPERATION_TYPE type) {
		String tableName;
		try {
			tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), clazz);
		} catch (Exception e) {
			tableName = clazz.getSimpleName();
		}
		dbg.D("DATA", "upgradeTable::" + tableName + "," + type);
		db.beginTransaction();
		try {
			List<String> oldColumns = getColumnNames(db, tableName);
			if (oldColumns.isEmpty()) {
				// No table yet: just create it.
				TableUtils.createTableIfNotExists(connectionSource, clazz);
				db.setTransactionSuccessful();
				return;
			}
			String tempName = tableName + TEMP_SUFFIX;
			db.execSQL("DROP TABLE IF EXISTS " + quote(tempName));
			db.execSQL("ALTER TABLE " + quote(tableName) + " RENAME TO " + quote(tempName));
			TableUtils.createTable(connectionSource, clazz);
			List<String> newColumns = getColumnNames(db, tableName);
			List<String> common = new ArrayList<String>();
			for (String column : newColumns) {
				if (oldColumns.contains(column)) {
					common.add(quote(column));
				}
			}
			if (!common.isEmpty()) {
				String columns = TextUtils.join(",", common);
				db.execSQL("INSERT INTO " + quote(tableName) + " (" + columns + ") SELECT " + columns + " FROM "
						+ quote(tempName));
			}
			db.execSQL("DROP TABLE " + quote(tempName));
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			dbg.D("DATA", "upgradeTable::error=" + e.getMessage());
			e.printStackTrace();
		} catch (android.database.SQLException e) {
			dbg.D("DATA", "upgradeTable::error=" + e.getMessage());
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** The columns of a table, empty when it does not exist. */
	private static List<String> getColumnNames(SQLiteDatabase db, String tableName) {
		List<String> columns = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				columns.add(cursor.getString(nameIndex));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return columns;
	}

	/** Quotes a table or column name taken from the entity class (identifiers cannot be bound). */
	private static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}
}
