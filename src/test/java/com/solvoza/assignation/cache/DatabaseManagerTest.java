package com.solvoza.assignation.cache;

import com.dorridex.android.orm.AddressCity;
import com.dorridex.android.orm.AddressProvince;
import com.solvoza.assignation.lookup.AddressDbCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * The session is cached statically for the process, so one test walks the shipped database:
     * copy, list, look up by code and follow ParentCode up the chain.
     */
    @Test
    public void copiedAddressDatabaseServesProvincesCitiesAndLookups() {
        new AddressDbCreator().createAddressDb();

        List<AddressProvince> provinces = DatabaseManager.AddressQuery.listProvinces();
        assertEquals(34, provinces.size());
        // The filters match a saved zero-based index against _id, so _id must be position + 1.
        for (int i = 0; i < provinces.size(); i++) {
            assertEquals(i + 1, provinces.get(i).get_id().intValue());
        }
        assertEquals("广东省", provinces.get(18).getName());

        List<AddressCity> cities = DatabaseManager.AddressQuery.listCities(provinces.get(18).getCode());
        assertEquals(21, cities.size());
        boolean guangzhou = false;
        for (AddressCity city : cities) {
            assertEquals("440000", city.getParentCode());
            guangzhou |= city.getCode().equals("440100") && city.getName().equals("广州市");
        }
        assertTrue(guangzhou);

        // The live place: county -> city -> province, as the profile shows it.
        String cityCode = DatabaseManager.AddressQuery.getCountryParentCode("440106");
        assertEquals("440100", cityCode);
        assertEquals("天河区", DatabaseManager.AddressQuery.findCountry("440106").getName());
        assertEquals("广东省", DatabaseManager.AddressQuery.findProvince(
                DatabaseManager.AddressQuery.getCityParentCode(cityCode)).getName());
        assertEquals("海淀区", DatabaseManager.AddressQuery.listCountries("110100").get(5).getName());

        // Unknown codes: null entity, empty parent code.
        assertNull(DatabaseManager.AddressQuery.findCity("999999"));
        assertEquals("", DatabaseManager.AddressQuery.getCityParentCode("999999"));
    }
}
