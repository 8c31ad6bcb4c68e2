package com.calvemex.instasave.util;

import android.content.Context;

public class AppVersionUtils {

    /** The installed package's versionCode, or 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
