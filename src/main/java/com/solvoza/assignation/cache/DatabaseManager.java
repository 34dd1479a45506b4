/*
 * Opens a greenDAO database once and hands out one shared DaoSession. The nested AddressQuery uses
 * that session to read province, city and country rows, which are linked by code and parent code.
 * getSession lazily calls getMaster, which opens the database through openMaster on first use and
 * caches the DaoMaster. Because of that cache, the first database name requested stays in use for
 * the rest of the process. The single-row lookups catch exceptions, log them and return null or an
 * empty string.
 */
package com.solvoza.assignation.cache;

import com.orhanobut.logger.Logger;
import android.database.sqlite.SQLiteDatabase;

import com.dorridex.android.orm.AddressCity;
import com.dorridex.android.orm.AddressCityDao;
import com.dorridex.android.orm.AddressCountry;
import com.dorridex.android.orm.AddressCountryDao;
import com.dorridex.android.orm.AddressProvince;
import com.dorridex.android.orm.AddressProvinceDao;
import com.dorridex.android.orm.ConfigDao;
import com.dorridex.android.orm.DaoMaster;
import com.dorridex.android.orm.DaoSession;
import com.dorridex.android.orm.helper.MigrationHelper;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.common.message.MessageDetail;

import org.greenrobot.greendao.database.Database;

import java.util.List;

public class DatabaseManager {
    /**
     * Cached after the first open; later getMaster calls return it whatever name they pass.
     */
    private static DaoMaster masterDb;
    private static DaoSession session;

    private static DaoMaster openMaster(final String dbName) {

        // The base DevOpenHelper upgrade runs first. MigrationHelper is then applied to the
        // ConfigDao table, but only for the database named in the check; other databases get the
        // base behaviour alone.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(SingleAssignationApplication.getInstance(), dbName) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                super.onUpgrade(db, oldVersion, newVersion);
                if (dbName.equals("db_single_assignation.db")) {
                    MigrationHelper.migrate(db, ConfigDao.class);
                }
            }
        };
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed, so any
        // upgrade work happens here on the calling thread.
        Database database = helper.getWritableDb();
        return new DaoMaster(database);
    }

    public static DaoSession getSession() {
        // Created once from the address database and then reused; every AddressQuery method goes
        // through this session.
        if (session == null) {
            session = getMaster("address.db").newSession();
        }
        return session;
    }

    public static class AddressQuery {
        public static List<AddressProvince> listProvinces() {
            AddressProvinceDao dao = getSession().getAddressProvinceDao();
            return dao.loadAll();
        }

        /**
         * Returns the cities whose ParentCode equals the given code; a code that matches nothing
         * gives an empty list rather than an error.
         */
        public static List<AddressCity> listCities(String parentCode) {
            AddressCityDao dao = getSession().getAddressCityDao();
            return dao.queryBuilder()
                    .where(AddressCityDao.Properties.ParentCode.eq(parentCode))
                    .list();
        }

        public static List<AddressCountry> listCountries(String parentCode) {
            AddressCountryDao dao = getSession().getAddressCountryDao();
            return dao.queryBuilder()
                    .where(AddressCountryDao.Properties.ParentCode.eq(parentCode))
                    .list();
        }

        public static AddressProvince findProvince(String code) {
            try {
                AddressProvinceDao dao = getSession().getAddressProvinceDao();
                // unique() returns null when no row matches and throws when more than one does.
                // The throw is caught and logged, so both cases end in null.
                return dao.queryBuilder()
                        .where(AddressProvinceDao.Properties.Code.eq(code))
                        .unique();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return null;
        }

        public static String getCityParentCode(String code) {
            String parentCode = "";
            try {
                AddressCityDao dao = getSession().getAddressCityDao();
                AddressCity city = dao.queryBuilder()
                        .where(AddressCityDao.Properties.Code.eq(code))
                        .unique();
                // If no city has this code, unique() returns null and getParentCode throws. The
                // catch then leaves the empty-string default, so a missing city looks the same as
                // an empty parent code.
                parentCode = city.getParentCode();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return parentCode;
        }

        public static AddressCity findCity(String code) {
            try {
                AddressCityDao dao = getSession().getAddressCityDao();
                return dao.queryBuilder()
                        .where(AddressCityDao.Properties.Code.eq(code))
                        .unique();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return null;
        }

        public static AddressCountry findCountry(String code) {
            try {
                AddressCountryDao dao = getSession().getAddressCountryDao();
                return dao.queryBuilder()
                        .where(AddressCountryDao.Properties.Code.eq(code))
                        .unique();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return null;
        }

        public static String getCountryParentCode(String code) {
            String parentCode = "";
            try {
                AddressCountryDao dao = getSession().getAddressCountryDao();
                AddressCountry country = dao.queryBuilder()
                        .where(AddressCountryDao.Properties.Code.eq(code))
                        .unique();
                // Same fallback as getCityParentCode: a missing country row ends in an empty
                // string.
                parentCode = country.getParentCode();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return parentCode;
        }
    }

    private static DaoMaster getMaster(String dbName) {
        // A null name returns null without opening anything. Otherwise the name only matters on
        // the first call: after getMaster("address.db"), a call to getMaster("x.db") still returns
        // the address master.
        if (dbName == null) return null;
        if (masterDb == null) {
            masterDb = openMaster(dbName);
        }
        return masterDb;
    }

    public static class MessageSink {
        public static void onMessage(MessageDetail messageDetail) {
        }


    }
}
