package com.solvoza.assignation;

import com.orhanobut.logger.LogLevel;

public class AppConstants {
    /**
     * How much the logger prints.
     */
    public static final LogLevel LOG_CONFIG = LogLevel.FULL;
}
