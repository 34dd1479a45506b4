/*
 * Scans ActivityManager's running processes for the one named exactly like the package and
 * compares its importance with IMPORTANCE_FOREGROUND.
 */
package com.dorridex.android.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStateUtil {

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list and a list with no process of the package's name both count as
        // background.
        return true;
    }
}
