package com.quavizo.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.ServerConfig;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.stub.SdkServerStandIn;
import com.quavizo.sdk.utils.SignUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {
    /**
     * Exactly 8 ASCII bytes, the DES key length that DESKeySpec reads.
     */
    private static final String DES_KEY = "k3y!des8";
    /**
     * Capacity one suits each test, which sends one request and polls one reply.
     */
    private final BlockingQueue<String> replies = new ArrayBlockingQueue<>(1);
    private final StringCallback callback = new StringCallback() {
        @Override
        public void onSuccess(String body) {
            replies.add(body);
        }

        @Override
        public void onError(Exception e) {
            replies.add(e.toString());
        }
    };
    private final SdkServerStandIn server;

    public HttpRequestManagerTest() throws Exception {
        // A new server on a free port for each test. baseUrl is static, so each test points the
        // SDK at its own server before sending.
        server = new SdkServerStandIn(0);
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the single reply, or null after 10 s, which makes new JSONObject throw and fail the
     * test. For example, a plaintext "gameid=42&...&username=ann&sign=" followed by a hash splits
     * into the fields and the signature, and the signature must equal sign(fields + signKey).
     */
    private String fieldsSent(String path, String signKey) throws Exception {
        JSONObject reply = new JSONObject(replies.poll(10, TimeUnit.SECONDS));
        assertEquals(path, reply.getString("path"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
        // Two Base64 decodes remove the layers over the DES ciphertext. Splitting at "&sign="
        // needs no field value to contain that text.
        String[] data = new String(cipher.doFinal(Base64.decode(Base64.decode(reply.getString("data"), 0), 0))).split("&sign=");
        assertEquals(SignUtils.sign(data[0] + signKey), data[1]);
        return data[0];
    }

    @Test
    public void initPostsSignedEncryptedFieldsAndKeepsKeys() throws Exception {
        HttpRequestManager.getInstance().initRequest("t9", "android", "1001", "appKey", DES_KEY, "signSecret", callback);

        String fields = fieldsSent("/index.php/msdk/init", "signSecret");
        // The regex fixes field names, order and values. client_type comes out as 1 though it is
        // not passed in, and time may be any run of digits.
        assertTrue(fields, fields.matches("appid=1001&appkey=appKey&client_type=1&pf=android&tgid=t9&time=\\d+"));
        assertEquals(DES_KEY, SDKModel.getInstance().getDesKey());
        assertEquals("signSecret", SDKModel.getInstance().getSignKey());
    }

    @Test
    public void verifyTokenPostsUnderTheKeptKeys() throws Exception {
        SDKModel.getInstance().setDesKey(DES_KEY);
        SDKModel.getInstance().setSignKey("keptSign");

        // The path is appended to baseUrl as given, so "check_token" is posted to /check_token.
        HttpRequestManager.getInstance().verifyToken("check_token", "ann", "tok-1", 42, callback);

        String fields = fieldsSent("/check_token", "keptSign");
        assertTrue(fields, fields.matches("gameid=42&time=\\d+&token=tok-1&username=ann"));
    }
}
