/*
 * Sends the SDK's API calls as a single encrypted form field. Each call collects parameters in a
 * TreeMap. postEncrypted then stamps a time, joins the pairs, appends a hash of that string plus
 * the sign key, DES-encrypts the result with the DES key, encodes it and posts it as data to
 * baseUrl plus the path. initRequest stores both keys in SDKModel and verifyToken reads them back
 * from there, so init must come first.
 */
package com.quavizo.sdk.net;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.quavizo.sdk.ServerConfig;
import com.quavizo.sdk.callback.DataCallBack;
import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.utils.BytesCodec;
import com.quavizo.sdk.utils.SignUtils;
import com.quavizo.sdk.utils.crypto.DesEncryptor;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpRequestManager {
    private volatile static HttpRequestManager instance = null;

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null)
                    instance = new HttpRequestManager();
            }
        }

        return instance;
    }

    public String desKey, signKey;

    public void initRequest(String tgid, String pf, String appid, String appkey, String desKey, String signKey, StringCallback callback) {
        // TreeMap keeps keys sorted, so the signed string is always in key order, here appid,
        // appkey, client_type, pf, tgid, time.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("client_type", "1");
        params.put("pf", pf);
        params.put("appid", appid);
        params.put("tgid", tgid);
        params.put("appkey", appkey);

        this.desKey = desKey;
        this.signKey = signKey;
        SDKModel.getInstance().setDesKey(desKey);
        SDKModel.getInstance().setSignKey(signKey);

        this.postEncrypted(ServerConfig.initPath, params, desKey, signKey, callback, null);
    }

    public void verifyToken(String verifyTokenPath, String username, String token, int gameId, StringCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("token", token);
        params.put("gameid", String.valueOf(gameId));

        this.postEncrypted(verifyTokenPath, params, SDKModel.getInstance().getDesKey(), SDKModel.getInstance().getSignKey(), callback, null);
    }

    private String buildSignedData(Map<String, String> params, String desKey, String signKey) {
        if (params != null) {
            // Adds the current Unix time in seconds to the caller's own map, which also leaves the
            // map non-empty for joinParams.
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        }


        // The key is appended with no separator: for params a=1 the hashed text is
        // a=1&time=<seconds> followed directly by the key.
        String source = joinParams(params) + signKey;
        // the sign key is not written to the log
        Logger.debug("before sign:" + joinParams(params));
        String sign = SignUtils.sign(source);
        Logger.debug("after sign:" + sign);
        // The sent plaintext leaves out the key and carries the hash as a final sign pair.
        source = joinParams(params) + "&sign=" + sign;
        Logger.debug("before encrypt:" + source);
        return BytesCodec.encode(DesEncryptor.encryptString(desKey, source).getBytes());
    }

    private void postEncrypted(String path, Map<String, String> params, String desKey, String signKey, StringCallback callback, DataCallBack back) {
        PostRequest request = OkHttpUtils.post(ServerConfig.baseUrl + path);
        // Logged before buildSignedData runs, so this JSON lacks the time field.
        Logger.debug("json-->" + new JSONObject(params).toString());
        String encrypted = this.buildSignedData(params, desKey, signKey);
        TreeMap<String, String> finalParams = new TreeMap<>();
        finalParams.put("data", encrypted);
        if (back != null) {
            // The optional DataCallBack receives the encrypted string before the request is sent.
            back.onData(encrypted);
        }

        Logger.debug("after encrypt:" + encrypted);
        request.params(finalParams);
        // Connect and read wait 20 seconds each; write waits 600000 ms, ten minutes.
        request.connTimeOut(20000L).readTimeOut(20000L).writeTimeOut(600000L).execute(callback);
    }

    private String joinParams(Map<String, String> params) {
        String data = "";

        String k;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); data = data + k + "=" + params.get(k) + "&") {
            k = iterator.next();
        }

        // Drops the trailing ampersand; an empty map would make this substring throw, which the
        // added time prevents.
        return data.substring(0, data.length() - 1);
    }
}
