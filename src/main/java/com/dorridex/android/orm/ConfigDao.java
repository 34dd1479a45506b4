/*
 * Maps Config entities to rows of the tb_config SQLite table for greenDAO's AbstractDao, keyed by
 * a Long id. On writes the library calls bindValues to fill a statement and then
 * updateKeyAfterInsert to store the new row id. On reads it calls readKey and readEntity at a
 * cursor offset. All of these depend on one column order, given by the ordinals in Properties.
 */
package com.dorridex.android.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "tb_config".
 */
public class ConfigDao extends AbstractDao<Config, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so renaming the table
     * means changing those strings as well.
     */
    public static final String TABLENAME = "tb_config";

    /**
     * Properties of entity Config.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: the column is read at cursor offset plus this
         * ordinal and bound at index ordinal plus one. For example, Lat (6) is read at offset+6
         * and bound at 7. The true flag marks Id as the key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PushId = new Property(1, String.class, "pushId", false, "PUSH_ID");
        public final static Property Province = new Property(2, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property ProvinceId = new Property(4, int.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(5, int.class, "cityId", false, "CITY_ID");
        public final static Property Lat = new Property(6, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(7, double.class, "lon", false, "LON");
    }


    public ConfigDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ConfigDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "tb_config", so calling
        // it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which makes it SQLite's rowid alias: inserting a null id
        // lets SQLite assign one, and updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_config\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PUSH_ID\" TEXT," + // 1: pushId
                "\"PROVINCE\" TEXT," + // 2: province
                "\"CITY\" TEXT," + // 3: city
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 4: provinceId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 5: cityId
                "\"LAT\" REAL NOT NULL ," + // 6: lat
                "\"LON\" REAL NOT NULL );"); // 7: lon
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_config\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        // Clearing sets every parameter to NULL. A null field below is skipped rather than bound,
        // so it is written as NULL and not as a value left over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(2, pushId);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
        // Primitive fields have NOT NULL columns, so they are bound unconditionally.
        stmt.bindLong(5, entity.getProvinceId());
        stmt.bindLong(6, entity.getCityId());
        stmt.bindDouble(7, entity.getLat());
        stmt.bindDouble(8, entity.getLon());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // Mirrors the SQLiteStatement version for greenDAO's DatabaseStatement; change both
        // together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(2, pushId);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(3, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
        stmt.bindLong(5, entity.getProvinceId());
        stmt.bindLong(6, entity.getCityId());
        stmt.bindDouble(7, entity.getLat());
        stmt.bindDouble(8, entity.getLon());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset, and a NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Config readEntity(Cursor cursor, int offset) {
        // Only id and the text columns are checked for NULL; the four primitive columns are read
        // directly to match their NOT NULL schema.
        Config entity = new Config(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pushId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.getInt(offset + 4), // provinceId
            cursor.getInt(offset + 5), // cityId
            cursor.getDouble(offset + 6), // lat
            cursor.getDouble(offset + 7) // lon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPushId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvinceId(cursor.getInt(offset + 4));
        entity.setCityId(cursor.getInt(offset + 5));
        entity.setLat(cursor.getDouble(offset + 6));
        entity.setLon(cursor.getDouble(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Config entity, long rowId) {
        // An entity inserted with a null id holds its SQLite-assigned key after this.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Config entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Config entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
