package com.quavizo.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.ReportAgent;
import com.quavizo.sdk.ServerConfig;
import com.quavizo.sdk.help.FaqAdapter;
import com.quavizo.sdk.net.HttpRequestManager;
import com.quavizo.sdk.stub.SdkServerStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** Plays a game's part. Run: mvn -q test -Dtest=GameExample -Drobolectric.logging=stdout */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Capacity one: each reply must be polled before the next request goes out, because
     * ArrayBlockingQueue.add throws IllegalStateException when the queue is full.
     */
    private final BlockingQueue<String> replies = new ArrayBlockingQueue<>(1);
    private Activity activity;

    @Test
    public void play() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo reporter = new PackageInfo();
        reporter.packageName = "com.tsdongyouxi.tsgame";
        // Without this installed package no report Intent is started, so printStarted would get
        // null and throw on getComponent.
        shadowOf(activity.getPackageManager()).installPackage(reporter);
        // Turns on Logger.debug output for the rest of the run.
        ServerConfig.debugEnabled = true;

        ReportAgent agent = ReportAgent.getInstance();
        agent.setAppInfo("DemoGame", 10086);
        agent.initAgent(activity);
        agent.setChannelId(3);
        agent.reportPurchase("wechat", "order-1", "30.00");
        // Each printStarted consumes one started Intent, so one call follows each report.
        printStarted();
        agent.reportJson("{\"level\":12}");
        printStarted();

        ListView list = new ListView(activity);
        list.setAdapter(new FaqAdapter(activity, "客服QQ：123456"));
        activity.setContentView(list);
        // populateItems makes the ListView create its rows without a real layout pass, so
        // getChildAt returns the FAQ rows.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("FAQ row " + i + ": " + text(list.getChildAt(i).findViewById(id("tv_title"))));
        }
        // The first click opens row 0. FaqAdapterTest shows the answer turning VISIBLE and the
        // arrow switching to ic_zqsdk_sdk_up.
        list.getChildAt(0).performClick();
        TextView content = list.getChildAt(0).findViewById(id("tv_content"));
        ImageView arrow = list.getChildAt(0).findViewById(id("iv_arrow"));
        // getCreatedFromResId gives the drawable the arrow was set from, printed by its entry
        // name, for example ic_zqsdk_sdk_up.
        System.out.println("Clicked row 0: answer shown " + content.isShown() + " (" + text(content) + "), arrow "
                + activity.getResources().getResourceEntryName(shadowOf(arrow.getDrawable()).getCreatedFromResId()));

        // Port 0 lets the OS pick a free port, and baseUrl must be set from it before any request
        // is sent.
        SdkServerStandIn server = new SdkServerStandIn(0);
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // Arguments in order are tgid, platform, app id, app key, DES key and sign key. "gameDes8"
        // is the 8-byte key that printer() decrypts with.
        HttpRequestManager.getInstance().initRequest("tg-77", "android", "1001", "demo-app-key", "gameDes8", "demoSign", printer());
        // Waits up to 30 s for the asynchronous reply; a timeout gives null, which prints as
        // "null".
        System.out.println("initRequest reply: " + replies.poll(30, TimeUnit.SECONDS));
        // Posts under the DES and sign keys that initRequest just kept in SDKModel.
        HttpRequestManager.getInstance().verifyToken("index.php/msdk/check_token", "player1", "token-abc", 1001, printer());
        System.out.println("verifyToken reply: " + replies.poll(30, TimeUnit.SECONDS));
        server.stop();
    }

    private StringCallback printer() {
        return new StringCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("gameDes8".getBytes())));
                    byte[] data = Base64.decode(Base64.decode(new JSONObject(body).getString("data"), 0), 0);
                    replies.add(body + "\n  data decrypted: " + new String(cipher.doFinal(data)));
                } catch (Exception e) {
                    // A decode or decrypt failure still puts one entry in the queue, so the
                    // waiting poll does not time out.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                replies.add("failed: " + e);
            }
        };
    }

    private void printStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started " + intent.getComponent().flattenToShortString() + " " + intent.getAction() + " " + intent.getExtras());
    }

    private int id(String name) {
        // Same lookup as ResourceUtils.getResId. An unknown name gives 0, and findViewById then
        // returns null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
