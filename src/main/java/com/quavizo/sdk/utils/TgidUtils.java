/*
 * Reads the "tgid" entry from the app's manifest meta-data as a string. It gives "" when the
 * meta-data or the key is absent, or when the package lookup fails.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TgidUtils {

    public static String getTgid(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("tgid") != null) {
                // valueOf turns an int entry such as 1203 into "1203", which ReportAgentTest
                // expects as sdk_tgid.
                return String.valueOf(info.metaData.get("tgid"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
