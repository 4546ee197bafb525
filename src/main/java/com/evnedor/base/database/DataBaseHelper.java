/*
 * OrmLite helper for one SQLite file. onCreate makes nothing; instead getMode creates each model's
 * table the first time this helper is asked for it and records the class in created. onUpgrade
 * drops every app table and empties created, so the next getMode call for each model rebuilds its
 * table with the current structure, and the old rows are lost.
 */
package com.evnedor.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables are made on first use: getMode creates the model's table when it is missing.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    // 本地数据库版本号
    public static int VERSION = 1;
    private static final String DATABASE_NAME = "evnedor.db";
    /**
     * The set belongs to this helper instance, so another instance checks again;
     * createTableIfNotExists leaves an existing table alone.
     */
    private final Set<Class<?>> created = new HashSet<Class<?>>();

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    // 版本变化时清空旧表，使用时按新的结构重建
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        List<String> tables = new ArrayList<String>();
        // The NOT LIKE filters leave out the tables whose names start with android or sqlite, such
        // as android_metadata.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name NOT LIKE ?",
                new String[]{"table", "android%", "sqlite%"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : tables) {
            database.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
        created.clear();
    }

    /**
     * The method is synchronized, so two threads cannot both run the check-create-record step for
     * the same class.
     */
    public synchronized <T> RuntimeExceptionDao<T, String> getMode(Class<T> clazz) {
        if (!created.contains(clazz)) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            } catch (SQLException e) {
                // The SQLException is wrapped so that callers only meet unchecked errors, like
                // those of the returned RuntimeExceptionDao.
                throw new RuntimeException(e);
            }
            created.add(clazz);
        }
        return getRuntimeExceptionDao(clazz);
    }
}
