/*
 * Static helpers for display formatting, package lookups, status bar size and file deletion. Each
 * method stands alone. Three of them catch every exception and fall back to a default value.
 */
package com.calvemex.instasave.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class CommonUtils {

    /**
     * A million or more becomes millions with up to two decimals, so 1234567 gives 1.23M. Counts
     * from 10000 to 999999 are cut to whole thousands, so 15999 gives 15K. Anything smaller,
     * negatives included, is printed as is, so 9999 stays 9999.
     */
    public static String formatCount(int likeCount) {
        String str = "";

        if (likeCount >= 1000000) {

            double millions = likeCount / 1E06;
            str = new DecimalFormat("##.##").format(millions) + "M";
        }
        else if (likeCount>=10000) {
            str = (likeCount/1000) + "K";
        } else {
            str = likeCount + "";
        }
        return str;
    }




    /**
     * Returns V plus the installed versionName, or V1.0 when the lookup throws.
     */
    public static String getAppVersion(Context context) {
        String res = "V1.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            res = "V" + packInfo.versionName;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Drops one trailing .0, so 5.0 becomes 5 and 2.00 is left unchanged; null and empty strings
     * are returned as given.
     */
    public static String stripPointZero(String value) {
        if (!TextUtils.isEmpty(value) && value.endsWith(".0")) {
            return value.substring(0, value.length() - 2);
        }
        return value;
    }

    /**
     * True unless getPackageInfo throws NameNotFoundException for the name.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        boolean installed = true;

        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and yields 0 when it is absent
     * or any exception occurs.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return statusBarHeight;
    }

    /**
     * Null or empty paths are ignored, and the result of delete is not reported.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File temp = new File(path);
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
    }

    /**
     * 将秒级时间戳转为 "xx secs ago", "xx mins ago", "xx hours ago", "xx days ago", "xx weeks ago", "xx months ago", "xx years ago"
     */
    public static String formatTimeAgo(String timeStampString){
        String timeString = "";
        try {

            long timeStamp;

            if (timeStampString == null || timeStampString.equals(""))
            {
                return "";
            }
            // A non-numeric string throws here and is caught below, so the method returns the
            // empty string.
            timeStamp = Long.parseLong(timeStampString);
            if (timeStamp <= 0)
            {
                return "";
            }

            // The stamp is in seconds, so the current milliseconds are divided by 1000 before
            // subtracting; a stamp equal to now or later gives an empty string.
            long currentTime =System.currentTimeMillis();

            long timeDiff = currentTime/1000 - timeStamp;

            if (timeDiff <= 0)
            {
                return "";
            }

            // The buckets are checked from smallest to largest, and each one divides the
            // difference down to its unit and returns. A month is counted as 4 weeks and a year as
            // 48 weeks. So 30 days gives 1 months ago, and 400 days gives 1 years ago.
            if (timeDiff < 60*60)
            {
                // Under an hour, 45 seconds gives 45 secs ago and 150 seconds gives 2 mins ago.
                long minutes = timeDiff/60;
                if (0 == minutes)
                {
                    timeString = timeDiff + " secs ago";
                }
                else
                {
                    timeString = minutes + " mins ago";
                }
                return timeString;
            }

            if (timeDiff < 60*60*24)
            {
                timeDiff = timeDiff/60/60;
                if (0 == timeDiff)
                {
                    timeString = timeDiff + " hour ago";
                }
                else
                {
                    timeString = timeDiff + " hours ago";
                }
                return timeString;
            }

            if (timeDiff < 60*60*24*7)
            {
                timeDiff = timeDiff/60/60/24;
                if (0 == timeDiff)
                {
                    timeString = "Yesterday";
                }
                else
                {
                    timeString = timeDiff + " days ago";
                }
                return timeString;
            }

            if (timeDiff < 60*60*24*7*4)
            {
                timeDiff = timeDiff/60/60/24/7;
                if (0 == timeDiff)
                {
                    timeString = "Last week";
                }
                else
                {
                    timeString = timeDiff + " weeks ago";
                }
                return timeString;
            }

            if (timeDiff < 60*60*24*7*4*12)
            {
                timeDiff = timeDiff/60/60/24/7/4;
                if (0 == timeDiff)
                {
                    timeString = "Last month";
                }
                else
                {
                    timeString = timeDiff + " months ago";
                }
                return timeString;
            }

            timeDiff = timeDiff/60/60/24/7/4/12;
            if (0 == timeDiff)
            {
                timeString = "Last year";
            }
            else
            {
                timeString = timeDiff + " years ago";
            }
        }catch (Exception e){
        }
        return timeString;
    }

}
