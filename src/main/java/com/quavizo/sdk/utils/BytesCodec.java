/*
 * Base64-encodes bytes as a single line, with NO_WRAP adding no line breaks.
 */
package com.quavizo.sdk.utils;

import android.util.Base64;

public class BytesCodec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
