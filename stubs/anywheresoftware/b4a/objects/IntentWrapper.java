// Stand-in for the B4A runtime's IntentWrapper: an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
	public static final String ACTION_VIEW = Intent.ACTION_VIEW;
	private Intent intent;
	public void Initialize(String action, String uri) {
		intent = new Intent(action);
		if (uri.length() > 0)
			intent.setData(android.net.Uri.parse(uri));
	}
	// "package/.class" or "package/package.class"
	public void SetComponent(String component) {
		intent.setComponent(android.content.ComponentName.unflattenFromString(component));
	}
	public boolean IsInitialized() {
		return intent != null;
	}
	public Intent getObject() {
		return intent;
	}
	public void setObject(Intent intent) {
		this.intent = intent;
	}
}
