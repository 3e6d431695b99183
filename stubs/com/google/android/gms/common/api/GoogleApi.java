// Stand-in for Google Play services (sign-in), not served here under this name.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' API client base: context and options as given. signInMode() is the
 * sign-in mode: 4 (the Play services sign-in screen) when Play services is installed, else 2 (no
 * sign-in implementation on this device).
 */
public class GoogleApi {
    public static final String PLAY_SERVICES = "com.google.android.gms";

    public final Context context;
    public final Object options;

    public GoogleApi(Context context, Object options) {
        this.context = context;
        this.options = options;
    }

    public int signInMode() {
        try {
            this.context.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
            return 4;
        } catch (PackageManager.NameNotFoundException e) {
            return 2;
        }
    }
}
