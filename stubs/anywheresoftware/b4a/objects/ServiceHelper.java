// Stand-in for the B4A runtime's ServiceHelper and StarterHelper. This app has no starter
// service, so a service is created and started at once.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final android.app.Service service;
	public ServiceHelper(android.app.Service service) {
		this.service = service;
	}
	public static void init() {
	}
	public void StopAutomaticForeground() {
		service.stopForeground(true);
	}
	public static class StarterHelper {
		public static void startServiceFromReceiver(android.content.Context context, Intent intent, boolean foreground, Class<?> ba) {
			context.startService(intent);
		}
		public static boolean startFromServiceCreate(BA ba, boolean create) {
			return true;
		}
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			r.run();
		}
		public static void removeWaitForLayout() {
		}
		// The broadcast that a receiver packed as b4a_internal_intent, else the start intent itself.
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}
	}
}
