/*
 * Checks that AppConfigs keeps a Config across save and read, including the LoginResponse stored
 * inside it. The first test reads the config before writing anything, so it relies on each
 * Robolectric test starting with empty app storage. The second test uses saveLoginResponse on top
 * of an earlier saveConfig.
 */
package com.solvoza.assignation.cache;

import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigsTest {

    /**
     * Builds a login with a fixed password, so the tests can check that fields of the nested
     * object, not only its id, come back after a save.
     */
    private static LoginResponse login(String id, String token) {
        LoginResponse response = new LoginResponse();
        response.setId(id);
        response.setPassword("secret");
        response.setToken(token);
        return response;
    }

    @Test
    public void savedConfigComesBackWithItsLoginResponse() {
        // A config that was never saved reports first usage and no login, and its token reads as
        // an empty string rather than null.
        Config fresh = AppConfigs.getConfig();
        assertTrue(fresh.isFirstUsage());
        assertNull(fresh.getLoginResponse());
        assertEquals("", AppConfigs.getToken());

        // Read, change, then save: saveConfig stores the whole object, so the fields not set here
        // keep what getConfig returned.
        Config config = AppConfigs.getConfig();
        config.setDeviceId("device-1");
        config.setLat(31.2);
        config.setLon(121.5);
        config.setLoginResponse(login("10001", "token-a"));
        AppConfigs.saveConfig(config);

        Config stored = AppConfigs.getConfig();
        assertEquals("device-1", stored.getDeviceId());
        // A delta of 0 demands the exact double back, so 121.5 must survive storage unrounded.
        assertEquals(121.5, stored.getLon(), 0);
        assertEquals("10001", stored.getLoginResponse().getId());
        assertEquals("secret", stored.getLoginResponse().getPassword());
        // The token was only set on the nested login response, so getToken has to find it inside
        // the saved config.
        assertEquals("token-a", AppConfigs.getToken());
    }

    @Test
    public void saveLoginResponseEndsFirstUsageAndKeepsTheRest() {
        Config config = AppConfigs.getConfig();
        config.setProvince("Zhejiang");
        AppConfigs.saveConfig(config);

        // Saving a login on its own must clear first usage and leave the province saved just
        // before untouched.
        AppConfigs.saveLoginResponse(login("10002", "token-b"));

        Config stored = AppConfigs.getConfig();
        assertFalse(stored.isFirstUsage());
        assertEquals("Zhejiang", stored.getProvince());
        assertEquals("10002", AppConfigs.getLoginResponse().getId());
    }
}
