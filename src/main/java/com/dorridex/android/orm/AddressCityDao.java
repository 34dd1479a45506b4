/*
 * Connects AddressCity to tb_address_city for greenDAO's AbstractDao, which calls these hooks: the
 * bindValues overloads fill insert and update statements from the getters, readKey and the
 * readEntity overloads turn cursor columns back into objects, and updateKeyAfterInsert stores the
 * id of a new row. The column order is shared by Properties, createTable, the bind indexes and the
 * cursor offsets, so a change to one must be made in all of them.
 */
package com.dorridex.android.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tb_address_city". The rows ship in the prebuilt address database.
 */
public class AddressCityDao extends AbstractDao<AddressCity, Long> {

    public static final String TABLENAME = "tb_address_city";

    /**
     * Properties of entity AddressCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the offsets readEntity adds to its start column, and each bind index
         * is the ordinal plus one; only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property ParentCode = new Property(2, String.class, "parentCode", false, "PARENT_CODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public AddressCityDao(DaoConfig config) {
        super(config);
    }

    public AddressCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE throws if the table is already there; MigrationHelper
        // calls it that way only after renaming the old table aside.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's alias for the rowid, so an insert with no _id
        // bound gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_address_city\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"CODE\" TEXT," + // 1: code
                "\"PARENT_CODE\" TEXT," + // 2: parentCode
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_address_city\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressCity entity) {
        // Statements are reused and null fields are skipped rather than bound, so clearing first
        // makes each skipped field go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Same binding through greenDAO's DatabaseStatement wrapper; it has to stay identical to the
     * SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressCity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, not the 0 that getLong alone would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressCity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin, so one method serves plain queries and
        // joins: with offset 4, _id comes from column 4 and name from column 7.
        AddressCity entity = new AddressCity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressCity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddressCity entity, long rowId) {
        // Because _id aliases the rowid, the row id SQLite returns for the insert is the new key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressCity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddressCity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
