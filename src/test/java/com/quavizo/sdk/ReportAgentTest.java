/*
 * Robolectric tests of how ReportAgent hands reports to a separately installed reporter app. It
 * starts com.quavizo.app.core.view.ReportTouTiaoDataActivity in com.tsdongyouxi.tsgame by default,
 * or in a package from SDKInfo's list when one is set, with ACTION_VIEW and the report as extras.
 * When no listed package is installed, nothing starts. The constructor resets the shared
 * SDKModel's SDKInfo and then re-inits the ReportAgent singleton against each test's fresh
 * Activity.
 */
package com.quavizo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.quavizo.sdk.model.SDKInfo;
import com.quavizo.sdk.model.SDKModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReportAgentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowPackageManager packages = shadowOf(activity.getPackageManager());
    private final ReportAgent agent = ReportAgent.getInstance();

    public ReportAgentTest() {
        // SDKModel is a process-wide singleton, so without this reset the package list from
        // listInSdkInfoReplacesTheDefault could carry over into later tests.
        SDKModel.getInstance().setSDKInfo(new SDKInfo());
        agent.setAppInfo("game", 7);
        agent.initAgent(activity);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        packages.installPackage(info);
    }

    /**
     * Pops the next Intent the shadow recorded, or null if there is none; each call consumes one.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void purchaseStartsReporterWithEveryExtra() {
        install("com.tsdongyouxi.tsgame");
        Bundle meta = new Bundle();
        meta.putInt("tgid", 1203);
        // Meta-data goes onto the app's own package info, and the started Intent then carries it
        // as sdk_tgid=1203.
        packages.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        SDKModel.getInstance().setToutiaoLimitAmount("50");

        agent.reportPurchase("alipay", "order-9", "6.00");

        Intent intent = started();
        assertEquals("com.tsdongyouxi.tsgame/com.quavizo.app.core.view.ReportTouTiaoDataActivity", intent.getComponent().flattenToString());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected string fixes both the set of extras and their printed order. An added or
        // renamed extra fails this test.
        assertEquals("Bundle[{limit_amount=50, action=purchase, pay_way=alipay, sdk_tgid=1203, purchase_order_id=order-9, "
                + "purchase_order_amount=6.00, sdk_tag=sdk_com.quavizo.sdk}]", intent.getExtras().toString());
    }

    @Test
    public void jsonCarriesItsData() {
        install("com.tsdongyouxi.tsgame");

        agent.reportJson("{\"level\":3}");

        assertEquals("{\"level\":3}", started().getStringExtra("json_data"));
    }

    @Test
    public void nothingStartsWithoutAnInstalledReporter() {
        agent.reportJson("{}");

        // getNextStartedActivity gives null when nothing was started, so reportJson must skip
        // starting without throwing when no reporter is installed.
        assertNull(started());
    }

    @Test
    public void listInSdkInfoReplacesTheDefault() {
        install("com.tsdongyouxi.tsgame");
        install("com.other.reporter");
        // com.absent.reporter is not installed, and tsgame, though installed, is not in the list,
        // so com.other.reporter is the only possible pick.
        SDKModel.getInstance().getSDKInfo().setReportPackageList(Arrays.asList("com.absent.reporter", "com.other.reporter"));

        agent.reportJson("{}");

        assertEquals("com.other.reporter", started().getComponent().getPackageName());
    }
}
