/*
 * Defines a schema of four DAO types and opens a database with it. createAllTables and
 * dropAllTables call each DAO's static createTable or dropTable. OpenHelper creates the tables for
 * a new database, and DevOpenHelper rebuilds them on a version change. A DaoMaster registers the
 * four DAO classes, and newSession passes their configs to each DaoSession.
 */
package com.dorridex.android.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper as the database version; raising it sends an existing database
     * through onUpgrade, which with DevOpenHelper deletes all stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Calls {@link #createAllTables(org.greenrobot.greendao.database.Database, boolean)} in {@link OpenHelper#onCreate(org.greenrobot.greendao.database.Database)}
     * */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AddressCityDao.createTable(db, ifNotExists);
        AddressCountryDao.createTable(db, ifNotExists);
        AddressProvinceDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
    }
    
    /** Calls {@link #dropAllTables(org.greenrobot.greendao.database.Database, boolean)} in {@link DevOpenHelper#onUpgrade(org.greenrobot.greendao.database.Database, int, int)}. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AddressCityDao.dropTable(db, ifExists);
        AddressCountryDao.dropTable(db, ifExists);
        AddressProvinceDao.dropTable(db, ifExists);
        ConfigDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses plain CREATE TABLE because onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a table absent from the old schema from stopping the upgrade;
            // onCreate then builds the current tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * DaoSession looks up the config of each of these four classes, so each must be registered
     * here.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressCityDao.class);
        registerDaoClass(AddressCountryDao.class);
        registerDaoClass(AddressProvinceDao.class);
        registerDaoClass(ConfigDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that, within one session, loading the same key again returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 快速创建DAO的方法
     */
    public static DaoSession newDevSession(Context context, String daoPath) {
        // Each call builds a new helper, DaoMaster and session, and a schema version change wipes
        // the stored data.
        DaoMaster.DevOpenHelper devOpenHelper = new DevOpenHelper(context, daoPath);
        org.greenrobot.greendao.database.Database db = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
