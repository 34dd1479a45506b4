package com.dorridex.android.orm;

import java.util.Map;

import org.greenrobot.greendao.c.d;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.d.a_2;

public class DaoSession extends c_2 {

    private final a_2 addressCityDaoConfig;
    private final a_2 addressCountryDaoConfig;
    private final a_2 addressProvinceDaoConfig;
    private final a_2 configDaoConfig;

    private final AddressCityDao addressCityDao;
    private final AddressCountryDao addressCountryDao;
    private final AddressProvinceDao addressProvinceDao;
    private final ConfigDao configDao;

    public DaoSession(org.greenrobot.greendao.b.a_2 db, d type,
                      Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2>
                              daoConfigMap) {
        super(db);

        // A DAO class absent from daoConfigMap makes get return null, and this line then throws
        // NullPointerException.
        addressCityDaoConfig = daoConfigMap.get(AddressCityDao.class).a();
        addressCityDaoConfig.a(type);

        addressCountryDaoConfig = daoConfigMap.get(AddressCountryDao.class).a();
        addressCountryDaoConfig.a(type);

        addressProvinceDaoConfig = daoConfigMap.get(AddressProvinceDao.class).a();
        addressProvinceDaoConfig.a(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).a();
        configDaoConfig.a(type);

        // The DAOs are built only after every config has received the session type.
        addressCityDao = new AddressCityDao(addressCityDaoConfig, this);
        addressCountryDao = new AddressCountryDao(addressCountryDaoConfig, this);
        addressProvinceDao = new AddressProvinceDao(addressProvinceDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);

        // Maps each entity class to its DAO for the session.
        registerDao(AddressCity.class, addressCityDao);
        registerDao(AddressCountry.class, addressCountryDao);
        registerDao(AddressProvince.class, addressProvinceDao);
        registerDao(Config.class, configDao);
    }

    /**
     * Covers all four DAO configs; a DAO added to the session must be added here too.
     */
    public void clear() {
        addressCityDaoConfig.c();
        addressCountryDaoConfig.c();
        addressProvinceDaoConfig.c();
        configDaoConfig.c();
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
