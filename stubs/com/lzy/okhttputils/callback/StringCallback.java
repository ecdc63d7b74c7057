/*
 * Stand-in for okhttputils' StringCallback (see OkHttpUtils): the caller's handler of a reply's body.
 */
package com.lzy.okhttputils.callback;

public abstract class StringCallback {

    public abstract void onSuccess(String body);

    public abstract void onError(Exception e);
}
