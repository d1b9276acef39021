package com.telralia.library.util;

import android.content.Context;

/**
 * Finds the app's resources by name.
 */
public class ResourcesUtil {

    private final Context mContext;

    private ResourcesUtil(Context context) {
        mContext = context;
    }

    public static ResourcesUtil get(Context context) {
        return new ResourcesUtil(context);
    }

    /** 0 when there is no such style. */
    public int getStyle(String name) {
        return mContext.getResources().getIdentifier(name, "style", mContext.getPackageName());
    }
}
