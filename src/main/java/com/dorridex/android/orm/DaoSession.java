/*
 * Holds one DAO per entity type for one session over a shared database. The constructor clones
 * each config registered by DaoMaster so that this session has its own identity scope. It then
 * builds the four DAOs on those clones and registers each one under its entity class. The getters
 * return these same instances for the life of the session, and clear empties all four caches.
 */
package com.dorridex.android.orm;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressCityDaoConfig;
    private final DaoConfig addressCountryDaoConfig;
    private final DaoConfig addressProvinceDaoConfig;
    private final DaoConfig configDaoConfig;

    private final AddressCityDao addressCityDao;
    private final AddressCountryDao addressCountryDao;
    private final AddressProvinceDao addressProvinceDao;
    private final ConfigDao configDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // map. A class missing from the map would make get return null, and the call would fail
        // here.
        addressCityDaoConfig = daoConfigMap.get(AddressCityDao.class).clone();
        addressCityDaoConfig.initIdentityScope(type);

        addressCountryDaoConfig = daoConfigMap.get(AddressCountryDao.class).clone();
        addressCountryDaoConfig.initIdentityScope(type);

        addressProvinceDaoConfig = daoConfigMap.get(AddressProvinceDao.class).clone();
        addressProvinceDaoConfig.initIdentityScope(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        addressCityDao = new AddressCityDao(addressCityDaoConfig, this);
        addressCountryDao = new AddressCountryDao(addressCountryDaoConfig, this);
        addressProvinceDao = new AddressProvinceDao(addressProvinceDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO.
        registerDao(AddressCity.class, addressCityDao);
        registerDao(AddressCountry.class, addressCountryDao);
        registerDao(AddressProvince.class, addressProvinceDao);
        registerDao(Config.class, configDao);
    }

    public void clear() {
        // Cached entities are dropped, so later loads build new objects from the database.
        addressCityDaoConfig.clearIdentityScope();
        addressCountryDaoConfig.clearIdentityScope();
        addressProvinceDaoConfig.clearIdentityScope();
        configDaoConfig.clearIdentityScope();
    }

    public AddressCityDao getAddressCityDao() {
        return addressCityDao;
    }

    public AddressCountryDao getAddressCountryDao() {
        return addressCountryDao;
    }

    public AddressProvinceDao getAddressProvinceDao() {
        return addressProvinceDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

}
