/*
 * Stand-in for the okhttputils library (com.lzy.okhttputils), which no registry here serves:
 * only the members that the SDK calls, handing the work on to OkHttp.
 */
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.PostRequest;

public class OkHttpUtils {

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
