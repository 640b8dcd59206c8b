package hodi.common.utilities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

public class DeviceControls extends Activity {

	private static DeviceControls _deviceControls;

	/**
	 * Creates the shared instance on the first call. Later calls return that same object.
	 * The instance is not started by the system, so it reaches system services through the
	 * application context given here.
	 */
	public static DeviceControls getInstance(Context context) {
		if (_deviceControls == null) {
			_deviceControls = new DeviceControls();
			_deviceControls.attachBaseContext(context.getApplicationContext());
		}

		return _deviceControls;
	}

	public void ShowLEDLights() {
		NotificationManager notificationMgn = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = getApplicationInfo().icon;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		// Both methods use notification id 0, so each call replaces the other's notification.
		notificationMgn.notify(0, onChannel(notificationMgn, notification, "led_lights"));
	}

	public void Vibrate() {
		NotificationManager notificationMgn = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = getApplicationInfo().icon;
		// Durations in milliseconds alternate wait and vibrate, starting with a wait.
		notification.vibrate = new long[] { 1000, 1000, 1000, 1000, 1000 };
		notificationMgn.notify(0, onChannel(notificationMgn, notification, "vibrate"));
	}

	/**
	 * From Android 8 a notification is posted only on a channel, and lights, vibration and sound
	 * are the channel's settings: the channel takes them from the notification.
	 */
	private Notification onChannel(NotificationManager notificationMgn, Notification notification, String channelId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return notification;
		}
		NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
		channel.enableLights((notification.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
		channel.setLightColor(notification.ledARGB);
		channel.enableVibration(notification.vibrate != null);
		channel.setVibrationPattern(notification.vibrate);
		channel.setSound(notification.sound, notification.audioAttributes);
		notificationMgn.createNotificationChannel(channel);
		return Notification.Builder.recoverBuilder(this, notification).setChannelId(channelId).build();
	}

}
