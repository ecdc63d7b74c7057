/*
 * Stand-in for okhttputils' PostRequest (see OkHttpUtils): a form POST sent asynchronously through OkHttp.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private Map<String, String> params = new TreeMap<>();
    private final OkHttpClient.Builder client = CLIENT.newBuilder();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostRequest connTimeOut(long milliseconds) {
        client.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public PostRequest readTimeOut(long milliseconds) {
        client.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public PostRequest writeTimeOut(long milliseconds) {
        client.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public void execute(final StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        // In this stub the callback runs on OkHttp's dispatcher thread, whereas okhttputils
        // delivers it on the Android main thread.
        client.build().newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + url);
                    }
                    callback.onSuccess(response.body().string());
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
