package hodi.common.utilities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.graphics.Color;

public class DeviceControls extends Activity {

	private static DeviceControls _deviceControls;

	/**
	 * Creates the shared instance on the first call. Later calls return that same object.
	 */
	public static DeviceControls getInstance() {
		if (_deviceControls == null) {
			_deviceControls = new DeviceControls();
		}

		return _deviceControls;
	}

	public void ShowLEDLights() {
		NotificationManager notificationMgn = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		// Both methods use notification id 0, so each call replaces the other's notification.
		notificationMgn.notify(0, notification);
	}

	public void Vibrate() {
		NotificationManager notificationMgn = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// Durations in milliseconds alternate wait and vibrate, starting with a wait.
		notification.vibrate = new long[] { 1000, 1000, 1000, 1000, 1000 };
		notificationMgn.notify(0, notification);
	}

}
