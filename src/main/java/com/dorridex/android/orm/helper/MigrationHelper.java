/*
 * Rebuilds each given DAO's table, in argument order: an existing table is renamed to its name
 * plus _temp, the DAO's static createTable makes the current schema, the shared columns are copied
 * back and the temp table is dropped. tableExists and columns read SQLite's catalog to decide
 * whether a copy happens and which columns it takes.
 */
package com.dorridex.android.orm.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings DAO tables to the current schema without losing rows: each table is renamed aside,
 * recreated by its DAO, and refilled from the columns the old and new tables share.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_temp";
            boolean existed = tableExists(db, table);
            if (existed) {
                // A _temp table left by a run that stopped midway would block the rename, so it is
                // dropped first, rows and all.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // ifNotExists is false because the name is free here: the old table was renamed or
                // never existed. If the call throws, the old rows stay in the _temp table.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                throw new IllegalStateException("createTable failed for " + table, e);
            }
            if (existed) {
                List<String> oldColumns = columns(db, temp);
                StringBuilder into = new StringBuilder();
                StringBuilder select = new StringBuilder();
                // Example: new columns _id, CODE, NAME and an int COUNT against an old table with
                // _id and NAME gives INSERT (_id, NAME, COUNT) SELECT _id, NAME, 0; CODE, a
                // String, is left NULL, and old columns the DAO lacks are dropped. Names match
                // case-sensitively.
                for (Property property : config.properties) {
                    String column = "\"" + property.columnName + "\"";
                    // A primitive property is a NOT NULL column: one the old table lacks starts at 0.
                    String value = oldColumns.contains(property.columnName) ? column
                            : property.type.isPrimitive() ? "0" : null;
                    if (value != null) {
                        if (into.length() > 0) {
                            into.append(',');
                            select.append(',');
                        }
                        into.append(column);
                        select.append(value);
                    }
                }
                // With no column in common, an INSERT with empty lists would be invalid SQL, so
                // nothing is copied and the old rows go with the temp table.
                if (into.length() > 0) {
                    db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select
                            + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        // COUNT(*) without GROUP BY yields one row, zero when no table has that name.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> result = new ArrayList<>();
        // table_info gives one row per column, with its name in the name column; a missing table
        // gives an empty list.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                result.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
