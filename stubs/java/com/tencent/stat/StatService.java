// Stand-in for Tencent MTA's StatService: analytics that track nothing; starting always succeeds.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

public class StatService {

    /**
     * This stub starts nothing and always returns true, while MTA's call can fail by throwing.
     */
    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        return true;
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }
}
