/*
 * Finds a resource id by name and type in the app's package, or 0 if none.
 */
package com.quavizo.sdk.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
