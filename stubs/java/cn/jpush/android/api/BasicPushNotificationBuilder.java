// Stand-in for JPush's BasicPushNotificationBuilder: how a pushed notification would look (nothing is pushed here).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
