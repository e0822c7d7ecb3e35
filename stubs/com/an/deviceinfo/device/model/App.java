// Stand-in for com.an.deviceinfo.device.model.App (the Android device-info library, not served by
// any registry here): the running app's name, package and version, read from the PackageManager.
package com.an.deviceinfo.device.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class App {

    private final Context context;
    private final PackageInfo packageInfo;

    public App(Context context) {
        this.context = context;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        packageInfo = info;
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public int getAppVersionCode() {
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public String getAppVersionName() {
        return packageInfo == null ? null : packageInfo.versionName;
    }
}
