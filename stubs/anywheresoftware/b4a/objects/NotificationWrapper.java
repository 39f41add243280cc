// Stand-in for the B4A runtime's NotificationWrapper: a built notification, posted by Notify.
package anywheresoftware.b4a.objects;

import android.app.NotificationManager;
import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private final android.app.Notification notification;
	public NotificationWrapper(android.app.Notification notification) {
		this.notification = notification;
	}
	public void Notify(int id) {
		BA.applicationContext.getSystemService(NotificationManager.class).notify(id, notification);
	}
}
