/*
 * Persists the app-wide Config, SearchConfig and FriendConditionHistoryConfig through AppPrefs,
 * passing the application instance as the context on every call. The three config getters return a
 * fresh object when nothing is stored, so callers never get null from them. The login response and
 * audio path are changed by reading the whole Config, setting one field and writing the whole
 * Config back.
 */
package com.solvoza.assignation.cache;

import com.orhanobut.logger.Logger;
import android.support.annotation.NonNull;

import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.common.FriendConditionHistoryConfig;
import com.solvoza.assignation.sdk.bean.common.SearchConfig;
import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.util.AppPrefs;

public class AppConfigs {
    @NonNull
    public static Config getConfig() {
        // A null result means no Config has been saved yet; the default returned here is not
        // stored until a save call writes it.
        Config config = AppPrefs.getConfig(SingleAssignationApplication.getInstance());
        if (config == null) return new Config();
        return config;
    }

    public static void saveConfig(Config config) {
        AppPrefs.saveConfig(SingleAssignationApplication.getInstance(), config);
    }

    public static void saveFriendConditionHistoryConfig(FriendConditionHistoryConfig config) {
        AppPrefs.saveFriendConditionHistoryConfig(SingleAssignationApplication.getInstance(), config);
    }

    public static void saveSearchConfig(SearchConfig config) {
        AppPrefs.saveSearchConfig(SingleAssignationApplication.getInstance(), config);
    }

    public static void saveLoginResponse(LoginResponse loginResponse) {
        // Starting from the stored Config keeps its other fields. On first login, getConfig
        // supplies a blank Config, and this save then stores it with firstUsage cleared.
        Config config = getConfig();
        config.setFirstUsage(false);
        config.setLoginResponse(loginResponse);
        AppPrefs.saveConfig(SingleAssignationApplication.getInstance(), config);
    }

    public static void saveLocalAudioPath(String localAudioPath) {
        // Any exception from reading or saving is logged and dropped, so the stored path may stay
        // unchanged without the caller knowing.
        try {
            Config config = getConfig();
            config.setLocalAudioPath(localAudioPath);
            AppPrefs.saveConfig(SingleAssignationApplication.getInstance(), config);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }


    @NonNull
    public static SearchConfig getSearchConfig() {
        SearchConfig searchConfig = AppPrefs.getSearchConfig(SingleAssignationApplication.getInstance());
        if (searchConfig == null) return new SearchConfig();
        return searchConfig;
    }

    @NonNull
    public static FriendConditionHistoryConfig getFriendConditionHistoryConfig() {
        FriendConditionHistoryConfig config = AppPrefs.getFriendConditionHistoryConfig(SingleAssignationApplication.getInstance());
        if (config == null) return new FriendConditionHistoryConfig();
        return config;
    }


    public static String getToken() {
        // The empty string is the fallback. If getLoginResponse() returns null, the chained
        // getToken() throws a NullPointerException, which the empty catch swallows.
        String token = "";
        try {
            token = getConfig().getLoginResponse().getToken();

        } catch (Exception e) {
        }
        return token;
    }

    public static LoginResponse getLoginResponse() {
        try {
            // Returns an empty LoginResponse instead of null, both when none is stored and when
            // reading fails, so callers can use the result directly.
            LoginResponse loginResponse = getConfig().getLoginResponse();
            if (loginResponse == null) return new LoginResponse();
            return loginResponse;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return new LoginResponse();
        }

    }

    public static String getLocalAudioPath() {
        // Unlike getToken, the fallback here is null, so callers must handle a missing path.
        String localAudioPath = null;
        try {
            localAudioPath = getConfig().getLocalAudioPath();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return localAudioPath;
    }

    public static GetVideoOnlineInfoResponse getVideoOnlineResponse() {
        return getConfig().getVideoOnlineResponse();
    }
}
