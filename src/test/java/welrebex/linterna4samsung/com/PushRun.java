/*
 * Plays the phone's part for one data message sent to firebasemessaging, and prints what came of
 * it. deliver turns a map into the Firebase RECEIVE broadcast, idles the main looper so the
 * receiver runs, takes the service start that this queued, and then creates and starts the service
 * with that intent. notifications() reads back every notification the shadow NotificationManager
 * holds, and FirebaseMessagingTest imports both helpers. run() collects -Dpush.* properties,
 * installs a package named by -Dinstalled, and prints each notification's channel, texts and tap.
 */
package welrebex.linterna4samsung.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

// The start: plays the phone's part for one push message, given as -Dpush.KEY=VALUE.
@RunWith(RobolectricTestRunner.class)
public class PushRun {
	// Sends the data as Firebase's broadcast (no data: a plain start intent that is no message),
	// starts the service with the intent that the receiver started, and waits for a download job.
	static ServiceController<firebasemessaging> deliver(Map<String, String> data) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent start = new Intent(app, firebasemessaging.class);
		if (!data.isEmpty()) {
			// The stubbed HandleIntent treats only this action as a message; each map entry
			// becomes one string extra.
			Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
			data.forEach(push::putExtra);
			app.sendBroadcast(push);
			shadowOf(Looper.getMainLooper()).idle();
			start = shadowOf(app).getNextStartedService();
		}
		// The service runs onCreate and then onStartCommand with flags 0 and startId 1.
		ServiceController<firebasemessaging> service = Robolectric.buildService(firebasemessaging.class, start).create().startCommand(0, 1);
		// Only for messages with urlimage: polls up to 100 times every 100 ms (about 10 s), idling
		// the looper so the download's completion runs, and stops at the first notification.
		for (int i = 0; i < 100 && data.containsKey("urlimage") && notifications().isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return service;
	}

	static java.util.List<Notification> notifications() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void run() throws Exception {
		Map<String, String> data = new HashMap<>();
		System.getProperties().forEach((k, v) -> {
			// substring(5) drops "push.", so -Dpush.promo_titulo=Hola becomes the key promo_titulo
			// with the value Hola.
			if (k.toString().startsWith("push.")) data.put(k.toString().substring(5), v.toString());
		});
		// -Dinstalled=com.example.game marks that package as installed before delivery, for
		// messages carrying checkifappinstalled.
		if (System.getProperty("installed") != null) {
			PackageInfo p = new PackageInfo();
			p.packageName = System.getProperty("installed");
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
		}
		ServiceController<firebasemessaging> service = deliver(data);
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		for (Notification n : notifications()) {
			NotificationChannel c = nm.getNotificationChannel(n.getChannelId());
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			System.out.println("channel " + c.getId() + " \"" + c.getName() + "\" importance " + c.getImportance()
					+ ", sound " + (c.getSound() != null) + ", lights " + c.shouldShowLights() + ", vibration " + c.shouldVibrate()
					+ "\ntitle: " + n.extras.getString(Notification.EXTRA_TITLE) + "\ntext: " + n.extras.getString(Notification.EXTRA_TEXT)
					+ "\nbig picture: " + n.extras.containsKey(Notification.EXTRA_PICTURE)
					+ "\ntap: " + tap.getAction() + " " + tap.getData() + " " + tap.getComponent());
		}
		if (notifications().isEmpty()) System.out.println("no notification");
		service.destroy();
	}
}
