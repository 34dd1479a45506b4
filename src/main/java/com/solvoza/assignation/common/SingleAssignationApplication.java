/*
 * Application class that stores itself in a static field for global access and initializes
 * logging, view binding, push and analytics at process start. attachBaseContext installs MultiDex
 * first. onCreate then sets the instance and runs initComponents (log, ButterKnife, push) before
 * initAnalytics. Push registration happens only in the process whose name equals the package name.
 */
package com.solvoza.assignation.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.orhanobut.logger.Logger;
import com.solvoza.assignation.AppConstants;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 应用程序Application
 */

public class SingleAssignationApplication extends Application {
    /**
     * Assigned in onCreate; getInstance returns null before then, for example during
     * attachBaseContext.
     */
    private static SingleAssignationApplication instance;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static SingleAssignationApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed before any of their classes is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before initialization, so code run during init can already call getInstance.
        instance = this;
        initComponents();
        initAnalytics();
    }

    private void initComponents() {
        initLog();
        initButterKnife();
        initPush();
    }

    private void initPush() {
        // Application.onCreate runs in every process of the app; this check limits push
        // registration to the main process.
        if (isMainProcess()) {
            MiPushClient.registerPush(this,
                    "YOUR_MIPUSH_APP_ID",
                    "YOUR_MIPUSH_APP_KEY");
        }
    }

    private void initButterKnife() {
        // Turns off ButterKnife's debug logging.
        ButterKnife.setDebug(false);
    }

    private void initLog() {
        // Logger tag and level come from AppConstants.LOG_CONFIG for all logging in the app.
        Logger.init("SingleAssignation")
                .logLevel(AppConstants.LOG_CONFIG);
    }

    private void initAnalytics() {
        // Analytics are initialized first; channel and version are then set from fixed strings.
        MANService manService=MANServiceProvider.getService();
        // 初始化服务
        manService.getMANAnalytics().init(this, getApplicationContext());
        // 设置渠道
        manService.getMANAnalytics().setChannel("1360116");
        // 设置版本信息
        manService.getMANAnalytics().setAppVersion("3.3.4");

    }

    /**
     * Returns true only when a running process has this pid and is named exactly as the package,
     * which is the default main-process name; with no match it returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An application-wide set; each BaseActivity keeps a set of its own.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }

}
