/*
 * Forwards purchase and JSON reports to a separate installed app by starting a fixed activity in
 * it, with the report packed into Intent extras. setAppInfo switches on the Tea path that builds
 * those intents, and setUmengChannel switches on a path that only logs. initAgent must run before
 * any report so that the shared context and sdk tag are set. launchReportActivity picks the first
 * installed package from the server-supplied list and hands the intent to startReportActivity,
 * while the channel fields are plain holders on the single shared instance.
 */
package com.quavizo.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.utils.TgidUtils;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportAgent {
    private Context context;
    private String sdkTag;
    private int channelId = 0;
    private String subChannel = null;
    private String extraData = null;
    private String appName;
    private int appId;
    private String umengChannel;
    private boolean teaEnabled = false;
    private boolean umengEnabled = false;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private volatile static ReportAgent instance = null;

    private ReportAgent() {
    }

    public static ReportAgent getInstance() {
        if (instance == null) {
            synchronized (ReportAgent.class) {
                if (instance == null) {
                    instance = new ReportAgent();
                }
            }
        }

        return instance;
    }

    public void setAppInfo(String appName, int appId) {
        this.appName = appName;
        this.appId = appId;
        // Calling this is what enables the Tea branch in reportPurchase and reportJson; without it
        // those calls send nothing.
        this.teaEnabled = true;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
        // Enables only the Umeng branch of reportPurchase, which logs but launches nothing.
        this.umengEnabled = true;
    }

    public void initAgent(Context context) {
        this.context = context;
        String pkgName = context.getPackageName();
        // For a package name such as com.example.game the tag becomes sdk_com.example.game;
        // launchReportActivity adds it to every intent as sdk_tag.
        this.sdkTag = "sdk_" + pkgName;
        if (this.teaEnabled) {
            Logger.debug("TeaAgent init" + "------" + "TeaAgent_AppName = " + this.appName + "\nTeaAgent_Aid = " + this.appId);

        }

    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void reportPurchase(String pay_way, String purchase_order_id, String purchase_order_amount) {
        if (this.teaEnabled) {
            Logger.debug("TeaAgent Purchase" + "------" + "pay_way = " + pay_way);
            Intent intent = new Intent();
            intent.putExtra("action", "purchase");
            intent.putExtra("pay_way", pay_way);
            intent.putExtra("purchase_order_id", purchase_order_id);
            intent.putExtra("purchase_order_amount", purchase_order_amount);
            intent.putExtra("limit_amount", SDKModel.getInstance().getToutiaoLimitAmount());
            this.launchReportActivity(intent);
        }

        if (this.umengEnabled) {
            String type = "";
            // pay_way must be non-null when Umeng is enabled, since equalsIgnoreCase is called on
            // it; any value other than alipay or wechat leaves type empty.
            if (pay_way.equalsIgnoreCase("alipay")) {
                type = "1";
            } else if (pay_way.equalsIgnoreCase("wechat")) {
                type = "2";
            }

            try {
                Logger.debug("UMeng Purchase" + "------" + "pay_way = " + pay_way);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void reportJson(String json_data) {
        if (this.teaEnabled) {
            Logger.debug("TeaAgent Json" + "------" + this.sdkTag);
            Logger.debug("TeaAgent Json" + "------" + "json_data = " + json_data);
            Intent intent = new Intent();
            intent.putExtra("json_data", json_data);
            this.launchReportActivity(intent);
        }

    }

    public void launchReportActivity(Intent intent) {
        try {
            List<String> packageList = SDKModel.getInstance().getSDKInfo().getReportPackageList();
            // When the server list is absent, a single default package is used; an empty list
            // launches nothing.
            if (packageList == null) {
                packageList = new ArrayList<>();
                packageList.add("com.tsdongyouxi.tsgame");
            }

            Iterator<String> iterator = packageList.iterator();

            while (iterator.hasNext()) {
                String pkg = iterator.next();
                // If initAgent has not run, context is null and the lookup throws, which the catch
                // below absorbs, so no report is sent.
                if (isPackageInstalled(this.context, pkg)) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.putExtra("sdk_tag", this.sdkTag);
                    intent.putExtra("sdk_tgid", TgidUtils.getTgid(this.context));
                    Logger.debug("打开AppActivity");
                    this.startReportActivity(intent, pkg);
                    // Stops at the first installed package, so list order decides which app
                    // receives the report.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startReportActivity(Intent intent, String pkg) {
        ComponentName comp = new ComponentName(pkg, "com.quavizo.app.core.view.ReportTouTiaoDataActivity");
        intent.setComponent(comp);
        this.context.startActivity(intent);
    }

    private static boolean isPackageInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        } else {
            try {
                // Flags 0 asks for basic info only; success means the package is installed, and
                // NameNotFoundException means it is not.
                context.getPackageManager().getApplicationInfo(pkgName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public int getChannelId() {
        return this.channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

}
