/*
 * Receives one string of data through onData; the implementer decides its use.
 */
package com.quavizo.sdk.callback;

public interface DataCallBack {
    void onData(String data);
}
