// Stand-in for Firebase messaging (its servers can't be reached): a data message arrives as the
// broadcast com.google.android.c2dm.intent.RECEIVE, one string extra per data key.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventName;
		// Topics subscribed to; a server would keep them.
		public final java.util.HashSet<String> topics = new java.util.HashSet<String>();
		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase();
		}
		public boolean IsInitialized() {
			return ba != null;
		}
		public void SubscribeToTopic(String topic) {
			topics.add(topic);
		}
		// Raises <event>_messagearrived for a push message; false for any other intent.
		public boolean HandleIntent(Intent intent) {
			if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
				return false;
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			Bundle extras = intent.getExtras();
			if (extras != null)
				for (String key : extras.keySet())
					message.data.put(key, extras.getString(key));
			ba.raiseEvent(null, eventName + "_messagearrived", message);
			return true;
		}
	}
	public static class RemoteMessageWrapper {
		private final Map data = new Map();
		public Map GetData() {
			return data;
		}
	}
}
