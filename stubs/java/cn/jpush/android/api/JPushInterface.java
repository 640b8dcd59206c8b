// Stand-in for JPush's JPushInterface: no push service can be reached, so it keeps the started/stopped state and the builders, answers tag setting at once and clears notifications itself.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

import java.util.Set;

public class JPushInterface {

    private static boolean stopped = true;
    private static final SparseArray<BasicPushNotificationBuilder> builders = new SparseArray<>();

    public static void init(Context context) {
        stopped = false;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    /** 没有服务器要通知，直接以成功（0）回调所给的别名和标签 */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }
}
